package cn.com.evberia.intelligencepartybuilding;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Steps of the party-building jobs: find the home screen's first tab, tap and find list rows. */
public final class PartyFlow {

    private PartyFlow() {
    }

    /** The home screen's first tab (the party-building page of the user's kind). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T firstTab(Activity home) {
        // Only the activity's top-level fragments are searched, and the first match wins.
        for (Fragment f : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            // Matching is by simple name. Renaming one of these classes without changing the
            // pattern makes this throw.
            if (f.getClass().getSimpleName().matches("NewPartyBuildFragment|PartyCommitteeFragment|PartyBranchFragment|DirectlyFragment")) {
                return (T) f;
            }
        }
        throw new IllegalStateException("no first tab");
    }

    /** Lays the list out and taps the row at the adapter position, as a finger would. */
    public static void clickRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // target is scrolled in first.
        list.scrollToPosition(position);
        // Layout is forced at exactly 1080 px wide and at most 4000 px tall, so the holder exists
        // before it is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new IllegalStateException("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        holder.itemView.performClick();
        AppRunner.settle();
    }

    /** The adapter position of the first row whose text holds the words. */
    public static int rowWith(RecyclerView list, String words) {
        // Allowing up to 20000 px lays out many more rows than clickRow does. Only laid-out
        // children are searched, so a row beyond that height is reported as missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.text(list.getChildAt(i)).contains(words)) {
                // Returns the adapter position, not the child index; the two differ once the list
                // has scrolled.
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        throw new IllegalStateException("no row with " + words + " in " + AppRunner.text(list));
    }
}
