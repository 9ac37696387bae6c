/*
 * Shows a title-bar fragment by inserting its view straight into the activity's
 * android.R.id.content frame instead of a fragment container. show adds the fragment without a
 * container id and pushes it on the back stack. onCreateView attaches the view to the content
 * frame, and onDestroyView detaches it again. dismiss pops that back-stack entry, removes the
 * fragment and passes the request and result codes to the listener if one is set.
 */
package com.lanvilio.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Title bar fragment shown as an overlay on the activity content and kept on the back stack.
 */
public abstract class TitleBarDialogFragment<D> extends TitleBarFragment<D> {
    private View mView;
    private ViewGroup mRootView;
    private OnFragmentDismissListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title views exist only after this call, so the left-button listener below must be
        // set afterwards or setTitleBarOnClickListener would silently drop it.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        // consume clicks so they don't reach the views underneath
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setTitleBarOnClickListener(TitleBarFragment.LOC_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        if (mRootView != null && mView != null) {
            mRootView.removeView(mView);
        }
        super.onDestroyView();
    }

    public void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, "TitleBarDialogFragment");
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    protected void dismiss() {
        dismiss(0, 0);
    }

    protected void dismiss(int requestCode, int resultCode) {
        // Both the pop and the remove run, and commitAllowingStateLoss lets the removal go through
        // even after the activity state was saved. The listener is called right away, before the
        // asynchronous transaction executes.
        getFragmentManager().popBackStack();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commitAllowingStateLoss();
        if (mListener != null) {
            mListener.onDismiss(requestCode, resultCode);
        }
    }

    public void setOnFragmentDismissListener(OnFragmentDismissListener listener) {
        mListener = listener;
    }

    public interface OnFragmentDismissListener {
        void onDismiss(int requestCode, int resultCode);
    }
}
