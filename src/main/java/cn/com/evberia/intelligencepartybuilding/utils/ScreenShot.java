package cn.com.evberia.intelligencepartybuilding.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网页截图(用于分享)
 */
public class ScreenShot {

    /**
     * Draws what the view shows now into a bitmap and saves it as PNG in the app's cache
     * directory ("screenshot/web_{time}.png"); returns the file's path. Throws when the view
     * has no size yet or the file cannot be written, so callers report "分享失败".
     */
    public static String screenWeb(View view) throws IOException {
        int width = view.getWidth();
        int height = view.getHeight();
        // Before layout the size is 0, and createBitmap rejects that. The IOException gives
        // callers one failure path.
        if (width <= 0 || height <= 0) {
            throw new IOException("view has no size");
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Transparent parts of the page come out white instead of transparent.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File dir = new File(view.getContext().getCacheDir(), "screenshot");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            bitmap.recycle();
            throw new IOException("cannot create " + dir);
        }
        // The timestamp gives each shot its own name.
        File file = new File(dir, "web_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
            // The bitmap is freed after writing, even when compress or flush throws.
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
