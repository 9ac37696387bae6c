/*
 * Shows paged search results of contacts for a department and lets the user tick them as meeting
 * members. A search term arrives as a MeetSearchBean on the EventBus, which clears the list and
 * calls RequestNet. Scrolling to the end calls onLoadMoreRequested for the next page. Ticking an
 * entry adds or removes its id in MeetingUserListUtils or MeetingBoxListUtils, singletons that
 * MeetingSearchFragment also reads. It then refreshes the selected-count label and submit button,
 * which belong to the host activity, and posts an UpMemberEvent.
 */
package cn.com.evberia.intelligencepartybuilding.meet.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MeetSearchBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpMemberEvent;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.VedioContactAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 会议通讯录-搜索
 */
public class MeetSearchPersonFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Stores the department id under "deptid" in the arguments, where initData reads it back;
     * passing 0 makes initData fall back to the user's scope department.
     */
    public static MeetSearchPersonFragment newInstance(int did) {
        MeetSearchPersonFragment fragment = new MeetSearchPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("deptid",did);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.meetsearch_person;
    }

    RecyclerView recyclerView;
    Button submit;
    TextView count;
    ImageView imageView;
    /**
     * One-based number of the last page requested; onLoadMoreRequested raises it before each
     * request and onFail lowers it again.
     */
    int page = 1;
    /**
     * Backing list handed to the adapter; results are appended here and shown through
     * notifyDataSetChanged, so it must only be changed on the main thread.
     */
    List<Object> list = new ArrayList<>();
    VedioContactAdapter adapter;
    int deptId = 0;
    /**
     * Keyword of the most recent search; load-more requests reuse it, and onSuccess compares
     * replies against it.
     */
    String content = "";

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.vedio_contact_list);
        // Looked up through the activity, not this fragment's view, because these widgets sit in
        // the host layout that MeetingSearchFragment also writes to.
        submit = (Button) getActivity().findViewById(R.id.vedio_contact_submit);
        count = (TextView) getActivity().findViewById(R.id.vedio_contact_count);
        imageView = view.findViewById(R.id.meet_serach_nodate);
    }

    @Override
    public void initData() {
        deptId = getArguments().getInt("deptid",0);
        if (deptId == 0){
            deptId =UserUtils.getInstance().getScopeDeptid();
        }
        adapter = new VedioContactAdapter(list,0,true);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(mActivity,
                1, getResources().getColor(R.color.bcbcbc), 2, 0, 0, 0));

    }


    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The checkbox is read before its bean is changed, so its current state decides
                // whether this click unticks or ticks the entry.
                CheckBox ck = (CheckBox) view.findViewById(R.id.vedio_contact_item_check);
                if (list.get(position) instanceof BranchContactBean.DataBean) {
                    BranchContactBean.DataBean dataBean = (BranchContactBean.DataBean) list.get(position);
                    // The signed-in user's own entry cannot be toggled, so the click is ignored
                    // and no label or event is updated.
                    if (TextUtils.equals(dataBean.getUserId(), String.valueOf(MyApp.user_id))) {
                        return;
                    }
                    // Type 1 entries are kept in MeetingUserListUtils and type 2 entries in
                    // MeetingBoxListUtils; other types only flip the bean's flag. The contains
                    // checks keep each id in its list at most once.
                    if (ck.isChecked()) {
                        dataBean.setIscheck(false);
                        if (dataBean.getType() == 1){
                            if (MeetingUserListUtils.getInstance().contains(dataBean.getUserId())) {
                                MeetingUserListUtils.getInstance().remove(dataBean.getUserId());
                            }
                        }else if (dataBean.getType() == 2){
                            if (MeetingBoxListUtils.getInstance().contains(dataBean.getUserId())) {
                                MeetingBoxListUtils.getInstance().remove(dataBean.getUserId());
                            }

                        }

                    } else {
                        dataBean.setIscheck(true);
                        if (dataBean.getType() == 1){
                            if (!MeetingUserListUtils.getInstance().contains(dataBean.getUserId())) {
                                MeetingUserListUtils.getInstance().add(dataBean.getUserId());
                            }
                        }else if (dataBean.getType() == 2){
                            if (!MeetingBoxListUtils.getInstance().contains(dataBean.getUserId())) {
                                MeetingBoxListUtils.getInstance().add(dataBean.getUserId());
                            }
                        }
                    }

                    // The shown total is the sum of both selection lists, e.g. 3 users and 2 boxes
                    // give 5.
                    count.setText(String.format("已选择：%s人", MeetingUserListUtils.getInstance().size()+MeetingBoxListUtils.getInstance().size()));
                    submit.setText(String.format("确定(%s)", MeetingUserListUtils.getInstance().size()+MeetingBoxListUtils.getInstance().size()));
                    MeetSearchPersonFragment.this.adapter.notifyItemChanged(position);
                    // Other screens holding the selection learn of the change through this event.
                    EventBus.getDefault().post(new UpMemberEvent("UpDateMember"));
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Brings both labels in line with the shared selection lists, which may have changed while
        // this page was hidden.
        count.setText(String.format("已选择：%s人", MeetingUserListUtils.getInstance().size()+MeetingBoxListUtils.getInstance().size()));
        submit.setText(String.format("确定(%s)", MeetingUserListUtils.getInstance().size()+MeetingBoxListUtils.getInstance().size()));
    }
    @Override
    public void onLoadMoreRequested() {
        // Fetches the next page for the current keyword; on failure onFail lowers page again, so a
        // retry asks for the same page.
        page = page+1;
        RequestNet(deptId,page,content);
    }


    public void RequestNet(int did,int page,final String keyword) {
        // The request runs on the io scheduler and its result is handled on the main thread.
        // bindUntilEvent drops the reply if the fragment is destroyed first.
        RetrofitFactory.getInstance().QueryContactByName(did, page,keyword )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<BranchContactBean>(mActivity) {
                    @Override
                    public void onSuccess(BranchContactBean branchContactBean) {
                        // Drops replies for an older keyword. If the user typed "ab" and then
                        // "abc", a late reply for "ab" is not mixed into the "abc" results.
                        if (!TextUtils.equals(keyword, content)) return;
                        if (branchContactBean.getCode() == 0) {
                                if (!ListUtils.isEmpty(branchContactBean.getData())) {
                                    list.addAll(branchContactBean.getData());
                                    // A page with fewer than 10 rows is taken as the last one. For
                                    // example, 7 rows ends load-more, while exactly 10 leaves it
                                    // open for another request.
                                    if (branchContactBean.getData().size()<10){
                                        adapter.loadMoreEnd(true);
                                    }else {
                                        adapter.loadMoreComplete();
                                    }
                                    imageView.setVisibility(View.GONE);

                                }else {
                                    adapter.loadMoreEnd(true);
                                    // The no-data image shows only when nothing has been loaded at
                                    // all; an empty later page keeps the earlier rows visible.
                                    if (ListUtils.isEmpty(list)){
                                        imageView.setVisibility(View.VISIBLE);
                                    }else {
                                        imageView.setVisibility(View.GONE);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                        } else {
                            MyToastUtils.showToast(getActivity(),branchContactBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        MyToastUtils.showToast(getActivity(),message);
                        // Page 1 is never lowered. After a failed request for page 3, page falls
                        // back to 2 so the next load-more asks for 3 again.
                        if (MeetSearchPersonFragment.this.page > 1) {
                            MeetSearchPersonFragment.this.page--;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering only between onStart and onStop means search events posted while this
        // fragment is stopped are not received.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MeetSearchBean bean) {
        try {
            // Only type 0 (the person tab's type in MeetingSearchFragment) starts a search here.
            if (bean.getType() == 0) {
                 list.clear();
                 // List and page are reset before the request, so the new keyword's results start
                 // from page 1 in an empty list.
                 page =1;
                 adapter.notifyDataSetChanged();

                 // A null keyword is stored as "" so the TextUtils.equals check in onSuccess
                 // compares like values.
                 content = TextUtils.isEmpty(bean.getContent())?"":bean.getContent();

                 RequestNet(deptId,page,content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
