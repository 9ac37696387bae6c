package cn.com.evberia.intelligencepartybuilding.meet;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.presenter.ContactFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.VedioContactAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织架构浏览 (DeptActivity 中): 根层级 (参数 isRoot) 从用户的管辖部门开始, 分页列出下级单位和会议室终端;
 * 点击下级单位在 dept_content 中打开它的下一层, 点击终端勾选 / 取消 (会议室列表).
 */
public class DeptFragment extends BaseFragment<ContactFragmentPresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener {

    ImageView back;
    LinearLayout ll;
    TextView search;
    TextView branchName;
    TextView branchText;
    RecyclerView recyclerView;
    VedioContactAdapter adapter;
    /**
     * Backing list of the adapter. Rows are appended page by page.
     */
    List<Object> list = new ArrayList<>();
    /**
     * True when the fragment has no arguments. With arguments, a missing isRoot key reads as
     * false.
     */
    boolean isRoot = true;
    int deptId = 0;
    int page = 1;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_dept;
    }

    @Override
    protected ContactFragmentPresenter createPresenter() {
        return new ContactFragmentPresenter(this, this, mActivity);
    }

    @Override
    public void initView(View view) {
        back = (ImageView) view.findViewById(R.id.vedio_contact_back);
        ll = (LinearLayout) view.findViewById(R.id.vedio_contact_check_ll);
        search = (TextView) view.findViewById(R.id.vedio_contact_search);
        branchName = (TextView) view.findViewById(R.id.vedio_contact_brachtext);
        branchText = (TextView) view.findViewById(R.id.vedio_contact_branch);
        recyclerView = (RecyclerView) view.findViewById(R.id.vedio_contact_list);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // deptid 0 from a missing key is handled below like the root level.
            isRoot = arguments.getBoolean("isRoot", false);
            deptId = arguments.getInt("deptid", 0);
        }
        // 根层级: 用户的管辖部门, 没有时为所在部门
        if (isRoot || deptId == 0) {
            // Uses MyApp.dep_id when there is no current user or scopeDeptid is 0. Example:
            // scopeDeptid 0 and dep_id 12 loads dept 12.
            deptId = UserUtils.getInstance() != null && UserUtils.getInstance().getScopeDeptid() != 0
                    ? UserUtils.getInstance().getScopeDeptid() : MyApp.dep_id;
        }
        // Hides select-all, search and the branch label. This level only browses units and picks
        // terminals.
        ll.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        branchName.setVisibility(View.GONE);
        adapter = new VedioContactAdapter(list, 1, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addItemDecoration(new DividerDecoration(mActivity, 1,
                ContextCompat.getColor(mActivity, R.color.bcbcbc), 2, 0, 0, 0));
    }

    @Override
    protected void loadData() {
        // The loading view appears only for the first request. Later pages use the adapter's
        // load-more footer.
        mStateView.showLoading();
        mPresenter.getBranchContact(deptId, page);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 根层级返回即关闭页面, 下级返回上一层
                if (isRoot) {
                    mActivity.finish();
                } else {
                    mActivity.onBackPressed();
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The list holds Object, so positions that are not contact rows are skipped rather
                // than cast.
                if (!(list.get(position) instanceof BranchContactBean.DataBean)) {
                    return;
                }
                BranchContactBean.DataBean model = (BranchContactBean.DataBean) list.get(position);
                // dataType 3 is a terminal row. Any other type is opened as a sub-unit.
                if (model.getDataType() == 3) {
                    // 会议室终端: 按账号勾选
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.vedio_contact_item_check);
                    // The checkbox state is taken as the state before the click. If the row has no
                    // checkbox, the model flag is used instead.
                    boolean checked = checkBox != null ? checkBox.isChecked() : model.isIscheck();
                    if (checked) {
                        model.setIscheck(false);
                        // Removal uses the account, the same key used when adding.
                        MeetingBoxListUtils.getInstance().remove(model.getAccount());
                    } else {
                        model.setIscheck(true);
                        // The contains check keeps each account at most once in the shared
                        // terminal list.
                        if (!MeetingBoxListUtils.getInstance().contains(model.getAccount())) {
                            MeetingBoxListUtils.getInstance().add(model.getAccount());
                        }
                    }
                    // Redraws only this row so it shows the new flag.
                    adapter.notifyItemChanged(position);
                } else {
                    openChild(model.getId());
                }
            }
        });
    }

    /**
     * 打开下级单位
     */
    private void openChild(int childDeptId) {
        // Each level is a new fragment that replaces dept_content and goes on the back stack. Back
        // then returns to the parent level instead of closing the page.
        DeptFragment fragment = new DeptFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRoot", false);
        bundle.putInt("deptid", childDeptId);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw if the tap comes after state was saved. The
        // transaction can then be lost on restore.
        getFragmentManager().beginTransaction()
                .replace(R.id.dept_content, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onLoadMoreRequested() {
        // An empty list means the first page returned nothing, so paging stops without asking for
        // page 2.
        if (ListUtils.isEmpty(list)) {
            adapter.loadMoreEnd(true);
        } else {
            // page is raised before the request. onError lowers it again so a retry asks for the
            // same page.
            page++;
            mPresenter.getBranchContact(deptId, page);
        }
    }

    @Override
    public void onSuccess(Object data, int requestId) {
        if (data instanceof BranchContactBean) {
            mStateView.showContent();
            List<BranchContactBean.DataBean> pageData = ((BranchContactBean) data).getData();
            if (!ListUtils.isEmpty(pageData)) {
                list.addAll(pageData);
                // The header takes the full name of the first row of the whole list, so later
                // pages do not change it.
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
            // The empty view shows only when nothing has loaded at all. An empty later page keeps
            // the rows already shown.
            if (ListUtils.isEmpty(list)) {
                mStateView.showEmpty();
            }
        }
    }

    @Override
    public void onError(String message, int requestId) {
        // Leaves the loading view so the toast is not hidden behind it.
        mStateView.showContent();
        // page > 1 means a load-more failed: the increment is undone and the footer offers a
        // retry.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        MyToastUtils.showToast(mActivity, message);
    }
}
