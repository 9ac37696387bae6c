/*
 * Multi-type list that maps each item to a view type and lets the registered providers render it.
 * RecordRemindBean.DataBean items get type 410; strings and anything else get 110.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.bean.RecordRemindBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild.HitemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild.WorkRemindItemProvider;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class MyWorkAdapter extends MultipleItemRvAdapter<Object, BaseViewHolder> {

    public MyWorkAdapter(Context mContext, List<Object> data) {
        super(data);

        // finishInitialize calls registerItemProvider, which passes mContext to the providers, so
        // mContext must be assigned first.
        this.mContext = mContext;
        this.finishInitialize();
    }

    @Override
    protected int getViewType(Object item) {

        // Unknown item types fall back to 110, the same as strings.
        if (item instanceof String) {

            return 110;
        } else if (item instanceof RecordRemindBean.DataBean) {

            return 410;
        } else {

            return 110;
        }

    }

    @Override
    public void registerItemProvider() {

        mProviderDelegate.registerProvider(new WorkRemindItemProvider(mContext));

        mProviderDelegate.registerProvider(new HitemProvider(mContext));
    }

    @Override
    public int getItemCount() {
        // Null or empty data gives 0 rows.
        return ListUtils.isEmpty(mData) ? 0 : mData.size();
    }
}
