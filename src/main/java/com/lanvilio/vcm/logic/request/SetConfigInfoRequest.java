/*
 * Request for "setConfigInfo"; its Param holds four strings, key, file, value and session, each
 * stored as given and null until set.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class SetConfigInfoRequest extends Model{
    public static final String METHOD_SETCONFIGINFO = "setConfigInfo";

    private String method = METHOD_SETCONFIGINFO;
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


	/**
	 * Every field is a String, so it declares no "int" constants.
	 */
	public static class Param extends Model{
		private String strKey;
		private String strFile;
		/**
		 * Nothing ties strValue to strKey; each setter writes its own field alone.
		 */
		private String strValue;
		private String strSession;

		public String getStrKey() {
			return strKey;
		}
		public void setStrKey(String strKey) {
			this.strKey = strKey;
		}
		public String getStrFile() {
			return strFile;
		}
		public void setStrFile(String strFile) {
			this.strFile = strFile;
		}
		public String getStrValue() {
			return strValue;
		}
		public void setStrValue(String strValue) {
			this.strValue = strValue;
		}
		public String getStrSession() {
			return strSession;
		}
		public void setStrSession(String strSession) {
			this.strSession = strSession;
		}

	}

}
