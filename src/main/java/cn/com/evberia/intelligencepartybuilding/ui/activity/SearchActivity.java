/*
 * Runs a paged search over one of three result kinds chosen by the "TYPE" extra: articles (1),
 * videos (2) or organizations (3) under the "deptid" department. Each keystroke reposts mRunnable
 * on the handler 800 ms ahead and cancels the earlier post, so only a pause in typing starts a
 * query, which clears the shared list and restarts at page 1. SearchPresenter answers through
 * onSuccess and onError, which append to that list, tell the adapter whether more pages exist and
 * switch the state view. Scrolling to the end requests the next page, and tapping a row opens a
 * detail screen chosen from the row's own fields.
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
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.presenter.SearchPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.PartyListAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.SearchListAdapter;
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

public class SearchActivity extends BaseActivity<SearchPresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    EditText editText;
    RecyclerView recyclerView;
    ImageView back;
    ImageView top;

    /**
     * The adapter is built on this same list instance, so clear and addAll here change what it
     * shows once notified. It holds NewsBean.DataBean rows for types 1 and 2 and
     * SearchPartyBean.DataBean rows for type 3.
     */
    List<Object> list = new ArrayList<>();
    int type = 0;//1文章 2视频 3党组织
    BaseQuickAdapter adapter;
    /**
     * 1-based page sent with every query; a new search resets it to 1 and load-more advances it.
     */
    int page = 1;
    /**
     * Position of the last tapped row, kept so onActivityResult can update that row's like count
     * when the detail screen returns.
     */
    int flag = 0;//刷新下标
    /**
     * Read only by type 3 searches; it stays 1 when the "deptid" extra is absent.
     */
    int deptId = 1;
    MyHandler mhandler = new MyHandler(this);
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            //延时操作
            list.clear();
            page = 1;
            // Notifying right after the clear empties the screen while the request runs, so the
            // new query replaces the old results rather than extending them.
            adapter.notifyDataSetChanged();
            // The query text is read when the runnable runs, not when it was posted, so it is the
            // text after the last keystroke.
            if (type == 1) {
                mPresenter.getSearchArticle(editText.getText().toString(), page);
            } else if (type == 2) {
                mPresenter.getSearchVedio(editText.getText().toString(), page);
            } else if (type == 3) {
                mPresenter.getSearchDept(deptId, page, "full", editText.getText().toString());
            }
            mhandler.removeCallbacks(mRunnable);
        }
    };

    @Override
    public void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        top = (ImageView) findViewById(R.id.activity_party_list_top_back);
        editText = (EditText) findViewById(R.id.activity_search_edit);
        back = (ImageView) findViewById(R.id.activity_search_back);
        recyclerView = (RecyclerView) findViewById(R.id.activity_search_recycler);
    }

    @Override
    public int setColor() {
        return ContextCompat.getColor(mContext, R.color.E94A46);
    }

    @Override
    public void initData() {
        try {
            deptId = getIntent().getIntExtra("deptid", 1);
            type = getIntent().getIntExtra("TYPE", 0);
            // Types 1, 2 and 3 create an adapter. For a missing TYPE, adapter stays null, the next
            // call throws, and the catch below leaves the list unconfigured.
            if (type == 1) {
                adapter = new SearchListAdapter(mContext, list, 0);
                editText.setHint("搜索文章");
            } else if (type == 2) {
                adapter = new SearchListAdapter(mContext, list, 1);
                editText.setHint("搜索视频");
            } else if (type == 3) {
                adapter = new PartyListAdapter(mContext, list);
            }
            // With load-more enabled and bound to the recycler view, the adapter calls
            // onLoadMoreRequested when the end of the list is reached.
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerDecoration(mContext, 1, getResources().getColor(R.color.bcbcbc), 2, UIUtils.dip2Px(mContext, 10), UIUtils.dip2Px(mContext, 10), -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            @SingleClick(1000)
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before any branch so onActivityResult knows which row the returned
                // result belongs to.
                flag = position;
                if (type == 1) {//文章
                    // The instanceof check skips any row that is not a news bean instead of
                    // failing the cast.
                    if (list.get(position) instanceof NewsBean.DataBean) {
                        Intent intent = null;
                        NewsBean.DataBean dataBean = (NewsBean.DataBean) list.get(position);
                        // MyApp.idList is shared beyond this screen; the contains check keeps each
                        // id in it once, stored as a string.
                        if (!MyApp.idList.contains(String.valueOf(dataBean.getId()))) {
                            MyApp.idList.add(String.valueOf(dataBean.getId()));
                        }
                        // Item types 4 and 5 open the video detail screen with the article id,
                        // series flag and column id; every other type opens the web screen with
                        // the row's URL, title and hit count.
                        if (dataBean.getType() == 4 || dataBean.getType() == 5) {
                            intent = new Intent(mContext, VedioInfoActivity.class);
                            intent.putExtra("article_id", dataBean.getId());//文章id
                            intent.putExtra("series_type", dataBean.getSeriesType());//是否系列文章
                            intent.putExtra("TYPEID", dataBean.getTypeid());//栏目id
                            intent.putExtra("ARTTYPE", 1);

                        } else {
                            intent = new Intent(mContext, NewsInfoWebActivity.class);
                            intent.putExtra("URL", dataBean.getUrl());
                            intent.putExtra("ARTTYPE", 1);
                            intent.putExtra("TITLE", dataBean.getTitle());
                            intent.putExtra("ARTICLE_ID", dataBean.getId());//文章id
                            intent.putExtra("HITS", dataBean.getHits());//传点击数
                        }
                        // The row is bumped by one after the extras are filled, so the web screen
                        // receives the count from before this tap, while the list shows the new
                        // count when the row is next bound.
                        dataBean.setHits(dataBean.getHits() + 1);
                        // Request code 10000 is the one onActivityResult checks before touching
                        // the tapped row.
                        startActivityForResult(intent, 10000);
                    }
                } else if (type == 2) {//视频
                    if (list.get(position) instanceof NewsBean.DataBean) {
                        NewsBean.DataBean bean = (NewsBean.DataBean) list.get(position);
                        if (!MyApp.idList.contains(String.valueOf(bean.getId()))) {
                            MyApp.idList.add(String.valueOf(bean.getId()));
                        }
                        Intent intent = new Intent(mContext, VedioInfoActivity.class);
                        intent.putExtra("ARTTYPE", 1);
                        intent.putExtra("article_id", bean.getId());//文章id
                        intent.putExtra("series_type", bean.getSeriesType());//是否系列文章
                        intent.putExtra("TYPEID", bean.getTypeid());//栏目id
                        intent.putExtra("HITS", bean.getHits());//传点击数
                        bean.setHits(bean.getHits() + 1);
                        startActivityForResult(intent, 10000);
                    }
                } else if (type == 3) {//党组织
                    if (list.get(position) instanceof SearchPartyBean.DataBean) {
                        Intent intent = null;
                        // isbaseparty 0 or 2 opens the committee screen, 1 the build screen and 3
                        // the directly screen; any other value leaves intent null and the tap is
                        // ignored. These launches use startActivity, so they never reach
                        // onActivityResult.
                        if (((SearchPartyBean.DataBean) list.get(position)).getIsbaseparty() == 0 || ((SearchPartyBean.DataBean) list.get(position)).getIsbaseparty() == 2) {
                            intent = new Intent(mContext, PartyCommitteeActivity.class);
                        } else if (((SearchPartyBean.DataBean) list.get(position)).getIsbaseparty() == 1) {
                            intent = new Intent(mContext, PartyBuildActivity.class);
                        }else if (((SearchPartyBean.DataBean) list.get(position)).getIsbaseparty() == 3) {
                            intent = new Intent(mContext, PartyDirectlyActivity.class);
                        }
                        if (intent == null) return;
                        intent.putExtra("TITLE", ((SearchPartyBean.DataBean) list.get(position)).getSimplename());
                        intent.putExtra("deptid",((SearchPartyBean.DataBean) list.get(position)).getId());
                        startActivity(intent);
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取完全显示的最后一个view的Position
                    int lastCompletelyVisiblePosition = manager.findLastCompletelyVisibleItemPosition();
                    // Checked only once scrolling stops: the back-to-top button shows when the
                    // last fully visible row is past index 15 and hides otherwise.
                    if (lastCompletelyVisiblePosition > 15) {
                        top.setVisibility(View.VISIBLE);
                    } else {
                        top.setVisibility(View.GONE);
                    }
                }
            }
        });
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
                    // mRunnable is null only after onDestroy, so text changes arriving after that
                    // do nothing.
                    if (mRunnable == null) return;
                    mhandler.removeCallbacks(mRunnable);
                    // Example: typing "a" then "b" 300 ms apart removes the first post, and a
                    // single search for "ab" runs 800 ms after the second key.
                    mhandler.postDelayed(mRunnable, 800);
                } else if (mRunnable != null) {
                    // A search still pending from the text just cleared is dropped.
                    mhandler.removeCallbacks(mRunnable);
                }
            }
        });
        back.setOnClickListener(this);
        top.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_search_back:
                finish();
                break;
            case R.id.activity_party_list_top_back:
                // Jumps straight to the first row without animating.
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//回掉的数据
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from rows launched with code 10000 reach this code, and those rows are
        // always news beans, which the casts below rely on.
        if (requestCode == 10000) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //获取第一个可见view的位置
            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            //获取最后一个可见view的位置
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            if (data != null) {
                // A "value" of 1 adds one like and 2 removes one; 0, or a missing extra, leaves
                // the count as it was, and any other value changes nothing.
                switch (data.getIntExtra("value", 0)) {
                    case 0:
                        ((NewsBean.DataBean) list.get(flag)).setLover(((NewsBean.DataBean) list.get(flag)).getLover());
                        break;
                    case 1:
                        ((NewsBean.DataBean) list.get(flag)).setLover(((NewsBean.DataBean) list.get(flag)).getLover() + 1);
                        break;
                    case 2:
                        ((NewsBean.DataBean) list.get(flag)).setLover(((NewsBean.DataBean) list.get(flag)).getLover() - 1);
                        break;
                }
                // Only a visible row is rebound here; a row scrolled off screen shows the new
                // count when it is next bound.
                if (flag - firstItemPosition >= 0 && flag <= lastItemPosition) adapter.notifyItemChanged(flag);
            }
        }
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this, this, this);
    }

    @Override
    public void onSuccess(Object data, int requestType) {
        mStateView.showContent();
        // requestType selects the response bean: 0 and 1 carry NewsBean, 2 carries
        // SearchPartyBean.
        if (requestType == 0) {
            NewsBean bean = (NewsBean) data;
            if (!ListUtils.isEmpty(bean.getData())) {
                list.addAll(bean.getData());
                // A page shorter than 10 items is taken as the last one: 7 items ends load-more,
                // while exactly 10 marks it complete and waits for the next scroll.
                if (bean.getData().size() < 10)
                    adapter.loadMoreEnd();
                else
                    adapter.loadMoreComplete();
            } else {
                // An empty page shows the empty view only when nothing has accumulated, so an
                // empty later page keeps the earlier results on screen.
                if (ListUtils.isEmpty(list)) mStateView.showEmpty();
                adapter.loadMoreEnd();
            }
        } else if (requestType == 1) {
            NewsBean bean = (NewsBean) data;
            if (!ListUtils.isEmpty(bean.getData())) {
                list.addAll(bean.getData());
                if (bean.getData().size() < 10)
                    adapter.loadMoreEnd();
                else
                    adapter.loadMoreComplete();
            } else {
                if (ListUtils.isEmpty(list)) mStateView.showEmpty();
                adapter.loadMoreEnd();
            }
        } else if (requestType == 2) {
            SearchPartyBean bean = (SearchPartyBean) data;
            if (!ListUtils.isEmpty(bean.getData())) {
                list.addAll(bean.getData());
                // This branch passes true to loadMoreEnd, which in BaseQuickAdapter hides the
                // end-of-list footer instead of showing it.
                if (bean.getData().size() < 10)
                    adapter.loadMoreEnd(true);
                else
                    adapter.loadMoreComplete();
            } else {
                if (ListUtils.isEmpty(list)) mStateView.showEmpty();
                adapter.loadMoreEnd();
            }
        }
        // One full refresh after any branch shows the rows just appended.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String e, int requestType) {
        mStateView.showContent();
        // With nothing loaded the failure shows the empty view and leaves page as it is; with
        // results present only the load-more footer reports it. The message is toasted either way.
        if (ListUtils.isEmpty(list)) {
            mStateView.showEmpty();
        } else {
            page--;
            adapter.loadMoreFail();
        }
        MyToastUtils.showToast(mContext, e);
    }

    @Override
    public void onLoadMoreRequested() {
        // Page is incremented before the request and is decremented on a load-more error, so a
        // retry after a failure asks for the same page.
        page++;
        // Dispatches on type the same way mRunnable does, but keeps the list and asks for the
        // incremented page.
        if (type == 1) {
            mPresenter.getSearchArticle(editText.getText().toString(), page);
        } else if (type == 2) {
            mPresenter.getSearchVedio(editText.getText().toString(), page);
        } else if (type == 3) {
            mPresenter.getSearchDept(deptId, page, "full", editText.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed and the list released; clearing the pending callback and nulling
        // mRunnable makes afterTextChanged return early if text changes after this.
        recyclerView.clearOnScrollListeners();
        super.onDestroy();
        list.clear();
        list = null;
        if (mhandler != null) {
            mhandler.removeCallbacks(mRunnable);
            mRunnable = null;
            mhandler = null;
        }
    }

    private void UpDateHistory() {
    }

    @Override
    protected int provideContentViewId() {
        // Layout that supplies the search box, back buttons and recycler view looked up in
        // initView.
        return R.layout.activity_search;
    }
}
