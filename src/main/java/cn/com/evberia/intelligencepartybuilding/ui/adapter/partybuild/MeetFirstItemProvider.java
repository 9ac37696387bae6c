/*
 * Binds a meeting-list row from a MeetListBean. The name goes into the city text, and the count
 * drives both the formatted count text and its styling. A count of zero switches to the
 * meetlist1_icong icon and #999999 text. Any other count uses meetlist1_icon and #001eff. Other
 * data types are ignored.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.bean.MeetListBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation.BaseInfomationtemProvider;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class MeetFirstItemProvider extends BaseInfomationtemProvider {
    public MeetFirstItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder helper, Object data) {
        try {
            if (data instanceof MeetListBean) {
                MeetListBean meetListBean = (MeetListBean) data;
                helper.setText(R.id.meetlist_city, TextUtils.isEmpty(meetListBean.getName()) ? "" : meetListBean.getName());
                ImageView icon = (ImageView) helper.getView(R.id.meetlist_icon);
                TextView count = (TextView) helper.getView(R.id.meetlist_count);
                // %2d pads to two characters, so 3 prints as " 3" and 12 as "12"; counts of three
                // or more digits widen the text.
                count.setText(String.format("进行中：%2d 场", meetListBean.getCount()));
                // Both branches set the icon and the color, so a recycled view never keeps the
                // styling of its previous row.
                if (meetListBean.getCount() == 0) {
                    icon.setImageResource(R.drawable.meetlist1_icong);
                    count.setTextColor(Color.parseColor("#999999"));
                } else {
                    icon.setImageResource(R.drawable.meetlist1_icon);
                    count.setTextColor(Color.parseColor("#001eff"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int layout() {
        return R.layout.meetlist_first;
    }

    @Override
    public int viewType() {
        return 800;
    }
}
