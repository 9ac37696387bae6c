package com.lanvilio.base.util;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Makes the directory and its missing parents; true when the directory exists afterwards.
     */
    public static boolean mkdir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        if (dir.isDirectory()) {
            return true;
        }
        boolean ok = dir.mkdirs();
        if (!ok) {
            YLog.e(TAG, "mkdir failed " + path);
        }
        // mkdirs also returns false when something else created the directory in the meantime, so
        // that case still counts as success.
        return ok || dir.isDirectory();
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            // A path that does not exist gives false, the same as a failed delete.
            return false;
        }
        if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be read; the delete below then
            // fails on a non-empty directory.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // A child that cannot be deleted is skipped, and only the final result shows
                    // it, because a non-empty directory is not deleted.
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
