package com.lanvilio.callscreen.sheet;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.CallManager;

/**
 * Dial pad for sending DTMF tones during a call. Each key is sent at once and appended to the
 * dialed string, which the call screen keeps across showings of the pad.
 */
public class DtmfSheet extends BaseSheet {
    private static final String TAG = "DtmfSheet";
    private static final String[] KEYS = {
            "1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "*", "0", "#"};
    private static final int COLUMNS = 3;

    private StringBuilder mDtmfString = new StringBuilder();
    private TextView mDisplay;

    /**
     * The string the pad shows and appends to; the caller keeps the same builder, so the digits
     * are still there when the pad is shown again.
     */
    public void setDefaultString(StringBuilder dtmfString) {
        // The builder is kept, not copied, so appends show up in the caller's string; null starts
        // an empty one.
        mDtmfString = dtmfString == null ? new StringBuilder() : dtmfString;
        // Safe before the view exists: createView shows the string once it builds the display.
        updateDisplay();
    }

    public String getDtmfString() {
        return mDtmfString.toString();
    }

    @Override
    protected void println(String log) {
        YLog.i(TAG, log);
    }

    @Override
    protected View createView(ViewGroup container) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtils.dip2px(mContext, 8);
        layout.setPadding(padding, padding, padding, padding);

        mDisplay = new TextView(mContext);
        mDisplay.setGravity(Gravity.CENTER);
        mDisplay.setSingleLine(true);
        // Long strings drop their start, so the latest digits stay visible.
        mDisplay.setEllipsize(TextUtils.TruncateAt.START);
        mDisplay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        mDisplay.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        mDisplay.setMinHeight(DisplayUtils.dip2px(mContext, 48));
        layout.addView(mDisplay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateDisplay();

        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row every COLUMNS keys: i = 0, 3, 6 and 9 start the four rows of the 12 keys.
            // Row is set at i = 0, before any key is added to it.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            TextView key = createButton(KEYS[i]);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // The tag is the key's index into KEYS; onClick tells keys from the cancel button and
            // the mask by it.
            key.setTag(i);
            key.setOnClickListener(this);
            row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return layout;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            onKeyClick((Integer) tag);
            return;
        }
        super.onClick(view);
    }

    private void onKeyClick(int index) {
        String key = KEYS[index];
        YLog.i(TAG, "send dtmf " + key);
        // The tone is sent before the key is recorded, and the sheet stays open for the next key.
        CallManager.getInstance().sendDTMF(key, true);
        mDtmfString.append(key);
        updateDisplay();
        if (mListener != null) {
            mListener.onOtherButtonClick(this, index);
        }
    }

    private void updateDisplay() {
        if (mDisplay != null) {
            mDisplay.setText(mDtmfString);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so that updateDisplay between showings touches only the builder.
        mDisplay = null;
        super.onDestroyView();
    }
}
