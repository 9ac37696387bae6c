/*
 * Inner grid adapter for one group. A String becomes a header (type 100), config or admin child
 * beans become cells (type 200), an Integer becomes a blank (type 300), and anything else is a
 * cell. It shows at most 5 items until setItemCount(true) expands it to the whole list;
 * MineAdapter toggles this from its "more" control.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.bean.AdminWorkBean;
import cn.com.evberia.intelligencepartybuilding.bean.MineWorkBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.mine.BlankTypeProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.mine.ItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.mine.TopImageProvider;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class NewMineListAdapter extends MultipleItemRvAdapter<Object, BaseViewHolder> {

    private static final int Blank = 3 * 100;

    /**
     * false shows the first 5 items and true shows all; MineAdapter reads it to decide which way
     * to toggle.
     */
    boolean isAll = false;

    public Context mContext;

    /**
     * The same list object passed to the constructor, so changes the caller makes to that list
     * show up after a refresh.
     */
    List<Object> list;

    NewMineListAdapter(Context mContext, List<Object> data) {
        super(data);

        this.mContext = mContext;
        // Assigned before finishInitialize, which registers the providers with mContext.
        this.list = data;
        this.finishInitialize();
    }

    @Override
    protected int getViewType(Object item) {

        if (item instanceof String) {
            return 100;
        } else if (item instanceof MineWorkBean.DataBean.PersonalCenterConfigListBean) {
            return 200;
        } else if (item instanceof AdminWorkBean.DataBean.ChildrenBean) {
            return 200;
        } else if (item instanceof Integer) {

            return Blank;
        } else {
            return 200;
        }
    }

    @Override
    public int getItemCount() {

        if (isAll) {

            return ListUtils.isEmpty(list) ? 0 : list.size();
        } else {

            // Example: a title plus 8 entries is 9 items; collapsed shows 5, expanded shows 9.
            return ListUtils.isEmpty(list) ? 0 : (list.size() > 5 ? 5 : list.size());
        }
    }

    public void setItemCount(boolean which) {
        this.isAll = which;

        // The whole list is refreshed because the item count changes.
        notifyDataSetChanged();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TopImageProvider(mContext));

        mProviderDelegate.registerProvider(new ItemProvider(mContext));

        mProviderDelegate.registerProvider(new BlankTypeProvider(mContext));
    }
}
