/*
 * Base support-library fragment that reports its lifecycle through the abstract println and
 * requires a YlCompatActivity host, which it also exposes as mDelegate of type D. Each time a view
 * is created it re-binds the host, enables a fresh AutoHideIMEHelper on it and calls initView;
 * onDestroyView clears mDelegate again. onCreateView inflates getLayoutResID() when that is
 * nonzero. The orientation recorded in onCreate is compared on each configuration change, so
 * onScreenOrientationChanged fires only on a real change. isActive is true only between onResume
 * and onPause.
 */
package com.lanvilio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class YlCompatFragment<D> extends Fragment {
    private static final String TAG = "YlCompatFragment";
    protected AutoHideIMEHelper mAutoHideIMEHelper;
    /**
     * mActivity and mDelegate point at the same host object, seen through two types.
     */
    protected YlCompatActivity mActivity;
    protected D mDelegate;
    private boolean isActive = false;
    private int mScreenOrientation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        println("onAttach context");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        println("onAttach activity");
        onAttachActivity(activity);
    }

    /**
     * A null activity leaves both fields as they were; any other host that is not a
     * YlCompatActivity throws ClassCastException.
     */
    protected void onAttachActivity(final Activity activity) {
        if (activity != null) {
            if (!(activity instanceof YlCompatActivity)) {
                throw new ClassCastException("activity must extends YlCompatActivity of " + getClass().toString());
            } else {
                try {
                    mActivity = (YlCompatActivity) activity;
                    // D is erased at runtime, so this cast checks nothing; a host lacking D's type
                    // fails with ClassCastException where mDelegate is first used as D.
                    mDelegate = (D) activity;
                } catch (ClassCastException e) {
                    throw new ClassCastException("activity must implements delegate of " + getClass().toString());
                }
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        println("onAttachFragment");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        println("onActivityCreated");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        println("onCreate");
        // Recorded once here and afterwards changed only by orientationChanged.
        mScreenOrientation = getResources().getConfiguration().orientation;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        println("onCreateView");
        // Zero means no layout, and the base Fragment implementation is used instead;
        // getLayoutResID is called twice, so it must return the same value each time.
        if (getLayoutResID() != 0)
            return inflater.inflate(getLayoutResID(), container, false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        println("onViewCreated");
        // Re-binding on every view creation restores mDelegate after onDestroyView cleared it, and
        // a new helper replaces the previous one.
        onAttachActivity(getActivity());
        mAutoHideIMEHelper = new AutoHideIMEHelper(getActivity());
        mAutoHideIMEHelper.setEnabled(true);
        initView(view);
    }

    protected abstract void initView(View view);

    @LayoutRes
    protected abstract int getLayoutResID();

    @Override
    public void onStart() {
        super.onStart();
        println("onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        println("onResume");
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        println("onPause");
        isActive = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        println("onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        println("onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        println("onDestroyView");
        // Cleared with the view, and set again through onAttachActivity when the view is
        // recreated.
        mDelegate = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        println("onDetach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        println("onHiddenChanged " + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        println("setUserVisibleHint " + isVisibleToUser);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        println("onLowMemory");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        println("onActivityResult");
    }

    // region Fragment extension

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        println("onSaveInstanceState");
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * 返回值：true or false 有时可能有用。
     */
    public boolean onBackPressed() {
        println("onBackPressed");
        return false;
    }

    public boolean isActive() {
        return isActive;
    }

    @Override
    public String toString() {
        return getClass().getName() + "@" + Integer.toHexString(hashCode());
    }

    protected abstract void println(String tag);
    // endregion

    public <T extends View> T findViewById(int id) {
        // Unchecked cast to the caller's T, so a wrong T fails at the caller's assignment;
        // getView() is null before onCreateView returns a view and after the view is destroyed,
        // which makes this throw NullPointerException.
        return (T) getView().findViewById(id);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged");
        orientationChanged(newConfig.orientation);
    }

    /**
     * Reads only the recorded orientation; nothing here inspects the kind of device.
     */
    protected boolean isPortraitPhone() {
        return mScreenOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    protected void onScreenOrientationChanged(int orientation) {
    }

    private final void orientationChanged(int orientation) {
        // With PORTRAIT recorded, a change that keeps PORTRAIT triggers no callback; a change to
        // LANDSCAPE updates the field first and then calls onScreenOrientationChanged once.
        if (this.mScreenOrientation != orientation) {
            this.mScreenOrientation = orientation;
            onScreenOrientationChanged(orientation);
        }
    }
}
