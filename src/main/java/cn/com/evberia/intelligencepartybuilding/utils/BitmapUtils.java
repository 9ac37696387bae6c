package cn.com.evberia.intelligencepartybuilding.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class BitmapUtils {

    /**
     * Decodes a Base64 image sent by the page (a "data:image/...;base64," prefix is allowed),
     * saves it as PNG under the external Pictures directory and asks the media scanner to add it
     * to the gallery. True when the file was written; false for empty or undecodable data.
     */
    public static boolean stringToBitmap(Context context, String data) throws IOException {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        String base64 = data;
        // For "data:image/png;base64,iVBOR..." only the part after "base64," is decoded. Text
        // without the marker is decoded whole.
        int comma = base64.indexOf("base64,");
        if (comma >= 0) {
            base64 = base64.substring(comma + "base64,".length());
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // decodeByteArray returns null when the bytes are not an image format it knows, and that
        // case gives false.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return false;
        }
        try {
            File file = saveBitmap(bitmap, new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES),
                    "IMG_" + System.currentTimeMillis() + ".png");
            if (context != null) {
                // Without a context the file is still written and true is returned, but it does
                // not show in the gallery until a later scan.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            return true;
        } finally {
            // Recycling in finally frees the pixels even when saveBitmap throws. The IOException
            // still reaches the caller.
            bitmap.recycle();
        }
    }

    /**
     * Writes the bitmap as PNG into dir/name (dir is created) and returns the file.
     */
    public static File saveBitmap(Bitmap bitmap, File dir, String name) throws IOException {
        // mkdirs returns false for a directory that already exists, so isDirectory is checked
        // first.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot encode " + file);
            }
            out.flush();
        } finally {
            // The stream is closed even when compress fails.
            out.close();
        }
        return file;
    }
}
