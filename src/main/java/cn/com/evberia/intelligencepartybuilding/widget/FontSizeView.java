package cn.com.evberia.intelligencepartybuilding.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Font size slider: a line with {@link #TOTAL} stops and a round thumb. The user drags or taps the
 * thumb to a stop; when the finger lifts the thumb snaps to the nearest stop and the listener gets
 * its index (0 = smallest). Stop 1 is the standard size.
 */
public class FontSizeView extends View {
    /** Number of stops. */
    public static final int TOTAL = 6;
    /** The stop labelled as the standard size. */
    public static final int STANDARD_POSITION = 1;

    private static final int LINE_COLOR = 0xFF999999;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int THUMB_COLOR = Color.WHITE;
    private static final int THUMB_STROKE_COLOR = 0xFFDDDDDD;

    private Paint mLinePaint;
    private Paint mTextPaint;
    private Paint mThumbPaint;
    private Paint mThumbStrokePaint;

    /**
     * The slider starts on the standard stop.
     */
    private int mPosition = STANDARD_POSITION;
    /** Thumb centre while dragging, or -1 when resting on a stop. */
    private float mDragX = -1;
    private float mThumbRadius;
    private float mTickHeight;
    private float mSidePadding;
    private OnChangeCallbackListener onChangeCallbackListener;

    public interface OnChangeCallbackListener {
        void onChangeListener(int position);
    }

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mThumbRadius = dp2px(12);
        mTickHeight = dp2px(8);
        mSidePadding = dp2px(30);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(dp2px(1));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThumbPaint.setColor(THUMB_COLOR);
        mThumbPaint.setStyle(Paint.Style.FILL);
        mThumbPaint.setShadowLayer(dp2px(2), 0, dp2px(1), 0x33000000);

        mThumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThumbStrokePaint.setColor(THUMB_STROKE_COLOR);
        mThumbStrokePaint.setStyle(Paint.Style.STROKE);
        mThumbStrokePaint.setStrokeWidth(dp2px(1));
        setClickable(true);
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        this.onChangeCallbackListener = listener;
    }

    /**
     * Puts the thumb on a stop without telling the listener.
     */
    public void setDefaultPosition(int position) {
        // Out-of-range values are pinned to the ends. For example, 9 becomes 5 and -2 becomes 0.
        mPosition = clamp(position);
        mDragX = -1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken as given, even for wrap_content. The height defaults to 90dp.
        int height = resolveSize(dp2px(90), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float lineLeft() {
        return getPaddingLeft() + mSidePadding;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - mSidePadding;
    }

    /**
     * Six stops make five gaps. For example, a width of 1080 px with 30dp = 90 px sides gives a
     * line from 90 to 990 and 180 px per stop.
     */
    private float stopWidth() {
        return (lineRight() - lineLeft()) / (TOTAL - 1);
    }

    private float xOfPosition(int position) {
        return lineLeft() + stopWidth() * position;
    }

    private int positionOfX(float x) {
        float stop = stopWidth();
        // Before layout, or when the view is too narrow, the gap is not positive, and the current
        // stop is kept instead of dividing by it.
        if (stop <= 0) {
            return mPosition;
        }
        // Rounding picks the nearest stop. For example, with the numbers above, x = 378 is 1.6
        // stops along, so it snaps to stop 2.
        return clamp(Math.round((x - lineLeft()) / stop));
    }

    private float lineY() {
        // The line sits at two thirds of the height, leaving the upper part for the labels.
        return getHeight() * 2f / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = lineY();
        float left = lineLeft();
        float right = lineRight();
        canvas.drawLine(left, y, right, y, mLinePaint);
        for (int i = 0; i < TOTAL; i++) {
            float x = xOfPosition(i);
            canvas.drawLine(x, y - mTickHeight / 2, x, y + mTickHeight / 2, mLinePaint);
        }
        // 刻度上方文字：小 A、标准、大 A
        float textY = y - mThumbRadius - dp2px(10);
        mTextPaint.setTextSize(sp2px(14));
        canvas.drawText("A", xOfPosition(0), textY, mTextPaint);
        mTextPaint.setTextSize(sp2px(16));
        canvas.drawText("标准", xOfPosition(STANDARD_POSITION), textY, mTextPaint);
        mTextPaint.setTextSize(sp2px(22));
        canvas.drawText("A", xOfPosition(TOTAL - 1), textY, mTextPaint);

        // A drag position is clamped to the line and is never negative, so -1 can mark "resting on
        // a stop".
        float thumbX = mDragX >= 0 ? mDragX : xOfPosition(mPosition);
        canvas.drawCircle(thumbX, y, mThumbRadius, mThumbPaint);
        canvas.drawCircle(thumbX, y, mThumbRadius, mThumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The finger is clamped to the ends of the line, so the thumb never leaves it.
        float x = Math.max(lineLeft(), Math.min(lineRight(), event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Parents may not take the drag, so a scrolling container does not steal it.
                getParent().requestDisallowInterceptTouchEvent(true);
                mDragX = x;
                invalidate();
                // Returning true on DOWN is what delivers the MOVE and UP events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mDragX = -1;
                // The listener fires on every lift, even when the stop has not changed.
                selectPosition(positionOfX(x));
                getParent().requestDisallowInterceptTouchEvent(false);
                performClick();
                return true;
            // On cancel the thumb returns to its previous stop, and the listener is not called.
            case MotionEvent.ACTION_CANCEL:
                mDragX = -1;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectPosition(int position) {
        // The position arrives already clamped by positionOfX.
        mPosition = position;
        invalidate();
        if (onChangeCallbackListener != null) {
            onChangeCallbackListener.onChangeListener(position);
        }
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(TOTAL - 1, position));
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
