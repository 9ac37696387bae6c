/*
 * Shows departments under one department that match a search text, and opens the one the user
 * taps. No request is sent until a MeetSearchBean of type 1 arrives over EventBus; the handler
 * then resets the list and the page and fetches page 1 with that text. Later pages reuse the
 * stored text through onLoadMoreRequested, and on failure the page counter is rolled back. Tapping
 * a row opens MemberFragment when the row's isbaseparty is 1 and DeptFragment otherwise, passing
 * the row id as "deptid". The new fragment is added to the meeting_fragment container through the
 * parent fragment's manager.
 */
package cn.com.evberia.intelligencepartybuilding.meet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.bean.RequestBean.SearchBean;
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MeetSearchBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MeetSearchAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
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

public class MeetInviteSearchDeptFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView recyclerView;
    ImageView imageView;
    BaseQuickAdapter adapter;
    int page = 1;
    /**
     * Rows appended from each response, each read back as SearchPartyBean.DataBean.
     */
    List<Object> list = new ArrayList<>();
    int deptId = 0;
    /**
     * Text of the last search, kept so that load-more requests use the same filter.
     */
    String content = "";

    /**
     * Puts the dept under "deptid", which initData reads into deptId.
     */
    public static MeetInviteSearchDeptFragment newInstance(int dept) {
        MeetInviteSearchDeptFragment instance = new MeetInviteSearchDeptFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("deptid", dept);
        instance.setArguments(bundle);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meetsearch_person, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView finds the RecyclerView that initData attaches the adapter to, and initListener
        // needs that adapter, so the three calls must run in this order.
        initView();
        initData();
        initListener();
    }

    protected void loadData() {
    }

    protected int provideContentViewId() {
        return R.layout.meetsearch_person;
    }

    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.vedio_contact_list);
        imageView = (ImageView) findViewById(R.id.meet_serach_nodate);
    }

    public void initData() {
        if (getArguments() != null) {
            // Keeps the current deptId, 0 by default, when the bundle has no "deptid".
            deptId = getArguments().getInt("deptid", deptId);
        }
        adapter = new MeetSearchAdapter(list);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(),
                1, getResources().getColor(R.color.bcbcbc), 2, 0, 0, 0));
    }

    public void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                Fragment mFragment;
                // The row's isbaseparty value picks the next screen: 1 opens MemberFragment, any
                // other value opens DeptFragment.
                if (((SearchPartyBean.DataBean) (list.get(i))).getIsbaseparty() == 1) {
                    mFragment = new MemberFragment();
                } else {
                    mFragment = new DeptFragment();
                }
                // Added through the parent fragment's manager and kept on the back stack, so going
                // back returns to these results.
                FragmentManager fragmentManager = getParentFragment().getFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putInt(
                        "deptid", ((SearchPartyBean.DataBean) (list.get(i))).getId());
                mFragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.meeting_fragment, mFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });
    }

    /**
     * Later pages use deptId, the same as the first page. Page numbers keep
     * counting from the last search.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        RequestNet(deptId, page, content);
    }

    public void RequestNet(int structureDeptId, int page, String searchName) {
        RetrofitFactory.getInstance().getStructureList(20, structureDeptId, page, "full", new SearchBean(searchName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SearchPartyBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<SearchPartyBean>(getActivity()) {
                    @Override
                    public void onSuccess(SearchPartyBean memberList) {
                        // Fewer than 10 rows, or an empty reply, ends paging; for example, 4 rows
                        // are appended and then loading ends.
                        if (!ListUtils.isEmpty(memberList.getData())) {
                            list.addAll(memberList.getData());
                            if (memberList.getData().size() < 10) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }
                        // Redraws the whole list after rows are appended.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String e) {
                        MyToastUtils.showToast(getActivity(), e);
                        // Rolls back the increment from onLoadMoreRequested, so a failed page 2
                        // leaves page at 1 and the retry asks for page 2 again.
                        if (MeetInviteSearchDeptFragment.this.page > 1) {
                            MeetInviteSearchDeptFragment.this.page--;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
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
            // Events of other types are ignored. For type 1 the old rows and the page are cleared
            // before the request, so a new text always starts again at page 1.
            if (bean.getType() == 1) {
                list.clear();
                page = 1;
                adapter.notifyDataSetChanged();
                // A null or empty text is stored as "", which is what later pages send.
                content = TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent();
                RequestNet(deptId, page, content);
            }
        } catch (Exception e) {
            // Any exception while handling the event is printed and goes no further.
            e.printStackTrace();
        }
    }
}
