/*
 * Draws a vertical bar 15dp wide and 80dp tall: a rounded grey track, a coloured fill rising from
 * the bottom in proportion to a weight, and a label turned 90 degrees across the bar's centre.
 * Callers pass the fill fraction, label and colour to setWeight, which stores them, builds the
 * rectangles and asks for a redraw. When the parent gives no exact size, onMeasure falls back to
 * the bar's own size. On Lollipop and later onDraw computes the rectangles itself; on older
 * platforms it draws the ones setWeight built, so setWeight must run before the first draw there.
 */
package cn.com.evberia.intelligencepartybuilding.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;

import io.dcloud.H5B1841EE.R;

public class VerticalChart extends View {
    Paint bgPaint;
    Paint mPaint;
    Paint TextPaint;
    /**
     * Fraction of the height filled, measured from the bottom; nothing here clamps it to 0..1.
     */
    float weigth = 0f;
    String text = "";
    Context mContext;
    RectF rectF1, rectF2;

    public VerticalChart(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public VerticalChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public VerticalChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(ContextCompat.getColor(mContext, R.color.dcdcdc));
        bgPaint.setStrokeWidth(UIUtils.dip2Px(mContext,15));
        bgPaint.setStyle(Paint.Style.FILL);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.D50018));
        mPaint.setStrokeWidth(UIUtils.dip2Px(mContext,15));
        mPaint.setStyle(Paint.Style.FILL);
        TextPaint = new Paint();
        TextPaint.setStrokeWidth(5);
        TextPaint.setAntiAlias(true);
        TextPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        TextPaint.setStyle(Paint.Style.FILL);
        TextPaint.setTextAlign(Paint.Align.CENTER);
        TextPaint.setTextSize(UIUtils.dip2Px(mContext, 13));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidthOrHeight(widthMeasureSpec, DIMEN_15);
        int height = measureWidthOrHeight(heightMeasureSpec, DIMEN_80);
        setMeasuredDimension(width, height);
    }

    /**
     * order measure width or height
     * 获取width,height 方法
     *
     * @param measureSpec 源数值
     * @return 1.如果是精确值,就直接返回精确值
     *          2.如果是AT_MOST,就取默认值和最大值中的较小值
     *          3.否则返回默认值
     */
    private int measureWidthOrHeight(int measureSpec, int defaultDp) {
        UIUtils.dip2Px(mContext, 15);
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int width = specSize;
        // Without an exact size the view asks for the bar's own size: 15dp wide, 80dp tall.
        if (specMode != MeasureSpec.EXACTLY) {
            int suggestMinimumSize = UIUtils.dip2Px(mContext, defaultDp);
            if (specMode == MeasureSpec.AT_MOST) {
                // AT_MOST caps the default at the parent's limit, e.g. a 50dp height limit against
                // the 80dp default gives 50dp.
                width = Math.min(suggestMinimumSize, specSize);
            } else {
                // Measure not specified.
                width = suggestMinimumSize;
            }
        }

        result = width;
        return result;
    }

    public void setWeight(float progress, String text, String colorStr) {
        weigth = progress;
        this.text = text;
        try {
            // Color.parseColor throws on an unparseable string; the catch then also skips building
            // both rectangles, so they keep their previous values while weight and text are
            // already updated.
            mPaint.setColor(Color.parseColor(colorStr));
            rectF1 = new RectF(0, 0, UIUtils.dip2Px(mContext, DIMEN_15), UIUtils.dip2Px(mContext, DIMEN_80));
            // The fill's top sits at height*(1-weight), e.g. weight 0.25 on 80dp puts the top at
            // 60dp, leaving the lower 20dp filled.
            rectF2 = new RectF(0, UIUtils.dip2Px(mContext, DIMEN_80) * (1 - weigth), UIUtils.dip2Px(mContext, DIMEN_15), UIUtils.dip2Px(mContext, DIMEN_80));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        invalidate();
    }

    /**
     * Bar width and height in dp, converted to pixels wherever they are used.
     */
    private static final int DIMEN_15 = 15;
    private static final int DIMEN_80 = 80;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The float-coordinate overload of drawRoundRect exists only from Lollipop, so older
        // versions use the RectF overload with the prebuilt rectangles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(0, 0, UIUtils.dip2Px(mContext, DIMEN_15), UIUtils.dip2Px(mContext, DIMEN_80), 10, 10, bgPaint);
            float hh = UIUtils.dip2Px(mContext, DIMEN_80);
            canvas.drawRoundRect(0, hh * (1 - weigth), UIUtils.dip2Px(mContext, DIMEN_15), UIUtils.dip2Px(mContext, DIMEN_80), 10, 10, mPaint);
        } else {
            canvas.drawRoundRect(rectF1, 10, 10, bgPaint);
            canvas.drawRoundRect(rectF2, 10, 10, mPaint);
        }
        // Half of |ascent+descent| shifts the y coordinate so the text's visual middle, not its
        // baseline, lands on the centre point.
        float baseline = Math.abs(TextPaint.ascent() + TextPaint.descent()) / 2;
        // Rotating about the bar's centre turns the text to run along the bar; with centre
        // alignment the label stays centred after the turn.
        canvas.rotate(90, UIUtils.dip2Px(mContext, DIMEN_15) / 2, UIUtils.dip2Px(mContext, DIMEN_80) / 2);
        canvas.drawText(text, UIUtils.dip2Px(mContext, DIMEN_15) / 2, UIUtils.dip2Px(mContext, DIMEN_80) / 2 + baseline, TextPaint);
    }
}
