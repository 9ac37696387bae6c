// Stand-in for the XYLink SDK (com.ainemo): a plain stand-in that lets the app's code run; there is no XYLink service, logins and calls report failure.
package com.ainemo.sdk.otf;

import java.util.List;

/**
 * The app's choice of which video sources show on screen (set with NemoSDK.setLayoutBuilder).
 * The stand-in only keeps it.
 */
public interface LayoutBuilder {
    /** The sources to show, picked from the ones the call offers. */
    List<VideoInfo> compute(List<VideoInfo> sources);
}
