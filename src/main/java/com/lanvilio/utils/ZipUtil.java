/*
 * Packs files and directory trees into one zip archive, synchronously through zip or on a
 * background thread through ZipTask. zip checks its arguments, creates the destination, opens one
 * ZipOutputStream and passes each listed file, or each child of a listed directory, to
 * zipFileOrDirectory. That method recurses and writes one entry per regular file. ZipTask splits
 * its arguments into sources and a destination, calls zip and reports the boolean result to a
 * ZipEvent.
 */
package com.lanvilio.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvilio.base.util.YLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    private static final String TAG = "ZipUtil";

    public static final String ZIP_NAME_SUFFIX = ".zip";

    /**
     * 将指定路径下的文件或文件夹打包成zip
     *
     * @param list           要打包的文件路径
     * @param destZipAbsPath 目的zip文件路径
     */
    public static synchronized boolean zip(List<String> list, String destZipAbsPath) {
        ZipOutputStream zipOutputStream = null;

        // Returns false without touching the disk when the destination is empty or there is
        // nothing to pack.
        if (TextUtils.isEmpty(destZipAbsPath) || list == null || list.isEmpty()) {
            return false;
        }

        // Becomes true once every list item has been visited; errors inside a single entry are
        // logged in zipFileOrDirectory and do not reach this catch.
        boolean result = false;
        try {
            // 打包完成后，desZipFile 将是一个完整的文件
            File desZipFile = new File(destZipAbsPath);
            desZipFile.deleteOnExit();
            desZipFile.createNewFile();
            // 打包内容的输出流
            zipOutputStream = new ZipOutputStream(new FileOutputStream(desZipFile));
            for (String path : list) {
                File targetFile = new File(path);
                if (!targetFile.exists()) {
                    continue;
                }

                if (targetFile.isFile()) {// 若直接打包文件
                    zipFileOrDirectory(zipOutputStream, targetFile, "");
                } else {// 若打包文件夹
                    // Only the children are packed, with an empty prefix, so the directory name
                    // itself is not in the entry paths: /data/logs holding a.txt and sub/b.txt
                    // yields entries a.txt and sub/b.txt.
                    File[] fileList = targetFile.listFiles();
                    if (fileList == null) {
                        continue;
                    }
                    // 递归 回调zipFileOrDirectory打包文件或文件夹-打包文件
                    for (int i = 0; i < fileList.length; i++) {
                        zipFileOrDirectory(zipOutputStream, fileList[i], "");
                    }
                }
            }
            result = true;
        } catch (Exception e) {
            YLog.e(TAG, "zip :" + e);
        } finally {
            // Closing writes the archive's central directory; without it the file on disk is not a
            // complete zip.
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                    YLog.e(TAG, "zip :" + e);
                }
            }
        }
        return result;
    }

    /**
     * @param zipOutputSteam 用于输出压缩包流：当递归时不断追加内容到此zipOutputSteam
     * @param file           需要压缩文件或文件夹
     * @param parentPath     基路径：用于描述压缩包中entry路径相对于zipOutputSteam的路径（每个entry的实际路径都由parentPaht+自身相对路径组成）
     */
    private static void zipFileOrDirectory(ZipOutputStream zipOutputSteam, File file,
                                           String parentPath) throws IOException {
        byte[] buffer = new byte[4096];// 缓存大小：缓存上限为4KB
        int readLenth; // 每次读出来的长度
        String ZipEntryName; // 创建「当次」ZipEntry使用的name
        FileInputStream fileInputStream = null;
        try {
            if (file.isDirectory()) {// 若当前源文件是一个文件夹 递归
                // Used only as a prefix for the children, e.g. parent "" and directory sub give
                // sub/. No entry is written for the directory itself, so empty directories are
                // left out of the archive.
                ZipEntryName = parentPath + file.getName() + "/"; // 设置文件名

                File[] fileList = file.listFiles();
                if (fileList == null)
                    return;
                for (int i = 0; i < fileList.length; i++) {
                    File fileN = fileList[i];
                    zipFileOrDirectory(zipOutputSteam, fileN, ZipEntryName);
                }
            } else {// 文件：读写内容追加到输出流
                fileInputStream = new FileInputStream(file);
                ZipEntryName = parentPath + file.getName();

                // 放置文件到压缩流：putNextEntry()表现为压缩包中一个文件
                zipOutputSteam.putNextEntry(new ZipEntry(ZipEntryName));
                while ((readLenth = fileInputStream.read(buffer)) != -1) {
                    zipOutputSteam.write(buffer, 0, readLenth);
                }
                // Must come before the next putNextEntry. A duplicate entry name makes
                // putNextEntry throw ZipException, which the catch below logs before the loop
                // moves on.
                zipOutputSteam.closeEntry();// 关闭当次zipEntry
            }
        } catch (IOException e) {
            YLog.e(TAG, "zip :" + e);
        } finally {
            if (null != fileInputStream) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    YLog.e(TAG, "zip :" + e);
                }
            }
        }
    }

    /**
     * The last argument is the destination and all earlier ones are sources: execute("/a", "/b",
     * "/out.zip") packs /a and /b into /out.zip. Fewer than two arguments fail.
     */
    public static class ZipTask extends AsyncTask<String, Integer, Boolean> {

        private ZipEvent zipEvent;

        public ZipTask(ZipEvent zipEvent) {
            this.zipEvent = zipEvent;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // 最后一个参数是目標文件路径，其余都是需要打包的文件夹或文件
            List<String> list = new ArrayList<>();
            if (params == null || params.length < 2)
                return false;

            for (int i = 0; i < params.length - 1; i++) {
                list.add(params[i]);
            }
            return zip(list, params[params.length - 1]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Called on the main thread; with no zipEvent the result is dropped.
            if (zipEvent != null) {
                if (result) {
                    zipEvent.onZipOver();
                } else {
                    zipEvent.onZipFail();
                }
            }
        }
    }

    public interface ZipEvent {
        /**
         * 压缩成功
         */
        void onZipOver();

        /**
         * 压缩失败
         */
        void onZipFail();
    }

}
