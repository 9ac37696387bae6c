/*
 * Joins a video meeting only after the server confirms it is still running. initData reads the
 * meeting id, password and code from the Intent and asks the presenter for the meeting status.
 * onSuccess with code 3 then either registers the join and shows JoinMeetFragment, or closes with
 * a toast. The SDK callbacks set in initListener read the title field, which initData fills in.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.MeetStatusBean;
import cn.com.evberia.intelligencepartybuilding.meet.RingbellDelegate;
import cn.com.evberia.intelligencepartybuilding.meet.SampleConfig;
import cn.com.evberia.intelligencepartybuilding.meet.fragment.JoinMeetFragment;
import cn.com.evberia.intelligencepartybuilding.presenter.MeetPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;

import com.lanvilio.base.dialog.YlDrawerDialog;
import com.lanvilio.callscreen.ExternalInterface;
import com.lanvilio.callscreen.ID;
import com.lanvilio.callscreen.ringbell.IRingBellDelegate;
import com.lanvilio.callscreen.ringbell.IncomeOutgoFragment;
import com.lanvilio.common.listener.OutInterface;
import com.lanvilio.sdk.LanvilioApi;

import io.dcloud.H5B1841EE.R;

/**
 * Checks that a meeting is still open, then joins it through the Lanvilio SDK fragment; the screen
 * closes when the meeting has ended, a call ends or an error occurs.
 */
public class JoinMeetActivity extends BaseActivity<MeetPresenter> implements IRecyclerView{

    /**
     * Taken from the "TITLE" extra, or else the current user's name. The ring-bell delegate and
     * the contact-name lookup both use it.
     */
    String title;
    /**
     * These empty defaults are replaced in initData by getStringExtra, which gives null when an
     * extra is missing.
     */
    String meetId = "";
    String password = "";
    String codeid = "";

    @Override
    public void initData() {
        // The SDK is initialised here because initListener configures LanvilioApi straight
        // afterwards.
        MyApp.initLanvilioSdk();
        title = getIntent().getStringExtra("TITLE");
        // The fallback applies only when UserUtils has an instance. Otherwise title can stay null.
        if(TextUtils.isEmpty(title)&&UserUtils.getInstance()!=null){
            title = UserUtils.getInstance().getName();
        }
        meetId = getIntent().getStringExtra("meetid");
        password = getIntent().getStringExtra("password");
        // The "code" extra, not meetid, is what both the status check and the later join request
        // use.
        codeid = getIntent().getStringExtra("code");
        //校验会议是否结束
        mPresenter.QueryMeeting(codeid);
    }

    @Override
    public void initListener() {
        LanvilioApi.instance().initTalkConfig(new SampleConfig());
        LanvilioApi.instance().setExtInterface(new ExternalInterface(){
            @Override
            public void onTalkEvent(int event, Bundle bundle) {
                // Only event 25 closes the screen. Every other talk event is ignored here.
                if (event == 25){
                    finish();
                }
            }

            @Override
            public IRingBellDelegate getRingBellDelegate(IncomeOutgoFragment fragment, boolean isOutgoin) {
                // Each ring-bell screen gets a delegate carrying the meeting title.
                return new RingbellDelegate(fragment, isOutgoin,title);
            }

            @Override
            public boolean onTrafficButtonClick(ID id, View btn, YlDrawerDialog dialog) {
                // Returns true only for the CANCEL button, after closing the screen. Every other
                // button returns false.
                if(id == ID.CANCEL){
                    finish();
                    return true;
                }else {
                    return false;
                }
            }
        });

        LanvilioApi.instance().setOutInterface(new OutInterface(){
            @Override
            public String findContactName(String number) {
                // The number argument is ignored, so every lookup is made with the meeting title
                // instead.
                return super.findContactName(title);
            }

            @Override
            public String matchRemoteNum(String s) {
                // Also ignores its argument. It returns the user's name when one is available,
                // else the fixed fallback name.
                return UserUtils.getInstance()!=null&&!TextUtils.isEmpty(UserUtils.getInstance().getName())?UserUtils.getInstance().getName():"三晋先锋";
            }
        });
    }

    @Override
    protected MeetPresenter createPresenter() {
        return new MeetPresenter(this,this,this);
    }

    /**
     * Replaces whatever is in the join_fragment container with a new JoinMeetFragment that carries
     * the id and password as arguments.
     */
    private void initDeptFragment(String meetId, String password) {
        Fragment fragment = new JoinMeetFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("meetid",meetId);
        bundle.putString("password",password);
        fragment.setArguments(bundle);
        // This runs from an asynchronous reply, so commitAllowingStateLoss avoids the exception a
        // plain commit throws once the activity state has been saved.
        fragmentManager.beginTransaction().replace(R.id.join_fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_joinmeet;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onSuccess(Object object, int code) {
        // Only code 3 with a MeetStatusBean.DataBean is handled. A true status joins and shows the
        // fragment, and a false one shows a toast and closes.
        if(code == 3){
            if(object instanceof MeetStatusBean.DataBean){
                MeetStatusBean.DataBean dataBean = (MeetStatusBean.DataBean) object;
                if(dataBean.isStatus()){
                    mPresenter.JoinMeeting(codeid);
                    initDeptFragment(meetId,password);
                }else {
                    MyToastUtils.showToast(mContext,"视频会议已结束");
                    finish();
                }
            }

        }
    }

    @Override
    public void onError(String error, int code) {
        // Any error, whatever its code, shows the message and closes the screen.
        MyToastUtils.showToast(mContext,error);
        finish();
    }
}
