/*
 * Base for search-result row providers: it keeps the context it is given and hands each bind call
 * from the library to the subclass's setData, without the position.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.search;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public abstract class BaseSearchItemProvider extends BaseItemProvider<Object, BaseViewHolder> {
    /**
     * Subclasses use this for Glide loads and color lookups.
     */
    Context mContext;

    public BaseSearchItemProvider(Context context) {
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        setData(helper, data);
    }

    protected abstract void setData(BaseViewHolder helper, Object data);
}
