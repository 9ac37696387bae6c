/*
 * Base for the mine-list providers: keeps the Context for subclasses such as the Glide loading in
 * TopImageProvider, and routes the library's convert callback into setData.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.mine;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public abstract class BaseMineItemProvider extends BaseItemProvider<Object, BaseViewHolder> {
    Context mContext;

    public BaseMineItemProvider(Context context) {
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        // Subclasses bind from the holder and the item alone; the position is not passed on.
        setData(holder, data);
    }

    protected abstract void setData(BaseViewHolder billBaseHolder, Object o);
}
