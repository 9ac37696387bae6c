/*
 * Binds a String header that has a more button. It sets the title, registers the button for child
 * clicks, and shows or hides the button based on how many items the adapter list holds. Non-String
 * items are skipped.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.BasePartyBuildItemProvider;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

/**
 * 带“更多”按钮的标题item
 */
public class ItemProvider extends BasePartyBuildItemProvider {
    public ItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder helper, Object o) {
        try {
            if (o instanceof String) {
                String string = (String) o;
                helper.setText(R.id.new_fragment_recycler_item_title, TextUtils.isEmpty(string) ? "" : string);
                // Taps on new_fragment_item_more reach the adapter's child-click listener.
                helper.addOnClickListener(R.id.new_fragment_item_more);
                // Hides "more" when the list holds five items or fewer besides this header, e.g.
                // size 5 gives 4 and hides it. Otherwise it is shown again.
                if (mData.size() - 1 <= 4) {
                    helper.getView(R.id.new_fragment_item_more).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.new_fragment_item_more).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int viewType() {
        // Item type 100 sends headers to this provider and its item_title_text layout.
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.item_title_text;
    }
}
