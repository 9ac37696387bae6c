// Stand-in for the XYLink SDK (com.ainemo): a plain stand-in that lets the app's code run; there is no XYLink service, logins and calls report failure.
package com.ainemo.sdk.otf;

/**
 * What a login returns.
 */
public class LoginResponseData {

    private long userId;
    private String displayName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
