/*
 * Hosts a JS-bridge WebView page, taking the page address from the fragment's "URL" argument, and
 * turns messages from that page into native screens. initData reads the URL, sets up the view with
 * JavaScript on, DOM storage on and no caching, and records a notch flag. loadData then appends
 * that flag and the current user id to the address. initListener registers the "uploadMsgToApp"
 * handler, which parses each JSON message. A touch-interception message is applied at once; any
 * other message passes a one-second throttle and, for the four known types, opens an activity.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.JS1Bean;
import cn.com.evberia.intelligencepartybuilding.ui.activity.H5VideoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.utils.DisplayUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import io.dcloud.H5B1841EE.R;

public class VedioFragment extends BaseFragment {

    BridgeWebView webView;
    /**
     * Filled from the arguments in initData, and must be set before loadData builds the address.
     */
    String URL = "";
    /**
     * Set to 1 on a notch screen and 0 otherwise; sent as isBang.
     */
    int value = 0;
    /**
     * Time in ms of the last message accepted by the one-second throttle.
     */
    long mLastClickTime = 0;

    @Override
    protected void loadData() {
        // The query is appended straight after the string UrlUtils returns. With value 1, for
        // example, the tail is isBang=1&sUserId= followed by the user id.
        webView.loadUrl(UrlUtils.getCommonInstance(URL) + "isBang=" + value + "&sUserId=" + MyApp.user_id);
    }

    @Override
    public void initView(View view) {
        webView = (BridgeWebView) view.findViewById(R.id.micro_webviewl);
    }

    @Override
    public void initData() {
        // The arguments must be present and carry "URL".
        URL = getArguments().getString("URL");
        final WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new MyWebViewClient(webView));
        webSettings.setJavaScriptEnabled(true);  //启用Js交互
        webSettings.setDomStorageEnabled(true);  //启用DOM存储
        // No caching, together with clearCache and clearHistory below, makes each load fetch the
        // page fresh with no back history.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不启用缓存
        webSettings.setUseWideViewPort(true);
        if (DisplayUtils.hasNotchScreen(mActivity)) {
            value = 1;
        } else {
            value = 0;
        }
        webView.clearCache(true);
        webView.clearHistory();
    }

    @Override
    public void initListener() {
        webView.registerHandler("uploadMsgToApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Empty payloads are ignored, and any parse or handling exception is caught
                    // and printed. The callback is never invoked, so the page gets no reply.
                    if (!TextUtils.isEmpty(data)) {
                        JS1Bean message = JSON.parseObject(data, JS1Bean.class);
                        // Touch-interception messages skip the throttle, so the page can claim
                        // gestures from parent views at any time.
                        if (TextUtils.equals(message.getType(), "InterceptTouchEvent")){
                            webView.requestDisallowInterceptTouchEvent(message.isRequest());
                        } else {
                            long currentTime = System.currentTimeMillis();
                            // A message arriving within 1000 ms of the last accepted one is
                            // dropped. Messages at 0 and 600 ms open one screen; a third at 1200
                            // ms is accepted. The time is recorded even when the message type
                            // matches no branch.
                            if (currentTime - mLastClickTime > 1000) {
                                mLastClickTime = currentTime;
                                if (TextUtils.equals(message.getType(), "url")) {
                                    String url = message.getUrl();
                                    Intent intent = new Intent(mActivity, WebViewH5Activity.class);
                                    intent.putExtra("URL", url);
                                    // With an empty title, a fixed fallback title is used and
                                    // VISIBLE is false; otherwise the page's title is used and
                                    // VISIBLE is true.
                                    if (TextUtils.isEmpty(message.getTitle())) {
                                        intent.putExtra("VISIBLE", false);
                                        intent.putExtra("TITLE", "三晋先锋");
                                    } else {
                                        intent.putExtra("TITLE", message.getTitle());
                                        intent.putExtra("VISIBLE", true);
                                    }
                                    startActivityForResult(intent, 1000);
                                } else if (TextUtils.equals(message.getType(), "url_w")) {
                                    String url = message.getUrl();
                                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                                    intent.putExtra("URL", url);
                                    intent.putExtra("TYPEID", message.getTypeId());
                                    intent.putExtra("TITLE", message.getTitle());
                                    startActivity(intent);
                                } else if (TextUtils.equals(message.getType(), "sdxf")) {
                                    Intent intent = new Intent(mActivity, NewsListActivity.class);
                                    // This type always opens the same list address; only the title
                                    // comes from the message.
                                    intent.putExtra("URL", "http://203.0.113.10:8184/app/study/list_article/107");
                                    intent.putExtra("TITLE", message.getTitle());
                                    startActivity(intent);
                                } else if (TextUtils.equals(message.getType(), "url_ycjy_video")) {
                                    Intent intent = new Intent(mActivity, H5VideoActivity.class);
                                    // The raw JSON string is forwarded unparsed for the video
                                    // screen to read.
                                    intent.putExtra("DATA", data);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        // No presenter is created; this screen makes no server calls through a presenter.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_vedio;
    }

    private class MyWebViewClient extends BridgeWebViewClient {

        MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Until the first page finishes loading, the WebView keeps the visibility the layout
            // gives it.
            super.onPageFinished(view, url);
            webView.setVisibility(View.VISIBLE);
        }

    }
}
