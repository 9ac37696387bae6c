/*
 * Shows a paged list of items fetched through BranchListPresenter, with the request chosen by the
 * "type" extra. Type 2 loads work items for the logged-in user from the given URL. Other types
 * load the branch list for a department, and the first page is only requested when the "TYPEID"
 * and "deptid" extras are non-zero. Each response reaches onSuccess with a flag that decides which
 * bean class it is read as. The items are appended to one shared list behind PartyListAdapter, and
 * a page shorter than 10 items ends load-more. Tapping an item picks the next screen by the item's
 * class.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.BranchBulidNotifyBean;
import cn.com.evberia.intelligencepartybuilding.bean.JinzhongBean;
import cn.com.evberia.intelligencepartybuilding.bean.PartyBuildWorkBean;
import cn.com.evberia.intelligencepartybuilding.presenter.BranchListPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.PartyListAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

//支部列表界面，分页加载并按条目类型跳转
public class BranchListActivity extends BaseActivity<BranchListPresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener {

    CustomTitleView customTitleView;
    private RecyclerView recyclerView;
    private PartyListAdapter adapter;
    private String url;
    /**
     * Shared by the adapter and the click listener: every page is appended here, and RecyclerView
     * positions index straight into it.
     */
    List<Object> list = new ArrayList<>();
    private int type = 0;
    int typeid = 0;
    /**
     * Page number of the most recent request, starting at 1.
     */
    int page = 1;
    int deptid = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        customTitleView = findViewById(R.id.activity_list_customTitleView);
        recyclerView = findViewById(R.id.activity_list_recycler);
    }

    @Override
    public void initData() {
        // Falls back to a fixed default title when the "TITLE" extra is missing or empty.
        String title = TextUtils.isEmpty(getIntent().getStringExtra("TITLE")) ? "三晋先锋" : getIntent().getStringExtra("TITLE");
        customTitleView.setTitle(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PartyListAdapter(this, list);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext,R.color.bcbcbc), 2, UIUtils.dip2Px(this, 10), UIUtils.dip2Px(this, 10), 0));
        // Load-more is switched on before any data arrives; the adapter calls onLoadMoreRequested
        // when the user scrolls to the end.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this,recyclerView);
        type = getIntent().getIntExtra("type",0);
        url = getIntent().getStringExtra("URL");
        deptid = getIntent().getIntExtra("deptid",0);
        // Type 2 needs only a URL; the user id comes from MyApp.user_id.
        if(type==2){
            if (!TextUtils.isEmpty(url)) {
                mPresenter.getWorkList(url, MyApp.user_id,page);
            }
        }else{
            if(!TextUtils.isEmpty(url)) {
                typeid = getIntent().getIntExtra("TYPEID",0);
                // If either id is 0, which is the default when the extra is absent, initData
                // returns here with no request made and the list stays empty.
                if(typeid==0||deptid==0){
                    return;
                }
                mPresenter.getBranchList(url,deptid,page);
            }
        }
    }

    @Override
    public void initListener() {
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @SingleClick(1000)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    Intent intent;
                    // The next screen depends on the clicked item's class. A JinzhongBean entry
                    // opens PartyCommitteeActivity for that department, titled with its simple
                    // name. A PartyBuildWorkBean entry opens NewsInfoWebActivity with its id, URL,
                    // title and ARTTYPE 1. Items of any other class open nothing.
                    if(list.get(position) instanceof JinzhongBean.DataBean) {
                        intent = new Intent(mContext,PartyCommitteeActivity.class);
                        int postop = ((JinzhongBean.DataBean) list.get(position)).getId();
                        String postname = ((JinzhongBean.DataBean) list.get(position)).getSimplename();
                        intent.putExtra("deptid", postop);
                        intent.putExtra("TITLE",postname);
                        startActivity(intent);
                    }else if(list.get(position) instanceof PartyBuildWorkBean.DataBean) {
                        intent = new Intent(mContext,NewsInfoWebActivity.class);
                        int postop = ((PartyBuildWorkBean.DataBean) list.get(position)).getId();
                        String title = ((PartyBuildWorkBean.DataBean) list.get(position)).getTitle();
                        String url = ((PartyBuildWorkBean.DataBean) list.get(position)).getUrl();
                        intent.putExtra("ARTICLE_ID",postop);
                        intent.putExtra("URL",url);
                        intent.putExtra("TITLE",title);
                        intent.putExtra("ARTTYPE",1);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected BranchListPresenter createPresenter() {
        return new BranchListPresenter(this, this, this);
    }

    @Override
    public void onSuccess(Object object, int flag) {
        try{
            // Each flag casts the response to a different bean but handles it the same way: append
            // any non-empty data, then compare that page's size with 10. A page of 10 calls
            // loadMoreComplete, so scrolling can request page 2. A page of 7 calls loadMoreEnd,
            // and no further pages are requested.
            if(flag==0){
                if (!ListUtils.isEmpty(((JinzhongBean) object).getData())) {
                    list.addAll(((JinzhongBean) object).getData());
                }
                int size = ((JinzhongBean) object).getData().size();
                if (size < 10) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                // The empty state shows only when nothing has been collected across all pages, not
                // when a later page comes back empty.
                if (ListUtils.isEmpty(list)) {
                    mStateView.showEmpty();
                }
            }else if(flag==1){
                if (!ListUtils.isEmpty(((PartyBuildWorkBean) object).getData())) {
                    list.addAll(((PartyBuildWorkBean) object).getData());
                }
                int size = ((PartyBuildWorkBean) object).getData().size();
                if (size < 10) {
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreComplete();
                }
                if (ListUtils.isEmpty(list)) {
                    mStateView.showEmpty();
                }
            }else if(flag==2){
                if (!ListUtils.isEmpty(((BranchBulidNotifyBean) object).getData())) {
                    list.addAll(((BranchBulidNotifyBean) object).getData());
                }
                int size = ((BranchBulidNotifyBean) object).getData().size();
                if (size < 10) {
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreComplete();
                }
                if (ListUtils.isEmpty(list)) {
                    mStateView.showEmpty();
                }
            }
            // A single full refresh covers every flag, because list is changed directly rather
            // than through adapter methods.
            adapter.notifyDataSetChanged();
        }catch (Exception e){e.printStackTrace();}
    }
    @Override
    public void onError(String msg, int flag) {
        mStateView.showContent();
        page--;
        // Puts the adapter's load-more footer into its failed state after the page counter has
        // been stepped back.
        adapter.loadMoreFail();
        MyToastUtils.showToast(mContext,msg);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is increased before the request. After a failure onError steps it back, so the
        // retry asks for the failed page again.
        page++;
        // Type 2 asks for the next page of work items with the same URL and user id as the first
        // request.
        if(type==2){
            mPresenter.getWorkList(url,MyApp.user_id,page);
        }else  if(type==2||type==1||type==110){

        } else{
            // Asks for the next page of the department's branch list with the same URL and deptid
            // that initData used.
            mPresenter.getBranchList(url,deptid,page);
        }
    }
}
