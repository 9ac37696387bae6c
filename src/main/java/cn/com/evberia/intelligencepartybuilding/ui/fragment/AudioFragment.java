/*
 * A two-column grid of short videos, paged through MinePresenter with an empty keyword. Tapping an
 * item passes every loaded item as JSON, along with the tapped position and department id, to
 * PlayVideoActivity for result. Any return with request code 1000 clears the grid and reloads from
 * page 1. onSuccess with flag 6 appends items, and an empty page ends paging. onError rolls page
 * back only for load-more failures.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.presenter.MinePresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PlayVideoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.BranchAudioListAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class AudioFragment extends BaseFragment<MinePresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener {

    private BranchAudioListAdapter adapter;
    private List<Object> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private int page = 1;

    /**
     * Read from the host activity's "deptid" extra, with 0 as the default. It is forwarded to the
     * player and not used in queries.
     */
    private int deptId;

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.branchaudio_recyclerview);
    }

    @Override
    public void initData() {
        deptId = getActivity().getIntent().getIntExtra("deptid",0);
        adapter = new BranchAudioListAdapter(list);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    @Override
    public void initListener() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, int i) {
                Intent intent = new Intent(mActivity, PlayVideoActivity.class);
                // The whole loaded list is serialised with fastjson. POSITION is the index of the
                // tapped item in that list.
                intent.putExtra("LIST", JSON.toJSONString(list));
                intent.putExtra("deptid", deptId);
                intent.putExtra("TYPE", 3);
                intent.putExtra("STATUS", 1);
                intent.putExtra("POSITION", i);
                startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers the reload. The adapter is notified right after clearing so it
        // drops the old rows before page 1 arrives.
        if(requestCode == 1000){

            page = 1;
            list.clear();
            adapter.notifyDataSetChanged();

            mPresenter.QueryShortVideoPageList(page, "");
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_branchaudio;
    }

    @Override
    protected void loadData() {
        mPresenter.QueryShortVideoPageList(page, "");
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this, this, mActivity);
    }

    @Override
    public void onError(String msg, int flag) {
        if (page > 1) {
            // page greater than 1 means the failed request was a load-more. Rolling back lets a
            // retry ask for the same page; for example, page 3 fails, goes back to 2, and the next
            // request asks for 3 again. A failure on page 1 changes nothing.
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Object result, int flag) {
        try {
            // Only results tagged 6 that are ShortVideoPageBean are handled.
            if (flag == 6 && result instanceof ShortVideoPageBean) {

                if (!ListUtils.isEmpty(((ShortVideoPageBean) result).getData())) {
                    list.addAll(((ShortVideoPageBean) result).getData());
                    // Any non-empty page marks loading complete, with no size check, so paging
                    // ends only when a page comes back empty.
                    adapter.loadMoreComplete();
                } else {
                    if(ListUtils.isEmpty(list)){
                        mStateView.showEmpty();
                    }
                    // Passing true to loadMoreEnd sets the library's gone flag, so the load-more
                    // footer is hidden when loading ends.
                    adapter.loadMoreEnd(true);
                }

                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        mPresenter.QueryShortVideoPageList(page, "");
    }

    @Override
    public void onDestroy() {
        // The shared list is cleared before the base class runs its own destroy steps.
        list.clear();
        super.onDestroy();
    }
}
