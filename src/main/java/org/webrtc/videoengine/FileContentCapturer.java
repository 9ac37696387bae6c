/*
 * Loads an image file, decodes it into a 32-bit ARGB bitmap and passes the raw pixel bytes, their
 * size and the image dimensions to native code, along with the native capturer handle given at
 * construction. Each LoadFile call sends one frame synchronously and replaces byte_buffer.
 */
package org.webrtc.videoengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import nortaDex.YlLog;

public class FileContentCapturer {

    private static final String TAG = "WEBRTC-FILE_CAP";

    // Hands the decoded pixel data over to the native capturer
    public native void OnFileImgDataUpdate(byte[] data, int size, int width, int height,
                                           long caller);

    // instance variables
    private final long native_capturer;
    private final byte[] n_buf = new byte[1280 * 720];
    private String _file_name;
    private ByteBuffer byte_buffer;

    // public methods
    public boolean LoadFile(String fn)
    {


        YlLog.d(TAG,"open file:"+fn);
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inDither = true;
        bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            File file = new File( fn );
            FileInputStream fin = new FileInputStream(file);
            BufferedInputStream bin = new BufferedInputStream(fin);
            byte[] n_buf = new byte[(int)file.length()];
            bin.read(n_buf);
            // If decoding fails the bitmap is null and the next line throws, which the catch turns
            // into a false result.
            Bitmap bmp = android.graphics.BitmapFactory.decodeByteArray(n_buf, 0, n_buf.length, bfo);
            bin.close();
            int   width = bmp.getWidth();
            int   height = bmp.getHeight();
            // Row stride times rows; for a 640x480 ARGB_8888 image, 2560 bytes per row gives
            // 1,228,800 bytes.
            int size = bmp.getRowBytes() * height;

            YlLog.w(TAG,"width:"+width+", byte count:"+size);
            byte_buffer =  ByteBuffer.allocate(size);
            bmp.copyPixelsToBuffer(byte_buffer);
            ((Buffer) byte_buffer).rewind();

            // The whole backing array is passed, with native_capturer telling native code which
            // capturer receives the frame.
            OnFileImgDataUpdate(byte_buffer.array(), size, width, height, native_capturer);

            bmp.recycle();

        } catch (Exception e) {
            YlLog.e(TAG,"load file failed!");
            return false;
        }

        return true;
    }

    public FileContentCapturer(long nativeCapturer) {
        super();
        YlLog.d(TAG, "create FileContentCapturer");
        this.native_capturer = nativeCapturer;
    }

}
