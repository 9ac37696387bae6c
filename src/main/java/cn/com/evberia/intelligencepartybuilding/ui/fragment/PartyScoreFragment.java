package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.ScoreBean;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.NewPartyBuildFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.ChartAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织先锋榜 (党委 / 直属页面的排行分页): 参数 TYPE 1 年度, 2 月度; deptid 部门.
 * 列表: 标题, 年度/月度, 前 10 名, 图例; 标题上的 "更多" 打开完整排行 H5 页面.
 */
public class PartyScoreFragment extends BaseFragment<NewPartyBuildFragmentPresenter> implements IRecyclerView {

    public static final String TITLE = "组织先锋榜";
    //排行接口 getScore 的结果标记 (NewPartyBuildFragmentPresenter)
    private static final int FLAG_SCORE = 3;
    //最多显示的名次
    private static final int MAX_RANK = 10;
    //图例: 4 为党组织积分
    private static final int FOOTER_PARTY = 4;

    RecyclerView recyclerView;
    ChartAdapter adapter;
    List<Object> list = new ArrayList<>();
    int type = 1;
    int deptId = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    protected NewPartyBuildFragmentPresenter createPresenter() {
        return new NewPartyBuildFragmentPresenter(this, this, mActivity);
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_recyclerView);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // Without arguments the defaults stay: annual ranking (1) and department 0.
            type = getArguments().getInt("TYPE", 1);
            deptId = getArguments().getInt("deptid", 0);
        }
        adapter = new ChartAdapter(mActivity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // With nested scrolling off, the list does not pass its scrolling on to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.new_fragment_hitem_more) {
                    openDetail();
                }
            }
        });
        mStateView.setOnRetryClickListener(new com.github.nukc.stateview.StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        mStateView.showLoading();
        mPresenter.getScore(deptId, type);
    }

    /**
     * 完整排行
     */
    private void openDetail() {
        Intent intent = new Intent(mActivity, WebViewH5Activity.class);
        intent.putExtra("TITLE", TITLE);
        intent.putExtra("VISIBLE", true);
        intent.putExtra("deptid", deptId);
        intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "scoreDetail?type=" + type);
        startActivity(intent);
    }

    @Override
    public void onSuccess(Object data, int flag) {
        // Results with other flags from the shared presenter, or of another type, are ignored.
        if (flag != FLAG_SCORE || !(data instanceof ScoreBean)) {
            return;
        }
        List<ScoreBean.DataBean> ranks = ((ScoreBean) data).getData();
        // Cleared before the empty check, so an empty result also removes the previous ranking.
        list.clear();
        if (ListUtils.isEmpty(ranks)) {
            adapter.notifyDataSetChanged();
            mStateView.showEmpty();
            return;
        }
        list.add(TITLE);
        // 1.0: 年度, 2.0: 月度 (MoreItemProvider)
        list.add((double) type);
        // At most 10 ranks are shown, e.g. 25 results keep the first 10. addAll copies the subList
        // view into list.
        list.addAll(ranks.size() > MAX_RANK ? ranks.subList(0, MAX_RANK) : ranks);
        list.add(FOOTER_PARTY);
        adapter.setItemCount(true);
        mStateView.showContent();
    }

    @Override
    public void onError(String err, int flag) {
        // A failed reload keeps a ranking that is already shown. The retry view appears only when
        // nothing is listed.
        if (ListUtils.isEmpty(list)) {
            mStateView.showRetry();
        } else {
            mStateView.showContent();
        }
    }
}
