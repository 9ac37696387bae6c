/*
 * Wraps the view built by the superclass fragment in a layout that adds a status-bar strip, as
 * AbsStatusBarActivity does for activities. The strip's colour comes from
 * getStatusBarBackgroundColor and its height from the system status_bar_height dimension. The
 * superclass view is appended after the strip at full size, and the wrapper is what the fragment
 * returns.
 */
package com.lanvilio.base;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 复写沉侵式界面
 */
public abstract class StatusBarFragment<D> extends YlCompatFragment<D> {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Inflating against container without attaching gives the wrapper layout params that suit
        // that container.
        ViewGroup statusBarContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.bs_activity_status_bar, container, false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            View statusBar = statusBarContainer.findViewById(R.id.status_bar);
            int color = getStatusBarBackgroundColor();
            if (color > 0) {
                statusBar.setBackgroundColor(getResources().getColor(color));
            }
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            int height = getStatusBarHeight();
            if (height > 0) {
                params.height = height;
                statusBar.setLayoutParams(params);
            }
        }
        statusBarContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return statusBarContainer;
    }

    private int getStatusBarHeight() {
        try {
            Resources r = getResources();
            // An identifier of 0 makes getDimensionPixelSize throw, and the catch returns 0 so the
            // strip keeps its layout height.
            int rid = r.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = r.getDimensionPixelSize(rid);
            return statusBarHeight;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 状态栏的背景颜色，默认是透明
     */
    @ColorRes
    protected int getStatusBarBackgroundColor() {
        return 0;
    }
}
