/*
 * Binds a section-title row from a String. A trailing parenthesized part is drawn smaller and
 * gray, and the more view is registered for clicks and shown only when the list is long enough. It
 * extends the base provider of the partybuild package, not the one beside it.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class ItemProvider extends cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.BasePartyBuildItemProvider {


    public ItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder holder, Object item) {
        try {
            // Other item types are ignored.
            if (item instanceof String) {

                String str = (String) item;
                TextView titleTextView = (TextView) holder.getView(R.id.new_fragment_recycler_item_title);
                if (str.contains(("("))) {
                    SpannableString spannableString = new SpannableString(str);
                    // The span runs from the last "(" through the last ")", e.g. "学习(12)" gives 2
                    // to 6, covering "(12)". Without a ")" the end is 0, setSpan throws, and the
                    // catch leaves the title unset.
                    int start = str.lastIndexOf("(");
                    int end = str.lastIndexOf(")") + 1;
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    titleTextView.setText(spannableString);
                } else {
                    titleTextView.setText(str);
                }

                // The click is registered on each bind, whether or not the view ends up shown.
                holder.addOnClickListener(R.id.new_fragment_item_more);
                // mData is the adapter's whole list; "more" is hidden when it has 5 items or
                // fewer, and shown otherwise.
                if (mData.size() - 1 <= 4)
                    holder.getView(R.id.new_fragment_item_more).setVisibility(View.GONE);
                else
                    holder.getView(R.id.new_fragment_item_more).setVisibility(View.VISIBLE);

            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    @Override
    public int viewType() {
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.item_title_text;
    }
}
