/*
 * Provides a single process-wide list of strings held in a nested class and created on first use.
 */
package cn.com.evberia.intelligencepartybuilding.utils;

import java.util.ArrayList;
import java.util.List;

public class MeetingUserListUtils {

    public static  List<String> getInstance() {
        if (MeetingUserListUtilsHoler.INSTANCE==null){
            return new ArrayList<>();
        }
        // Callers get the shared list itself, not a copy, so changes persist between calls.
        return MeetingUserListUtilsHoler.INSTANCE;
    }

    private static class MeetingUserListUtilsHoler{
        private static List<String> INSTANCE = new ArrayList<>();
    }

}
