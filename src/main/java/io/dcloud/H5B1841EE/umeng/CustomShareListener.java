/*
 * Share callback that keeps the given object only through a weak reference, so a pending share
 * does not keep it from being collected; the start, error and cancel callbacks do nothing.
 */
package io.dcloud.H5B1841EE.umeng;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

/**
 * 这里创建了一个基类的分享回调
 */
public class CustomShareListener<T> implements UMShareListener {

    // 将传值对象的引用置为弱引用
    private WeakReference<T> mActivity;

    public CustomShareListener(T activity) {
        mActivity = new WeakReference<T>(activity);

    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        //分享开始的回调
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Compares the enum constant's name string rather than the constant itself.
        if (platform.name().equals("WEIXIN_FAVORITE")) {

        } else {

        }

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }


}
