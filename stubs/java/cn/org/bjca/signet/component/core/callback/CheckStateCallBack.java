// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a plain stand-in that lets the app's code run; there is no sign-in service, key-state checks and signing answer plainly (usable, signed), every other call reports "not available".
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.SignetResult;
import cn.org.bjca.signet.component.core.bean.results.UserStateResult;

/**
 * Asks the state of msspId's key.
 */
public abstract class CheckStateCallBack extends SignetCallBack {

    protected final String msspId;

    public CheckStateCallBack(Context context, String msspId) {
        super(context);
        this.msspId = msspId;
    }

    public abstract void onCheckKeyStateResult(UserStateResult result);

    @Override
    public void onNotAvailable(String errCode, String errMsg) {
        UserStateResult result = new UserStateResult();
        result.setErrCode(errCode);
        result.setErrMsg(errMsg);
        result.setUserStateCode("-1");
        onCheckKeyStateResult(result);
    }

    /** Plain answer: a key asked for by its msspId is usable ("0"); no msspId, no key ("-1"). */
    @Override
    public void answer() {
        UserStateResult result = new UserStateResult();
        boolean known = msspId != null && !msspId.isEmpty();
        result.setErrCode(known ? SignetResult.SUCCESS : SignetResult.NOT_AVAILABLE);
        result.setUserStateCode(known ? "0" : "-1");
        onCheckKeyStateResult(result);
    }
}
