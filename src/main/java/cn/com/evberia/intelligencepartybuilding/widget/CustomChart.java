package cn.com.evberia.intelligencepartybuilding.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring chart of the score spread: the three largest score items and "其他", each an arc in
 * proportion to the sum of the four (red, yellow, blue, gray, matching the list legend).
 */
public class CustomChart extends View {
    private static final int[] COLORS = {0xFFE64340, 0xFFF8B62D, 0xFF3D8AF7, 0xFFBBBBBB};
    private static final int EMPTY_COLOR = 0xFFEEEEEE;

    private final float[] mValues = new float[4];
    private Paint mPaint;
    private RectF mRect = new RectF();
    private float mRingWidth;

    public CustomChart(Context context) {
        this(context, null);
    }

    public CustomChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRingWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
    }

    /**
     * Sets the four parts; negative values count as 0.
     */
    public void scale(float first, float second, float third, float others) {
        mValues[0] = Math.max(0, first);
        mValues[1] = Math.max(0, second);
        mValues[2] = Math.max(0, third);
        mValues[3] = Math.max(0, others);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // A view no larger than the ring width has no room for a ring, so nothing is drawn.
        if (size <= mRingWidth) {
            return;
        }
        // Centres a square in the padded area, inset by half the stroke because the stroke is
        // centred on the arc. For example, a 200 px square with a 36 px ring gives a 164 px oval
        // starting 18 px in.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + mRingWidth / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + mRingWidth / 2;
        mRect.set(left, top, left + size - mRingWidth, top + size - mRingWidth);

        float total = 0;
        for (float v : mValues) {
            total += v;
        }
        // When every part is 0, a full ring is drawn in EMPTY_COLOR.
        if (total <= 0) {
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawArc(mRect, 0, 360, false, mPaint);
            return;
        }
        // 从 12 点方向顺时针绘制
        float start = -90;
        for (int i = 0; i < mValues.length; i++) {
            // For example, values 30, 20, 10 and 40 (total 100) give 108°, 72°, 36° and 144°.
            float sweep = 360f * mValues[i] / total;
            // Zero parts are skipped and take no angle.
            if (sweep <= 0) continue;
            mPaint.setColor(COLORS[i]);
            canvas.drawArc(mRect, start, sweep, false, mPaint);
            start += sweep;
        }
    }
}
