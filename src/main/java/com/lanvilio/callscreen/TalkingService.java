/*
 * Started service that keeps the floating talking panel alive while a call runs. onCreate
 * registers a listener with CallManager and builds the panel. When a call fails or finishes, the
 * listener posts talk event 25 with the reason and sub-reason and sends MSG_TALK_END.
 * handleMessage then waits TIME_OUT and calls stop(), which removes the panel and stops the
 * service; onDestroy unregisters the listener and removes the panel again.
 */
package com.lanvilio.callscreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.view.FloatTalkingPanel;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.data.CallSession;

/**
 *
 * 负责跨应用时的通话窗口显示
 */
public class TalkingService extends Service implements Handler.Callback, FloatTalkingPanel.IContext {
    private static final String TAG = "TalkingService";
    private static final int MSG_TALK_END = 200;
    /**
     * Delay in milliseconds between a call ending and the service stopping. A call that ends at
     * time t keeps the panel until about t+500 ms.
     */
    private static final int TIME_OUT = 500;
    private Handler mHandler;
    private CallManager mCallManager;
    private FloatTalkingPanel mTalkingPanel;

    public TalkingService() {
    }
    /**
     * If the service is already running, startService only triggers onStartCommand again; onCreate
     * does not run a second time.
     */
    public static void start(Context context){
        YLog.i(TAG,"start");
        Intent intent = new Intent(context, TalkingService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startService(intent);
    }

    public static void stop(Context context){
        YLog.i(TAG,"stop");
        Intent intent = new Intent(context, TalkingService.class);

        context.stopService(intent);
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YLog.i(TAG,"onCreate");
        // Built in onCreate on the main thread, so MSG_TALK_END and the delayed stop both run on
        // the main looper.
        mHandler = new Handler(this);
        mCallManager = CallManager.getInstance();
        mCallManager.registerCallListener(mCallListener);
        mTalkingPanel = new FloatTalkingPanel(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YLog.i(TAG,"onStartCommand");
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YLog.i(TAG,"onDestroy");
        // Stops end-of-call events from reaching a service that is being torn down.
        mCallManager.unregisterCallListener(mCallListener);
        mTalkingPanel.destory();
    }

    private CallManager.CallAdapter mCallListener = new CallManager.CallAdapter() {

        @Override
        public void onCallFailed(CallSession session, int reason, int subReason) {
            // Only the failure path resets the shared UI state, so the next call starts with
            // default toggles; a normal finish keeps them.
            UiCache.release();
            Bundle bundle = new Bundle();
            // The host receives the reason under key_1 and the sub-reason under key_2, the same
            // layout for failure and finish.
            bundle.putInt("key_1", reason);
            bundle.putInt("key_2", subReason);
            TalkManager.getInstance().postTalkEvent(25, bundle);
            mHandler.sendEmptyMessage(MSG_TALK_END);
        }

        @Override
        public void onCallFinished(CallSession session, int reason, int subReason) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_1", reason);
            bundle.putInt("key_2", subReason);
            TalkManager.getInstance().postTalkEvent(25, bundle);
            mHandler.sendEmptyMessage(MSG_TALK_END);
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the base Handler see the message too; the delay lets the panel stay
        // briefly before it is removed.
        if(msg.what == MSG_TALK_END) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            }, TIME_OUT);
        }
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this);
    }

    /**
     * Called both by the delayed end-of-call runnable and through the panel's IContext. It removes
     * the panel first, then asks the system to stop this service, which leads to onDestroy.
     */
    @Override
    public void stop() {
        mTalkingPanel.destory();
        stop(this);
    }
}
