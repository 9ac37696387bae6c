/*
 * Shared base for the providers of a multi-type list. The library's convert call goes to each
 * subclass's setData with the row's data; the position is dropped.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public abstract class BaseInfomationtemProvider extends BaseItemProvider<Object,BaseViewHolder> {
    /**
     * Package-visible, so subclasses use it to load images and resolve colours.
     */
    Context mContext;

    public BaseInfomationtemProvider(Context context) {
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        setData(helper, data);
    }

    abstract protected void setData(BaseViewHolder holder,Object object);

}
