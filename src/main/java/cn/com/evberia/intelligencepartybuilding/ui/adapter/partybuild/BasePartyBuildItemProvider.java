/*
 * Abstract base for the party-building row providers: it keeps the Context given at construction
 * and hands the library's convert callback to setData, without passing on the position argument.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public abstract class BasePartyBuildItemProvider extends BaseItemProvider<Object, BaseViewHolder> {
    Context mContext;

    public BasePartyBuildItemProvider(Context context) {
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        setData(helper, data);
    }

    protected abstract void setData(BaseViewHolder helper, Object data);
}
