/*
 * Shows one department's contacts as a paged list so the user can pick meeting invitees, and lets
 * them drill down into sub-departments. Choices are kept in four shared singleton lists: two hold
 * members already in the meeting and two hold pending invitees, split into user IDs and device
 * accounts. The selected count is always the sum of all four sizes. Tapping a device row toggles
 * its account in the pending list. Tapping a department row fetches its info, then opens a member
 * picker for a base unit or another instance of this fragment. Submitting posts the pending lists
 * with the meeting code; on success it merges them into the in-meeting lists.
 */
package cn.com.evberia.intelligencepartybuilding.meet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInfoBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpMemberEvent;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.VedioContactAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.lanvilio.sdk.LanvilioApi;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按部门选择邀请参会人员
 */
public class MeetInviteDeptFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener , View.OnKeyListener {

    /**
     * Used as the tag under which show() adds this fragment to the FragmentManager.
     */
    final String TAG = "MeetInviteDeptFragment";

    /**
     * Row holding the select-all checkbox; initData hides it, so this screen offers no select-all.
     */
    LinearLayout ll;

    CheckBox allcheck;

    CustomTitleView customTitleView;

    TextView branchName;

    TextView search;

    TextView count;

    TextView branchText;

    RecyclerView recyclerView;

    Button submit;

    VedioContactAdapter adapter;

    /**
     * Backing list shared with the adapter; each page from getMemberList is appended here. Click
     * and load-more code cast its items to BranchContactBean.DataBean.
     */
    List<Object> list = new ArrayList<>();

    /**
     * Current page, starting at 1; onLoadMoreRequested raises it, and a failed load lowers it
     * again.
     */
    int page = 1;

    /**
     * Department whose contacts are listed, read from the "deptid" argument; it is passed on to
     * the search screen.
     */
    int deptId = 0;

    /**会议码*/
    String meetidcode = "";

    //是否正在发出邀请
    boolean isDone = false;


    /**
     * The isAdded() check stops a second add of the same instance. The fragment is put on the back
     * stack so a back press pops it. commitAllowingStateLoss lets the commit run even after the
     * host activity has saved its state.
     */
    public void show(FragmentManager fragmentManager){
        if (isAdded()) {
            return;
        }
        // Registers this instance in mList; dismiss() takes it out again.
        mList.add(this);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, TAG);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing unless the fragment is attached. It removes the instance from mList, pops the
     * back stack, and also commits an explicit remove of this fragment.
     */
    public void dismiss() {
        if (isAdded()) {
            mList.remove(this);
            getFragmentManager().popBackStack();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Inflates the shared invite layout; the same layout also has a check-all row and a branch
     * label, which this screen hides.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_meeting, container, false);
    }

