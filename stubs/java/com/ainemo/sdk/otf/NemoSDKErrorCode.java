// Stand-in for the XYLink SDK (com.ainemo): a plain stand-in that lets the app's code run; there is no XYLink service, logins and calls report failure.
package com.ainemo.sdk.otf;

/**
 * Error codes the SDK reports.
 */
public enum NemoSDKErrorCode {

    WRONG_PASSWORD(4001),
    SERVICE_UNAVAILABLE(9999);

    private final int code;

    NemoSDKErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
