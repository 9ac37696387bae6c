package com.lanvilio.common.notifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.SystemClock;

import com.lanvilio.base.util.YLog;
import com.lanvilio.common.AppWrapper;

import java.util.ArrayList;

/**
 * Singleton that tells listeners when a wired headset is plugged in or out. It listens to the
 * system's headset broadcast only while it has listeners.
 */
public class HeadsetNotifier {
    private static final String TAG = HeadsetNotifier.class.getSimpleName();
    private static HeadsetNotifier sInstance;
    /**
     * Each listener is held once, and the list is guarded by this object's lock.
     */
    private ArrayList<HeadsetListener> mLsnrs = new ArrayList<HeadsetListener>();
    private boolean mPlugged;
    /**
     * SystemClock.elapsedRealtime() of the last plug-in, 0 before any; compared with the Bluetooth
     * tick to pick the newest headset.
     */
    private long mPluggedTick;
    private boolean mReceiverRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // "state" is 1 when plugged and 0 when unplugged; a missing extra counts as
                // unplugged.
                updateState(intent.getIntExtra("state", 0) == 1);
            }
        }
    };

    public static synchronized HeadsetNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new HeadsetNotifier();
        }
        return sInstance;
    }

    public synchronized void registerListener(HeadsetListener lsnr) {
        if (!mLsnrs.contains(lsnr)) {
            mLsnrs.add(lsnr);
        }
        // With no application yet, the listener is kept but hears nothing; the next
        // registerListener call tries to register again.
        if (!mReceiverRegistered && AppWrapper.getApp() != null) {
            // The sticky broadcast, if any, gives the current state at once.
            AppWrapper.getApp().registerReceiver(mReceiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
            mReceiverRegistered = true;
        }
        YLog.i(TAG, "registerListener size " + mLsnrs.size());
    }

    public synchronized void unregisterListener(HeadsetListener lsnr) {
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

    public boolean isPlugged() {
        return mPlugged;
    }

    public long getPluggedTick() {
        return mPluggedTick;
    }

    /**
     * Listeners hear only a change of the plugged state.
     */
    public synchronized void updateState(boolean plugged) {
        YLog.i(TAG, "updateState plugged " + plugged);
        // Every plug-in report moves the tick, a repeated one too, unlike the Bluetooth tick.
        if (plugged) {
            mPluggedTick = SystemClock.elapsedRealtime();
        }
        // Repeats stop here, only after the tick has been refreshed.
        if (mPlugged == plugged) {
            return;
        }
        mPlugged = plugged;
        // Copied so a listener may unregister itself from its callback. Callbacks run under this
        // object's lock.
        for (HeadsetListener listener : new ArrayList<>(mLsnrs)) {
            listener.onHeadsetChanged(plugged);
        }
    }

    public interface HeadsetListener {
        void onHeadsetChanged(boolean plugged);
    }
}
