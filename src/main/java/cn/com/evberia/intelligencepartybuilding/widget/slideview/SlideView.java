package cn.com.evberia.intelligencepartybuilding.widget.slideview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Slide-to-verify bar: the user drags the thumb from the left end to the right end. Released at
 * the end, the bar shows it is verified and the listener fires once; released earlier, the thumb
 * slides back. {@link #setRest()} puts it back to the start.
 * <p>
 * Layout attributes (optional): android:src for the thumb image, android:text for the hint.
 */
public class SlideView extends FrameLayout {
    private static final int TRACK_COLOR = 0xFFE8E8E8;
    private static final int FILL_COLOR = 0xFF7AC23C;
    private static final int HINT_COLOR = 0xFF999999;
    private static final int THUMB_COLOR = Color.WHITE;
    private static final String DEFAULT_HINT = "请按住滑块，拖动到最右边";
    private static final String DONE_HINT = "验证通过";
    private static final long BACK_DURATION = 200;

    private Context mContext;
    private TextView mHintView;
    private View mFillView;
    private ImageView mThumbView;
    private Drawable mDefaultButtonImage;
    private CharSequence mHint = DEFAULT_HINT;

    private boolean mDragging;
    private boolean mCompleted;
    private float mDownX;
    private float mStartTranslation;
    private ValueAnimator mBackAnimator;
    private OnSlideCompleteListener mListener;

    public interface OnSlideCompleteListener {
        void onSlideComplete(SlideView slideView);
    }

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initAttrs must run second because it writes into the views built by initView.
        initView();
        initAttrs(attrs);
    }

    private void initView() {
        setMinimumHeight(dp2px(44));
        GradientDrawable track = new GradientDrawable();
        track.setColor(TRACK_COLOR);
        track.setCornerRadius(dp2px(4));
        setBackground(track);

        mFillView = new View(mContext);
        GradientDrawable fill = new GradientDrawable();
        fill.setColor(FILL_COLOR);
        fill.setCornerRadius(dp2px(4));
        mFillView.setBackground(fill);
        // Width starts at 0; moveThumb grows it with the thumb.
        addView(mFillView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));

        mHintView = new TextView(mContext);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setTextColor(HINT_COLOR);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintView.setText(mHint);
        addView(mHintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mThumbView = new ImageView(mContext);
        mThumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setColor(THUMB_COLOR);
        thumb.setCornerRadius(dp2px(4));
        thumb.setStroke(dp2px(1), 0xFFDDDDDD);
        mThumbView.setBackground(thumb);
        Drawable arrow = ContextCompat.getDrawable(mContext,
                android.support.v7.appcompat.R.drawable.abc_ic_arrow_drop_right_black_24dp);
        if (arrow != null) {
            arrow = DrawableCompat.wrap(arrow.mutate());
            DrawableCompat.setTint(arrow, HINT_COLOR);
        }
        // Kept so setRest can restore it. It is null if the drawable cannot be loaded.
        mDefaultButtonImage = arrow;
        mThumbView.setImageDrawable(arrow);
        LayoutParams thumbParams = new LayoutParams(dp2px(52), ViewGroup.LayoutParams.MATCH_PARENT);
        thumbParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        addView(mThumbView, thumbParams);
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Each lookup uses a one-entry array, so index 0 is that attribute.
        TypedArray a = mContext.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        Drawable src = a.getDrawable(0);
        a.recycle();
        if (src != null) {
            mDefaultButtonImage = src;
            mThumbView.setImageDrawable(src);
        }
        a = mContext.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        // An empty text keeps the default hint.
        if (!TextUtils.isEmpty(text)) {
            mHint = text;
            mHintView.setText(text);
        }
    }

    public void setOnSlideCompleteListener(OnSlideCompleteListener listener) {
        mListener = listener;
    }

    /**
     * Image shown on the thumb (until {@link #setRest()}).
     */
    public void setButtonImage(Drawable drawable) {
        mThumbView.setImageDrawable(drawable);
    }

    /**
     * Back to the start: thumb on the left, default image, hint text, enabled.
     */
    public void setRest() {
        if (mBackAnimator != null) {
            mBackAnimator.cancel();
        }
        mCompleted = false;
        mDragging = false;
        mThumbView.setImageDrawable(mDefaultButtonImage);
        mHintView.setText(mHint);
        mHintView.setTextColor(HINT_COLOR);
        setEnabled(true);
        moveThumb(0);
    }

    private float maxTranslation() {
        // This is the thumb's travel. At width 300 px with no padding and a 156 px thumb, it is
        // 144. It is 0 before layout, or when the thumb fills the track.
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - mThumbView.getWidth());
    }

    private void moveThumb(float translation) {
        mThumbView.setTranslationX(translation);
        ViewGroup.LayoutParams params = mFillView.getLayoutParams();
        // The fill reaches the thumb's middle so its end is hidden under the thumb. At translation
        // 100 with a 156 px thumb, the width is 178. At rest it is 0, so no fill shows.
        params.width = (int) (translation + mThumbView.getWidth() / 2f);
        if (translation <= 0) {
            params.width = 0;
        }
        mFillView.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch comes here, so the thumb and hint views never receive events of their own.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once completed, touches are ignored until setRest clears mCompleted.
        if (!isEnabled() || mCompleted) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb's drawn left edge is its layout position plus its translation. A press
                // outside it returns false, so the rest of that gesture is not delivered.
                float thumbLeft = mThumbView.getLeft() + mThumbView.getTranslationX();
                float thumbRight = thumbLeft + mThumbView.getWidth();
                if (event.getX() < thumbLeft || event.getX() > thumbRight) {
                    return false;
                }
                if (mBackAnimator != null) {
                    mBackAnimator.cancel();
                }
                mDragging = true;
                mDownX = event.getX();
                mStartTranslation = mThumbView.getTranslationX();
                // Keeps scrolling parents from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Movement is relative to the grab point, so the thumb does not jump under the
                    // finger.
                    float translation = mStartTranslation + event.getX() - mDownX;
                    moveThumb(Math.max(0, Math.min(maxTranslation(), translation)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    float max = maxTranslation();
                    // 拖到最右端（留 2dp 误差）才算验证通过
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && max > 0
                            && mThumbView.getTranslationX() >= max - dp2px(2)) {
                        complete();
                    } else {
                        slideBack();
                    }
                    // Each finished drag is reported as a click, whether or not it completed.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void complete() {
        mCompleted = true;
        // Snaps to the exact end, since the release may have stopped up to 2 dp short.
        moveThumb(maxTranslation());
        mHintView.setText(DONE_HINT);
        mHintView.setTextColor(Color.WHITE);
        if (mListener != null) {
            // Fires once per completion, because mCompleted blocks further drags until setRest.
            mListener.onSlideComplete(this);
        }
    }

    private void slideBack() {
        // Starts from wherever the finger let go. A new press or setRest cancels it, leaving the
        // thumb where it stopped.
        mBackAnimator = ValueAnimator.ofFloat(mThumbView.getTranslationX(), 0);
        mBackAnimator.setDuration(BACK_DURATION);
        mBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveThumb((Float) animation.getAnimatedValue());
            }
        });
        mBackAnimator.start();
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
