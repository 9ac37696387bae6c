/*
 * Creates threads named from a fixed prefix plus a per-factory counter, and each thread sets its
 * own process-level scheduling priority when it starts, before it runs the given task.
 */
package com.lanvilio.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {
    private static final String TAG = "PriorityThreadFactory";
    private AtomicInteger mNumber = new AtomicInteger();
    private final String mName;
    private final int mPriority;

    public PriorityThreadFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }

    public String getName() {
        return mName;
    }

    @Override
    public Thread newThread(Runnable r) {
        String threadName = mName + "-" + mNumber.getAndIncrement();
        return new Thread(r, threadName) {
            @Override
            public void run() {
                // Priority is set inside run, so it applies to the new thread itself rather than
                // to the caller of newThread.
                android.os.Process.setThreadPriority(mPriority);
                super.run();
            }
        };
    }
}
