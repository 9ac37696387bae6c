/*
 * Shows a searchable, paged list of articles. Each edit in the search box re-posts a delayed
 * runnable, which resets paging and asks the presenter for page 1, filtered either by dept id or
 * by the URL from the Intent, as chosen by SEARCH. Results come back through onSuccess and are
 * appended to the list that backs the adapter, and scrolling to the end asks for the next page.
 * page, list and the adapter are shared by the runnable, load-more and both callbacks. Tapping an
 * item records its id in MyApp.idList and opens a video or web detail screen for result.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.presenter.BaseSearchPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.InfomationAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyHandler;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个Activity用来显示文章的搜索页面
 */
public class BaseSearchActivity extends BaseActivity<BaseSearchPresenter> implements IRecyclerView,
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    ImageView back;
    RecyclerView recyclerView;
    BaseQuickAdapter adapter;
    EditText editText;
    /**
     * Backs the adapter directly, so a click position indexes this list and every change must be
     * followed by an adapter notify.
     */
    List<Object> list = new ArrayList<>();
    /**
     * Chooses which presenter request a search or load-more sends, read once from the Intent.
     */
    int SEARCH = 0;
    int deptId = 0;
    /**
     * One-based page of the current query.
     */
    int page = 1;
    String URL = "";
    //点击的条数
    int flag = 0;

    @Override
    public void initView() {
        back = findViewById(R.id.base_search_back);
        editText = findViewById(R.id.base_search_edit);
        recyclerView = findViewById(R.id.base_search_recycler);
    }

    @Override
    public void initData() {
        // initData reads the views found in initView, so initView has to have run first.
        URL = getIntent().getStringExtra("URL");
        deptId = getIntent().getIntExtra("deptid", 0);
        SEARCH = getIntent().getIntExtra("SEARCH", 0);
        if (SEARCH == 0 || SEARCH == 1 || SEARCH == 2) {
            adapter = new InfomationAdapter(mContext, list);
        }
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(mContext, LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(mContext, R.color.bcbcbc), 2,
                UIUtils.dip2Px(mContext, 10), UIUtils.dip2Px(mContext, 10), 0));
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @SingleClick(1000)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //记录点击的条数
                flag = position;
                Intent intent;
                // Clicks are read from list rather than the adapter's data; this works because the
                // adapter was built on this same list.
                Object bean = list.get(position);
                if (bean instanceof NewsBean.DataBean) {
                    NewsBean.DataBean data = (NewsBean.DataBean) list.get(position);
                    //用于验重
                    if (!MyApp.idList.contains(String.valueOf(((NewsBean.DataBean) bean).getId())))
                        MyApp.idList.add(String.valueOf(((NewsBean.DataBean) bean).getId()));
                    // Types 4 and 5 open the video screen with article and series ids; any other
                    // type opens the web screen with URL and title.
                    if (data.getType() == 4 || data.getType() == 5) {
                        intent = new Intent(mContext, VedioInfoActivity.class);
                        intent.putExtra("article_id", data.getId());
                        intent.putExtra("series_type", data.getSeriesType());
                        intent.putExtra("TYPEID", data.getTypeid());
                    } else {
                        intent = new Intent(mContext, NewsInfoWebActivity.class);
                        intent.putExtra("URL", data.getUrl());
                        intent.putExtra("TITLE", data.getTitle());
                        intent.putExtra("ARTICLE_ID", data.getId());
                    }
                    intent.putExtra("ARTTYPE", 1);
                    // Both detail screens are started with request code 2 and the extra ARTTYPE
                    // set to 1.
                    startActivityForResult(intent, 2);
                }
            }
        });

        //监听输入文字
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Each edit cancels the pending search and posts it again, so a search runs
                    // only 800 ms after the last keystroke; typing "ab" quickly sends one request,
                    // not two.
                    if (mRunnable != null) {
                        mhandler.removeCallbacks(mRunnable);
                        mhandler.postDelayed(mRunnable, 800);
                    }
                } else if (mRunnable != null) {
                    // A search still pending from the text just cleared is dropped.
                    mhandler.removeCallbacks(mRunnable);
                }
            }
        });
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The old results are cleared and the page reset before the new query, so results of
            // different queries never mix in the list.
            page = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            if (SEARCH == 0) {
                mPresenter.getBranchNewsList("10045", deptId, page, editText.getText().toString());
            } else if (SEARCH == 1 || SEARCH == 2) {
                mPresenter.getNewsMore(URL, page, editText.getText().toString());
            }
            // Drops any other copy of this search still waiting in the queue.
            mhandler.removeCallbacks(mRunnable);
        }
    };

    MyHandler mhandler = new MyHandler(this);

    @Override
    protected BaseSearchPresenter createPresenter() {
        return new BaseSearchPresenter(this, this, this);
    }

    @Override
    public void onSuccess(Object data, int type) {
        mStateView.showContent();
        // Only tag 0 carrying a NewsBean is handled; other results only switch the state view to
        // content.
        if (type == 0 && data instanceof NewsBean) {
            NewsBean bean = (NewsBean) data;
            if (!ListUtils.isEmpty(bean.getData())) {
                list.addAll(bean.getData());
                // A page with fewer than 10 items is treated as the last; for example 7 items ends
                // load-more, while exactly 10 keeps it enabled.
                if (bean.getData().size() < 10) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                // When the whole list holds under 10 items, load-more is ended with the end footer
                // hidden.
                if (list.size() < 10) {
                    adapter.loadMoreEnd(true);
                }

            } else {
                // The empty view appears only if nothing at all has loaded; an empty later page
                // just ends load-more.
                if (ListUtils.isEmpty(list)) {
                    mStateView.showEmpty();
                }
                adapter.loadMoreEnd();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message, int type) {
        MyToastUtils.showToast(mContext, message);
        // Page 1 is never decremented, so a failed first search leaves page at 1.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_base_search;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_search_back) {
            this.finish();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request, and onError rolls it back, so a
        // failed page is requested again on the next load.
        page++;
        if (SEARCH == 1 || SEARCH == 2) {
            mPresenter.getNewsMore(URL, page, editText.getText().toString());
        } else if (SEARCH == 0) {
            mPresenter.getBranchNewsList("10045", deptId, page, editText.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        list.clear();
        // Cancels any pending search and drops the runnable so a delayed search cannot run after
        // the screen is destroyed.
        if (mhandler != null) {
            mhandler.removeCallbacks(mRunnable);
            mRunnable = null;
            mhandler = null;
        }
    }
}
