/*
 * Multi-type list for admin statistics screens. Each item's runtime class picks a view type:
 * Strings map to 100, workbench child entries to 210, and anything else also falls back to 100.
 * Two item providers are registered to render those types.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.bean.AdminWorkBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.mine.CensusItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.mine.TitleNoMoreProvider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class AdminFragmentAdapter extends MultipleItemRvAdapter<Object,BaseViewHolder> {

    /**
     * mContext is set before finishInitialize, because finishInitialize calls registerItemProvider
     * and the providers built there receive the context.
     */
    public AdminFragmentAdapter(Context mContext,List<Object> data) {
        super(data);
        this.mContext = mContext;
        finishInitialize();
    }

    @Override
    protected int getViewType(Object o) {
        if (o instanceof String) {//标题栏
            return 100;
        } else if (o instanceof AdminWorkBean.DataBean.ChildrenBean) {
            return 210;
        }else {
            return 100;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new CensusItemProvider(mContext));
        mProviderDelegate.registerProvider(new TitleNoMoreProvider(mContext));
    }
}
