// Stand-in for UMeng share (com.umeng.socialize): a plain stand-in that lets the app's code run; nothing goes over the network, share() reports to the listener only.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Per-app share API. No client app hands results back here, so onActivityResult and release have
 * nothing to do.
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Empty here; UMeng passes these results on to the platform's handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
