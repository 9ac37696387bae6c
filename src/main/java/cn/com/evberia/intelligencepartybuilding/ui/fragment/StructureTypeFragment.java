/*
 * Shows one department's navigation entries in a four-column grid and opens PartyListActivity for
 * the tapped entry. loadData hides the count text and requests the entries once through
 * StructurePresenter.getBranchNavigation. A type 0 reply holding a ConditionBean.DataBean appends
 * its entries, or shows the empty state when there are none. Each tap passes the department id
 * along with the entry's URL, dept type and title.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.ConditionBean;
import cn.com.evberia.intelligencepartybuilding.presenter.StructurePresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.NewPartyBuildAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class StructureTypeFragment extends BaseFragment<StructurePresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener {
	List<Object> list = new ArrayList<>();
	/**
	 * Counter raised only by onLoadMoreRequested; the navigation request in loadData does not use
	 * it.
	 */
	int page = 1;
	RecyclerView recyclerView;
	NewPartyBuildAdapter adapter;
	/**
	 * Rebuilt on every tap of an entry, so no extras carry over from an earlier tap.
	 */
	Intent intent;
	int deptId = 1;
	TextView count;

	/**
	 * Stores deptId under "deptid", the key initData reads, with 1 as the fallback.
	 */
	public static StructureTypeFragment newInstance(int deptId) {

		Bundle args = new Bundle();
		args.putInt("deptid", deptId);
		StructureTypeFragment fragment = new StructureTypeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int provideContentViewId() {
		// Shares the layout used by StructureFragment, which is why loadData hides the count text
		// it contains.
		return R.layout.fragment_structure;
	}

	@Override
	public void initView(View v) {
		count = (TextView) findViewById(R.id.fragment_structure_count);
		recyclerView = (RecyclerView) findViewById(R.id.fragment_structure_list);
	}

	@Override
	public void initData() {
		deptId = getArguments().getInt("deptid", 1);
		adapter = new NewPartyBuildAdapter(mActivity, list);
		adapter.setEnableLoadMore(true);
		adapter.setOnLoadMoreListener(this, recyclerView);
		// Entries are laid out four per row.
		recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		recyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View v, int position) {
				// Items of any other type are ignored, so such a tap does nothing.
				if (list.get(position) instanceof ConditionBean.DataBean.ListBean) {
					ConditionBean.DataBean.ListBean dataBean = (ConditionBean.DataBean.ListBean) list.get(position);
					intent = new Intent(mActivity, PartyListActivity.class);
					// Passes this fragment's deptId, not an id taken from the entry.
					intent.putExtra("deptid", deptId);
					intent.putExtra("URL", dataBean.getMenu_url());
					intent.putExtra("depttype", dataBean.getDept_type());
					intent.putExtra("TITLE", dataBean.getMenu_title());
					// TYPE is put only for titles containing 乡镇 or 街道; for other titles the extra
					// is absent and the receiver sees its own default.
					if (dataBean.getMenu_title().contains("乡镇") || dataBean.getMenu_title().contains("街道")) {
						intent.putExtra("TYPE", true);
					}
					startActivity(intent);
				}

			}
		});
	}

	@Override
	protected StructurePresenter createPresenter() {
		return new StructurePresenter(this, this, mActivity);
	}

	@Override
	protected void loadData() {
		count.setVisibility(View.GONE);
		mPresenter.getBranchNavigation(deptId, 600073);
	}

	@Override
	public void onSuccess(Object data, int type) {
		mStateView.showContent();
		if (type == 0) {
			if (data instanceof ConditionBean.DataBean) {
				ConditionBean.DataBean bean = (ConditionBean.DataBean) data;
				if (!ListUtils.isEmpty(bean.getList())) {
					list.addAll(bean.getList());
					adapter.setItemCount(true);
					adapter.notifyDataSetChanged();
				} else {
					// An empty entry list shows the empty state; load-more is not ended on this
					// path.
					mStateView.showEmpty();
				}
			} else {
				// Any other reply body under type 0 leaves the list as it is.
				adapter.loadMoreEnd();
			}

		}
	}

	@Override
	public void onError(String information, int type) {
		// Errors only restore the content view and show the message; the list and the load-more
		// state are left unchanged.
		mStateView.showContent();
		MyToastUtils.showToast(mActivity, information);
	}

	@Override
	public void onLoadMoreRequested() {
		// Load-more sends a structure-list request, whose type 0 reply is not a
		// ConditionBean.DataBean, so onSuccess only ends load-more.
		page++;
		mPresenter.getStructureList(deptId, page, "dic", "");
	}

	@Override
	public void onDestroy() {
		// Empties the entries the adapter shows before the fragment is torn down.
		list.clear();
		super.onDestroy();
	}
}
