/*
 * Lists the user's meeting history page by page, routes each entry either into a live meeting or
 * to its summary, and opens the new-meeting screen once a video-meeting account is registered with
 * the SDK. Every server reply lands in onSuccess, told apart by its int code: 0 for a history
 * page, 3 for one meeting's status, 4 for the account. Returning from a screen launched with
 * request code 1000 clears the shared meeting lists and reloads history from page 0.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.MeetAccountBean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetStatusBean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetingListBean;
import cn.com.evberia.intelligencepartybuilding.presenter.MeetPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.utils.DateUtils;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilio.common.NativeInit;
import com.lanvilio.sdk.LanvilioApi;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class VedioMeetingActivity extends BaseActivity<MeetPresenter> implements IRecyclerView, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener{
    //会议服务器 (设置 party.yms.server / party.yms.host)
    static final String YMS_SERVER = System.getProperty("party.yms.server", "yms.example");
    static final String YMS_HOST = System.getProperty("party.yms.host", "203.0.113.10");
    /**
     * Accumulated history rows; the adapter is built on this same object, and item clicks and the
     * code 3 reply index into it.
     */
    public List<Object> list  = new ArrayList<>();
    public CustomTitleView customTitleView;
    public Button push;
    /**
     * Zero-based page sent to QueryHistoryMeeting; raised for each load-more request and lowered
     * again in onError when that request fails.
     */
    public int page = 0;
    /**
     * True while a load-more page is requested; the other requests also report errors with code 0.
     */
    boolean isLoadMore = false;
    public RecyclerView recyclerView;
    public MyAdapter adapter;
    /**
     * Row index of the in-progress meeting whose status was last requested, read back by the code
     * 3 reply; -1 when cleared.
     */
    int flag = -1;
    /**
     * Set before each item launch; onActivityResult only reloads history while it is true.
     */
    boolean isFirst = true;
    /**
     * Set once registerYms has run; until then the push button requests the account instead of
     * opening the meeting screen.
     */
    boolean isAccount = false;

    @Override
    public void initView() {
        customTitleView = (CustomTitleView) findViewById(R.id.activity_meeting_customTitleView);
        push = (Button) findViewById(R.id.meeting_push);
        recyclerView = (RecyclerView) findViewById(R.id.activity_meeting_recycler);
    }

    @Override
    public void initData() {
        // The shared user and box lists are emptied so this screen does not start with entries
        // left from before.
        MeetingUserListUtils.getInstance().clear();
        MeetingBoxListUtils.getInstance().clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // History loads regardless of SDK state; the account is requested only once the native SDK
        // reports it is initialised.
        mPresenter.QueryHistoryMeeting(page);
        if(NativeInit.isInited()){
            mPresenter.getUserVideoMeetAccount();
        }else {
            MyToastUtils.showToast(mContext,"视频会议初始化中...");
        }
    }

    static class MyAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        MyAdapter(List<Object> list) {
            super(R.layout.meeting_history_item, list);
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            if(item instanceof MeetingListBean.DataBean){
                MeetingListBean.DataBean bean = (MeetingListBean.DataBean) item;

                helper.setText(R.id.meeting_title,bean.getMeetTitle()).setText(R.id.meeting_time, TimeUtils.stampToDateInfo(DateUtils.getTime(bean.getStartTime())));
                // Only status 2 and 3 change the background and which of the two labels shows.
                if(bean.getStatus() == 2){
                    helper.getView(R.id.meeting_bg).setBackgroundResource(R.drawable.meet_bg2);
                    helper.getView(R.id.textview1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.textview2).setVisibility(View.GONE);
                }else if(bean.getStatus() == 3){
                    helper.getView(R.id.meeting_bg).setBackgroundResource(R.drawable.meet_bg1);
                    helper.getView(R.id.textview1).setVisibility(View.GONE);
                    helper.getView(R.id.textview2).setVisibility(View.VISIBLE);
                }
            }
        }


    }
    @Override
    public void initListener() {
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                VedioMeetingActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
        push.setOnClickListener(this);
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 2 entries need a live status check first, so the index is kept and
                // QueryMeeting is sent, with the reply handled under code 3; other statuses open
                // the summary with request code 1000, so returning reloads history.
                if(list.get(position) instanceof MeetingListBean.DataBean){
                    isFirst = true;
                    MeetingListBean.DataBean bean = (MeetingListBean.DataBean) list.get(position);
                    if(bean.getStatus() == 2){
                        flag = position;
                        mPresenter.QueryMeeting(bean.getCode());
                    }else {
                        Intent intent = new Intent(mContext,MeetingSummaryActivity.class);
                        intent.putExtra("Code",bean.getCode());
                        startActivityForResult(intent,1000);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.meeting_push){
            // Without an account a tap only fetches and registers it; the meeting screen opens on
            // a later tap.
            if(isAccount){
                if(NativeInit.isInited()){//sdk是否已经初始化
                    Intent intent = new Intent(mContext,MeetingActivity.class);
                    startActivityForResult(intent,1000);
                }else {
                    MyToastUtils.showToast(mContext,"视频会议初始化中...");
                }
            }else {
                if(NativeInit.isInited()){
                    mPresenter.getUserVideoMeetAccount();
                }else {
                    MyToastUtils.showToast(mContext,"视频会议初始化中...");
                }
            }
        }
    }

    @Override
    protected MeetPresenter createPresenter() {
        return new MeetPresenter(this,this,this);
    }

    @Override
    public void onLoadMoreRequested() {
        // An empty list ends loading with the footer hidden instead of requesting another page.
        if(!ListUtils.isEmpty(list)){
            isLoadMore = true;
            page = page + 1;
            mPresenter.QueryHistoryMeeting(page);
        }else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cleared list is redrawn only when the new page arrives and notifyDataSetChanged
        // runs.
        if(requestCode == 1000 && isFirst){
            MeetingUserListUtils.getInstance().clear();
            MeetingBoxListUtils.getInstance().clear();
            MeetingInviteUserListUtils.getInstance().clear();
            MeetingInviteBoxListUtils.getInstance().clear();
            list.clear();
            flag = -1;
            page = 0;
            mPresenter.QueryHistoryMeeting(page);
        }
    }

    @Override
    public void onSuccess(Object t, int s) {
        if(s == 0){//历史会议
            isLoadMore = false;
            List list = (List) t;
            if(!ListUtils.isEmpty(list)){
                this.list.addAll(list);
            }
            // Example: pages of 10 then 4 give 14 rows with a short last page, so loadMoreEnd()
            // shows the end footer; a first page of 7 gives 7 rows, so loadMoreEnd(true) hides it.
            // A full page of 10 allows another request.
            if(this.list.size() < 10){
                adapter.loadMoreEnd(true);
            }else {
                if(list.size() < 10){
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreComplete();
                }
            }
            adapter.notifyDataSetChanged();
        }else if(s == 3){
            if(t instanceof MeetStatusBean.DataBean){
                MeetStatusBean.DataBean bean = (MeetStatusBean.DataBean) t;
                // Both branches read the row saved in flag and use startActivity without a request
                // code, so returning from them does not reload history.
                if(bean.isStatus()){
                    MyApp.isPush = bean.isIfOrganizer();
                    Intent intent = new Intent(mContext,JoinMeetActivity.class);
                    intent.putExtra("meetid",((MeetingListBean.DataBean) list.get(flag)).getMeetId());
                    intent.putExtra("code",((MeetingListBean.DataBean) list.get(flag)).getCode());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext,MeetingSummaryActivity.class);
                    intent.putExtra("Code",((MeetingListBean.DataBean) list.get(flag)).getCode());
                    startActivity(intent);
                }
            }
        }else if(s == 4) {
            if(t instanceof MeetAccountBean.DataBean) {
                MeetAccountBean.DataBean bean = (MeetAccountBean.DataBean) t;

                // isAccount is set only while the SDK is initialised, so a reply arriving earlier
                // leaves the push button asking again; an empty returned account falls back to
                // fixed credential strings.
                if (NativeInit.isInited()) {
                    if (TextUtils.isEmpty(bean.getUserAccount())) {
                          LanvilioApi.instance().registerYms("YMS_ACCOUNT", "YMS_PASSWORD", YMS_SERVER, YMS_HOST);
                        } else {
                          LanvilioApi.instance().registerYms(bean.getUserAccount(), bean.getUserPasswd()
                            , YMS_SERVER, YMS_HOST);
                        }
                    isAccount = true;
                    }

            }
        }
    }

    @Override
    public void onError(String msg, int code) {
        mStateView.showContent();
        // Rolling back the page makes the retry ask for the same page: a failure on page 2 resets
        // it to 1, and the next load-more raises it to 2 again.
        if(isLoadMore && page > 0){
            isLoadMore = false;
            page = page - 1;
            adapter.loadMoreFail();
        }
        MyToastUtils.showToast(mContext,msg);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_vedio_meeting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the user and box lists are cleared here; the two invite lists are cleared only in
        // onActivityResult.
        MeetingUserListUtils.getInstance().clear();
        MeetingBoxListUtils.getInstance().clear();
    }
}
