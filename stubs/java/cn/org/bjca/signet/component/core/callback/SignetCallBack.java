// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a plain stand-in that lets the app's code run; there is no sign-in service, key-state checks and signing answer plainly (usable, signed), every other call reports "not available".
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.SignetResult;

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

    /** The stand-in's answer to this call: "not available" unless the kind answers plainly. */
    public void answer() {
        onNotAvailable(SignetResult.NOT_AVAILABLE, SignetResult.NOT_AVAILABLE_MSG);
    }
}
