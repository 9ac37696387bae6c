/*
 * Base activity that reports each lifecycle callback through the abstract println, keeps a static
 * registry of live instances, and forwards touch events to an AutoHideIMEHelper. The final
 * onCreate runs beforeCreate, then the platform onCreate, then onCreateCustom, which registers the
 * instance under its toString key and enables the helper; onDestroy removes that key. The static
 * finishAll, moveToBackAll and getInstanceCount walk the registry and skip entries whose activity
 * has been collected. isVisible is true only between onResume and onPause.
 */
package com.lanvilio.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class YlCompatActivity extends AppCompatActivity {
    public final static int RESULT_ERROR = -200;
    private static final String TAG = YlCompatActivity.class.getSimpleName();
    /**
     * Static, so every subclass shares one map; entries hold weak references, so a registry entry
     * alone does not keep an activity alive, but the key stays until onDestroy removes it.
     */
    protected static Map<String, WeakReference<Activity>> mActivityStack
            = new HashMap<String, WeakReference<Activity>>();
    protected AutoHideIMEHelper mAutoHideIMEHelper;

    private boolean isVisible = false;

    protected boolean checkNativeInit() {
        return true;
    }

    /**
     * Called at the start of onCreate, before super.onCreate
     *
     * @param savedInstanceState
     */
    protected void beforeCreate(Bundle savedInstanceState) {
    }

    @Override
    public String toString() {
        // This string is the registry key, so an override must stay stable from onCreateCustom to
        // onDestroy, or removal misses and a stale entry remains.
        return getClass().getName() + "@" + Integer.toHexString(hashCode());
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        println("onAttachFragment");
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        println("onCreate:" + this);
        onCreateCustom(savedInstanceState);
    }

    /**
     * An override that skips super leaves the activity unregistered, so finishAll and
     * moveToBackAll never reach it, and leaves the helper null, so touches are not forwarded.
     */
    protected void onCreateCustom(Bundle savedInstanceState) {
        mActivityStack.put(toString(), new WeakReference<Activity>(this));

        mAutoHideIMEHelper = new AutoHideIMEHelper(this);
        mAutoHideIMEHelper.setEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        println("onStart:" + this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        println("onResume:" + this);
        isVisible = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        println("onAttachedToWindow:" + this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        println("onPause:" + this);
        isVisible = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        println("onStop:" + this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same toString key as registration; if the activity was never registered this
        // does nothing.
        mActivityStack.remove(toString());
        println("ActivityStack : " + mActivityStack.size());

        println("onDestroy:" + this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        println("onDetachedFromWindow:" + this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        println("onRestart:" + this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        println("onActivityResult:" + this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        println("onNewIntent:" + this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        println("onSaveInstanceState:" + this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        println("onRestoreInstanceState:" + this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        println("onConfigurationChanged:" + this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        println("onLowMemory:" + this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        println("onBackPressed:" + this);
    }

    protected abstract void println(String text);

    /**
     * 关闭所有Activity
     */
    public static void finishAll() {
        // Nothing is removed here; each entry disappears only when its activity reaches onDestroy,
        // and cleared references are skipped but keep their keys.
        for (String key : mActivityStack.keySet()) {
            WeakReference<Activity> activity = mActivityStack.get(key);
            if (activity != null) {
                if (activity.get() != null) {
                    activity.get().finish();
                }
            }
        }
    }

    /**
     * 将所有Activity移到后台
     */
    public static void moveToBackAll() {
        for (String key : mActivityStack.keySet()) {
            WeakReference<Activity> activity = mActivityStack.get(key);
            if (activity != null) {
                if (activity.get() != null) {
                    // Passing true moves the task back even when this activity is not the task
                    // root.
                    activity.get().moveTaskToBack(true);
                }
            }
        }
    }

    /**
     * Counts only live entries whose runtime class equals me's exact class, so subclasses do not
     * count; for example two instances of me's class plus one other activity give 2.
     */
    public static int getInstanceCount(YlCompatActivity me) {
        int result = 0;
        for (String key : mActivityStack.keySet()) {
            WeakReference<Activity> activity = mActivityStack.get(key);
            if (activity != null) {
                if (activity.get() != null) {
                    Activity activity1 = activity.get();
                    if (activity1 != null && activity1.getClass().equals(me.getClass())) {
                        result++;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 触屏事件处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The helper is null until onCreateCustom runs; either way the event always goes on to the
        // platform dispatch.
        if (mAutoHideIMEHelper != null)
            mAutoHideIMEHelper.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 关闭键盘事件
     */
    public static void closeInputMethod(YlCompatActivity activity) {
        // The window token comes from the focused view, so with no focus there is nothing to hide
        // from and the call returns quietly.
        if (activity == null || activity.getCurrentFocus() == null)
            return;

        InputMethodManager mInputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = mInputMethodManager.isActive();
        if (isOpen) {
            mInputMethodManager.hideSoftInputFromWindow(activity
                            .getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void openActivity(Class<?> pClass) {
        startActivity(new Intent(this, pClass));
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        // A null bundle starts the activity with no extras instead of failing.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }
}