    /**
     * Views are looked up before initData and initListener run, because both use these fields
     * directly.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ll = (LinearLayout) view.findViewById(R.id.fragment_invite_check_ll);
        allcheck = (CheckBox) view.findViewById(R.id.fragment_invite_allcheck);
        customTitleView = (CustomTitleView) view.findViewById(R.id.fragment_invite_customtitleview);
        submit = (Button) view.findViewById(R.id.fragment_invite_submit);
        count = (TextView) view.findViewById(R.id.fragment_invite_count);
        branchText = (TextView) view.findViewById(R.id.fragment_invite_branch);
        branchName = (TextView) view.findViewById(R.id.fragment_invite_brachtext);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_invite_list);
        search = (TextView) view.findViewById(R.id.fragment_invite_search);
        LinearLayout statusBarH = (LinearLayout) view.findViewById(R.id.status_bar_height);
        // Adds an empty view as tall as the status bar, so the content starts below it.
        statusBarH.addView(new View(getActivity()), BaseActivity.screenWidthPx, UIUtils.getStatusBarHeight(getActivity()));
        hideBottomMenu();
        initData();
        initListener();

    }


    /**
     * Needs arguments to be set: getArguments() is read without a null check. A missing "deptid"
     * gives department 0, and a missing "code" gives an empty meeting code.
     */
    private void initData(){
        deptId = getArguments().getInt("deptid", 0);
        meetidcode = getArguments().getString("code", "");
        adapter = new VedioContactAdapter(list, 1, false);
        ll.setVisibility(View.GONE);
        branchText.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 1, ContextCompat.getColor(getActivity(), R.color.bcbcbc), 2, 0, 0, 0));
        recyclerView.setNestedScrollingEnabled(false);
        // Counter text is the sum of all four shared lists. For example, 2 in-meeting users, 1
        // in-meeting device, 3 pending users and 0 pending devices show 6, and the button reads
        // 确定(6).
        count.setText(String.format("已选择：%s人",
                MeetingUserListUtils.getInstance().size() + MeetingBoxListUtils.getInstance().size() +
                MeetingInviteUserListUtils.getInstance().size() + MeetingInviteBoxListUtils.getInstance().size()));
        submit.setText(String.format("确定(%s)",
                MeetingUserListUtils.getInstance().size() + MeetingBoxListUtils.getInstance().size() +
                MeetingInviteUserListUtils.getInstance().size() + MeetingInviteBoxListUtils.getInstance().size()));
        // Loads the first page; later pages come through onLoadMoreRequested.
        getMemberList(deptId, page);
    }

    /**
     * Must run after initData, since it attaches a listener to the adapter that initData creates.
     */
    private void initListener() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets the same department and meeting code, so what it picks
                // goes to the same meeting.
                MeetInviteSearchFragment fragment = new MeetInviteSearchFragment();
                FragmentManager fm = getFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putInt("deptid", deptId);
                bundle.putString("code", meetidcode);
                fragment.setArguments(bundle);
                fragment.show(fm);
            }
        });
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                dismiss();
            }

            @Override
            public void rightClick() {

            }
        });
        // The isDone flag blocks a second submit while the invite request is in flight; the user
        // gets a toast instead.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded()){
                    if (isDone){
                        MyToastUtils.showToast(getActivity(), "正在发出邀请");
                        return;
                    }
                    // UpDataMember only starts an async request. The SDK's meetInvite call on the
                    // next lines runs right away, without waiting for that result.
                    UpDataMember();
                    if (!ListUtils.isEmpty(MeetingInviteBoxListUtils.getInstance())){
                        // Converts the pending device accounts to a String array for the SDK; it
                        // is skipped when there are none.
                        LanvilioApi.instance().meetInvite(MeetingInviteBoxListUtils.getInstance().toArray(new String[MeetingInviteBoxListUtils.getInstance().size()]));
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the checkbox state before the toggle: a checked box means this tap removes
                // the account, an unchecked one means it adds it.
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.vedio_contact_item_check);
                if (list.get(position) instanceof BranchContactBean.DataBean) {
                    BranchContactBean.DataBean dataBean = (BranchContactBean.DataBean) list.get(position);
                    // Contacts already in the meeting, matched by user ID or device account, are
                    // locked: the tap does nothing.
                    if (MeetingUserListUtils.getInstance().contains(dataBean.getUserId())
                            || MeetingBoxListUtils.getInstance().contains(dataBean.getAccount())) {
                        return;
                    }
                    // Data type 3 marks a device row that can be selected. Any other type is
                    // treated as a department to open.
                    if (dataBean.getDataType() == 3) {
                        if (checkBox.isChecked()) {
                            dataBean.setIscheck(false);
                            if (MeetingInviteBoxListUtils.getInstance().contains(dataBean.getAccount())){
                                MeetingInviteBoxListUtils.getInstance().remove(dataBean.getAccount());
                            }
                        } else {
                            dataBean.setIscheck(true);
                            // The contains check keeps the pending list free of duplicates when
                            // the same account is tapped again.
                            if (!MeetingInviteBoxListUtils.getInstance().contains(dataBean.getAccount())){
                                MeetingInviteBoxListUtils.getInstance().add(dataBean.getAccount());
                            }
                        }
                        count.setText(String.format("已选择：%s人",
                                MeetingUserListUtils.getInstance().size() + MeetingBoxListUtils.getInstance().size() +
                                        MeetingInviteUserListUtils.getInstance().size() + MeetingInviteBoxListUtils.getInstance().size()));
                        submit.setText(String.format("确定(%s)",
                                MeetingUserListUtils.getInstance().size() + MeetingBoxListUtils.getInstance().size() +
                                        MeetingInviteUserListUtils.getInstance().size() + MeetingInviteBoxListUtils.getInstance().size()));
                        // Only the tapped row is redrawn; the counters above are refreshed by
                        // hand.
                        MeetInviteDeptFragment.this.adapter.notifyItemChanged(position);
                    } else {
                        // A department tap asks the server whether the department is a base unit
                        // before choosing which picker to open.
                        RetrofitFactory.getInstance().getDeptInfo(dataBean.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(MeetInviteDeptFragment.this.bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new ASObserver<String>(getActivity()) {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            // The raw JSON is checked for code "0" first; only
                                            // then is it parsed into DeptInfoBean. Otherwise the
                                            // server's msg is shown.
                                            if (TextUtils.equals(jsonObject.getString("code"), "0")) {
                                                DeptInfoBean bean = JSON.parseObject(result, DeptInfoBean.class);
                                                // An isbaseparty of 1 opens the member picker for
                                                // that department. Any other value opens a new
                                                // instance of this fragment one level down. Both
                                                // receive the meeting code.
                                                if (bean.getData().getIsbaseparty() == 1) {
                                                    MeetInviteMemberFragment fragment = new MeetInviteMemberFragment();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("deptid", dataBean.getId());
                                                    bundle.putString("code", meetidcode);
                                                    fragment.setArguments(bundle);
                                                    fragment.show(getFragmentManager());
                                                } else {
                                                    MeetInviteDeptFragment fragment = new MeetInviteDeptFragment();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("deptid", dataBean.getId());
                                                    bundle.putString("code", meetidcode);
                                                    fragment.setArguments(bundle);
                                                    fragment.show(getFragmentManager());
                                                }
                                            } else {
                                                MyToastUtils.showToast(getActivity(), jsonObject.getString("msg"));
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        MyToastUtils.showToast(getActivity(), msg);
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Requests one page of contacts for the department. The subscription is bound to DESTROY, so
     * no callback runs after the fragment is destroyed.
     */
    public void getMemberList(int id, int page){
        try {
            RetrofitFactory.getInstance().getBranchContact(id, page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<BranchContactBean>(getActivity()) {
                        @Override
                        public void onSuccess(BranchContactBean result) {
                            if (result.getCode() == 0){
                                if (!ListUtils.isEmpty(result.getData())) {
                                    // Items are appended, not replaced, so each loaded page grows
                                    // the same list the adapter shows.
                                    list.addAll(result.getData());
                                    branchText.setText(TextUtils.isEmpty(result.getData().get(0).getFullName())?"":result.getData().get(0).getFullName());
                                }
                                // A page of fewer than 10 items is taken as the last one. For
                                // example, 7 items call loadMoreEnd(true), while exactly 10 leave
                                // load-more enabled.
                                if (result.getData() == null || result.getData().size() < 10) {
                                    adapter.loadMoreEnd(true);
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            MyToastUtils.showToast(getActivity(), msg);
                            // Rolls back the page increment so the next load-more asks for the
                            // same page again. For example, if page 3 fails, page goes back to 2
                            // and the retry raises it to 3. Page 1 is never lowered.
                            if (MeetInviteDeptFragment.this.page > 1) {
                                MeetInviteDeptFragment.this.page--;
                            }
                            adapter.loadMoreFail();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**邀请*/
    public void UpDataMember(){
        // isDone is set before the request and cleared in both callbacks; it stays true only if
        // building the JSON throws.
        try{
            isDone = true;
            JSONObject jo = new JSONObject();
            // IDs are sent as one comma-joined string. For example, pending users 5 and 9 are sent
            // as "5,9", and an empty list becomes an empty string.
            jo.put("userIds", TextUtils.join(",", MeetingInviteUserListUtils.getInstance()));
            jo.put("machineAccounts", TextUtils.join(",", MeetingInviteBoxListUtils.getInstance()));
            jo.put("code", meetidcode);
            RetrofitFactory.getInstance().UpDateMeetingName(RequestBodyUtils.getInstance(jo))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(MeetInviteDeptFragment.this.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(getActivity()){
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            isDone = false;
                            if (baseBean.getCode() == 0){
                                // On success the pending users and devices are appended to the
                                // in-meeting lists, so the next count still includes them. Then
                                // clear() runs.
                                MeetingUserListUtils.getInstance().addAll(MeetingInviteUserListUtils.getInstance());
                                MeetingBoxListUtils.getInstance().addAll(MeetingInviteBoxListUtils.getInstance());
                                clear();
                            } else {
                                MyToastUtils.showToast(getActivity(), baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            isDone = false;
                            MyToastUtils.showToast(getActivity(), msg);
                        }
                    });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The event bus is registered only between onStart and onStop, so member-update events are
     * received only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    /**
     * An UpMemberEvent named "UpDateMember" refreshes both counters from the shared lists and
     * redraws every row. Other event names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpMemberEvent event){
        if (TextUtils.equals(event.getName(), "UpDateMember")){
            count.setText(String.format("已选择：%s人",
                    MeetingUserListUtils.getInstance().size() + MeetingBoxListUtils.getInstance().size() +
                            MeetingInviteUserListUtils.getInstance().size() + MeetingInviteBoxListUtils.getInstance().size()));
            submit.setText(String.format("确定(%s)",
                    MeetingUserListUtils.getInstance().size() + MeetingBoxListUtils.getInstance().size() +
                            MeetingInviteUserListUtils.getInstance().size() + MeetingInviteBoxListUtils.getInstance().size()));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * If the list is empty there is no first item to read, so load-more ends. Otherwise the page
     * is raised before the request, and onFail undoes that if it fails.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!ListUtils.isEmpty(list)) {
            // The first item is cast to BranchContactBean.DataBean; String.valueOf of its ID is
            // the text of a number.
            if (!TextUtils.isEmpty(String.valueOf(((BranchContactBean.DataBean)list.get(0)).getId()))) {
                page++;
                getMemberList(deptId, page);
            } else {
                adapter.loadMoreEnd(true);
            }
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Returning false leaves every key event unconsumed, so normal handling such as back goes on.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
