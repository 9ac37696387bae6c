/*
 * Shares a single mutable list of strings across the process through a lazily loaded holder class.
 */
package cn.com.evberia.intelligencepartybuilding.utils;

import java.util.ArrayList;
import java.util.List;

public class MeetingInviteBoxListUtils {

    public static  List<String> getInstance() {
        // When the check fails, the new list is not shared, so anything added to it is lost.
        if (MeetingInviteBoxListUtilsHoler.INSTANCE==null){
            return new ArrayList<>();
        }
        return MeetingInviteBoxListUtilsHoler.INSTANCE;
    }

    private static class MeetingInviteBoxListUtilsHoler{
        private static List<String> INSTANCE = new ArrayList<>();
    }
}
