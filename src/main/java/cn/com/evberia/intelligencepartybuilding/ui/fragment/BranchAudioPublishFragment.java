/*
 * Shows a department's published short videos (status argument 1) in a two-column grid, with
 * paging, playback on tap and per-item deletion. BranchAudioPresenter fetches pages and reports
 * back through onSuccess and onError, which append to list, the same object the adapter was built
 * from. Becoming visible, returning from PlayVideoActivity and an UpDateVideoBean update each
 * clear list, reset page to 1 and refetch, while scrolling to the end advances page instead. A
 * page with fewer than ten items is treated as the last one.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpDateVideoBean;
import cn.com.evberia.intelligencepartybuilding.presenter.BranchAudioPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PlayVideoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.BranchAudioListAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: BranchAudioPublishFragment
 * @Description: 已发布视频
 */
public class BranchAudioPublishFragment extends BaseFragment<BranchAudioPresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    /**
     * Backing data for the adapter. Refreshes clear it in place and never reassign it, and the
     * notifyDataSetChanged calls rely on that because the adapter was constructed from this
     * object.
     */
    List<Object> list = new ArrayList<>();
    /**
     * 1-based page number sent with each request, reset to 1 by every refresh.
     */
    private int page = 1;
    /**
     * True while a load-more request is pending, so onError can tell a failed next page from any
     * other failure.
     */
    private boolean isLoadMore = false;
    private BranchAudioListAdapter adapter;
    /**
     * Department id from the host activity's "deptid" extra, 0 when absent. It goes with every
     * page request and is forwarded to the player.
     */
    int deptId;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_branchaudio;
    }


    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.branchaudio_recyclerview);
    }

    @Override
    public void initData() {
        deptId = getActivity().getIntent().getIntExtra("deptid", 0);
        adapter = new BranchAudioListAdapter(list);
        adapter.setEnableLoadMore(true);
        // Makes the adapter call onLoadMoreRequested when the user scrolls to the end of the grid.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));

    }

    //点击事件
    @Override
    public void initListener() {
        try {
            recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                @SingleClick(1000)
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mActivity, PlayVideoActivity.class);
                    // The player gets the whole loaded list as JSON plus the tapped position, so
                    // it sees only items already paged in. Request code 1000 makes
                    // onActivityResult reload once the player returns.
                    intent.putExtra("LIST", JSON.toJSONString(list));
                    intent.putExtra("deptid", deptId);
                    intent.putExtra("BOOLEAN", true);
                    intent.putExtra("STATUS", 1);
                    intent.putExtra("POSITION", position);
                    startActivityForResult(intent, 1000);
                }

                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        // Here adapter is the listener parameter, which shadows the field. The row
                        // is removed right after the delete request is sent, without waiting for
                        // the presenter's answer, and the emptiness check then reads list.
                        if (view.getId() == R.id.branchaudio_item_del) {
                            mPresenter.deleteShortVideo(((ShortVideoPageBean.DataBean) list.get(position)).getId());
                            adapter.remove(position);
                            if (ListUtils.isEmpty(list)) {
                                mStateView.showEmpty();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Nothing is fetched here; the first load comes from onFragmentVisibleChange.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the player reloads from page 1.
        // showContent undoes an empty view that may have been shown earlier.
        if (requestCode == 1000) {
            list.clear();
            page = 1;
            mStateView.showContent();
            adapter.notifyDataSetChanged();
            mPresenter.getshortVideoDeptPage(page, deptId, 1);
        }
    }

    @Override
    public void onError(String msg, int code) {
        // Only a failed load-more is rolled back; a failed delete also reports code 0.
        if (isLoadMore && page > 1) {
            isLoadMore = false;
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    protected BranchAudioPresenter createPresenter() {
        return new BranchAudioPresenter(this, this, mActivity);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the tab becomes visible it is rebuilt from page 1, which discards pages added
        // by load-more. notifyDataSetChanged runs before the request so stale rows disappear at
        // once.
        if (isVisible) {
            list.clear();
            page = 1;
            adapter.notifyDataSetChanged();
            mPresenter.getshortVideoDeptPage(page, deptId, 1);
        }
    }

    @Override
    public void onSuccess(Object data, int code) {
        try {
            // Only code 0 is handled, and other codes are ignored.
            if (code == 0) {
                isLoadMore = false;
                if (data instanceof ShortVideoPageBean) {
                    if (!ListUtils.isEmpty(((ShortVideoPageBean) data).getData())) {
                        list.addAll(((ShortVideoPageBean) data).getData());
                        // Example: a full first page of 10 calls loadMoreComplete, and a following
                        // page of 4 ends load-more with 14 items held.
                        if (((ShortVideoPageBean) data).getData().size() < 10) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        if (list.size() < 10) {
                            adapter.loadMoreEnd(true);
                        }
                    } else {
                        // An empty first page shows the empty view. An empty later page only ends
                        // load-more.
                        if (list.size() == 0) {
                            mStateView.showEmpty();
                        }
                        adapter.loadMoreEnd(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Page is incremented before the request; onError rolls it back if the request fails.
        isLoadMore = true;
        page++;
        mPresenter.getshortVideoDeptPage(page, deptId, 1);
    }

    @Override
    public void onDestroy() {
        list.clear();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts only from onStart to onStop, so UpDateVideoBean events posted
        // while the fragment is stopped are not received.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpDateVideoBean event) {
        try {
            // An update event reloads from page 1, the same as returning from the player.
            if (event.isUpData()) {
                list.clear();
                page = 1;
                mStateView.showContent();
                adapter.notifyDataSetChanged();
                mPresenter.getshortVideoDeptPage(page, deptId, 1);
            }
            // This check is independent of the reload and passes the event's isEvent flag to the
            // adapter's isDelete.
            if (event.isDelete()) {
                adapter.isDelete(event.isEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
