/*
 * Puts a String into the title of an item_title_nomore header row, which has no more button. Other
 * item types are skipped, and exceptions are printed.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.mine;

import android.content.Context;
import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.BasePartyBuildItemProvider;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class TitleNoMoreProvider extends BasePartyBuildItemProvider {
    public TitleNoMoreProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder holder, Object o) {
        try {
            if (o instanceof String) {
                String string = (String) o;
                // A null or empty string is shown as empty text.
                holder.setText(R.id.item_title_nomore_title, TextUtils.isEmpty(string) ? "" : string);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int viewType() {
        // Item type 100 sends String headers to this provider and its item_title_nomore layout.
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.item_title_nomore;
    }
}
