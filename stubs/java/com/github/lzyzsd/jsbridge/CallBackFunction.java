// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a small working replacement written from this app's callers, on android.webkit.
package com.github.lzyzsd.jsbridge;

/**
 * Answer channel of one bridge message.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
