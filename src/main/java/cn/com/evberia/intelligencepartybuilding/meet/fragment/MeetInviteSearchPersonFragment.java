/*
 * Shows contact search results in a paged list and lets the user tick or untick people to invite
 * to a meeting. show() adds the fragment through a transaction, and onViewCreated then builds the
 * adapter over the shared list and wires load-more and child clicks. RequestNet fetches one page
 * with QueryContactByName on an io thread and appends it on the main thread. onLoadMoreRequested
 * reuses the deptId and content fields for later pages. A tick adds or removes the person's user
 * id in MeetingInviteUserListUtils or MeetingInviteBoxListUtils and then posts an UpMemberEvent.
 */
package cn.com.evberia.intelligencepartybuilding.meet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpMemberEvent;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.VedioContactAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeetInviteSearchPersonFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Also used as the fragment tag in show().
     */
    String TAG = "MeetInviteSearchPersonFragment";
    RecyclerView recyclerView;
    ImageView imageView;
    VedioContactAdapter adapter;
    TextView count;
    Button submit;
    int page=1;
    /**
     * Backing rows for the adapter, which is built over this same list; successful pages are
     * appended here before notifyDataSetChanged, and nothing in this class clears it.
     */
    List<Object>list=new ArrayList<>();
    String meetidcode="";

    int  deptId=0;
    String content="";
    /**
     * Returns early when already added, so repeated calls don't stack transactions. The fragment
     * is added under TAG with no container id and put on the back stack, so Back pops it.
     * commitAllowingStateLoss lets the commit run even after the host has saved its state.
     */
    public void show(FragmentManager manager) {

        if (this.isAdded()) {
            return;
        }

        FragmentTransaction ft = manager.beginTransaction();

        ft.add(this, TAG);

        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Pops the back stack and then also removes the fragment explicitly. Does nothing when the
     * fragment is not added.
     */
    public void dismiss() {
        if (this.isAdded()) {
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meetsearch_person, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.vedio_contact_list);
        imageView = (ImageView) view.findViewById(R.id.meet_serach_nodate);
        initData();
        initListener();
    }

    private void initData() {
        adapter=new VedioContactAdapter(list,0,true);
        adapter.setEnableLoadMore(true);
        // Reaching the list end with load-more enabled calls onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 1,getResources().getColor(R.color.bcbcbc), 2,0,0,0));
    }

    private void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The direction of the toggle comes from the checkbox's current isChecked state:
                // checked means remove, unchecked means add.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.vedio_contact_item_check);
                // Only DataBean rows react to clicks; any other object in the list is ignored.
                if (list.get(position) instanceof BranchContactBean.DataBean) {
                    BranchContactBean.DataBean dataBean = (BranchContactBean.DataBean) list.get(position);
                    // People already in MeetingUserListUtils or MeetingBoxListUtils, and the
                    // logged-in user, are locked: the click returns before any state changes.
                    if (MeetingUserListUtils.getInstance().contains(dataBean.getUserId())) {
                        return;
                    } else {
                        // The user id string is compared with MyApp.user_id converted to a string.
                        if (TextUtils.equals(dataBean.getUserId(), String.valueOf(MyApp.user_id))) {
                            return;
                        }
                        if (MeetingBoxListUtils.getInstance().contains(dataBean.getUserId())) {
                            return;
                        }
                        if (checkBox.isChecked()) {
                            dataBean.setIscheck(false);
                            // Type 1 ids go to the invite user list and type 2 ids go to the
                            // invite box list. Any other type only flips ischeck. The contains
                            // checks keep each list free of duplicates.
                            if (dataBean.getType()==1) {
                                if (MeetingInviteUserListUtils.getInstance().contains(dataBean.getUserId())) {
                                    MeetingInviteUserListUtils.getInstance().remove(dataBean.getUserId());
                                }
                            } else if (dataBean.getType()==2) {
                                if (MeetingInviteBoxListUtils.getInstance().contains(dataBean.getUserId())) {
                                    MeetingInviteBoxListUtils.getInstance().remove(dataBean.getUserId());
                                }
                            }

                        } else {
                            dataBean.setIscheck(true);
                            if (dataBean.getType()==1) {
                                if (!MeetingInviteUserListUtils.getInstance().contains(dataBean.getUserId())) {
                                    MeetingInviteUserListUtils.getInstance().add(dataBean.getUserId());
                                }
                            }
                            else if (dataBean.getType()==2){
                                if (!MeetingInviteBoxListUtils.getInstance().contains(dataBean.getUserId())) {
                                    MeetingInviteBoxListUtils.getInstance().add(dataBean.getUserId());
                                }
                            }
                        }

                        // Redraws the tapped row and posts an update event so that listeners can
                        // recount the selection.
                        MeetInviteSearchPersonFragment.this.adapter.notifyItemChanged(position);
                        EventBus.getDefault().post(new UpMemberEvent("UpDateMember"));
                    }
                }
            }
        });
    }
    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request; onFail steps it back if the request fails.
        page++;
        RequestNet(deptId,page,content);
    }

    public void RequestNet(int deptId,int pageNum,String keyword){
        RetrofitFactory.getInstance().QueryContactByName(deptId,pageNum,keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<BranchContactBean>(getActivity()) {
                    @Override
                    public void onSuccess(BranchContactBean bean) {
                        // Only code 0 touches the list. For any other code the message is shown as
                        // a toast, and the load-more footer is neither completed nor ended.
                        if (bean.getCode()==0){

                            if (!ListUtils.isEmpty(bean.getData())){
                                list.addAll(bean.getData());

                            }
                            // A page with fewer than 10 rows, or with no data list, is taken as
                            // the last one.
                            if (ListUtils.isEmpty(bean.getData()) || bean.getData().size()<10){
                                adapter.loadMoreEnd(true);
                            }
                            else {
                                adapter.loadMoreComplete();
                            }
                            // The no-data image follows the whole accumulated list, not just this
                            // page, so an empty later page keeps the earlier rows visible.
                            if (ListUtils.isEmpty(list)){
                                imageView.setVisibility(View.VISIBLE);
                            }
                            else {
                                imageView.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        else {
                            MyToastUtils.showToast(getActivity(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Rolls back only for pages after the first. For example, if page 3 fails,
                        // page returns to 2 and the next load-more asks for 3 again; a failed
                        // first page leaves page at 1.
                        if (pageNum > 1) {
                            page--;
                        }
                        adapter.loadMoreFail();
                        MyToastUtils.showToast(getActivity(), message);
                    }
                });
    }
}
