/*
 * Searches one category of the user's collection as the user types and shows the matches in a
 * paged list. initData reads the "SEARCH" extra once to pick the adapter and layout, and Search
 * and onLoadMoreRequested use the same code to choose which presenter query to run. The presenter
 * answers through onSuccess or onError, and the request type in that answer selects how the reply
 * is unpacked. The list field holds the rows: Search clears it and resets page to 1, load-more
 * raises page, and onSuccess appends each returned page. Tapping a row opens a detail screen, and
 * flag keeps the tapped position so onActivityResult can redraw the row.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.CollNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.bean.SpecialtyBrandsBean;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.CollectionPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.BranchAudioListAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.InfomationAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.PartyListAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.SpecialtyAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：搜索我的收藏
 */


public class CollectionSearchActivity extends BaseActivity<CollectionPresenter> implements IRecyclerView, BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{
    /**
     * Row data handed to the adapter when it is built; the class clears and appends to this same
     * object and then calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    List<Object>list=new ArrayList<>();
    ImageView back;
    EditText editText;
    RecyclerView recyclerView;
    BaseQuickAdapter adapter;
    /**
     * Category code from the launching intent; it picks the adapter, the layout and the query, and
     * the handled values are 0, 1, 2, 3 and 6.
     */
    int SEARCH=0;
    /**
     * 1-based number of the page most recently requested.
     */
    int page=1;
    /**
     * Adapter position of the last tapped row, checked against the visible range when the news web
     * page returns.
     */
    int flag=0;

    @Override
    public void initView() {
        back = findViewById(R.id.coll_search_back);
        editText = findViewById(R.id.coll_search_edit);
        recyclerView = findViewById(R.id.coll_search_recycler);
    }

