package com.lanvilio.base.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RegularTaskUtil {
    private static final String TAG = "RegularTaskUtil";
    private Handler mHandler;
    private Runnable mRunnable;
    private long mLastRuntime = 0;
    private long REGULAR_TIME = 1000;


    /**
     * @param regularTime 定时时间
     * @param handler     用于延迟执行任务的Handler
     * @param runnable    excuteTask 最终执行的任务
     */
    public RegularTaskUtil(long regularTime, Handler handler, Runnable runnable) {
        super();
        REGULAR_TIME = regularTime;
        mHandler = handler;
        mRunnable = runnable;
    }

    /**
     * This constructor uses a Handler on the main Looper, so a call made within REGULAR_TIME of
     * the last run is retried on the main thread.
     */
    public RegularTaskUtil(long regularTime, Runnable runnable) {
        super();
        REGULAR_TIME = regularTime;
        mHandler = new Handler(Looper.getMainLooper());
        mRunnable = runnable;
    }

    public RegularTaskUtil(Runnable runnable) {
        // new Handler() binds to the calling thread's Looper, so this constructor must run on a
        // thread that has one.
        this(1000, new Handler(), runnable);
    }

    private Runnable mLoadDataTask = new Runnable() {

        @Override
        public void run() {
            excuteTask();
        }
    };

    /**
     * Throttles calls: the first run after at least REGULAR_TIME ms since the last run goes
     * through at once, and an earlier call replaces any pending retry with one REGULAR_TIME ms
     * later. Example: with 1000 ms, calls at 0 and 300 run at 0 and then retry at 1300.
     */
    public void excuteTask() {
        long now = System.currentTimeMillis();
        long t = now - mLastRuntime;
        if (t < REGULAR_TIME) {
            mHandler.removeCallbacks(mLoadDataTask);
            mHandler.postDelayed(mLoadDataTask, REGULAR_TIME);
        } else {
            mLastRuntime = now;
            if (mRunnable != null) {
                Log.i(TAG, "excuteTask Run");
                mRunnable.run();
            }
        }
    }

}
