// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): a small working replacement written from this app's callers.
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * Multi-type adapter: every item gets a view type from getViewType(item), and the provider
 * registered for that type supplies the row layout and binds it. Subclasses register their
 * providers in registerItemProvider(), which runs from finishInitialize().
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
        mProviderDelegate = new ProviderDelegate();
    }

    /** Call from the subclass constructor once the fields the providers need are set. */
    public void finishInitialize() {
        if (mProviderDelegate == null) {
            mProviderDelegate = new ProviderDelegate();
        }
        registerItemProvider();
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = findProvider(viewType);
        return createBaseViewHolder(parent, provider.layout());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(V helper, T item) {
        BaseItemProvider provider = findProvider(helper.getItemViewType());
        if (provider.mContext == null) {
            provider.mContext = mContext;
        }
        provider.mData = mData;
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.convert(helper, item, position);
    }

    private BaseItemProvider findProvider(int viewType) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) {
            throw new IllegalStateException("no ItemProvider registered for viewType " + viewType
                    + " in " + getClass().getName());
        }
        return provider;
    }
}
