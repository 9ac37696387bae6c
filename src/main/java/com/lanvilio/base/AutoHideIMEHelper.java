/*
 * Hides the soft keyboard and clears focus when the user touches outside any editable or exempt
 * view. Touches reach it only through dispatchTouchEvent, and nothing happens until
 * setEnabled(true). In the default click mode each event feeds a GestureDetector whose
 * single-tap-up callback does the work; in touch-down mode ACTION_DOWN triggers it at once. Before
 * hiding, the visible view tree is searched for EditTexts, views tagged TAG_IGNORE_HIDE_IME and
 * views whose id is in the ignore set, and a touch inside any of them leaves the keyboard up.
 */
package com.lanvilio.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AutoHideIMEHelper {
    public static final String TAG_IGNORE_HIDE_IME = "com.lanvilio.ignoreHideIme";

    // IME hidden timing
    public static final int DISMISS_TYPE_CLICK = 0;
    public static final int DISMISS_TYPE_TOUCH_DOWN = 1;
    private Activity mActivity;
    private GestureDetector mGestureDetector;
    /**
     * Returns false so the detector never claims the tap; in touch-down mode this callback does
     * nothing, since that mode acts on ACTION_DOWN directly.
     */
    private GestureDetector.OnGestureListener mGestureLsnr = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mDismissType == DISMISS_TYPE_CLICK) {
                adjustInput(e);
            }
            return false;
        }
    };
    private int mDismissType = DISMISS_TYPE_CLICK;
    private HashSet<Integer> mIgnoredViewIds;
    /**
     * The flag for enable automatic hide IME.<br>
     * <p>
     * Notice: Take care of menu's copy、cut、paste，these menu lead to TextView before dispatch touch event,
     * So you should call {@link #addIgnoreViewId(int)} to add the Ids in this flag.
     */
    private boolean mEnabled = false;

    public AutoHideIMEHelper(Activity activity) {
        mActivity = activity;
        // The set is seeded with the copy, cut, paste and select-all menu ids, so picking one of
        // those text actions does not close the keyboard.
        mIgnoredViewIds = new HashSet<Integer>();
        mGestureDetector = new GestureDetector(mActivity, mGestureLsnr);

        // special viewids
        mIgnoredViewIds.add(android.R.id.copy);
        mIgnoredViewIds.add(android.R.id.cut);
        mIgnoredViewIds.add(android.R.id.paste);
        mIgnoredViewIds.add(android.R.id.selectAll);
    }

    public void setEnabled(boolean enable) {
        mEnabled = enable;
    }

    public void setDismissInputType(int type) {
        mDismissType = type;
    }

    /**
     * Add the viewIds which ignore the tips dialog.<br>
     * If click that view, IME will not be dismissed.<br>
     *
     * @param viewId
     */
    public void addIgnoreViewId(int viewId) {
        mIgnoredViewIds.add(viewId);
    }

    private void adjustInput(MotionEvent ev) {
        View focused = mActivity.getCurrentFocus();
        // Acts only when some view holds focus and the touch misses every exempt view; focus is
        // then cleared too, so the field does not stay focused once the keyboard is gone.
        if (null != focused &&
                !isTouchedOnIgnoreIMEViews(ev)) {
            InputMethodManager inputManager =
                    (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            focused.clearFocus();
        }
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        if (!mEnabled) return;

        if (DISMISS_TYPE_TOUCH_DOWN == mDismissType && MotionEvent.ACTION_DOWN == ev.getAction()) {
            adjustInput(ev);
        } else {
            mGestureDetector.onTouchEvent(ev);
        }
    }

    private boolean isTouchedOnIgnoreIMEViews(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        List<View> ignoredViews = new ArrayList<>();
        getIgnoreIMEViews(mActivity.getWindow().getDecorView(), ignoredViews);

        if (ignoredViews.size() == 0) {
            return false;
        }
        Rect r = new Rect();
        int[] location = new int[2];
        // Example: a view at window location (100, 200) sized 300 by 80 gives the rect 100,200 to
        // 400,280, and a raw touch at (150, 250) falls inside it, keeping the keyboard.
        // Rect.contains counts the left and top edges but not the right and bottom ones.
        for (View view : ignoredViews) {
            view.getLocationInWindow(location);
            r.left = location[0];
            r.top = location[1];
            r.right = r.left + view.getWidth();
            r.bottom = r.top + view.getHeight();

            if (r.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    private void getIgnoreIMEViews(View root, List<View> resList) {
        // A view that is not VISIBLE is skipped along with its whole subtree. A ViewGroup is only
        // descended into, so a tag or ignored id set on a ViewGroup itself is never checked.
        if (root.getVisibility() != View.VISIBLE) return;
        if (root instanceof EditText) {
            resList.add(root);
        } else if (root instanceof ViewGroup) {
            ViewGroup parent = ((ViewGroup) root);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                getIgnoreIMEViews(parent.getChildAt(i), resList);
            }
        } else if (TAG_IGNORE_HIDE_IME.equals(root.getTag())) {
            resList.add(root);
        } else if (mIgnoredViewIds.contains(root.getId())) {
            resList.add(root);
        }


    }
}