    @Override
    public void initData() {
        // A missing extra defaults to 0. Codes 0 and 1 get a single-column list with a divider;
        // codes 2, 3 and 6 get a two-column grid with no divider.
        SEARCH=getIntent().getIntExtra("SEARCH",0);
        if(SEARCH==0){
            adapter=new InfomationAdapter(mContext,list);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.addItemDecoration(new DividerDecoration(mContext, 1, ContextCompat.getColor(mContext, R.color.bcbcbc), 2, UIUtils.dip2Px(mContext, 10), UIUtils.dip2Px(mContext, 10), 0));
        }else if(SEARCH==1){
            adapter=new PartyListAdapter(mContext,list);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.addItemDecoration(new DividerDecoration(mContext, 1, ContextCompat.getColor(mContext, R.color.bcbcbc), 2, UIUtils.dip2Px(mContext, 10), UIUtils.dip2Px(mContext, 10), 0));
        }else if(SEARCH==2||SEARCH==3){
            adapter=new SpecialtyAdapter(mContext,list);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        }else if(SEARCH==6){
            adapter=new BranchAudioListAdapter(list);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        }
        // Registering the load-more listener with the RecyclerView lets the adapter call
        // onLoadMoreRequested as the list nears its end, which is what drives paging.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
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
                // Each non-empty change, such as every typed character, starts a fresh page-1
                // search; clearing the box runs no query and leaves the current rows as they are.
                if(!TextUtils.isEmpty(s)){
                    Search();
                }
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved so onActivityResult can tell whether the row the user comes back to is
                // still on screen.
                flag=position;
                // The runtime type of the row, not SEARCH, decides which screen opens.
                if(list.get(position) instanceof NewsBean.DataBean){
                    NewsBean.DataBean bean= (NewsBean.DataBean) list.get(position);
                    // The contains check keeps this method from adding the same id to MyApp.idList
                    // twice.
                    if(!MyApp.idList.contains(String.valueOf(bean.getId()))){
                        MyApp.idList.add(String.valueOf(bean.getId()));
                    }
                    // News types 4 and 5 open the video screen with request code 1. All other
                    // types open the web page with request code 2, the only code that
                    // onActivityResult acts on.
                    if(bean.getType()==4||bean.getType()==5){
                        Intent intent1=new Intent(mContext,VedioInfoActivity.class);
                        intent1.putExtra("article_id",bean.getId());
                        intent1.putExtra("series_type",bean.getSeriesType());
                        intent1.putExtra("TYPEID",bean.getTypeid());
                        intent1.putExtra("ARTTYPE",1);
                        startActivityForResult(intent1,1);
                    }else{
                        Intent intent=new Intent(mContext, NewsInfoWebActivity.class);
                        intent.putExtra("URL",bean.getUrl());
                        intent.putExtra("TITLE",bean.getTitle());
                        intent.putExtra("ARTICLE_ID",bean.getId());
                        intent.putExtra("ARTTYPE",1);
                        intent.putExtra("HITS",bean.getHits());
                        startActivityForResult(intent,2);
                    }
                }else if(list.get(position) instanceof CollNoticeBean.DataBean){
                    CollNoticeBean.DataBean bean= (CollNoticeBean.DataBean) list.get(position);
                    if(!MyApp.idList.contains(String.valueOf(bean.getId()))){
                        MyApp.idList.add(String.valueOf(bean.getId()));
                    }
                    Intent intent=new Intent(mContext, NewsInfoWebActivity.class);
                    intent.putExtra("URL",bean.getUrl());
                    intent.putExtra("TITLE",bean.getTitle());
                    intent.putExtra("ARTICLE_ID",bean.getId());
                    intent.putExtra("HITS",bean.getViews());
                    // The view count is put in the intent before it is raised locally, so the
                    // detail screen gets the old count while this row shows one more view when it
                    // is redrawn.
                    bean.setViews(bean.getViews()+1);
                    intent.putExtra("ARTTYPE",5);
                    startActivityForResult(intent,1);
                }else if(list.get(position) instanceof SpecialtyBrandsBean.DataBean){
                    SpecialtyBrandsBean.DataBean bean= (SpecialtyBrandsBean.DataBean) list.get(position);
                    if(!MyApp.idList.contains(String.valueOf(bean.getCode()))){
                        MyApp.idList.add(String.valueOf(bean.getCode()));
                    }
                    Intent intent=new Intent(mContext, NewsInfoWebActivity.class);
                    // The page URL is built from the web base address and the brand code, since
                    // this bean's URL is not used here.
                    intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL+"friendContent?pagetype=friend&code="+bean.getCode());
                    intent.putExtra("TITLE",bean.getTitle());
                    intent.putExtra("ARTTYPE",2);
                    intent.putExtra("HITS",bean.getClickCount());
                    intent.putExtra("ARTICLE_ID",bean.getCode());
                    startActivityForResult(intent,1);
                }else if(list.get(position) instanceof ShortVideoPageBean.DataBean){
                    Intent intent=new Intent(mContext, PlayVideoActivity.class);
                    // The whole loaded list is serialized to JSON so the player can move through
                    // every loaded video from POSITION. startActivity returns no result, so coming
                    // back does not trigger the refresh in onActivityResult.
                    intent.putExtra("LIST", JSON.toJSONString(list));
                    intent.putExtra("TYPE",3);
                    intent.putExtra("STATUS",1);
                    intent.putExtra("POSITION",position);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_coll_search;
    }

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter(this,this,this);
    }

    @Override
    public void onSuccess(Object data, int requestType) {
        mStateView.showContent();
        // A page-1 reply replaces the rows of earlier keystrokes.
        if(page==1){
            list.clear();
        }
        // requestType names the query that answered. Each branch checks the data type before
        // casting, so a reply of an unexpected type adds no rows but the list is still redrawn
        // below.
        if(requestType==0){
            if(data instanceof NewsBean){
                NewsBean newsBean= (NewsBean) data;
                if(!ListUtils.isEmpty(newsBean.getData())){
                    list.addAll(newsBean.getData());
                    // A full page is taken to be 10 rows. A page of 7 means there are no more
                    // pages and load-more is ended; a page of exactly 10 completes this load so
                    // another can be requested.
                    if((newsBean.getData().size())<10){
                        adapter.loadMoreEnd();
                    }else{
                        adapter.loadMoreComplete();
                    }
                }else{
                    // An empty page ends load-more. The empty view shows only when no earlier page
                    // gave rows, so an empty page 3 keeps pages 1 and 2 on screen.
                    if(ListUtils.isEmpty(list)){
                        mStateView.showEmpty();
                    }
                    adapter.loadMoreEnd();
                }
            }
        }else if(requestType==1){
            if(data instanceof CollNoticeBean){
                CollNoticeBean collNoticeBean= (CollNoticeBean) data;
                if(!ListUtils.isEmpty(collNoticeBean.getData())){
                    list.addAll(collNoticeBean.getData());
                    if((collNoticeBean.getData().size())<10){
                        adapter.loadMoreEnd();
                    }else{
                        adapter.loadMoreComplete();
                    }
                }else{
                    if(ListUtils.isEmpty(list)){
                        mStateView.showEmpty();
                    }
                    adapter.loadMoreEnd();
                }
            }
        }else if(requestType==2){
            if(data instanceof SpecialtyBrandsBean){
                SpecialtyBrandsBean specialtyBrandsBean= (SpecialtyBrandsBean) data;
                if(!ListUtils.isEmpty(specialtyBrandsBean.getData())){
                    list.addAll(specialtyBrandsBean.getData());
                    if((specialtyBrandsBean.getData().size())<10){
                        adapter.loadMoreEnd();
                    }else{
                        adapter.loadMoreComplete();
                    }
                }else{
                    if(ListUtils.isEmpty(list)){
                        mStateView.showEmpty();
                    }
                    adapter.loadMoreEnd();
                }
            }
        }else if(requestType==3){
            // Code 3 unpacks the same bean type as code 2.
            if(data instanceof SpecialtyBrandsBean){
                SpecialtyBrandsBean specialtyBrandsBean= (SpecialtyBrandsBean) data;
                if(!ListUtils.isEmpty(specialtyBrandsBean.getData())){
                    list.addAll(specialtyBrandsBean.getData());
                    if((specialtyBrandsBean.getData().size())<10){
                        adapter.loadMoreEnd();
                    }else{
                        adapter.loadMoreComplete();
                    }
                }else{
                    if(ListUtils.isEmpty(list)){
                        mStateView.showEmpty();
                    }
                    adapter.loadMoreEnd();
                }
            }
        }else if(requestType==6){
            if (data instanceof ShortVideoPageBean) {
                ShortVideoPageBean beans = (ShortVideoPageBean) data;
                if (!ListUtils.isEmpty(beans.getData())) {
                    list.addAll(beans.getData());
                    if (beans.getData().size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // When fewer than 10 videos are loaded in total, loadMoreEnd(true) also hides
                    // the load-more footer; a single page of 4 therefore ends paging with no end
                    // footer shown.
                    if (list.size() < 10) {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    if (list.size() == 0) {
                        mStateView.showEmpty();
                    }
                    adapter.loadMoreEnd();
                }
                adapter.notifyDataSetChanged();
            }
        }
        // Redraws the list for every request type once the rows have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg, int requestType) {
        // Errors show a toast; a failed load-more steps the page back and marks loading as failed.
        MyToastUtils.showToast(mContext,msg);
        // Example: a failed request for page 3 puts page back to 2, so the next load-more asks for
        // page 3 again. A page-1 failure leaves page at 1.
        if(page>1){
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.coll_search_back){finish();}
    }

    /**
     * Resetting page and clearing the rows before the query keeps results for earlier text from
     * mixing with the new ones; the query is chosen by SEARCH and uses the current text.
     */
    private void Search(){
        page=1;
        list.clear();
        adapter.notifyDataSetChanged();
        if(SEARCH==0){
            mPresenter.QueryCollectList(page,editText.getText().toString());
        }else if(SEARCH==1){
            mPresenter.QueryNoticeList(page,editText.getText().toString());
        }else if(SEARCH==2){
            mPresenter.QuerySpecialtyBrandsList(page,editText.getText().toString());
        }else if(SEARCH==6){
            mPresenter.QueryShortVideoPageList(page,editText.getText().toString());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the call so the query asks for the next page; onError lowers
        // it again if the request fails.
        page++;
        if(SEARCH==0){
            mPresenter.QueryCollectList(page,editText.getText().toString());
        }else if(SEARCH==1){
            mPresenter.QueryNoticeList(page,editText.getText().toString());
        }else if(SEARCH==2){
            mPresenter.QuerySpecialtyBrandsList(page,editText.getText().toString());
        }else if(SEARCH==6){
            mPresenter.QueryShortVideoPageList(page,editText.getText().toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, used for news opened in the web page, leads to a redraw.
        if(requestCode==2){
            // The cast also works for the grid layouts, because GridLayoutManager extends
            // LinearLayoutManager.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstPosition = manager.findFirstVisibleItemPosition();
            int lastPosition = manager.findLastVisibleItemPosition();
            // Redraws only when the tapped row is in the visible range, for example flag 5 with
            // rows 3 to 9 visible. Rows that have scrolled off are bound again when they scroll
            // back.
            if (flag - firstPosition >= 0 && flag <= lastPosition) {
                adapter.notifyDataSetChanged();
                if(ListUtils.isEmpty(list)){
                    mStateView.showEmpty();
                }
            }
        }
    }
}
