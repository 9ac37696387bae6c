/*
 * Acts as a pass-through screen for incoming-call pushes. It reads a call id and state from the
 * launching Intent and records them with TalkingPushHelp. It then either opens the app's launch
 * activity or hands a missed-call click to TalkManager, and finishes at once. The parameters must
 * be read first because both startApp and the missed-call check branch on mState.
 */
package com.lanvilio.uc.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanvilio.base.YlCompatActivity;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.TalkManager;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.TalkingPushHelp;

/**
 * 统一用来接收第三方推送来电的界面
 */
public class PushIncomingActivity extends YlCompatActivity {

    private static final String TAG = "PushIncomingActivity";
    /**
     * The same keys are read from Intent extras and from the query string of a data URI.
     */
    public static final String KEY_CALLID = "callid";
    public static final String KEY_STATE = "state";

    // 来电方式 state  0-->点击启动菜单；1--> 点击桌面未接来电
    private static final int WAY_TYPE_MISS = 1;
    /**
     * Stays 0 unless the Intent supplies a state; 1 marks a click on a missed-call notification.
     */
    private int mState = 0;
    private String mCallId = "";

    @Override
    protected void println(String text) {
        YLog.i(TAG, text);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);

        // 获取参数
        getIncomingParam();

        // 1,启动应用
        startApp();

        // 如果是未接来电,交给通话模块处理未接来电通知的点击
        if (mState == WAY_TYPE_MISS) {
            TalkManager.getInstance().onClickMissCallPushNotify(this);
        }

        // 3, 关闭此界面
        finish();
    }

    /**
     * 从Intent的extras或URL scheme中读取来电参数
     */
    public void getIncomingParam() {
        Intent intent = getIntent();
        // Extras win over the data URI; with neither, the defaults 0 and "" are what get recorded.
        if (intent.getExtras() != null) {
            mState = getIntent().getIntExtra(KEY_STATE, 0);
            mCallId = getIntent().getStringExtra(KEY_CALLID);
        } else if (intent.getData() != null) {
            //获取data，这里的data是URL scheme里的数据
            Uri uri = intent.getData();
            // 通过Key获取值
            mCallId = uri.getQueryParameter(KEY_CALLID);
            // A query of ?callid=abc&state=1 gives mCallId "abc" and mState 1.
            mState = Integer.valueOf(uri.getQueryParameter(KEY_STATE));
        }

        //记录最近一次的call id和state
        TalkingPushHelp.getInstance().setLastCallId(mCallId, mState + "");

        YLog.i(TAG, "getIncomingParam call " + mCallId + ",mState " + mState);
    }


    /**
     * 启动应用
     */
    public void startApp() {
        // 2,启动应用
        if (!CallManager.getInstance().isBusy()) {
            // Missed-call clicks skip the launch because onCreateCustom routes them to
            // TalkManager; while CallManager reports busy, nothing is launched.
            if (mState != WAY_TYPE_MISS) {
                String pckName = AppWrapper.getApp().getPackageName();
                Intent intentMain = getPackageManager().getLaunchIntentForPackage(pckName);
                startActivity(intentMain);
                YLog.i(TAG, "startApp " + pckName);
            }

        }
    }

}
