/*
 * Builds a personal profile screen that shows the member's name, branch, party age, score and
 * rank, a short list of work reminders, and grouped function entries with badge counts. Views are
 * bound in initView and adapters are wired in initData. loadData then fills the header from the
 * current user and a cached JSON copy before asking the presenter for the score and the work list.
 * The presenter answers through onSuccess and onError with an integer request code that picks
 * which list or view to update. After the work list arrives the badge query is sent, and
 * corner-mark data arriving under code 5 is merged into the groups already shown; clicks open
 * activities or web pages whose results can switch the host activity's pager or refresh the
 * badges.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.CornerMarkBean;
import cn.com.evberia.intelligencepartybuilding.bean.MineWorkBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordRemindBean;
import cn.com.evberia.intelligencepartybuilding.bean.UserInfoBean;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MoveEvent;
import cn.com.evberia.intelligencepartybuilding.listener.PermissionListener;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.NewMyMinePresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.CallBackValue;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.AdminActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyCommitteeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyDirectlyActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SettingActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.UserInfoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioMeetingActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MineAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MyWorkAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.GetPhoneSign;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.utils.gilde.GlideUtils;
import cn.com.evberia.intelligencepartybuilding.widget.ClickRecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.citic.openbank.sdk.sjxf.PaySdk;
import com.lanvilio.common.NativeInit;

import io.dcloud.H5B1841EE.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewMineFragment extends BaseFragment<NewMyMinePresenter> implements IRecyclerView, View.OnClickListener {
    TextView setting;
    LinearLayout door;
    TextView qscy;
    TextView dangling;
    TextView score;
    TextView username;
    ImageView headview;
    TextView branchname;
    ClickRecyclerView recyclerView1;
    RecyclerView recyclerView2;
    TextView foottext;
    Button button;
    TextView mybranch;
    FrameLayout scorefl;

    /**
     * Drives recyclerView2 over list; workadapter drives recyclerView1 over worklist.
     */
    MineAdapter adapter;
    BaseQuickAdapter workadapter;
    /**
     * Backs the reminder list: a header string followed by up to three reminder items, added by
     * the code 3 response.
     */
    List<Object> worklist=new ArrayList<>();
    /**
     * Backs the grouped function list; only MineWorkBean.DataBean items are added, by the code 1
     * response, which the badge merge relies on when it casts them back.
     */
    List<Object> list=new ArrayList<>();
    /**
     * Cleared by the first presenter response, success or failure, so visibility changes refresh
     * data only after the initial load has answered.
     */
    boolean isFirstEnter=true;
    /**
     * Shared by the score and reminder click branches, each of which builds a fresh Intent into it
     * before launching.
     */
    Intent intent;
    /**
     * Set in onAttach from the host activity; used to switch the host's pager.
     */
    CallBackValue callBackValue;
    /**
     * Lets the score scale animation run on the first SetUserInfo call only; later calls update
     * the text without animating.
     */
    boolean Animation=true;
    /**
     * Maps config id to badge count across badge responses; nothing in this class removes entries,
     * so an id absent from a later response keeps its earlier count here.
     */
    Map<Integer,Integer> map=new HashMap<>();
    /**
     * Overwritten by GetPhoneSign.getPhone() each time a score page is opened.
     */
    String phone="1";

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_new_mine;
    }

    @Override
    public void initView(View mRootView) {
        setting=(TextView) findViewById(R.id.fragment_new_mine_setting);
        door=(LinearLayout) findViewById(R.id.fragment_new_mine_door);
        qscy=(TextView) findViewById(R.id.fragment_new_mine_cy);
        dangling=(TextView) findViewById(R.id.fragment_new_mine_dangling);
        score=(TextView) findViewById(R.id.fragment_new_mine_score);
        username=(TextView) findViewById(R.id.fragment_new_mine_username);
        headview=(ImageView) findViewById(R.id.fragment_new_mine_headview);
        branchname=(TextView) findViewById(R.id.fragment_new_mine_branch);
        recyclerView1=(ClickRecyclerView) findViewById(R.id.fragment_new_mine_workrl);
        recyclerView2=(RecyclerView) findViewById(R.id.fragment_new_mine_rl);
        foottext=(TextView) findViewById(R.id.mine_foottext);
        button=(Button) findViewById(R.id.mine_admin_change);
        mybranch=(TextView) findViewById(R.id.fragment_new_mine_door_branch);
        scorefl=(FrameLayout) findViewById(R.id.fragment_new_mine_scorefl);
    }

    @Override
    public void initData() {
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView2.setNestedScrollingEnabled(false);
        // Both adapters get the same list instances held in the fields, so later addAll calls
        // followed by a notify show new items without rebuilding adapters.
        workadapter=new MyWorkAdapter(mActivity,worklist);
        adapter=new MineAdapter(mActivity,this,list);
        recyclerView1.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView1.setAdapter(workadapter);
        recyclerView2.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView2.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // recyclerView1 is a ClickRecyclerView; its click is handled in onClick and opens the full
        // reminder page.
        recyclerView1.setOnClickListener(this);
        door.setOnClickListener(this);
        setting.setOnClickListener(this);
        headview.setOnClickListener(this);
        score.setOnClickListener(this);
        button.setOnClickListener(this);
        scorefl.setOnClickListener(this);
    }

    @Override
    protected NewMyMinePresenter createPresenter() {
        return new NewMyMinePresenter(this,this,mActivity);
    }

    @Override
    protected void loadData() {
        // Header setup is wrapped so a failure in user data or the cached JSON does not stop the
        // presenter calls below.
        try {
            // The admin switch button is shown for every user type except 1.
            if (MyApp.UserType!=1) {
                button.setVisibility(View.VISIBLE);
            }
            if (UserUtils.getInstance()!=null&&UserUtils.getInstance().getDept()!=null) {
                // The label is replaced when isbaseparty is not 1; the same field chooses the
                // target activity in onClick.
                if (UserUtils.getInstance().getDept().getIsbaseparty() != 1) {
                    mybranch.setText("进入我的党委");
                }
            }
            if (UserUtils.getInstance()!=null){
                GlideUtils.load(mActivity, UserUtils.getInstance().getAvatar(), headview);
            }

            // The cached copy lets the header show before any network reply; an empty string skips
            // parsing.
            String userInfoStr = SharedPreferencesUtils.init(mActivity).getString("UserInfoBean");
            if (!TextUtils.isEmpty(userInfoStr)) {
                UserInfoBean.DataBean userInfo = JSON.parseObject(userInfoStr, UserInfoBean.DataBean.class);
                SetUserInfo(userInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mPresenter.QueryMineScore();
        mPresenter.getMineWorkList();
        PaySdk.getInstance().init(mActivity,new PaySdk.SDKInitState() {

            @Override
            public void start(WeakReference<Activity> weakReference) {

            }

            @Override
            public void succeed(WeakReference<Activity> weakReference) {

            }

            @Override
            public void failed(WeakReference<Activity> weakReference, String s) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement CallBackValue, otherwise this cast throws
        // ClassCastException on attach.
        callBackValue =(CallBackValue) getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10001 is used by the score and reminder web pages; the pager only moves when
        // such a page returns result 1001 with data, and other results are ignored.
        if (requestCode==10001&&resultCode==1001){
            if (data!=null){
                // Missing extras fall back to page 0 and position 1, so a bare result with no
                // extras still selects page 0 and sends position 1.
                int currpager=data.getIntExtra("page",0);
                int position=data.getIntExtra("position",1);
                callBackValue.setCurrentItem(currpager);
                EventBus.getDefault().post(new MoveEvent("xuexi",position));
            }

        }else if (requestCode==10000){
            mPresenter.QueryCornerMark(1);
        }
    }

    @Override
    public void onSuccess(Object t, int requestCode) {
        isFirstEnter = false;
        try {
            if (requestCode == 0) {
                if (t instanceof UserInfoBean.DataBean) {
                    MyApp.userInfoBean = ((UserInfoBean.DataBean) t);
                    SetUserInfo((UserInfoBean.DataBean) t);
                }
            } else if (requestCode == 1) {
                if (t instanceof MineWorkBean) {
                    MineWorkBean mineWorkBean = (MineWorkBean) t;
                    // An empty data list hides the function list instead of adding anything.
                    if (!ListUtils.isEmpty(mineWorkBean.getData())) {
                        // Groups without configs are dropped: for [A(2), B(0), C(0), D(1)] index 1
                        // removes B, C then slides into index 1 and is removed too, leaving [A,
                        // D].
                        for(int i=0;i<mineWorkBean.getData().size();i++){
                            if (ListUtils.isEmpty(mineWorkBean.getData().get(i).getPersonalCenterConfigList())){
                                mineWorkBean.getData().remove(i);
                                // stay on this index, the next item has moved into it
                                i--;
                            }
                        }
                        list.addAll(mineWorkBean.getData());
                        adapter.notifyDataSetChanged();
                        // Badges are queried only after groups exist, so the code 5 merge has
                        // items to update.
                        mPresenter.QueryCornerMark(1);
                    }else {
                        recyclerView2.setVisibility(View.GONE);
                    }
                }
            } else if (requestCode == 3) {
                if (t instanceof RecordRemindBean) {
                    RecordRemindBean recordRemindBean = (RecordRemindBean) t;
                    // A header string is added, then at most three items: five reminders give four
                    // rows, two reminders give three.
                    if (!ListUtils.isEmpty(recordRemindBean.getData())) {
                        worklist.add("个人工作提醒");
                        worklist.addAll(recordRemindBean.getData().size()>3?recordRemindBean.getData().subList(0,3):recordRemindBean.getData());
                        workadapter.notifyDataSetChanged();
                    }else {
                        recyclerView1.setVisibility(View.GONE);
                    }
                }
            } else if (requestCode == 4) {
                if (t instanceof String) {
                    // Each tab is widened to four tabs, so "a\tb" is shown as "a\t\t\t\tb".
                    foottext.setText(String.valueOf(t).replace("\t","\t\t\t\t"));
                }
            }else if (requestCode == 5) {
                if (t instanceof CornerMarkBean.DataBean) {
                    CornerMarkBean.DataBean dataBean=(CornerMarkBean.DataBean)t;
                    List<CornerMarkBean.DataBean.PersonalBean> personalBeanList=dataBean.getPersonal();
                    // First the id-to-count map is refreshed, then every config of every group is
                    // checked against it.
                    if (!ListUtils.isEmpty(personalBeanList)){
                        for (int i=0;i<personalBeanList.size();i++){
                            map.put(personalBeanList.get(i).getId(),personalBeanList.get(i).getCornerMark());
                        }
                        for (int j=0;j<list.size();j++){
                            // This cast holds because list is filled only by the code 1 branch
                            // with MineWorkBean.DataBean items.
                            MineWorkBean.DataBean workBean=(MineWorkBean.DataBean) list.get(j);
                            for(int k=0;k<workBean.getPersonalCenterConfigList().size();k++){
                                if (map.containsKey(workBean.getPersonalCenterConfigList().get(k).getId())){
                                    workBean.getPersonalCenterConfigList().get(k).setCornerMark(map.get(workBean.getPersonalCenterConfigList().get(k).getId()));
                                    // One notify per matched config, naming group j and inner
                                    // position k+1.
                                    adapter.InsideNotifyDataSetChanged(j,k+1);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(String msg, int requestCode) {
        // Errors also end the first-load state, so later visibility refreshes still run.
        isFirstEnter = false;
        MyToastUtils.showToast(mActivity, msg);
    }


    //初始化个人信息
    private void SetUserInfo(UserInfoBean.DataBean userInfo) {
        try {
            branchname.setText(TextUtils.isEmpty(userInfo.getDeptName()) ? "" : userInfo.getDeptName());
            branchname.setSelected(true);
            username.setText(TextUtils.isEmpty(userInfo.getName()) ? "" : userInfo.getName());
            dangling.setText(TextUtils.isEmpty(userInfo.getPartyAge()) ? "" : userInfo.getPartyAge());
            // An empty total shows "0分"; a total of "85" shows "85分".
            score.setText(String.format("%s分", TextUtils.isEmpty(userInfo.getTotalScore()) ? "0" : userInfo.getTotalScore()));
            if (Animation) {
                Animation shufflingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.scalebig);
                score.startAnimation(shufflingAnim);
                Animation=false;
            }
            // The rank is inserted as is; a null rank is formatted as "null".
            qscy.setText(String.format("在支部排行  %s名", userInfo.getRankByBranch()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Each return to visibility after the first reply reloads the score and badges; the badge
        // reply merges into the groups already shown.
        if (isVisible && !isFirstEnter) {
            mPresenter.QueryMineScore();
            mPresenter.QueryCornerMark(1);
        }
    }

    /**
     * Switches the host's pager and always posts position 0, unlike onActivityResult, which
     * forwards the returned position.
     */
    public void setPager(int pager) {
        callBackValue.setCurrentItem(pager);
        EventBus.getDefault().post(new MoveEvent("xuexi",0));
    }


    @SingleClick(1000)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_new_mine_door:
                try {
                    if(UserUtils.getInstance()!=null){
                        if (UserUtils.getInstance().getDept() != null) {
                            Intent intent = null;
                            // isbaseparty 0 or 2 opens the committee page, 1 the branch page, 3
                            // the directly-run page; any other value leaves intent null and the
                            // click does nothing.
                            if (UserUtils.getInstance().getDept().getIsbaseparty() == 0||UserUtils.getInstance().getDept().getIsbaseparty() == 2) {
                                intent = new Intent(mActivity, PartyCommitteeActivity.class);
                            } else if (UserUtils.getInstance().getDept().getIsbaseparty() == 1) {
                                intent = new Intent(mActivity, PartyBuildActivity.class);
                            } else if (UserUtils.getInstance().getDept().getIsbaseparty() == 3) {
                                intent = new Intent(mActivity, PartyDirectlyActivity.class);
                            }
                            if (intent == null) return;
                            // The title falls back to an empty string when the department has no
                            // short name.
                            intent.putExtra("TITLE", TextUtils.isEmpty(UserUtils.getInstance().getDept().getSimplename()) ? "" : UserUtils.getInstance().getDept().getSimplename());
                            intent.putExtra("deptid", MyApp.dep_id);
                            startActivity(intent);
                        } else {
                            // A missing department shows a toast, while a missing user instance
                            // does nothing at all.
                            MyToastUtils.showToast(mActivity, "部门信息有误");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.fragment_new_mine_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.fragment_new_mine_headview:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.mine_admin_change:
                startActivity(new Intent(getActivity(), AdminActivity.class));
                // The host activity is finished, so the admin screen replaces this one instead of
                // stacking on it.
                mActivity.finish();
                break;
            case R.id.fragment_new_mine_score:
                try {
                    // Uses request 10001 so a result from the page can switch the pager in
                    // onActivityResult.
                    intent = new Intent(mActivity, WebViewH5Activity.class);
                    intent.putExtra("TITLE", "积分");
                    intent.putExtra("VISIBLE", false);
                    // The phone value is fetched again on every click and appended to the URL as a
                    // query parameter.
                    phone=GetPhoneSign.getPhone();
                    intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL+ "integral?type=2&phone="+phone);
                    startActivityForResult(intent, 10001);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // The score frame opens the same page with the same extras as the score text.
            case R.id.fragment_new_mine_scorefl:
                try {
                    intent = new Intent(mActivity, WebViewH5Activity.class);
                    intent.putExtra("TITLE", "积分");
                    intent.putExtra("VISIBLE", false);
                    phone=GetPhoneSign.getPhone();
                    intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL+ "integral?type=2&phone="+phone);
                    startActivityForResult(intent, 10001);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.fragment_new_mine_workrl:
                // Unlike the score pages, this page is opened with VISIBLE set to true.
                intent = new Intent(mActivity, WebViewH5Activity.class);
                intent.putExtra("TITLE", "个人工作提醒");
                intent.putExtra("VISIBLE", true);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL+"workRemind");
                startActivityForResult(intent, 10001);
                break;
        }
    }


    public void requestPermission() {
        // Only RECORD_AUDIO is requested before opening the video meeting.
        requestRuntimePermission(new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionListener() {
            @Override
            public void onGranted() {
                // The meeting starts only once NativeInit reports it is ready; otherwise a toast
                // is shown and nothing is launched.
                if (NativeInit.isInited()) {
                    startActivityForResult(new Intent(mActivity, VedioMeetingActivity.class),10000);
                } else {
                    MyToastUtils.showToast(mActivity, "视频会议功能初始化中...");
                }
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                // Denial only shows a toast; the meeting is not opened.
                MyToastUtils.showToast(mActivity, "请开启音频权限!");
            }
        });
    }
}
