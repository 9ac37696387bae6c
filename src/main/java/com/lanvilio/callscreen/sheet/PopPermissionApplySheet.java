/*
 * Shows a sheet asking the user to allow drawing over other apps: OK shows a toast, opens the
 * system overlay-permission settings and dismisses, while Cancel only dismisses. mCreating is set
 * after BaseSheet.show and cleared in createView, so repeated show calls do nothing until the view
 * has been built.
 */
package com.lanvilio.callscreen.sheet;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;

public class PopPermissionApplySheet extends BaseSheet {

    private static final String TAG = "PopPermissionApplySheet";
    private View mLayout;
    private View mOkButn, mCancelButn;

    /**
     * mShow is true from createView until onDestroyView.
     */
    protected boolean mShow = false;
    protected boolean mCreating = false;

    @Override
    public void show(FragmentManager manager) {
        if (mCreating) {
            return;
        }
        super.show(manager);
        mCreating = true;
    }

    @Override
    protected void println(String log) {
        YLog.i(TAG, log);
    }

    @Override
    protected View createView(ViewGroup container) {
        mShow = true;
        mCreating = false;
        // inflate with a non-null container attaches the layout to it and returns the container,
        // so the lookups below search that container.
        mLayout = LayoutInflater.from(getContext()).inflate(R.layout.tk_permission_apply_layer, container);

        TextView tvMessage = (TextView) mLayout.findViewById(R.id.message);
        // The message text is formatted with the app name as its argument.
        tvMessage.setText(mLayout.getResources().getString(R.string.tk_pop_pemission_msg, mLayout.getResources().getString(R.string.tk_app_name)));
        mOkButn = mLayout.findViewById(R.id.button_ok);
        mCancelButn = mLayout.findViewById(R.id.button_cancel);
        mOkButn.setOnClickListener(this);
        mCancelButn.setOnClickListener(this);
        return mLayout;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.button_ok) {
            ToastUtil.toast(getActivity(), R.string.tk_pop_up_authorization);
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivity(intent);
            dismiss();

        } else if (id == R.id.button_cancel) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mShow = false;
    }
}
