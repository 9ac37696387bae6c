/*
 * Shows specialty brand items in a two-column grid that loads page by page through MinePresenter.
 * loadData and each load-more request a page with the current search text, and onSuccess appends
 * type 2 replies to list, ending load-more on a short or empty page. Tapping an item records its
 * code in MyApp.idList, keeps its position in flag and opens NewsInfoWebActivity for result. On
 * return, the grid is redrawn if that row is still on screen. UpdateEvents from EventBus either
 * remove the row at flag or restart paging from page 1.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.SpecialtyBrandsBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpdateEvent;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.MinePresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.SpecialtyAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialtyBrandsFragment extends BaseFragment<MinePresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener {
	RecyclerView recyclerView;
	/**
	 * Rows passed to SpecialtyAdapter; this class adds, removes and clears entries here directly
	 * and redraws with notifyDataSetChanged.
	 */
	List<Object> list = new ArrayList<>();
	SpecialtyAdapter adapter;
	/**
	 * Page number of the latest list request: it starts at 1, goes up by one per load-more and
	 * returns to 1 on a "search" event.
	 */
	int page = 1;
	/**
	 * Adapter position of the last tapped item, read by onActivityResult and by the "coll" event
	 * to find the row to redraw or remove.
	 */
	int flag = 0;

	@Override
	protected int provideContentViewId() {
		return R.layout.fragment_specialty;
	}

	@Override
	protected MinePresenter createPresenter() {
		return new MinePresenter(this, this, mActivity);
	}

	@Override
	public void initView(View v) {
		recyclerView = (RecyclerView) v.findViewById(R.id.fragment_specialty_rl);
	}

	@Override
	public void initData() {
		adapter = new SpecialtyAdapter(mActivity, list);
		recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		adapter.setEnableLoadMore(true);
		adapter.setOnLoadMoreListener(this, recyclerView);
		recyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View v, int position) {
				try {
					// Stored before the type check and before leaving, so the result handler and
					// any "coll" event received during the web page refer to this row.
					flag = position;
					if (list.get(position) instanceof SpecialtyBrandsBean.DataBean) {
						SpecialtyBrandsBean.DataBean dataBean = (SpecialtyBrandsBean.DataBean) list.get(position);
						// Adds the code once; a second tap on the same item leaves MyApp.idList
						// unchanged.
						if (!MyApp.idList.contains(String.valueOf(dataBean.getCode()))) {
							MyApp.idList.add(String.valueOf(dataBean.getCode()));
						}
						Intent intent = new Intent(mActivity, NewsInfoWebActivity.class);
						// For a code of 42 this yields WEB_BASE_URL followed by
						// friendContent?pagetype=friend&code=42.
						intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "friendContent?pagetype=friend&code=" + dataBean.getCode());
						intent.putExtra("TITLE", dataBean.getTitle());
						intent.putExtra("ARTTYPE", 2);
						intent.putExtra("ARTICLE_ID", dataBean.getCode());
						// Request code 2 is the value onActivityResult checks before redrawing.
						startActivityForResult(intent, 2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			// The cast holds because GridLayoutManager extends LinearLayoutManager.
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			int first = layoutManager.findFirstVisibleItemPosition();
			int end = layoutManager.findLastVisibleItemPosition();
			//对应位置在当前可见数据中
			if (flag - first >= 0 && flag <= end) {
				// With first 4, end 9 and flag 6 the grid is redrawn; with flag 12 nothing is
				// redrawn here.
				adapter.notifyDataSetChanged();
				// A "coll" removal of the last row leaves the list empty, so the empty state
				// replaces the grid.
				if (list.size() == 0) {
					mStateView.showEmpty();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground, so this check keeps the fragment from
		// registering twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			registerEventBus(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 接收eventbus
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UpdateEvent updateEvent) {
		try {
			// Removal does not redraw; the notifyDataSetChanged in onActivityResult shows it once
			// the web page returns and the row is visible.
			if (TextUtils.equals(updateEvent.getName(), "coll")) {
				if (updateEvent.getValue() == 1) {
					// Removes by index because flag is an int; an out-of-range flag throws and is
					// caught below.
					list.remove(flag);
				}
			} else if (TextUtils.equals(updateEvent.getName(), "search")) {
				// A search restarts paging: existing rows are dropped and page 1 is requested with
				// the current content.
				list.clear();
				page = 1;
				mStateView.showLoading();
				mPresenter.QuerySpecialtyBrandsList(page, content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Search text sent with every list request; it starts empty.
	 */
	String content = "";

	@Override
	protected void loadData() {
		mStateView.showLoading();
		mPresenter.QuerySpecialtyBrandsList(page, content);
	}

	@Override
	public void onSuccess(Object data, int type) {
		try {
			mStateView.showContent();
			// Only type 2 replies change the list; any other type just switches to the content
			// view.
			if (type == 2) {
				if (data instanceof SpecialtyBrandsBean) {
					SpecialtyBrandsBean bean = (SpecialtyBrandsBean) data;
					if (!ListUtils.isEmpty(bean.getData())) {
						list.addAll(bean.getData());
						// A page of fewer than 10 items is taken as the last: 7 items end
						// load-more, while 10 items allow another request.
						if (bean.getData().size() < 10) {
							adapter.loadMoreEnd();
						} else {
							adapter.loadMoreComplete();
						}
					} else {
						// An empty page after earlier pages keeps the rows shown; only an empty
						// first result shows the empty state.
						if (ListUtils.isEmpty(list)) {
							mStateView.showEmpty();
						}
						adapter.loadMoreEnd();
					}
				}
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String information, int type) {
		mStateView.showContent();
		// Load-more ends on any error, and page is not stepped back.
		adapter.loadMoreEnd();
		MyToastUtils.showToast(mActivity, information);
	}

	@Override
	public void onLoadMoreRequested() {
		// page is raised before the request, so the presenter receives the next page number.
		page++;
		mPresenter.QuerySpecialtyBrandsList(page, content);
	}

	@Override
	public void onDestroy() {
		// Unregistering here rather than in onStop keeps events arriving while the fragment is
		// stopped, such as while NewsInfoWebActivity covers it.
		unregisterEventBus(this);
		list.clear();
		super.onDestroy();
	}
}
