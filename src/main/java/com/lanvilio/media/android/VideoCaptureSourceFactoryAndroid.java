/*
 * Builds Android camera wrappers on top of VideoCaptureSourceFactory. getCameraInfo lists each
 * device with its capabilities and facing, and createCaptureSource turns a chosen device and
 * capability into a camera descriptor. It creates the underlying source from that descriptor and
 * wraps it, and destroyCaptureSource releases the wrapped source. The device unique id is used
 * both as the capture url and as the text that facing is read from.
 */
package com.lanvilio.media.android;

import com.lanvilio.media.VideoCaptureSource;
import com.lanvilio.media.VideoCaptureSourceFactory;

public class VideoCaptureSourceFactoryAndroid {
    public static class VideoCaptureParams{
        public VideoCaptureSourceFactory.CameraDeviceNameInfo camera_name_info = null;
        public VideoCaptureSourceFactory.VideoCaptureCapability camera_video_cap = null;
    }

    public static class CameraInfo{
        public int camera_facing = 0;
        public VideoCaptureSourceFactory.CameraDeviceNameInfo camera_name_info = null;
        public VideoCaptureSourceFactory.VideoCaptureCapability[] camera_video_caps = null;
    }

    public static CameraInfo[] getCameraInfo(){
        VideoCaptureSourceFactory.CameraDeviceNameInfo[] camera_infos = VideoCaptureSourceFactory.EnumCameraDevices();
        // The output has one entry per enumerated device, in the same order.
        CameraInfo[] camera_infos_out = new CameraInfo[camera_infos.length];
        for(int i=0;i<camera_infos.length;i++){
            camera_infos_out[i] = new CameraInfo();
            VideoCaptureSourceFactory.VideoCaptureCapability[] caps = VideoCaptureSourceFactory.GetSpecificCameraCapability(camera_infos[i].devide_unique_id);
            // Any id that lacks the back key is recorded as front, including ids that name neither
            // facing; the wrapper's constructor leaves those as CAMERA_MAX_NUM instead.
            if(camera_infos[i].devide_unique_id.contains(VideoCaptureSourceAndroid.camera_key_map[VideoCaptureSourceAndroid.CAMERA_FACING_BACK] )){
                camera_infos_out[i].camera_facing = VideoCaptureSourceAndroid.CAMERA_FACING_BACK;
            }else{
                camera_infos_out[i].camera_facing = VideoCaptureSourceAndroid.CAMERA_FACING_FRONT;
            }
            camera_infos_out[i].camera_name_info = camera_infos[i];
            camera_infos_out[i].camera_video_caps = caps;
        }
        return camera_infos_out;
    }
    public static VideoCaptureSourceAndroid createCaptureSource(final VideoCaptureParams camera_capture_params) throws Exception {
        VideoCaptureSourceFactory.VideoCaptureSourceDescribe source_desc = new VideoCaptureSourceFactory.VideoCaptureSourceDescribe();
        source_desc.source_type = VideoCaptureSourceFactory.VideoCaptureSourceDescribe.CST_CAMERA;
        // The device id becomes the url, so the wrapper's constructor can find the facing key in
        // it.
        source_desc.url = camera_capture_params.camera_name_info.devide_unique_id;
        source_desc.capture_cap = camera_capture_params.camera_video_cap;
        VideoCaptureSource vcs = VideoCaptureSourceFactory.createCaptureSource(source_desc);
        // The wrapper is built only after the source is created, so if createCaptureSource throws,
        // no wrapper exists.
        VideoCaptureSourceAndroid vcsd = new VideoCaptureSourceAndroid(source_desc);
        // This must run before the wrapper is returned, because every forwarding method
        // dereferences the wrapped source.
        vcsd.setVideoCaptureSource(vcs);
        return vcsd;
    }
    public static void destroyCaptureSource(VideoCaptureSourceAndroid desc) throws Exception{
        // Only the inner source is destroyed; the wrapper keeps its reference to it.
        VideoCaptureSourceFactory.destroyCaptureSource(desc.getCaptureSource());
    }
}
