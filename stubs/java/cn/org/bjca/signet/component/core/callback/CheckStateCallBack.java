// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a plain stand-in that lets the app's code run; there is no sign-in service, every call reports "not available".
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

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
}
