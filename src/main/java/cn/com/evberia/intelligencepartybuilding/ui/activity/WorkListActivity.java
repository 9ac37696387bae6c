/*
 * Shows a searchable list of work-update articles for the department and type passed in the
 * Intent, opening any tapped row in the article web view. Loading is chained: initListener
 * requests the top entries, their reply (code 7) appends them and then asks for page 1 of the
 * regular list, and that reply (code 8) appends or, while search text is present, replaces the
 * rows. Typing non-empty text clears the list and searches from page 1. The title shows the row
 * count after each code 8 reply.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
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
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean1;
import cn.com.evberia.intelligencepartybuilding.presenter.BranchListPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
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

public class WorkListActivity extends BaseActivity<BranchListPresenter> implements IRecyclerView, View.OnClickListener {
    ImageView back;
    TextView title;
    EditText editText;
    RecyclerView recyclerView;
    PartyListAdapter adapter;
    /**
     * Holds NewsBean.DataBean rows from the top query and NewsBean1.DataBean rows from the list
     * query; the adapter and the click handler share it.
     */
    List<Object> list  = new ArrayList<>();
    String url;
    int type = 0;
    int deptId = 0;
    int typeid = 0;
    /**
     * Page sent with every list query; reset to 1 on each search.
     */
    int page = 1;
    @Override
    public void initView() {
        // Setting this one flag replaces any other system UI visibility flags on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        back = (ImageView) findViewById(R.id.worklist_back);
        title = (TextView) findViewById(R.id.worklist_title);
        editText = (EditText) findViewById(R.id.worklist_search_edit);
        recyclerView = (RecyclerView) findViewById(R.id.worklist_recycler);
    }

    @Override
    public int setColor() {
        return ContextCompat.getColor(mContext, R.color.E94A46);
    }

    @Override
    public void initData() {
        adapter = new PartyListAdapter(this,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(this, 1, getResources().getColor(R.color.bcbcbc), 2, UIUtils.dip2Px(this, 15), UIUtils.dip2Px(this, 15),0));
        // The two ids default to 0 when their extras are absent; url stays null if URL is missing.
        url = getIntent().getStringExtra("URL");
        deptId = getIntent().getIntExtra("deptid",0);
        typeid = getIntent().getIntExtra("TYPEID",0);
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
                // Empty text sends nothing and leaves the current rows as they are; non-empty text
                // resets to page 1 and clears the list before querying with the typed keyword.
                if(!TextUtils.isEmpty(s)){
                    page = 1;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    if(!TextUtils.isEmpty(editText.getText().toString())){
                        mPresenter.QueryWorkList(url,deptId,typeid,page,s.toString());
                    }
                }
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any row that is not a NewsBean.DataBean is cast to NewsBean1.DataBean; both
                // kinds open NewsInfoWebActivity with the same extras and ARTTYPE 1.
                if(list.get(position) instanceof NewsBean.DataBean){
                    Intent in = new Intent(mContext, NewsInfoWebActivity.class);
                    int id = ((NewsBean.DataBean) list.get(position)).getId();
                    String title = ((NewsBean.DataBean) list.get(position)).getTitle();
                    String url = ((NewsBean.DataBean) list.get(position)).getUrl();
                    in.putExtra("ARTICLE_ID", id);
                    in.putExtra("URL",url);
                    in.putExtra("TITLE",title);
                    in.putExtra("HITS",((NewsBean.DataBean) list.get(position)).getHits());
                    in.putExtra("ARTTYPE", 1);
                    startActivity(in);
                }else {
                    Intent in = new Intent(mContext, NewsInfoWebActivity.class);
                    int id = ((NewsBean1.DataBean) list.get(position)).getId();
                    String title = ((NewsBean1.DataBean) list.get(position)).getTitle();
                    String url = ((NewsBean1.DataBean) list.get(position)).getUrl();
                    in.putExtra("ARTICLE_ID", id);
                    in.putExtra("URL",url);
                    in.putExtra("TITLE",title);
                    in.putExtra("HITS",((NewsBean1.DataBean) list.get(position)).getHits());
                    in.putExtra("ARTTYPE", 1);
                    startActivity(in);
                }
            }
        });
        // Starts the load chain; the regular list is requested only from this request's code 7
        // reply.
        mPresenter.QueryWorkListTop(deptId,typeid);
    }

    @Override
    protected BranchListPresenter createPresenter() {
        return new BranchListPresenter(this,this,this);
    }

    @Override
    public void onSuccess(Object t, int s) {
        // Any exception while handling a reply is printed and swallowed, leaving the list and
        // title as they were at that point.
        try {
            if (s == 8) {
                if (t instanceof NewsBean1) {
                    NewsBean1 data = (NewsBean1) t;
                    // With search text present the list is cleared first, so results replace the
                    // top entries; with none they are appended after them.
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        list.clear();
                    }
                    if (!ListUtils.isEmpty(data.getData())) {
                        list.addAll(data.getData());
                    }
                    // A page under 10 rows marks loading ended, a full page marks it complete.
                    if (data.getData().size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    if(ListUtils.isEmpty(list)){
                        //空页面
                        mStateView.showEmpty();
                    }
                    adapter.notifyDataSetChanged();
                    // The count includes top entries when no search is active: 3 top rows plus 12
                    // listed rows show 15.
                    title.setText("工作动态("+list.size()+"条)");
                }
            } else if (s == 7) {
                if (t instanceof NewsBean) {
                    NewsBean data = (NewsBean) t;
                    if (!ListUtils.isEmpty(data.getData())) {
                        list.addAll(data.getData());
                    }
                    adapter.notifyDataSetChanged();
                    // The regular list is fetched with an empty keyword only after the top rows
                    // are in, so they stay first.
                    mPresenter.QueryWorkList(url,deptId,typeid,page,"");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int code) {
        // Errors only show the message; the list keeps its current rows.
        MyToastUtils.showToast(mContext,msg);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.worklist_back){
            finish();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_worklist;
    }
}
