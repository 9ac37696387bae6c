package cn.com.evberia.intelligencepartybuilding.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 下载完成提示: tells where the file was saved and offers to open it with an app that views
 * its type (from the file extension).
 */
public class OpenFileTipDialog {

    /**
     * Shows the "下载完成" dialog for the file; "打开" starts the viewer, "取消" just closes.
     * Nothing is shown when the activity is finishing or the file is missing.
     */
    public static void openFiles(final String filePath, final Activity activity) {
        // Showing a dialog on a finishing activity fails with a bad window token, so nothing is
        // shown then.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(filePath)) {
            return;
        }
        final File file = new File(filePath);
        if (!file.exists()) {
            MyToastUtils.showToast(activity, "文件不存在");
            return;
        }
        try {
            // The catch covers show() failing when the activity's window is already gone.
            new AlertDialog.Builder(activity)
                    .setTitle("下载完成")
                    .setMessage("文件已保存至:\n" + file.getAbsolutePath() + "\n是否打开?")
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openFile(activity, file);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_VIEW for the file, through the app's FileProvider ("{package}.fileprovider") from
     * Android N on. A toast tells when no app can open it.
     */
    public static void openFile(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the viewer open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity,
                        activity.getApplicationContext().getPackageName() + ".fileprovider", file);
                // Without the read grant the viewer cannot open the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToastUtils.showToast(activity, "无法打开该文件");
            return;
        }
        // Data and type are set together because setData alone clears the type and setType alone
        // clears the data.
        intent.setDataAndType(uri, getMimeType(file.getName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyToastUtils.showToast(activity, "未找到可以打开该文件的应用");
        }
    }

    /**
     * MIME type from the extension ("a.pdf" -> "application/pdf"); unknown ones give the wildcard type.
     */
    public static String getMimeType(String fileName) {
        String extension = "";
        // lastIndexOf gives "gz" for "a.tar.gz". A trailing dot, as in "a.", leaves the extension
        // empty.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0 && dot < fileName.length() - 1) {
            // Lower-casing lets "A.PDF" match "pdf".
            extension = fileName.substring(dot + 1).toLowerCase(Locale.US);
        }
        // The system table is tried first; the switch below is a fallback for types the device's
        // table lacks.
        String type = TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (TextUtils.isEmpty(type)) {
            switch (extension) {
                case "doc":
                    type = "application/msword";
                    break;
                case "docx":
                    type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                    break;
                case "xls":
                    type = "application/vnd.ms-excel";
                    break;
                case "xlsx":
                    type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                    break;
                case "ppt":
                    type = "application/vnd.ms-powerpoint";
                    break;
                case "pptx":
                    type = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                    break;
                case "pdf":
                    type = "application/pdf";
                    break;
                case "txt":
                    type = "text/plain";
                    break;
                default:
                    // Unknown types let the chooser offer any app.
                    type = "*/*";
                    break;
            }
        }
        return type;
    }
}
