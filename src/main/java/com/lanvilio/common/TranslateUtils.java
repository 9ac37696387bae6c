/*
 * Turns contact tree node names and ids into localised strings from app resources. Ids are reduced
 * to a base key by cutting off a ".root." or ".node." suffix. The base key, or the raw name, is
 * then looked up in two static maps of string resource ids, and if nothing matches, the given name
 * is returned unchanged.
 */
package com.lanvilio.common;

import android.text.TextUtils;

import com.lanvilio.logic.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslateUtils {

    /**
     * Maps base keys of top-level organisation nodes to string resources; two different keys share
     * the same string.
     */
    public static final HashMap<String, Integer> ORG_NODE_MAP = new HashMap<>();
    public static final HashMap<String, Integer> NODE_NAME_MAP = new HashMap<>();

    static {
        ORG_NODE_MAP.put("phone.book.device", R.string.yllg_org_vcs);
        ORG_NODE_MAP.put("phone.book.vmr", R.string.yllg_org_vmr);
        ORG_NODE_MAP.put("phone.book.staff", R.string.yllg_org_contacts);
        ORG_NODE_MAP.put("phone.book.thirdparty", R.string.yllg_org_third);
        ORG_NODE_MAP.put("phone.book.externalcontacts", R.string.yllg_org_third);
        ORG_NODE_MAP.put("phone.book.servicenumber", R.string.yllg_service);
        ORG_NODE_MAP.put("phone.book.favoritecontacts", R.string.yllg_favorite_contact);
        ORG_NODE_MAP.put("phone.book.federation", R.string.yllg_favorite_federation);

        NODE_NAME_MAP.put("phone.book.yealinksupport", R.string.yllg_technical_support_hotline);
        NODE_NAME_MAP.put("phone.book.yealinkvmr", R.string.yllg_cloud_experience_lobby);
        NODE_NAME_MAP.put("技术支持热线", R.string.yllg_technical_support_hotline);
        NODE_NAME_MAP.put("云视讯体验大厅", R.string.yllg_cloud_experience_lobby);
    }

    /**
     * 联系人一级节点名称 中英文处理
     */
    public static String translateRootOrgName(String name, String parentId) {
        // The node's own name is tried first; the parent id is tried only if the name yields no
        // resource. Example: name "phone.book.staff.root.x" reduces to "phone.book.staff" and
        // returns that resource's string.
        String id = getOrgKey(name);

        if (!TextUtils.isEmpty(id)) {
            Integer value = ORG_NODE_MAP.get(id);

            // A resource id of 0 is treated as if there were no entry.
            if (value != null && value != 0) {
                name = AppWrapper.getApp().getResources().getString(value);
                return name;
            }
        }

        id = getOrgKey(parentId);
        if (!TextUtils.isEmpty(id)) {
            Integer value = ORG_NODE_MAP.get(id);

            if (value != null && value != 0) {
                name = AppWrapper.getApp().getResources().getString(value);
                return name;
            }
        }
        return name;
    }

    /**
     * 联系人节点名称 中英文处理
     */
    public static String translateNodeName(String name, String keyId) {
        if (!TextUtils.isEmpty(name)) {
            // The raw name is tried as a map key first, so a name that already equals a key or one
            // of the listed display names is translated directly.
            Integer value = NODE_NAME_MAP.get(name);

            if (value != null && value != 0) {
                name = AppWrapper.getApp().getResources().getString(value);
                return name;
            }
        }

        String id = getNodeKey(name);

        if (!TextUtils.isEmpty(id)) {
            Integer value = NODE_NAME_MAP.get(id);

            if (value != null && value != 0) {
                name = AppWrapper.getApp().getResources().getString(value);
                return name;
            }
        }

        // Last fallback uses keyId; if that fails too, the original name is returned.
        id = getNodeKey(keyId);
        if (!TextUtils.isEmpty(id)) {
            Integer value = NODE_NAME_MAP.get(id);

            if (value != null && value != 0) {
                name = AppWrapper.getApp().getResources().getString(value);
            }
        }
        return name;
    }

    /**
     * 获取id拼.root.的部分
     */
    public static String getOrgKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        // The dots in the pattern are unescaped and match any character. find locates the leftmost
        // "root" with one character on each side followed by non-space characters to the end, and
        // replaceAll removes it, so "phone.book.device.root.42" gives "phone.book.device". With no
        // match the result is empty, and callers skip the lookup.
        Pattern pattern = Pattern.compile(".root." + "\\S+$");
        Matcher matcher = pattern.matcher(key);
        if (matcher.find()) {
            key = matcher.replaceAll("");
        } else {
            key = "";
        }

        return key;
    }

    /**
     * 获取id拼.node.的部分
     */
    public static String getNodeKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        // Works like getOrgKey but with "node": "phone.book.staff.node.7" gives
        // "phone.book.staff".
        Pattern pattern = Pattern.compile(".node." + "\\S+$");
        Matcher matcher = pattern.matcher(key);
        if (matcher.find()) {
            key = matcher.replaceAll("");
        } else {
            key = "";
        }

        return key;
    }
}
