/*
 * Image button that logs every touch event and performs its own click on finger-up, unless the
 * gesture was cancelled first; events are never passed on to the ImageView touch handling.
 */
package com.lanvilio.callscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lanvilio.utils.ActionLog;

public class MinimizeBtn extends ImageView {

    private static final String TAG = "MinimizeBtn";
    private boolean isSingleTap;

    public MinimizeBtn(Context context) {
        super(context);
    }

    public MinimizeBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinimizeBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ActionLog.logAction(ev,"MinimizeBtnonIntercept");
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isSingleTap = true;
                // Claiming the down event is what makes the later up and cancel events arrive
                // here; the flag is not cleared on up, but each new down sets it again.
                return true;
            case MotionEvent.ACTION_UP:
                if (isSingleTap) {
                    performClick();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isSingleTap = false;
                break;

        }
        return false;
    }
}
