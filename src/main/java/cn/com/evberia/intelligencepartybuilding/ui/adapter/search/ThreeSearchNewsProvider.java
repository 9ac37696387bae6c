/*
 * Binds one search result of type NewsBean.DataBean into a row with up to three thumbnails. It
 * fills the title, source, relative time and three counters, and shows a badge according to sign.
 * It loads the thumbnails with Glide, adds a coloured prefix to pinned items and greys the titles
 * of articles already opened. Any other object leaves the row untouched. Every exception thrown
 * while binding is printed and swallowed, so one bad item does not stop the list from drawing.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.utils.DateUtils;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

/**
 * 文字多图
 */
public class ThreeSearchNewsProvider extends BaseSearchItemProvider{

    public ThreeSearchNewsProvider(Context mContext) {
        super(mContext);
    }

    @Override
    public int viewType() {
        return 400;
    }

    @Override
    public int layout() {
        return R.layout.info_item_more_pic;
    }

    @Override
    protected void setData(BaseViewHolder baseViewHolder, Object o) {
        try {

            if(o instanceof NewsBean.DataBean){

                NewsBean.DataBean bean = (NewsBean.DataBean) o;

                TextView textView = baseViewHolder.getView(R.id.info_text_text);
                // The title is first set as plain text. The pinned check below may overwrite it
                // with a styled version, so the TextView reference is kept for that and for the
                // read colour.
                textView.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());

                // The creation date goes through DateUtils.getTime and then
                // TimeUtils.getShortTime. The three counters are turned into text with
                // String.valueOf, and an empty result is replaced by "0".
                baseViewHolder.setText(R.id.info_branch, TextUtils.isEmpty(bean.getSource()) ? "" : bean.getSource())
                        .setText(R.id.info_time, TimeUtils.getShortTime(DateUtils.getTime(bean.getCreatedate())))
                        .setText(R.id.info_read, TextUtils.isEmpty(String.valueOf(bean.getHits())) ? "0" : String.valueOf(bean.getHits()))
                        .setText(R.id.info_zan, TextUtils.isEmpty(String.valueOf(bean.getLover())) ? "0" : String.valueOf(bean.getLover()))
                        .setText(R.id.info_coll, TextUtils.isEmpty(String.valueOf(bean.getCollectCount())) ? "0" : String.valueOf(bean.getCollectCount()));

                // The badge shows only when sign is exactly 1. Both branches set visibility
                // because rows are reused, and a badge left over from an earlier item must be
                // hidden.
                if(bean.getSign() == 1){
                    baseViewHolder.getView(R.id.info_ifca).setVisibility(View.VISIBLE);
                }else{
                    baseViewHolder.getView(R.id.info_ifca).setVisibility(View.GONE);
                }

                // One options object is shared by all three image loads. It uses the same drawable
                // as the placeholder while loading and as the image on error, and it centre-crops
                // the result.
                RequestOptions options = new RequestOptions().error(R.drawable.info_bg).placeholder(R.drawable.info_bg).centerCrop();
                if(!ListUtils.isEmpty(bean.getIthumb())){
                    if(bean.getIthumb().size() > 0) {
                        // Each slot i loads ithumb[i] only when the list has more than i entries.
                        // A null or empty URL is passed as "". For example, with two URLs, pic1
                        // and pic2 load and pic3 is set INVISIBLE.
                        Glide.with(mContext).load(TextUtils.isEmpty(bean.getIthumb().get(0)) ? "" : bean.getIthumb().get(0)).apply(options).into((ImageView) baseViewHolder.getView(R.id.info_more_pic1));
                    }else {
                        baseViewHolder.getView(R.id.info_more_pic1).setVisibility(View.INVISIBLE);
                    }

                    if(bean.getIthumb().size() > 1) {
                        // The slot is made VISIBLE again because a row recycled from an item with
                        // fewer images may have hidden it.
                        baseViewHolder.getView(R.id.info_more_pic2).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(TextUtils.isEmpty(bean.getIthumb().get(1)) ? "" : bean.getIthumb().get(1)).apply(options).into((ImageView) baseViewHolder.getView(R.id.info_more_pic2));
                    }else {
                        // INVISIBLE rather than GONE keeps the slot's space, so the remaining
                        // thumbnails keep their positions in the row.
                        baseViewHolder.getView(R.id.info_more_pic2).setVisibility(View.INVISIBLE);
                    }

                    if(bean.getIthumb().size() > 2) {
                        baseViewHolder.getView(R.id.info_more_pic3).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(TextUtils.isEmpty(bean.getIthumb().get(2)) ? "" : bean.getIthumb().get(2)).apply(options).into((ImageView) baseViewHolder.getView(R.id.info_more_pic3));
                    }else {
                        baseViewHolder.getView(R.id.info_more_pic3).setVisibility(View.INVISIBLE);
                    }
                }

                /**
                 * TopNum  1 置顶  0或空 不置顶
                 */
                if(bean.getTopNum() != null && bean.getTopNum().intValue() != 0 && !TextUtils.isEmpty(String.valueOf(bean.getTopNum()))){
                    // A pinned item has a non-null, non-zero topNum. The prefix is joined to the
                    // front of the title, and a null title becomes "".
                    String noti = "【置顶】" + (TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                    SpannableString spanStr = new SpannableString(noti);
                    // The span runs from index 0 to 4, which is exactly the four characters of the
                    // prefix. Only the prefix gets the colour; the title keeps the text colour set
                    // below.
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FA3E3E")), 0, 4, 0);
                    textView.setText(spanStr);
                }else {
                    textView.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                }

                /**
                 * 点击过的文章标题设置颜色
                 */
                if(MyApp.idList.contains(String.valueOf(bean.getId()))){
                    // MyApp.idList holds, as strings, the ids of articles the user has opened;
                    // AdvancedFragment adds to it on tap. Opened titles are greyed and the rest
                    // are black. Both colours are set because rows are recycled.
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.bbl_999999));
                }else{
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
