/*
 * Shows the organisational units under one parent department as a paged, searchable list. initData
 * reads the parent id from the launching intent, then calls the presenter for the list and for the
 * count, page 1 with an empty keyword. Typing a non-empty keyword restarts from page 1 with that
 * keyword, and reaching the end of the list asks for the next page. Replies come back through
 * onSuccess, where request id 3 fills the shared rows list and request id 6 fills the tip line;
 * onError rolls the page back. The rows list is also read by StructureListItemClickListener, which
 * opens a unit by its row position.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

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

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.presenter.BranchListPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.PartyListAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class StructureListActivity extends BaseActivity<BranchListPresenter> implements IRecyclerView, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private EditText editText;
    private ImageView back;
    private TextView tip;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    /**
     * Rows shown by the adapter; the same instance is handed to PartyListAdapter and read by
     * position in StructureListItemClickListener, so it is cleared and refilled in place and only
     * set to null in onDestroy.
     */
    List<Object> list = new ArrayList<>();
    /**
     * Page to request next, starting at 1; onLoadMoreRequested raises it, and onError lowers it
     * again but never below 1.
     */
    int page = 1;
    int deptid = 1;  //部门id
    int type = 0;
    /**
     * Back-to-top button, shown or hidden by the scroll listener set up in initListener.
     */
    private ImageView top;

    @Override
    public void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        top = findViewById(R.id.activity_party_list_top_back);
        editText = findViewById(R.id.activity_search_edit);
        back = findViewById(R.id.activity_search_back);
        tip = findViewById(R.id.activity_search_tip);
        recyclerView = findViewById(R.id.activity_search_recycler);
    }

    @Override
    public int setColor() {
        return ContextCompat.getColor(mContext, R.color.E94A46);
    }

    @Override
    public void initData() {
        tip.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied search box sends no request, so the rows of the last keyword stay on
                // screen until new text is typed.
                if (!TextUtils.isEmpty(s)) {
                    list.clear();
                    page = 1;
                    // The list is emptied and the adapter told before the request goes out, so
                    // stale rows vanish at once instead of waiting for the reply.
                    adapter.notifyDataSetChanged();
                    // Each keystroke starts a request and nothing cancels the previous one; each
                    // page-1 reply replaces the rows in onSuccess.
                    mPresenter.getStructureList(deptid, page, "dic", editText.getText().toString());
                }
            }
        });
        adapter = new PartyListAdapter(mContext, list);
        adapter.setEnableLoadMore(true);
        // Load-more is tied to recyclerView, so reaching the last row calls onLoadMoreRequested on
        // this activity.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(mContext, 1, ContextCompat.getColor(mContext, R.color.bcbcbc), 2, UIUtils.dip2Px(mContext, 10), UIUtils.dip2Px(mContext, 10), -1));
        // Read before the two requests below, which send it; without the extra it stays 1.
        deptid = getIntent().getIntExtra("deptid", 1);
        editText.setHint("搜索部门");
        // First load with page 1 and an empty keyword; later loads send whatever the search box
        // holds.
        mPresenter.getStructureList( deptid, page, "dic", "");
        mPresenter.getStructureListCount( deptid, page, "dic", "");
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        // Item clicks go to a helper that indexes list by position, so the adapter's positions
        // must match list.
        recyclerView.addOnItemTouchListener(new StructureListItemClickListener(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Visibility is decided only when a drag starts: if row 16 is the last fully
                // visible row at that moment the button shows, at row 15 it hides, and a fling
                // keeps whatever was set at its start.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() > 15) {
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
                // Jumps straight to the first row without animating the scroll.
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    protected BranchListPresenter createPresenter() {
        return new BranchListPresenter(this, this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_search_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(Object obj, int requestId) {
        // Every reply first restores the content view, so an earlier empty state is cleared before
        // the new rows are judged.
        mStateView.showContent();
        if (requestId == 3) {
            if (obj instanceof SearchPartyBean) {
                SearchPartyBean partyBean = (SearchPartyBean) obj;
                // A page-1 reply replaces the rows of earlier keystrokes.
                if (page == 1) {
                    list.clear();
                }
                if (!ListUtils.isEmpty(partyBean.getData())) {
                    list.addAll(partyBean.getData());
                    // A page shorter than 10 rows is taken as the last: 7 rows calls loadMoreEnd,
                    // while exactly 10 calls loadMoreComplete so the next scroll to the end asks
                    // for page 2.
                    if (partyBean.getData().size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // The empty view appears only when no rows are left at all; an empty page 3
                    // after two full pages keeps the 20 rows and just ends loading.
                    if (ListUtils.isEmpty(list)) {
                        mStateView.showEmpty();
                    }
                    adapter.loadMoreEnd();
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestId == 6) {
            if (obj instanceof SearchPartyBean) {
                SearchPartyBean partyBean = (SearchPartyBean) obj;
                if (!ListUtils.isEmpty(partyBean.getData())) {
                    // The unit count is the size of the returned data list; an empty reply shows
                    // 0.
                    tip.setText(String.format("按中组部党统系统排名（单位数：%d个）", partyBean.getData().size()));
                } else {
                    tip.setText(String.format("按中组部党统系统排名（单位数：%d个）", 0));
                }
            }
        }
    }

    @Override
    public void onError(String errorMsg, int requestId) {
        mStateView.showContent();
        // The load-more footer is put into its failed state so the user can retry the page.
        adapter.loadMoreFail();
        // A failed page 1 leaves page at 1; a failed page 3 sets it back to 2, so the next request
        // raises it to 3 again.
        if (page > 1) {
            page--;
        }
        MyToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request and rolled back in onError, so a retry after a
        // failure asks for the same page again.
        page++;
        mPresenter.getStructureList(deptid, page, "dic", editText.getText().toString());
    }

    @Override
    protected void onDestroy() {
        list.clear();
        list = null;
        recyclerView.clearOnScrollListeners();
        super.onDestroy();
    }
}
