// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a plain stand-in that lets the app's code run; there is no sign-in service, every call reports "not available".
package cn.org.bjca.signet.component.core.bean.results;

import java.util.HashMap;
import java.util.Map;

/**
 * The users whose certificates are on this device, by msspId.
 */
public class UserListResult extends SignetResult {

    private final Map<String, String> userListMap = new HashMap<>();

    public Map<String, String> getUserListMap() {
        return userListMap;
    }
}
