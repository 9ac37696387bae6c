/*
 * Subscribes once to the platform's call-state changes and passes them on to registered listeners.
 * Off-hook calls onOffHook and idle calls onIdle; other states, such as ringing, are ignored. The
 * single instance is created on first access, which TalkManager.initCfg posts to the main thread.
 */
package com.lanvilio.callscreen;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lanvilio.common.AppWrapper;

import java.util.ArrayList;
import java.util.List;

public class TelephoneManager {
    private static TelephoneManager mInstance;

    private static final String TAG = "TelephoneManager";
    private TelephonyManager mTelephonyManager;
    private List<PhoneStateChangeListener> mPhoneStateChangeLsnrs = new ArrayList<>();

    public interface PhoneStateChangeListener {
        void onOffHook();
        void onIdle();
    }

    public static synchronized TelephoneManager getInstance() {
        if (mInstance == null) {
            mInstance = new TelephoneManager();
        }

        return mInstance;
    }

    private TelephoneManager() {
        mTelephonyManager = (TelephonyManager) AppWrapper.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // Field initialisers run before the constructor body, so mPhoneStateListener already
        // exists when it is registered here.
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                for (PhoneStateChangeListener lsnr : mPhoneStateChangeLsnrs) {
                    lsnr.onOffHook();
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                for (PhoneStateChangeListener lsnr : mPhoneStateChangeLsnrs) {
                    lsnr.onIdle();
                }
            }
        }
    };


    public synchronized void registerPhoneStateChangerListner(PhoneStateChangeListener listener) {
        // Uses equals, so adding the same listener twice keeps one entry and it is notified once
        // per state change.
        if (!mPhoneStateChangeLsnrs.contains(listener)) {
            mPhoneStateChangeLsnrs.add(listener);
        }
    }

    public synchronized void unregisterPhoneStateChangerListner(PhoneStateChangeListener listener) {
        // Removing a listener that was never registered has no effect.
        mPhoneStateChangeLsnrs.remove(listener);
    }

}
