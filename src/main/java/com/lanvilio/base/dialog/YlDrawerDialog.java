/*
 * Builds an AlertDialog from the bs_drawer_dialog layout with a message, a stack of item buttons
 * and a Cancel button. Each DialogItem becomes a text view in the button container with a divider
 * below it, and the item itself handles the click. The OnCancelEvent hook hears both the Cancel
 * button, with that button as its view, and cancellation of the dialog, with null.
 */
package com.lanvilio.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanvilio.base.R;

import java.util.ArrayList;
import java.util.List;

public class YlDrawerDialog {
    private final ViewGroup mView;
    private TextView mMessage;
    private TextView mBtnCancel;
    private AlertDialog mDialog;
    private Context mContext;
    private List<DialogItem> mItems;
    private ViewGroup mButtonContainer;
    private LayoutInflater mInflater;
    private OnCancelEvent mOnCancelEvent;

    public YlDrawerDialog(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mView = (ViewGroup) mInflater.inflate(R.layout.bs_drawer_dialog, null);
        mItems = new ArrayList<>();
        mButtonContainer = (ViewGroup) mView.findViewById(R.id.button_container);
        mMessage = (TextView) mView.findViewById(R.id.message);
        mBtnCancel = (TextView) mView.findViewById(R.id.button_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning true from onCancel keeps the dialog open; false or no handler closes
                // it. The button calls dismiss, not cancel, so the cancel listener below does not
                // also fire and onCancel runs only once.
                if(mOnCancelEvent != null && mOnCancelEvent.onCancel(v)) {
                    return;
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(mView);
        // Fires when the dialog is cancelled, for example by the back key; the return value is
        // ignored because the dialog is already closing.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(mOnCancelEvent != null) {
                    mOnCancelEvent.onCancel(null);
                }
            }
        });
        mDialog = builder.create();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addViewItem(DialogItem item) {
        if(item == null) {
            return;
        }
        mItems.add(item);
        // The item and then its divider are inserted at index 0, so the newest item lands on top.
        // Adding A then B gives B, divider, A, divider, then the layout's own children.
        TextView tv = (TextView) mInflater.inflate(R.layout.bs_drawer_item, mButtonContainer, false);
        // getColor() returns a colour resource id that is resolved here; 0 keeps the layout's
        // colour.
        if (item.getColor() != 0) {
            tv.setTextColor(mContext.getResources().getColor(item.getColor()));
        }
        if (!TextUtils.isEmpty(item.getText())) {
            tv.setText(item.getText());
        }
        tv.setOnClickListener(item);
        View v = mInflater.inflate(R.layout.bs_deliver, mButtonContainer, false);
        mButtonContainer.addView(v, 0);
        mButtonContainer.addView(tv, 0);
    }

    public void setOnCancelEvent(OnCancelEvent onCancelEvent) {
        mOnCancelEvent = onCancelEvent;
    }

    public YlDrawerDialog setButton(List<DialogItem> items) {
        mItems.clear();
        mItems.addAll(items);
        // Each item goes through addViewItem, which puts it on top, so [A, B, C] shows top-down as
        // C, B, A.
        for (DialogItem item : items) {
            addViewItem(item);
        }
        return this;
    }

    public YlDrawerDialog setMessage(String str) {
        if (mMessage != null) {
            mMessage.setText(str);
        }
        return this;
    }

    public YlDrawerDialog setMessage(int resId) {
        if (mMessage != null) {
            mMessage.setText(resId);
        }
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public YlDrawerDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public interface OnCancelEvent {
        boolean onCancel(View view);
    }
}
