/*
 * Shows a paged list of followed branches loaded through BaseListPresenter.getFollowlist(page,
 * keyword), plus a search mode that uses the same call with the typed keyword. Browsing rows live
 * in list and search rows in lists, each with its own page counter (page and searchpage), and
 * isSearch picks which pair clicks, load-more, replies and errors use. Replies arrive in onSuccess
 * with request code 0; a page of fewer than 10 rows ends load-more, and a failure rolls the active
 * counter back. Tapping a row opens PartyBuildActivity for its id and remembers the row in flag,
 * which the "isFollow" event handler and onActivityResult use.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.FollowBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpdateEvent;
import cn.com.evberia.intelligencepartybuilding.presenter.BaseListPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.PartyListAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.nukc.stateview.StateView;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**我关注支部列表
 */
public class FollowActivity extends BaseActivity<BaseListPresenter> implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        IRecyclerView {

    ImageView back;
    LinearLayout searchll;
    EditText editText;
    ImageView searchiv;
    TextView title;
    RecyclerView recyclerView;
    PartyListAdapter adapter;
    /**
     * Rows for normal browsing; the adapter is built with this list and is pointed back at it when
     * search ends.
     */
    List<Object> list = new ArrayList<>();
    /**
     * Rows for the current search; the adapter is pointed at this list while searching.
     */
    List<Object> lists = new ArrayList<>();
    /**
     * 1-based page counters for browsing and for search; load-more raises them and onError lowers
     * them again.
     */
    int page = 1;
    int searchpage = 1;
    /**
     * Position in the active list of the row last opened, used by the event handler and
     * onActivityResult.
     */
    int flag = 0;
    /**
     * Set by any non-empty text change and cleared only by the back button.
     */
    boolean isSearch = false;

    @Override
    public void initView() {
        back = findViewById(R.id.activity_follow_back);
        searchll = findViewById(R.id.activity_follow_searchll);
        editText = findViewById(R.id.activity_follow_edit);
        searchiv = findViewById(R.id.activity_follow_search);
        title = findViewById(R.id.activity_follow_title);
        recyclerView = findViewById(R.id.activity_follow_recycler);
    }

