package cn.com.evberia.intelligencepartybuilding;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Steps shared by the Mine, admin and short-video tests: lay screens out and tap list rows. */
public final class MineFlow {

    private MineFlow() {
    }

    /** Brings the list's row at the adapter position on screen and taps it. */
    public static void clickRow(RecyclerView list, int position) {
        // scrollToPosition only asks for the scroll. Laying the screen out creates the child rows.
        list.scrollToPosition(position);
        layout((Activity) list.getContext());
        // After a scroll, a child's index differs from its adapter position, so each child is
        // matched by its position.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (list.getChildAdapterPosition(row) == position) {
                row.performClick();
                AppRunner.settle();
                return;
            }
        }
        // Gives the row count, the size and the visibility, to tell a list never laid out from one
        // too short.
        throw new AssertionError("row " + position + " is not shown (" + list.getChildCount() + " rows, list "
                + list.getWidth() + "x" + list.getHeight() + ", shown " + list.isShown() + ")");
    }

    /** The rows that the list lays out, each lower than the list (no row fills it). */
    public static int rows(RecyclerView list) {
        // A row as high as the list would hide the rest, so the count would say nothing about what
        // is shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getHeight() >= list.getHeight()) {
                throw new AssertionError("row " + i + " is as high as the list");
            }
        }
        return list.getChildCount();
    }

    /** Lays the screen out at a phone's size so that lists bind their rows. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Measured EXACTLY at 1080x2200 pixels, so the result does not depend on the emulated
        // display.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2200);
        AppRunner.settle();
    }
}
