/*
 * Holds every setting a video session needs, grouped into serializable parts that
 * VideoSession.deploySession passes to native init one by one. The constructor fills each part
 * with defaults, including one send codec and one receive codec at 1280x720 H264 and 30 fps.
 * Callers change the public fields before deploying. Print logs every field under a tag for its
 * group, pairing send and receive codecs by index.
 */
package com.lanvilio.media;

import java.io.Serializable;

import nortaDex.YlLog;

/**
 * Built with one send codec and one receive codec by default. Nested classes implement
 * Serializable, so a profile can be serialized together with its fields.
 */
public class VideoSessionProfile implements Serializable{

	/**
	 * Network-adaptation switches, all on by default, plus a quality policy. The policy takes one
	 * of the four constants 0 to 3 and defaults to 2.
	 */
	public static class SessionParams implements Serializable{
		// QoS
		/**完全自适应*/   
		public static final int OnlyFullyFrameRate		= 0;
		/**高帧率优先*/
		public static final int HighFrameRatePrefered   = 1; //高帧率优先
		/** 高分辩率优先*/		
		public static final int GoodStillImageQualityPrefered = 2; //高分辩率优先
		/**静态图像优先*/		
		public static final int OnlyStillImageQuality   =3; //静态图像优先
		
		/**动态调解发送参数，如分辨率，帧率*/
		public boolean enable_net_adapt = true;
		/**接收端端错包补偿*/
		public boolean enable_incomplete_decoding = true;
		/**NAT地址自动识别*/
		public boolean enable_net_address_adapt = true;
	
		/**
		 * DSCP takes 6 bits of the IP header, so valid values run from 0 to 63.
		 */
		public int qos_value = 0;	//QoS的DSCP的值

		public int quality_policy = GoodStillImageQualityPrefered;
	}
	
	/**
	 * Addresses and RTP/RTCP ports for both ends. By default the IPs are null and the ports are 0.
	 * Conventionally RTP takes an even port and RTCP the next odd one.
	 */
	public static class TransportParam implements Serializable{
		public String local_ip = null;
		public int local_rtpport = 0;
		public int local_rtcpport = 0;
		public String remote_ip = null;
		public int remote_rtpport = 0;
		public int remote_rtcpport = 0;
	}
	
	public static class VideoCodecInfo implements Serializable{
		// 编解码类型
		public static final int H264 = 0;
		public static final int H263 = 1;

		// H264 Profile Identification
		public static final int VCP_BASE_PROFILE = 0;
		public static final int VCP_MAIN_PROFILE = 1;
		public static final int VCP_HIGH_PROFILE = 2;

		// 一帧数据的分包模式: 
		public static final int VCM_SINGLE_SLICE = 0;
		public static final int VCM_MULTI_SLICE  = 1;

		/**
		 * An int code, 0 for H264 and 1 for H263, not a name string. Print treats only 0 as H.264.
		 */
		public int codec_name = H264;
		/**
		 * 99 lies in the RTP dynamic payload-type range 96 to 127, so both ends must agree on it.
		 */
		public int payload_type = 99; // 固定
		/**
		 * 1024*1000 evaluates to 1,024,000.
		 */
		public int target_bitrate = 1024*1000;
		public int target_framerate = 30;
		public int width = 1280;
		public int height = 720;
		public int slice_mode = VCM_SINGLE_SLICE; // 固定
		public int profile = VCP_BASE_PROFILE;
	}
	
	/**
	 * Describes an extra payload by name, capability string, payload type and clock rate. The
	 * strings reach native exactly as set here.
	 */
	public static class MediaPrivateCapacity implements Serializable{
		public String codec_name = "YL-FPR"; //需要外部应用提供字符串
		public String private_capacity = "yl-capset=7;yl-ver=1;yl-ext=19";
		/**
		 * 117 is also in the dynamic range 96 to 127 and differs from the codec default 99, so the
		 * two payloads stay distinct.
		 */
		public int  payload_type = 117;
		/**
		 * 90000 Hz is the RTP clock rate used for video payloads.
		 */
		public int  clock_rate = 90000;
	}
	
	/**
	 * Keyframe-request and flow-control methods. The two constant groups reuse the values 0 and 1,
	 * so each field must be compared only with its own group.
	 */
	public static class RtcpParams implements Serializable{
		public static final int KEYREQU_FIR_RTP = 0;
		public static final int KEYREQU_PLI_RTC = 1;
		public static final int KEYREQU_FIR_RTCP = 2;
		public static final int KEYREQU_EXTERNAL_SIGNAL = 3;
		public static final int FLOWCTL_NONE = 0;
		public static final int FLOWCTL_EXTERNAL_SIGNAL = 1;
		
		/**关键帧请求发送方式*/
		public int keyframe_request_methed = KEYREQU_FIR_RTCP;		
		/**流控上报方式*/
		public int flow_control_methed = FLOWCTL_NONE;
		
		/* keep-alive settings */
		public boolean keepalive_enable = false;
		/**
		 * Both keep-alive values default to 0, and keep-alive itself is off by default.
		 */
		public int keepalive_payload_type = 0;
		public int keepalive_interval_mills = 0;
	}
	
