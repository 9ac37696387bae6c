/*
 * Binds a second-level meeting row from a MeetList2Bean. The name fills the address text, and the
 * size of its list becomes the count. The count is colored #999999 when ListUtils reports the list
 * empty and #001eff otherwise. Other data types are ignored.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.bean.MeetList2Bean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation.BaseInfomationtemProvider;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class MeetSecondItemProvider extends BaseInfomationtemProvider {
    public MeetSecondItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder helper, Object data) {
        try {
            if (data instanceof MeetList2Bean) {
                MeetList2Bean meetListBean = (MeetList2Bean) data;
                helper.setText(R.id.meetlist2_address, TextUtils.isEmpty(meetListBean.getName()) ? "" : meetListBean.getName());
                TextView count = (TextView) helper.getView(R.id.meetlist2_count);
                // getList().size() is read only when ListUtils.isEmpty is false; otherwise 0 is
                // shown. A list of 12 gives "进行中:12场", and a list of 5 gives a padded " 5".
                count.setText(String.format("进行中:%2d场", (ListUtils.isEmpty(meetListBean.getList())) ? 0 : meetListBean.getList().size()));
                // Repeats the same emptiness check for the color, and sets a color in both
                // branches so recycled views are always restyled.
                if (ListUtils.isEmpty(meetListBean.getList())) {
                    count.setTextColor(Color.parseColor("#999999"));
                } else {
                    count.setTextColor(Color.parseColor("#001eff"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int layout() {
        return R.layout.meetlist2_fragment;
    }

    @Override
    public int viewType() {
        return 810;
    }


}
