/*
 * Lets the user search people or party departments and pick who to invite into a meeting, shown as
 * an overlay fragment through show and dismiss. Each non-empty edit of the search text starts a
 * fresh, paged request, either a name search or a department search, chosen by the radio group.
 * The results fill one of two lists. Ticking a person adds their id to shared singleton invite
 * lists. Tapping a department opens a member or department picker for it. The submit button sends
 * the pending invites to the server and, on success, merges them into the lists of people already
 * in the meeting. The view setup order in onViewCreated matters because listeners are attached to
 * adapters built in initData.
 */
package cn.com.evberia.intelligencepartybuilding.meet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.bean.RequestBean.SearchBean;
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MeetSearchAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.VedioContactAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.lanvilio.sdk.LanvilioApi;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the load-more listener for both adapters, so onLoadMoreRequested has to use Type to
 * decide which search to continue.
 */
public class MeetInviteSearchFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    final String TAG = "MeetInviteSearchFragment";

    /**
     * Holds BranchContactBean.DataBean rows from the person search; vedioContactAdapter is built
     * on this same list, so clearing or adding to it must be followed by a notify on that adapter.
     */
    List<Object> list1 = new ArrayList<>();
    /**
     * Holds SearchPartyBean.DataBean rows from the department search and backs baseQuickAdapter in
     * the same shared way.
     */
    List<Object> list2 = new ArrayList<>();

    CustomTitleView customTitleView;
    EditText editText;
    RadioGroup radioGroup;
    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    VedioContactAdapter vedioContactAdapter;
    BaseQuickAdapter baseQuickAdapter;
    Button submit;

    ImageView imageView;
    TextView count;
    /**
     * Meeting code taken from the "code" argument; it is sent with the invite request and passed
     * on to the pickers opened from department rows.
     */
    String meetidcode = "";

    /**
     * True while an invite request is in flight; set at the start of UpDataMember and reset in
     * both its success and failure callbacks, so a second tap on submit only shows a toast.
     */
    boolean isDone = false;
    /**
     * Department scope for both searches; an argument of 0 (or none) falls back to the current
     * user's scope department in initData.
     */
    int deptId = 0;

    /**
     * Selects the active mode: 0 for the person list and name search, 1 for the department list
     * and department search; it drives text handling and load-more.
     */
    int Type = 0;// 0:人员  1：部门
    /**
     * Page counters start at 1, are reset to 1 on each new search text, go up by one per load-more
     * and back down by one on a failed request, never below 1.
     */
    int NamePage = 1;
    int DeptPage = 1;

    /**
     * Latest query text per mode; responses whose captured text no longer equals these are
     * dropped, so only the newest search fills the list.
     */
    String namecontent = "";
    String deptcontent = "";

    /**
     * The isAdded check keeps the fragment from being added twice; it is registered in mList,
     * added under TAG and pushed on the back stack, and commitAllowingStateLoss lets the commit go
     * through even after the activity has saved its state.
     */
    public void show(FragmentManager manager) {
        if (isAdded()) return;
        mList.add(this);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, TAG);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing unless added; otherwise it unregisters from mList, pops the back stack entry
     * made by show and also removes the fragment explicitly.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, which is required when
        // returning it from onCreateView.
        return inflater.inflate(R.layout.fragment_invite_meeting_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData and initListener use the views it looks up, and
        // initListener needs the adapters that initData creates.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        editText = (EditText) findViewById(R.id.fragment_invite_search_search);
        customTitleView = (CustomTitleView) findViewById(R.id.fragment_invite_search_customtitleview);
        submit = (Button) findViewById(R.id.fragment_invite_search_submit);
        count = (TextView) findViewById(R.id.fragment_invite_search_count);
        radioGroup = (RadioGroup) findViewById(R.id.meetsraech_invite_rg);
        recyclerView1 = (RecyclerView) findViewById(R.id.meetsearch_invite_list1);
        recyclerView2 = (RecyclerView) findViewById(R.id.meetsearch_invite_list2);
        imageView = (ImageView) findViewById(R.id.meet_serach_nodate);

        // A plain View as wide as the screen and as tall as the status bar is added to this
        // holder, so the content below starts under the system status bar.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.status_bar_height);
        View statue = new View(getActivity());
        linearLayout.addView(statue, BaseActivity.screenWidthPx, UIUtils.getStatusBarHeight(getActivity()));

        hideBottomMenu();
    }

    private void initData() {
        // Reads the department and meeting code passed by the opener under the same "deptid" and
        // "code" keys this fragment uses when it opens its own child pickers.
        deptId = getArguments().getInt("deptid", 0);
        if (deptId == 0) deptId = UserUtils.getInstance().getScopeDeptid();
        meetidcode = getArguments().getString("code", "");

        vedioContactAdapter = new VedioContactAdapter(list1, 0, true);
        // Load-more is tied to this fragment and to recyclerView1, so scrolling to the end of the
        // person list calls onLoadMoreRequested.
        vedioContactAdapter.setEnableLoadMore(true);
        vedioContactAdapter.setOnLoadMoreListener(this, recyclerView1);
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView1.setAdapter(vedioContactAdapter);
        recyclerView1.addItemDecoration(new DividerDecoration(getActivity(),
                1,
                ContextCompat.getColor(getActivity(), R.color.bcbcbc),
                2,
                0,
                0,
                0));

        baseQuickAdapter = new MeetSearchAdapter(list2);
        baseQuickAdapter.setEnableLoadMore(true);
        // The department adapter gets the same load-more listener, attached to recyclerView2.
        baseQuickAdapter.setOnLoadMoreListener(this, recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView2.setAdapter(baseQuickAdapter);
        recyclerView2.addItemDecoration(new DividerDecoration(getActivity(),
                1,
                ContextCompat.getColor(getActivity(), R.color.bcbcbc),
                2,
                0,
                0,
                0));

        // The person list starts visible, matching Type's initial value of 0.
        recyclerView1.setVisibility(View.VISIBLE);
        recyclerView2.setVisibility(View.GONE);
        // The selection total is the sum of four shared lists: users already in the meeting, box
        // accounts already in the meeting, pending user invites and pending box invites. For
        // example, 3 + 1 + 2 + 0 shows "已选择：6人" and the button reads "确定(6)".
        count.setText(String.format("已选择：%s人",
                MeetingUserListUtils.getInstance().size() +
                        MeetingBoxListUtils.getInstance().size() +
                        MeetingInviteUserListUtils.getInstance().size() +
                        MeetingInviteBoxListUtils.getInstance().size()));
        submit.setText(String.format("确定(%s)",
                MeetingUserListUtils.getInstance().size() +
                        MeetingBoxListUtils.getInstance().size() +
                        MeetingInviteUserListUtils.getInstance().size() +
                        MeetingInviteBoxListUtils.getInstance().size()));
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode only changes Type and which list is visible; it does not rerun
                // the search, so the other list keeps whatever its last query returned.
                switch (checkedId) {
                    case R.id.meetsearch_invite_dept:
                        Type = 1;
                        recyclerView1.setVisibility(View.GONE);
                        recyclerView2.setVisibility(View.VISIBLE);
                        break;
                    case R.id.meetsearch_invite_person:
                        Type = 0;
                        recyclerView1.setVisibility(View.VISIBLE);
                        recyclerView2.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when the fragment is detached; while a previous submit is still pending,
                // the user only gets the "正在发出邀请" toast.
                if (isAdded()) {
                    if (!isDone) {
                        UpDataMember();
                        // The box accounts are also invited through the Lanvilio SDK right after
                        // the server request is started, without waiting for its result; the array
                        // is sized from the same list it is filled from.
                        if (!ListUtils.isEmpty(MeetingInviteBoxListUtils.getInstance())) {
                            LanvilioApi.instance()
                                    .meetInvite(MeetingInviteBoxListUtils
                                            .getInstance()
                                            .toArray(new String[MeetingInviteBoxListUtils
                                                    .getInstance()
                                                    .size()]));
                        }
                    } else {
                        MyToastUtils.showToast(getActivity(), "正在发出邀请");
                    }
                }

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

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared text is ignored, so emptying the box leaves the previous results on
                // screen.
                if (!TextUtils.isEmpty(s)) {
                    if (Type == 0) {
                        // The list is cleared and redrawn before the request goes out, so old rows
                        // disappear at once, and paging restarts from page 1 for the new text.
                        list1.clear();
                        NamePage = 1;
                        namecontent = s.toString();
                        vedioContactAdapter.notifyDataSetChanged();
                        RequestPersonNet(deptId, NamePage, namecontent);
                    } else {
                        list2.clear();
                        DeptPage = 1;
                        deptcontent = s.toString();
                        baseQuickAdapter.notifyDataSetChanged();
                        RequestDeptNet(deptId, DeptPage, deptcontent);
                    }

                }

            }
        });

        vedioContactAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The checkbox's current state, read from the tapped row, decides whether this tap
                // selects or deselects the person.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.vedio_contact_item_check);
                // Only person rows react to a tap; any other item type in list1 is ignored.
                if (list1.get(position) instanceof BranchContactBean.DataBean) {
                    BranchContactBean.DataBean bean = (BranchContactBean.DataBean) list1.get(position);
                    //已在当前会议中的用户不能点击
                    if (MeetingUserListUtils.getInstance().contains(bean.getUserId())) {
                        return;
                    }

                    //当前人员时不能点击
                    if (TextUtils.equals(bean.getUserId(), String.valueOf(MyApp.user_id))) {
                        return;
                    }
                    // Box accounts that are already in the meeting are also locked, like users
                    // already in the meeting and the current user.
                    if (MeetingBoxListUtils.getInstance().contains(bean.getUserId())) {
                        return;
                    }
                    // When deselecting, type 1 ids are removed from the pending user list and type
                    // 2 ids from the pending box list. Any other type only flips the bean's flag.
                    // The contains checks keep the lists free of duplicates in both directions.
                    if (checkBox.isChecked()) {
                        bean.setIscheck(false);
                        if (bean.getType() == 1) {
                            if (MeetingInviteUserListUtils.getInstance().contains(bean.getUserId())) {
                                MeetingInviteUserListUtils.getInstance().remove(bean.getUserId());
                            }

                        } else if (bean.getType() == 2) {
                            if (MeetingInviteBoxListUtils.getInstance().contains(bean.getUserId())) {
                                MeetingInviteBoxListUtils.getInstance().remove(bean.getUserId());
                            }
                        }

                    } else {

                        bean.setIscheck(true);
                        if (bean.getType() == 1) {
                            if (!MeetingInviteUserListUtils.getInstance().contains(bean.getUserId())) {
                                MeetingInviteUserListUtils.getInstance().add(bean.getUserId());
                            }

                        } else if (bean.getType() == 2) {
                            if (!MeetingInviteBoxListUtils.getInstance().contains(bean.getUserId())) {
                                MeetingInviteBoxListUtils.getInstance().add(bean.getUserId());
                            }
                        }

                    }
                    // The totals are refreshed after every toggle, and notifyItemChanged redraws
                    // only the tapped row so its checkbox matches the bean's new flag.
                    count.setText(String.format("已选择：%s人",
                            MeetingUserListUtils.getInstance().size() +
                                    MeetingBoxListUtils.getInstance().size() +
                                    MeetingInviteUserListUtils.getInstance().size() +
                                    MeetingInviteBoxListUtils.getInstance().size()));
                    submit.setText(String.format("确定(%s)",
                            MeetingUserListUtils.getInstance().size() +
                                    MeetingBoxListUtils.getInstance().size() +
                                    MeetingInviteUserListUtils.getInstance().size() +
                                    MeetingInviteBoxListUtils.getInstance().size()));
                    adapter.notifyItemChanged(position);
                }
            }
        });

        recyclerView2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with isbaseparty equal to 1 open the member picker for that department; any
                // other row opens the department browser. Both get the row's id and this meeting
                // code under the keys they read.
                if (((SearchPartyBean.DataBean) list2.get(position)).getIsbaseparty() == 1) {
                    MeetInviteMemberFragment meetInviteMemberFragment = new MeetInviteMemberFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("deptid", ((SearchPartyBean.DataBean) list2.get(position)).getId());
                    bundle.putString("code", meetidcode);
                    meetInviteMemberFragment.setArguments(bundle);
                    meetInviteMemberFragment.show(getFragmentManager());
                } else {
                    MeetInviteDeptFragment meetInviteDeptFragment = new MeetInviteDeptFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("deptid", ((SearchPartyBean.DataBean) list2.get(position)).getId());
                    bundle.putString("code", meetidcode);
                    meetInviteDeptFragment.setArguments(bundle);
                    meetInviteDeptFragment.show(getFragmentManager());
                }
            }
        });
    }

    /**
     * Sends the pending user ids and box accounts as comma-joined strings, for example ["12","34"]
     * becomes "12,34" and an empty list becomes "", together with the meeting code. On a reply
     * code of 0, the pending lists are merged into the in-meeting lists before clear() runs. On
     * any other code, the server message is shown and the pending selections stay.
     */
    public void UpDataMember() {
        isDone = true;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userIds", TextUtils.join(",", MeetingInviteUserListUtils.getInstance()));
            jsonObject.put("machineAccounts", TextUtils.join(",", MeetingInviteBoxListUtils.getInstance()));
            jsonObject.put("code", meetidcode);
            RetrofitFactory.getInstance()
                    .UpDateMeetingName(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BaseBean>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(getActivity()) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            isDone = false;
                            if (bean.getCode() == 0) {
                                MeetingUserListUtils.getInstance().addAll(MeetingInviteUserListUtils.getInstance());
                                MeetingBoxListUtils.getInstance().addAll(MeetingInviteBoxListUtils.getInstance());
                                clear();
                            } else {
                                MyToastUtils.showToast(getActivity(), bean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            isDone = false;
                            MyToastUtils.showToast(getActivity(), msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Load-more continues whichever search Type points at, with the query text stored when that
     * search started, not the current contents of the box.
     */
    @Override
    public void onLoadMoreRequested() {
        if (Type == 0) {
            NamePage++;
            RequestPersonNet(deptId, NamePage, namecontent);
        } else {
            DeptPage++;
            RequestDeptNet(deptId, DeptPage, deptcontent);
        }
    }

    /**
     * Person pages are treated as 10 rows long: a page with fewer than 10 rows ends paging. For
     * example, 7 rows call loadMoreEnd(true), while exactly 10 rows call loadMoreComplete so the
     * next scroll asks for the following page.
     */
    public void RequestPersonNet(int id, int page, final String text) {
        RetrofitFactory.getInstance()
                .QueryContactByName(id, page, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BranchContactBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<BranchContactBean>(getActivity()) {
                    @Override
                    public void onSuccess(BranchContactBean bean) {
                        // Replies for an outdated query are dropped. If the user typed "ab" and
                        // then "abc", the late answer for "ab" adds nothing to the list.
                        if (!TextUtils.equals(text, namecontent)) return;
                        if (bean.getCode() == 0) {
                            if (!ListUtils.isEmpty(bean.getData())) {
                                list1.addAll(bean.getData());
                                if (bean.getData().size() < 10) {
                                    vedioContactAdapter.loadMoreEnd(true);
                                } else {
                                    vedioContactAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty page ends paging; the no-data image is shown only when
                                // list1 holds nothing at all, so an empty later page keeps the
                                // earlier results visible.
                                vedioContactAdapter.loadMoreEnd(true);
                                if (ListUtils.isEmpty(list1)) {
                                    imageView.setVisibility(View.VISIBLE);
                                } else {
                                    imageView.setVisibility(View.GONE);
                                }
                            }
                            vedioContactAdapter.notifyDataSetChanged();

                        } else {
                            MyToastUtils.showToast(getActivity(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Failures are not filtered by query text. The page is stepped back so a
                        // retry asks for the same page again, and loadMoreFail lets the adapter
                        // offer that retry.
                        MyToastUtils.showToast(getActivity(), msg);
                        if (NamePage > 1) {
                            NamePage--;
                        }
                        vedioContactAdapter.loadMoreFail();
                    }
                });
    }

    public void RequestDeptNet(int id, int page, final String text) {
        // The first argument of 20 matches the size check below: a department page with fewer than
        // 20 rows is taken as the last one.
        RetrofitFactory.getInstance()
                .getStructureList(20, id, page, "full", new SearchBean(text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SearchPartyBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<SearchPartyBean>(getActivity()) {
                    @Override
                    public void onSuccess(SearchPartyBean bean) {
                        // Unlike the person search, no response code is checked here; replies for
                        // an older query are dropped, and otherwise only whether data came back
                        // decides what is shown.
                        if (!TextUtils.equals(text, deptcontent)) return;
                        if (!ListUtils.isEmpty(bean.getData())) {
                            list2.addAll(bean.getData());
                            if (bean.getData().size() < 20) {
                                baseQuickAdapter.loadMoreEnd(true);
                            } else {
                                baseQuickAdapter.loadMoreComplete();
                            }
                        } else {
                            baseQuickAdapter.loadMoreEnd(true);
                            // The no-data image is shared by both lists, so its visibility
                            // reflects whichever search last came back empty.
                            if (ListUtils.isEmpty(list2)) {
                                imageView.setVisibility(View.VISIBLE);
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        }
                        baseQuickAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String msg) {
                        MyToastUtils.showToast(getActivity(), msg);
                        // As in the person search, a failed page is rolled back, but not below 1,
                        // so the next load-more retries it.
                        if (DeptPage > 1) {
                            DeptPage--;
                        }
                        baseQuickAdapter.loadMoreFail();
                    }
                });
    }
}
