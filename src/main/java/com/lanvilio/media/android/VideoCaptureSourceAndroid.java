/*
 * Wraps a VideoCaptureSource for Android and forwards capture, preview and orientation calls to
 * it. It also records which camera facing is named in the device descriptor's url. The wrapped
 * source is null until setVideoCaptureSource runs, so it must be set before any forwarding method
 * is called.
 */
package com.lanvilio.media.android;

import android.view.SurfaceView;

import com.lanvilio.media.VideoCaptureSource;
import com.lanvilio.media.VideoCaptureSourceFactory;

public class VideoCaptureSourceAndroid {
	public static final int CAMERA_FACING_BACK = 0;
	public static final int CAMERA_FACING_FRONT = 1;
	public static final int CAMERA_MAX_NUM = 2;
	final static String camera_key_map[] = new String[]{"Facing back","Facing front"};
	/**
	 * Stays CAMERA_MAX_NUM when the url names neither facing, and then updateCapturedOrientation
	 * passes the orientation through unchanged.
	 */
	public int camera_facing = CAMERA_MAX_NUM;
	VideoCaptureSource cap_source = null;

	/**
	 * Checks the keys in index order and keeps the first one found in the url.
	 */
	VideoCaptureSourceAndroid(VideoCaptureSourceFactory.VideoCaptureSourceDescribe desc){
		int i;
		for(i=0;i<CAMERA_MAX_NUM;i++){
			if(desc.url.contains(camera_key_map[i])){
				camera_facing = i;
				break;
			}
		}
	}
	public final VideoCaptureSource getCaptureSource(){
		return cap_source;
	}
	public int startCapture(){
		return cap_source.startCapture();
	}

	public int stopCapture(){
		return cap_source.stopCapture();
	}

	public int addPreview(SurfaceView win_handle) {
		VideoCaptureSource.RenderWindowWithCoordinate rwc = new VideoCaptureSource.RenderWindowWithCoordinate();
		rwc.win_handle = win_handle;
		return cap_source.addPreview(rwc);
	}

	public int removePreview(SurfaceView win_handle){
		return cap_source.removePreview(win_handle);
	}
	public int updateCapturedOrientation(int orientation){
		int real_orientation = orientation;
		if(camera_facing == CAMERA_FACING_FRONT ) {
			// Front camera example: orientation 90 with capture orientation 270 gives (90 + 270) %
			// 360 = 0. A back camera with the same values gives (360 - 90 + 270) % 360 = 180.
			real_orientation = (orientation + cap_source.source_describe.capture_cap.orientation) % 360;
		}else if(camera_facing == CAMERA_FACING_BACK) {
			real_orientation = (360 - orientation + cap_source.source_describe.capture_cap.orientation) % 360;
		}
		return cap_source.updateCapturedOrientation(real_orientation);
	}
	void setVideoCaptureSource(VideoCaptureSource src){
		this.cap_source = src;
	}

}
