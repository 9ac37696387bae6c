/*
 * Process-wide singleton that tracks the last reported battery level and tells registered
 * listeners only when the low-battery flag flips. Callers push levels through updateBatteryLevel.
 * Listeners run on the caller's thread while the notifier's lock is held.
 */
package com.lanvilio.common.notifier;

import com.lanvilio.base.util.YLog;

import java.util.ArrayList;

public class BatteryNotifier {
    private static final String TAG = BatteryNotifier.class.getSimpleName();
    private ArrayList<BatteryListener> mLsnrs = new ArrayList<BatteryListener>();
    private boolean mFirstTime = true;
    private static BatteryNotifier sInstance;
    private int mBatteryLevel;
    private boolean mBatteryLow;
    /**
     * Levels strictly below 10 count as low: 9 is low, 10 is not.
     */
    private static final int BATTERY_LOW_LEVEL = 10;

    public static synchronized BatteryNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new BatteryNotifier();
        }
        return sInstance;
    }

    public synchronized void registerListener(BatteryListener lsnr) {
        if (!mLsnrs.contains(lsnr)) {
            mLsnrs.add(lsnr);
        }
        YLog.i(TAG, "registerListener size " + mLsnrs.size());
    }

    public synchronized void unregisterListener(BatteryListener lsnr) {
        mLsnrs.remove(lsnr);
        YLog.i(TAG, "unregisterListener size " + mLsnrs.size());
    }

    public boolean isBatteryLow() {
        return mBatteryLow;
    }

    public synchronized void updateBatteryLevel(int level) {
        YLog.i(TAG, "updateBatteryLevel " + level);
        // The first call always records the level and recomputes the flag. Because mBatteryLow
        // starts false, a first level of 5 notifies true and a first level of 50 notifies nothing;
        // the check below then sees no change.
        if (mFirstTime) {
            mFirstTime = false;
            mBatteryLevel = level;
            updateBatteryLowState();
        }
        if (mBatteryLevel != level) {
            mBatteryLevel = level;
            updateBatteryLowState();
        }
    }

    private void updateBatteryLowState() {
        boolean batteryLow = mBatteryLow;
        mBatteryLow = mBatteryLevel < BATTERY_LOW_LEVEL;
        if (batteryLow != mBatteryLow) {
            for (BatteryListener listener : mLsnrs) {
                listener.onBatteryChanged(mBatteryLow);
            }
        }
    }

    public interface BatteryListener {
        void onBatteryChanged(boolean lowBattery);
    }
}
