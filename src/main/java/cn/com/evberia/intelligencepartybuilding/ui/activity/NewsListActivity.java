/*
 * Shows a paged list of articles that ArtsHitsListPresenter loads from the URL passed in the
 * Intent, with load-more paging and a search button. initData builds the adapter over the shared
 * list, and initListener requests page 1 and attaches NewsItemClickListener. onSuccess appends
 * each page, and onError rolls the page counter back. When a detail screen returns or posts
 * UpdateEvents, the row at flag is updated in place. The list, flag and intent fields are
 * package-visible because the click listener uses them.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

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

public class NewsListActivity extends BaseActivity<ArtsHitsListPresenter> implements IRecyclerView,
        BaseQuickAdapter.RequestLoadMoreListener {
    CustomTitleView customTitleView;
    RecyclerView recyclerView;
    /**
     * Rows are Strings or NewsBean.DataBean objects; the click listener ignores Strings, and the
     * event handler casts the row to DataBean.
     */
    List<Object> list = new ArrayList<>();
    InfomationAdapter adapter;
    /**
     * The number of the last page requested, starting at 1.
     */
    int page = 1;
    Intent intent;
    String url;

    // 记录刷新的view的位置
    int flag = 0;

    @Override
    public void initView() {
        customTitleView = findViewById(R.id.chuanxinrebang_customTitleView);
        recyclerView = findViewById(R.id.activity_arthitlist_rl);
    }

    @Override
    public void initData() {
        // The same URL feeds every page request and is passed on to the search screen.
        url = getIntent().getStringExtra("URL");
        adapter = new InfomationAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this,RecyclerView.VERTICAL, ContextCompat.getColor(mContext, R.color.ededed),2, UIUtils.dip2Px(mContext,10),UIUtils.dip2Px(mContext,10),-1));
        String title = getIntent().getStringExtra("TITLE");
        // Falls back to a fixed title when the TITLE extra is missing or empty.
        customTitleView.setTitle(TextUtils.isEmpty(title)?"文章列表":title);
        customTitleView.setRightDrawable(R.drawable.search_black);
        // Registered until destroy, so like/collect events posted by the detail screen arrive
        // while this screen is in the background.
        registerEventBus(this);
    }


    @Override
    public void initListener() {
        // Only type 0 results are treated as list pages in onSuccess and onError.
        mPresenter.getArtsHitsList2(url, page);
        recyclerView.addOnItemTouchListener(new NewsItemClickListener(this));
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // The search screen gets this list's URL together with SEARCH set to 1.
                Intent intent = new Intent(mContext, BaseSearchActivity.class);
                intent.putExtra("SEARCH", 1);
                intent.putExtra("URL", url);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code the click listener uses for both detail screens; resultCode
        // is not checked.
        if (requestCode == 1) {
            try {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();

                // The row is redrawn only while it is on screen; for example, with first 3 and
                // last 9, flag 5 is notified but flag 12 is not.
                if (flag - firstItemPosition >= 0 && flag <= lastItemPosition) {
                    adapter.notifyItemChanged(flag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected ArtsHitsListPresenter createPresenter() {
        return new ArtsHitsListPresenter(this, this, this);
    }

    @Override
    public void onSuccess(Object data, int type) {
        if (type == 0 && data instanceof NewsBean) {
            NewsBean bean = (NewsBean) data;
            if (!ListUtils.isEmpty(bean.getData())) {
                // A non-empty page is appended and load-more is marked complete, so the next
                // scroll can ask for the following page.
                list.addAll(bean.getData());
                adapter.loadMoreComplete();
            } else {
                // An empty page with nothing loaded yet shows the empty state.
                if(ListUtils.isEmpty(list)){
                    mStateView.showEmpty();
                    adapter.loadMoreEnd(true);
                }

                // Any empty page ends paging, so onLoadMoreRequested is not triggered again.
                adapter.loadMoreEnd();

            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg, int type) {
        // Only load-more failures (page above 1) decrement the page, so the same page is retried;
        // a failed first page only shows the toast.
        if (type == 0 && page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        MyToastUtils.showToast(mContext, msg);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request and rolled back in onError, so a failed page is
        // requested again on the next scroll.
        page++;
        mPresenter.getArtsHitsList2(url, page);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Adjusts the tapped row's counts: "zan" changes the like count and "coll" the collect count,
     * where value 1 adds one, value 2 subtracts one, and other values are ignored. The view is not
     * refreshed here; the row is redrawn when onActivityResult runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        try {
            if (TextUtils.equals(event.getName(), "zan")) {
                if (event.getValue() == 1) {
                    ((NewsBean.DataBean) list.get(flag)).setLover(((NewsBean.DataBean) list.get(flag)).getLover() + 1);
                } else if (event.getValue() == 2) {
                    ((NewsBean.DataBean) list.get(flag)).setLover(((NewsBean.DataBean) list.get(flag)).getLover() - 1);
                }
            }
            if (TextUtils.equals(event.getName(), "coll")) {
                if (event.getValue() == 1) {
                    ((NewsBean.DataBean) list.get(flag)).setCollectCount(((NewsBean.DataBean) list.get(flag)).getCollectCount() + 1);
                } else if (event.getValue() == 2) {
                    ((NewsBean.DataBean) list.get(flag)).setCollectCount(((NewsBean.DataBean) list.get(flag)).getCollectCount() - 1);
                }
            }
        } catch (Exception e) {
            // Reached when flag points at a String row or lies outside the list.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first so the event handler, which reads list, is not called after
        // list is set to null.
        unregisterEventBus(this);
        list.clear();
        list = null;
        super.onDestroy();

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_arthitlist;
    }

}
