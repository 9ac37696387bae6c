// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a plain stand-in that lets the app's code run; there is no sign-in service, every call reports "not available".
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

/**
 * Base of the calls given to SignetCoreApi.useCoreFunc; each kind reports its own result.
 */
public abstract class SignetCallBack {

    protected final Context context;

    protected SignetCallBack(Context context) {
        this.context = context;
    }

    /** Reports that the service is not available. */
    public abstract void onNotAvailable(String errCode, String errMsg);
}
