/*
 * Binds a news search result into the same centred-picture layout as the type 200 provider, but is
 * registered under view type 600. It fills text fields and counters and shows the badge when sign
 * is 1. It loads the first thumbnail with the background drawable as placeholder and error image,
 * marks pinned items with a red prefix, and greys titles whose id appears in MyApp.idList.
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

public class CenterVedSearchProvider extends BaseSearchItemProvider {
    public CenterVedSearchProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder helper, Object data) {
        // Exceptions are printed and dropped here, so a failure midway leaves earlier fields
        // already set.
        try {
            // Non-NewsBean data is ignored, leaving the row as it was.
            if (data instanceof NewsBean.DataBean) {
                NewsBean.DataBean bean = (NewsBean.DataBean) data;
                TextView textView = helper.getView(R.id.info_text_text);
                textView.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                // Source falls back to an empty string, and the date is shortened by
                // TimeUtils.getShortTime after DateUtils.getTime converts it.
                helper.setText(R.id.info_branch, TextUtils.isEmpty(bean.getSource()) ? "" : bean.getSource()).setText(R.id.info_time, TimeUtils.getShortTime(DateUtils.getTime(bean.getCreatedate()))).setText(R.id.info_read, TextUtils.isEmpty(String.valueOf(bean.getHits())) ? "0" : String.valueOf(bean.getHits())).setText(R.id.info_zan, TextUtils.isEmpty(String.valueOf(bean.getLover())) ? "0" : String.valueOf(bean.getLover())).setText(R.id.info_coll, TextUtils.isEmpty(String.valueOf(bean.getCollectCount())) ? "0" : String.valueOf(bean.getCollectCount()));
                // Only a sign of exactly 1 shows the badge; 0 or any other value hides it.
                if (bean.getSign() == 1) {
                    helper.getView(R.id.info_ifca).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.info_ifca).setVisibility(View.GONE);
                }
                // Placeholder and error both use info_bg, and centerCrop fills the view by
                // cropping.
                RequestOptions options = new RequestOptions().error(R.drawable.info_bg).placeholder(R.drawable.info_bg).centerCrop();
                // The image is loaded only when the thumbnail list has at least one entry.
                if (!ListUtils.isEmpty(bean.getIthumb())) {
                    Glide.with(mContext).load(TextUtils.isEmpty(bean.getIthumb().get(0)) ? "" : bean.getIthumb().get(0)).apply(options).into((ImageView) helper.getView(R.id.info_center));
                }

                // Pinned items get the prefix, and the title from above is overwritten.
                if (bean.getTopNum() != 0 && !TextUtils.isEmpty(String.valueOf(bean.getTopNum()))) {
                    String title = "【置顶】" + (TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                    SpannableString spannableString = new SpannableString(title);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FA3E3E"));
                    // The span from 0 to 4 colors only the four-character prefix; for title "X"
                    // the full text is "【置顶】X", five characters.
                    spannableString.setSpan(foregroundColorSpan, 0, 4, 0);
                    textView.setText(spannableString);
                } else {
                    textView.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                }

                // The id is turned into a string before the lookup in the shared list, and either
                // grey or black is always applied.
                if (MyApp.idList.contains(String.valueOf(bean.getId()))) {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.bbl_999999));
                } else {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int viewType() {
        // Type 600 selects this provider, even though its layout matches type 200.
        return 600;
    }

    @Override
    public int layout() {
        return R.layout.info_item_center_pic;
    }
}
