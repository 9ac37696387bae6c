package com.lanvilio.utils;

/**
 * 逻辑工作单元.
 */
public abstract class Job<Result> {

    /** TAG.*/
    private String mTag;

    /**
     * Job构造函数.
     * @param tag 日志标签
     */
    public Job(String tag) {
        // The tag identifies the job in logs and performance tracking through toString.
        this.mTag = tag;
    }

    /**
     * 逻辑工作单元.
     * @return 执行返回结果
     */
    public abstract Result run();

    /**
     * finish执行异步通知主线程.
     * @param result 返回结果
     */
    public abstract void finish(Result result);

    /**
     * onCancelled.
     */
    public void onCancelled() {

    }

    /**
     * toString.
     * @return tag
     */
    @Override
    public String toString() {
        // ThreadPool uses this value as the job name in logs and tracking keys, so it should not
        // be null.
        return mTag;
    }
}
