/*
 * Binds a news entry into a row with its text on the left and one thumbnail on the right. It fills
 * the source, time and counts, toggles the source and badge views, and loads the first thumbnail
 * through Glide. Pinned entries get a coloured prefix, and entries whose id is in MyApp.idList
 * show grey text.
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
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class RightPicItemProvider extends BaseInfomationtemProvider{
    public RightPicItemProvider(Context context) {
        super(context);
    }

    @Override
    public int viewType() {
        // View type number matched to this layout.
        return 620;
    }

    @Override
    public int layout() {
        return R.layout.info_item_right_pic;
    }

    @Override
    protected void setData(BaseViewHolder holder, Object object) {

        try {
            // Other data types are skipped and the row is not changed.
            if (object instanceof NewsBean.DataBean) {
                NewsBean.DataBean newsBean = (NewsBean.DataBean) object;
                // The title view here has its own id, and its text is set only in the pinned check
                // below.
                TextView textView = (TextView) holder.getView(R.id.info_right_pictext);
                // Likes and collects below zero are shown as "0", and hits appear as given.
                holder.setText(R.id.info_branch, TextUtils.isEmpty(newsBean.getSource()) ? "" : newsBean.getSource())
                        .setText(R.id.info_time, TimeUtils.getShortTime(DateUtils.getTime(newsBean.getCreatedate())))
                        .setText(R.id.info_read, TextUtils.isEmpty(String.valueOf(newsBean.getHits())) ? "0" : String.valueOf(newsBean.getHits()))
                        .setText(R.id.info_zan, TextUtils.isEmpty(String.valueOf(newsBean.getLover())) ? "0" : String.valueOf(newsBean.getLover() < 0 ? "0" : newsBean.getLover()))
                        .setText(R.id.info_coll, TextUtils.isEmpty(String.valueOf(newsBean.getCollectCount())) ? "0" : String.valueOf(newsBean.getCollectCount() < 0 ? "0" : newsBean.getCollectCount()));
                // Hides the branch view for an empty source and shows it otherwise, since the row
                // may be reused.
                if (TextUtils.isEmpty(newsBean.getSource()))
                    holder.getView(R.id.info_branch).setVisibility(View.GONE);
                else
                    holder.getView(R.id.info_branch).setVisibility(View.VISIBLE);

                // The badge appears only when sign is exactly 1.
                if (newsBean.getSign()==1){
                    holder.getView(R.id.info_ifca).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.info_ifca).setVisibility(View.GONE);
                }

                // Placeholder and error both use info_bg with centre crop; caching is left at
                // Glide's default.
                RequestOptions option = new RequestOptions()
                        .error(R.drawable.info_bg)
                        .placeholder(R.drawable.info_bg)
                        .centerCrop();
                ImageView imageView = (ImageView) holder.getView(R.id.info_right_pic);
                // A load always starts, even for an empty thumbnail list. The || stops at an empty
                // list, so get(0) is not called on it, and "" is passed. Otherwise the first URL
                // is used, or "" when it is empty.
                Glide.with(mContext).load(ListUtils.isEmpty(newsBean.getIthumb())||TextUtils.isEmpty(newsBean.getIthumb().get(0)) ? "" : newsBean.getIthumb().get(0)).apply(option).into(imageView);

                // When topNum is non-zero, the four-character prefix goes before the title, and
                // the span from 0 to 4 colours only the prefix.
                if (!String.valueOf(newsBean.getTopNum()).isEmpty() && newsBean.getTopNum() != 0) {
                    String str = "【置顶】" + (TextUtils.isEmpty(newsBean.getTitle()) ? "" : newsBean.getTitle());
                    SpannableString spannableString = new SpannableString(str);
                    ForegroundColorSpan lightGray = new ForegroundColorSpan(Color.parseColor("#FA3E3E"));
                    spannableString.setSpan(lightGray, 0, 4, 0);
                    textView.setText(spannableString);

                } else {
                    // Unpinned entries get the plain title, or "" when the title is empty.
                    textView.setText(TextUtils.isEmpty(newsBean.getTitle()) ? "" : newsBean.getTitle());
                }
                //列表点击变色
                if (MyApp.idList.contains(String.valueOf(newsBean.getId()))) {
                    // The id's String form is checked; found ids are grey, others black, so reused
                    // rows are reset.
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.bbl_999999));
                } else {
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                }
            }

        }catch (Exception e){
            // Any exception is printed, and the views set so far keep their values.
            e.printStackTrace();
        }
    }
}
