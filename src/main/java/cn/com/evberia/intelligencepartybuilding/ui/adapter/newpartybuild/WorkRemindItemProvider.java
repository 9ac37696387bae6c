/*
 * Binds a reminder row: the content HTML is rendered into an AutoText view, which is widened to at
 * least the screen width minus 20 pixels. The view then gets a speed from its position and starts
 * scrolling.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.RecordRemindBean;
import cn.com.evberia.intelligencepartybuilding.widget.AutoText;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

/**
 * 提醒信息
 */
public class WorkRemindItemProvider extends BasePartyBuildItemProvider {
    public WorkRemindItemProvider(Context context) {
        super(context);
    }

    /**
     * @param holder holder
     * @param item   itemData
     */
    @Override
    protected void setData(BaseViewHolder holder, Object item) {
        try {
            if (item instanceof RecordRemindBean.DataBean) {
                RecordRemindBean.DataBean dataBean = (RecordRemindBean.DataBean) item;

                AutoText autotextview = (AutoText) holder.getView(R.id.fragment_first_work_item_textview);

                // Html.fromHtml turns the content's markup into styled text before the view width
                // is read below.
                autotextview.setText(Html.fromHtml(dataBean.getContent()));

                // Copying the current params into LinearLayout params keeps the margins. The width
                // is the larger of the text's width and the screen width minus 20, e.g. a 1080
                // screen with 900 text gives 1060, and 1500 text gives 1500.
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(autotextview.getLayoutParams());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
                if (autotextview.getViewWidth() >= (BaseActivity.screenWidthPx - 20)) {
                    layoutParams.width = autotextview.getViewWidth();
                } else {
                    layoutParams.width = BaseActivity.screenWidthPx - 20;
                }

                autotextview.setLayoutParams(layoutParams);

                // Position 0 gets speed 1, position 1 gets 2, and so on.
                autotextview.setSpeed(holder.getAdapterPosition() + 1);
                autotextview.startScroll();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int viewType() {
        return 410;
    }

    @Override
    public int layout() {
        return R.layout.fragment_first_work_item;
    }
}
