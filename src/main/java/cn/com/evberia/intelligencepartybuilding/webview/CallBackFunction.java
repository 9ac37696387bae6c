package cn.com.evberia.intelligencepartybuilding.webview;

/**
 * Sends an answer back across the JS bridge of {@link X5WebView}.
 */
public interface CallBackFunction {

    /**
     * The page drops its callback after the first answer, so later calls are ignored.
     */
    void onCallBack(String data);
}
