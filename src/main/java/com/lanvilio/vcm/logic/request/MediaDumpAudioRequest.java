/*
 * Request for "mediaDumpAudio" with a Param holding an enable flag and a file path. The setters
 * accept any value, so a fresh Param reports dumping off and a null path until they are called.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class MediaDumpAudioRequest extends Model{
    public static final String METHOD_MEDIADUMPAUDIO = "mediaDumpAudio";

    private String method = METHOD_MEDIADUMPAUDIO;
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
		private boolean bEnableDump;
		/**
		 * Stored as given; nothing here checks that the path exists or is writable.
		 */
		private String strFilePath;
		public String getStrFilePath() {
			return strFilePath;
		}
		public void setStrFilePath(String strFilePath) {
			this.strFilePath = strFilePath;
		}
		public boolean getBEnableDump() {
			return bEnableDump;
		}
		public void setBEnableDump(boolean bEnableDump) {
			this.bEnableDump = bEnableDump;
		}

	}

}
