/*
 * Request for "mediaUpdateEncParams"; its Param holds width, height, frame rate, a video-stream
 * flag and a session id. Getters and setters only copy values, so keeping width, height and frame
 * rate consistent is left to the caller, and unset ints read as 0.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class MediaUpdateEncParamsRequest extends Model{
    public static final String METHOD_MEDIAUPDATEENCPARAMS = "mediaUpdateEncParams";

    private String method = METHOD_MEDIAUPDATEENCPARAMS;
    private Param param;

    @Override
    public String getMethod() {
		return method;
	}
    
    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }


	public static class Param extends Model{
		/**
		 * Each of the four constants holds "int", the Java type of the field whose name it
		 * repeats; bVideoStream has no such constant.
		 */
		public static final String NWIDTH_INT = "int";
		public static final String NHEIGHT_INT = "int";
		public static final String NFRAMERATE_INT = "int";
		public static final String IDSESSION_INT = "int";
		
		private int nWidth;
		private int nFrameRate;
		private int nHeight;
		/**
		 * Boolean, so it has no matching constant above, and it starts false.
		 */
		private boolean bVideoStream;
		private int idSession;
		
		public int getNWidth() {
			return nWidth;
		}
		public void setNWidth(int nWidth) {
			this.nWidth = nWidth;
		}
		public int getNFrameRate() {
			return nFrameRate;
		}
		public void setNFrameRate(int nFrameRate) {
			this.nFrameRate = nFrameRate;
		}
		public boolean getBVideoStream() {
			return bVideoStream;
		}
		public void setBVideoStream(boolean bVideoStream) {
			this.bVideoStream = bVideoStream;
		}
		public int getIdSession() {
			return idSession;
		}
		public void setIdSession(int idSession) {
			this.idSession = idSession;
		}
		public int getNHeight() {
			return nHeight;
		}
		public void setNHeight(int nHeight) {
			this.nHeight = nHeight;
		}

	}

}
