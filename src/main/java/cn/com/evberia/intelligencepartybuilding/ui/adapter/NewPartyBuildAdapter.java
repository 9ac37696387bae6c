/*
 * Multi-type list where strings and unknown items use type 100 and three kinds of list beans use
 * type 200, each drawn by the provider registered for that type. Like NewMineListAdapter, it shows
 * at most 5 items until isAll is set, and setItemCount both sets the flag and refreshes.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.bean.ConditionBean;
import cn.com.evberia.intelligencepartybuilding.bean.DepInfoListBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewConditionBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild.ImageTextProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild.ItemProvider;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class NewPartyBuildAdapter extends MultipleItemRvAdapter<Object, BaseViewHolder> {

    public NewPartyBuildAdapter(Context mContext, List<Object> data) {
        super(data);

        // list and mContext are set before finishInitialize, which registers providers built with
        // mContext.
        this.list = data;
        this.mContext = mContext;
        this.finishInitialize();
    }

    List<Object> list;

    /**
     * Public, so callers may set it directly, but only setItemCount also refreshes the list.
     */
    public boolean isAll = false;

    @Override
    protected int getViewType(Object item) {
        if (item instanceof String) {
            return 100;
        } else if (item instanceof DepInfoListBean.DataBean.ListBean) {
            return 200;
        } else if (item instanceof ConditionBean.DataBean.ListBean) {
            return 200;
        } else if (item instanceof NewConditionBean.DataBean.ListBean) {
            return 200;
        } else {
            // Items of no known type fall back to the header type 100, while NewMineListAdapter
            // falls back to 200.
            return 100;
        }
    }

    @Override
    public int getItemCount() {
        if (isAll) {

            return ListUtils.isEmpty(list) ? 0 : list.size();
        } else {

            // More than 5 items are cut to 5 while collapsed: 8 gives 5, 3 gives 3, and null gives
            // 0.
            return ListUtils.isEmpty(list) ? 0 : (list.size() > 5 ? 5 : list.size());
        }
    }


    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ImageTextProvider(mContext));

        mProviderDelegate.registerProvider(new ItemProvider(mContext));
    }

    public void setItemCount(boolean which) {
        this.isAll = which;

        notifyDataSetChanged();
    }
}
