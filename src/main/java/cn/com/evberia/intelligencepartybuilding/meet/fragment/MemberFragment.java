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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpMemberEvent;
import cn.com.evberia.intelligencepartybuilding.presenter.ContactFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.VedioContactAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 党支部成员列表 (发起会议选人): 分页加载支部 (参数 deptid) 的人员, 勾选的人员 (type 1) 和会议室 (type 2)
 * 加入共享的参会列表, 支持全选. 提交按钮和已选人数在宿主页面上.
 */
public class MemberFragment extends cn.com.evberia.intelligencepartybuilding.base.BaseFragment<ContactFragmentPresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener {

    ImageView back;
    LinearLayout ll;
    CheckBox allcheck;
    TextView branchName;
    TextView search;
    TextView branchText;
    RecyclerView recyclerView;
    Button submit;
    TextView count;
    VedioContactAdapter adapter;
    /**
     * Rows appended page by page. The same list is handed to adapter.initCheck for select-all.
     */
    List<Object> list = new ArrayList<>();
    int page = 1;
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
        // 提交按钮和计数在宿主页面上, 各层 fragment 共用
        submit = (Button) getActivity().findViewById(R.id.vedio_contact_submit);
        // Lookups in the host activity return null when its layout lacks these ids. showCount
        // checks for that.
        count = (TextView) getActivity().findViewById(R.id.vedio_contact_count);
        branchText = (TextView) view.findViewById(R.id.vedio_contact_branch);
        branchName = (TextView) view.findViewById(R.id.vedio_contact_brachtext);
        recyclerView = (RecyclerView) view.findViewById(R.id.vedio_contact_list);
        search = (TextView) view.findViewById(R.id.vedio_contact_search);
    }

    @Override
    protected ContactFragmentPresenter createPresenter() {
        return new ContactFragmentPresenter(this, this, mActivity);
    }

    @Override
    public void initData() {
        // Missing arguments or a missing key give deptid 0.
        deptId = getArguments() == null ? 0 : getArguments().getInt("deptid", 0);
        adapter = new VedioContactAdapter(list, 0, false);
        // 成员页显示全选
        ll.setVisibility(View.VISIBLE);
        branchName.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addItemDecoration(new DividerDecoration(mActivity, 1,
                ContextCompat.getColor(mActivity, R.color.bcbcbc), 2, 0, 0, 0));
        recyclerView.setNestedScrollingEnabled(false);
        // The count is shown before the first page loads because the shared lists may already hold
        // selections from other levels.
        showCount();
    }

    @Override
    protected void loadData() {
        mPresenter.QueryContactByName(deptId, page);
    }

    @Override
    public void initListener() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search page is added over meeting_fragment rather than replacing it, so this
                // list stays underneath. The search page receives this deptId.
                Fragment fragment = new MeetingSearchFragment();
                FragmentManager fragmentManager = getFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putInt("deptid", deptId);
                fragment.setArguments(bundle);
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
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!(list.get(position) instanceof BranchContactBean.DataBean)) {
                    return;
                }
                BranchContactBean.DataBean dataBean = (BranchContactBean.DataBean) list.get(position);
                // 当前用户固定参会, 不能取消
                if (TextUtils.equals(dataBean.getUserId(), String.valueOf(MyApp.user_id))) {
                    return;
                }
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.vedio_contact_item_check);
                // If the clicked view has no checkbox, the model flag is used instead.
                boolean checked = checkBox != null ? checkBox.isChecked() : dataBean.isIscheck();
                // 点击前为勾选状态: 取消选择, 否则加入选择
                if (checked) {
                    dataBean.setIscheck(false);
                    // Type 1 goes to the user list and type 2 to the box list, both keyed by
                    // userId. Any other type only flips the flag.
                    if (dataBean.getType() == 1) {
                        MeetingUserListUtils.getInstance().remove(dataBean.getUserId());
                    } else if (dataBean.getType() == 2) {
                        MeetingBoxListUtils.getInstance().remove(dataBean.getUserId());
                    }
                } else {
                    dataBean.setIscheck(true);
                    if (dataBean.getType() == 1) {
                        // The contains check keeps each id at most once, even when select-all has
                        // already added it.
                        if (!MeetingUserListUtils.getInstance().contains(dataBean.getUserId())) {
                            MeetingUserListUtils.getInstance().add(dataBean.getUserId());
                        }
                    } else if (dataBean.getType() == 2) {
                        if (!MeetingBoxListUtils.getInstance().contains(dataBean.getUserId())) {
                            MeetingBoxListUtils.getInstance().add(dataBean.getUserId());
                        }
                    }
                }
                // The count is refreshed first, then only this row is redrawn.
                showCount();
                adapter.notifyItemChanged(position);
            }
        });

        // Also fires when the box is checked from code, not only on a tap.
        allcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 只对已加载的人员生效
                adapter.initCheck(list, isChecked);
                showCount();
            }
        });
    }

    /**
     * 已选人数 = 参会人员 + 会议室
     */
    private void showCount() {
        // Example: 3 people and 1 room show 已选择：4人 and 确定(4).
        int size = MeetingUserListUtils.getInstance().size() + MeetingBoxListUtils.getInstance().size();
        if (count != null) {
            count.setText(String.format("已选择：%s人", size));
        }
        if (submit != null) {
            submit.setText(String.format("确定(%s)", size));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while this page is stopped
        // are not delivered to it.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    /**
     * 搜索页等改变了选择后刷新计数和列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpMemberEvent event) {
        // Only the UpDateMember name triggers a refresh. The full redraw lets rows show flags
        // changed on other pages.
        if (TextUtils.equals(event.getName(), "UpDateMember")) {
            showCount();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // An empty list means the first page returned nothing, so paging stops here.
        if (ListUtils.isEmpty(list)) {
            adapter.loadMoreEnd(true);
        } else {
            // page is raised before the request. onError lowers it again on failure.
            page++;
            mPresenter.QueryContactByName(deptId, page);
        }
    }

    @Override
    public void onSuccess(Object data, int requestId) {
        if (data instanceof BranchContactBean) {
            BranchContactBean bean = (BranchContactBean) data;
            List<BranchContactBean.DataBean> pageData = bean.getData();
            if (!ListUtils.isEmpty(pageData)) {
                list.addAll(pageData);
                // 支部名称取第一条的全称
                String fullName = ((BranchContactBean.DataBean) list.get(0)).getFullName();
                branchText.setText(TextUtils.isEmpty(fullName) ? "" : fullName);
                adapter.notifyDataSetChanged();
            }
            // 每页 10 条, 不足 10 条为最后一页
            if (pageData == null || pageData.size() < 10) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
            // An empty result gets a toast here, not the empty state view.
            if (ListUtils.isEmpty(list)) {
                MyToastUtils.showToast(mActivity, "暂无数据！");
            }
            // 全选状态下新加载的一页也选中
            if (allcheck.isChecked() && !ListUtils.isEmpty(pageData)) {
                // initCheck runs over the whole list, earlier pages included, and then the count
                // is refreshed.
                adapter.initCheck(list, true);
                showCount();
            }
        }
    }

    @Override
    public void onError(String message, int requestId) {
        mStateView.showContent();
        // Undoes the load-more increment so the next request retries the same page.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
        MyToastUtils.showToast(mActivity, message);
    }
}
