/*
 * Shows a four-column grid of entries loaded for one department and opens a different screen for
 * each entry depending on its mode. initData sets up the grid and asks the presenter for the
 * department's entries. The presenter answers through onSuccess, which appends them to the list
 * that both the adapter and the item click handler read. A tap builds an Intent from the tapped
 * entry's URL, title and id. Presenter errors are shown as a toast.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.IndividuationBean;
import cn.com.evberia.intelligencepartybuilding.presenter.BranchListPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.BaseDataAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UrlUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class IndividuationActivity extends BaseActivity<BranchListPresenter> implements IRecyclerView {
    private BaseQuickAdapter adapter;
    private RecyclerView recyclerView;
    private CustomTitleView customTitleView;
    /**
     * The adapter, onSuccess and the click handler all use this one list. Items are only ever
     * appended, never cleared, so a second successful response adds its entries after the first
     * batch.
     */
    private List<Object> list = new ArrayList<>();
    int page = 1;
    /**
     * Set from the "deptid" extra in initData, with 0 when the extra is absent. It is used again
     * in the mode 2 URL.
     */
    int deptId = 0;

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        customTitleView = findViewById(R.id.activity_list_customTitleView);
        recyclerView = findViewById(R.id.activity_list_recycler);
    }

    @Override
    public void initData() {
        // Falls back to the fixed title when the "TITLE" extra is missing or empty.
        customTitleView.setTitle(TextUtils.isEmpty(getIntent().getStringExtra("TITLE"))?"三晋先锋":getIntent().getStringExtra("TITLE"));
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        // The adapter wraps the same list instance that onSuccess fills, so the field must not be
        // reassigned or the grid would stop seeing new data.
        adapter = new BaseDataAdapter(mContext,list);
        recyclerView.setAdapter(adapter);
        deptId = getIntent().getIntExtra("deptid",0);
        // onSuccess handles the reply only when its code is 1 and the object is an
        // IndividuationBean. Failures go to onError.
        mPresenter.QueryIndividuation(deptId);
    }

    @Override
    public void initListener() {
        //点击事件
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                try{
                    // Only IndividuationBean.DataBean items react to taps. Any other object in the
                    // list is ignored.
                    if(list.get(i) instanceof IndividuationBean.DataBean){
                        IndividuationBean.DataBean bean = (IndividuationBean.DataBean) list.get(i);
                        // Mode 1 opens WebViewH5Activity. Its URL is UrlUtils.getCommonInstance of
                        // the entry URL followed directly by "typeid=" and the id, so id 7 ends
                        // the URL with "typeid=7". Modes other than 1, 2 or 3 do nothing.
                        if(bean.getMode()==1){
                            Intent intent=new Intent(mContext, WebViewH5Activity.class);
                            // An empty URL ignores the tap. The Intent has already been built but
                            // is never started.
                            if(TextUtils.isEmpty(bean.getUrl())){
                                return;
                            }
                            intent.putExtra("URL", UrlUtils.getCommonInstance(bean.getUrl())+"typeid="+bean.getId());
                            intent.putExtra("TITLE",bean.getTitle());
                            intent.putExtra("TYPEID",bean.getId());
                            startActivity(intent);
                        }
                        else if(bean.getMode()==2){
                            Intent intent=new Intent(mContext, NewsListActivity.class);
                            if(TextUtils.isEmpty(bean.getUrl())){
                                return;
                            }
                            // Mode 2 opens NewsListActivity and appends both the entry id and the
                            // department. With id 7 and deptId 3 the suffix is
                            // "typeId=7&deptId=3".
                            intent.putExtra("URL", UrlUtils.getCommonInstance(bean.getUrl())+"typeId="+bean.getId()+"&deptId="+deptId);
                            intent.putExtra("TITLE",bean.getTitle());
                            startActivity(intent);
                        }
                        else if(bean.getMode()==3){
                            Intent intent=new Intent(mContext, WebViewActivity.class);
                            if(TextUtils.isEmpty(bean.getUrl())){
                                return;
                            }
                            intent.putExtra("TITLE",bean.getTitle());
                            // Mode 3 passes the entry URL unchanged, without the UrlUtils prefix
                            // or any query parameters.
                            intent.putExtra("URL", bean.getUrl());
                            startActivity(intent);
                        }
                    }
                }catch (Exception e){
                    // Any exception in the handler, such as a position outside the list, is only
                    // printed, and the tap has no effect.
                    e.printStackTrace();
                }

            }

        });
        // The left title button closes the screen. The right one does nothing.
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    protected BranchListPresenter createPresenter() {
        return new BranchListPresenter(this,this,this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    public void onSuccess(Object object, int code) {
        try{
            // Responses with any other code, or with an object of another type, are ignored.
            if(code == 1){
                if(object instanceof IndividuationBean){
                    IndividuationBean individuationBean = (IndividuationBean) object;
                    // Only a non-empty data list is appended.
                    if(!ListUtils.isEmpty(individuationBean.getData())){
                        list.addAll(individuationBean.getData());
                    }
                    // The empty view depends on the accumulated list, not this response alone. An
                    // empty response after earlier results still shows the earlier items.
                    if(ListUtils.isEmpty(list)){
                        mStateView.showEmpty();
                    }
                    // Notifies the adapter even when nothing was added.
                    adapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String error, int code) {
        // Switches the state view back to content and ends any load-more state before showing the
        // message, whatever the code.
        mStateView.showContent();
        adapter.loadMoreFail();
        MyToastUtils.showToast(mContext, error);
    }

}
