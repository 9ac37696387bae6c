// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a plain stand-in that lets the app's code run; there is no sign-in service, every call reports "not available".
package cn.org.bjca.signet.component.core.bean.results;

/**
 * State of a user's key: userStateCode "0" means usable.
 */
public class UserStateResult extends SignetResult {

    private String userStateCode;

    public String getUserStateCode() {
        return userStateCode;
    }

    public void setUserStateCode(String userStateCode) {
        this.userStateCode = userStateCode;
    }
}
