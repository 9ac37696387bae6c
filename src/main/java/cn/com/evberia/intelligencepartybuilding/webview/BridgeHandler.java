package cn.com.evberia.intelligencepartybuilding.webview;

/**
 * Receives one message that a page sent through the JS bridge of {@link X5WebView}.
 */
public interface BridgeHandler {

    /**
     * @param data     what the page sent (a JSON object arrives as its JSON text)
     * @param function answers the page's callback; may be called at most once
     */
    void handler(String data, CallBackFunction function);
}
