/*
 * Lists the contacts of one department page by page and lets the user pick people for a meeting,
 * or open a sub-department. The presenter loads pages into `list`, and `onSuccess`/`onError` feed
 * them back into the adapter. Picked accounts live in the shared `MeetingBoxListUtils` and
 * `MeetingUserListUtils` singletons. Their combined size is shown on a counter and a submit button
 * that belong to the host activity, not this fragment. Tapping a non-person row asks the server
 * for that department's type and stacks a `MemberFragment` or a nested `DeptFragment` in
 * `R.id.meeting_fragment`. `initView` must run before `initData` and `initListener`, which use its
 * views.
 */
package cn.com.evberia.intelligencepartybuilding.meet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInfoBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpMemberEvent;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.ContactFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.VedioContactAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DeptFragment extends cn.com.evberia.intelligencepartybuilding.base.BaseFragment<ContactFragmentPresenter> implements IRecyclerView , BaseQuickAdapter.RequestLoadMoreListener {

    ImageView back;
    LinearLayout ll;
    CheckBox allcheck;
    TextView branchName;
    TextView search;
    VedioContactAdapter adapter;
    /**
     * Typed as `Object` so it can back the adapter, which is why every handler checks for
     * `BranchContactBean.DataBean` before casting; rows from each loaded page are appended here.
     */
    List<Object> list = new ArrayList<>();
    TextView branchText;
    RecyclerView recyclerView;
    /**
     * One-based page number: it goes up before each load-more request and back down when that
     * request fails.
     */
    int page = 1;
    Button submit;
    TextView count;
    /**
     * Department whose contacts are listed, also handed on to the search fragment; stays 0 when
     * the argument is absent.
     */
    int deptId = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_dept;
    }

    @Override
    public void initView(View view) {
        ll = (LinearLayout) view.findViewById(R.id.vedio_contact_check_ll);
        allcheck = (CheckBox) view.findViewById(R.id.vedio_contact_allcheck);
        back = (ImageView) view.findViewById(R.id.vedio_contact_back);
        // Submit button and counter are looked up in the activity's layout, so every fragment
        // stacked in the same activity updates the same two views.
        submit = (Button) getActivity().findViewById(R.id.vedio_contact_submit);
        count = (TextView) getActivity().findViewById(R.id.vedio_contact_count);
        branchText = (TextView) view.findViewById(R.id.vedio_contact_branch);
        branchName = (TextView) view.findViewById(R.id.vedio_contact_brachtext);
        recyclerView = (RecyclerView) view.findViewById(R.id.vedio_contact_list);
        search = (TextView)view.findViewById(R.id.vedio_contact_search);
    }

    @Override
    protected ContactFragmentPresenter createPresenter() {
        return new ContactFragmentPresenter(this, this, mActivity);
    }

    @Override
    public void initData() {
        // `getArguments()` must be non-null here, so the fragment has to be created with a bundle.
        deptId = getArguments().getInt("deptid", 0);
        adapter = new VedioContactAdapter(list, 1,false);
        // Hides the check-all row and the branch header, which this screen does not use.
        ll.setVisibility(View.GONE);
        branchText.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addItemDecoration(
                new DividerDecoration(mActivity, 1,
                        ContextCompat.getColor(getActivity(), R.color.bcbcbc), 2, 0, 0, 0));
        recyclerView.setNestedScrollingEnabled(false);
        // The total is the sum of both selection singletons; for example 2 entries in one and 3 in
        // the other show "已选择：5人" and "确定(5)".
        count.setText(String.format("已选择：%s人", MeetingUserListUtils.getInstance().size()+MeetingBoxListUtils.getInstance().size()));
        submit.setText(String.format("确定(%s)", MeetingUserListUtils.getInstance().size()+MeetingBoxListUtils.getInstance().size()));
    }

    @Override
    protected void loadData() {
        // Fetches only the current page; later pages come from `onLoadMoreRequested`, and results
        // arrive in `onSuccess` or `onError`.
        mPresenter.getBranchContact(deptId, page);
    }

    @Override
    public void initListener() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new MeetingSearchFragment();
                FragmentManager fragmentManager = getFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putInt("deptid", deptId);
                fragment.setArguments(bundle);
                // Adds rather than replaces, so this list stays underneath, and back-stacking lets
                // the back key return to it.
                fragmentManager.beginTransaction().add(R.id.meeting_fragment, fragment).addToBackStack(null).commit();

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (list.get(position) instanceof BranchContactBean.DataBean) {
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.vedio_contact_item_check);
                    BranchContactBean.DataBean model = (BranchContactBean.DataBean) list.get(position);
                    // Type 3 marks a person row; any other type is treated as a department to
                    // drill into.
                    if (model.getDataType() == 3) {
                        //选择人员
                        if (checkBox.isChecked()) {
                            model.setIscheck(false);
                            if (MeetingBoxListUtils.getInstance().contains(model.getAccount())) {
                                MeetingBoxListUtils.getInstance().remove(model.getAccount());
                            }
                        } else {
                            model.setIscheck(true);
                            if (!MeetingBoxListUtils.getInstance().contains(model.getAccount())) {
                                MeetingBoxListUtils.getInstance().add(model.getAccount());
                            }
                        }
                        count.setText(String.format("已选择：%s人", MeetingUserListUtils.getInstance().size() + MeetingBoxListUtils.getInstance().size()));
                        submit.setText(String.format("确定(%s)", MeetingUserListUtils.getInstance().size() + MeetingBoxListUtils.getInstance().size()));
                        // Redraws only this row so it reflects the new `ischeck` flag.
                        DeptFragment.this.adapter.notifyItemChanged(position);
                    } else {
                        //判断用户选择的哪个党支部下的人员
                        RetrofitFactory.getInstance().getDeptInfo(model.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(DeptFragment.this.bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new ASObserver<String>(mActivity) {
                                    @Override
                                    public void onSuccess(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                                // Only code "0" counts as success; otherwise the
                                                // server's `msg` is shown, and JSON parsing errors
                                                // are caught and printed.
                                                if (TextUtils.equals(jsonObject.getString("code"), "0")) {
                                                    Fragment fragment;
                                                    DeptInfoBean bean = JSON.parseObject(response,DeptInfoBean.class);
                                                    if (bean.getData().getIsbaseparty() == 1)//当前为党支部
                                                        fragment = new MemberFragment();
                                                    else
                                                        fragment = new DeptFragment();
                                                    FragmentManager fragmentManager = getFragmentManager();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("deptid", model.getId());
                                                    fragment.setArguments(bundle);
                                                    // Allows state loss because the network callback may
                                                    // arrive after the activity has saved its state,
                                                    // where a plain `commit` would throw.
                                                    fragmentManager.beginTransaction().add(R.id.meeting_fragment, fragment).addToBackStack(null).commitAllowingStateLoss();
                                                } else {
                                                    MyToastUtils.showToast(mActivity, jsonObject.getString("msg"));
                                                }
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFail(String e) {
                                        MyToastUtils.showToast(mActivity, e);
                                    }
                                });

                    }
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between start and stop, so events posted while the fragment is hidden
        // are missed until the next one arrives.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpMemberEvent event) {
        // Other screens change the selection singletons and post this event, so the totals and the
        // row checkboxes are redrawn from them.
        if (TextUtils.equals(event.getName(), "UpDateMember")) {
            count.setText(String.format("已选择：%s人", MeetingUserListUtils.getInstance().size() + MeetingBoxListUtils.getInstance().size()));
            submit.setText(String.format("确定(%s)", MeetingUserListUtils.getInstance().size() + MeetingBoxListUtils.getInstance().size()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With rows present, the next page is requested; an empty list ends paging.
        if (!ListUtils.isEmpty(list)) {
            if (TextUtils.isEmpty(String.valueOf(((BranchContactBean.DataBean)list.get(0)).getId()))) {
                adapter.loadMoreEnd(true);
            } else {
                page++;
                mPresenter.getBranchContact(deptId, page);
            }
        } else {
            adapter.loadMoreEnd(true);
        }
    }


    @Override
    public void onSuccess(Object data, int requestId) {
        // Responses of any other type are ignored.
        if (data instanceof BranchContactBean) {
            BranchContactBean branchBean = (BranchContactBean) data;
            if (!ListUtils.isEmpty(branchBean.getData())) {
                list.addAll(branchBean.getData());
                branchText.setText(TextUtils.isEmpty(((BranchContactBean.DataBean)list.get(0)).getFullName())?"":((BranchContactBean.DataBean)branchBean.getData().get(0)).getFullName());
            }
            // Pages hold up to 10 items; fewer than 10 marks the last page. A null data list also
            // marks the last page.
            if (branchBean.getData() == null || branchBean.getData().size()<10)
                adapter.loadMoreEnd(true);
             else
                adapter.loadMoreComplete();
            // Shown after a load that leaves no rows at all, including an empty first page.
            if (ListUtils.isEmpty(list)) {
                MyToastUtils.showToast(mActivity, "暂无数据！");
            }
        }
    }

    @Override
    public void onError(String message, int requestId) {
        mStateView.showContent();
        // A page above 1 means a load-more failed: rolling the counter back makes the retry ask
        // for the same page, e.g. page 3 fails, page becomes 2, and the next load-more requests 3
        // again. A first-page failure leaves page at 1.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        MyToastUtils.showToast(mActivity, message);
    }
}
