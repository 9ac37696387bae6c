/*
 * Shows news entries from `ArtsHitsListPresenter` in a `RecyclerView`. With `TYPE` 0 it makes one
 * request and shows no search icon. Any other `TYPE` requests pages through `getArtsHitsList1` as
 * the user scrolls. Results come back through `onSuccess` and `onError`, and pages are appended to
 * `list`, which `InfomationAdapter` displays. `flag`, set by the item-click listener, ties both
 * the returning detail screen and incoming `UpdateEvent`s to one row.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpdateEvent;
import cn.com.evberia.intelligencepartybuilding.presenter.ArtsHitsListPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.InfomationAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtsHitsListActivity extends BaseActivity<ArtsHitsListPresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener {
    CustomTitleView customTitleView;
    RecyclerView recyclerView;
    /**
     * Shared with the adapter and the click listener and changed in place, so every change must be
     * followed by an adapter notify.
     */
    List<Object> list = new ArrayList<Object>();
    InfomationAdapter adapter;
    /**
     * One-based page number, raised only in `onLoadMoreRequested`.
     */
    int page = 1;
    /**
     * Index of the most recently tapped row; it stays 0 until a tap.
     */
    int flag = 0;
    String url,content;
    int deptId = 0;
    int type = 0;
    String typeId = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_arthitlist;
    }

    @Override
    protected ArtsHitsListPresenter createPresenter() {
        return new ArtsHitsListPresenter(this, this, this);
    }

    @Override
    public void initView() {
        customTitleView = (CustomTitleView) findViewById(R.id.chuanxinrebang_customTitleView);
        recyclerView = (RecyclerView) findViewById(R.id.activity_arthitlist_rl);
    }

    @Override
    public void initData() {
        // Falls back to department 1 when the intent carries no `deptid`.
        deptId = getIntent().getIntExtra("deptid", 1);
        type = getIntent().getIntExtra("TYPE", 0);
        String title = getIntent().getStringExtra("TITLE");
        customTitleView.setTitle(TextUtils.isEmpty(title) ? "创新热榜" : title);
        adapter = new InfomationAdapter(mContext, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerDecoration(mContext, LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.dcdcdc), 2, UIUtils.dip2Px(mContext, 15), UIUtils.dip2Px(mContext, 15), -1));
        // In single-request mode no load-more listener is attached, so the adapter never asks for
        // a second page.
        if (type == 0) {
            mPresenter.getArtsHitsList(deptId);
            customTitleView.setRightDrawableVisibility(View.GONE);
        } else {
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, recyclerView);
            // The first paged request uses `page` 1.
            mPresenter.getArtsHitsList1("10045", deptId, page, "");
        }
        initFontScale(false);
    }

    @Override
    public void initListener() {
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                Intent i = new Intent(mContext, BaseSearchActivity.class);
                i.putExtra("SEARCH", 0);
                i.putExtra("deptid", deptId);
                startActivity(i);
            }
        });
        recyclerView.addOnItemTouchListener(new ArtsHitsListActivity$2(this));
    }

    @Override
    public void onSuccess(Object result, int code) {
        // Runs first, so the loading state clears even when the result is ignored.
        mStateView.showContent();
        // Only code 0 is handled; any other code leaves the list unchanged.
        switch (code) {
            case 0:
                if (!(result instanceof NewsBean)) {
                    break;
                }
                NewsBean data = (NewsBean) result;
                // An empty page shows the empty view only if nothing was loaded before, and ends
                // paging either way.
                if (ListUtils.isEmpty(data.getData())) {
                    if (list.size() == 0) {
                        mStateView.showEmpty();
                    }
                    adapter.loadMoreEnd();
                } else {
                    list.addAll(data.getData());
                    // A page of fewer than 10 items counts as the last one. With 7 items paging
                    // ends; with 10, the next scroll asks for `page`+1.
                    if (data.getData().size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // With fewer than 10 rows in total, the load-more footer is ended and hidden
                    // (`loadMoreEnd(true)`).
                    if (list.size() < 10) {
                        adapter.loadMoreEnd(true);
                    }
                }
                // A full refresh, because `addAll` changed `list` directly.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onError(String err, int code) {
        mStateView.showContent();
        // Any error ends load-more, so scrolling sends no further requests.
        adapter.loadMoreEnd();
        MyToastUtils.showToast(mContext, err);
    }

    @Override
    public void onLoadMoreRequested() {
        // Only paged mode advances; with `page` at 1 this requests page 2.
        if (type != 0) {
            page++;
            mPresenter.getArtsHitsList1("10045", deptId, page, "");
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the list the adapter shares before the base teardown.
        list.clear();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is the request code the item-click listener uses.
        if (requestCode == 2) {
            try {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                // Redraws the tapped row only when it is on screen. For example, with visible rows
                // 3 to 9 and `flag` 5 it is redrawn, while with `flag` 12 it is skipped.
                if (flag - first >= 0 && flag <= last) {
                    adapter.notifyItemChanged(flag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // BaseActivity keeps this registered until onDestroy, so updates fired while hidden still
        // arrive.
        registerEventBus(this);
    }

    //取消事件监听
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on the main thread, the same thread that binds the adapter, so `list` is only touched
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        try {
            // A `zan` event changes `lover` on the row at `flag`, and only when the event id
            // matches that row's id. Value 1 adds one and value 2 subtracts one, so for row id 42
            // and event id "42" with value 1, 3 becomes 4.
            if (TextUtils.equals(event.getName(), "zan")) {    //点赞
                if (event.getValue() == 1 && event.getId().equals(String.valueOf(((NewsBean.DataBean) list.get(flag)).getId()))) {
                    ((NewsBean.DataBean) list.get(flag)).setLover(((NewsBean.DataBean) list.get(flag)).getLover() + 1);
                } else if (event.getValue() == 2 && event.getId().equals(String.valueOf(((NewsBean.DataBean) list.get(flag)).getId()))) {
                    ((NewsBean.DataBean) list.get(flag)).setLover(((NewsBean.DataBean) list.get(flag)).getLover() - 1);
                }
            }
            // `coll` events follow the same rule for `collectCount`. The bean changes but the
            // adapter is not notified here, so the row shows the new count on its next bind, such
            // as the `notifyItemChanged` in `onActivityResult`.
            if (TextUtils.equals(event.getName(), "coll")) {    //收藏
                if (event.getValue() == 1 && event.getId().equals(String.valueOf(((NewsBean.DataBean) list.get(flag)).getId()))) {
                    ((NewsBean.DataBean) list.get(flag)).setCollectCount(((NewsBean.DataBean) list.get(flag)).getCollectCount() + 1);
                } else if (event.getValue() == 2 && event.getId().equals(String.valueOf(((NewsBean.DataBean) list.get(flag)).getId()))) {
                    ((NewsBean.DataBean) list.get(flag)).setCollectCount(((NewsBean.DataBean) list.get(flag)).getCollectCount() - 1);
                }
            }
        } catch (Exception e) {
            // If `list` has no entry at `flag`, or that entry is not a `DataBean`, the exception
            // is printed and the event is ignored.
            e.printStackTrace();
        }
    }
}
