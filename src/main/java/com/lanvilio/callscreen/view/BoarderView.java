package com.lanvilio.callscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A thin frame drawn on top of a small video window; it takes no touches.
 */
public class BoarderView extends View {
    /**
     * ARGB value: white at partial alpha, so the frame stays lighter than the video under it.
     */
    private static final int BORDER_COLOR = 0x99FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BoarderView(Context context) {
        this(context, null);
    }

    public BoarderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(BORDER_COLOR);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        setWillNotDraw(false);
        // Not clickable or focusable, so touches on the frame go through to the small window's
        // other views.
        setClickable(false);
        setFocusable(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on the rectangle's edge, so it is inset by half its width to keep
        // the whole line in bounds, e.g. a 3 px stroke is inset 1.5 px.
        float half = mPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mPaint);
    }
}
