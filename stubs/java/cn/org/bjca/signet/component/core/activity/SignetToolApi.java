// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a plain stand-in that lets the app's code run; there is no sign-in service, every call reports "not available".
package cn.org.bjca.signet.component.core.activity;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.SignetResult;
import cn.org.bjca.signet.component.core.bean.results.UserListResult;

/**
 * Local queries of the signet SDK.
 */
public class SignetToolApi {

    /** The users with a certificate on this device: none here. */
    public static UserListResult getUserList(Context context) {
        UserListResult result = new UserListResult();
        result.setErrCode(SignetResult.SUCCESS);
        return result;
    }
}
