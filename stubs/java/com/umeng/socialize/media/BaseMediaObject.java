// Stand-in for UMeng share (com.umeng.socialize): a plain stand-in that lets the app's code run; nothing goes over the network, share() reports to the listener only.
package com.umeng.socialize.media;

/**
 * What is shared: a title, a description and a thumbnail.
 */
public abstract class BaseMediaObject {

    /**
     * Empty bodies here; UMeng keeps the title, description and thumbnail, this drops them.
     */
    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
