/*
 * Requests a set of Android runtime permissions one at a time for a single Activity and calls the
 * listener once every permission in the set is granted. A public applyPermission call stores the
 * set and asks for the first missing permission; the Activity must forward its
 * onRequestPermissionsResult and onActivityResult calls here, and each of those re-checks the set
 * and asks for the next missing one. Denials lead to a dialog that either repeats the request or
 * sends the user to the app's settings page. Notification policy and overlay access are opened as
 * settings pages rather than runtime requests.
 */
package com.lanvilio.base.util;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.base.R;

import java.util.ArrayList;
import java.util.List;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    private static final boolean mIsOpen = true;

    /**
     * Shared by the overlay page and the app-details page, so onActivityResult handles a return
     * from either in the same way.
     */
    private static final int REQUEST_OPEN_APPLICATION_SETTINGS_CODE = 12345;

    private Activity mActivity;

    /**
     * The set of the current request, replaced by each public applyPermission call; results are
     * matched against it by requestCode, so codes should differ within one set.
     */
    private List<PermissionModel> mPermissionModels = new ArrayList<>();
    private OnApplyPermissionListener mOnApplyPermissionListener;

    /**
     * When true, returning from settings with any permission in the set still missing finishes the
     * Activity.
     */
    private boolean mFinishActivityIfApplyFail = true;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener onApplyPermissionListener) {
        mOnApplyPermissionListener = onApplyPermissionListener;
    }

    public void setFinishActivityIfApplyFail(boolean finishActivityIfApplyFail) {
        mFinishActivityIfApplyFail = finishActivityIfApplyFail;
    }

    /**
     * apply mPermissionModels
     */
    private void applyPermissions() {
        // Runs again after a dialog choice or a granted result, so it asks for only the first
        // missing permission; the rest follow one at a time as results come back.
        if (!mIsOpen) {
            return;
        }

        try {
            boolean noPermisson = false;
            for (PermissionModel permissionModel : mPermissionModels) {
                if (getGranted(permissionModel.permission, mActivity) != PERMISSION_GRANTED) {
                    noPermisson = true;
                    prvApplyPermission(permissionModel);
                    break;
                }
            }

            // The listener fires only when the loop found nothing missing.
            if (!noPermisson && null != mOnApplyPermissionListener) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
    }

    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();
    }

    public void applyPermission(List<PermissionModel> list) {
        if (!mIsOpen) {
            return;
        }

        // Below API 23 permissions are granted at install, so the listener is called at once and
        // the set is not stored.
        if (Build.VERSION.SDK_INT < 23) {
            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
            return;
        }

        // The previous set is discarded, so later results are checked against this list only.
        mPermissionModels.clear();
        mPermissionModels.addAll(list);
        boolean noPermission = false;
        // Only the first missing entry is requested, e.g. for [camera, audio] with camera granted
        // the audio dialog is shown and its result continues the flow.
        for (PermissionModel permissionModel : mPermissionModels) {
            if (getGranted(permissionModel.permission, mActivity) != PERMISSION_GRANTED) {
                noPermission = true;
                prvApplyPermission(permissionModel);
                break;
            }
        }

        if (!noPermission && mOnApplyPermissionListener != null) {
            mOnApplyPermissionListener.onAfterApplyAllPermission();
        }
    }

    /**
     * apply mPermissionModel
     * the notification policy access and the overlay window can't be requested at runtime, so their settings pages are opened instead
     *
     * @param permissionModel
     */
    public void prvApplyPermission(PermissionModel permissionModel) {
        if (!mIsOpen) {
            return;
        }

        if (android.Manifest.permission.ACCESS_NOTIFICATION_POLICY.equals(permissionModel.permission)) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            mActivity.startActivity(intent);
        } else if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permissionModel.permission)) {
            // Nor is drawing over other apps; its settings page is opened for a result, so
            // onActivityResult re-checks the whole set when the user returns.
            openApplicationSettings(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, REQUEST_OPEN_APPLICATION_SETTINGS_CODE);
        } else {
            // The model's own requestCode is passed so onRequestPermissionsResult can find this
            // model again.
            ActivityCompat.requestPermissions(mActivity, new String[]{permissionModel.permission}, permissionModel.requestCode);
        }
    }

    /**
     * apply mPermissionModel
     *
     * @param permissionModel
     */
    public void applyPermission(PermissionModel permissionModel) {
        if (!mIsOpen) {
            return;
        }

        if (Build.VERSION.SDK_INT < 23) {
            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
            return;
        }

        mPermissionModels.clear();
        mPermissionModels.add(permissionModel);
        // The set becomes this single model, so a later result re-checks only it.
        if (getGranted(permissionModel.permission, mActivity) != PERMISSION_GRANTED) {
            prvApplyPermission(permissionModel);
        } else {
            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
        }
    }

    /**
     * get application build version's target sdk version .
     * doesn't has 'int android.os.Build.VERSION.TARGET_SDK' ,so use system's application info getting it
     *
     * @param context your context
     * @return targetSdkCode, or 23 if the package can't be found
     */
    private static int getTargetSdkCode(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            // Flags of 0 ask for the basic package info, which is enough to read targetSdkVersion.
            applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            return applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falling back to 23 sends getGranted down its API 23 path.
            return 23;
        }
    }

    /**
     * uses context.getPackageManager().checkPermission() when the target sdk version >= 23,
     * otherwise PermissionChecker.checkSelfPermission().
     *
     * @param permission
     * @param ctx
     * @return PERMISSION_GRANTED or PERMISSION_DENIED
     */
    private int getGranted(String permission, Context ctx) {
        int targetSdkCode = getTargetSdkCode(ctx);
        // Starts at 0, which is PERMISSION_GRANTED, so the notification policy and overlay
        // branches report granted unless they find access missing, including on devices below API
        // 23.
        int granted = 0;
        if (targetSdkCode >= Build.VERSION_CODES.M) {
            if (android.Manifest.permission.ACCESS_NOTIFICATION_POLICY.equals(permission)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (!notificationManager.isNotificationPolicyAccessGranted())
                        granted = PERMISSION_DENIED;
                }
            } else if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                // Overlay drawing is also granted through settings, so it is read from Settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(ctx))
                    granted = PERMISSION_DENIED;
            } else {
                // Reads the permission state of this app's package from the package manager.
                granted = ctx.getPackageManager().checkPermission(permission, ctx.getPackageName());
            }
        } else {
            // Apps targeting below API 23 are checked through the support library's
            // PermissionChecker instead.
            granted = PermissionChecker.checkSelfPermission(ctx, permission);
        }
        return granted;
    }

    public boolean isGranted(String permission, Context ctx) {
        return getGranted(permission, ctx) == PERMISSION_GRANTED;
    }

    /**
     * If the request is cancelled, the result arrays are empty.
     */
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        if (!mIsOpen) {
            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
            return;
        }

        // A requestCode that matches no model in the set is ignored.
        for (PermissionModel permissionModel : mPermissionModels) {
            if (permissionModel.requestCode == requestCode) {
                // A cancelled request gives empty arrays, so it counts as a denial; only the first
                // result is read because each request asks for one permission.
                if (grantResults.length <= 0 || grantResults[0] != PERMISSION_GRANTED) {
                    // True when the user denied but may still be asked: the model's explain text
                    // is shown and confirming runs applyPermissions, which asks for the first
                    // missing permission again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissionModel.permission)) { //say no and ask me later
                        TextView textView = (TextView) View.inflate(mActivity, R.layout.bs_dialog_permission_text, null);
                        textView.setText(permissionModel.explain);

                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                                .setTitle(R.string.bs_apply_permission)
                                .setView(textView)
                                .setPositiveButton(R.string.bs_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        applyPermissions();
                                    }
                                });
                        // Not cancelable, so the user must press a button to leave the dialog.
                        builder.setCancelable(false);
                        builder.show();
                    } else {//say no and didn't ask me again
                        TextView textView = (TextView) View.inflate(mActivity, R.layout.bs_dialog_permission_text, null);
                        // The request is not asked again here, so the system will not show its
                        // dialog again; the model's name is put into the tip and the user is
                        // offered the app's settings page.
                        textView.setText(mActivity.getString(R.string.bs_apply_permission_tip, permissionModel.name));

                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                                .setTitle(R.string.bs_apply_permission)
                                .setView(textView)
                                .setPositiveButton(R.string.bs_to_setting, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The return from settings arrives in onActivityResult
                                        // with this request code, where the whole set is checked
                                        // again.
                                        openApplicationSettings(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, REQUEST_OPEN_APPLICATION_SETTINGS_CODE);
                                    }
                                })
                                .setNegativeButton(R.string.bs_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Cancelling finishes the Activity whatever
                                        // mFinishActivityIfApplyFail is set to.
                                        mActivity.finish();
                                    }
                                });
                        builder.setCancelable(false);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                    break;
                } else {
                    // A grant either completes the set or moves on to the next missing permission.
                    if (isAllRequestedPermissionGranted()) {
                        if (mOnApplyPermissionListener != null) {
                            mOnApplyPermissionListener.onAfterApplyAllPermission();
                        }
                    } else {
                        applyPermissions();
                    }
                }
                return;
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mIsOpen) {
            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
            return;
        }

        // Only returns from the app's settings page and the overlay page are handled; the
        // notification policy page is opened without a request code, so it never reaches here.
        if (requestCode == REQUEST_OPEN_APPLICATION_SETTINGS_CODE) {
            // Every permission in the set is re-read, since the user may have changed several of
            // them in settings.
            if (isAllRequestedPermissionGranted()) {
                if (mOnApplyPermissionListener != null) {
                    mOnApplyPermissionListener.onAfterApplyAllPermission();
                }
            } else {
                if (mFinishActivityIfApplyFail) {
                    mActivity.finish();
                }
            }
        }
    }

    private boolean isAllRequestedPermissionGranted() {
        boolean granted = true;
        for (PermissionModel permissionModel : mPermissionModels) {
            if (getGranted(permissionModel.permission, mActivity) != PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        return granted;
    }

    /**
     * The "package:" URI opens the page for this app's own package; a failed launch is logged and
     * gives false.
     */
    private boolean openApplicationSettings(String action, int requestCode) {
        try {
            Intent intent = new Intent(
                    action,
                    Uri.parse("package:" + mActivity.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            mActivity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "", e);
            return false;
        }
    }

    /**
     * Returns the explain text of the first model whose permission matches, or null when none
     * does.
     */
    private String findPermissionExplain(String permission) {
        if (mPermissionModels != null) {
            for (PermissionModel permissionModel : mPermissionModels) {
                if (permissionModel != null && permissionModel.permission != null) {
                    if (permissionModel.permission.equals(permission)) {
                        return permissionModel.explain;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as findPermissionExplain, returning the model's display name instead.
     */
    private String findPermissionName(String permission) {
        if (mPermissionModels != null) {
            for (PermissionModel permissionModel : mPermissionModels) {
                if (permissionModel != null && permissionModel.permission != null) {
                    if (permissionModel.permission.equals(permission)) {
                        return permissionModel.name;
                    }
                }
            }
        }
        return null;
    }

    /**
     * name is put into the "open settings" tip, explain is shown in the rationale dialog, and
     * requestCode ties a runtime result back to this model.
     */
    public static class PermissionModel {
        public String name;
        public String permission;
        public String explain;
        public int requestCode;

        public PermissionModel(String name, String permission, String explain, int requestCode) {
            this.name = name;
            this.permission = permission;
            this.explain = explain;
            this.requestCode = requestCode;
        }
    }

    /**
     * A default set of permission models.
     */
    public static class PermissionModelFactory {
        /**
         * Each preset has its own request code, from 100 to 110, so results can be matched when
         * several are requested together.
         */
        public static final PermissionModel PERMISSION_MODE_CONTACTS =
                new PermissionModel("通讯录", Manifest.permission.READ_CONTACTS, "我们需要读取你的通讯录，以方便我们为你提供网络电话功能", 100);
        public static final PermissionModel PERMISSION_MODE_PHONE =
                new PermissionModel("电话", Manifest.permission.CALL_PHONE, "我们需要你的手机拨打电话功能，以方便我们使用网络电话功能", 101);
        public static final PermissionModel PERMISSION_MODE_CAMERA =
                new PermissionModel("相机", Manifest.permission.CAMERA, "我们需要你的手机相机功能，以方便我们使用拍照功能", 102);
        public static final PermissionModel PERMISSION_MODE_AUDIO =
                new PermissionModel("麦克风", Manifest.permission.RECORD_AUDIO, "我们需要你的手机麦克风功能，以方便我们使用视频通话功能", 103);
        /**
         * The shortcut permission is given as a raw string rather than a Manifest constant.
         */
        public static final PermissionModel PERMISSION_MODE_SHORTCUT =
                new PermissionModel("创建桌面快捷方式", "com.android.launcher.permission.INSTALL_SHORTCUT",
                        "我们需要你的手机创建桌面快捷方式功能，以方便我们提供更好的应用体验", 104);
        public static final PermissionModel PERMISSION_MODE_STORAGE =
                new PermissionModel("sd卡存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, "我们需要你读取写入sd卡权限，以便数据存储", 105);
        /**
         * SYSTEM_ALERT_WINDOW is sent to the overlay settings page by prvApplyPermission and read
         * through Settings.canDrawOverlays by getGranted.
         */
        public static final PermissionModel PERMISSION_MODE_FLOAT =
                new PermissionModel("悬浮窗", Manifest.permission.SYSTEM_ALERT_WINDOW, "我们需要你的手机悬浮窗功能，以方便我们提供更好的应用体验", 106);
        public static final PermissionModel PERMISSION_MODE_READ_CALENDAR =
                new PermissionModel("日程读取", Manifest.permission.READ_CALENDAR, "我们需要访问日历的权限，以方便我们提供更好的应用体验", 107);
        public static final PermissionModel PERMISSION_MODE_WRITE_CALENDAR =
                new PermissionModel("日程写入", Manifest.permission.WRITE_CALENDAR, "我们需要访问日历的权限，以方便我们提供更好的应用体验", 108);
        public static final PermissionModel PERMISSION_MODE_READ_PHONE_STATE =
                new PermissionModel("设备信息读取", Manifest.permission.READ_PHONE_STATE, "我们需要获取设备信息的权限，以方便我们提供更好的应用体验", 109);
        //Permission Effective when the target sdk model equals or more than 23(android 6.0)
        public static final PermissionModel PERMISSION_MODE_ACCESS_NOTIFICATION_POLICY =
                new PermissionModel("允许静音", Manifest.permission.ACCESS_NOTIFICATION_POLICY, "我们需要获取设备静音的权限，以方便我们提供更好的应用体验", 110);
    }
}
