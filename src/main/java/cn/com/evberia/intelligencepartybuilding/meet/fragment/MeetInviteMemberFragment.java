/*
 * Lets the user pick extra people and boxes for an existing meeting from one department's contact
 * list, then sends the invitation. Rows come from QueryContactByName one page at a time and are
 * appended to list. Ticking a row adds its id to the pending user list or the pending box list,
 * chosen by the row's type. Ids already in the meeting lists, and the row matching MyApp.user_id,
 * cannot be toggled. The count in the header and on the submit button is the sum of the four
 * shared singleton lists, recomputed after each tap, after the select-all box and on each
 * UpMemberEvent. Submitting posts the pending ids with the meeting code and, when the server
 * accepts them, appends them to the meeting lists.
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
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
 * The load-more callback drives paging through onLoadMoreRequested, and onKey closes the screen on
 * the back key.
 */
public class MeetInviteMemberFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, View.OnKeyListener {

    /**
     * Used as the transaction tag when show adds this fragment.
     */
    final String TAG = "MeetInviteMemberFragment";

    LinearLayout ll;
    CheckBox allcheck;
    CustomTitleView customTitleView;
    Button submit;
    TextView count;
    TextView branchText;
    TextView branchName;
    RecyclerView recyclerView;
    TextView search;
    VedioContactAdapter adapter;
    /**
     * Rows shown by the adapter, each read back as BranchContactBean.DataBean; pages are only
     * appended to it here, never cleared.
     */
    List<Object> list = new ArrayList<>();
    /**
     * Last page requested, starting at 1; load-more raises it before the request and a failure
     * lowers it back.
     */
    int page = 1;
    /**
     * Both are read from the arguments in initData: deptId picks the department to list, and
     * meetidcode is sent as "code" on submit and passed to the search screen.
     */
    int deptId = 0;
    String meetidcode = "";

    public MeetInviteMemberFragment() {
    }

