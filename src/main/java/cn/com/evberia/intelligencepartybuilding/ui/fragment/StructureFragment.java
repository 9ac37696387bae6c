/*
 * Lists the party organizations of one department in a paged vertical list through
 * StructurePresenter, with a unit count above it. loadData sends a list request and a count
 * request. onSuccess appends type 0 replies to list and writes the size of type 1 replies into the
 * count text. Load-more asks only for the next page of the list, and a failure steps page back so
 * the retry repeats it. Tapping a row opens one of three activities chosen by its isbaseparty
 * value, passing its simple name and id.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.presenter.StructurePresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyCommitteeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyDirectlyActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.PartyListAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class StructureFragment extends BaseFragment<StructurePresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener {
	List<Object> list = new ArrayList<>();
	int page = 1;
	RecyclerView recyclerView;
	BaseQuickAdapter adapter;
	/**
	 * Target of the last recognized tap; it stays set between taps, so it is null only before the
	 * first one.
	 */
	Intent intent;
	/**
	 * Department whose organizations are listed; in initData, the argument from newInstance
	 * replaces this default of 1.
	 */
	int deptId = 1;
	TextView count;

	/**
	 * Stores deptId in the arguments under "deptid", the key initData reads back.
	 */
	public static StructureFragment newInstance(int deptId) {

		Bundle args = new Bundle();
		args.putInt("deptid", deptId);
		StructureFragment fragment = new StructureFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int provideContentViewId() {
		return R.layout.fragment_structure;
	}

	@Override
	public void initView(View v) {
		count = (TextView) findViewById(R.id.fragment_structure_count);
		recyclerView = (RecyclerView) findViewById(R.id.fragment_structure_list);
	}

	@Override
	public void initData() {
		// getArguments() is non-null only if arguments were set, as newInstance does; a missing
		// "deptid" key falls back to 1.
		deptId = getArguments().getInt("deptid", 1);
		adapter = new PartyListAdapter(mActivity, list);
		adapter.setEnableLoadMore(true);
		adapter.setOnLoadMoreListener(this, recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		recyclerView.setAdapter(adapter);
		// Divider between rows; the two dip2Px calls convert 10 dp to pixels for this screen.
		recyclerView.addItemDecoration(new DividerDecoration(mActivity, OrientationHelper.VERTICAL, ContextCompat.getColor(mActivity, R.color.bcbcbc), 2, UIUtils.dip2Px(mActivity, 10), UIUtils.dip2Px(mActivity, 10), -1));
	}

	@Override
	public void initListener() {
		recyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View v, int position) {
				// 0、2 为党委，1 为基层党组织，3 为直属党组织；其他类型沿用上一次的 intent
				if (((SearchPartyBean.DataBean) list.get(position)).getIsbaseparty() == 0 || ((SearchPartyBean.DataBean) list.get(position)).getIsbaseparty() == 2) {
					intent = new Intent(mActivity, PartyCommitteeActivity.class);
				} else if (((SearchPartyBean.DataBean) list.get(position)).getIsbaseparty() == 1) {
					intent = new Intent(mActivity, PartyBuildActivity.class);
				} else if (((SearchPartyBean.DataBean) list.get(position)).getIsbaseparty() == 3) {
					intent = new Intent(mActivity, PartyDirectlyActivity.class);
				}
				// Reached with null only when the very first tap hits an unrecognized isbaseparty
				// value.
				if (intent == null) return;
				intent.putExtra("TITLE", ((SearchPartyBean.DataBean) list.get(position)).getSimplename());
				intent.putExtra("deptid", ((SearchPartyBean.DataBean) list.get(position)).getId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected StructurePresenter createPresenter() {
		return new StructurePresenter(this, this, mActivity);
	}

	@Override
	protected void loadData() {
		// Both requests use the same department and page; onSuccess tells the replies apart by
		// type, with 0 appending items and 1 setting the count.
		mPresenter.getStructureList(deptId, page, "dic", "");
		mPresenter.getStructureListCount(deptId, page, "dic", "");
	}

	@Override
	public void onSuccess(Object data, int type) {
		mStateView.showContent();
		if (type == 0) {
			if (data instanceof SearchPartyBean) {
				SearchPartyBean bean = (SearchPartyBean) data;
				if (!ListUtils.isEmpty(bean.getData())) {
					list.addAll(bean.getData());
					// Fewer than 10 items marks the last page: 4 items end load-more, while 10
					// leave it open for another request.
					if (bean.getData().size() < 10) {
						adapter.loadMoreEnd();
					} else {
						adapter.loadMoreComplete();
					}
				} else {
					// An empty page after earlier ones keeps the shown rows; only an empty first
					// result shows the empty state.
					if (ListUtils.isEmpty(list)) {
						mStateView.showEmpty();
					}
					adapter.loadMoreEnd();
				}
				adapter.notifyDataSetChanged();
			}

		} else if (type == 1) {
			if (data instanceof SearchPartyBean) {
				SearchPartyBean bean = (SearchPartyBean) data;
				if (!ListUtils.isEmpty(bean.getData())) {
					// The count is the number of items in this reply, so 12 items give "单位数：12个";
					// deptId 1 uses the short label and any other value the ranking label.
					if (deptId == 1) {
						count.setText(String.format("单位数：%d个", bean.getData().size()));
					} else {
						count.setText(String.format("按中组部党统系统排名 (单位数：%d个)", bean.getData().size()));
					}
				} else {
					// With no items the label still appears, reading zero in the same
					// deptId-dependent wording.
					if (deptId == 1) {
						count.setText("单位数：0个");
					} else {
						count.setText("按中组部党统系统排名 （单位数：0个)");
					}
				}
			}
		}
	}

	@Override
	public void onError(String information, int type) {
		mStateView.showContent();
		// loadMoreFail lets the user retry; page is stepped back so the retry asks for the same page.
		if (type == 0 && page > 1) {
			// A failed request for page 3 sets page to 2, so the next onLoadMoreRequested asks for
			// page 3 again; page never drops below 1, and errors of other types leave it alone.
			page--;
		}
		adapter.loadMoreFail();
		MyToastUtils.showToast(mActivity, information);
	}

	@Override
	public void onLoadMoreRequested() {
		// Only the list is requested here, so the count text keeps the value set after loadData.
		page++;
		mPresenter.getStructureList(deptId, page, "dic", "");
	}

	@Override
	public void onDestroy() {
		list.clear();
		// The list is dropped after clearing, so no code that reads it may run after this point.
		list = null;
		super.onDestroy();
	}
}
