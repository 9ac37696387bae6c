/*
 * A ListView that sets its own width to that of its widest attached child and forces every child's
 * layout width to match. The width found first is kept unless setListWidth supplies one.
 */
package com.lanvilio.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class WrapListView extends ListView {
    private int mWidth = 0;

    public WrapListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrapListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int width = mWidth;

        // The children are measured again here, so their measured widths are current for the
        // comparison below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // Width is computed from the widest child only once, unless set explicitly
        if (mWidth == 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                width = Math.max(width, childWidth);

            }
            // With no children attached the width stays 0, so the scan repeats on the next
            // measure.
            mWidth = width;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().width = mWidth;
        }

        setMeasuredDimension(mWidth, height);
    }

    /**
     * A non-zero width skips the scan in onMeasure, and passing 0 turns the scan back on for the
     * next measure.
     */
    protected void setListWidth(int width) {
        mWidth = width;
        System.out.println("setWidth");
    }

}
