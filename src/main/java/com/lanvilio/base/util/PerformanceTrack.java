/*
 * Measures how long labelled operations take and how fast tagged loops run, keeping all state in
 * static maps shared by the whole process. A key's timing runs from startTrack to one of the
 * endTrack variants, which log the elapsed milliseconds and feed trackMaxDelay so dumpMaxDelayList
 * can later print each key's worst time. tractFrameRate counts calls per tag and logs frames per
 * second roughly every two seconds.
 */
package com.lanvilio.base.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class PerformanceTrack {
    private static final String TAG = "PerformanceTrack";
    private static final boolean DEBUG = true;

    /**
     * Start times by key; an end call for a key that was never started is ignored, and starting
     * the same key twice restarts its timer.
     */
    private static HashMap<String, Long> mMap = new HashMap<String, Long>();
    private static HashMap<String, FrameRate> mFrameRates = new HashMap<String, FrameRate>();
    private static HashMap<String, MaxDelay> mMaxDelayMap = new HashMap<String, MaxDelay>();

    public synchronized static void startTrack(String key) {
        if (DEBUG) {
            mMap.put(key, System.currentTimeMillis());
        }
    }

    public synchronized static void endTrack(String key) {
        if (DEBUG) {
            if (mMap.containsKey(key)) {
                long startTime = mMap.get(key);
                long delay = System.currentTimeMillis() - startTime;
                YLog.i(TAG, key + " " + delay);
                // The key is removed so that a second end call without a new start logs nothing.
                mMap.remove(key);
                trackMaxDelay(key, delay);
            }
        }
    }

    public static void endTrackWithWarning(String key) {
        // Uses a 500 ms threshold; a 500 ms delay still logs as info, because the test is strictly
        // greater.
        endTrackWithWarning(key, 500);
    }

    public synchronized static void endTrackWithWarning(String key, int warningMs) {
        if (DEBUG) {
            if (mMap.containsKey(key)) {
                long startTime = mMap.get(key);
                long delay = System.currentTimeMillis() - startTime;
                if (delay > warningMs) {
                    YLog.e(TAG, "detect performance bug:" + key + " " + delay);
                } else {
                    YLog.i(TAG, key + " " + delay);
                }
                mMap.remove(key);
                trackMaxDelay(key, delay);
            }
        }
    }

    private static void trackMaxDelay(String key, long delay) {
        // Caps memory: the check runs before adding, so the map can reach 51 keys, after which no
        // key is added or updated, not even one already stored.
        if (mMaxDelayMap.size() > 50) return;
        MaxDelay maxDelay = mMaxDelayMap.get(key);
        if (maxDelay == null) {
            maxDelay = new MaxDelay();
            maxDelay.tag = key;
            maxDelay.delay = delay;
            mMaxDelayMap.put(key, maxDelay);
        }
        // Keeps the largest delay per key, e.g. 120 then 80 then 300 leaves 300.
        if (delay > maxDelay.delay) {
            maxDelay.delay = delay;
        }
    }


    public static void dumpMaxDelayList() {
        if (DEBUG) {
            YLog.i(TAG, "dumpMaxDelayList:");
            ArrayList<PerformanceTrack.MaxDelay> list = new ArrayList<PerformanceTrack.MaxDelay>(mMaxDelayMap.values());
            // Sorts longest delay first.
            Collections.sort(list, new Comparator<MaxDelay>() {
                @Override
                public int compare(MaxDelay o1, MaxDelay o2) {
                    if (o2.delay > o1.delay) return 1;
                    else if (o2.delay < o1.delay) return -1;
                    else return 0;
                }
            });
            for (PerformanceTrack.MaxDelay maxDelay : list) {
                YLog.i(TAG, "maxDelay " + maxDelay.tag + ": " + maxDelay.delay);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // frame rate
    public static void tractFrameRate(String tag) {
        FrameRate frameRate;
        if (mFrameRates.containsKey(tag)) {
            frameRate = mFrameRates.get(tag);
        } else {
            frameRate = new FrameRate();
            frameRate.reset();
            mFrameRates.put(tag, frameRate);
        }
        frameRate.frames++;

        // The window starts when the tag is first seen, e.g. 90 calls over 2500 ms log 1000 * 90 /
        // 2500 = 36 frames per second.
        long duration = System.currentTimeMillis() - frameRate.startTime;
        if (duration > 2000) {
            YLog.i(TAG, tag + " frames per second:" + 1000f * frameRate.frames / duration);
            // Dropping the entry makes the next call open a fresh window with its count starting
            // again.
            mFrameRates.remove(tag);
        }
    }

    private static class FrameRate {
        long startTime;
        int frames;

        public void reset() {
            startTime = System.currentTimeMillis();
            frames = 0;
        }
    }

    private static class MaxDelay {
        String tag;
        long delay;
    }
}
