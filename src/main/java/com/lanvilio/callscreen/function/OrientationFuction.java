/*
 * Switches the activity between sensor portrait and sensor landscape, either when the change
 * button is tapped or automatically from device tilt reported by an OrientationEventListener. A
 * subclass supplies the elements and must call create() so init() can attach the click handlers,
 * and start() and stop() turn the sensor listener on and off. A lock flag, toggled by the lock
 * button, blocks both manual and sensor-driven switching and is passed to onScreenLockChange.
 * isLandscape holds the layout last requested, and every switch also posts a talk event to
 * TalkManager.
 */
package com.lanvilio.callscreen.function;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;

import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;
import com.lanvilio.callscreen.TalkManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class OrientationFuction extends BaseFunction<OrientationFuction.Condition, OrientationFuction.Elements, OrientationFuction.Result>
        implements View.OnClickListener {

    private static final String TAG = "OrientationFuction";

    /**
     * Coarse orientation buckets kept in mOrientation; onScreenOrientationChange maps 0 and 180 to
     * portrait and 90 and 270 to landscape.
     */
    private final int ORIENTATION_0 = 0;
    private final int ORIENTATION_90 = 1;
    private final int ORIENTATION_180 = 2;
    private final int ORIENTATION_270 = 3;

    private Activity mActivity;
    private OrientationEventListener mOrientationEventListener;

    /**
     * Layout last requested by this class; it starts false, so the activity is assumed to begin in
     * portrait.
     */
    private boolean isLandscape;                    //横屏
    /**
     * Read by the sensor callback and by the click handling; while it is true no orientation
     * switch happens.
     */
    private AtomicBoolean mIsLock = new AtomicBoolean(false);       //重力是否锁定

    /**
     * Last accepted bucket; it starts at ORIENTATION_0, so a first reading near 0 degrees triggers
     * nothing.
     */
    private int mOrientation = 0;

    /**
     * Only builds the sensor listener; it stays inactive until start() is called.
     */
    public OrientationFuction(Activity activity) {
        mActivity = activity;
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new OrientationEventListener(mActivity) {
                @Override
                public void onOrientationChanged(int i) {
                    orientationChange(i);
                }
            };
        }
    }

    public void start() {
        mOrientationEventListener.enable();
    }

    public void stop() {
        mOrientationEventListener.disable();
    }

    public abstract void onScreenLockChange(boolean isLock);

    public Boolean getIsLock() {
        return Boolean.valueOf(mIsLock.get());
    }

    @Override
    public void init() {
        mElements.changeOrientationBtn.setOnClickListener(this);
        mElements.lockOrientationBtn.setOnClickListener(this);
    }

    /**
     * While locked, the callback still fires but with needFreshMenu left false; the condition's
     * orientation is only logged.
     */
    @Override
    public void doJob(int sysStatus, final Callback<Result> callback) {
        Condition condition = getCondition();
        Result result = new Result();
        YLog.i(TAG, "doJob isLandscape : " + (condition.orientation == Configuration.ORIENTATION_LANDSCAPE));
        if (mIsLock.get()) {
            callback.onResult(result);
            return;
        }
        result.needFreshMenu = true;
        callback.onResult(result);

    }

    @Override
    public void onClick(View v) {
        // The change button flips the current layout unless the screen is locked, in which case a
        // toast asks the user to unlock first.
        if (v == mElements.changeOrientationBtn) {
            if (mIsLock.get()) {
                ToastUtil.toast(mActivity, R.string.tk_please_unlock);
            } else {
                isLandscape = !isLandscape;
                changeOrientation(isLandscape);
            }
        } else if (v == mElements.lockOrientationBtn) {
            toggleScreenLock();
        }
    }

    /**
     * Flips the lock, swaps the lock button background to match the new state, then reports the
     * state to the subclass.
     */
    public void toggleScreenLock() {
        mIsLock.set(!mIsLock.get());
        if (mIsLock.get()) {
            mElements.lockOrientationBtn.setBackgroundResource(mElements.screenlockRes);
        } else {
            mElements.lockOrientationBtn.setBackgroundResource(mElements.screenUnlockRes);
        }
        onScreenLockChange(mIsLock.get());
    }

    /**
     * degree is the sensor angle in 0 to 359, or -1 when the device lies flat; flat readings are
     * ignored, and so is everything while locked.
     */
    private void orientationChange(int degree) {
        if (degree == -1 || mIsLock.get()) {
            return;
        }
        int lastOrientation = mOrientation;
        // Only readings within 10 degrees of a right angle count; angles between the bands return
        // early and keep the previous bucket, which prevents flicker. Example: 85 gives
        // ORIENTATION_90, 45 changes nothing, and 355 gives ORIENTATION_0.
        if (degree > 350 || degree < 10) {
            mOrientation = ORIENTATION_0;
        } else if (degree > 80 && degree < 100) {
            mOrientation = ORIENTATION_90;
        } else if (degree > 170 && degree < 190) {
            mOrientation = ORIENTATION_180;
        } else if (degree > 260 && degree < 280) {
            mOrientation = ORIENTATION_270;
        } else {
            return;
        }
        // Only a change of bucket acts, so a manual choice made with the button holds until the
        // device moves into a different band.
        if (lastOrientation != mOrientation) {
            onScreenOrientationChange();
        }
    }

    private void onScreenOrientationChange() {
        switch (mOrientation) {
            case ORIENTATION_0:
            case ORIENTATION_180:
                // Requests a change only when the device pose disagrees with isLandscape, so no
                // request is made when the layout already matches.
                if (isLandscape) {
                    changeOrientation(false);
                    Log.i(TAG, "onScreenOrientationChange 0 / 180");
                }
                break;
            case ORIENTATION_90:
            case ORIENTATION_270:
                if (!isLandscape) {
                    changeOrientation(true);
                    Log.i(TAG, "onScreenOrientationChange 90 / 270");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换竖屏或横屏
     */
    private void changeOrientation(boolean isLandscape) {
        // The sensor variants allow either landscape direction or either portrait direction; event
        // 15 is posted for landscape and 14 for portrait.
        if (isLandscape) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            TalkManager.getInstance().postTalkEvent(15, null);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            TalkManager.getInstance().postTalkEvent(14, null);
        }
        // Keeps the field in step when the sensor path calls this, because that path does not set
        // isLandscape itself.
        this.isLandscape = isLandscape;
        YLog.i(TAG, "changeOrientation isLandscape : " + isLandscape);
    }

    /**
     * Views and drawable ids supplied by the subclass through getElements(); both button fields
     * must be non-null before init() runs.
     */
    public class Elements {
        public Activity context;
        public ImageView changeOrientationBtn;
        public ImageView lockOrientationBtn;
        public int jump2LandscapeRes;
        public int jump2PortraitRes;
        public int screenlockRes;
        public int screenUnlockRes;
    }

    public class Condition {
        public int orientation;
    }

    public class Result {
        public boolean needFreshMenu = false;
        public int orientation;
    }
}
