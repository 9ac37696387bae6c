package cn.com.evberia.intelligencepartybuilding.widget.good;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * "+1" effect: a short text pops up above a view, rises and fades out, then goes away by itself.
 */
public class GoodView extends PopupWindow {
    /**
     * Alpha byte is FF, so the text starts fully opaque before the fade.
     */
    private static final int DEFAULT_TEXT_COLOR = 0xFFD81E06;
    private static final int DEFAULT_TEXT_SIZE_SP = 18;
    private static final int DISTANCE_DP = 60;
    private static final long DURATION = 800;

    private Context mContext;
    private TextView mTextView;
    private int mDistance;
    private AnimatorSet mAnimator;

    public GoodView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        mDistance = dp2px(DISTANCE_DP);
        mTextView = new TextView(mContext);
        mTextView.setTextColor(DEFAULT_TEXT_COLOR);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP);
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mTextView.setIncludeFontPadding(false);
        setContentView(mTextView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is tall enough for the whole rise plus one line of text. With DISTANCE_DP 60
        // and a text size of 18 sp, the height is 60 + 26 = 86 dp.
        setHeight(mDistance + dp2px(DEFAULT_TEXT_SIZE_SP + 8));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
        // Without this, a window placed partly above the top of the screen would be pushed back
        // inside it.
        setClippingEnabled(false);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    /**
     * Shows the text just above {@code anchor}, centred on it, and plays the rise-and-fade.
     */
    public void show(View anchor) {
        // A popup cannot be shown against a view that is not attached to a window, so this is a
        // silent no-op.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // The window is WRAP_CONTENT and not yet laid out, so the text is measured here to get the
        // width used to centre it on the anchor.
        mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int textWidth = mTextView.getMeasuredWidth();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + anchor.getWidth() / 2 - textWidth / 2;
        // Puts the window's bottom edge at the anchor's vertical middle. The text is
        // bottom-aligned, so it starts there and rises from that point.
        int y = location[1] - getHeight() + anchor.getHeight() / 2;
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        } else {
            // When already showing, the window just moves; -1 keeps the current width and height.
            update(x, y, -1, -1);
        }
        startAnimation();
    }

    private void startAnimation() {
        if (mAnimator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would dismiss the window just shown.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        // A cancelled run leaves the text part-risen and part-faded, so it is reset first.
        mTextView.setTranslationY(0);
        mTextView.setAlpha(1f);
        ObjectAnimator rise = ObjectAnimator.ofFloat(mTextView, "translationY", 0, -mDistance);
        ObjectAnimator fade = ObjectAnimator.ofFloat(mTextView, "alpha", 1f, 0f);
        mAnimator = new AnimatorSet();
        mAnimator.playTogether(rise, fade);
        mAnimator.setDuration(DURATION);
        // Each run ends by dismissing the popup, so one show lasts DURATION unless a new show
        // restarts it.
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShowing()) {
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mAnimator.start();
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
