/*
 * Supplies an empty row for item type 0. setData binds nothing, so the row shows only what
 * R.layout.blank defines.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.mine;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class BlankTypeProvider extends BaseMineItemProvider {
    public BlankTypeProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder billBaseHolder, Object o) {

    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.blank;
    }
}
