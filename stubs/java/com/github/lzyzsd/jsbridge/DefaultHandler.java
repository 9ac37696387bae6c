// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a small working replacement written from this app's callers, on android.webkit.
package com.github.lzyzsd.jsbridge;

/**
 * Handler for messages sent without a handler name: it only acknowledges them.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler: received");
        }
    }
}
