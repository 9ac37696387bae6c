/*
 * Translates favourite-type names to integer codes and back, and turns the same codes into company
 * node-type names.
 */
package com.lanvilio.vcm.logic.util;

import com.lanvilio.common.CloudManager;

public class ModelUtil {

    private static final String TAG = "ModelUtil";

    public ModelUtil() {
    }

    public static int convertFavoriteType(String key) {
        // Because the literal comes first in each equals call, a null key yields -1 like any
        // unknown name. FNT_STAFF gives 2 when CloudManager reports isUsingYmsAccount and 1
        // otherwise, so this result depends on the account state.
        return "FNT_GROUP".equals(key) ? 7 : ("FNT_STAFF".equals(key) ? (CloudManager.getInstance().isUsingYmsAccount() ? 2 : 1) : ("FNT_DEVICE".equals(key) ? 4 : ("FNT_VMR".equals(key) ? 3 : ("FNT_THIRDPARTY".equals(key) ? 5 : ("FNT_EXTERNAL_CONTACTS".equals(key) ? 6 : -1)))));
    }

    public static String revertFavoriteType(int key) {
        // Both 1 and 2 map back to FNT_STAFF, so "FNT_STAFF" round-trips whatever the account
        // state. -1 and any other unlisted code give "FNT_UNKNOW".
        switch (key) {
            case 1:
            case 2:
                return "FNT_STAFF";
            case 3:
                return "FNT_VMR";
            case 4:
                return "FNT_DEVICE";
            case 5:
                return "FNT_THIRDPARTY";
            case 6:
                return "FNT_EXTERNAL_CONTACTS";
            case 7:
                return "FNT_GROUP";
            default:
                return "FNT_UNKNOW";
        }
    }

    public static String revertCompanyNodeType(int nodeType) {
        // Codes 1 to 5 name the same kinds as in the favourite mapping, but 6 is CC_NODE_TERMINAL,
        // 7 is CC_NODE_DEPARTMENT and 8 is CC_NODE_ALL. So the 7 that convertFavoriteType returns
        // for FNT_GROUP comes out here as CC_NODE_DEPARTMENT.
        switch (nodeType) {
            case 1:
            case 2:
                return "CC_NODE_STAFF";
            case 3:
                return "CC_NODE_VMR";
            case 4:
                return "CC_NODE_DEVICE";
            case 5:
                return "CC_NODE_THIRDPARTY";
            case 6:
                return "CC_NODE_TERMINAL";
            case 7:
                return "CC_NODE_DEPARTMENT";
            case 8:
                return "CC_NODE_ALL";
            default:
                return "CC_NODE_NONE";
        }
    }
}
