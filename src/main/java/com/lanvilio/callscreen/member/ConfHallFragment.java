/*
 * Lobby tab of the conference panel. It shows waiting members through a ConfHallAdapter and, for
 * the presenter only, a toolbar whose allow-all and refuse-all buttons call ScheduleManager.
 * ConfCtrFragment pushes each new lobby list through notifyTabData, which stores the list and
 * re-renders it while the fragment is added.
 */
package com.lanvilio.callscreen.member;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.ScheduleManager;
import com.lanvilio.common.data.MeetMember;

import java.util.ArrayList;
import java.util.List;

public class ConfHallFragment extends ConfTabFragment implements View.OnClickListener{
    public static final String TAG = "ConfHallFragment";

    private ListView mListView;
    private Button mAllowAllBtn;
    private Button mRefuseAllBtn;
    private ConfHallAdapter mAdapter;

    private ViewGroup mToolbarContainer;

    /**
     * Starts empty so the first updateList in initView has a list to show; notifyTabData replaces
     * the whole list.
     */
    private List<MeetMember> mMeetMemberList = new ArrayList<>();

    @Override
    protected void println(String txt) {
        YLog.e(TAG, txt);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_hall_content;
    }

    @Override
    protected void initView(View view) {
        mListView = (ListView)view.findViewById(R.id.listview);
        mAllowAllBtn = (Button)view.findViewById(R.id.button_allow_all);
        mRefuseAllBtn = (Button)view.findViewById(R.id.button_refuse_all);
        mToolbarContainer = (ViewGroup) view.findViewById(R.id.toolbar_container);

        mAdapter = new ConfHallAdapter(getContext());
        mListView.setAdapter(mAdapter);

        updateList();

        mAllowAllBtn.setOnClickListener(this);
        mRefuseAllBtn.setOnClickListener(this);
    }

    @Override
    public void notifyTabData(List<MeetMember> memberList) {
        // The list is stored even when the fragment is not added, so a later updateList shows the
        // newest one.
        mMeetMemberList = memberList;
        updateList();
    }

    private void updateList() {
        // Skipped while the fragment is not added, leaving only the stored list changed.
        if(isAdded()){
            // Toolbar visibility is checked again on each update so it follows the presenter role.
            if (CallManager.getInstance().isPresenter()) {
                mToolbarContainer.setVisibility(View.VISIBLE);
            } else {
                mToolbarContainer.setVisibility(View.GONE);
            }
            mAdapter.setData(mMeetMemberList);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.button_allow_all){
            // Only a false return is reported here, as a toast on the application context.
            if (!ScheduleManager.getInstance().lobbyAllowAll()) {
                ToastUtil.toast(AppWrapper.getApp(), R.string.tk_lobby_allow_all_failed);
            }
        }else if(v.getId() == R.id.button_refuse_all){
            if (!ScheduleManager.getInstance().lobbyDelAll()) {
                ToastUtil.toast(AppWrapper.getApp(), R.string.tk_lobby_del_all_failed);
            }
        }
    }

    @Override
    public void updateBottom() {

    }

}
