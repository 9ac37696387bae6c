package cn.com.evberia.intelligencepartybuilding.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.ui.activity.GpsActivity;

/**
 * 高德地图导航
 */
public class AMapUtil {

    /** 高德地图包名 */
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";

    /**
     * Route from the start point (empty lat/lon: "my location") to the destination, by car.
     * With the AMap app installed the route opens there (amapuri://route/plan); otherwise
     * GpsActivity shows AMap's web navigation to the destination. Empty destination coordinates
     * only show a toast.
     */
    public static void route(Context context, String sLat, String sLon, String dLat, String dLon, String dName) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(dLat) || TextUtils.isEmpty(dLon)) {
            MyToastUtils.showToast(context, "暂无位置信息");
            return;
        }
        if (IntentAppUtils.checkPackInfo(context, AMAP_PACKAGE)) {
            StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=")
                    .append(Uri.encode(context.getPackageName()));
            // The start point is sent only when both of its coordinates are present.
            if (!TextUtils.isEmpty(sLat) && !TextUtils.isEmpty(sLon)) {
                uri.append("&slat=").append(sLat).append("&slon=").append(sLon).append("&sname=").append(Uri.encode("起点"));
            }
            // Coordinates go in as given. Only the package name and the place names are
            // URI-encoded.
            uri.append("&dlat=").append(dLat)
                    .append("&dlon=").append(dLon)
                    .append("&dname=").append(Uri.encode(TextUtils.isEmpty(dName) ? "终点" : dName))
                    .append("&dev=0&t=0");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
            intent.setPackage(AMAP_PACKAGE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(context, GpsActivity.class);
        // GpsActivity gets only the destination. The start point and the name are not passed.
        intent.putExtra("Latitude", dLat);
        intent.putExtra("Longitude", dLon);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
