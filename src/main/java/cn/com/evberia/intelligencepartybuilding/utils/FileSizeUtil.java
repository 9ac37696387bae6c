package cn.com.evberia.intelligencepartybuilding.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 文件大小计算
 */
public class FileSizeUtil {

    private static final double MB = 1024d * 1024d;

    /**
     * Total size of the files (a directory counts with everything in it) in megabytes, as a
     * plain decimal "3.25" that Double.parseDouble reads. Missing paths count as 0.
     */
    public static String getAutoFileOrFilesSize(List<String> paths) {
        long total = 0;
        if (paths != null) {
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    total += getSize(new File(path));
                }
            }
        }
        // Locale.US keeps '.' as the decimal point. A ',' locale would give "3,25", which
        // Double.parseDouble rejects. Example: 3,407,872 bytes / 1,048,576 = "3.25".
        return String.format(Locale.US, "%.2f", total / MB);
    }

    /**
     * Size in megabytes of one file or directory, formatted as above.
     */
    public static String getAutoFileOrFilesSize(String path) {
        return String.format(Locale.US, "%.2f", (TextUtils.isEmpty(path) ? 0 : getSize(new File(path))) / MB);
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Directories are walked recursively, so the result is the sum of every file
                // beneath.
                size += getSize(child);
            }
        }
        return size;
    }
}
