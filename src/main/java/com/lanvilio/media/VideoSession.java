/*
 * Wraps one native video session made by VideoConference.createVideoSession, and forwards setup,
 * start and stop, and rate control through its pointer. deploySession unpacks a
 * VideoSessionProfile into seven parts for native init. The int-returning calls pass the native
 * status back unchanged. The remote view and the profile are also kept as Java references.
 */
package com.lanvilio.media;

public class VideoSession {
	/// 上层Call维持SessId:  
	/// 每个VideoSession : <Camera, ImageRtpSession/DataShare-Sending, ImageRtpSession/DataShare-Receiving, HWND>
	/// 唯一对应ImageRtpSessionPair
	private int session_id = 0;  
	private int session_type = VSESS_CAMERA;

	/**
	 * Direction codes used in event params. VSSP_BOTH is 3, the bitwise OR of SEND 1 and RECV 2.
	 */
	public static final int VSSP_SEND = 1;
	public static final int VSSP_RECV = 2;
	public static final int VSSP_BOTH = 3;

	/**
	 * Session types given at creation and stored in session_type.
	 */
	public static int VSESS_CAMERA = 0;
	public static int VSESS_DATA_SHARE = 1;

	//Native obj;
	long native_obj_ptr = 0;

    //current preference...
    private VideoCaptureSource.RenderWindowWithCoordinate remote_view = null;
    private VideoSessionProfile video_session_profile = null;

    private native int setRemoteViewNative(long session_ptr, VideoCaptureSource.RenderWindowWithCoordinate surface);
	private native int initNative(long session_ptr, VideoSessionProfile.SessionParams session_params,
			VideoSessionProfile.TransportParam transport_params,
			VideoSessionProfile.VideoCodecInfo[] send_codecs,
			VideoSessionProfile.VideoCodecInfo[] receive_codecs,
			VideoSessionProfile.MediaPrivateCapacity	private_capacity,
			VideoSessionProfile.RtcpParams  		rtcp_params,
			VideoSessionProfile.EncryptParams  		encrypt_params);
	
	private native int startNative(long session_ptr, int sync_signal_delta);
	private native int stopNative(long session_ptr);
	private native int flowControlNative(long session_ptr, int bitrate_bps);
	private native int updateEncodeParasNative(long session_ptr, int width, int height,
											int bitrate_bps, int frame_rate);
    private native void requestKeyFrameNative(long session_ptr);
	
	VideoSession(long video_session_obj_ptr,int session_id, int session_type) {
		super();
		native_obj_ptr = video_session_obj_ptr;
		this.session_id = session_id;
		this.session_type = session_type;
	}

	public void setRemoteView(VideoCaptureSource.RenderWindowWithCoordinate view){
		// The reference is stored first. The native return code is discarded, so failures are not
		// reported.
		remote_view = view;
		setRemoteViewNative(native_obj_ptr,view);
	}
	
	/**
	 * session_profile must be non-null with all seven parts set. The no-argument
	 * VideoSessionProfile constructor fills every part with defaults.
	 */
	public int deploySession(VideoSessionProfile session_profile){
        video_session_profile = session_profile;
		return initNative(native_obj_ptr,video_session_profile.session_params,
									video_session_profile.transport_param,
						            video_session_profile.send_codecs,
						            video_session_profile.receive_codecs,
						        	video_session_profile.private_capacity,
						        	video_session_profile.rtcp_params,
						        	video_session_profile.encrypt_params);
	}
	
	public int start(int sync_signal_delta){
		return startNative(native_obj_ptr,sync_signal_delta);
	}
	
	public int stop(){
		return stopNative(native_obj_ptr);
	}
	
	/**
	 * Takes bits per second, as the parameter name says. For example, 512000 asks for 512 kbps.
	 */
	public int flowControl(int bitrate_bps){
		return flowControlNative(native_obj_ptr, bitrate_bps);
	}
	
	public int updateEncodeParas(int width, int height,int bitrate_bps, int frame_rate){
		// Width, height, bitrate and frame rate are all sent in one native call.
		return updateEncodeParasNative(native_obj_ptr, width,height,bitrate_bps,frame_rate);
	}
	
	/**
	 * Returns nothing, so the caller never sees a native error.
	 */
	public void requestKeyFrame(){
		requestKeyFrameNative(native_obj_ptr);
	}
}
