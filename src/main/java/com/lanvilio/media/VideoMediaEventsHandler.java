/*
 * Callback base class whose instance VideoMediaManager.Init passes to native startup, plus the
 * event and media-type codes it receives. mediaEventsCallBack does nothing here, so a client
 * subclass overrides it to act on events.
 */
package com.lanvilio.media;

public class VideoMediaEventsHandler {

	/**
	 * The data object for the two size-changed events, holding the dimensions before and after the
	 * change.
	 */
	public static class VideoSizeChangeInfo{
		public int old_width = 0; 
		public int old_height = 0;
		public int new_width = 0;
		public int new_height = 0;
	}

	//参数用于区分(media_type、event_id)->param
	//当media_type为VideoSession，event_id为EI_VIDEO_ALIVE|EI_VIDEO_DEAD时，param为INT32，其中为VSSP_BOTH、VSSP_RECV、VSSP_SEND之一。当value为EI_VIDEO_DEAD时，表示当前Video Media Dead，当value为EI_VIDEO_ALIVE时，分别表示---VSSP_BOTH:Alive双收双发，VSSP_RECV:Alive只收(send可能dead)，VSSP_SEND:只发(recv可能dead)
	//当media_type为VideoSession，且event_id为EI_VIDEO_RECEIVE_SIZE_CHANGED|EI_VIDEO_SEND_SIZE_CHANGED时，param表示VideoSizeChangeInfo
	
	//事件
	public static final int EI_NONE	= 0;
	public static final int EI_VIDEO_DEAD = 1;
	public static final int EI_VIDEO_ALIVE = 2;

	public static final int EI_VIDEO_RECEIVE_SIZE_CHANGED = 3;
	public static final int EI_VIDEO_SEND_SIZE_CHANGED = 4;
	
	public static final int EI_VIDEO_KEYFRAME_REQUEST_TO_SENDER = 5;
	public static final int EI_VIDEO_FLOW_CONTROL_BY_RECEIVER = 6;	
	public static final int EI_SLAVE_CORE_ABNORMAL = 7;
	public static final int EI_RP_FATAL_ERROR = 8;
	
	//MediaType
	public static final int VEST_RESERVED	= 1;
	public static final int VEST_VIDEO		= 2;
	public static final int VEST_DATA		= 3;
	public static final int VEST_RP			= 4;

	/**
	 * media_type is a VEST_ code and event_id is an EI_ code. For example, EI_VIDEO_ALIVE with
	 * param 2, which is VideoSession.VSSP_RECV, reports that receiving is alive.
	 */
	public void mediaEventsCallBack(final int media_type, final int event_id, final int param, final Object data){
		// Client implement this method
	}
}
