/*
 * Wraps one native capture object held as a raw pointer, and forwards each public call to a native
 * method with that pointer as the first argument. The native int status comes back to the caller
 * unchanged. VideoCaptureSourceFactory.createCaptureSource builds the wrapper together with the
 * describe that produced it.
 */
package com.lanvilio.media;

public class VideoCaptureSource {
	public VideoCaptureSourceFactory.VideoCaptureSourceDescribe source_describe = null;

	private native int AddPreviewNative(long native_capture_ptr,RenderWindowWithCoordinate render_wnd);

	private native int RemovePreviewNative(long native_capture_ptr,Object win_handle);

	private native int StartCaptureNative(long native_capture_ptr);

	private native int StopCaptureNative(long native_capture_ptr);

	private native int UpdateCapturedOrientationNative(long native_capture_ptr,int orientation_type);
	
	/**
	 * Native handle for this source. The factory builds a wrapper only after native create has
	 * returned a nonzero value.
	 */
	long native_capture_ptr = 0;
	VideoCaptureSource(VideoCaptureSourceFactory.VideoCaptureSourceDescribe source_describe, long native_capture_ptr) {
		super();
		this.native_capture_ptr = native_capture_ptr;
		this.source_describe = source_describe;
	}

	public int startCapture() {
		return StartCaptureNative(native_capture_ptr);
	}

	public int stopCapture() {
		return StopCaptureNative(native_capture_ptr);
	}

	/**
	 * A preview target: a window handle, a z order and a rectangle whose defaults run from 0 to 1
	 * on both axes.
	 */
	public static class RenderWindowWithCoordinate {
		public Object win_handle = null; // android View
		public int zOrder = 0;
		public float left = 0f;
		public float top = 0f;
		public float right = 1.0f;
		public float bottom = 1.0f;
	}

	/**
	 * 注意：仅仅支持上层render，即使用JAVA创建的surface或者SurfaceTexture。
	 */
	public int addPreview(RenderWindowWithCoordinate render_wnd) {
		// render_wnd goes to native as given, so its handle and rectangle must already be set.
		return AddPreviewNative(native_capture_ptr,render_wnd);
	}

	public int removePreview(Object win_handle) {
		return RemovePreviewNative(native_capture_ptr,win_handle);
	}

	public int updateCapturedOrientation(int orientation_type) {
		return UpdateCapturedOrientationNative(native_capture_ptr,orientation_type);
	}
}
