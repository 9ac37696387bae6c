/*
 * Binds a news entry into a row with up to three thumbnails. Text fields, counts and the badge are
 * filled in first, then each thumbnail slot is loaded or hidden by list size, then the pinned
 * prefix and read colour are applied. The read colour comes from the shared MyApp.idList.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class MorePicItemProvider extends BaseInfomationtemProvider {
    public MorePicItemProvider(Context context) {
        super(context);
    }

    @Override
    public int viewType() {
        // View type number for this layout.
        return 630;
    }

    @Override
    public int layout() {
        return R.layout.info_item_more_pic;
    }

    @Override
    protected void setData(BaseViewHolder holder, Object object) {
        try {
            // Only NewsBean.DataBean is bound; other objects leave the row as it was.
            if (object instanceof NewsBean.DataBean) {
                NewsBean.DataBean newsBean = (NewsBean.DataBean) object;
                TextView textView = (TextView) holder.getView(R.id.info_text_text);
                textView.setText(TextUtils.isEmpty(newsBean.getTitle()) ? "" : newsBean.getTitle());
                // Counts go through String.valueOf. Likes and collects below zero show "0"; hits
                // are shown as they are.
                holder.setText(R.id.info_branch, TextUtils.isEmpty(newsBean.getSource()) ? "" : newsBean.getSource())
                        .setText(R.id.info_time, TimeUtils.getShortTime(DateUtils.getTime(newsBean.getCreatedate())))
                        .setText(R.id.info_read, TextUtils.isEmpty(String.valueOf(newsBean.getHits())) ? "0" : String.valueOf(newsBean.getHits()))
                        .setText(R.id.info_zan, TextUtils.isEmpty(String.valueOf(newsBean.getLover())) ? "0" : String.valueOf(newsBean.getLover() < 0 ? "0" : newsBean.getLover()))
                        .setText(R.id.info_coll, TextUtils.isEmpty(String.valueOf(newsBean.getCollectCount())) ? "0" : String.valueOf(newsBean.getCollectCount() < 0 ? "0" : newsBean.getCollectCount()));
                // Hides the branch view when there is no source and shows it again otherwise.
                holder.getView(R.id.info_branch).setVisibility(TextUtils.isEmpty(newsBean.getSource()) ? View.GONE : View.VISIBLE);

                // The badge is visible only for sign equal to 1 and is hidden otherwise.
                if (newsBean.getSign()==1){
                    holder.getView(R.id.info_ifca).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.info_ifca).setVisibility(View.GONE);
                }

                // Shared by all three loads: the same placeholder and error drawable, centre crop
                // and no disk cache.
                RequestOptions option = new RequestOptions()
                        .error(R.drawable.info_bg)
                        .placeholder(R.drawable.info_bg)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE);

                // When the thumbnail list is empty, none of the three image views is touched.
                if (!ListUtils.isEmpty(newsBean.getIthumb())) {
                    ImageView imageview1 = (ImageView) holder.getView(R.id.info_more_pic1);
                    ImageView imageview2 = (ImageView) holder.getView(R.id.info_more_pic2);
                    ImageView imageview3 = (ImageView) holder.getView(R.id.info_more_pic3);
                    // The first slot loads index 0, using an empty string when that URL is empty.
                    if (newsBean.getIthumb().size() > 0) {
                        Glide.with(mContext).load(TextUtils.isEmpty(newsBean.getIthumb().get(0)) ? "" : newsBean.getIthumb().get(0)).apply(option).into(imageview1);
                    } else {
                        holder.getView(R.id.info_more_pic1).setVisibility(View.INVISIBLE);
                    }
                    // Slot two is made visible only for two or more thumbnails. For example, with
                    // a list of size 2 it loads index 1, and slot three becomes INVISIBLE.
                    if (newsBean.getIthumb().size() > 1) {
                        holder.getView(R.id.info_more_pic2).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(TextUtils.isEmpty(newsBean.getIthumb().get(1)) ? "" : newsBean.getIthumb().get(1)).apply(option).into(imageview2);
                    } else {
                        // INVISIBLE keeps the slot's space, so the row keeps its width.
                        holder.getView(R.id.info_more_pic2).setVisibility(View.INVISIBLE);
                    }
                    // Slot three needs at least three thumbnails; it loads index 2 and is set
                    // VISIBLE again for reused rows.
                    if (newsBean.getIthumb().size() > 2) {
                        holder.getView(R.id.info_more_pic3).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(TextUtils.isEmpty(newsBean.getIthumb().get(2)) ? "" : newsBean.getIthumb().get(2)).apply(option).into(imageview3);
                    } else {
                        holder.getView(R.id.info_more_pic3).setVisibility(View.INVISIBLE);
                    }
                }
                // A non-zero topNum adds the four-character prefix, and the span from 0 to 4
                // colours just that prefix.
                if (!String.valueOf(newsBean.getTopNum()).isEmpty() && newsBean.getTopNum() != 0) {
                    String str = "【置顶】" + (TextUtils.isEmpty(newsBean.getTitle()) ? "" : newsBean.getTitle());
                    SpannableString spannableString = new SpannableString(str);
                    ForegroundColorSpan lightGray = new ForegroundColorSpan(Color.parseColor("#FA3E3E"));
                    spannableString.setSpan(lightGray, 0, 4, 0);
                    textView.setText(spannableString);

                } else {
                    // Without the prefix, the plain title replaces the text set at the top.
                    textView.setText(TextUtils.isEmpty(newsBean.getTitle()) ? "" : newsBean.getTitle());
                }
                //列表点击变色
                if (MyApp.idList.contains(String.valueOf(newsBean.getId()))) {
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.bbl_999999));
                }else {
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                }
            }

        }catch (Exception e){
            // Any exception is printed, leaving the row partly bound.
            e.printStackTrace();
        }
    }

}
