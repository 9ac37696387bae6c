// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a plain stand-in that lets the app's code run; there is no sign-in service, every call reports "not available".
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.LoginResult;

/**
 * QR-code login with msspId's key.
 */
public abstract class LoginCallBack extends SignetCallBack {

    protected final String msspId;

    public LoginCallBack(Context context, String msspId) {
        super(context);
        this.msspId = msspId;
    }

    public abstract void onLoginResult(LoginResult result);

    @Override
    public void onNotAvailable(String errCode, String errMsg) {
        LoginResult result = new LoginResult();
        result.setErrCode(errCode);
        result.setErrMsg(errMsg);
        onLoginResult(result);
    }
}