    public void show(FragmentManager fragmentManager) {
        // An already added instance returns here, so calling show twice does not add it twice.
        if (isAdded()) {
            return;
        }
        // Registers itself in mList; dismiss removes it again.
        mList.add(this);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, TAG);
        // The back stack entry lets popBackStack in dismiss undo this add, and
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (isAdded()) {
            mList.remove(this);
            // Pops the entry pushed by show, then removes the fragment in a separate transaction.
            getFragmentManager().popBackStack();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_meeting, container, false);
    }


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
        LinearLayout statusBarLayout = (LinearLayout) view.findViewById(R.id.status_bar_height);
        // A blank spacer as wide as the screen and as tall as the status bar pushes the content
        // below the status bar.
        View view1 = new View(getActivity());
        statusBarLayout.addView(view1, BaseActivity.screenWidthPx, UIUtils.getStatusBarHeight(getActivity()));
        hideBottomMenu();
        // initData must run before initListener, because initListener attaches listeners to the
        // adapter that initData creates.
        initData();
        initListener();
    }

    private void initData() {
        // Needs a bundle with "deptid" and "code", as the search click builds for its own screen;
        // getArguments() would be null without one.
        deptId = getArguments().getInt("deptid", 0);
        meetidcode = getArguments().getString("code", "");
        adapter = new VedioContactAdapter(list, 0, false);
        branchName.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(),
                1, ContextCompat.getColor(getActivity(), R.color.bcbcbc), 2, 0, 0, 0));
        recyclerView.setNestedScrollingEnabled(false);
        // Starts from what the shared lists already hold. For example, 3 meeting users, 1 meeting
        // box and 2 pending users show 已选择：6人 and 确定(6).
        count.setText(String.format("已选择：%s人", MeetingUserListUtils.getInstance().size()
                + MeetingBoxListUtils.getInstance().size() + MeetingInviteUserListUtils.getInstance().size()
                + MeetingInviteBoxListUtils.getInstance().size()));
        submit.setText(String.format("确定(%s)", MeetingUserListUtils.getInstance().size()
                + MeetingBoxListUtils.getInstance().size() + MeetingInviteUserListUtils.getInstance().size()
                + MeetingInviteBoxListUtils.getInstance().size()));
        // Loads page 1; later pages come from onLoadMoreRequested.
        getMemberList(deptId, page);
    }

    private void initListener() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets the same department and meeting code, so its picks go to
                // the same meeting.
                MeetInviteSearchFragment fragment = new MeetInviteSearchFragment();
                FragmentManager fragmentManager = getFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putInt("deptid", deptId);
                bundle.putString("code", meetidcode);
                fragment.setArguments(bundle);
                fragment.show(fragmentManager);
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
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded()) {
                    // UpDataMember sets isDone until its reply arrives, so a second tap only shows
                    // a toast instead of sending the invitation twice.
                    if (isDone) {
                        MyToastUtils.showToast(getActivity(), "正在发出邀请");
                        return;
                    }
                    UpDataMember();
                    // Boxes are also invited through the Lanvilio SDK right away. This does not
                    // wait for the server reply, and it happens only when at least one box is
                    // picked.
                    if (!ListUtils.isEmpty(MeetingInviteBoxListUtils.getInstance())) {
                        LanvilioApi.instance().meetInvite(MeetingInviteBoxListUtils.getInstance().toArray(new String[MeetingInviteBoxListUtils.getInstance().size()]));
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The checkbox state before this tap decides the direction: checked means remove,
                // unchecked means add.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.vedio_contact_item_check);
                if (list.get(i) instanceof BranchContactBean.DataBean) {
                    BranchContactBean.DataBean dataBean = (BranchContactBean.DataBean) list.get(i);
                    // Rows already in the meeting, and the row whose id equals MyApp.user_id, stay
                    // as they are; returning here also skips the count refresh and redraw.
                    if (MeetingUserListUtils.getInstance().contains(dataBean.getUserId())) {
                        return;
                    }
                    if (TextUtils.equals(dataBean.getUserId(), String.valueOf(MyApp.user_id))) {
                        return;
                    }
                    if (MeetingBoxListUtils.getInstance().contains(dataBean.getUserId())) {
                        return;
                    }
                    if (checkBox.isChecked()) {
                        dataBean.setIscheck(false);
                        // Type 1 ids go to MeetingInviteUserListUtils and type 2 ids go to
                        // MeetingInviteBoxListUtils; any other type only flips the row's check
                        // flag.
                        if (dataBean.getType() == 1) {
                            if (MeetingInviteUserListUtils.getInstance().contains(dataBean.getUserId())) {
                                MeetingInviteUserListUtils.getInstance().remove(dataBean.getUserId());
                            }
                        } else if (dataBean.getType() == 2) {
                            if (MeetingInviteBoxListUtils.getInstance().contains(dataBean.getUserId())) {
                                MeetingInviteBoxListUtils.getInstance().remove(dataBean.getUserId());
                            }
                        }
                    } else {
                        dataBean.setIscheck(true);
                        if (dataBean.getType() == 1) {
                            // The contains check keeps each id in a pending list at most once,
                            // even if the row flag and the list disagree.
                            if (!MeetingInviteUserListUtils.getInstance().contains(dataBean.getUserId())) {
                                MeetingInviteUserListUtils.getInstance().add(dataBean.getUserId());
                            }
                        } else if (dataBean.getType() == 2) {
                            if (!MeetingInviteBoxListUtils.getInstance().contains(dataBean.getUserId())) {
                                MeetingInviteBoxListUtils.getInstance().add(dataBean.getUserId());
                            }
                        }
                    }
                }
                count.setText(String.format("已选择：%s人", MeetingUserListUtils.getInstance().size()
                        + MeetingBoxListUtils.getInstance().size() + MeetingInviteUserListUtils.getInstance().size()
                        + MeetingInviteBoxListUtils.getInstance().size()));
                submit.setText(String.format("确定(%s)", MeetingUserListUtils.getInstance().size()
                        + MeetingBoxListUtils.getInstance().size() + MeetingInviteUserListUtils.getInstance().size()
                        + MeetingInviteBoxListUtils.getInstance().size()));
                // Redraws only the tapped row so its checkbox follows the new flag.
                adapter.notifyItemChanged(i);
            }
        });
        allcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // initinviteCheck updates the rows; the counts are then read back from the
                    // shared lists.
                    adapter.initinviteCheck(list, true);
                } else {
                    adapter.initinviteCheck(list, false);
                }
                count.setText(String.format("已选择：%s人", MeetingUserListUtils.getInstance().size()
                        + MeetingBoxListUtils.getInstance().size() + MeetingInviteUserListUtils.getInstance().size()
                        + MeetingInviteBoxListUtils.getInstance().size()));
                submit.setText(String.format("确定(%s)", MeetingUserListUtils.getInstance().size()
                        + MeetingBoxListUtils.getInstance().size() + MeetingInviteUserListUtils.getInstance().size()
                        + MeetingInviteBoxListUtils.getInstance().size()));
            }
        });
    }


    /**
     * Appends the page to list; callers set page before calling.
     */
    public void getMemberList(int structureDeptId, int page) {
        RetrofitFactory.getInstance().QueryContactByName(structureDeptId, page, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BranchContactBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<BranchContactBean>(getActivity()) {
                    @Override
                    public void onSuccess(BranchContactBean memberList) {
                        if (memberList.getCode() == 0) {
                            if (!ListUtils.isEmpty(memberList.getData())) {
                                list.addAll(memberList.getData());
                                // The header shows the full name carried by the first row of the
                                // response.
                                branchText.setText(TextUtils.isEmpty(((BranchContactBean.DataBean) list.get(0)).getFullName()) ? "" : ((BranchContactBean.DataBean) memberList.getData().get(0)).getFullName());
                            }
                            // Fewer than 10 rows marks the last page. For example, 7 rows ends
                            // loading, while exactly 10 asks for one more page, which may come
                            // back empty and end it then.
                            if (memberList.getData() == null || memberList.getData().size() < 10) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        MyToastUtils.showToast(getActivity(), e);
                        // Undoes the increment from onLoadMoreRequested so a retry asks for the
                        // same page. A failed page 3 leaves page at 2, and the next load-more
                        // raises it to 3 again.
                        if (MeetInviteMemberFragment.this.page > 1) {
                            MeetInviteMemberFragment.this.page--;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts only from onStart to onStop, so events posted while the fragment
        // is stopped are not received.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpMemberEvent event) {
        // Only this event name triggers a refresh. The counts are recomputed from the shared lists
        // and every row is redrawn, so changes made to those lists elsewhere show up here.
        if (TextUtils.equals(event.getName(), "UpDateMember")) {
            count.setText(String.format("已选择：%s人", MeetingUserListUtils.getInstance().size()
                    + MeetingBoxListUtils.getInstance().size() + MeetingInviteUserListUtils.getInstance().size()
                    + MeetingInviteBoxListUtils.getInstance().size()));
            submit.setText(String.format("确定(%s)", MeetingUserListUtils.getInstance().size()
                    + MeetingBoxListUtils.getInstance().size() + MeetingInviteUserListUtils.getInstance().size()
                    + MeetingInviteBoxListUtils.getInstance().size()));
            adapter.notifyDataSetChanged();
        }
    }

    // true while an invite request is in flight
    boolean isDone = false;

    /**
     * Builds the request from the pending lists; for example, pending users 12 and 34 become
     * userIds "12,34".
     */
    public void UpDataMember() {
        // Set before the request is built, so submit taps are refused from this point on.
        isDone = true;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userIds", TextUtils.join(",", MeetingInviteUserListUtils.getInstance()));
            jsonObject.put("machineAccounts", TextUtils.join(",", MeetingInviteBoxListUtils.getInstance()));
            jsonObject.put("code", meetidcode);
            RetrofitFactory.getInstance().UpDateMeetingName(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BaseBean>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(getActivity()) {
                        @Override
                        public void onSuccess(BaseBean memberList) {
                            // Cleared on every reply, success or failure, so submit works again.
                            isDone = false;
                            if (memberList.getCode() == 0) {
                                // Pending ids are appended to the meeting lists first, so the item
                                // click handler then refuses rows with those ids.
                                MeetingUserListUtils.getInstance().addAll(MeetingInviteUserListUtils.getInstance());
                                MeetingBoxListUtils.getInstance().addAll(MeetingInviteBoxListUtils.getInstance());
                                MeetInviteMemberFragment.this.clear();
                            } else {
                                // When the server rejects the request, the pending lists are left
                                // as they are, so the same picks can be submitted again.
                                MyToastUtils.showToast(getActivity(), memberList.getMsg());
                            }
                        }

                        @Override
                        public void onFail(String e) {
                            isDone = false;
                            MyToastUtils.showToast(getActivity(), e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Back dismisses the fragment, and true is returned for every key code, so each key counts
        // as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging stops when nothing is loaded or when the first row's id text is empty; otherwise
        // the next page is fetched.
        if (!ListUtils.isEmpty(list)) {
            if (TextUtils.isEmpty(String.valueOf(((BranchContactBean.DataBean) list.get(0)).getId()))) {
                adapter.loadMoreEnd(true);
            } else {
                page++;
                getMemberList(deptId, page);
            }

        } else {
            adapter.loadMoreEnd(true);
        }
    }
}
