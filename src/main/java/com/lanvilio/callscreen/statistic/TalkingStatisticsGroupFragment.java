package com.lanvilio.callscreen.statistic;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.base.YlCompatFragment;
import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.TalkManager;
import com.lanvilio.callscreen.OverlayerListener;
import com.lanvilio.callscreen.view.TalkingStatisticsListView;
import com.lanvilio.common.CallManager;

import java.util.List;

/**
 * Full-screen call statistics panel over the call screen: a title bar with a back button and the
 * statistics below, in two tabs (TalkingStatisticsPortFragment) in portrait and in one list with
 * both columns in landscape. Its view is added to the activity's content view; the back key closes
 * it.
 */
public class TalkingStatisticsGroupFragment extends YlCompatFragment implements View.OnKeyListener,
        View.OnClickListener, View.OnTouchListener {
    public static final String TAG = "TalkingStatisticsGroupFragment";
    private static final String TAG_CHILD = "statistics_child";

    /**
     * Set by show and cleared when the view is built, so taps before that add nothing.
     */
    private static boolean sCreating = false;

    private OverlayerListener mLsnr;
    private ViewGroup mRootView;
    private View mView;
    private View mBackButton;
    private int mContainerId;
    private int mChildOrientation = -1;

    public static synchronized void show(FragmentManager fragmentManager, OverlayerListener lsnr) {
        if (sCreating) {
            return;
        }
        sCreating = true;
        TalkingStatisticsGroupFragment fragment = new TalkingStatisticsGroupFragment();
        fragment.mLsnr = lsnr;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The fragment is added with no container, so its view is attached by hand in initView.
        ft.add(fragment, TAG);
        // The back-stack entry is popped again by dismiss.
        ft.addToBackStack(null);
        // Allows opening the panel even after the activity's state has been saved.
        ft.commitAllowingStateLoss();
        if (lsnr != null) {
            // onCover is called as soon as the transaction is committed, before the view is built.
            // onRemove pairs with it in onDestroyView.
            lsnr.onCover();
        }
    }

    public void dismiss() {
        // Makes a second dismiss, from the back key and the button together, a no-op.
        if (!isAdded() || isRemoving() || getFragmentManager() == null) {
            return;
        }
        // The key listener goes first, so later back keys reach the other listeners.
        unregisterKey();
        // The entry added by show is popped, and the fragment is also removed in its own
        // transaction.
        getFragmentManager().popBackStack();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void println(String msg) {
        TalkManager.getInstance().print(Log.VERBOSE, TAG, msg);
    }

    @Override
    protected int getLayoutResID() {
        // No layout resource is used; onCreateView builds the whole view in code.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // the panel takes every touch, so nothing reaches the call screen below
        root.setOnTouchListener(this);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout titleBar = new FrameLayout(getActivity());
        // The top padding equals the status bar height, so the title bar clears the status bar
        // while the panel covers the screen.
        titleBar.setPadding(0, DisplayUtils.getStatusBarHeight(getActivity()), 0, 0);
        int barHeight = DisplayUtils.dip2px(getActivity(), 48);
        TextView back = new TextView(getActivity());
        back.setText("返回");
        back.setGravity(Gravity.CENTER);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        back.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        int padding = DisplayUtils.dip2px(getActivity(), 16);
        back.setPadding(padding, 0, padding, 0);
        back.setOnClickListener(this);
        mBackButton = back;
        titleBar.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight,
                Gravity.START | Gravity.CENTER_VERTICAL));
        TextView title = new TextView(getActivity());
        title.setText("通话统计");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        titleBar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight,
                Gravity.CENTER));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(getActivity());
        // The child container needs an id for replace in showChild. A new one is made each time
        // the view is built.
        mContainerId = View.generateViewId();
        content.setId(mContainerId);
        // Height 0 with weight 1 gives the content all the space left under the title bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected void initView(View view) {
        sCreating = false;
        mView = view;
        mRootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // The fragment manager has no container to put the view in, so it goes on top of the
        // activity's content view. It is removed again in onDestroyView.
        if (view.getParent() == null) {
            mRootView.addView(view);
        }
        if (getActivity() instanceof BaseTalkingStatisticsFragment.KeyRegister) {
            ((BaseTalkingStatisticsFragment.KeyRegister) getActivity()).registerKeyListener(this);
        }
        // Reset to false in onDestroyView.
        CallManager.getInstance().setTalkStatisticsActivityForeground(true);
        showChild(getResources().getConfiguration().orientation);
    }

    /**
     * Two tabs in portrait, one list with both columns in landscape.
     */
    private void showChild(int orientation) {
        // mChildOrientation starts at -1, so the first call always adds a child. A repeat of the
        // same orientation keeps the current child and its tab.
        if (orientation == mChildOrientation) {
            return;
        }
        mChildOrientation = orientation;
        // Any orientation other than landscape gets the two-tab portrait page.
        Fragment child = orientation == Configuration.ORIENTATION_LANDSCAPE
                ? new AllInOneFragment() : new TalkingStatisticsPortFragment();
        getChildFragmentManager().beginTransaction()
                .replace(mContainerId, child, TAG_CHILD)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onScreenOrientationChanged(int orientation) {
        if (isAdded()) {
            showChild(orientation);
        }
    }

    @Override
    public void onDestroyView() {
        sCreating = false;
        unregisterKey();
        CallManager.getInstance().setTalkStatisticsActivityForeground(false);
        if (mRootView != null && mView != null) {
            mRootView.removeView(mView);
        }
        super.onDestroyView();
        if (mLsnr != null) {
            mLsnr.onRemove();
        }
    }

    private void unregisterKey() {
        if (getActivity() instanceof BaseTalkingStatisticsFragment.KeyRegister) {
            ((BaseTalkingStatisticsFragment.KeyRegister) getActivity()).unregisterKeyListener(this);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed on both down and up, but it dismisses only on up, once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        // Other keys go on to the next registered listener.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackButton) {
            YLog.i(TAG, "back");
            dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Landscape page: the statistics in one list with a receive and a send column.
     */
    public static class AllInOneFragment extends BaseTalkingStatisticsFragment {
        private TalkingStatisticsListView mListView;

        @Override
        protected int getLayoutResID() {
            return 0;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            mListView = createAllInOneList(getActivity());
            return mListView;
        }

        @Override
        protected void initView(View view) {
            // The cached statistic shows at once instead of waiting for the next update after
            // onResume. A null cache shows rows without values.
            onCallStatisticUpdated(CallManager.getInstance().getCachedCallStatistic());
        }

        @Override
        public void updateData(List<TalkingStatisticsListView.ITalkingStatisticsData> data) {
            if (mListView != null) {
                mListView.updateData(data);
            }
        }

        @Override
        protected void println(String msg) {
            TalkManager.getInstance().print(Log.VERBOSE, TAG, msg);
        }
    }
}
