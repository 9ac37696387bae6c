// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a small working replacement written from this app's callers, on android.webkit.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a message bridge to its page. The page calls
 * window.WebViewJavascriptBridge.callHandler(name, data, callback) to reach the BridgeHandler
 * registered here under name (send(data, callback) reaches the default handler); Java calls the
 * page's handlers with callHandler / send. Messages are JSON objects
 * {handlerName, data, callbackId} or {responseId, responseData}; the page posts them through the
 * "JsBridgeNative" interface, Java hands them to the page with evaluateJavascript.
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";
    private static final String JS_INTERFACE = "JsBridgeNative";

    // the page side: keeps the page's handlers and the callbacks that wait for Java's answers
    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var bridgeNative=window." + JS_INTERFACE + ",handlers={},waiting={},seq=0,fallback=null;"
            + "function post(m,cb){if(cb){var id='page_'+(++seq);waiting[id]=cb;m.callbackId=id;}bridgeNative.send(JSON.stringify(m));}"
            + "function receive(text){var m=JSON.parse(text);"
            + "if(m.responseId){var w=waiting[m.responseId];delete waiting[m.responseId];if(w){w(m.responseData);}return;}"
            + "var reply=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:fallback;if(h){h(m.data,reply);}}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){fallback=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
            + "send:function(d,cb){post({data:d},cb);},"
            + "_handleMessageFromNative:receive};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    // messages for the page, kept until its bridge script is in place
    private List<String> startupMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Handler for the page's callHandler(name, ...); null removes it. */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(name, handler);
        } else {
            messageHandlers.remove(name);
        }
    }

    /** Handler for the page's send(data, ...). */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** The registered handlers by name (read only): a test hands one the JSON a page would send. */
    public Map<String, BridgeHandler> getMessageHandlers() {
        return Collections.unmodifiableMap(messageHandlers);
    }

    /** Calls the page's handler handlerName with data; the page's answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            if (!TextUtils.isEmpty(handlerName)) {
                message.put("handlerName", handlerName);
            }
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                String id = "java_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(id, callBack);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queue(message.toString());
    }

    /** Sends data to the page's default handler. */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction callBack) {
        callHandler(null, data, callBack);
    }

    /**
     * Handles one message from the page (on the main thread): an answer to callHandler, or a call
     * of a registered handler (of the default handler when it names none).
     */
    public void dispatchMessage(String messageJson) {
        JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            Log.w(TAG, "not a bridge message: " + messageJson);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (!TextUtils.isEmpty(responseId)) {
            CallBackFunction waiting = responseCallbacks.remove(responseId);
            if (waiting != null) {
                waiting.onCallBack(asString(message.opt("responseData")));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (TextUtils.isEmpty(callbackId)) {
                    return; // the page wants no answer
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                queue(response.toString());
            }
        };
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? defaultHandler : messageHandlers.get(handlerName);
        if (handler != null) {
            handler.handler(asString(message.opt("data")), reply);
        } else {
            Log.w(TAG, "no handler for " + handlerName);
        }
    }

    /** A page finished loading: put the bridge in it and send what waited. */
    void onPageLoaded() {
        // The bridge script is built in here; the library loads its WebViewJavascriptBridge.js
        // from assets.
        evaluateJavascript(BRIDGE_SCRIPT, null);
        List<String> pending = startupMessages;
        startupMessages = null;
        if (pending != null) {
            for (String message : pending) {
                toPage(message);
            }
        }
    }

    private void queue(String message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            toPage(message);
        }
    }

    private void toPage(String message) {
        final String script = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    private static String asString(Object value) {
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    @Override
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        messageHandlers.clear();
        responseCallbacks.clear();
        super.destroy();
    }

    // reached by the page as window.JsBridgeNative, on a JavaScript thread
    private class NativeSide {
        @JavascriptInterface
        public void send(final String messageJson) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(messageJson);
                }
            });
        }
    }
}
