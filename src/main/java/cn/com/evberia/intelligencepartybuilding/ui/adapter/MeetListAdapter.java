/*
 * Picks a row layout for each item of a meeting list. String items become title rows, and the
 * three meeting bean classes map to the MeetFirst, MeetSecond and MeetThird view types. Four
 * providers are registered, including the title provider from the information package. The item
 * count comes from the base adapter.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.bean.MeetList2Bean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetList3Bean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetListBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation.TitleItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.MeetFirstItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.MeetSecondItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.MeetThirdItemProvider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class MeetListAdapter extends MultipleItemRvAdapter<Object, BaseViewHolder> {

    public MeetListAdapter(Context context, List<Object> data) {
        super(data);
        // mContext has to be set before finishInitialize, because registerItemProvider builds each
        // provider with it.
        this.mContext = context;
        finishInitialize();
    }

    @Override
    protected int getViewType(Object item) {
        try {
            // The checks run in order, and an item takes the first class it matches.
            if (item instanceof String) {
                return HelperAdapter.TextTiIle;
            } else if (item instanceof MeetListBean) {
                return HelperAdapter.MeetFirst;
            } else if (item instanceof MeetList2Bean) {
                return HelperAdapter.MeetSecond;
            } else if (item instanceof MeetList3Bean) {
                return HelperAdapter.MeetThird;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Items that match none of the classes, null included, are drawn as title rows.
        return HelperAdapter.TextTiIle;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TitleItemProvider(mContext));
        mProviderDelegate.registerProvider(new MeetFirstItemProvider(mContext));
        mProviderDelegate.registerProvider(new MeetSecondItemProvider(mContext));
        mProviderDelegate.registerProvider(new MeetThirdItemProvider(mContext));
    }

}
