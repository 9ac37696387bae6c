// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a plain stand-in that lets the app's code run; there is no sign-in service, key-state checks and signing answer plainly (usable, signed), every other call reports "not available".
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.bean.results.SignetResult;

/**
 * Signs a sign job (signJobId) with msspId's key.
 */
public abstract class SignDataCallBack extends SignetCallBack {

    protected final String msspId;
    protected final String signJobId;

    public SignDataCallBack(Context context, String msspId, String signJobId) {
        super(context);
        this.msspId = msspId;
        this.signJobId = signJobId;
    }

    public abstract void onSignDataResult(SignDataResult result);

    @Override
    public void onNotAvailable(String errCode, String errMsg) {
        SignDataResult result = new SignDataResult();
        result.setErrCode(errCode);
        result.setErrMsg(errMsg);
        onSignDataResult(result);
    }

    /** Plain answer: the sign job is signed and its id given back; no job, nothing signed. */
    @Override
    public void answer() {
        SignDataResult result = new SignDataResult();
        boolean job = signJobId != null && !signJobId.isEmpty() && msspId != null && !msspId.isEmpty();
        result.setErrCode(job ? SignetResult.SUCCESS : SignetResult.NOT_AVAILABLE);
        result.setErrMsg(job ? "" : "无签名任务");
        result.setSignDataJobId(job ? signJobId : null);
        onSignDataResult(result);
    }
}
