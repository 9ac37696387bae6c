package cn.com.evberia.intelligencepartybuilding.update;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;

import org.json.JSONObject;

/**
 * 启动后的版本更新检查: 有新版本时弹出更新框 (forceUpdate 为 1 时强制更新), 没有新版本时不提示
 */
public class CheckAppUtil {

    //版本检查接口, deviceType 1: Android
    public static final String CHECK_URL = RetrofitFactory.BASE_URL + "apkVersion/check?deviceType=1";

    private CheckAppUtil() {
    }

    public static void Cheack(Activity activity) {
        // No update check runs for a missing or finishing activity, which could no longer show the
        // dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any failure while building or starting the check is only printed. The app goes on
        // without an update prompt.
        try {
            UpdateAppManager updateAppManager = new UpdateAppManager
                    .Builder()
                    .setActivity(activity)
                    .setUpdateUrl(CHECK_URL)
                    .handleException(new ExceptionHandler() {
                        @Override
                        public void onException(Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .setHttpManager(new UpdateAppHttpUtil())
                    .showIgnoreVersion()
                    .build();
            updateAppManager.checkNewApp(new UpdateCallback() {
                @Override
                protected UpdateAppBean parseJson(String json) {
                    return parse(json);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析 {code:0, data:{isUpdate, newVersion, apkUrl, updateDescription, forceUpdate}}; code 非 0 时视为无更新
     */
    static UpdateAppBean parse(String json) {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        // Starts as "No", so malformed JSON, a nonzero code or a missing data object all mean no
        // update.
        updateAppBean.setUpdate("No");
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString turns a number into text, so both 0 and "0" count as success. The same
            // holds for "1" in isUpdate and forceUpdate.
            if (TextUtils.equals(jsonObject.optString("code"), "0")) {
                JSONObject data = jsonObject.getJSONObject("data");
                updateAppBean
                        .setUpdate(TextUtils.equals(data.optString("isUpdate"), "1") ? "Yes" : "No")
                        .setNewVersion(data.optString("newVersion"))
                        .setApkFileUrl(data.optString("apkUrl"))
                        .setUpdateLog(data.optString("updateDescription"))
                        .setConstraint(TextUtils.equals(data.optString("forceUpdate"), "1"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateAppBean;
    }
}
