/*
 * Shows a two-tab conference member panel on top of the call screen: tab 0 lists joined members
 * and tab 1 lists members waiting in the lobby. show() adds a single instance behind a static
 * guard. initView attaches the fragment's view to the activity's content frame by hand, registers
 * for key, call and conference events, and builds a reusable background load. Every event becomes
 * a message on mHandler, and most of them end in loadData. The load splits ScheduleManager's
 * member list by join state, and its finish step caches the counts and pushes each half to its tab
 * fragment. onDestroyView undoes the attachment and the registrations.
 */
package com.lanvilio.callscreen.member;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.TabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.base.TitleBarFragment;
import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.RegularTaskUtil;
import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.CallActivity;
import com.lanvilio.callscreen.OverlayerListener;
import com.lanvilio.callscreen.R;
import com.lanvilio.callscreen.utils.TipUtil;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.NotifyManager;
import com.lanvilio.common.ScheduleManager;
import com.lanvilio.common.data.MeetMember;
import com.lanvilio.common.listener.ConferenceListener;
import com.lanvilio.utils.Job;
import com.lanvilio.utils.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConfCtrFragment extends TitleBarFragment implements Handler.Callback, View.OnKeyListener,
        View.OnClickListener,View.OnTouchListener{
    /**
     * Guards show() against adding a second panel while one is pending. show() sets it and
     * initView clears it, so a repeated show() before the first view is built is ignored.
     */
    private static boolean mCreate = false;
    public static final String TAG = "ConfCtrFragment";
    /**
     * Receives onCover right after show() commits, and onRemove from onDestroyView.
     */
    private OverlayerListener mLsnr;
    private View mView;
    private View mBottomLayer;
    private Handler mHandler;
    private ViewGroup mRootView;
    private ViewPager mViewPager;
    private TabStrip mTabStrip;
    private TabAdapter mTabAdapter;

    /**
     * Sizes from the last finished member load. The lobby count appears in tab 1's label, and
     * notifyTab re-reads it after each load.
     */
    private int mMemberCountCache;
    private int mHallCountCache;

    private ConfMemberFragment mMemberListFragment;
    private ConfHallFragment mHallFragment;
    private ConfCtrlAdapter mAdapter;

    /**
     * Last posted background load; a cancel is requested on it before each new post.
     */
    private AsyncTask mMemberUpdateTask;
    /**
     * Wraps the load Runnable. loadData only reaches the load through this object, so a load asked
     * for before initView builds it does nothing.
     */
    private RegularTaskUtil mMemberUpdateTaskUtils;

    private static final int MSG_LOAD_DATA = 201;
    private static final int MSG_UPDATE_LIST_AND_BOTTOM = 202;
    private static final int MSG_FINISH = 203;

    /**
     * Tab positions shared by ConfCtrlAdapter and TabAdapter; TAG_MAX is the tab count.
     */
    public static final int TAG_MEMBER_LIST = 0;
    public static final int TAG_HALL = 1;
    public static final int TAG_MAX = 2;
    /**
     * Page opened when onViewCreated sets up the pager; show() sets it before the fragment is
     * added.
     */
    private int mDefaultIndex = 0;

    private boolean mDestorying = false;

    /**
     * Static and synchronized so the mCreate check and set happen as one step for all callers. The
     * fragment is added with a tag but no container, so its view must be attached by hand in
     * initView. The back-stack entry lets dismiss pop it, and commitAllowingStateLoss avoids the
     * exception a plain commit throws after state is saved.
     */
    public static synchronized void show(FragmentManager fragmentManager, int defaultIndex, OverlayerListener lsnr) {
        if (mCreate) {
            return;
        }
        mCreate = true;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ConfCtrFragment confCtrFragment = new ConfCtrFragment();
        confCtrFragment.setLsnr(lsnr);
        confCtrFragment.setDefaultIndex(defaultIndex);
        fragmentTransaction.add(confCtrFragment, TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        // The commit runs asynchronously, so onCover fires before the fragment's view exists.
        if(lsnr != null) {
            lsnr.onCover();
        }
    }

    /**
     * The isRemoving check makes repeat triggers harmless: the back key, the left title button and
     * MSG_FINISH can all arrive for the same panel.
     */
    private void dismiss() {
        if(isRemoving()) {
            return;
        }

        if (getActivity() == null) {
            YLog.i(TAG, "dismiss when activity is null !");
            return;
        }
        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }
        ((CallActivity) (getActivity())).unregisterKeyListener(this);
        // Pops the entry that show() pushed, then also removes the fragment in a separate
        // transaction.
        getFragmentManager().popBackStack();
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        beginTransaction.remove(this);
        beginTransaction.commitAllowingStateLoss();
    }

    public void setLsnr(OverlayerListener lsnr) {
        mLsnr = lsnr;
    }

    public void setDefaultIndex(int defaultIndex) {
        mDefaultIndex = defaultIndex;
    }

    @Override
    protected void println(String txt) {
        YLog.e(TAG, txt);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_fragment_meeting_ctrol;
    }

    @Override
    protected void initView(View view) {
        // Handler bound to the thread running initView, with this fragment as callback, so every
        // listener event is handled in handleMessage on that thread.
        mHandler = new Handler(this);
        // Clears the show() guard once the view is being built, so a later show() can add a new
        // panel.
        mCreate = false;

        // Clicks and touches on the panel background are consumed (onTouch returns true) so they
        // do not reach the call screen drawn underneath.
        view.setOnClickListener(this);
        view.setOnTouchListener(this);
        mView = view;
        mBottomLayer = mView.findViewById(R.id.bottom_layer);
        updateBoottomLayer();
        initToolBar();
        // Needed because show() added the fragment without a container; onDestroyView removes the
        // view from the same frame.
        mRootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mView);
        ((CallActivity)(getActivity())).registerKeyListener(this);

        // Both listeners only post messages to mHandler, and both are unregistered in
        // onDestroyView.
        CallManager.getInstance().registerCallListener(mCallAdapter, mHandler);
        NotifyManager.instance().registConferenceLsnr(mConferenceListener);

        mMemberUpdateTaskUtils = new RegularTaskUtil(new Runnable() {
            @Override
            public void run() {
                // Each run first asks the previous load to cancel, then posts a new one.
                if(mMemberUpdateTask != null) {
                    mMemberUpdateTask.cancel(true);
                }
                mMemberUpdateTask = ThreadPool.post(new Job<List<MeetMember>[]>("loadMeetMember") {
                    @Override
                    public List<MeetMember>[] run() {
                        List<MeetMember> meetingmemberList = ScheduleManager.getInstance().getMeetingMemberList();
                        // Index 0 gets joined members and index 1 gets lobby members whose staJoin
                        // is CJS_ON_HOLD or CJS_PREPARE. Any other state, including null, falls
                        // into index 0.
                        List<MeetMember>[] temp = new List[2];
                        temp[0] = new ArrayList<>();
                        temp[1] = new ArrayList<>();
                        for (MeetMember meetMember : meetingmemberList) {
                            if ("CJS_ON_HOLD".equals(meetMember.staJoin) || "CJS_PREPARE".equals(meetMember.staJoin)) {
                                temp[1].add(meetMember);
                            } else {
                                temp[0].add(meetMember);
                            }
                        }
                        MemberComparator memberComparator = new MemberComparator();
                        // Only the lobby list is sorted, by descending index. The joined list
                        // keeps the order ScheduleManager returned.
                        Collections.sort(temp[1], memberComparator);
                        return temp;
                    }

                    @Override
                    public void finish(List<MeetMember>[] result) {
                        // In a broadcast meeting the joined count also includes ScheduleManager's
                        // broadcast member count; for example, 3 joined plus 20 broadcast gives
                        // 23.
                        mMemberCountCache = result[0].size();
                        if(CallManager.getInstance().isBroadcastMeeting()){
                            mMemberCountCache += ScheduleManager.getInstance().getConfBroadcastMemberCount();
                        }
                        mHallCountCache = result[1].size();
                        // Tabs are refreshed only once onViewCreated has made both child
                        // fragments; the counts are cached either way.
                        if (mHallFragment != null && mMemberListFragment != null) {
                            mTabStrip.notifyTab();
                            mMemberListFragment.notifyTabData(result[0]);
                            mHallFragment.notifyTabData(result[1]);
                        }
                    }
                });
            }
        });

        // First load, so the tabs fill without waiting for an event.
        loadData();
    }

    private void initToolBar() {
        setTitle(R.string.tk_member_title);

        // Slot 2 gets the message icon. Slots 1 and 2 send clicks to onClick, which tells them
        // apart by view id.
        setTitleBarDrawable(2, R.drawable.tk_msg_bg, 0);
        setTitleBarOnClickListener(2,this);
        setTitleBarOnClickListener(1,this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Until both child fragments exist, a finished load updates only the cached counts.
        mHallFragment = new ConfHallFragment();
        mMemberListFragment = new ConfMemberFragment();
        mAdapter = new ConfCtrlAdapter(getChildFragmentManager(), mMemberListFragment, mHallFragment);
        mTabStrip = (TabStrip) mView.findViewById(R.id.tabStrip);
        mViewPager = (ViewPager) mView.findViewById(R.id.pager);
        mViewPager.setAdapter(mAdapter);
        mTabAdapter = new TabAdapter();
        mTabStrip.setAdapter(mTabAdapter, mViewPager, true);
        // Opens the tab passed to show(), TAG_MEMBER_LIST or TAG_HALL.
        mViewPager.setCurrentItem(mDefaultIndex);

        mViewPager.addOnPageChangeListener(mPageChangeListener);

    }

    /**
     * Conference notifications are turned into handler messages instead of touching views inside
     * the callback.
     */
    private ConferenceListener mConferenceListener = new ConferenceListener() {
        @Override
        public void memberListUpdate() {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

        @Override
        public void globalInfoUpdate() {
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST_AND_BOTTOM);
        }

        @Override
        public void confPatternChanged(int i) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

        @Override
        public void confLobbyUserChangeResult(int i, int i1, String s) {
            // A toast needs an attached activity, so a result that arrives after detach is
            // dropped.
            if (!isAdded()) {
                return;
            }
            // Each listed result code shows its own failure toast; any unlisted code shows
            // nothing.
            switch (i) {
                case 0:
                    ToastUtil.toast(getActivity(), R.string.tk_lobby_del_failed);
                    break;
                case 6:
                    ToastUtil.toast(getActivity(), R.string.tk_lobby_allow_all_failed);
                    break;
                case 2:
                    ToastUtil.toast(getActivity(), R.string.tk_lobby_del_all_failed);
                    break;
                case 4:
                    ToastUtil.toast(getActivity(), R.string.tk_lobby_allow_failed);
                    break;
                case 8:
                    ToastUtil.toast(getActivity(), R.string.tk_lobby_wait_failed);
                    break;
                case 10:
                    ToastUtil.toast(getActivity(), R.string.tk_lobby_wait_all_failed);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void confLobbyUserChangeNtf(int i, String s, boolean b) {
            // 2: this user was removed from the lobby
            if (i == 2 && b) {
                // Only this case closes the panel through dismiss; every other lobby notification
                // reloads the lists.
                mHandler.sendEmptyMessage(MSG_FINISH);
            } else {
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            }
        }
    };

    /**
     * Every call event handled here only triggers a reload.
     */
    private CallManager.CallAdapter mCallAdapter = new CallManager.CallAdapter() {
        @Override
        public void onConferenceUserConnected(boolean b, String s) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

        @Override
        public void onConferenceInviteUserFailed(int i, String s) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

        @Override
        public void onConferenceAudioMuteFailed(int i, boolean b, int i1, String s) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

        @Override
        public void onConferenceUserUpdate(int i, int i1) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

        @Override
        public void onConferenceRoleChange(int i) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

        @Override
        public void onConferenceLecturerChange(boolean b) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
    };

    /**
     * Undoes initView: it detaches the manually added view, sends onRemove to the listener, and
     * unregisters both listeners before the base class tears down.
     */
    @Override
    public void onDestroyView() {
        if (mRootView != null && mView != null) {
            mRootView.removeView(mView);
        }

        if(mLsnr != null) {
            mLsnr.onRemove();
        }

        CallManager.getInstance().unregisterCallListener(mCallAdapter);
        NotifyManager.instance().unRegistConferenceLsnr(mConferenceListener);

        super.onDestroyView();
    }

    /**
     * Returns true for every key, so while registered this fragment consumes each key event it
     * receives. Only the release of the back key closes the panel.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    /**
     * The bottom spacer equals the navigation bar height only on a portrait phone where
     * DisplayUtils says the bottom must be shown; otherwise it is 0.
     */
    private void updateBoottomLayer() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBottomLayer.getLayoutParams();
        if(isPortraitPhone()) {
            params.height = DisplayUtils.isNeedShowBottom(getActivity()) ? DisplayUtils.getNavigationBarHeight(getActivity(), isPortraitPhone()) : 0;
        } else {
            params.height = 0;
        }
        mBottomLayer.setLayoutParams(params);
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        return super.onBackPressed();
    }

    @Override
    protected void onScreenOrientationChanged(int orientation){
        // Rotation can change whether the navigation-bar spacer is needed, so it is recomputed.
        updateBoottomLayer();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.title_rl_left) {
            dismiss();
        } else if(i == R.id.title_rl_right) {
            ConfMessageFragment.show(getFragmentManager());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageSelected(int i) {
            // Opening the lobby tab clears TipUtil's member-prepare-join flag and calls update.
            if (i == 1) {
                TipUtil.getInstance().setMemberPrepareJoin(false).update();
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }
    };

    /**
     * Builds the TabStrip labels; the normal and selected views differ only in text colour. The
     * lobby label embeds mHallCountCache, for example "(3)", so notifyTab after a load shows the
     * new count.
     */
    public class TabAdapter implements TabStrip.TabAdapter {

        @Override
        public View getNormalView(int i, View reusedView, ViewGroup viewGroup) {
            TextView tv;
            // A new TextView gets its size and margins from dimension resources. A reused view
            // keeps those and only has its colour and text reset.
            if (reusedView == null) {
                tv = new TextView(getContext());
                int tabTextSize = AppWrapper.getApp().getResources().getDimensionPixelOffset(R.dimen.tk_cs_tab_text_size);
                int topPadding = AppWrapper.getApp().getResources().getDimensionPixelOffset(R.dimen.tk_cs_item_padding_top);
                int bottomPadding = AppWrapper.getApp().getResources().getDimensionPixelOffset(R.dimen.tk_cs_item_padding_bottom);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                // A freshly built TextView has no layout params, so in practice this branch always
                // builds them.
                if (params == null) {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    params.topMargin = topPadding;
                    params.bottomMargin = bottomPadding;
                }
                tv.setLayoutParams(params);
                tv.setGravity(Gravity.CENTER);
                // setTextAlignment exists only from API 17, hence the > 16 check.
                if (Build.VERSION.SDK_INT > 16) {
                    tv.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                }
            } else {
                tv = (TextView) reusedView;
            }

            tv.setTextColor(AppWrapper.getApp().getResources().getColor(R.color.tk_text_dark));

            // Positions other than the two tags keep whatever text the view already had.
            switch (i) {
                case TAG_MEMBER_LIST:
                    tv.setText(AppWrapper.getApp().getResources().getString(R.string.tk_tab_joined));
                    break;
                case TAG_HALL:
                    tv.setText(AppWrapper.getApp().getResources().getString(R.string.tk_tab_hall, "(" + mHallCountCache + ")"));
                    break;
            }
            return tv;
        }

        @Override
        public View getSelectedView(int i, View reusedView, ViewGroup viewGroup) {
            TextView tv;
            if (reusedView == null) {
                tv = new TextView(getContext());
                int tabTextSize = AppWrapper.getResources().getDimensionPixelOffset(R.dimen.tk_cs_tab_text_size);
                int topPadding = AppWrapper.getResources().getDimensionPixelOffset(R.dimen.tk_cs_item_padding_top);
                int bottomPadding = AppWrapper.getResources().getDimensionPixelOffset(R.dimen.tk_cs_item_padding_bottom);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                if (params == null) {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    params.topMargin = topPadding;
                    params.bottomMargin = bottomPadding;
                }
                tv.setLayoutParams(params);
                tv.setGravity(Gravity.CENTER);
                if (Build.VERSION.SDK_INT > 16) {
                    tv.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                }
            } else {
                tv = (TextView) reusedView;
            }

            // Blue text marks the selected tab, against the dark text of getNormalView.
            tv.setTextColor(AppWrapper.getApp().getResources().getColor(R.color.bs_primary_blue));

            switch (i) {
                case TAG_MEMBER_LIST:
                    tv.setText(AppWrapper.getApp().getResources().getString(R.string.tk_tab_joined));
                    break;
                case TAG_HALL:
                    tv.setText(AppWrapper.getApp().getResources().getString(R.string.tk_tab_hall, "(" + mHallCountCache + ")"));
                    break;
            }
            return tv;
        }

        @Override
        public int getCount() {
            return TAG_MAX;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_DATA:
                loadData();
                break;
            case MSG_UPDATE_LIST_AND_BOTTOM:
                // Reload plus a refresh of the member tab's bottom area, skipped until the member
                // fragment exists.
                if (mMemberListFragment != null) {
                    loadData();
                    mMemberListFragment.updateBottom();
                }
                break;
            case MSG_FINISH:
                dismiss();
                break;
        }
        return true;
    }

    private void loadData() {
        // Null until initView builds it, so a load asked for earlier is dropped.
        if (mMemberUpdateTaskUtils != null) {
            mMemberUpdateTaskUtils.excuteTask();
        }
    }

    /**
     * Orders by descending index: with indexes 5 and 2, compare gives 2 - 5 = -3, so 5 sorts
     * first. A null on the left is placed first.
     */
    public static class MemberComparator implements Comparator<MeetMember> {

        @Override
        public int compare(MeetMember lhs, MeetMember rhs) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }

            return rhs.index - lhs.index;
        }
    }
}
