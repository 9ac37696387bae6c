/*
 * Binds a news list row from either NewsBean.DataBean or NewsBean1.DataBean, filling the title, a
 * short time, a thumbnail and a title color. Both branches load the first ithumb entry with Glide
 * when present. Both color the title bbl_999999 when the id is in the shared MyApp.idList, and
 * black otherwise. They differ only in the title: the NewsBean title is a SpannableString with a
 * red prefix, and the NewsBean1 title is set as plain text.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean1;
import cn.com.evberia.intelligencepartybuilding.utils.DateUtils;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class WorkItemProvider extends BasePartyBuildItemProvider {
    public WorkItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder helper, Object data) {
        try {
            // Shared by both branches: info_bg is both the placeholder and the error image, and
            // the thumbnail is center-cropped.
            RequestOptions options = new RequestOptions().error(R.drawable.info_bg).placeholder(R.drawable.info_bg).centerCrop();
            if (data instanceof NewsBean.DataBean) {
                NewsBean.DataBean newsBean = (NewsBean.DataBean) data;
                TextView title = helper.getView(R.id.work_list_title);
                helper.setText(R.id.work_list_time, TimeUtils.getShortTime(DateUtils.getTime(newsBean.getCreatedate())));
                // pinned items get a red prefix before the title
                SpannableString spannableString = new SpannableString("【置顶】" + newsBean.getTitle());
                // The span runs from index 0 to "【置顶】".length(), which is 4, covering exactly the
                // prefix characters. INCLUSIVE_EXCLUSIVE means text inserted at the start would
                // also turn red, and text inserted at the prefix's end would not. Every
                // NewsBean.DataBean title gets this prefix.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D50018")), 0, "【置顶】".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setText(spannableString);
                // The || short-circuits, so get(0) runs only after ListUtils.isEmpty reports a
                // non-empty list, and an empty first entry also falls back to an empty string. The
                // entry is cast to CharSequence for the check, so a non-text entry throws and is
                // caught below.
                Glide.with(mContext).load(ListUtils.isEmpty(newsBean.getIthumb()) || TextUtils.isEmpty((CharSequence) newsBean.getIthumb().get(0)) ? "" : newsBean.getIthumb().get(0)).apply(options)
                        .into((ImageView) helper.getView(R.id.work_list_image));
                // Id 42 is looked up as "42". Setting a color in both branches keeps a recycled
                // view from carrying the previous row's color.
                if (MyApp.idList.contains(String.valueOf(newsBean.getId()))) {
                    title.setTextColor(ContextCompat.getColor(mContext, R.color.bbl_999999));
                } else {
                    title.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
            } else if (data instanceof NewsBean1.DataBean) {
                NewsBean1.DataBean newsBean1 = (NewsBean1.DataBean) data;
                TextView title = helper.getView(R.id.work_list_title);
                helper.setText(R.id.work_list_time, TimeUtils.getShortTime(DateUtils.getTime(newsBean1.getCreatedate())));
                // No prefix or span for this type; the title is set as getTitle returns it.
                title.setText(newsBean1.getTitle());
                Glide.with(mContext).load(ListUtils.isEmpty(newsBean1.getIthumb()) || TextUtils.isEmpty((CharSequence) newsBean1.getIthumb().get(0)) ? "" : newsBean1.getIthumb().get(0)).apply(options)
                        .into((ImageView) helper.getView(R.id.work_list_image));
                if (MyApp.idList.contains(String.valueOf(newsBean1.getId()))) {
                    title.setTextColor(ContextCompat.getColor(mContext, R.color.bbl_999999));
                } else {
                    title.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int layout() {
        return R.layout.recycler_worklist;
    }

    @Override
    public int viewType() {
        return 400;
    }
}
