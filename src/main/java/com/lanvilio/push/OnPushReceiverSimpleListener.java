/*
 * Implements every listener callback with an empty body, so a subclass only overrides the
 * callbacks it needs.
 */
package com.lanvilio.push;

public class OnPushReceiverSimpleListener implements OnPushReceiverListener {
    @Override
    public void onToken(SERVICE service,String token) {

    }

    @Override
    public void onMessageReceiver(SERVICE service,String title, String description, String content) {

    }

    @Override
    public void onNotificationClick(SERVICE service,String title, String description, String content) {

    }
}
