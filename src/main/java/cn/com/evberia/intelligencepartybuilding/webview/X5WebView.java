package cn.com.evberia.intelligencepartybuilding.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tencent X5 WebView with a JS bridge.
 * <p>
 * Pages use {@code WebViewJavascriptBridge.callHandler(name, data, callback)} to reach a Java
 * {@link BridgeHandler} registered with {@link #registerHandler}, and
 * {@code WebViewJavascriptBridge.registerHandler(name, fn)} for calls from Java
 * ({@link #callHandler}). The script is injected by {@link MyX5WebViewClient} when a page finishes
 * loading; messages travel as JSON objects {handlerName, data, callbackId, responseId,
 * responseData} through the {@value #JS_INTERFACE_NAME} JavaScript interface.
 */
public class X5WebView extends WebView {
    private static final String TAG = "X5WebView";
    static final String JS_INTERFACE_NAME = "X5JsBridge";

    private static final String KEY_HANDLER_NAME = "handlerName";
    private static final String KEY_DATA = "data";
    private static final String KEY_CALLBACK_ID = "callbackId";
    private static final String KEY_RESPONSE_ID = "responseId";
    private static final String KEY_RESPONSE_DATA = "responseData";

    /**
     * The page side of the bridge: keeps page handlers and callbacks, posts messages to Java.
     */
    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1,nativeBridge=window." + JS_INTERFACE_NAME + ";"
            + "function post(msg,cb){if(cb){var id='js_cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;msg.callbackId=id;}"
            + "nativeBridge.send(JSON.stringify(msg));}"
            + "function fromNative(json){var m=typeof json==='string'?JSON.parse(json):json;"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var respond=function(){};if(m.callbackId){var cid=m.callbackId;respond=function(d){post({responseId:cid,responseData:d});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:bridge._messageHandler;if(h){h(m.data,respond);}}"
            + "var bridge={init:function(h){bridge._messageHandler=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
            + "send:function(d,cb){post({data:d},cb);},"
            + "_handleMessageFromNative:fromNative};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=bridge;document.dispatchEvent(e);"
            + "})();";

    /**
     * The page's calls reach these maps only on the main thread, because JsInterface posts them
     * there.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler;
    /** Messages to the page queued until the bridge script is in place. */
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public X5WebView(Context context) {
        super(context);
        init(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // The name must match window.X5JsBridge, which BRIDGE_JS reads as nativeBridge.
        addJavascriptInterface(new JsInterface(), JS_INTERFACE_NAME);
        // 默认的 client 负责注入桥接脚本，页面自己设置的 client 应继承 MyX5WebViewClient
        setWebViewClient(new MyX5WebViewClient(this, context));
    }

    /**
     * Handler for messages the page sends under {@code name}.
     */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            // A null handler unregisters the name.
            messageHandlers.put(name, handler);
        } else {
            messageHandlers.remove(name);
        }
    }

    /**
     * Handler for messages sent without a handler name (WebViewJavascriptBridge.send).
     */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Calls the page handler registered under {@code handlerName}; its answer comes to
     * {@code callBack}.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            // With no name, the page hands the message to the handler it passed to init.
            if (!TextUtils.isEmpty(handlerName)) {
                message.put(KEY_HANDLER_NAME, handlerName);
            }
            if (data != null) {
                message.put(KEY_DATA, data);
            }
            if (callBack != null) {
                // The id joins a counter and the time, for example "java_cb_3_" plus the
                // milliseconds. It is removed only when the page answers, so unanswered ids stay
                // until destroy.
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put(KEY_CALLBACK_ID, callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queueMessage(message);
    }

    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction callBack) {
        callHandler(null, data, callBack);
    }

    /**
     * Handles one message that the page sent: either an answer to {@link #callHandler} or a call
     * of a registered handler. Runs on the main thread.
     *
     * @param messageJson {"handlerName":..,"data":..,"callbackId":..} or {"responseId":..,"responseData":..}
     */
    public void dispatchMessage(String messageJson) {
        JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            Log.e(TAG, "bad bridge message: " + messageJson);
            return;
        }
        // Answers are recognised by responseId and never reach a handler.
        String responseId = message.optString(KEY_RESPONSE_ID, null);
        if (!TextUtils.isEmpty(responseId)) {
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                // Missing or JSON null becomes null; objects and arrays arrive as their JSON text.
                function.onCallBack(valueAsString(message.opt(KEY_RESPONSE_DATA)));
            }
            return;
        }
        final String callbackId = message.optString(KEY_CALLBACK_ID, null);
        CallBackFunction responseFunction;
        // Only a message with a callbackId gets a responder that writes back to the page.
        // Otherwise answers are dropped.
        if (!TextUtils.isEmpty(callbackId)) {
            responseFunction = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put(KEY_RESPONSE_ID, callbackId);
                        response.put(KEY_RESPONSE_DATA, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    queueMessage(response);
                }
            };
        } else {
            responseFunction = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // 页面没有要求回调
                }
            };
        }
        String handlerName = message.optString(KEY_HANDLER_NAME, null);
        // An empty name goes to the default handler. For an unknown name the page gets no answer,
        // so its callback never fires.
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? defaultHandler : messageHandlers.get(handlerName);
        if (handler != null) {
            handler.handler(valueAsString(message.opt(KEY_DATA)), responseFunction);
        } else {
            Log.w(TAG, "no handler for " + handlerName);
        }
    }

    /**
     * Called when a page finished loading: puts the bridge script in the page and sends the
     * messages queued before it was there.
     */
    void onPageLoaded() {
        // The script is loaded first so that the queued messages, loaded after it in order, find
        // WebViewJavascriptBridge.
        loadUrl("javascript:" + BRIDGE_JS);
        List<JSONObject> pending = startupMessages;
        // Cleared before sending, so any message queued during the loop is sent straight away.
        startupMessages = null;
        if (pending != null) {
            for (JSONObject message : pending) {
                dispatchToPage(message);
            }
        }
    }

    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchToPage(message);
        }
    }

    private void dispatchToPage(final JSONObject message) {
        final String js = "javascript:WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");";
        // loadUrl is called on the main thread; callers on other threads are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(js);
                }
            });
        }
    }

    private static String valueAsString(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value.toString();
    }

    @Override
    public void destroy() {
        // Drops scripts already posted so none of them run on a destroyed view.
        mainHandler.removeCallbacksAndMessages(null);
        messageHandlers.clear();
        responseCallbacks.clear();
        super.destroy();
    }

    /**
     * Object the page reaches as window.X5JsBridge; calls come on a JS thread. Public so that the
     * web engine may call it by reflection.
     */
    public class JsInterface {
        @JavascriptInterface
        public void send(final String messageJson) {
            // JavaScript interface methods are called on a background thread, so dispatch moves to
            // the main thread where the maps and handlers are used.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(messageJson);
                }
            });
        }
    }
}
