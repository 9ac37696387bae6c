/*
 * Binds a meeting detail row from a MeetList3Bean, writing its address and its title behind a
 * "会议类型: " prefix; other data types are ignored.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.bean.MeetList3Bean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation.BaseInfomationtemProvider;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class MeetThirdItemProvider extends BaseInfomationtemProvider {
    public MeetThirdItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder helper, Object data) {
        try {
            if (data instanceof MeetList3Bean) {
                MeetList3Bean meetList3Bean = (MeetList3Bean) data;
                // BaseViewHolder.setText returns the holder, which lets the two calls chain. The
                // address is passed exactly as getAddress returns it, and string concatenation
                // turns a null title into the text "null".
                helper.setText(R.id.meetlist_address, meetList3Bean.getAddress())
                        .setText(R.id.meetlist_title, "会议类型: " + meetList3Bean.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int layout() {
        return R.layout.meetlist3_fragment;
    }

    @Override
    public int viewType() {
        return 820;
    }
}
