/*
 * Binds a text-only list row from one of two notice beans. BranchBulidNotifyBean.DataBean fills
 * title, status and time, and colors the title bbl_999999 when its id appears in the shared
 * MyApp.idList, black otherwise. CollNoticeBean.DataBean fills title and time, hides the status
 * view, and shows recycler_text_ifca only when sign is 1. Other data types leave the row
 * unchanged.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.BranchBulidNotifyBean;
import cn.com.evberia.intelligencepartybuilding.bean.CollNoticeBean;
import cn.com.evberia.intelligencepartybuilding.utils.DateUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class TextProvider extends BasePartyBuildItemProvider {
    public TextProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder helper, Object data) {
        try {
            if (data instanceof BranchBulidNotifyBean.DataBean) {
                BranchBulidNotifyBean.DataBean dataBean = (BranchBulidNotifyBean.DataBean) data;
                TextView title = helper.getView(R.id.recycler_text_text_title);
                title.setText(TextUtils.isEmpty(dataBean.getTitle()) ? "" : dataBean.getTitle());
                // setText returns the holder, so status and time chain. The time is createtime
                // passed through DateUtils.getTime and then TimeUtils.getShortTime.
                helper.setText(R.id.recycler_text_text_status, TextUtils.isEmpty(dataBean.getStatus()) ? "" : dataBean.getStatus())
                        .setText(R.id.recycler_text_text_time, TimeUtils.getShortTime(DateUtils.getTime(dataBean.getCreatetime())));
                // Ids are compared as strings, so id 42 matches only the entry "42" in
                // MyApp.idList. Both branches set a color, so a recycled title does not keep the
                // previous row's color.
                if (MyApp.idList.contains(String.valueOf(dataBean.getId()))) {
                    title.setTextColor(ContextCompat.getColor(mContext, R.color.bbl_999999));
                } else {
                    title.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
            } else if (data instanceof CollNoticeBean.DataBean) {
                CollNoticeBean.DataBean dataBean = (CollNoticeBean.DataBean) data;
                // Only sign equal to 1 shows the view; 0 or any other value hides it with GONE.
                if (dataBean.getSign() == 1) {
                    helper.getView(R.id.recycler_text_ifca).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.recycler_text_ifca).setVisibility(View.GONE);
                }
                helper.setText(R.id.recycler_text_text_title, TextUtils.isEmpty(dataBean.getTitle()) ? "" : dataBean.getTitle())
                        .setText(R.id.recycler_text_text_time, TimeUtils.getShortTime(DateUtils.getTime(dataBean.getCreateTime())));
                // This branch writes no status text, so the status view is removed from the layout
                // with GONE.
                helper.getView(R.id.recycler_text_text_status).setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int layout() {
        return R.layout.recycler_text_text;
    }

    @Override
    public int viewType() {
        return 300;
    }
}
