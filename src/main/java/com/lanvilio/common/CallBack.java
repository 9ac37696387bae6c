/*
 * Base for asynchronous result callbacks: subclasses must implement onSuccess, while onFailure by
 * default only logs the error.
 */
package com.lanvilio.common;

import com.lanvilio.base.util.YLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 回调基类，基类带Result,ErrorMsg。
 * 请带上Result和ErrorMsg，方便回调，
 * 当不关心ErrorMsg时，用Object即可 如：CallBack<Boolean,Object>
 * @param <Result>
 * @param <ErrorMsg>
 */
public abstract class CallBack<Result, ErrorMsg> {

    private static final String TAG = "LogicCallBack";
    private Releasable mReleasable;

    public Releasable getReleasable() {
        return mReleasable;
    }

    public CallBack(Releasable releasable){
        mReleasable = releasable;
    }

    /**
     * Each callback built this way gets its own flag; passing one shared Releasable to several
     * callbacks lets a single setRelease(true) mark them all.
     */
    public CallBack(){
        mReleasable = new Releasable();
    }

    public abstract void onSuccess(Result result);

    public void onFailure(ErrorMsg msg){
        // String.valueOf logs a null message as "null" instead of throwing.
        YLog.e(TAG, String.valueOf(msg));

    }


    public static class Releasable {
        private AtomicBoolean mIsRelease = new AtomicBoolean(false);

        public boolean isRelease() {
            return mIsRelease.get();
        }

        public void setRelease(boolean isRelease) {
            this.mIsRelease.set(isRelease);
        }
    }
}
