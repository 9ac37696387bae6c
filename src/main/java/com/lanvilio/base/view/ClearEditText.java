package com.lanvilio.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Edit box with a clear button at its right end, shown while it has focus and text. Tapping the
 * button empties the box.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    private OnFocusChangeListener mOuterFocusListener;
    private boolean mHasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable (order is left, top, right,
        // bottom). A right drawable from the layout becomes the clear icon; the built-in one is
        // used only when there is none.
        Drawable right = getCompoundDrawables()[2];
        mClearDrawable = right != null ? right : new ClearDrawable(getTextSize());
        // setCompoundDrawables draws a drawable at its bounds, so the bounds are set once here, at
        // the intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // This goes to super because the override below only stores the outer listener and would
        // never register this one.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // the box needs the focus events itself, the outer listener gets them passed on
        mOuterFocusListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a right drawable being shown makes the tap zone live, so the icon has to be visible
        // for a tap to clear the box.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int left = getWidth() - getTotalPaddingRight();
            // The tap zone runs from where the right padding area starts to the inner edge of the
            // plain padding: the icon plus its drawable padding.
            if (event.getX() > left && event.getX() < getWidth() - getPaddingRight()) {
                // Emptying the box fires onTextChanged, which hides the icon while the box has
                // focus.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mHasFocus = hasFocus;
        setClearIconVisible(hasFocus && length() > 0);
        if (mOuterFocusListener != null) {
            mOuterFocusListener.onFocusChange(v, hasFocus);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        // Without focus the icon stays hidden, even when text is set from code.
        if (mHasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * A grey circle with a cross, used when the layout gives no right drawable.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;

        ClearDrawable(float textSize) {
            // The icon is square, at least 24 px. A text size of 40 px gives a 40 x 40 icon.
            mSize = Math.max(24, (int) textSize);
        }

        @Override
        public void draw(Canvas canvas) {
            // The radius comes from the bounds width, so the bounds are expected to be square.
            // With r = 20, the cross reaches d = 8 from the centre and the stroke is 4 wide.
            float r = getBounds().width() / 2f;
            float cx = getBounds().centerX();
            float cy = getBounds().centerY();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(0xbb, 0xbb, 0xbb));
            canvas.drawCircle(cx, cy, r, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(r / 5f);
            float d = r / 2.5f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }
}
