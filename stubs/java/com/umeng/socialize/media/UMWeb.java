// Stand-in for UMeng share (com.umeng.socialize): a plain stand-in that lets the app's code run; nothing goes over the network, share() reports to the listener only.
package com.umeng.socialize.media;

/**
 * A web page to share.
 */
public class UMWeb extends BaseMediaObject {

    /**
     * The url is dropped here; UMeng's UMWeb keeps it.
     */
    public UMWeb(String url) {
    }
}
