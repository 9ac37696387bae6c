/*
 * Shows the user's collected items as a paged list, fetched through MinePresenter.QueryCollectList
 * with the current page and search text, and appends each page's NewsBean data to one list that is
 * handed to the adapter. Tapping an item records its id in MyApp.idList, raises its hit count
 * locally and opens a detail screen for result. The tapped position is kept in flag, so
 * UpdateEvent messages from EventBus and the return from the detail screen act on that same row. A
 * "search" event clears the list and restarts from page 1.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpdateEvent;
import cn.com.evberia.intelligencepartybuilding.presenter.MinePresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioInfoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.InfomationAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionFragment extends BaseFragment<MinePresenter> implements IRecyclerView,
        BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView recyclerView;
    /**
     * Items received from the presenter, also given to the adapter in initData; click and event
     * handlers index it by adapter position and cast entries to NewsBean.DataBean.
     */
    List<Object> list = new ArrayList<>();

    InfomationAdapter adapter;




    /**
     * Page number sent to QueryCollectList; it starts at 1, goes up by one on each load-more
     * request and is reset to 1 by a search event.
     */
    int page = 1;
    /**
     * Position of the most recently tapped row, which the event handlers and onActivityResult use
     * to find the item the detail screen was opened for; it is not reset when the list is cleared
     * or reloaded.
     */
    int flag = 0;
    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this, this, mActivity);
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_recyclerView);

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    public void initData() {
        // The adapter is created here, so initListener, which enables load-more on it, depends on
        // initData having run first.
        adapter = new InfomationAdapter(mActivity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(mActivity, OrientationHelper.VERTICAL,ContextCompat.getColor(mActivity, R.color.dcdcdc), 2, UIUtils.dip2Px(mActivity,15),UIUtils.dip2Px(mActivity,15),-1));

    }

    @Override
    public void initListener() {
        // Load-more calls onLoadMoreRequested when the list is scrolled to its end; onSuccess and
        // onError then report complete or end on the adapter.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Stored before anything else, so that onActivityResult and later UpdateEvents
                    // refer to this row.
                    flag = position;
                    if (list.get(position) instanceof NewsBean.DataBean) {
                        NewsBean.DataBean dataBean = (NewsBean.DataBean) list.get(position);
                        // Marks the item as seen for the whole app; the contains check keeps
                        // duplicate ids out of the shared list.
                        if (!MyApp.idList.contains(String.valueOf(dataBean.getId()))) {
                            MyApp.idList.add(String.valueOf(dataBean.getId()));
                        }
                        // Types 4 and 5 open VedioInfoActivity and every other type opens
                        // NewsInfoWebActivity; both use request code 2, which onActivityResult
                        // checks.
                        if (dataBean.getType() == 4 || dataBean.getType() == 5) {
                            Intent intent = new Intent(mActivity, VedioInfoActivity.class);
                            intent.putExtra("article_id", dataBean.getId());
                            intent.putExtra("series_type",dataBean.getSeriesType());
                            intent.putExtra("TYPEID",dataBean.getTypeid());
                            intent.putExtra("ARTTYPE",1);
                            // The hit count is raised only in the local item, so the row shows the
                            // new count once the adapter is redrawn on return, without a refetch.
                            dataBean.setHits(dataBean.getHits()+1);
                            startActivityForResult(intent,2);
                        } else {
                            Intent intent = new Intent(mActivity, NewsInfoWebActivity.class);
                            intent.putExtra("URL", dataBean.getUrl());
                            intent.putExtra("TITLE", dataBean.getTitle());
                            intent.putExtra("ARTICLE_ID", dataBean.getId());
                            intent.putExtra("ARTTYPE",1);
                            // HITS is put before the increment below, so the web screen gets the
                            // count from before this visit.
                            intent.putExtra("HITS",dataBean.getHits());
                            dataBean.setHits(dataBean.getHits()+1);
                            startActivityForResult(intent,2);
                        }

                    }
                } catch (Exception e) {
                    // A non-bean entry or an out-of-range position ends up here, and the tap is
                    // ignored.
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns from the detail screens opened above are handled. The whole list is
        // redrawn, but only if the tapped row is still on screen: with rows 3 to 9 visible, flag 5
        // triggers a refresh and flag 12 does not. If the list is empty after this, the empty
        // state is shown.
        if (requestCode == 2){
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            int firPos = layoutManager.findFirstVisibleItemPosition();
            int lastPos = layoutManager.findLastVisibleItemPosition();
            if (flag - firPos >= 0&&flag <= lastPos) {

                adapter.notifyDataSetChanged();
                if (ListUtils.isEmpty(list)){
                    mStateView.showEmpty();
                }
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so events posted by the detail screen while the
        // fragment is stopped are received.
        registerEventBus(this);
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        try {
            // A "coll" event with value 2 whose id matches the tapped item removes that row. The
            // adapter is not notified here; the redraw comes from onActivityResult.
            if (TextUtils.equals(event.getName(), "coll")) {
                if (event.getValue() == 2 && event.getId().equals(String.valueOf(((NewsBean.DataBean) list.get(flag)).getId()))) {
                    list.remove(flag);
                }

            }
            // A "zan" event changes the tapped item's like count: value 1 adds one and value 2
            // subtracts one, each only when the event id matches that item.
            if (TextUtils.equals(event.getName(), "zan")) {
                if (event.getValue() == 1 && event.getId().equals(String.valueOf(((NewsBean.DataBean) list.get(flag)).getId()))) {
                    ((NewsBean.DataBean) list.get(flag)).setLover(((NewsBean.DataBean) list.get(flag)).getLover()+1);
                } else if (event.getValue() == 2 && event.getId().equals(String.valueOf(((NewsBean.DataBean) list.get(flag)).getId()))) {
                    ((NewsBean.DataBean) list.get(flag)).setLover(((NewsBean.DataBean) list.get(flag)).getLover()-1);
                }
            }
            // A "search" event drops every loaded item and asks for page 1 again with the current
            // content text; the adapter is redrawn when the result reaches onSuccess.
            if (TextUtils.equals(event.getName(), "search")){
                list.clear();
                page =1;
                mStateView.showLoading();
                mPresenter.QueryCollectList(page,content);
            }
        } catch (Exception e) {
            // A stale flag after a reload, a non-bean entry or a null event id lands here, and the
            // event is dropped.
            e.printStackTrace();
        }
    }
    @Override
    protected void loadData() {
        // Shows the loading state for the first request; onSuccess or onError switches back to
        // content.
        mStateView.showLoading();
        mPresenter.QueryCollectList(page,content);
    }

    @Override
    public void onSuccess(Object t, int requestCode) {
        try {
            mStateView.showContent();
            // Only replies tagged 2 are handled; other request codes only switch the view to
            // content. For example, a page with ten items is appended and load-more is re-armed. A
            // later page with no data calls loadMoreEnd, so no more pages are requested. The empty
            // view appears only when nothing at all has loaded.
            if (requestCode == 2) {
                if (t instanceof NewsBean) {
                    NewsBean bean = (NewsBean) t;
                    if (!ListUtils.isEmpty(bean.getData())) {
                        list.addAll(bean.getData());
                        adapter.loadMoreComplete();
                    } else {
                        if (ListUtils.isEmpty(list)){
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
    public void onError(String msg, int requestCode) {
        // A failed request also ends load-more, and its message is shown as a toast.
        mStateView.showContent();
        adapter.loadMoreEnd();
        MyToastUtils.showToast(mActivity, msg);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_base_recycler;
    }
    /**
     * Search text passed with each query; it is empty by default.
     */
    String content="";
    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before asking for it; the result is appended in onSuccess.
        page++;
        mPresenter.QueryCollectList(page,content);
    }
    @Override
    public void onDestroy() {
        // Unregistering matches the registration in onStart, and the list is cleared as the
        // fragment goes away.
        unregisterEventBus(this);
        list.clear();
        super.onDestroy();
    }

}
