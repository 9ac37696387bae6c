/*
 * Binds a section-header row from a String title and registers the more view for child clicks. For
 * certain titles it also sets the more text to "更多", hides an extra view and styles part of the
 * title.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class HitemProvider extends BasePartyBuildItemProvider {
    public HitemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder holder, Object item) {
        try {

            // A non-String item fails this cast and the catch prints it, leaving the row unbound.
            String itemTitle = (String) item;
            holder.setText(R.id.new_fragment_recycler_hitem_title, TextUtils.isEmpty(itemTitle) ? "" : itemTitle);
            holder.addOnClickListener(R.id.new_fragment_hitem_more);
            if (TextUtils.equals(itemTitle, "组织先锋榜") || TextUtils.equals(itemTitle, "创新热榜(收藏量前三名)")) {
                holder.setText(R.id.new_fragment_hitem_more_text, "更多");
            }
            // These titles also get the "更多" text, and the view is made INVISIBLE rather than
            // GONE, so it still takes its space in the layout.
            if (TextUtils.equals(itemTitle, "管理员提醒") || TextUtils.equals(itemTitle, "党务提醒") || itemTitle.contains("积分分布")) {
                holder.setText(R.id.new_fragment_hitem_more_text, "更多");
                holder.getView(R.id.new_fragment_hitem_view).setVisibility(View.INVISIBLE);
            }
            SpannableString spannableString = new SpannableString(itemTitle);
            if (itemTitle.contains("创新热榜")) {
                // Characters 4 to 11 are grayed and set to 14dp, which for "创新热榜(收藏量前三名)" is
                // exactly the parenthesized part; a matching title shorter than 12 characters
                // makes setSpan throw into the catch.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 4, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 4, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.new_fragment_recycler_hitem_title, spannableString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int viewType() {
        return 110;
    }

    @Override
    public int layout() {
        return R.layout.hitem_title_text;
    }
}
