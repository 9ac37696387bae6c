package com.lanvilio.push;

/**
 * Callbacks for tokens, messages and notification clicks from a push service.
 */
public interface OnPushReceiverListener {
    /**
     * Push channels that can deliver tokens and messages.
     */
    enum SERVICE{
        HuaWei,
        XiaoMi
    }

    /**
     * 接收到 token
     * @param service
     * @param token
     */
    void onToken(SERVICE service, String token);

    /**
     * 接收到消息
     * @param title
     * @param description
     * @param content
     */
    void onMessageReceiver(SERVICE service,String title,String description,String content);

    /**
     * 用户点击了通知
     * @param title
     * @param description
     * @param content
     */
    void onNotificationClick(SERVICE service,String title, String description, String content);



}
