package cn.com.evberia.intelligencepartybuilding.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * True when the path names an existing file.
     */
    public static boolean isFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * Creates the directory and its parents; true when it exists afterwards.
     */
    public static boolean mkdir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // mkdirs is false for a directory that already exists, so isDirectory comes first and
        // keeps that case true.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 音视频时长(毫秒), read from the file's metadata; 0 when the file is missing or unreadable.
     */
    public static long getDuration(String path) {
        if (!isFileExists(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The value is milliseconds as text. A non-numeric value throws NumberFormatException,
            // which the catch turns into 0.
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                // Released in finally so native resources are freed even when setDataSource
                // throws. A failure here is only printed.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
