/*
 * Binds a section header row: a String item becomes the header text, and the more view is
 * registered for child clicks. Other data types are ignored.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class TitleItemProvider extends BasePartyBuildItemProvider {

    public TitleItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder helper, Object data) {
        try {
            if (data instanceof String) {
                String tittle = (String) data;
                helper.setText(R.id.pb_recycler_item_title, TextUtils.isEmpty(tittle) ? "" : tittle);
                // addOnClickListener routes taps on new_fragment_item_more to the adapter's
                // item-child click listener instead of the row's item click.
                helper.addOnClickListener(R.id.new_fragment_item_more);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int layout() {
        return R.layout.pb_recycler_title;
    }

    @Override
    public int viewType() {
        return 100;
    }
}
