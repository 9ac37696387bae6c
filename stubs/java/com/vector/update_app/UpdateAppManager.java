// Stand-in for update-app (com.vector.update_app): a small working replacement written from this app's callers.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vector.update_app.listener.ExceptionHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks an update URL through the app's HttpManager, lets UpdateCallback parse the reply and,
 * when there is a newer version, shows a dialog saying so. "升级" hands the apk address to the
 * system (ACTION_VIEW); nothing is downloaded or installed here.
 */
public class UpdateAppManager {

    private static final String PREFS = "update_app_config";
    private static final String KEY_IGNORE = "ignore_version";

    private final Activity mActivity;
    private final String mUpdateUrl;
    private final HttpManager mHttpManager;
    private final ExceptionHandler mExceptionHandler;
    private final boolean mShowIgnoreVersion;
    private final Map<String, String> mParams;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private AlertDialog mDialog;

    private UpdateAppManager(Builder builder) {
        this.mActivity = builder.activity;
        this.mUpdateUrl = builder.updateUrl;
        this.mHttpManager = builder.httpManager;
        this.mExceptionHandler = builder.exceptionHandler;
        this.mShowIgnoreVersion = builder.showIgnoreVersion;
        this.mParams = builder.params;
    }

    /** Asks the update URL; the callback decides from the reply. */
    public void checkNewApp(final UpdateCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onBefore();
        if (mHttpManager == null || TextUtils.isEmpty(mUpdateUrl)) {
            callback.onAfter();
            callback.noNewApp("no update url or http manager");
            return;
        }
        HttpManager.Callback reply = new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        processData(result, callback);
                    }
                });
            }

            @Override
            public void onError(final String error) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        callback.noNewApp(error);
                    }
                });
            }
        };
        try {
            mHttpManager.asyncGet(mUpdateUrl, mParams, reply);
        } catch (Exception e) {
            handle(e);
            callback.onAfter();
            callback.noNewApp(String.valueOf(e.getMessage()));
        }
    }

    private void processData(String result, UpdateCallback callback) {
        UpdateAppBean bean;
        try {
            bean = callback.parseJson(result);
        } catch (Exception e) {
            handle(e);
            callback.noNewApp(String.valueOf(e.getMessage()));
            return;
        }
        if (bean == null || !bean.isUpdate()) {
            callback.noNewApp("没有新版本");
            return;
        }
        if (mShowIgnoreVersion && !bean.isConstraint() && isIgnored(bean.getNewVersion())) {
            callback.noNewApp("该版本已忽略");
            return;
        }
        try {
            callback.hasNewApp(bean, this);
        } catch (Exception e) {
            handle(e);
        }
    }

    /** The dialog that says a newer version is there. */
    void showDialog(final UpdateAppBean bean) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        String version = bean.getNewVersion() == null ? "" : bean.getNewVersion();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("是否升级到" + version + "版本？")
                .setMessage(bean.getUpdateLog() == null ? "" : bean.getUpdateLog())
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openApkUrl(bean.getApkFileUrl());
                    }
                });
        if (!bean.isConstraint()) {
            builder.setNegativeButton("取消", null);
            if (mShowIgnoreVersion) {
                builder.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ignore(bean.getNewVersion());
                    }
                });
            }
        }
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(!bean.isConstraint());
        mDialog.show();
    }

    private void openApkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            handle(e);
        }
    }

    private boolean isIgnored(String version) {
        if (mActivity == null || version == null) {
            return false;
        }
        SharedPreferences sp = mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return version.equals(sp.getString(KEY_IGNORE, null));
    }

    private void ignore(String version) {
        if (mActivity == null || version == null) {
            return;
        }
        mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_IGNORE, version).apply();
    }

    private void handle(Exception e) {
        if (mExceptionHandler != null) {
            mExceptionHandler.onException(e);
        } else {
            e.printStackTrace();
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mMainHandler.post(r);
        }
    }

    /**
     * Builds an UpdateAppManager: activity, update URL and HttpManager are needed.
     */
    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private HttpManager httpManager;
        private ExceptionHandler exceptionHandler;
        private boolean showIgnoreVersion;
        private Map<String, String> params = new HashMap<>();

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        /** The dialog offers "忽略此版本"; an ignored version is not offered again. */
        public Builder showIgnoreVersion() {
            this.showIgnoreVersion = true;
            return this;
        }

        public UpdateAppManager build() {
            if (activity == null || httpManager == null || TextUtils.isEmpty(updateUrl)) {
                throw new NullPointerException("activity, httpManager and updateUrl are needed");
            }
            return new UpdateAppManager(this);
        }
    }
}
