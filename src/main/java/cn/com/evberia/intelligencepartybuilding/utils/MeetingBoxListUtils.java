/*
 * Keeps one process-wide list of strings in a nested holder class, loaded on first access.
 */
package cn.com.evberia.intelligencepartybuilding.utils;

import java.util.ArrayList;
import java.util.List;

public class MeetingBoxListUtils {

    public static  List<String> getInstance() {
        // The holder list is returned by reference, so every caller sees and changes the same
        // contents.
        if (MeetingBoxListUtilsHoler.INSTANCE==null){
            return new ArrayList<>();
        }
        return MeetingBoxListUtilsHoler.INSTANCE;
    }

    private static class MeetingBoxListUtilsHoler{
        private static List<String> INSTANCE = new ArrayList<>();
    }
}
