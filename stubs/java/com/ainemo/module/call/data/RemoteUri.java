// Stand-in for the XYLink SDK (com.ainemo): a plain stand-in that lets the app's code run; there is no XYLink service, logins and calls report failure.
package com.ainemo.module.call.data;

/**
 * Address of a call participant.
 */
public class RemoteUri {

    /** "id@deviceType", e.g. "1024@SOFT". */
    public static String generateUri(String id, String deviceType) {
        return id + "@" + deviceType;
    }
}
