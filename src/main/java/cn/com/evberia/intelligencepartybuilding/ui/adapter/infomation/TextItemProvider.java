/*
 * Binds a news DataBean to a text-only list row. The row shows the title, source, creation time,
 * and read, like and collect counts, plus a sign marker and a red pinned prefix. The title is grey
 * or black depending on whether the bean's id is in MyApp.idList. setData is reached through the
 * base provider for rows of item type 610, which inflate info_item_text. Any exception during
 * binding is printed, and the row keeps whatever had been set before it.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.utils.DateUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

/**
 * 文字样式的信息item
 */
public class TextItemProvider extends BaseInfomationtemProvider {
    public TextItemProvider(Context context) {
        super(context);
    }

    /**
     * Items that are not NewsBean.DataBean are ignored, so the recycled row keeps what it last
     * showed.
     */
    @Override
    protected void setData(BaseViewHolder billBaseHolder, Object o) {
        try {
            if (o instanceof NewsBean.DataBean) {
                NewsBean.DataBean bean = (NewsBean.DataBean) o;
                TextView textView = billBaseHolder.getView(R.id.info_text_text);
                // The plain title is set first; the pinned check below may replace it with a
                // prefixed spanned title.
                textView.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                // The time text feeds the creation date through DateUtils.getTime and then
                // TimeUtils.getShortTime. Negative like and collect counts are clamped to 0, so -2
                // shows as 0, while hits are shown as they come.
                billBaseHolder
                        .setText(R.id.info_branch, TextUtils.isEmpty(bean.getSource()) ? "" : bean.getSource())
                        .setText(R.id.info_time, TimeUtils.getShortTime(DateUtils.getTime(bean.getCreatedate())))
                        .setText(R.id.info_read, TextUtils.isEmpty(String.valueOf(bean.getHits())) ? "0" : String.valueOf(bean.getHits()))
                        .setText(R.id.info_zan, TextUtils.isEmpty(String.valueOf(bean.getLover())) ? "0" : String.valueOf(bean.getLover() < 0 ? 0 : bean.getLover()))
                        .setText(R.id.info_coll, TextUtils.isEmpty(String.valueOf(bean.getCollectCount())) ? "0" : String.valueOf(bean.getCollectCount() < 0 ? 0 : bean.getCollectCount()));
                // The source view is hidden when empty and shown otherwise, so a recycled row
                // never keeps the previous row's visibility.
                if (TextUtils.isEmpty(bean.getSource())) {
                    billBaseHolder.getView(R.id.info_branch).setVisibility(View.GONE);
                } else {
                    billBaseHolder.getView(R.id.info_branch).setVisibility(View.VISIBLE);
                }
                // The info_ifca marker shows only when getSign() is exactly 1; any other value
                // hides it.
                if (bean.getSign() == 1) {
                    billBaseHolder.getView(R.id.info_ifca).setVisibility(View.VISIBLE);
                } else {
                    billBaseHolder.getView(R.id.info_ifca).setVisibility(View.GONE);
                }


                // A non-zero top number adds a four-character marker before the title, and the
                // span from 0 to 4 colours exactly that marker red. For example, title "ABC" gives
                // seven characters with only the first four red.
                if (bean.getTopNum() != 0 && !TextUtils.isEmpty(String.valueOf(bean.getTopNum()))) {
                    String str = "【置顶】" + (TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                    SpannableString ss = new SpannableString(str);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FA3E3E")), 0, 4, 0);
                    textView.setText(ss);
                } else {
                    textView.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                }
                // The lookup in the shared MyApp.idList compares strings, so the bean id is turned
                // into its String form first.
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

    /**
     * This item type is the key the multi-type adapter uses to send items to this provider and its
     * info_item_text layout.
     */
    @Override
    public int viewType() {
        return 610;
    }

    @Override
    public int layout() {
        return R.layout.info_item_text;
    }

}
