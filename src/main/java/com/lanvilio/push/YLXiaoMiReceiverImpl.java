/*
 * Handles Xiaomi push callbacks and forwards them to the YLPushManager singleton, tagged XiaoMi.
 * Pass-through messages and arrived notifications both go to onMessageReceiver. For an arrived
 * notification, the extras map plus the notify id is serialised to a JSON string that replaces the
 * content. Clicks go to onNotificationClick. A successful register result stores the registration
 * id and posts setToken to the main thread, while onCommandResult only records the id and logs.
 */
package com.lanvilio.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvilio.base.util.YLog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YLXiaoMiReceiverImpl {
    public static final int ERROR_SERVICE_UNAVAILABLE = 70000001;
    public static final int ERROR_AUTHERICATION_ERROR = 70000002;
    public static final int ERROR_INVALID_PAYLOAD = 70000003;
    public static final int ERROR_INTERNAL_ERROR = 70000004;
    
    public final static String COMMAND_SET_ACCOUNT   = "set-account";
    public final static String COMMAND_UNSET_ACCOUNT = "unset-account";
    public final static String COMMAND_SET_ALIAS     = "set-alias";
    public final static String COMMAND_UNSET_ALIAS   = "unset-alias";
    public final static String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public final static String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";
    public final static String COMMAND_SET_ACCEPT_TIME = "accept-time";
    
    /**
     * Both result callbacks compare their command argument with COMMAND_REGISTER and treat a
     * resultCode equal to SUCCESS (0) as success.
     */
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_UNREGISTER = "unregister";
    public static final int SUCCESS = 0;
    
    public static final String PREF_EXTRA = "mipush_extra";
    
    /**
     * Holds the last successful registration id and is written by both result callbacks. The
     * posted setToken runnable reads it when the runnable runs, not when it is posted.
     */
    private String mRegId;
    
    /**
     * Created with the instance and bound to the main looper, so the posted runnables run on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    
    public void onReceivePassThroughMessage(Context context, String title, String description, String content){
        YLog.i(YLPushManager.TAG, "onReceivePassThroughMessage is called. title:" + title + ",description:" + description + ",content:" + content);

        // The content is forwarded unchanged, together with the title and description.
        YLPushManager.getInstance().onMessageReceiver(OnPushReceiverListener.SERVICE.XiaoMi, title,description,content);
    }
    public void onNotificationMessageClicked(Context context, String title, String description, String content){
        YLog.i(YLPushManager.TAG, "onNotificationMessageClicked is called. title:" + title + ",description:" + description + ",content:" + content);
        YLPushManager.getInstance().onNotificationClick(OnPushReceiverListener.SERVICE.XiaoMi, title,description,content);


    }
    
    public void onNotificationMessageArrived(Context context, String title, String description, String content,
            Map<String ,String> map,int notifyId) {
        YLog.i(YLPushManager.TAG, "onNotificationMessageArrived is called." +"title:" + title + ",description:" + description + ",content:" + content);
        // With map {"k":"v"} and notifyId 5, the payload holds "k":"v" and "notifyId":5. A map
        // entry named notifyId is overwritten.
        JSONObject o = new JSONObject(map);
        // put declares JSONException; if it fails, the payload is sent without notifyId.
        try {
            o.put("notifyId", notifyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        String payload = o.toString();

        // The payload replaces the content argument, which is only logged.
        YLPushManager.getInstance().onMessageReceiver(OnPushReceiverListener.SERVICE.XiaoMi, title,description,payload);
    }

    /**
     * @param context
     * @param command  具体请求的命令字符串
     * @param cmdArgs 命令参数
     * @param resultCode 错误码 0 成功
     * @param reason
     */
    public void onCommandResult(Context context, String command, List<String> cmdArgs, long resultCode, String reason) {
        YLog.i(YLPushManager.TAG, "onCommandResult is called. ");
        // A null or short cmdArgs yields null arguments instead of an exception.
        String cmdArg1 = ((cmdArgs != null && cmdArgs.size() > 0) ? cmdArgs.get(0) : null);
        String cmdArg2 = ((cmdArgs != null && cmdArgs.size() > 1) ? cmdArgs.get(1) : null);
        // For commands other than register, the logged text is the reason as given.
        String log = reason;
        if (COMMAND_REGISTER.equals(command)) {
            if (resultCode == SUCCESS) {
                // The id is stored here, but no token is forwarded; only onReceiveRegisterResult
                // calls setToken.
                mRegId = cmdArg1;
                log = "onCommandResult: Xiao register success ";
            } else {
                log = "onCommandResult: Xiao register failed ";
            }
        }
 
        YLog.i(YLPushManager.TAG,"result:" + log);
    }
    
    public void onReceiveRegisterResult(Context context, String command, List<String> cmdArgs, long resultCode, String reason) {
        YLog.i(YLPushManager.TAG, "onReceiveRegisterResult is called. " + "command:" + command + ",resultCode :" + resultCode + ",reason :" + reason);
        String cmdArg1 = ((cmdArgs != null && cmdArgs.size() > 0) ? cmdArgs.get(0) : null);
        String log = reason;
        // Other commands only log their reason.
        if (COMMAND_REGISTER.equals(command)) {
            if (resultCode == SUCCESS) {
                mRegId = cmdArg1;
                // setToken runs later on the main thread, while this callback logs right away.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        YLPushManager.getInstance().setToken(YLXiaoMiReceiverImpl.this.mRegId,OnPushReceiverListener.SERVICE.XiaoMi);
                    }
                });
                log = "Register push success(RegId=" + mRegId + ").";
            } else {
                log = "Register push fail.";
            }

        } 
    
        YLog.i(YLPushManager.TAG,"result:" + log);

    }
}
