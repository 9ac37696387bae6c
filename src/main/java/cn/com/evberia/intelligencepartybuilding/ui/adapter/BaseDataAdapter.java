/*
 * Multi-type list for personalised content. A String item maps to view type 100, an
 * IndividuationBean.DataBean to 200, and anything else falls back to 100. Three providers
 * registered after the context is set render the rows.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.bean.IndividuationBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.ImageTextProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.TextProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.TitleItemProvider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class BaseDataAdapter extends MultipleItemRvAdapter<Object,BaseViewHolder> {

    /**
     * The context is assigned before finishInitialize, because finishInitialize calls
     * registerItemProvider, which hands mContext to each provider.
     */
    public BaseDataAdapter(Context mContext,List<Object> data) {
        super(data);
        this.mContext = mContext;
        finishInitialize();
    }

    @Override
    protected int getViewType(Object o) {
        if (o instanceof String) {//标题栏
            return 100;
        } else if (o instanceof IndividuationBean.DataBean) {
            return 200;
        }else {
            return 100;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ImageTextProvider(mContext));
        mProviderDelegate.registerProvider(new TitleItemProvider(mContext));
        mProviderDelegate.registerProvider(new TextProvider(mContext));
    }
}
