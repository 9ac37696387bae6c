/*
 * Process-wide singleton that starts and stops the native media engine and creates conferences.
 * getInstance returns the single instance, which the holder class builds lazily. The initialized
 * flag makes Init call startup at most once until Uninit or finalization calls shutdown.
 * Conference creation throws on a zero native pointer, and destruction throws on a nonzero status.
 */
package com.lanvilio.media;

public class VideoMediaManager {

	//------------------static method define-----------------------
	static{
		System.loadLibrary("multimedia_adapter");
	}
	private VideoMediaEventsHandler media_events_handler = null;
	
	// private constructor.  
	private VideoMediaManager(){
		
	}
	
	public static final VideoMediaManager getInstance(){
		return VideoMediaManagerHolder.INSTANCE;
	}

	
    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is created
     * lazily and exactly once.
     */
    private static class VideoMediaManagerHolder {  
        private static final VideoMediaManager INSTANCE = new VideoMediaManager();  
    }  
  
    // Native methods
	private native int startup(Object object);	
	private native int shutdown();
	/**
	 * Pairs startup with shutdown. Init sets it, and Uninit and finalize clear it, so repeated
	 * calls make no second native call.
	 */
	private Boolean initialized = false;
	
	private native long createVideoConferenceNative();
	private native int destroyVideoConferenceNative(long conference_obj_ptr);

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if(initialized){
			shutdown();
			initialized=false;
		}
	}

	public void Init(VideoMediaEventsHandler media_events_handler) {
		// Replaced on every call, but only the call that runs startup passes a handler to native.
		this.media_events_handler = media_events_handler;
		if(!initialized){
			startup(media_events_handler);
			initialized = true;			
		}
	}
	
	public void Uninit(){
		if(initialized){
			shutdown();
			initialized=false;
		}
	}

	public VideoConference createConference(int conference_id) throws Exception {
		// conference_id is not passed to native. It is kept only in the Java wrapper and the
		// failure message.
		long native_conference_ptr = createVideoConferenceNative();
		if(native_conference_ptr!=0){
			return new VideoConference(native_conference_ptr,conference_id);
		}
		else{
			throw new Exception("Create conference failed, conference_id="+conference_id);
		}
	}

	public void destroyVideoConference(VideoConference conference) throws Exception{
		if(destroyVideoConferenceNative(conference.native_conference_ptr)!=0){
			throw new Exception("Destroy conference failed!");
		}
	}

	public native void setGlobalOutgoingBandwidth(int bandwidth);
	public native void setGlobalIncomingBandwidth(int bandwidth);
}
