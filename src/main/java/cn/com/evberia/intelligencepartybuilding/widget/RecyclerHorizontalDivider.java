package cn.com.evberia.intelligencepartybuilding.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap between the items of a horizontal list, with a vertical line drawn in the middle of each gap
 * (no gap after the last item).
 */
public class RecyclerHorizontalDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint;
    private final int mLineWidth;
    private final int mSpace;
    private final Drawable mDrawable;

    /**
     * @param color     line colour (ignored when a drawable is given)
     * @param lineWidth width of the line in px
     * @param space     gap between two items in px
     * @param drawable  drawn in place of the line; may be null
     */
    public RecyclerHorizontalDivider(int color, int lineWidth, int space, Drawable drawable) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        // The line is never wider than the gap. For example, a width of 4 with a space of 2 draws
        // 2 px.
        mLineWidth = Math.min(lineWidth, space);
        mSpace = space;
        mDrawable = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // A view without a position still gets the gap. Only the last item gets none. The count
        // comes from the state, so pending changes are included.
        if (position == RecyclerView.NO_POSITION || position < count - 1) {
            outRect.set(0, 0, mSpace, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        int itemCount = state.getItemCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // No line is drawn after the last item or next to a view without a position.
            if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationX makes the line follow items while they are animated.
            int gapLeft = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            // The line is centred in the gap. For example, a space of 20 and a width of 2 gives
            // left = gapLeft + 9. An odd difference rounds toward the left.
            int left = gapLeft + (mSpace - mLineWidth) / 2;
            int right = left + mLineWidth;
            // A drawable takes precedence over the colour. It is stretched to the line width and
            // to the height inside the padding.
            if (mDrawable != null) {
                mDrawable.setBounds(left, top, right, bottom);
                mDrawable.draw(c);
            } else if (mLineWidth > 0) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
