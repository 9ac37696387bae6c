package cn.com.evberia.intelligencepartybuilding;

import android.view.View;
import android.view.ViewGroup;

import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;

import io.dcloud.H5B1841EE.R;

/** Steps shared by the study and micro-class tests: open a home tab, find a channel's list and its rows. */
public final class StudyFlow {

    private StudyFlow() {
    }

    /** Taps the home screen's bottom item (0 party, 1 study, 2 micro-class, 3 mine). */
    public static void tab(HomeActivity home, int index) {
        ViewGroup bar = home.findViewById(R.id.activity_home_rg);
        // The index counts the bar's children in order, so any extra view added to the bar shifts
        // the tab numbers.
        bar.getChildAt(index).performClick();
        AppRunner.settle();
    }

    /** The list of the channel page at the position of a channel pager (its fragment's RecyclerView). */
    public static android.support.v7.widget.RecyclerView channelList(android.support.v4.view.ViewPager pager, int position) {
        android.support.v4.app.FragmentStatePagerAdapter adapter = (android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter();
        // The fragment returned by getItem must already have a view; if it has none, this ends in
        // a NullPointerException.
        View page = adapter.getItem(position).getView();
        return page.findViewById(R.id.news_rl_news);
    }

    /** The row view at the adapter position, laid out first. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        // findViewHolderForAdapterPosition gives null for a position that has no bound row, for
        // example one past the data, and then this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out at once (a frame may not have come since its data arrived). */
    public static android.support.v7.widget.RecyclerView layOut(android.support.v7.widget.RecyclerView list) {
        // A fixed 720 x 1600 px box gives the list room to bind rows even when the test window has
        // not measured it yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1600);
        return list;
    }
}
