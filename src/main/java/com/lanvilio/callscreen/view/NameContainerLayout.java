/*
 * Lays out a caller's name and up to three status icons in one row, shrinking the name when the
 * row would be too wide. onFinishInflate looks up the name and the encrypt, mute and hold icons by
 * id. onMeasure uses those references, so inflation must finish first. After the normal
 * LinearLayout measure, it adds the name width to the width and margins of each visible icon. If
 * the total is over the given size, it measures the name again, capped at what is left.
 */
package com.lanvilio.callscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.callscreen.R;

public class NameContainerLayout extends LinearLayout {
    public final static String TAG = "NameContainerLayout";
    private TextView mName;
    private View mEncryptIcon;
    private View mMuteIcon;
    private View mHoldIcon;

    public NameContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All four ids must exist in the inflated children, or a field stays null and onMeasure
        // fails on it.
        mName = ((TextView) findViewById(R.id.name));
        mEncryptIcon = findViewById(R.id.iconEncrypt);
        mMuteIcon = findViewById(R.id.iconMuteByHim);
        mHoldIcon = findViewById(R.id.iconHoldByHim);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size from the parent's spec, taken whatever its mode, is the limit the row is
        // checked against.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int usedWidth = 0;
        usedWidth += mName.getMeasuredWidth();
        if (mEncryptIcon.getVisibility() == View.VISIBLE) {
            LayoutParams params = (LayoutParams) mEncryptIcon
                    .getLayoutParams();
            usedWidth += params.leftMargin + mEncryptIcon.getMeasuredWidth()
                    + params.rightMargin;
        }
        if (mMuteIcon.getVisibility() == View.VISIBLE) {
            LayoutParams params = (LayoutParams) mMuteIcon
                    .getLayoutParams();
            usedWidth += params.leftMargin + mMuteIcon.getMeasuredWidth()
                    + params.rightMargin;
        }
        if (mHoldIcon.getVisibility() == View.VISIBLE) {
            LayoutParams params = (LayoutParams) mHoldIcon
                    .getLayoutParams();
            usedWidth += params.leftMargin + mHoldIcon.getMeasuredWidth()
                    + params.rightMargin;
        }

        // Shrink the name so that the visible icons still fit
        if (usedWidth > width) {
            // The name may use only the width the icons leave: with a 300 limit, a 250 name and
            // two icons using 40 each, the total is 330 and the name is capped at 300 - 80 = 220.
            mName.measure(
                    MeasureSpec.makeMeasureSpec(width - (usedWidth - mName.getMeasuredWidth()),
                            MeasureSpec.AT_MOST), heightMeasureSpec);
        }
    }


}
