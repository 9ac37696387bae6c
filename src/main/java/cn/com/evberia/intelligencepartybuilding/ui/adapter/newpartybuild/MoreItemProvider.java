/*
 * Binds a label that reads "年度" when the Double item equals 1.0 and "月度" for any other Double;
 * other item types leave the label as it was.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class MoreItemProvider extends BasePartyBuildItemProvider {
    public MoreItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder holder, Object item) {
        if (item instanceof Double) {
            // The boxed Double is unboxed for this comparison against 1.0.
            if ((Double) item == Double.parseDouble("1")) {
                holder.setText(R.id.niandu, "年度");
            } else {
                holder.setText(R.id.niandu, "月度");
            }

        }
    }


    @Override
    public int viewType() {
        return 320;
    }

    @Override
    public int layout() {
        return R.layout.newparty_chartitem_more;
    }
}
