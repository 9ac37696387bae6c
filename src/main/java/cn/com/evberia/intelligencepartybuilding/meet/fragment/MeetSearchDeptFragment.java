/*
 * Lists party organisations that match a search keyword under one department, as a step of picking
 * meeting members. Keywords arrive as MeetSearchBean events while the fragment is started. Each
 * type 1 event clears the list, resets page to 1 and requests again, and load-more asks for later
 * pages with the same keyword. Tapping a row opens MemberFragment or DeptFragment for that
 * organisation in the parent's container. loadData writes the combined selection count into views
 * owned by the host activity.
 */
package cn.com.evberia.intelligencepartybuilding.meet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.RequestBean.SearchBean;
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MeetSearchBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MeetSearchAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetSearchDeptFragment extends cn.com.evberia.intelligencepartybuilding.base.BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView recyclerView;
    BaseQuickAdapter adapter;
    TextView count;
    Button submit;
    ImageView imageView;
    int page=1;
    List<Object> list=new ArrayList<>();
    int deptId=0;
    String content="";

    /**
     * Stores the id under "deptid". A value of 0 makes initData fall back to the user's scope
     * department.
     */
    public static MeetSearchDeptFragment newInstance(int id) {
        Bundle args = new Bundle();
        MeetSearchDeptFragment fragment = new MeetSearchDeptFragment();
        args.putInt("deptid", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.meetsearch_person;
    }

    @Override
    public void initView(View view) {
        recyclerView=(RecyclerView) view.findViewById(R.id.vedio_contact_list);
        // submit and count are looked up in the host activity, not in this fragment's view, so the
        // activity layout must contain these ids for loadData to work.
        submit=(Button) getActivity().findViewById(R.id.vedio_contact_submit);
        count=(TextView) getActivity().findViewById(R.id.vedio_contact_count);
        imageView=(ImageView) view.findViewById(R.id.meet_serach_nodate);
    }

    @Override
    public void initData() {
        // Requires arguments to be set, as newInstance does; a fragment created without them has
        // null arguments here.
        deptId=getArguments().getInt("deptid",0);
        if (deptId==0){
            deptId= UserUtils.getInstance().getScopeDeptid();
        }
        adapter=new MeetSearchAdapter(list);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(mActivity, 1,getResources().getColor(R.color.bcbcbc), 2,0,0,0));
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Fragment fragment;
                // The cast assumes that every list item is a SearchPartyBean.DataBean, which is
                // all RequestNet adds. Rows with isbaseparty 1 open a member list and the rest
                // open a department list, each given the row's id as "deptid".
                if (((SearchPartyBean.DataBean)list.get(position)).getIsbaseparty()==1) {
                    fragment = new MemberFragment();
                }
                else {
                    fragment = new DeptFragment();
                }
                // Uses the parent fragment's manager, so this fragment must be nested. The new
                // page is stacked into R.id.meeting_fragment with a back stack entry.
                FragmentManager fragmentManager =getParentFragment().getFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putInt("deptid",((SearchPartyBean.DataBean)list.get(position)).getId());
                fragment.setArguments(bundle );
                fragmentManager.beginTransaction()
                        .add(R.id.meeting_fragment,fragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });
    }

    @Override
    protected void loadData() {
        // Both labels show the sum of the two selection lists. For example, 3 users and 2 boxes
        // give "已选择：5人" and "确定(5)".
        count.setText(String.format("已选择：%s人",MeetingUserListUtils.getInstance().size()+MeetingBoxListUtils.getInstance().size()));
        submit.setText(String.format("确定(%s)",MeetingUserListUtils.getInstance().size()+MeetingBoxListUtils.getInstance().size()));
    }

    @Override
    public void onLoadMoreRequested() {
        // Loads later pages with the same deptId used by the search event.
        page++;
        RequestNet(deptId,page,content);
    }
    public void RequestNet(int deptId,int pageNum,final String keyword){
        // Empty or null data calls loadMoreEnd, so the load more footer leaves its loading state.
        RetrofitFactory.getInstance().getStructureList(20,deptId, pageNum, "full",new SearchBean(keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<SearchPartyBean>(mActivity) {
                    @Override
                    public void onSuccess(SearchPartyBean bean) {
                        // Drops a response whose keyword no longer matches the current search. For
                        // example, if a request for "a" is still in flight when an event sets
                        // content to "ab", the "a" result is ignored.
                        if (!TextUtils.equals(keyword, content)) return;
                        if (!ListUtils.isEmpty(bean.getData())){
                            list.addAll(bean.getData());
                            // Fewer than 20 rows marks the end; a full page of exactly 20 asks
                            // once more.
                            if (bean.getData().size()<20){
                                adapter.loadMoreEnd(true);
                            }
                            else {
                                adapter.loadMoreComplete();
                            }
                            imageView.setVisibility(View.GONE);
                        }
                        else {
                            adapter.loadMoreEnd(true);
                            if (ListUtils.isEmpty(list)){
                                imageView.setVisibility(View.VISIBLE);
                            }
                            else {
                                imageView.setVisibility(View.GONE);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String message) {
                        MyToastUtils.showToast(getActivity(), message);
                        // The rollback uses the field page rather than pageNum, so the next
                        // load-more retries the page that failed.
                        if (page > 1) {
                            page--;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are only received between onStart and onStop, so a search posted while the
        // fragment is stopped is not seen.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MeetSearchBean bean) {
        // Any exception thrown while resetting or starting the request is printed and swallowed.
        try {
            if (bean.getType()==1){
                list.clear();
                page=1;
                // Notifying right after clear empties the visible rows at once, before page 1
                // returns. A null or empty content becomes "", which is also the value compared in
                // onSuccess.
                adapter.notifyDataSetChanged();
                content=TextUtils.isEmpty(bean.getContent())?"":bean.getContent();
                RequestNet(deptId,page,content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        // No presenter is used; all loading happens directly in this fragment.
        return null;
    }
}
