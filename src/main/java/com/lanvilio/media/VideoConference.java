/*
 * Represents one native conference made by VideoMediaManager, and creates sessions and binds
 * capture sources inside it by passing its native pointer to each call. Session creation throws
 * when native returns zero, and destruction throws on a nonzero status. Binding keeps a Java
 * reference to the most recently bound source, and any unbind clears it.
 */
package com.lanvilio.media;

public class VideoConference {

	private VideoCaptureSource capture_source = null;
	// 会议基本信息.
	private int conference_id = 0;

	// Native obj.
	long native_conference_ptr = 0;

	VideoConference(long native_conference, int conference_id) {
		super();
		this.native_conference_ptr = native_conference;
		this.conference_id = conference_id;		
	}

	private native long createVideoSessionNative(long conference_obj_ptr,int session_id, int session_type);
	private native int destroyVideoSessionNative(long conference_obj_ptr,long video_session_obj_ptr);
	
	public VideoSession createVideoSession(int session_id, int session_type) throws Exception {
		long native_session_ptr = createVideoSessionNative(native_conference_ptr,session_id,session_type);
		if(native_session_ptr!=0){
			return new VideoSession(native_session_ptr,session_id,session_type);
		}
		else{
			// The message assumes that a zero pointer means the session id is already in use.
			throw new Exception("Create session failed, sessid="+session_id+" existed!");
		}
	}
	public void destroyVideoSession(VideoSession session) throws Exception {
		if (destroyVideoSessionNative(native_conference_ptr,session.native_obj_ptr)!=0){
			throw new Exception("Destroy session failed!");
		}
	}

	private native int bindCaptureSourceNative(long conference_obj_ptr,long capture_source_obj_ptr, int source_track_id);
	private native int unBindCaptureSourceNative(long conference_obj_ptr,int source_track_id);
	
	public int bindCaptureSource(VideoCaptureSource source, int source_track_id) {
		// This is stored before the native call and kept even if that call fails. Binding a second
		// track id replaces the reference, and source must be non-null.
		capture_source = source;
		return bindCaptureSourceNative(native_conference_ptr,capture_source.native_capture_ptr, source_track_id);
	}

	public int unBindCaptureSource(int source_track_id) {
		// Cleared whichever track id is unbound, even if another track is still bound.
		capture_source = null;
		return unBindCaptureSourceNative(native_conference_ptr,source_track_id);
	}
}
