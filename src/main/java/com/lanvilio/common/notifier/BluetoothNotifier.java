package com.lanvilio.common.notifier;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.lanvilio.base.util.YLog;
import com.lanvilio.common.AppWrapper;

import java.util.ArrayList;

/**
 * Singleton that tells listeners about the Bluetooth headset connection, with the
 * BluetoothAdapter.STATE_* values (STATE_CONNECTED, STATE_DISCONNECTED, STATE_TURNING_OFF, ...).
 * It listens to the system broadcasts only while it has listeners.
 */
public class BluetoothNotifier {
    private static final String TAG = BluetoothNotifier.class.getSimpleName();
    private static BluetoothNotifier sInstance;
    /**
     * Each listener is held once, and the list is guarded by this object's lock.
     */
    private ArrayList<BluetoothListener> mLsnrs = new ArrayList<BluetoothListener>();
    private int mState = BluetoothAdapter.STATE_DISCONNECTED;
    /**
     * SystemClock.elapsedRealtime() of the last connection, 0 before any.
     */
    private long mPluggedTick;
    /**
     * True only while mReceiver is registered with the application context.
     */
    private boolean mReceiverRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // BluetoothProfile's STATE_* values equal BluetoothAdapter's STATE_DISCONNECTED to
                // STATE_DISCONNECTING, so they go into mState unchanged. A missing extra counts as
                // disconnected.
                updateState(intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED));
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra counts as STATE_OFF, so it also reports the headset as lost.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                // Switching the adapter off drops the headset too.
                if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
                    // Turning off and off both reach listeners as STATE_TURNING_OFF; this receiver
                    // never passes STATE_OFF on.
                    updateState(BluetoothAdapter.STATE_TURNING_OFF);
                }
            }
        }
    };

    public static synchronized BluetoothNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new BluetoothNotifier();
        }
        return sInstance;
    }

    public synchronized void registerListener(BluetoothListener lsnr) {
        if (!mLsnrs.contains(lsnr)) {
            mLsnrs.add(lsnr);
        }
        // With no application yet, the listener is kept but no receiver is registered; the next
        // registerListener call tries again.
        if (!mReceiverRegistered && AppWrapper.getApp() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            AppWrapper.getApp().registerReceiver(mReceiver, filter);
            mReceiverRegistered = true;
        }
        YLog.i(TAG, "registerListener size " + mLsnrs.size());
    }

    public synchronized void unregisterListener(BluetoothListener lsnr) {
        mLsnrs.remove(lsnr);
        if (mLsnrs.isEmpty() && mReceiverRegistered) {
            // Thrown when the receiver is not registered with that context; the flag is cleared
            // either way.
            try {
                AppWrapper.getApp().unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                YLog.e(TAG, "unregisterReceiver " + e.getLocalizedMessage());
            }
            mReceiverRegistered = false;
        }
        YLog.i(TAG, "unregisterListener size " + mLsnrs.size());
    }

    public int getState() {
        return mState;
    }

    public boolean isConnected() {
        return mState == BluetoothAdapter.STATE_CONNECTED;
    }

    public long getPluggedTick() {
        return mPluggedTick;
    }

    /**
     * Every reported state reaches the listeners; they drop repeats themselves.
     */
    public synchronized void updateState(int state) {
        YLog.i(TAG, "updateState " + state);
        // Only a change into connected moves the tick, so repeated CONNECTED reports keep the
        // first one.
        if (state == BluetoothAdapter.STATE_CONNECTED && mState != BluetoothAdapter.STATE_CONNECTED) {
            mPluggedTick = SystemClock.elapsedRealtime();
        }
        mState = state;
        // Copied so a listener may unregister itself from its callback. Callbacks run under this
        // object's lock.
        for (BluetoothListener listener : new ArrayList<>(mLsnrs)) {
            listener.onBluetoothStateChanged(state);
        }
    }

    public interface BluetoothListener {
        void onBluetoothStateChanged(int state);
    }
}
