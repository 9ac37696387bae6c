/*
 * Shows a two-column grid of paged short-video search results for one type, fetched through the
 * presenter by keyword. A search starts in two ways. When the fragment becomes visible, it reads
 * the keyword from the host activity's search field. When a search event arrives on the event bus,
 * it takes the event's keyword. Both clear the list, reset the page to 1 and request page 1.
 * Scrolling to the end requests the next page. Results arrive in onSuccess with flag 0 and are
 * appended to the list the adapter shows, while failures arrive in onError. Tapping an item hands
 * the whole list to the video player.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpDateVideoBean;
import cn.com.evberia.intelligencepartybuilding.presenter.BranchAudioPresenter;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class  AudioSearchFragment extends BaseFragment<BranchAudioPresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;

    /**
     * Passed to the adapter when it is built and serialized on item taps, so every change here is
     * followed by notifyDataSetChanged.
     */
    private List<Object> list = new ArrayList<>();
    private BranchAudioListAdapter adapter;

    /**
     * One-based number of the most recently requested page.
     */
    private int page = 1;

    /**
     * Read from the arguments in initData, defaulting to 0, and sent with every page request.
     */
    private int type;

    private String keyWord;

    /**
     * Stores the type under "TYPE" so that initData can read it back after the fragment is
     * recreated.
     */
    public static AudioSearchFragment newInstance(int type) {
        AudioSearchFragment newAudioSearchFragment = new AudioSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        newAudioSearchFragment.setArguments(bundle);
        return newAudioSearchFragment;
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.branchaudio_recyclerview);
    }

    @Override
    public void initData() {
        type = getArguments().getInt("TYPE", 0);
        adapter = new BranchAudioListAdapter(list);
        adapter.setEnableLoadMore(true);
        // Binds load-more to recyclerView, so initView must already have found it before initData
        // runs.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    @Override
    public void initListener() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, PlayVideoActivity.class);
                // The whole loaded list is sent as JSON, and POSITION indexes into it, so the
                // player can move beyond the tapped item.
                intent.putExtra("LIST", JSON.toJSONString(list));
                intent.putExtra("BOOLEAN", true);
                intent.putExtra("VISIBLE", false);
                intent.putExtra("STATUS", 1);
                intent.putExtra("POSITION", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected BranchAudioPresenter createPresenter() {
        return new BranchAudioPresenter(this, this, mActivity);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_branchaudio;
    }

    @Override
    public void onSuccess(Object data, int flag) {
        try {
            if (flag == 0) {
                if (data instanceof ShortVideoPageBean) {
                    // A page with items ends loading when it holds fewer than 10 (7 items gives
                    // loadMoreEnd). A full page of 10 gives loadMoreComplete, which allows another
                    // request.
                    if (!ListUtils.isEmpty(((ShortVideoPageBean) data).getData())) {
                        mStateView.showContent();
                        list.addAll(((ShortVideoPageBean) data).getData());
                        if (((ShortVideoPageBean) data).getData().size() < 10) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        // A total below 10 after appending also ends loading.
                        if (list.size() < 10) {
                            adapter.loadMoreEnd(true);
                        }
                    } else {
                        // An empty page shows the empty state only when nothing is loaded yet.
                        // Otherwise earlier results stay and loading stops.
                        if (list.size() == 0) {
                            mStateView.showEmpty();
                        }
                        adapter.loadMoreEnd(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page counter goes up before the request. A failed request is rolled back in
        // onError, so the next scroll asks for the same page again.
        page = page + 1;
        mPresenter.getShortVideoPage(page, keyWord, type);
    }

    @Override
    public void onError(String errorTxt, int flag) {
        // Only page requests past the first are rolled back. A failed first page leaves page at 1
        // with no adapter state change.
        if (flag == 0 && page > 1) {
            page = page - 1;
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
                // Clearing before the request keeps new results from being appended to an earlier
                // search.
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                // the search keyword is taken from the hosting activity's search box
                keyWord = ((EditText) getActivity().findViewById(R.id.ba_search_edit)).getText().toString();
                // With an empty search box, the list stays cleared and no request is made.
                if (!TextUtils.isEmpty(keyWord)){
                    mPresenter.getShortVideoPage(page, keyWord, type);
                }
        }
    }

    @Override
    public void onDestroy() {
        list.clear();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so search events are received only
        // while the fragment is started.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpDateVideoBean upDateVideoBean) {
        try {
            // Events not marked as a search, or carrying an empty keyword, are ignored and leave
            // the list and page untouched.
            if (upDateVideoBean.isSearch()){
                if (!TextUtils.isEmpty(upDateVideoBean.getKeyWord())){
                    keyWord = upDateVideoBean.getKeyWord();
                    list.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    mPresenter.getShortVideoPage(page, keyWord, type);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
