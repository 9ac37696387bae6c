/*
 * Shows a message with OK and Cancel buttons as a fragment whose view goes straight into the
 * activity's content view, over a dimmed full-screen background. show adds the fragment to the
 * back stack. initView hides the soft keyboard, wires the buttons, applies the message stored by
 * setMessage, and adds the background and the sheet. Clicks go to an OnDialogListener, and a tap
 * on the background dismisses. dismiss pops and removes the fragment and notifies the listener,
 * and onDestroyView takes both added views off the content view.
 */
package com.lanvilio.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.base.R;
import com.lanvilio.base.YlCompatFragment;

public class YDialogSheet extends YlCompatFragment implements View.OnClickListener{
    private static final String TAG = "YDialogSheet";
    protected View mView;
    protected ViewGroup mGroup;
    protected boolean mShow = false;
    /**
     * mCreating stays true from show until initView runs, so a second show call in between is
     * ignored and the fragment is not added twice.
     */
    protected boolean mCreating = false;
    protected Context mContext;
    private TextView mMessage;
    private TextView mBtnOk;
    private TextView mBtnCancel;
    protected ListView mListView;
    protected View mBg;
    private String mPreMsgString;
    private int mPreMsgResId;
    private OnDialogListener mOnDialogListener;

    public synchronized void show(FragmentManager fragmentManager) {
        if (mCreating) { return; }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, TAG);
        ft.addToBackStack(null);
        // Commits even after the activity state has been saved, accepting that this transaction
        // may be lost on restore.
        ft.commitAllowingStateLoss();
        mCreating = true;
    }

    public void dismiss() {
        // Fragment work happens only while the fragment is attached; the listener is told of the
        // dismissal either way.
        if (isAdded()) {
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        }
        if (mOnDialogListener != null) {
            mOnDialogListener.onDialogDismiss(this);
        }
    }

    @Override
    public void onDestroyView() {
        mShow = false;
        // initView added the background and sheet to the activity's content view, not to a
        // fragment container, so they are removed here by hand.
        if (mGroup != null && mBg != null && mView != null) {
            mGroup.removeView(mBg);
            mGroup.removeView(mView);
        }
        super.onDestroyView();
    }

    @Override
    protected void println(String str) {
        Log.i(TAG, str);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.bs_dialog_sheet;
    }

    @Override
    protected void initView(View view) {
        mShow = true;
        mCreating = false;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View focusView = getActivity().getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
        mView = view;
        mContext = mView.getContext();
        mMessage = (TextView) mView.findViewById(R.id.message);
        mBtnCancel = (TextView) mView.findViewById(R.id.button_cancel);
        mBtnOk = (TextView) mView.findViewById(R.id.button_ok);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        initMsg();
        mBg = new View(getActivity());
        mBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Black at alpha 0x88 (136 of 255, about 53% opaque) dims the screen behind the sheet; it
        // takes clicks, so a tap outside the sheet dismisses.
        mBg.setBackgroundColor(Color.argb(0x88, 0x00, 0x00, 0x00));
        mBg.setOnClickListener(this);

        mGroup = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mGroup.addView(mBg);
        mGroup.addView(mView);
    }

    private void initMsg() {
        // A resource id wins over a string; with neither set, the layout's own text stays.
        if (mPreMsgResId != 0) {
            mMessage.setText(mPreMsgResId);
            return;
        }
        if (!TextUtils.isEmpty(mPreMsgString)) {
            mMessage.setText(mPreMsgString);
        }
    }

    public void setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
    }

    public YDialogSheet setMessage(String str) {
        // Only stored here; it reaches the screen when initView runs, so a call made after the
        // sheet is shown does not change the visible text.
        mPreMsgString = str;
        return this;
    }

    public YDialogSheet setMessage(int resId) {
        mPreMsgResId = resId;
        return this;
    }

    @Override
    public void onClick(View v) {
        if(v == mBg) {
            dismiss();
        } else if (v.getId() == R.id.button_cancel) {
            if (mOnDialogListener != null) {
                mOnDialogListener.onClickCancel(this);
            }
        } else if (v.getId() == R.id.button_ok) {
            if (mOnDialogListener != null) {
                mOnDialogListener.onClickConfirm(this);
            }
        }
    }

    /**
     * By default Cancel dismisses, while Confirm and dismissal do nothing, so a subclass must call
     * dismiss in onClickConfirm if OK should close the sheet. With no listener set, neither button
     * does anything.
     */
    public static abstract class OnDialogListener {
        public void onClickCancel(YDialogSheet dialog) {
            dialog.dismiss();
        }

        public void onClickConfirm(YDialogSheet dialog) {

        }

        public void onDialogDismiss(YDialogSheet dialog) {

        }
    }
}
