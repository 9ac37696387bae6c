/*
 * Forwards five log levels to native code. A variant of e also logs a Throwable's stack trace.
 */
package nortaDex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class YlLog {


	static {
		// Loads the three libraries in this order when the class initializes; if any load fails,
		// the native log methods cannot be used.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("ETLLib");

		System.loadLibrary("YlLog");
	}


	public static native void v(String tag, String msg);
	public static native void e(String tag, String msg);
	public static native void i(String tag, String msg);
	public static native void w(String tag, String msg);
	public static native void d(String tag, String msg);  
	
	/**
	 * Logs msg first, then the whole stack trace as a second error entry; a null tr logs only msg.
	 */
	public static void e(String TAG, String msg, Throwable tr) {
        e(TAG, msg);
        if (tr != null) {
	        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	        try {
	        	PrintStream printStream = new PrintStream(outputStream);
	        	tr.printStackTrace(printStream);
	            e(TAG, outputStream.toString());
	        } finally {
	        	try {
					outputStream.close();
				} catch (IOException e1) {
					// A close failure is logged under the fixed tag "YlLog", not the caller's tag.
					e("YlLog", "close outputStream failed!");
				}
			}
		}
    }
}