    @Override
    public void initData() {
        adapter = new PartyListAdapter(mContext, list);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(mContext,
                1,
                ContextCompat.getColor(mContext, R.color.bcbcbc), 2,
                UIUtils.dip2Px(mContext, 15),
                UIUtils.dip2Px(mContext, 15), 0));
    }

    @Override
    public void initListener() {

        //page 1   keyword
        mPresenter.getFollowlist(page, editText.getText().toString());
        mStateView.showLoading();

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is taken in whichever list is active; rows that are not
                // FollowBean.DataBean are ignored.
                List<Object> current = isSearch ? lists : list;
                if (current.get(position) instanceof FollowBean.DataBean) {
                    flag = position;
                    FollowBean.DataBean mFollowBean = (FollowBean.DataBean) current.get(position);
                    Intent intent = new Intent(mContext, PartyBuildActivity.class);
                    intent.putExtra("deptid", mFollowBean.getId());
                    // Request code 2 is the one onActivityResult checks.
                    startActivityForResult(intent, 2);
                }
            }
        });

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry re-requests page with the current text, not searchpage.
                mPresenter.getFollowlist(page, editText.getText().toString());
                mStateView.showLoading();
            }
        });

        back.setOnClickListener(this);
        searchiv.setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty text change restarts search at page 1 with the whole text, so
                // typing "ab" sends one request for "a" and one for "ab"; empty text does nothing,
                // so search mode and its rows stay until back is pressed.
                if (!TextUtils.isEmpty(s)) {
                    isSearch = true;
                    searchpage = 1;
                    lists.clear();
                    adapter.setDataList(lists);
                    mStateView.showContent();
                    mPresenter.getFollowlist(searchpage, s.toString());
                }
            }
        });
    }

    @Override
    protected BaseListPresenter createPresenter() {
        return new BaseListPresenter(this, this, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_follow_back:
                // In search mode back leaves search instead of closing: the bar is hidden, both
                // lists cleared, both counters reset, the adapter pointed at list and page 1
                // reloaded with an empty keyword.
                if (isSearch) {
                    searchll.setVisibility(View.GONE);
                    searchiv.setVisibility(View.VISIBLE);
                    title.setVisibility(View.VISIBLE);
                    lists.clear();
                    // This fires afterTextChanged with empty text, which the watcher ignores, so
                    // no extra search starts.
                    editText.setText("");
                    isSearch = false;
                    searchpage = 1;
                    mStateView.showContent();
                    list.clear();
                    adapter.setDataList(list);
                    page = 1;
                    //刷新列表
                    mPresenter.getFollowlist(1, "");
                } else {
                    finish();
                }
                break;
            case R.id.activity_follow_search:
                // Only shows the search bar; no request is made until text is typed.
                searchll.setVisibility(View.VISIBLE);
                searchiv.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raises the counter of the active mode before requesting, and onError lowers it again if
        // the request fails.
        if (isSearch) {
            searchpage++;
            mPresenter.getFollowlist(searchpage, editText.getText().toString());
        } else {
            page++;
            mPresenter.getFollowlist(page, editText.getText().toString());
        }
    }

    @Override
    public void onSuccess(Object data, int requestCode) {
        mStateView.showContent();
        // Only replies with request code 0 are handled; others change nothing but the state view.
        if (requestCode == 0) {
            if (data instanceof FollowBean) {
                FollowBean mFollowBean = (FollowBean) data;
                // A page-1 search reply replaces the rows of earlier keystrokes.
                if (isSearch && searchpage == 1) {
                    lists.clear();
                }
                if (!ListUtils.isEmpty(mFollowBean.getData())) {
                    if (isSearch) {
                        lists.addAll(mFollowBean.getData());
                    } else {
                        list.addAll(mFollowBean.getData());
                    }
                    // Fewer than 10 rows marks the last page: 7 rows calls loadMoreEnd, while
                    // exactly 10 calls loadMoreComplete so another page can load.
                    if (mFollowBean.getData().size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // An empty reply shows the empty view only when the active list has no rows,
                    // and load-more ends either way.
                    if (isSearch) {
                        if (ListUtils.isEmpty(lists)) {
                            mStateView.showEmpty();
                        }
                    } else {
                        if (ListUtils.isEmpty(list)) {
                            mStateView.showEmpty();
                        }
                    }
                    adapter.loadMoreEnd();
                }
            }
            // The adapter is refreshed after every code-0 reply, whichever list received rows.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg, int requestCode) {
        mStateView.showContent();
        // Rolls back the active counter without going below 1, so the next load-more asks for the
        // same page again; for example searchpage 3 fails, becomes 2, and the next load-more asks
        // for 3.
        if (isSearch) {
            if (searchpage > 1) {
                searchpage--;
            }
        } else if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
        MyToastUtils.showToast(mContext, msg);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void onDestroy() {
        // Browsing rows are dropped before the base class tears down.
        list.clear();
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The EventBus subscription exists only between onStart and onStop.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {

        try {

            // Only an "isFollow" event whose value matches the id at flag removes that item; flag
            // is checked against the active list.
            if (TextUtils.equals(event.getName(), "isFollow")) {
                // A row of another type or a flag outside the list throws, and the catch below
                // only logs it; the removal itself does not notify the adapter.
                if (((FollowBean.DataBean) (isSearch ? lists : list).get(flag)).getId() == event.getValue()) {
                    if (isSearch) {
                        lists.remove(flag);
                    } else {
                        list.remove(flag);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            try {
                // After PartyBuildActivity returns, the list is redrawn only if flag lies within
                // the visible range; for example first 3 and last 9 redraws for flag 5 and skips
                // for flag 12.
                LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                int f = flag - firstVisibleItem;
                if (f >= 0 && flag <= lastVisibleItem) {
                    adapter.notifyDataSetChanged();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
