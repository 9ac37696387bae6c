/*
 * Shows a square popup, centered over a given parent view, with a volume percentage and a matching
 * icon. Build it once, update it with setVolumn, then show or dismiss it as needed.
 */
package com.lanvilio.callscreen.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvilio.callscreen.R;

public class VolumnWindow {
    private PopupWindow mWindow;
    private Context mContext;
    /**
     * Side length in pixels from a dimension resource, used for both the width and the height of
     * the popup.
     */
    private int mLayoutSize;
    private View mLayout;
    private TextView mVolumnText;
    private ImageView mVolumnIcon;

    public VolumnWindow(Context context) {
        this.mContext = context;
        mLayoutSize = context.getResources().getDimensionPixelSize(R.dimen.tk_volumn_layout_size);
        mLayout = LayoutInflater.from(context).inflate(R.layout.tk_volumn, null);
        mVolumnText = mLayout.findViewById(R.id.volumnText);
        mVolumnIcon = mLayout.findViewById(R.id.volumnIcon);
        mWindow = new PopupWindow(context);
        mWindow.setBackgroundDrawable(null);
        mWindow.setContentView(mLayout);
        mWindow.setWidth(mLayoutSize);
        mWindow.setHeight(mLayoutSize);
        mWindow.setAnimationStyle(R.style.bs_anim_pop_window);
    }

    public void setVolumn(int volumn) {
        mVolumnText.setText(volumn + "%");
        // Only exactly 0 picks the zero icon; any other value, even below 0 or above 100, picks
        // the normal icon, and the text is the raw number, so 35 shows "35%".
        mVolumnIcon.setImageResource(volumn == 0 ? R.drawable.tk_vol_zero : R.drawable.tk_vol_nor);
    }

    public void show(View parentLayout) {
        // parentLayout must be attached to a window, because showAtLocation uses its window token.
        mWindow.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
