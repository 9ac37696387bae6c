/*
 * Abstract base for the multi-type list providers in this package: it keeps the Context passed in
 * for subclasses and forwards every convert call to setData, dropping the position argument.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public abstract class BasePartyBuildItemProvider extends BaseItemProvider<Object, BaseViewHolder> {

    Context mContext;

    public BasePartyBuildItemProvider(Context context) {
        super();
        mContext = context;

    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {

        setData(helper, item);
    }


    protected abstract void setData(BaseViewHolder holder, Object item);
}
