/*
 * Shows a paged, searchable list of party organizations under one department, plus count figures
 * for that department. initData reads the department id, department type and the TYPE flag from
 * the intent, then asks PartyListPresenter for page 1 of the list and for the counts. Replies come
 * back through onSuccess, told apart by the method code, and failures come back through onError.
 * The fields page and keyword are shared by the search box, the load-more callback and the reply
 * handler, so each list request carries the current page and filter. Tapping a row opens one of
 * two detail screens, chosen by isVill.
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
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.BranchListCountBean;
import cn.com.evberia.intelligencepartybuilding.bean.QueryDeptBean;
import cn.com.evberia.intelligencepartybuilding.presenter.PartyListPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.PartyListAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class PartyListActivity extends BaseActivity<PartyListPresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Backing list handed to the adapter by reference; it is filled and cleared here and the
     * adapter is then notified, so it must stay the same instance. It holds Object, so only rows
     * that pass the instanceof check react to taps.
     */
    List<Object> list = new ArrayList<>();
    private PartyListAdapter adapter;
    private RecyclerView recyclerView;
    private EditText editText;
    private TextView count, count1;
    private ImageView back, top;
    private int depttype = 0;
    private int deptId = 0;
    /**
     * One-based page number of the last list request; it is bumped before a load-more request and
     * stepped back in onError if that request fails.
     */
    private int page = 1;
    /**
     * Last non-empty search text; it is empty on the first load, so there is no filter, and it is
     * reused for every later page.
     */
    private String keyword = "";
    /**
     * Read from the TYPE extra; it chooses the detail screen opened on tap and how the count
     * labels are filled.
     */
    boolean isVill = false;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_party_list;
    }

    @Override
    public void initView() {
        getWindow().getDecorView().setSystemUiVisibility(16);//导航栏浅色模式
        editText = (EditText) findViewById(R.id.activity_search_edit);
        top = (ImageView) findViewById(R.id.activity_party_list_top_back);
        back = (ImageView) findViewById(R.id.activity_party_list_back);
        recyclerView = (RecyclerView) findViewById(R.id.activity_party_list_recycler);
        count = (TextView) findViewById(R.id.fragment_partylist_count);
        count1 = (TextView) findViewById(R.id.fragment_partylist1_count);
    }

    @Override
    public int setColor() {
        return ContextCompat.getColor(mContext, R.color.E94A46);
    }

    @Override
    public void initData() {
        adapter = new PartyListAdapter(mContext, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(mContext, 1, getResources().getColor(R.color.bcbcbc), 2, UIUtils.dip2Px(mContext,10), UIUtils.dip2Px(mContext,10),0));
        // Load-more calls this activity's onLoadMoreRequested; the reply handler later ends or
        // completes each load.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Missing extras fall back to 0 for both ids and to false for TYPE; these must be read
        // before the first requests below.
        depttype = getIntent().getIntExtra("depttype", 0);
        deptId = getIntent().getIntExtra("deptid", 0);
        isVill = getIntent().getBooleanExtra("TYPE",false);
        // First request is page 1 with an empty keyword; the counts request runs separately and is
        // answered with method 4.
        mPresenter.getDeptHotList(page, deptId, depttype, "",isVill);
        mPresenter.getCount(deptId, depttype);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartyListActivity.this.finish();
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            @SingleClick(1000)
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only department rows open a detail screen; any other row type in the list is
                // ignored.
                if (list.get(position) instanceof QueryDeptBean.DataBean) {
                    Intent intent = null;
                    // isVill true opens PartyCommitteeActivity, otherwise PartyBuildActivity; both
                    // get the row's short name as TITLE and its department id as deptid.
                    if(isVill){
                        intent = new Intent(mContext, PartyCommitteeActivity.class);
                    }else {
                        intent = new Intent(mContext, PartyBuildActivity.class);
                    }
                    intent.putExtra("TITLE", ((QueryDeptBean.DataBean) list.get(position)).getSimplename());
                    intent.putExtra("deptid", ((QueryDeptBean.DataBean) list.get(position)).getDeptid());
                    startActivity(intent);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Checked only once scrolling settles. If the last fully visible row is index 16,
                // the back-to-top button appears; at 15 or below it is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (manager.findLastCompletelyVisibleItemPosition() > 15) {
                        top.setVisibility(View.VISIBLE);
                    } else {
                        top.setVisibility(View.GONE);
                    }
                }
            }
        });
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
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
                // Emptying the box sends no request and keeps the previous keyword and rows.
                // Otherwise the rows are cleared, the page is reset to 1 and the adapter is
                // refreshed before the request, so the next reply starts a fresh list.
                if (!TextUtils.isEmpty(s)) {
                    list.clear();
                    page=1;
                    keyword = s.toString();
                    adapter.notifyDataSetChanged();
                    mPresenter.getDeptHotList(page, deptId, depttype, keyword,isVill);
                }
            }
        });

    }

    @Override
    protected PartyListPresenter

    createPresenter() {
        return new PartyListPresenter(this, this, this);
    }


    @Override
    public void onSuccess(Object result, int method) {
        // Any exception while handling a reply, such as a failed cast of the method 4 result, is
        // caught and only printed.
        try {
            mStateView.showContent();
            // Method 0 carries the department list as a QueryDeptBean; method 4 carries the counts
            // as BranchListCountBean.DataBean.
            if (method == 0) {
                if (result instanceof QueryDeptBean) {
                    QueryDeptBean queryDeptBean = (QueryDeptBean) result;
                    // A page-1 reply replaces the rows of earlier keystrokes.
                    if (page == 1) {
                        list.clear();
                    }
                    if(!ListUtils.isEmpty(queryDeptBean.getData())){
                        list.addAll(queryDeptBean.getData());
                        // Pages are taken to hold 10 rows: a reply of 7 rows ends load-more, while
                        // a reply of 10 leaves it open for another page.
                        if (queryDeptBean.getData().size() < 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }else{
                        // An empty page ends load-more; the empty state shows only when no rows
                        // from earlier pages remain.
                        adapter.loadMoreEnd();
                        if(ListUtils.isEmpty(list)){
                            mStateView.showEmpty();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (method == 4) {
                BranchListCountBean.DataBean bean = (BranchListCountBean.DataBean) result;
                // With isVill, only the organization count is shown and the second label is
                // hidden; otherwise branch and member counts fill both labels.
                if(isVill){
                    count.setText(String.format("党组织数量: %d", bean.getDeptcount()));
                    count1.setVisibility(View.GONE);
                }else {
                    count.setText(String.format("支部数量: %d", bean.getDeptcount()));
                    count1.setText(String.format("党员数量: %d", bean.getUsercount()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int status) {
        mStateView.showContent();
        MyToastUtils.showToast(mContext, msg);
        // Undoes the increment from onLoadMoreRequested so that a retry asks for the same page;
        // page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        // page has already advanced before the request. The last searched text is sent so that
        // later pages stay filtered.
        page++;
        mPresenter.getDeptHotList(page, deptId, depttype, keyword,isVill);
    }

    @Override
    protected void onDestroy() {
        // Drops the rows and the scroll listeners before the base class tears down the screen.
        list.clear();
        recyclerView.clearOnScrollListeners();
        super.onDestroy();
    }
}
