package cn.com.evberia.intelligencepartybuilding.utils;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.UserBean;

/**
 * 当前登录用户
 * The signed-in user is the UserBean that log-in (or the splash auto log-in) decoded from the
 * server's reply and put in MyApp.userBean; getInstance() hands it back, so callers read the
 * user's fields (name, dept, isIfCustom(), getCustomIsBaseParty(), msspId, caSwitch, ...) from
 * it. It is null before log-in and after clear().
 */
public class UserUtils {

    public static UserBean getInstance() {
        return MyApp.userBean;
    }

    /**
     * 退出登录时清除用户信息: forgets the user and the session values taken from it
     * (user id, department id, token).
     */
    public static void clear() {
        MyApp.userBean = null;
        MyApp.user_id = 0;
        MyApp.dep_id = 0;
        MyApp.access_token = "";
    }
}
