/*
 * Wraps an AlertDialog around the bs_dialog layout, which holds a message, an OK text button and a
 * Cancel text button. The constructor builds the whole dialog at once, so the setters only change
 * views that already exist and return this for chaining. Each set*Button call replaces that
 * button's click handler with one that calls the given listener with the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE and then dismisses, even when the listener is null. show()
 * sizes the window from dimension resources each time it runs.
 */
package com.lanvilio.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvilio.base.R;

public class YDialog {

    private final View mView;
    private TextView mMessage;
    private TextView mBtnOk;
    private TextView mBtnCancel;
    private AlertDialog mDialog;
    private Context mContext;

    public YDialog(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.bs_dialog, null);
        mMessage = (TextView) mView.findViewById(R.id.message);
        mBtnCancel = (TextView) mView.findViewById(R.id.button_cancel);
        mBtnOk = (TextView) mView.findViewById(R.id.button_ok);
        // The default handlers just close the dialog, so both buttons work even when no set*Button
        // call is made.
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cancelable from the start, so the back key closes the dialog until setCancelable(false)
        // is called.
        builder.setCancelable(true);
        builder.setView(mView);
        mDialog = builder.create();
        // With no title bar and a transparent window background, only the inflated layout is
        // drawn.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public YDialog setMessage(String str) {
        if (mMessage != null) {
            mMessage.setText(str);
        }
        return this;
    }

    public YDialog setMessage(int resId) {
        if (mMessage != null) {
            mMessage.setText(resId);
        }
        return this;
    }

    /**
     * Keeps the button's current text and swaps only its click handler; l receives mDialog as the
     * DialogInterface.
     */
    public YDialog setPositiveButton(final DialogInterface.OnClickListener l) {
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                }
                mDialog.dismiss();
            }
        });
        return this;
    }

    public YDialog setPositiveButton(int resId, final DialogInterface.OnClickListener l) {
        mBtnOk.setText(resId);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                }
                mDialog.dismiss();
            }
        });
        return this;
    }

    public YDialog setPositiveButton(String str, final DialogInterface.OnClickListener l) {
        mBtnOk.setText(str);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                }
                mDialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Takes a colour value, not a resource id, because it goes straight to setTextColor.
     */
    public YDialog setPositiveButtonColor(int color) {
        mBtnOk.setTextColor(color);
        return this;
    }

    public YDialog setNegativeButton(int resId, final DialogInterface.OnClickListener l) {
        mBtnCancel.setText(resId);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
                }
                mDialog.dismiss();
            }
        });
        return this;
    }

    public YDialog setNegativeButton(String str, final DialogInterface.OnClickListener l) {
        mBtnCancel.setText(str);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
                }
                mDialog.dismiss();
            }
        });
        return this;
    }

    public YDialog setNegativeButton(final DialogInterface.OnClickListener l) {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
                }
                mDialog.dismiss();
            }
        });
        return this;
    }

    public YDialog setNegativeButtonColor(int color) {
        mBtnCancel.setTextColor(color);
        return this;
    }

    /**
     * Takes a View visibility constant such as View.GONE, for example to leave only the OK button.
     */
    public YDialog setNegativeButtonVisibility(int visibility) {
        mBtnCancel.setVisibility(visibility);
        return this;
    }

    public void show() {
        mDialog.show();
        // The size is applied after the dialog is shown and comes from the bs_dialog_width and
        // bs_dialog_height dimensions, turned into whole pixels by getDimensionPixelOffset.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.bs_dialog_width);
        lp.height = mContext.getResources().getDimensionPixelOffset(R.dimen.bs_dialog_height);
        mDialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Overrides the cancelable flag set on the builder; false stops the back key from closing the
     * dialog, leaving the buttons or dismiss().
     */
    public YDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }
}
