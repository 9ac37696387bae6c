/*
 * Makes the activity draw under the system status bar and puts its own strip of status-bar height
 * above the content. On creation the window is switched to a transparent status bar on M and up,
 * or a translucent one on KitKat to L. Every setContentView call, whether by resource or by view,
 * is routed into a wrapper layout that holds that strip followed by the content.
 */
package com.lanvilio.base;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 复写沉侵式界面
 */

public abstract class AbsStatusBarActivity extends YlCompatActivity {

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // On M and up, laying out fullscreen and stable with a transparent bar lets content run
        // under a bar the app paints itself. KitKat to L only gets the system's translucent scrim.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreateCustom(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated with no parent, so the layout's own root params are dropped; the view overload
        // below gives it MATCH_PARENT both ways.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        ViewGroup container = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.bs_activity_status_bar, null, false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            View statusBar = container.findViewById(R.id.status_bar);
            int color = getStatusBarBackgroundColor();
            // Colour resource ids are positive, so the default 0 keeps whatever background the
            // wrapper layout gives the strip.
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
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(container);
    }

    private int getStatusBarHeight() {
        try {
            Resources r = getResources();
            // getIdentifier yields 0 if the platform lacks this dimen; getDimensionPixelSize then
            // throws Resources.NotFoundException, caught below to return 0.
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
