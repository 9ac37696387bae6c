/*
 * Base for call screens that request audio and camera permissions on creation, then check
 * notification-policy (do-not-disturb) access when PermissionHelper calls
 * onAfterApplyAllPermission. On Android N and later, missing access brings up a dialog that cannot
 * be cancelled. It either opens the system policy-access settings for a result or ends the call
 * and closes the screen. On every activity result, access is checked again, and the call is hung
 * up and the screen finished if it is still missing. A preference flag turns the policy check off
 * once the settings screen has failed to open.
 */
package com.lanvilio.callscreen;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.base.YlCompatActivity;
import com.lanvilio.base.util.PermissionHelper;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.SettingsManager;
import com.lanvilio.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCallActivity extends YlCompatActivity implements PermissionHelper.OnApplyPermissionListener {

    /**
     * Request code for the policy-access settings screen. onActivityResult never compares it, so
     * every result leads to the same access check.
     */
    private static int REQUEST_CODE_NOTIFICATION_POLICY_ACCESS = 200;

    private PermissionHelper mPermissionHelper;
    /**
     * Preference key, read with a default of true. It is set to false when the settings screen
     * cannot be launched, and after that the access check always passes.
     */
    private static final String ID_IS_NEED_DISTURB_PERMISSION = "ID_IS_NEED_DISTURB_PERMISSION";

    protected NotificationManager notificationManager;

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);

        // Must be set before isNotificationPolicyAccessGranted runs, because that method
        // dereferences it on N and later.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        List<PermissionHelper.PermissionModel> permissionList = new ArrayList<>();
        permissionList.add(PermissionHelper.PermissionModelFactory.PERMISSION_MODE_AUDIO);
        permissionList.add(PermissionHelper.PermissionModelFactory.PERMISSION_MODE_CAMERA);
        getPermissionHelper().applyPermission(permissionList);
    }

    public PermissionHelper getPermissionHelper() {
        // Created once and reused, so request results are passed back to the same helper that made
        // the request.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(this);
            mPermissionHelper.setOnApplyPermissionListener(this);
            mPermissionHelper.setFinishActivityIfApplyFail(false);
        }
        return mPermissionHelper;
    }

    @Override
    public void onAfterApplyAllPermission() {
        if (!isNotificationPolicyAccessGranted()) {
            applyNotificationPolicyPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YLog.i(CallActivity.TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + "data=" + (data == null ? "null" : data.toString()));

        getPermissionHelper().onActivityResult(requestCode, resultCode, data);

        // Runs for any request code, including permission requests handled above, and always uses
        // hangUp, even for an incoming call.
        if (!isNotificationPolicyAccessGranted()) {
            CallManager.getInstance().hangUp();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        getPermissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void applyNotificationPolicyPermission() {
        // With on-hook set, no dialog appears and the call is left running.
        if (SettingsManager.getInstance().getOnHook()) {
            return;
        }
        //申请自动静音权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TextView textView = (TextView) View.inflate(this, com.lanvilio.base.R.layout.bs_dialog_permission_text, null);
            textView.setText(getString(com.lanvilio.base.R.string.bs_apply_permission_tip, "允许静音"));
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(com.lanvilio.base.R.string.bs_apply_permission)
                    .setView(textView)
                    .setPositiveButton(com.lanvilio.base.R.string.bs_to_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                                startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_POLICY_ACCESS);
                            } catch (Exception e) {
                                // If the settings screen cannot be started, clearing the flag
                                // makes every later isNotificationPolicyAccessGranted call return
                                // true.
                                SharedPreferencesHelper.getInstance().putBoolean(ID_IS_NEED_DISTURB_PERMISSION, false);
                            }
                        }
                    })
                    .setNegativeButton(com.lanvilio.base.R.string.bs_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An incoming call is refused and any other call is hung up, and then
                            // the screen closes.
                            if (CallManager.getInstance().isIncoming()) {
                                CallManager.getInstance().refuse();
                            } else {
                                CallManager.getInstance().hangUp();
                            }
                            finish();
                        }
                    });
            // Back presses and outside touches do not dismiss it, so one of the two buttons must
            // be chosen.
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    protected boolean isNotificationPolicyAccessGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Example: on N or later with the flag at its default of true, the system's answer is
            // returned. With the flag false, or below N, the result is true.
            boolean isNeedNotificationPermission = SharedPreferencesHelper.getInstance().getBoolean(ID_IS_NEED_DISTURB_PERMISSION, true);
            if (isNeedNotificationPermission) {
                return notificationManager.isNotificationPolicyAccessGranted();
            }
        }
        return true;
    }

}
