/*
 * Shows a paged list of notices in a RecyclerView and opens a web detail screen for the tapped
 * item. loadData fetches page 1 through MinePresenter, onLoadMoreRequested fetches later pages,
 * and onSuccess appends each returned batch to the shared list that the adapter displays. The
 * tapped position is kept in flag so that onActivityResult and the EventBus handler can refresh or
 * remove that same row. A search event clears the list and restarts paging from page 1.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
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

public class NoticeFragment extends BaseFragment<MinePresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener{

    PartyListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter, so every add, remove or clear here needs a notify call
     * on the adapter before it shows up on screen.
     */
    List<Object> list = new ArrayList();
    /**
     * Page number sent with each query; it starts at 1 and only rises through onLoadMoreRequested
     * until a search event resets it.
     */
    int page = 1;
    /**
     * Position of the last tapped row, read later by onActivityResult and by the coll event to
     * find the same item again.
     */
    int flag = 0;
    //搜索内容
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
        // The adapter wraps this same list instance, so later addAll, remove and clear calls
        // change what it shows without building a new adapter.
        adapter = new PartyListAdapter(mActivity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(mActivity,
                1,
                ContextCompat.getColor(mActivity, R.color.dcdcdc), 2, UIUtils.dip2Px(mActivity,10), UIUtils.dip2Px(mActivity,10), -1));
    }

    @Override
    public void initListener() {
        // Load-more is bound to recyclerView; when the user scrolls near the end, the adapter
        // calls onLoadMoreRequested on this fragment.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    flag = position;
                    if (list.get(position) instanceof CollNoticeBean.DataBean) {
                        CollNoticeBean.DataBean bean = (CollNoticeBean.DataBean) list.get(position);
                        // Records the id in the app-wide idList only once, so tapping the same
                        // notice again adds no duplicate.
                        if (!MyApp.idList.contains(String.valueOf(bean.getId()))) {
                            MyApp.idList.add(String.valueOf(bean.getId()));
                        }
                        Intent intent = new Intent(mActivity, NewsInfoWebActivity.class);
                        intent.putExtra("URL", bean.getUrl());
                        intent.putExtra("TITLE", bean.getTitle());
                        intent.putExtra("ARTICLE_ID", bean.getId());
                        // The detail screen receives the view count from before the tap, while the
                        // local bean is raised by one so the list shows the new count once it is
                        // refreshed.
                        intent.putExtra("HITS", bean.getViews());
                        bean.setViews(bean.getViews() + 1);
                        intent.putExtra("ARTTYPE", 5);
                        // Request code 2 is the value onActivityResult checks before refreshing
                        // the list on return.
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
        if(requestCode==2){
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstPosition = manager.findFirstVisibleItemPosition();
            int lastPosition = manager.findLastVisibleItemPosition();
            // Refreshes only when the tapped row is still on screen; for example, flag 5 with
            // visible rows 3 to 8 passes, while flag 10 skips the refresh.
            if (flag - firstPosition >= 0 && flag <= lastPosition) {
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
        // Registers for UpdateEvent on every start; unregistering happens only in onDestroy.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent message) {
        try {
            if (TextUtils.equals(message.getName(),"coll")) {
                // A coll event with value 2 removes the tapped row only when its id matches the
                // event id, so events for other articles leave the list alone.
                if (message.getValue( )==2) {
                    if(message.getId().equals(String.valueOf(((CollNoticeBean.DataBean) list.get(flag)).getId()))){
                        list.remove(flag);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            if(TextUtils.equals(message.getName(),"search")){
                // A search restarts from page 1 with an empty list, so the next result replaces
                // the old rows instead of being appended to them.
                list.clear();
                page = 1;
                mStateView.showLoading();
                mPresenter.QueryNoticeList(page,content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        mStateView.showLoading();
        mPresenter.QueryNoticeList(page,content);
    }

    @Override
    public void onSuccess(Object data, int type) {
        try {
            mStateView.showContent();
            // Only results of type 2 touch the list; any other type just switches the state view
            // to content.
            if(type==2){
                if(data instanceof CollNoticeBean){
                    CollNoticeBean bean = (CollNoticeBean)data;
                    if(!ListUtils.isEmpty(bean.getData())) {
                        // A non-empty batch is appended, and load-more stays open for the next
                        // page.
                        list.addAll(bean.getData());
                        adapter.loadMoreComplete();
                    }else {
                        // An empty batch ends paging; the empty view appears only when no page has
                        // returned rows, as with an empty first page.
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
    public void onError(String message, int type) {
        // On failure, paging is ended so the adapter stops asking for more pages, and the message
        // is shown as a toast.
        mStateView.showContent();
        adapter.loadMoreEnd();
        MyToastUtils.showToast(mActivity,message);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the query, so the first load-more after page 1 asks for
        // page 2.
        page++;
        mPresenter.QueryNoticeList(page,content);
    }

    @Override
    public void onDestroy() {
        // Stops event delivery before the list is cleared and the fragment is torn down.
        unregisterEventBus(this);
        list.clear();
        super.onDestroy();
    }
}
