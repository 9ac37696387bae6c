/*
 * Lists a department's unpublished short videos (status argument 0) in a two-column grid. Pages
 * are loaded through BranchAudioPresenter, and each result is appended to list, the object the
 * adapter renders. loadData requests the first page, the adapter's load-more callback requests
 * later ones, and a page with fewer than ten items ends paging. Returning from PlayVideoActivity
 * or receiving an UpDateVideoBean update clears list and refetches from page 1. Items can be
 * opened in the player or deleted in place.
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
 * @ClassName: BranchAudioUnPublishFragment
 * @Description: 未发布视频
 */
public class BranchAudioUnPublishFragment extends BaseFragment<BranchAudioPresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    /**
     * Backing data for the adapter, cleared in place on refresh and never reassigned, so the
     * adapter built from it stays in step after notifyDataSetChanged.
     */
    List<Object> list = new ArrayList<>();
    /**
     * 1-based page number sent with each request. Load-more raises it and refreshes reset it to 1.
     */
    private int page = 1;
    /**
     * Set while a next-page request is pending, so that only that failure is rolled back in
     * onError.
     */
    private boolean isLoadMore = false;
    BranchAudioListAdapter adapter;
    /**
     * Department id from the host activity's "deptid" extra, defaulting to 0. It is used for every
     * request and passed on to the player.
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
        // Lets the adapter call onLoadMoreRequested when the user reaches the end of the grid.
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
                    intent.putExtra("LIST", JSON.toJSONString(list));
                    intent.putExtra("deptid", deptId);
                    // This tab sends TYPE 2, PUBLISH true and STATUS 0 along with the serialized
                    // list and the tapped position. Request code 1000 makes onActivityResult
                    // reload afterwards.
                    intent.putExtra("TYPE", 2);
                    intent.putExtra("PUBLISH", true);
                    intent.putExtra("STATUS", 0);
                    intent.putExtra("POSITION", position);
                    startActivityForResult(intent, 1000);
                }

                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        if (view.getId() == R.id.branchaudio_item_del) {
                            // The delete request is sent and the row is removed at once, without
                            // waiting for the result.
                            mPresenter.deleteShortVideo(((ShortVideoPageBean.DataBean) list.get(position)).getId());
                            // The qualified outer reference selects the field, because the
                            // parameter named adapter shadows it.
                            BranchAudioUnPublishFragment.this.adapter.remove(position);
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


    @Override
    protected void loadData() {
        // This is the initial fetch with status 0. This class adds no reload on visibility change,
        // so later refreshes come only from onActivityResult and the event bus.
        mPresenter.getshortVideoDeptPage(page, deptId, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with request 1000 reloads from page 1 whatever the resultCode, and
        // showContent clears an earlier empty view.
        if (requestCode == 1000) {
            list.clear();
            page = 1;
            mStateView.showContent();
            adapter.notifyDataSetChanged();
            mPresenter.getshortVideoDeptPage(page, deptId, 0);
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
    public void onSuccess(Object data, int code) {
        try {
            // Only code 0 updates the list, and other codes fall through silently.
            if (code == 0) {
                isLoadMore = false;
                if (data instanceof ShortVideoPageBean) {
                    if (!ListUtils.isEmpty(((ShortVideoPageBean) data).getData())) {
                        list.addAll(((ShortVideoPageBean) data).getData());
                        // Example: page 1 returns 10 items and loadMoreComplete keeps paging on;
                        // page 2 returns 7, list holds 17 and load-more ends.
                        if (((ShortVideoPageBean) data).getData().size() < 10) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        if (list.size() < 10) {
                            adapter.loadMoreEnd(true);
                        }
                    } else {
                        // The empty view appears only when nothing at all is loaded. An empty
                        // later page just stops paging.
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
        // Page advances before the request; onError rolls it back if the request fails.
        isLoadMore = true;
        page++;
        mPresenter.getshortVideoDeptPage(page, deptId, 0);
    }

    @Override
    public void onDestroy() {
        // Empties the shared list as the fragment goes away.
        list.clear();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only from onStart to onStop, so updates posted while the fragment is
        // stopped are missed.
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
            // An update event discards loaded pages and refetches page 1 with status 0.
            if (event.isUpData()) {
                list.clear();
                page = 1;
                mStateView.showContent();
                adapter.notifyDataSetChanged();
                mPresenter.getshortVideoDeptPage(page, deptId, 0);
            }
            // This runs whether or not a reload happened and passes the event's isEvent flag to
            // the adapter's isDelete.
            if (event.isDelete()) {
                adapter.isDelete(event.isEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
