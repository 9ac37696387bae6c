// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a small working replacement written from this app's callers, on android.webkit.
package com.github.lzyzsd.jsbridge;

/**
 * Java side handler of a page message; answer through function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
