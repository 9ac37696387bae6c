/*
 * A paged list of member advancement entries. loadData asks the presenter for the current page,
 * and onSuccess with flag 2 appends the returned CollNoticeBean items. onLoadMoreRequested
 * increments page and requests the next page. Tapping an entry marks its id as read, stores its
 * position in the flag field, and opens the article for result. On return, the list is redrawn if
 * that row is still on screen. EventBus events either remove the stored row ("coll" with value 2)
 * or clear the list and requery ("search").
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.CollNoticeBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpdateEvent;
import cn.com.evberia.intelligencepartybuilding.presenter.MinePresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 党员进阶
 */
public class AdvancedFragment extends BaseFragment<MinePresenter> implements IRecyclerView,BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView recyclerView;
    PartyListAdapter adapter;
    /**
     * The same list instance is handed to the adapter. It is changed in place and then the adapter
     * is notified.
     */
    List<Object> list = new ArrayList<>();
    /**
     * Page numbers start at 1 and go up by one for each load-more request.
     */
    int page = 1;
    /**
     * Position of the last tapped row, read by both onActivityResult and the "coll" event. The
     * flag parameter of onSuccess and onError hides this field inside those methods.
     */
    int flag = 0;
    /**
     * The search text passed to every query. Nothing in this class changes it from "".
     */
    String content = "";

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this,this,mActivity);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.fragment_recyclerView);
    }

    @Override
    public void initData() {
        adapter = new PartyListAdapter(mActivity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(mActivity, 1, getResources().getColor(R.color.dcdcdc), 2, UIUtils.dip2Px(mActivity, 10), UIUtils.dip2Px(mActivity, 10), -1));
    }

    @Override
    public void initListener() {
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                try{
                    // The position is stored before the type check, so a later "coll" removal
                    // targets the row that was tapped.
                    flag = i;
                    if(list.get(i) instanceof CollNoticeBean.DataBean){
                        CollNoticeBean.DataBean bean = (CollNoticeBean.DataBean) list.get(i);
                        // The id is added only when absent, so repeated taps do not create
                        // duplicates. Search rows use this list to grey opened titles.
                        if(!MyApp.idList.contains(String.valueOf(bean.getId()))){
                            MyApp.idList.add(String.valueOf(bean.getId()));
                        }
                        Intent intent = new Intent(mActivity, NewsInfoWebActivity.class);
                        intent.putExtra("URL", bean.getUrl());
                        intent.putExtra("TITLE", bean.getTitle());
                        intent.putExtra("ARTICLE_ID", bean.getId());
                        intent.putExtra("ARTTYPE", 5);
                        // Request code 2 is the value onActivityResult checks for.
                        startActivityForResult(intent, 2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            //设置可见范围，为可以查看到的列表项第一个和最后一个
            LinearLayoutManager mRecyclerViewLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int first = mRecyclerViewLayoutManager.findFirstVisibleItemPosition();
            int last = mRecyclerViewLayoutManager.findLastVisibleItemPosition();
            //flag为点击列表项的位置，先判断在不在可见范围，再刷新
            if (flag - first >= 0 && flag <= last) {
                // The check on the line above refreshes only when the tapped row is on screen, for
                // example first 3, last 8, flag 5. The refresh redraws the read colour and any
                // changed data.
                adapter.notifyDataSetChanged();
                if(ListUtils.isEmpty(list)){
                    mStateView.showEmpty();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment registers on every onStart and unregisters only in onDestroy.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        try{
            if(TextUtils.equals(event.getName(),"coll")){
                if(event.getValue() == 2){
                    // The row is removed by the stored tap position. Any exception is caught and
                    // printed below.
                    list.remove(flag);
                    adapter.notifyDataSetChanged();
                }
            }else if(TextUtils.equals(event.getName(),"search")){
                // A search clears the loaded rows and restarts paging at page 1 before requerying.
                list.clear();
                page = 1;
                mStateView.showLoading();
                mPresenter.QueryNoticeList(page, content);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        mStateView.showLoading();
        mPresenter.QueryAdvanceList(page,content);
    }


    @Override
    public void onSuccess(Object result, int flag) {
        try{
            mStateView.showContent();
            // Only results tagged 2 are handled. Any other flag still switches the state view to
            // content.
            if(flag == 2){
                if(result instanceof CollNoticeBean){

                    CollNoticeBean bean = (CollNoticeBean) result;

                    if (!ListUtils.isEmpty(bean.getData())) {
                        list.addAll(bean.getData());

                        // A page with fewer than 10 items is taken as the last page; for example,
                        // 7 items call loadMoreEnd. A full page of 10 allows another load-more
                        // request.
                        if (bean.getData().size() < 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // An empty reply shows the empty state only when nothing has been loaded
                        // yet, and paging stops either way.
                        if(ListUtils.isEmpty(list)){
                            mStateView.showEmpty();
                        }
                        adapter.loadMoreEnd();
                    }

                }
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onError(String msg, int flag) {
        mStateView.showContent();
        // On error, paging stops and the message is toasted. page is not decremented.
        adapter.loadMoreEnd();
        MyToastUtils.showToast(mActivity, msg);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        mPresenter.QueryAdvanceList(page, content);
    }

    @Override
    public void onDestroy() {
        unregisterEventBus(this);
        // The listener is removed before the shared list is cleared and the base class is
        // destroyed.
        list.clear();
        super.onDestroy();
    }
}
