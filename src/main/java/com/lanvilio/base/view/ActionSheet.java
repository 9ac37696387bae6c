package com.lanvilio.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.base.util.DisplayUtils;

/**
 * iOS style action sheet: an optional message, a column of buttons and a cancel button, sliding
 * up from the bottom over a dimmed mask. Built with {@link #createBuilder(Context)}; the buttons
 * are reported by index to the {@link ActionSheetListener}. Its view is added to the activity's
 * content view and it sits on the back stack, so the back key closes it.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {
    private static final String TAG = "ActionSheet";
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_MSG = "msg";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_OUTSIDE = "cancelable_outside";
    private static final String ARG_ANIMATION = "animation";
    private static final int ANIM_DURATION = 200;

    private ActionSheetListener mListener;
    private boolean mNavigationTransparent;
    /**
     * Starts true, so any close that is not a button press, such as the back key, a touch outside
     * or the activity going away, is reported as a cancel.
     */
    private boolean mIsCancel = true;
    private ViewGroup mRoot;
    private ViewGroup mDecorContent;
    private View mCancelButton;

    public interface ActionSheetListener {
        void onOtherButtonClick(ActionSheet actionSheet, int index);

        void onDismiss(ActionSheet actionSheet, boolean isCancel);
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    public void setListener(ActionSheetListener listener) {
        mListener = listener;
    }

    /**
     * The sheet reaches under a transparent navigation bar and keeps the bar's height free.
     */
    public void setNavigationTransparent(boolean transparent) {
        mNavigationTransparent = transparent;
    }

    public void show(FragmentManager manager) {
        // Showing a sheet that is already attached does nothing, so repeated taps do not stack
        // copies.
        if (isAdded()) {
            return;
        }
        // Reset so a sheet shown again starts out as a cancel, whatever its last close was.
        mIsCancel = true;
        FragmentTransaction ft = manager.beginTransaction();
        // Added without a container id; the view from onCreateView is attached to the content view
        // by hand in onViewCreated.
        ft.add(this, TAG);
        // The back stack entry lets the back key pop the sheet, which destroys its view and
        // reports a cancel.
        ft.addToBackStack(null);
        // Allowing state loss lets the sheet be shown even after the activity has saved its state,
        // at the price of not restoring it.
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        // isRemoving keeps a second click during the close from popping the back stack once more.
        if (!isAdded() || isRemoving() || getFragmentManager() == null) {
            return;
        }
        // Both the entry added in show and the fragment itself are taken out.
        getFragmentManager().popBackStack();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getActivity();
        // Without arguments the sheet has no message and no buttons, and both the animation and
        // the outside cancel stay on.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();

        FrameLayout root = new FrameLayout(context);
        // The translucent mask fills the window; taps on it reach onClick as touches outside the
        // panel.
        root.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
        root.setOnClickListener(this);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
        // A clickable panel swallows taps on the message and the gaps, so they do not fall through
        // to the mask and close the sheet.
        panel.setClickable(true);

        String msg = args.getString(ARG_MSG);
        if (!TextUtils.isEmpty(msg)) {
            TextView msgView = createItem(context, msg, false);
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            msgView.setTextColor(Color.rgb(0x88, 0x88, 0x88));
            panel.addView(msgView);
        }
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                TextView button = createItem(context, titles[i], true);
                // The tag is the index into the titles, independent of any message row above.
                // onClick tells these buttons apart from the cancel button, which has no tag, by
                // this Integer.
                button.setTag(i);
                button.setOnClickListener(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 1px gap lets the grey panel background show as a divider; the first row gets
                // none.
                lp.topMargin = panel.getChildCount() > 0 ? 1 : 0;
                panel.addView(button, lp);
            }
        }
        String cancel = args.getString(ARG_CANCEL_TITLE);
        if (!TextUtils.isEmpty(cancel)) {
            mCancelButton = createItem(context, cancel, true);
            mCancelButton.setOnClickListener(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A wider 6dp gap sets the cancel button apart from the other buttons.
            lp.topMargin = DisplayUtils.dip2px(context, 6);
            panel.addView(mCancelButton, lp);
        }
        // Padding equal to the bar height is added only when the sheet reaches under a transparent
        // bar that takes room, so the buttons stay above it.
        if (mNavigationTransparent && getActivity() != null && DisplayUtils.isNeedShowBottom(getActivity())) {
            boolean portrait = getResources().getConfiguration().orientation
                    == android.content.res.Configuration.ORIENTATION_PORTRAIT;
            panel.setPadding(0, 0, 0, DisplayUtils.getNavigationBarHeight(context, portrait));
        }
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (args.getBoolean(ARG_ANIMATION, true)) {
            // Slides the panel up from one panel height below its place to its final position,
            // over 200 ms.
            TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
            animation.setDuration(ANIM_DURATION);
            panel.startAnimation(animation);
        }
        mRoot = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment has no container, so its view is put into the activity's content view here.
        // The parent check matters because adding a view that already has a parent throws.
        mDecorContent = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        if (view.getParent() == null) {
            mDecorContent.addView(view);
        }
    }

    @Override
    public void onDestroyView() {
        // The view was placed by hand, so it has to be removed by hand.
        if (mDecorContent != null && mRoot != null) {
            mDecorContent.removeView(mRoot);
        }
        mRoot = null;
        mCancelButton = null;
        super.onDestroyView();
        // Runs on every view teardown, after the view is gone. mIsCancel tells a button choice
        // from a cancel.
        if (mListener != null) {
            mListener.onDismiss(this, mIsCancel);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            // Set before dismiss so the later onDismiss reports false.
            mIsCancel = false;
            dismiss();
            if (mListener != null) {
                // Both dismiss paths are committed asynchronously, so this callback comes before
                // onDismiss.
                mListener.onOtherButtonClick(this, (Integer) tag);
            }
        } else if (v == mCancelButton) {
            mIsCancel = true;
            dismiss();
        } else if (v == mRoot) {
            Bundle args = getArguments();
            // A sheet without arguments closes on an outside touch, matching the Builder default.
            if (args == null || args.getBoolean(ARG_CANCELABLE_OUTSIDE, true)) {
                mIsCancel = true;
                dismiss();
            }
        }
    }

    private static TextView createItem(Context context, String text, boolean clickable) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        item.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        int padding = DisplayUtils.dip2px(context, 14);
        item.setPadding(padding, padding, padding, padding);
        // The message row passes false; taps on it are still caught by the clickable panel.
        item.setClickable(clickable);
        return item;
    }

    public static class Builder {
        private final Context mContext;
        private String mCancelButtonTitle;
        private String mMsgText;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside = true;
        private boolean mAnimationEnable = true;
        private ActionSheetListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setCancelButtonTitle(@StringRes int strId) {
            return setCancelButtonTitle(mContext.getString(strId));
        }

        public Builder setMsgText(String msg) {
            mMsgText = msg;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setAnimationEnable(boolean enable) {
            mAnimationEnable = enable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet create() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            args.putString(ARG_MSG, mMsgText);
            // Null titles are stored as they are and give a sheet with no option buttons.
            args.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_OUTSIDE, mCancelableOnTouchOutside);
            args.putBoolean(ARG_ANIMATION, mAnimationEnable);
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            // The listener lives only in this instance, not in the arguments, so a sheet the
            // system recreates has none.
            sheet.setListener(mListener);
            return sheet;
        }

        /**
         * Creates the sheet and shows it at once.
         */
        public ActionSheet show(FragmentManager manager) {
            ActionSheet sheet = create();
            sheet.show(manager);
            return sheet;
        }
    }
}
