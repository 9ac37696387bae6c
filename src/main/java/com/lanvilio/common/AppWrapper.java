/*
 * Process-wide singleton holding the Application, so static helpers can reach resources and
 * strings without an Activity Context. getInstance() must run before getApp, getResources or
 * getString, because they dereference mInstance directly; init(app) supplies the Application they
 * read. It also posts Runnables to the main thread and hands out an OutInterface that falls back
 * to a default instance when none was set.
 */
package com.lanvilio.common;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;

import com.lanvilio.common.listener.OutInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 上层app单例，只能保存Applicaion全局变量,不能放activity静态Context引用
 */
public class AppWrapper {
    private static AppWrapper mInstance;
    private Application mApp;
    private ReentrantLock mAppLsnrLock = new ReentrantLock();
    private List<OnAppListener> mLsnrs = new CopyOnWriteArrayList<>();
    public interface OnAppListener {
        void onAppCreate();
    }
    /**
     * Bound to the main Looper when the singleton is built, so postUiRun and postUiDelayRun always
     * run their Runnables on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private AppWrapper() {
    }

    public static synchronized AppWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new AppWrapper();
        }
        return mInstance;
    }


    public synchronized void init(Application app) {
        mApp = app;
    }

    public static Application getApp() {
        return mInstance.mApp;
    }

    public static Resources getResources(){
        return mInstance.mApp.getResources();
    }

    public static String getString(@StringRes int resId) {
        return mInstance.mApp.getString(resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        return mInstance.mApp.getString(resId, formatArgs);
    }

    public void registerAppListener(OnAppListener listener) {
        mAppLsnrLock.lock();
        // Adds the listener only if no equal one is present, so registering twice leaves a single
        // entry.
        if(!mLsnrs.contains(listener)) {
            mLsnrs.add(listener);
        }
        mAppLsnrLock.unlock();
    }

    public void unregisterAppListener(OnAppListener listener) {
        mAppLsnrLock.lock();
        mLsnrs.remove(listener);
        mAppLsnrLock.unlock();
    }

    public void postUiRun(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /**
     * delay is in milliseconds, as for Handler.postDelayed.
     */
    public void postUiDelayRun(Runnable runnable, long delay) {
        mMainHandler.postDelayed(runnable, delay);
    }

    private OutInterface mOutInterface;
    public OutInterface getOutInterface(){
       // The fallback is created lazily as an anonymous subclass with no overrides, so it behaves
       // as the type's own defaults; after setOutInterface(null) the next call builds a fresh one.
       if (mOutInterface==null) {
           mOutInterface = new OutInterface() {};
       }
       return mOutInterface;
    }
    public void setOutInterface(OutInterface outInterface){
        this.mOutInterface = outInterface;
    }
}
