/*
 * Treats a null list and an empty list alike, returning true for either.
 */
package cn.com.evberia.intelligencepartybuilding.utils;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list) {
        if (list == null) {
            return true;
        }
        if (list.isEmpty()) {
            return true;
        }
        return false;
    }
}
