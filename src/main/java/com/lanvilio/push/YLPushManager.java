/*
 * Process-wide singleton that receives tokens, messages and notification clicks from the vendor
 * receivers and passes them to TalkingPushHelp. Creating it registers it as a NativeInit listener.
 * bindTalkPush is called both after a token is saved and when native initialisation finishes, so
 * binding is attempted after each of the two events.
 */
package com.lanvilio.push;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvilio.base.util.YLog;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.NativeInit;
import com.lanvilio.common.TalkingPushHelp;
import com.lanvilio.utils.LogicUtils;
import com.lanvilio.utils.SharedPreferencesHelper;

public class YLPushManager implements NativeInit.NativeInitListener {
    private static YLPushManager manager;
    private String token;
    public static final String TAG = "YLPushManager";
    /**
     * Only read and written through getService and setService; setToken uses its own service
     * argument instead.
     */
    private OnPushReceiverListener.SERVICE service = OnPushReceiverListener.SERVICE.XiaoMi;//默认推送通道为小米

    private TalkingPushHelp mTalkingPushHelp;

    private YLPushManager(){
        mTalkingPushHelp = TalkingPushHelp.getInstance();
        NativeInit.registerListener(this);
    }

    /**
     * synchronized so that concurrent first calls create a single instance and register a single
     * listener.
     */
    public  synchronized static YLPushManager getInstance(){
        if (manager == null) {
            manager = new YLPushManager();
        }
        return manager;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token, OnPushReceiverListener.SERVICE service) {
        // The field is overwritten even by a null or empty token, but such a token skips
        // registration and binding.
        this.token = token;
        if (!TextUtils.isEmpty(token)) {
            SharedPreferencesHelper.getInstance().putBoolean("is_register_push", true);
            // Stays "" for any service other than XiaoMi or HuaWei.
            String platform = "";
            if (service == OnPushReceiverListener.SERVICE.XiaoMi) {
                platform = "xiaomi";
            } else if (service == OnPushReceiverListener.SERVICE.HuaWei) {
                platform = "huawei";
            }

            String app_version = LogicUtils.getAppVersionName(AppWrapper.getApp());
            YLog.i("PushHelper", "setDevicePushInfo AppVersion " + app_version + " , platform " + platform +",debug false,token "+token);
            if(mTalkingPushHelp != null){
                // The false argument matches the "debug false" written in the log line above.
                mTalkingPushHelp.saveTokenInfo(token, app_version, platform, false);
                mTalkingPushHelp.bindTalkPush();
            }
        }
    }

    /**
     * The service, title and description are ignored here; only content reaches TalkingPushHelp,
     * and the same holds for onNotificationClick.
     */
    public void onMessageReceiver(OnPushReceiverListener.SERVICE service, String title, String description, String content){
        if(mTalkingPushHelp != null){
            mTalkingPushHelp.onMessageReceiver(content);
        }
    }

    public void onNotificationClick(OnPushReceiverListener.SERVICE service, String title, String description, String content){
        if(mTalkingPushHelp != null){
            mTalkingPushHelp.onNotificationClick(content);
        }
    }

    public OnPushReceiverListener.SERVICE getService() {
        return service;
    }

    public void setService(OnPushReceiverListener.SERVICE service) {
        this.service = service;
    }

    @Override
    public void onInitFinish() {
        // Posting to the main looper makes bindTalkPush run on the main thread, whichever thread
        // reports that initialisation has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mTalkingPushHelp != null) {
                    mTalkingPushHelp.bindTalkPush(); //底层 init 完成后绑定推送
                }
            }
        });
    }

    @Override
    public void onNativeError(int errorCode) {

    }
}
