package cn.com.evberia.intelligencepartybuilding.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * WebViewClient for {@link X5WebView}: puts the JS bridge in each finished page, keeps web links
 * inside the view and hands other schemes (tel:, mailto:, ...) to the system.
 */
public class MyX5WebViewClient extends WebViewClient {
    private X5WebView mWebView;
    private Context mContext;

    public MyX5WebViewClient(WebView webView, Context context) {
        // Other WebView types are accepted; onPageFinished then uses the view it is given.
        if (webView instanceof X5WebView) {
            mWebView = (X5WebView) webView;
        }
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Lower-cased only for the scheme test; the original url is what gets launched.
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")
                || lower.startsWith("javascript:") || lower.startsWith("about:")) {
            // 网页链接在当前 WebView 中打开
            return false;
        }
        // 其他协议交给系统处理
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(mContext instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returns true even when no app handles the url, so the WebView never tries to load it.
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        X5WebView target = mWebView != null ? mWebView
                : (webView instanceof X5WebView ? (X5WebView) webView : null);
        if (target != null) {
            // Runs after every finished page, so each new page gets the bridge.
            target.onPageLoaded();
        }
    }
}
