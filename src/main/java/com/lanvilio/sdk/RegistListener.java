/*
 * Abstract callback with empty default methods that receive H.323, cloud and SIP registration
 * results, each as an int.
 */
package com.lanvilio.sdk;

public abstract class RegistListener {

    /**
     * 上报H.323注册状态
     */
    public void onH323Regist(int result) {

    }

    /**
     * 上报cloud注册状态
     */
    public void onCloudRegist(int result) {
    }

    /**
     * 上报sip注册状态
     */
    public void onSipRegist(int result) {
    }
}
