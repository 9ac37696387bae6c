/*
 * Runs Job objects through AsyncTask on one of two executors. run executes on a pool thread, and
 * finish gets its result on the main thread unless the task was cancelled, in which case
 * Job.onCancelled is called instead. post uses a bounded shared pool, while postSingleJob uses a
 * single thread that runs jobs one at a time in order. destroy drops only the jobs still waiting
 * in the shared pool's queue.
 */
package com.lanvilio.utils;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.lanvilio.base.util.PerformanceTrack;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.PriorityThreadFactory;
import com.lanvilio.yealinkservice.BuildConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池.
 */
public class ThreadPool {
    /**
     * TAG.
     */
    private static final String TAG = "ThreadPool";
    /**
     * COMMON_KEEP_ALIVE_TIME.
     */
    private static final int COMMON_KEEP_ALIVE_TIME = 10;

    /**
     * mExecutor.
     */
    private static Executor mExecutor;
    /**
     * mSingleExecutor.
     */
    private static Executor mSingleExecutor;
    /**
     * mCommonJobQueue.
     */
    private static LinkedBlockingQueue<Runnable> mCommonJobQueue;

    static {
        int coreCount = Runtime.getRuntime().availableProcessors();
        // With 4 processors the pool keeps 5 core threads, can grow to 9 and queues up to 128
        // jobs.
        int CORE_POOL_SIZE = coreCount + 1;
        YLog.d(TAG, "CORE_POOL_SIZE = " + CORE_POOL_SIZE);

        // ThreadPoolExecutor fills the core threads first, then the queue, then adds threads up to
        // the maximum. With 4 processors the 138th concurrent job reaches this handler, which only
        // logs it, so neither its run nor its finish is ever called.
        RejectedExecutionHandler handler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // This handler is only given to the shared pool, whose factory is a
                // PriorityThreadFactory, so the cast holds.
                String excuteName = ((PriorityThreadFactory) executor.getThreadFactory()).getName();
                YLog.e(TAG, "rejectedExecution = " + r.toString() + ",Executor = " + excuteName);
            }
        };

        // 普通逻辑的线程池队列
        mCommonJobQueue = new LinkedBlockingQueue<Runnable>(128);

        // 普通逻辑的线程池
        mExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, coreCount * 2 + 1, COMMON_KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, mCommonJobQueue, new PriorityThreadFactory("Logic-Job", 10), handler);

        mSingleExecutor = Executors.newSingleThreadExecutor(new PriorityThreadFactory("Single-Job", -2));
    }

    /**
     * 构造函数.
     */
    private ThreadPool() {

    }

    /**
     * increments post single task which runs in single thread.
     *
     * @param work Job<Result>.
     * @return AsyncTask<Void, Integer, Result>
     */
    public static <Result> AsyncTask<Void, Integer, Result> postSingleJob(@NonNull Job<Result> work) {
        return post(work, mSingleExecutor);
    }

    /**
     * increments post task.
     *
     * @param work Job<Result>.
     * @return AsyncTask<Void, Integer, Result>
     */
    public static <Result> AsyncTask<Void, Integer, Result> post(@NonNull Job<Result> work) {
        return post(work, mExecutor);
    }

    /**
     * increments post task.
     *
     * @param work Job<Result>.
     * @param executor Executor.
     * @return AsyncTask<Void, Integer, Result>
     */
    public static <Result> AsyncTask<Void, Integer, Result> post(@NonNull final Job<Result> work, Executor executor) {
        YLog.i(TAG, "job post : " + work.toString());
        AsyncTask<Void, Integer, Result> task = new AsyncTask<Void, Integer, Result>() {
            // Captured when the task is built, so the tracking key name_tick is the same in
            // doInBackground and onPostExecute.
            private long currentTick = System.currentTimeMillis();

            @Override
            protected Result doInBackground(Void... params) {
                PerformanceTrack.startTrack(work.toString() + "_" + currentTick);
                // A task cancelled before it starts returns null without calling run.
                if (isCancelled()) {
                    YLog.i(TAG, work.toString() + " doInBackground ---logic task had cancel !" + work.hashCode());
                    return null;
                }
                return work.run();
            }

            @Override
            protected void onPostExecute(final Result result) {
                PerformanceTrack.endTrack(work.toString() + "_" + currentTick);
                if (!isCancelled()) {
                    YLog.i(TAG, work.toString() + " finish");
                    work.finish(result);
                } else {
                    YLog.i(TAG, work.toString() + currentTick + " task cancel ");
                }
            }

            @Override
            protected void onCancelled() {
                work.onCancelled();
            }
        };
        task.executeOnExecutor(executor);
        if (BuildConfig.DEBUG) {
            // Reports the shared queue's size even when the job went to the single-thread
            // executor.
            YLog.i(TAG, "CommonJobQueue Size " + mCommonJobQueue.size());
        }
        return task;
    }

    /**
     * destroy.
     */
    public static void destroy() {
        // Running jobs and the single-thread executor's queue are left untouched.
        mCommonJobQueue.clear();
    }
}
