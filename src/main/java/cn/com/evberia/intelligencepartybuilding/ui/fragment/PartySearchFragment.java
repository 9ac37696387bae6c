/*
 * Searches party organisations (type 1) or people (type 2), pages the results, and keeps a
 * per-type click history. Typing in the host activity's EditText posts mRunnable after an 800 ms
 * pause; it resets paging and asks StructurePresenter for page 1. Scrolling requests later pages,
 * and onSuccess appends each page to list. Clicking a result records it in map, saves map as JSON
 * under "depthistory" or "namehistory", and opens a screen chosen by its isbaseparty value.
 * loadData rebuilds searchlist from that JSON, newest first, and the flow list lets the user
 * re-run a past name or delete entries.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.bean.HistoryBean;
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.presenter.StructurePresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyCommitteeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyDirectlyActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.PartyListAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.PartyPersonAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.SearchHistoryAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MapUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyHandler;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.utils.view.CustomDialog;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * The type, deptId and map fields are shared by the debounced search, the click handlers and the
 * result callback, so all of them must agree on the current mode.
 */
public class PartySearchFragment extends BaseFragment<StructurePresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    RecyclerView recyclerView;
    RecyclerView flowLayout;
    BaseQuickAdapter adapter;
    SearchHistoryAdapter searchHistoryAdapter;
    LinearLayout delete_ll;
    TextView delete_complete;
    TextView delete_all;
    ImageView delete;
    FrameLayout delete_history_ll;
    /**
     * Page number of the current query; mRunnable resets it to 1 and onLoadMoreRequested
     * increments it before each request.
     */
    int page = 1;
    EditText editText;
    /**
     * Results shown by adapter, holding SearchPartyBean.DataBean items for type 1 or
     * BranchContactBean.DataBean items for type 2.
     */
    List<Object> list = new ArrayList<>();
    /**
     * History items shown in the flow list, in reverse of map's insertion order, so the entry
     * added last comes first.
     */
    List<Object> searchlist = new ArrayList<>();
    int deptId = 0;
    CustomDialog mDialog;
    int type = 0; //1代表部门查找，2代表人员查找
    /**
     * History keyed by the clicked item's id as a string; the key blocks duplicates, and the whole
     * map is written back as JSON after each change.
     */
    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
    boolean isDelete = false; //判断是否编辑状态
    /**
     * Copied from onFragmentVisibleChange; afterTextChanged only schedules a search while this is
     * true.
     */
    boolean isVisble = false;
    MyHandler mhandler = new MyHandler(mActivity);
    /**
     * Debounced search body, run 800 ms after the last non-empty edit; it hides the history,
     * empties the results and requests page 1 with the current text.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            delete_history_ll.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
            list.clear();
            page = 1;
            adapter.notifyDataSetChanged();
            if (type == 1) {
                mPresenter.getStructureList(deptId, page, "full", editText.getText().toString());
            } else if (type == 2) {
                if (UserUtils.getInstance() != null) {
                    mPresenter.getPersonList(MyApp.user_id, page, editText.getText().toString(), deptId);
                }
            }
            // Drops any copy of this runnable still queued on the handler.
            mhandler.removeCallbacks(mRunnable);
        }
    };

    /**
     * The index becomes "TYPE" (1 for departments, 2 for people), and deptid scopes both presenter
     * queries.
     */
    public static PartySearchFragment newInstance(int index, int deptid) {
        PartySearchFragment fragment = new PartySearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", index);
        bundle.putInt("deptid", deptid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView(View view) {
        // The search box is looked up in the host activity, not in this fragment's own layout.
        editText = getActivity().findViewById(R.id.activity_partysearch_edit);
        recyclerView = view.findViewById(R.id.fragment_recyclerView);
        flowLayout = view.findViewById(R.id.history_recycler);
        delete_ll = view.findViewById(R.id.delete_ll);
        delete = view.findViewById(R.id.delete_icon);
        delete_all = view.findViewById(R.id.delete_all);
        delete_complete = view.findViewById(R.id.delete_complete);
        delete_history_ll = view.findViewById(R.id.delete_history_ll);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // When arguments exist but lack "TYPE", the mode falls back to department search.
            type = getArguments().getInt("TYPE", 1);
            deptId = getArguments().getInt("deptid", 0);
        }

        // The adapter type follows the mode, so list must only ever hold the matching bean type.
        if (type == 1) {
            adapter = new PartyListAdapter(mActivity, list);
        } else if (type == 2) {
            adapter = new PartyPersonAdapter(list);
        }


        recyclerView.addItemDecoration(new DividerDecoration(mActivity, LinearLayoutManager.VERTICAL, getResources().getColor(R.color.bcbcbc), 2,
                UIUtils.dip2Px(mActivity, 10), UIUtils.dip2Px(mActivity, 10), -1));

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Load-more is bound to recyclerView; when the user reaches the end it calls
        // onLoadMoreRequested on this fragment.
        adapter.setEnableLoadMore(true);

        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 更新历史记录
     */
    private void UpDateHistory(String key) {
        // Reads the JSON for the given key; an empty or missing value hides the history area
        // instead.
        String json = SharedPreferencesUtils.init(mActivity).getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            // fastjson turns each stored value into a plain JSON object, so the next step converts
            // each one back to a HistoryBean.
            LinkedHashMap<String, Object> tempmap = JSON.parseObject(json, LinkedHashMap.class);
            for (Object ket : tempmap.keySet()) {
                HistoryBean bean = JSON.parseObject(JSON.toJSONString(tempmap.get(ket)), HistoryBean.class);
                map.put((String) ket, bean);
            }
            // 倒序加入，最新的记录排在最前
            ListIterator li = new ArrayList(map.entrySet()).listIterator(map.size());
            // Walks the entries from last to first: for insertion order A, B, C, searchlist
            // receives C, B, A.
            while (li.hasPrevious()) {
                Map.Entry e = (Map.Entry) li.previous();
                searchlist.add(e.getValue());
            }
            // A new adapter, layout manager and spacing decoration are attached each time history
            // is loaded.
            searchHistoryAdapter = new SearchHistoryAdapter(searchlist);
            flowLayout.setLayoutManager(new FlowLayoutManager());
            flowLayout.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2Px(mActivity, 10)));
            flowLayout.setAdapter(searchHistoryAdapter);
            delete_history_ll.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            delete_history_ll.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Stores the state used to gate typing, so edits while the fragment is hidden start no
        // search.
        isVisble = isVisible;
    }

    @Override
    public void initListener() {

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Department results: isbaseparty 0 or 2 opens PartyCommitteeActivity, 1 opens
                // PartyBuildActivity, 3 opens PartyDirectlyActivity; any other value opens nothing
                // and records no history.
                if (type == 1) {
                    if (list.get(position) instanceof SearchPartyBean.DataBean) {
                        Intent intent = null;
                        if (((SearchPartyBean.DataBean) list.get(position)).getIsbaseparty() == 0 || ((SearchPartyBean.DataBean) list.get(position)).getIsbaseparty() == 2) { //非基层支部
                            intent = new Intent(mActivity, PartyCommitteeActivity.class);
                        } else if (((SearchPartyBean.DataBean) list.get(position)).getIsbaseparty() == 1) { //基层支部
                            intent = new Intent(mActivity, PartyBuildActivity.class);
                        } else if (((SearchPartyBean.DataBean) list.get(position)).getIsbaseparty() == 3) { //直接党员
                            intent = new Intent(mActivity, PartyDirectlyActivity.class);
                        }
                        if (intent == null) {
                            return;
                        } else {
                            intent.putExtra("TITLE", ((SearchPartyBean.DataBean) list.get(position)).getSimplename());
                            intent.putExtra("deptid", ((SearchPartyBean.DataBean) list.get(position)).getId());
                            // Only new ids are added. The map then passes through
                            // MapUtils.deleteMapPosition, and its result becomes map before being
                            // saved under "depthistory".
                            if (!map.containsKey(String.valueOf(((SearchPartyBean.DataBean) list.get(position)).getId()))) {
                                HistoryBean bean = new HistoryBean();
                                bean.setId(String.valueOf(((SearchPartyBean.DataBean) list.get(position)).getId()));
                                bean.setName(((SearchPartyBean.DataBean) list.get(position)).getSimplename());
                                map.put(String.valueOf(((SearchPartyBean.DataBean) list.get(position)).getId()), bean);
                                map = MapUtils.deleteMapPosition(map);
                                SharedPreferencesUtils.init(mActivity).putString("depthistory", JSON.toJSONString(map));
                            }
                            startActivity(intent);
                        }

                    }
                } else if (type == 2) {
                    // People results use the same isbaseparty routing, but the screen gets the
                    // full name and the person's deptId.
                    if (list.get(position) instanceof BranchContactBean.DataBean) {
                        Intent intent = null;
                        if (((BranchContactBean.DataBean) list.get(position)).getIsbaseparty() == 0 || ((BranchContactBean.DataBean) list.get(position)).getIsbaseparty() == 2) { //非基层支部
                            intent = new Intent(mActivity, PartyCommitteeActivity.class);
                        } else if (((BranchContactBean.DataBean) list.get(position)).getIsbaseparty() == 1) { //基层支部
                            intent = new Intent(mActivity, PartyBuildActivity.class);
                        } else if (((BranchContactBean.DataBean) list.get(position)).getIsbaseparty() == 3) { //直接党员
                            intent = new Intent(mActivity, PartyDirectlyActivity.class);
                        }
                        if (intent == null) {
                            return;
                        } else {
                            intent.putExtra("TITLE", ((BranchContactBean.DataBean) list.get(position)).getFullName());
                            intent.putExtra("deptid", ((BranchContactBean.DataBean) list.get(position)).getDeptId());
                            // Person history is keyed and labelled by user id and short name, and
                            // saved under "namehistory".
                            if (!map.containsKey(String.valueOf(((BranchContactBean.DataBean) list.get(position)).getUserId()))) {
                                HistoryBean bean = new HistoryBean();
                                bean.setId(((BranchContactBean.DataBean) list.get(position)).getUserId());
                                bean.setName(((BranchContactBean.DataBean) list.get(position)).getName());
                                map.put(String.valueOf(((BranchContactBean.DataBean) list.get(position)).getUserId()), bean);
                                map = MapUtils.deleteMapPosition(map);
                                SharedPreferencesUtils.init(mActivity).putString("namehistory", JSON.toJSONString(map));
                            }

                            startActivity(intent);
                        }

                    }
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty edit while visible cancels the pending search and reposts it, so
                // only a pause of 800 ms without typing fires a request.
                if (!TextUtils.isEmpty(editable.toString()) && isVisble) {
                    if (mRunnable != null) { //删除计时器
                        mhandler.removeCallbacks(mRunnable);
                        //延时计时器
                        mhandler.postDelayed(mRunnable, 800);
                    }
                } else if (TextUtils.isEmpty(editable.toString())) {
                    // Clearing the box cancels any pending search. If history exists, it shows the
                    // history and empties the result list.
                    mhandler.removeCallbacks(mRunnable);
                    if (ListUtils.isEmpty(searchlist)) {
                        delete_history_ll.setVisibility(View.GONE);
                        flowLayout.setVisibility(View.GONE);
                    } else {
                        delete_history_ll.setVisibility(View.VISIBLE);
                        flowLayout.setVisibility(View.VISIBLE);
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        flowLayout.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In delete mode a tap removes the entry from map and the stored JSON for this
                // type, then from searchlist.
                if (isDelete) { //删除历史记录
                    if (map.containsKey(String.valueOf(((HistoryBean) searchlist.get(position)).getId()))) {
                        map.remove(String.valueOf(((HistoryBean) searchlist.get(position)).getId()));
                        if (type == 1) {
                            SharedPreferencesUtils.init(mActivity).putString("depthistory", JSON.toJSONString(map));
                        } else {
                            SharedPreferencesUtils.init(mActivity).putString("namehistory", JSON.toJSONString(map));
                        }
                    }
                    searchlist.remove(position);
                    searchHistoryAdapter.notifyDataSetChanged();
                } else {
                    // Outside delete mode, setting the text goes through afterTextChanged, so
                    // choosing a history name starts the delayed search.
                    editText.getText().clear();
                    editText.setText(((HistoryBean) searchlist.get(position)).getName());
                }
            }
        });
        delete.setOnClickListener(this);
        delete_all.setOnClickListener(this);
        delete_complete.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_icon:
                // Enters delete mode: the delete icon is hidden, the adapter switches to delete
                // display, and the "complete" / "delete all" bar appears.
                isDelete = true;
                delete.setVisibility(View.GONE);
                searchHistoryAdapter.isDelete(isDelete);
                delete_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.delete_complete:
                isDelete = false;
                searchHistoryAdapter.isDelete(isDelete);
                delete.setVisibility(View.VISIBLE);
                delete_ll.setVisibility(View.GONE);
                // Leaving delete mode with nothing left also hides the history header.
                if (ListUtils.isEmpty(searchlist)) {
                    delete_history_ll.setVisibility(View.GONE);
                }
                break;
            case R.id.delete_all:
                if (X5WebUtils.isActivityAlive(mActivity)) {
                    // The confirm dialog is shown only while the activity is alive; back and
                    // outside taps cannot close it, so only its buttons do.
                    mDialog = new CustomDialog(mActivity, "确定删除全部历史记录", "", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (type == 1) {
                                // Removes the stored key for the current mode, then clears both
                                // the in-memory map and searchlist so they match the empty store.
                                SharedPreferencesUtils.init(mActivity).remove("depthistory");

                            } else {
                                SharedPreferencesUtils.init(mActivity).remove("namehistory");
                            }
                            searchlist.clear();
                            map.clear();
                            searchHistoryAdapter.notifyDataSetChanged();
                            delete_history_ll.setVisibility(View.GONE);
                            mDialog.dismiss();
                        }
                    }, "取消");
                    mDialog.setCanotBackPress();
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.show();
                }
                break;
        }
    }


    @Override
    protected StructurePresenter createPresenter() {
        // The fragment is passed both as the result view and as its own context for the presenter.
        return new StructurePresenter(this, this, mActivity);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_partysearch;
    }

    @Override
    protected void loadData() {
        // History is loaded per mode from its own stored key, so department and person histories
        // stay separate.
        if (type == 1) {
            UpDateHistory("depthistory");
        } else if (type == 2) {
            UpDateHistory("namehistory");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses the current text, so later pages belong to the same query as page 1.
        page++;
        if (type == 1) {
            mPresenter.getStructureList(deptId, page, "full", editText.getText().toString());
        } else if (type == 2) {
            if (UserUtils.getInstance() != null) {
                mPresenter.getPersonList(MyApp.user_id, page, editText.getText().toString(), deptId);
            }
        }
    }

    @Override
    public void onSuccess(Object data, int mark) {
        mStateView.showContent();
        // Mark 0 carries department results and mark 1 carries person results; data of the other
        // type is ignored.
        if (mark == 0) {
            if (data instanceof SearchPartyBean) {
                SearchPartyBean beans = (SearchPartyBean) data;
                if (!ListUtils.isEmpty(beans.getData())) {
                    list.addAll(beans.getData());
                    // Fewer than 10 items is taken as the last page. Example: results of 10 and
                    // then 4 end load-more after the second page.
                    if (beans.getData().size() < 10) { //如果size小于10显示没有更多
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // An empty page shows the empty state only when nothing has been loaded yet;
                    // otherwise the results already shown stay visible.
                    if (ListUtils.isEmpty(list)) {
                        mStateView.showEmpty();
                    }
                    adapter.loadMoreEnd();

                }
                adapter.notifyDataSetChanged();
            }

        } else if (mark == 1) {
            if (data instanceof BranchContactBean) {
                BranchContactBean beans = (BranchContactBean) data;
                if (!ListUtils.isEmpty(beans.getData())) {
                    list.addAll(beans.getData());
                    if (beans.getData().size() < 10) { //如果size小于10显示没有更多
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    if (ListUtils.isEmpty(list)) {
                        // Person searches swap in their own empty layout before showing the empty
                        // state.
                        mStateView.setEmptyResource(R.layout.page_net_empty1);
                        mStateView.showEmpty();
                    }
                    adapter.loadMoreEnd();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(String info, int mark) {
        // The content view stays visible on failure, and the message is shown as a toast.
        mStateView.showContent();
        MyToastUtils.showToast(mActivity, info);
    }

}
