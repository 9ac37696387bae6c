// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a plain stand-in that lets the app's code run; there is no sign-in service, every call reports "not available".
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.FindBackUserResult;
import cn.org.bjca.signet.component.core.enums.FindBackType;

/**
 * Downloads / activates the user's certificate.
 */
public abstract class FindBackUserCallBack extends SignetCallBack {

    protected final FindBackType type;

    public FindBackUserCallBack(Context context, FindBackType type) {
        super(context);
        this.type = type;
    }

    public abstract void onFindBackResult(FindBackUserResult result);

    @Override
    public void onNotAvailable(String errCode, String errMsg) {
        FindBackUserResult result = new FindBackUserResult();
        result.setErrCode(errCode);
        result.setErrMsg(errMsg);
        onFindBackResult(result);
    }
}
