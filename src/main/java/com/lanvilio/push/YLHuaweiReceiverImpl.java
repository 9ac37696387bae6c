/*
 * Handles Huawei push callbacks and forwards them to the YLPushManager singleton, tagged HuaWei. A
 * token goes to setToken. Message bytes are parsed as JSON, and their "content" field goes to
 * onMessageReceiver. An opened notification passes the bundle's pushMsg string to
 * onNotificationClick, and push state changes are only logged.
 */
package com.lanvilio.push;

import android.content.Context;
import android.os.Bundle;

import com.lanvilio.base.util.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>类描述：华为推送接收</p>
 *
 */
public class YLHuaweiReceiverImpl {
    /**
     * Event codes that are compared against the event argument of onEvent.
     */
    public static int NOTIFICATION_OPENED = 0;
    public static int NOTIFICATION_CLICK_BTN = 1;

    /**
     * Bundle keys; onEvent reads the message text stored under pushMsgKey.
     */
    public interface BOUND_KEY {
        String deviceTokenKey = "deviceToken";
        String pushNotifyId = "pushNotifyId";
        String pushMsgKey = "pushMsg";
    }

    public void onPushState(Context context, boolean pushState) {
        YLog.i(YLPushManager.TAG, "HMS onPushState pushState = " + pushState);
    }

    public void onToken(Context context, String token) {
        YLog.i(YLPushManager.TAG, "onToken token = " + token);
       
        YLPushManager.getInstance().setToken(token, OnPushReceiverListener.SERVICE.HuaWei);
    }
    public void onEvent(Context context, int event, Bundle extras) {
        // extras must be non-null, because it is read before the event code is checked.
        YLog.i(YLPushManager.TAG, "HMS onEvent msg = " + extras.getString(BOUND_KEY.pushMsgKey));
        if (NOTIFICATION_OPENED == event) {// 当通知栏通知 被点击后回调
            // Title and description are sent as null; only the pushMsg string is forwarded.
            YLPushManager.getInstance().onNotificationClick(OnPushReceiverListener.SERVICE.HuaWei, null,null,extras.getString(BOUND_KEY.pushMsgKey));
        } else if (NOTIFICATION_CLICK_BTN == event) {// 当通知栏的扩展按钮被点击后回调

        }
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
        String pushMsg = "";
        if (msg != null) {
            // new String(byte[]) decodes the bytes with the platform default charset.
            pushMsg = new String(msg);
        }
        YLog.i(YLPushManager.TAG, "HMS onPushMsg msg = " + pushMsg+",token="+token);
        //解析数据并处理后续业务
        String content = "";
        // For {"content":"hi"}, "hi" is forwarded. Invalid JSON or a missing "content" key is
        // caught, and "" is forwarded instead.
        try {
            JSONObject o = new JSONObject(pushMsg);
            content = o.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YLPushManager.getInstance().onMessageReceiver(OnPushReceiverListener.SERVICE.HuaWei,null,null,content);
    }
}
