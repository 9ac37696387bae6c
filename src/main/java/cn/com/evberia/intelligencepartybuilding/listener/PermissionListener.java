/*
 * Callback contract for a permission request, with one call for granting and one that receives the
 * denied permissions as strings.
 */
package cn.com.evberia.intelligencepartybuilding.listener;

import java.util.List;

public interface PermissionListener {
    void onGranted();
    void onDenied(List<String> deniedPermission);
}
