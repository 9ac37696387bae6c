package com.lanvilio.callscreen.sheet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.base.YlCompatFragment;
import com.lanvilio.base.util.DisplayUtils;

/**
 * Bottom sheet over the call screen: a dimmed mask with a panel at the bottom holding the
 * subclass's view and an optional cancel button. Like the other call screen panels, its view is
 * added straight to the activity's content view, so it draws above the call UI; it is on the back
 * stack, so the back key closes it.
 */
public abstract class BaseSheet extends YlCompatFragment implements View.OnClickListener {
    private static final String TAG_SHEET = "BaseSheet";

    protected ActionSheetListener mListener;
    protected Context mContext;
    private String mCancelButtonTitle;
    private boolean mCancelableOnTouchOutside = true;
    private boolean mNavigationTransparent;
    /**
     * True unless the sheet was closed by picking one of its items; reported to onDismiss.
     */
    private boolean mIsCancel = true;

    private ViewGroup mRoot;
    private LinearLayout mPanel;
    private View mCancelButton;
    private ViewGroup mDecorContent;

    public interface ActionSheetListener {
        void onOtherButtonClick(BaseSheet actionSheet, int index);

        void onDismiss(BaseSheet actionSheet, boolean isCancel);
    }

    /**
     * Builds the sheet's own content. It may inflate into container and return container, or
     * return a new view, which is then added to it.
     */
    protected abstract View createView(ViewGroup container);

    public void setActionSheetListener(ActionSheetListener listener) {
        mListener = listener;
    }

    public void setCancelButtonTitle(String title) {
        mCancelButtonTitle = title;
    }

    public void setCancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
    }

    /**
     * The panel reaches under a transparent navigation bar, so it keeps the bar's height free at
     * its bottom.
     */
    public void setNavigationTransparent(boolean transparent) {
        mNavigationTransparent = transparent;
    }

    /**
     * Does nothing while the sheet is already added. Each showing starts as a cancel, so an item
     * pick from an earlier showing does not carry over.
     */
    public void show(FragmentManager manager) {
        if (isAdded()) {
            return;
        }
        mIsCancel = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, TAG_SHEET);
        // On the back stack so the back key pops the sheet; commitAllowingStateLoss lets show run
        // after the activity has saved its state without throwing.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        // Guards against closing twice, for example a mask tap while a close is already running,
        // and against a sheet that was never shown.
        if (!isAdded() || isRemoving() || getFragmentManager() == null) {
            return;
        }
        // Pops the entry that show pushed, then removes the fragment as well.
        getFragmentManager().popBackStack();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commitAllowingStateLoss();
    }

    /**
     * Closes the sheet after one of its items was picked: onDismiss then reports no cancel.
     */
    protected void dismissByItem() {
        mIsCancel = false;
        dismiss();
    }

    @Override
    protected int getLayoutResID() {
        // No layout resource: onCreateView builds the whole view in code.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        FrameLayout root = new FrameLayout(mContext);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Semi-transparent black mask over the whole call screen; tapping it closes the sheet when
        // it is cancelable on touch outside.
        root.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
        root.setOnClickListener(this);

        mPanel = new LinearLayout(mContext);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.WHITE);
        // the panel takes its own clicks, so only the mask closes the sheet
        mPanel.setClickable(true);
        View content = createView(mPanel);
        // Added only when createView returned a new view with no parent; content inflated into the
        // panel is already in place.
        if (content != null && content != mPanel && content.getParent() == null) {
            mPanel.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!TextUtils.isEmpty(mCancelButtonTitle)) {
            View divider = new View(mContext);
            divider.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
            mPanel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(mContext, 6)));
            mCancelButton = createButton(mCancelButtonTitle);
            mCancelButton.setOnClickListener(this);
            mPanel.addView(mCancelButton);
        }
        // Room for the navigation bar only when the sheet was told the bar is transparent and the
        // device shows one.
        if (mNavigationTransparent && getActivity() != null && DisplayUtils.isNeedShowBottom(getActivity())) {
            mPanel.setPadding(0, 0, 0, DisplayUtils.getNavigationBarHeight(mContext, isPortraitPhone()));
        }
        root.addView(mPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mRoot = root;
        return root;
    }

    @Override
    protected void initView(View view) {
        // The sheet has no container of its own: its view goes on top of the activity content.
        mDecorContent = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // Adding a view that already has a parent would throw, so it is added only once.
        if (view.getParent() == null) {
            mDecorContent.addView(view);
        }
    }

    @Override
    public void onDestroyView() {
        // The view was added to the activity content by hand, so it is taken out by hand.
        if (mDecorContent != null && mRoot != null) {
            mDecorContent.removeView(mRoot);
        }
        mRoot = null;
        mPanel = null;
        mCancelButton = null;
        super.onDestroyView();
        // onDismiss comes last, after the views are gone; mIsCancel is false only when
        // dismissByItem closed the sheet.
        if (mListener != null) {
            mListener.onDismiss(this, mIsCancel);
        }
    }

    @Override
    public void onClick(View view) {
        // The cancel button and a mask tap both count as a cancel. Taps on the panel never get
        // here, since the clickable panel takes them.
        if (view == mCancelButton) {
            mIsCancel = true;
            dismiss();
        } else if (view == mRoot && mCancelableOnTouchOutside) {
            mIsCancel = true;
            dismiss();
        }
    }

    /**
     * A full-width text row in the sheet's button style.
     */
    protected TextView createButton(String text) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        int padding = DisplayUtils.dip2px(mContext, 14);
        button.setPadding(padding, padding, padding, padding);
        button.setClickable(true);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
