// Stand-in for UMeng share (com.umeng.socialize): a plain stand-in that lets the app's code run; nothing goes over the network, share() reports to the listener only.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * An image to share: a local file or an image address.
 */
public class UMImage extends BaseMediaObject {

    /**
     * Arguments are dropped here; UMeng's UMImage keeps the image.
     */
    public UMImage(Context context, File file) {
    }

    public UMImage(Context context, String url) {
    }
}
