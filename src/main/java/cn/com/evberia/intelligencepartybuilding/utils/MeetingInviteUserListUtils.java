/*
 * Exposes one shared, mutable list of strings, created when the nested holder is first touched.
 */
package cn.com.evberia.intelligencepartybuilding.utils;

import java.util.ArrayList;
import java.util.List;

public class MeetingInviteUserListUtils {

    public static  List<String> getInstance() {
        // Apart from this fallback, every call hands back the identical list, so clearing it
        // affects all users.
        if (MeetingInviteUserListUtilsHoler.INSTANCE==null){
            return new ArrayList<>();
        }
        return MeetingInviteUserListUtilsHoler.INSTANCE;
    }

    private static class MeetingInviteUserListUtilsHoler{
        private static List<String> INSTANCE = new ArrayList<>();
    }
}
