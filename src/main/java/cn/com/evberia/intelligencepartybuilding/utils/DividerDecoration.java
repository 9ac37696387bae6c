package cn.com.evberia.intelligencepartybuilding.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线: a solid line of the given colour and thickness between items, inset by
 * marginLeft / marginRight (top / bottom for a horizontal list).
 * <p>
 * mode picks which items get a line after them:
 * <ul>
 * <li>-1: every item, the last one included;</li>
 * <li>0: every item but the last;</li>
 * <li>1: every item but the first (a section title) and the last.</li>
 * </ul>
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    public static final int MODE_ALL = -1;
    public static final int MODE_NO_LAST = 0;
    public static final int MODE_NO_FIRST_LAST = 1;

    private final int mOrientation;
    private final int mDividerHeight;
    private final int mMarginLeft;
    private final int mMarginRight;
    private final int mMode;
    private final Paint mPaint;

    /**
     * @param orientation   RecyclerView.VERTICAL (1) or RecyclerView.HORIZONTAL (0)
     * @param color         line colour (ARGB)
     * @param dividerHeight line thickness in px
     * @param marginLeft    inset at the start in px
     * @param marginRight   inset at the end in px
     * @param mode          see the class comment
     */
    public DividerDecoration(Context context, int orientation, int color, int dividerHeight,
                             int marginLeft, int marginRight, int mode) {
        // Any value other than HORIZONTAL is treated as VERTICAL.
        mOrientation = orientation == RecyclerView.HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;
        // Negative thickness becomes 0. Then no space is reserved and onDraw returns at once.
        mDividerHeight = Math.max(0, dividerHeight);
        mMarginLeft = marginLeft;
        mMarginRight = marginRight;
        mMode = mode;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Whether the item at this adapter position gets a line after it.
     */
    private boolean hasDivider(int position, int itemCount) {
        // getChildAdapterPosition gives NO_POSITION (-1) for a child being removed or not yet
        // bound, and such a child gets no line.
        if (position < 0 || position >= itemCount) {
            return false;
        }
        // A mode other than -1 or 1 behaves as MODE_NO_LAST.
        boolean last = position == itemCount - 1;
        if (mMode == MODE_ALL) {
            return true;
        }
        if (mMode == MODE_NO_FIRST_LAST) {
            // With 4 items, lines follow positions 1 and 2 only. With 1 or 2 items there are none.
            return position != 0 && !last;
        }
        return !last;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        if (!hasDivider(position, itemCount)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == RecyclerView.VERTICAL) {
            // The gap reserved after the item has exactly the line's thickness, below it in
            // vertical lists and to its right in horizontal ones. onDraw paints into that gap.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDividerHeight == 0) {
            return;
        }
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, itemCount)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == RecyclerView.VERTICAL) {
                int left = parent.getPaddingLeft() + mMarginLeft;
                int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;
                // bottomMargin puts the line below the item's margin, and translationY makes it
                // follow items while they animate.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + mDividerHeight, mPaint);
            } else {
                // In a horizontal list marginLeft and marginRight inset the top and bottom.
                int top = parent.getPaddingTop() + mMarginLeft;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - mMarginRight;
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + mDividerHeight, bottom, mPaint);
            }
        }
    }
}
