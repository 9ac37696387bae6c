/*
 * Shows a conference member picker over the call screen. The static show method adds the fragment
 * once. initView attaches the fragment's view to the activity's content area, loads the connected
 * members through ThreadPool and registers conference and call listeners. Every listener callback
 * posts MSG_LOAD_DATA to the handler, which reloads the list only while the fragment is added.
 * Tapping a row hands the member to the caller's listener, and the row is marked only if the
 * listener accepts it. dismiss pops the back stack and removes the fragment, and onDestroyView
 * detaches the view and both listeners.
 */
package com.lanvilio.callscreen.layerctrl;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanvilio.base.TitleBarFragment;
import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.CallActivity;
import com.lanvilio.callscreen.R;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.NotifyManager;
import com.lanvilio.common.ScheduleManager;
import com.lanvilio.common.data.MeetMember;
import com.lanvilio.common.listener.ConferenceListener;
import com.lanvilio.utils.Job;
import com.lanvilio.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberFragment extends TitleBarFragment implements View.OnClickListener, View.OnKeyListener, Handler.Callback, AdapterView.OnItemClickListener {
    private static final String TAG = "SelectMemberFragment";
    private static final int MSG_LOAD_DATA = 201;
    /**
     * Static guard shared by all instances. show sets it and initView clears it, so a second show
     * call before the first fragment builds its view returns early. If initView never runs, every
     * later show call also returns early.
     */
    private static boolean mCreate = false;

    private View mView;
    private ViewGroup mRootView;

    private View mBottomLayer;
    private ListView mListView;
    private SelectMemberAdapter mMemberAdapter;

    private Handler mHandler;
    /**
     * Holds the last load so that a reload can cancel it before starting another.
     */
    private AsyncTask mMemberInfoLoader;
    private CallManager mCallManager;
    private ScheduleManager mConfManager;
    //callback listener
    private SelectMemberListener mLsnr;

    /**
     * Synchronized on the class, so two concurrent calls cannot both pass the mCreate check. The
     * transaction goes on the back stack that dismiss pops, and commitAllowingStateLoss lets it
     * commit even after the activity has saved its state.
     */
    public static synchronized void show(FragmentManager fm, SelectMemberListener lsnr) {
        if (mCreate) {
            return;
        }
        mCreate = true;
        final FragmentTransaction ft = fm.beginTransaction();
        SelectMemberFragment frag = new SelectMemberFragment();
        frag.setLsnr(lsnr);
        ft.add(frag, TAG);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Does nothing while detached from the activity or the fragment manager. Otherwise it undoes
     * the key registration from initView, which needs the host to be a CallActivity, then pops the
     * back stack and removes the fragment.
     */
    private void dismiss() {
        if (getActivity() == null) {
            YLog.i(TAG, "dismiss when activity is null !");
            return;
        }
        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return ;
        }
        ((CallActivity) getActivity()).unregisterKeyListener(this);
        getFragmentManager().popBackStack();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commitAllowingStateLoss();
    }

    public void setLsnr(SelectMemberListener lsnr) {
        this.mLsnr = lsnr;
    }

    @Override
    protected void println(String text) {
        YLog.e(TAG, text);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_layctrl_member_list;
    }

    @Override
    public void onDestroyView() {
        // The view was added to the content area by hand in initView, so it has to be removed by
        // hand here or it stays on screen.
        if (mRootView != null && mView != null) {
            mRootView.removeView(mView);
        }
        // Both listeners post to mHandler, and unregistering them here stops reload requests once
        // the view is gone.
        NotifyManager.instance().unRegistConferenceLsnr(mConferenceListener);
        mCallManager.unregisterCallListener(mCallAdapter);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        return super.onBackPressed();
    }

    @Override
    protected void initView(View view) {
        // Clears the static guard so that show can add a new instance later.
        mCreate = false;

        this.mView = view;
        // The Handler binds to the looper of the thread running initView, with this fragment as
        // its callback, so listener events are all handled in handleMessage on that thread.
        this.mHandler = new Handler(this);

        //init manager
        mCallManager = CallManager.getInstance();
        mConfManager = ScheduleManager.getInstance();

        // init UI control
        mBottomLayer = mView.findViewById(R.id.bottom_layer);
        mListView = (ListView)findViewById(R.id.listview);
        mMemberAdapter = new SelectMemberAdapter(getActivity());
        mListView.setAdapter(mMemberAdapter);
        mListView.setOnItemClickListener(this);

        initToolBar();
        updateBoottomLayer();
        loadData();

        //register listener
        NotifyManager.instance().registConferenceLsnr(mConferenceListener);
        mCallManager.registerCallListener(mCallAdapter);
        // The fragment is added with no container, so its view is placed into the window's
        // android.R.id.content and drawn above the call screen.
        mRootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mView);
        ((CallActivity) getActivity()).registerKeyListener(this);
    }

    @Override
    protected void onScreenOrientationChanged(int newOrientation) {
        updateBoottomLayer();
    }

    private void initToolBar(){
        // set titleBar
        setTitle(R.string.tk_member_title);
        setTitleBarOnClickListener(1, this);
    }

    private void loadData() {
        if (mMemberInfoLoader != null) {
            // A newer member update restarts the load instead of running two loads side by side.
            mMemberInfoLoader.cancel(true);
        }
        mMemberInfoLoader = ThreadPool.post(new Job<TempData>("loadConferenceMemberList") {
            @Override
            public TempData run() {
                List<MeetMember> meetingMemberList = mConfManager.getMeetingMemberList();
                TempData data = new TempData();
                for (MeetMember member : meetingMemberList) {
                    String staJoin = member.staJoin;
                    // Members whose staJoin is not "CJS_CONNECTED" are skipped entirely, including
                    // the lecturer marking below.
                    if (!"CJS_CONNECTED".equals(staJoin)) {
                        continue;
                    }
                    if ("CUR_PRESENTER".equals(member.role)) {
                        data.presenterList.add(member);
                    } else {
                        data.memberList.add(member);
                    }
                    // This changes the MeetMember objects returned by getMeetingMemberList.
                    // Example: A (presenter, connected), B (connected, lecturer) and C (not
                    // connected) give presenterList [A] and memberList [B], with B marked
                    // selected.
                    if (member.lecturer) {
                        member.setSelected(true);
                    }
                }
                return data;
            }

            @Override
            public void finish(TempData data) {
                // The result can arrive after the fragment is removed, and in that case it is
                // dropped instead of being pushed into the adapter.
                if (!isAdded()) {
                    return;
                }
                // Presenters come first, then the other members, each group in its source order.
                // The isEmpty checks do not change the result.
                List<MeetMember> dataList = new ArrayList<MeetMember>();
                if (!data.presenterList.isEmpty()) {
                    dataList.addAll(data.presenterList);
                }
                if (!data.memberList.isEmpty()) {
                    dataList.addAll(data.memberList);
                }
                mMemberAdapter.setData(dataList);
            }
        });
    }

    /**
     * Called at start-up and on every orientation change. In portrait the spacer height matches
     * the navigation bar when DisplayUtils reports one is shown, and otherwise it is 0. In
     * landscape it is always 0. The spacer's parent must be a RelativeLayout for the cast to work.
     */
    private void updateBoottomLayer(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mBottomLayer.getLayoutParams();

        boolean isPortrait = isPortraitPhone();

        if(isPortrait){
            layoutParams.height = DisplayUtils.isNeedShowBottom(getActivity()) ?
                    DisplayUtils.getNavigationBarHeight(getActivity(),isPortrait) : 0;
        }else{
            layoutParams.height = 0;
        }
        mBottomLayer.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_rl_left) {
            dismiss();
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the back key closes the picker. The method returns true for every
        // key and every action, so all key events reaching it are reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_DATA:
                // Messages can still be queued after the fragment is removed, and this check skips
                // the reload in that case.
                if (isAdded()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        MeetMember data = mMemberAdapter.getItem(position);
        if (mLsnr != null && data != null) {
            // The view changes only when the listener returns true. Every item's flag is then
            // cleared, and the adapter selects the tapped row. Example: if item 0 is selected and
            // row 2 is tapped and accepted, item 0 is cleared and select(2) marks row 2.
            if (mLsnr.selectMemberComplete(data)) {
                for (int i = 0; i < mMemberAdapter.getCount(); i++) {
                    MeetMember item = mMemberAdapter.getItem(i);
                    if (item != null) {
                        item.setSelected(false);
                    }
                }
                mMemberAdapter.select(position);
            } else {
                YLog.e(TAG, "select meet member failed!");
            }
        }
    }

    /**
     * Listener of {@link SelectMemberFragment}
     */
    public interface SelectMemberListener {
        /**
         * call when select meet member complete
         *
         * @param meetMember meet member selected
         * @return true if the member was selected successfully
         */
        public boolean selectMemberComplete(MeetMember meetMember);

        /**
         * call when cancel select members
         */
        public void cancelSelectMember();
    }

    /**
     * Passes the two groups from run to finish, each filled in loop order.
     */
    public class TempData {
        public List<MeetMember> presenterList = new ArrayList<MeetMember>();
        public List<MeetMember> memberList = new ArrayList<MeetMember>();
    }

    /**
     * Reloads go through the handler instead of calling loadData directly from the callback.
     */
    private ConferenceListener mConferenceListener = new ConferenceListener() {
        @Override
        public void memberListUpdate() {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
    };

    /**
     * Every event overridden here, whether a success or a failure, causes the same full reload of
     * the member list.
     */
    private CallManager.CallAdapter mCallAdapter = new CallManager.CallAdapter() {
        @Override
        public void onConferenceUserConnected(boolean isConnected, String userId) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

        @Override
        public void onConferenceInviteUserFailed(int errnoInt, String expandMessage) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

        @Override
        public void onConferenceAudioMuteFailed(int errnoInt, boolean isConfCtrl, int userId, String expandMessage) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

        @Override
        public void onConferenceUserUpdate(int userId, int updateType) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

        @Override
        public void onConferenceRoleChange(int role) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

        @Override
        public void onConferenceLecturerChange(boolean isLecturer) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
    };

}