	// Media+Encrypt
	/**nEncryptType
	 MET_NONE, MET_AES_CM_128 = 1; 	MET_AEC_CBC_128 = 2; MET_AES_CM_128_HMAC_SHA1_80 = 3;MET_AES_CM_128_HMAC_SHA1_32 = 4
	 */
	public static class EncryptParams implements Serializable{
		/**
		 * Cipher codes for send_encrypt_type and receive_encrypt_type, which are set separately
		 * for each direction. Both default to MET_NONE, 0.
		 */
		public static final int MET_NONE        = 0;
		public static final int MET_AES_CM_128  = 1; 	
		public static final int MET_AEC_CBC_128 = 2; // Reserved
		public static final int MET_AES_CM_128_HMAC_SHA1_80 = 3;
		public static final int MET_AES_CM_128_HMAC_SHA1_32 = 4;
	
		/**
		 * Chooses what the key strings hold: 0 for a master key or 1 for a session key.
		 */
		public static final int MEK_MASTER_KEY = 0; //nKeyMaterialPattern
		public static final int MEK_SESSION_KEY = 1;

		public int encrypt_key_pattern = MEK_MASTER_KEY;
		public int send_encrypt_type = MET_NONE;
		public String send_encrypt_key = "";
		public int receive_encrypt_type = MET_NONE;
		public String receive_encrypt_key = "";
	}

	/**
	 * The constructor sets all seven parts, and VideoSession.deploySession reads each one.
	 */
	public SessionParams session_params = null;
	public TransportParam transport_param = null;
	public VideoCodecInfo[] send_codecs = null;
	public VideoCodecInfo[] receive_codecs = null;
	public MediaPrivateCapacity private_capacity = null;
	public RtcpParams rtcp_params = null; 
	public EncryptParams encrypt_params = null;
	
	public VideoSessionProfile(){
		session_params = new SessionParams();
		transport_param = new TransportParam();
		private_capacity = new MediaPrivateCapacity();
		rtcp_params = new RtcpParams();
		encrypt_params = new EncryptParams();
		
		// One-element arrays. Changing the number of codecs means replacing the arrays, and a
		// replaced receive array needs at least as many entries as the send array for Print to
		// work.
		this.send_codecs = new VideoCodecInfo[1];
		this.send_codecs[0] = new VideoCodecInfo();

		this.receive_codecs = new VideoCodecInfo[1];
		this.receive_codecs[0] = new VideoCodecInfo();
	}
	
	public void Print(){
        // Each line uses YlLog.v with the group name as its tag.
        YlLog.v("session_params", "enable_net_adapt:" + String.valueOf(session_params.enable_net_adapt));
        YlLog.v("session_params", "enable_incomplete_decoding:" + String.valueOf(session_params.enable_incomplete_decoding));
        YlLog.v("session_params", "enable_net_address_adapt:" + String.valueOf(session_params.enable_net_address_adapt));
        YlLog.v("session_params", "qos_value:" + String.valueOf(session_params.qos_value));
        YlLog.v("session_params", "quality_policy:" + String.valueOf(session_params.quality_policy));

        YlLog.v("transport_param", "local_ip:" + transport_param.local_ip);
        YlLog.v("transport_param", "local_rtpport:" + String.valueOf(transport_param.local_rtpport));
        YlLog.v("transport_param", "local_rtcpport:" + String.valueOf(transport_param.local_rtcpport));
        YlLog.v("transport_param", "remote_ip:" + transport_param.remote_ip);
        YlLog.v("transport_param", "remote_rtpport:" + String.valueOf(transport_param.remote_rtpport));
        YlLog.v("transport_param", "remote_rtcpport:" + String.valueOf(transport_param.remote_rtcpport));

		// Loops over send_codecs and reads receive_codecs at the same index. With the defaults it
		// runs once, at i = 0, logging the two codecs side by side.
		for(int i = 0;i < send_codecs.length;i++){
            YlLog.v("codecs", "codecs:" + String.valueOf(i));
			VideoCodecInfo send_codec = send_codecs[i];
			VideoCodecInfo rev_codec = receive_codecs[i];
            // Code 1, H263, prints as not H.264, because only 0 is named.
            YlLog.v("codecs", "codec_name:" + (send_codec.codec_name==0?"H.264":"not H.264") + " " + (rev_codec.codec_name==0?"H.264":"not h.264"));
            YlLog.v("codecs", "payload_type:" + String.valueOf(send_codec.payload_type) + " " + String.valueOf(rev_codec.payload_type));
            YlLog.v("codecs", "target_bitrate:" + String.valueOf(send_codec.target_bitrate) + " " + String.valueOf(rev_codec.target_bitrate));
            YlLog.v("codecs", "target_framerate:" + String.valueOf(send_codec.target_framerate) + " " + String.valueOf(rev_codec.target_framerate));
            YlLog.v("codecs", "width:" + String.valueOf(send_codec.width) + " " + String.valueOf(rev_codec.width));
            YlLog.v("codecs", "height:" + String.valueOf(send_codec.height) + " " + String.valueOf(rev_codec.height));
            YlLog.v("codecs", "slice_mode:" + String.valueOf(send_codec.slice_mode) + " " + String.valueOf(rev_codec.slice_mode));
            // The trailing newline separates one codec pair from the next in the log.
            YlLog.v("codecs", "profile:" + String.valueOf(send_codec.profile) + " " + String.valueOf(rev_codec.profile) + "\n");
		}
	}
	
}
