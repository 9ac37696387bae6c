/*
 * Shows a paged list of news articles fetched through ArtsHitsListPresenter and keeps each row's
 * counts in step with the detail screen. initData reads the URL, type id, article id and header
 * image from the launching intent and binds InfomationAdapter to the shared list. initListener
 * asks for page 1 and installs the item click listener. Results arrive in onSuccess or onError,
 * and reaching the end of the list asks for the next page. The tapped row's position is held in
 * flag; onActivityResult uses it to redraw that row, and the UpdateEvent handler uses it to change
 * that row's like and collect counts.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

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
import cn.com.evberia.intelligencepartybuilding.utils.gilde.GlideUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListActivity1 extends BaseActivity<ArtsHitsListPresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener {

    private InfomationAdapter adapter;
    /**
     * Package-private so the click listener can read rows; the adapter holds this same instance,
     * so appended rows show after a notify.
     */
    List<Object> list = new ArrayList<>();

    private String url;

    /**
     * Next page to request; 1 for the first request.
     */
    private int page = 1;

    /**
     * Set by the click listener when it opens an article.
     */
    Intent intent;

    /**
     * Position of the last tapped row, written by the click listener; it stays 0 until a tap.
     */
    int flag = 0;

    private CustomTitleView customTitleView;
    private RecyclerView recyclerView;
    private ImageView imageView;

    /**
     * Sent with every page request; the intent value replaces this default and is null when the
     * extra is absent.
     */
    private String typeId = "";

    /**
     * Sent with every page request; 0 when the intent has no ARTICLE_ID.
     */
    private int articleId = 0;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_newsinfo1;
    }

    @Override
    protected ArtsHitsListPresenter createPresenter() {
        return new ArtsHitsListPresenter(this, this, this);
    }

    @Override
    public void initView() {
        customTitleView = findViewById(R.id.activity_newsinfo_customTitleView);
        recyclerView = findViewById(R.id.activity_newsinfo_list);
        imageView = findViewById(R.id.activity_newsinfo_image);
    }

    @Override
    public void initData() {
        try {
            recyclerView.setNestedScrollingEnabled(false);

            String IMG_URL = getIntent().getStringExtra("IMG_URL");
            url = getIntent().getStringExtra("URL");
            typeId = getIntent().getStringExtra("TYPEID");
            articleId = getIntent().getIntExtra("ARTICLE_ID", 0);

            // The adapter wraps the same list object that onSuccess appends to.
            adapter = new InfomationAdapter(this, list);
            recyclerView.setAdapter(adapter);
            adapter.setEnableLoadMore(true);
            // Load more is tied to recyclerView, and its requests come back through
            // onLoadMoreRequested.
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            recyclerView.addItemDecoration(new DividerDecoration(this, 1, ContextCompat.getColor(mContext, R.color.ededed), 2, UIUtils.dip2Px(mContext, 10), UIUtils.dip2Px(mContext, 10), -1));

            customTitleView.setRightDrawable(R.drawable.search_black);

            GlideUtils.load(mContext, IMG_URL, R.drawable.smartbitmap, imageView);
        } catch (Exception e) {
            // Any failure during setup is only logged, which can leave the screen partly set up.
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        // The first page is requested here, with page still 1, after initData has set url, typeId
        // and articleId.
        mPresenter.getArtsHitsList3(url, page, typeId, articleId);
        // Taps on rows go through the throttled listener, which opens the detail screen.
        recyclerView.addOnItemTouchListener(new NewsListActivity1$1(this));

        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // The search screen is given this list's URL and SEARCH set to 1.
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
        // 1 is the request code the click listener uses when it opens an article.
        if (requestCode == 1) {
            try {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int startIndex = linearLayoutManager.findFirstVisibleItemPosition();//获取第一个可见view的位置
                int endIndex = linearLayoutManager.findLastVisibleItemPosition();//获取最后一个可见view的位置
                // Redraws the tapped row only while it is on screen: with rows 3 to 8 visible,
                // flag 5 is refreshed and flag 10 is left alone until scrolling binds it again.
                if (flag - startIndex >= 0 && flag <= endIndex)
                    adapter.notifyItemChanged(flag);//刷新item
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(Object object, int code) {
        // Only code 0 with a NewsBean payload is handled; anything else is ignored.
        if (code == 0 && object instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) object;
            if (!ListUtils.isEmpty(newsBean.getData())) {
                // New rows are appended, so with 10 rows shown, a page of 10 makes 20.
                list.addAll(newsBean.getData());
                adapter.loadMoreComplete();
            } else {
                // An empty page over an empty list shows the empty state; over a filled list it
                // only ends load more.
                if (ListUtils.isEmpty(list)) {
                    mStateView.showEmpty();
                    adapter.loadMoreEnd(true);
                }
                adapter.loadMoreEnd();
            }
            // Runs for both filled and empty pages.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg, int code) {
        MyToastUtils.showToast(mContext, msg);
        // A failed first page leaves page at 1 and doesn't mark load more as failed; only the
        // toast appears.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request and rolled back in onError, so a failed page is
        // requested again on retry.
        page++;
        mPresenter.getArtsHitsList3(url, page, typeId, articleId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received until BaseActivity.onDestroy, so updates posted by the detail screen
        // while this screen is stopped are delivered here.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        try {
            // For likes, value 1 adds one to the row at flag and value 2 takes one away; other
            // values change nothing. Only the data changes here, and the adapter isn't notified.
            if (TextUtils.equals(event.getName(), "zan")) {
                if (event.getValue() == 1) {
                    ((NewsBean.DataBean) list.get(flag)).setLover(((NewsBean.DataBean) list.get(flag)).getLover() + 1);
                } else if (event.getValue() == 2) {
                    ((NewsBean.DataBean) list.get(flag)).setLover(((NewsBean.DataBean) list.get(flag)).getLover() - 1);
                }
            }

            if (TextUtils.equals(event.getName(), "coll")) {
                // The collect count follows the same rule: 1 adds one and 2 takes one away.
                if (event.getValue() == 1) {
                    ((NewsBean.DataBean) list.get(flag)).setCollectCount(((NewsBean.DataBean) list.get(flag)).getCollectCount() + 1);
                } else if (event.getValue() == 2) {
                    ((NewsBean.DataBean) list.get(flag)).setCollectCount(((NewsBean.DataBean) list.get(flag)).getCollectCount() - 1);
                }
            }
        } catch (Exception e) {
            // If the row at flag isn't a NewsBean.DataBean, or flag is out of range, the exception
            // is only logged.
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The list is emptied and dropped before the base teardown runs.
        list.clear();
        list = null;
        super.onDestroy();
    }


}
