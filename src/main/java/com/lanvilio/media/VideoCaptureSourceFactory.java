/*
 * Loads the multimedia_adapter library when the class initializes, offers native device
 * enumeration and capability queries, and turns a source describe into a VideoCaptureSource.
 * Create and destroy both report native failure by throwing: create throws on a zero pointer, and
 * destroy throws on any nonzero status. The nested classes are serializable holders that carry
 * settings into native code.
 */
package com.lanvilio.media;

import java.io.Serializable;

public class VideoCaptureSourceFactory {

	/// Raw类型返回给应用，码流的默认类型;
	public static class VideoRawType{
		/**
		 * Integer pixel-format codes stored in VideoCaptureCapability.raw_type. They run from 0 to
		 * 13, and 99 is a separate unknown value.
		 */
		public static int VRT_I420 = 0;
		public static int VRT_YV12 = 1;
		public static int VRT_YUY2 = 2;
		public static int VRT_UYVY = 3;
		public static int VRT_IYUV = 4;
		public static int VRT_ARGB = 5;
		public static int VRT_RGB24 = 6;
		public static int VRT_RGB565 = 7;
		public static int VRT_ARGB4444 = 8;
		public static int VRT_ARGB1555 = 9;
		public static int VRT_MJPEG = 10; // 解码器支持2结果:
											// 1) MJPEG-->YUV
											// 2) MJPEG-->RGB
		public static int VRT_NV12 = 11; // ExternalRender底层硬编的raw类型
		public static int VRT_NV21 = 12;
		public static int VRT_BGRA = 13;
		public static int VRT_UNKNOWN = 99; // 只有调用/GetSpecificCameraCapability时可能出现，表示支持自动raw转换	
	};
	/**
	 * One capture mode. GetSpecificCameraCapability returns an array of these, and
	 * describe.capture_cap carries one of them into native create.
	 */
	public static class VideoCaptureCapability implements Serializable{
		public int width = 0;
		public int height = 0;
		public int max_fps = 0;

		public int capture_delay = 0; // 上层不可见，底层采集做延迟统计,以ms为单位
		public int orientation = 0;

		/// note: VideoWrapper/VideoCapture层玩Color转换，其他全部交给外Render引擎
		/// 比如CVideoSession/IVideoRender/IFileDecoder
		public int raw_type = 0; // VideoRawType

		@Override
		public String toString() {
			// Writes one labelled field per line, split by CRLF. For example, a 1280x720 mode
			// yields the lines width=1280 and height=720.
			return "Camera Capability:\r\n" +
					"width=" + width+ "\r\n" +
					"height=" + height+ "\r\n" +
					"max-fps=" + max_fps+ "\r\n" +
					"capture-delay=" + capture_delay+ "\r\n" +
					"orientation=" + orientation+ "\r\n" +
					"raw-type=" + raw_type;
		}
		
		
	}
	
	public static class CameraDeviceNameInfo implements Serializable{
		public String device_name = null;
		public String devide_unique_id = null;
		@Override
		public String toString() {
			return "Camera:\r\n" +
					"device_name=" + device_name+ "\r\n" +
					"devide_unique_id=" + devide_unique_id;
		}
		
	}
	
	public static class VideoCaptureSourceDescribe implements Serializable{
		public static int CST_CAMERA = 0;
		public static int CST_SCREEN = 1;
		public static int CST_STREAM = 2;

		/**
		 * One of the CST_ codes 0 to 2. It defaults to camera.
		 */
		public int source_type = CST_CAMERA;

		// local file stream维持url名
		public String url = null;

		// 创建时必须传递win_handle到native--用于Capture定位当前的Activity、FragmentManager等信息;
		public Object win_handle = null;
		public VideoCaptureCapability capture_cap = null;

		@Override
		public String toString() {
			// Calls capture_cap.toString(), so capture_cap must be non-null before printing.
			return "SourceDescribe:\r\n" +
					"source-type=" +source_type + "\r\n" +
					"url=" + url + "\r\n" +
					"win_handle="+ win_handle + "\r\n" +
					capture_cap.toString();
		}
	}

	static {
		// Runs once at class initialization, so the native methods below are bound before their
		// first use. VideoMediaManager loads the same library, and a repeat load in the same class
		// loader is ignored.
		System.loadLibrary("multimedia_adapter");
	}
	
	public static native CameraDeviceNameInfo[] EnumCameraDevices(); //Return CameraDeviceNameInfo Array
	public static native VideoCaptureCapability[] GetSpecificCameraCapability(String device_unique_id); //Return VideoCaptureCapability Array
	
	private static native long CreateInstanceNative(VideoCaptureSourceDescribe desc);

	private static native int DestroyInstanceNative(long capture_source_obj_ptr);
	
	public static VideoCaptureSource createCaptureSource(VideoCaptureSourceDescribe desc) throws Exception{		
		// A zero pointer means native creation failed. The message uses desc.url, which stays null
		// unless a stream source set it.
		long native_capture_ptr = CreateInstanceNative(desc);
		if(native_capture_ptr!=0){
			return new VideoCaptureSource(desc, native_capture_ptr);
		}
		else{
			throw new Exception("Create Capture source failed, url="+desc.url);
		}
	}
		
	public static void destroyCaptureSource(VideoCaptureSource capture_source) throws Exception{
		// Zero is success. Any other status becomes an exception.
		if(DestroyInstanceNative(capture_source.native_capture_ptr)!=0){
			throw new Exception("Destroy Capture failed!");
		}
	}
}
