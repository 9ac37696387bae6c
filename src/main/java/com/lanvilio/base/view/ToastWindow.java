/*
 * Shows a short text message from an inflated toast layout, either as a system Toast centred with
 * a vertical offset or, when an activity is held, as a popup over that activity's content view
 * that dismisses itself after a delay. Both constructors build the view and the Toast the same way
 * and differ only in how the text is set. show() picks the path, and cancel() takes the same test
 * on mActivity so it hides whichever one show() displayed.
 */
package com.lanvilio.base.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilio.base.R;

public class ToastWindow {
    private Context mContext;
    private View mView;
    /**
     * Only the popup path uses this delay in milliseconds; the Toast path always uses LENGTH_LONG.
     */
    private long mDuration = 2000;

    private int mResId;
    private PopupWindow mWindow;
    private int mYOffset;
    private Activity mActivity;
    private Toast mToast;

    private static final boolean ENABLE_OVERRIDE_TOAST = false;

    public ToastWindow(Context context, int resId, long duration, int yOffset) {
        mContext = context;
        mResId = resId;
        mDuration = duration;
        mYOffset = yOffset;
        mView = LayoutInflater.from(mContext).inflate(R.layout.bs_yl_toast,
                null);
        TextView textView = (TextView) mView.findViewById(R.id.textView);
        textView.setText(mResId);
        // Measuring with unspecified specs gives the view its natural size before it is handed to
        // the Toast.
        mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mToast = new Toast(context);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(mView);
        mToast.setGravity(Gravity.CENTER, 0, yOffset);
    }

    public ToastWindow(Context context, String text, long duration, int yOffset) {
        mContext = context;
        mDuration = duration;
        mYOffset = yOffset;
        mView = LayoutInflater.from(mContext).inflate(R.layout.bs_yl_toast,
                null);
        TextView textView = (TextView) mView.findViewById(R.id.textView);
        textView.setText(text);
        mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mToast = new Toast(context);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(mView);
        mToast.setGravity(Gravity.CENTER, 0, yOffset);
    }

    public void cancel() {
        if (mActivity != null) {
            try {
                // Any exception from dismissing is ignored, so cancel() does not throw on this
                // path.
                mWindow.dismiss();
            } catch (Exception e) {
            }
        } else {
            mToast.cancel();
        }
    }

    public void show() {
        try {
            // A finishing activity is not used to host the popup, so the message falls back to the
            // Toast.
            if (mActivity != null && !mActivity.isFinishing()) {
                View parentView = mActivity.getWindow().getDecorView()
                        .findViewById(android.R.id.content);
                int[] location = new int[2];
                parentView.getLocationInWindow(location);
                // The content view's top within the window is added to the offset, e.g. a content
                // top of 72 px and mYOffset 100 shift the popup by 172 px from the centre.
                mWindow.showAtLocation(parentView, Gravity.CENTER, 0,
                        location[1] + mYOffset);
                // The self-dismissal is posted on the message view and runs cancel() after
                // mDuration milliseconds.
                mView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        cancel();
                    }
                }, mDuration);
            } else {
                mToast.show();
            }
        } catch (Exception e) {
        }
    }
}
