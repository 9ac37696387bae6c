/*
 * Request for "mediaChannelCtl", whose Param pairs a control value with a call id; both are plain
 * ints with no range check, and either one left unset reads as 0.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class MediaChannelCtlRequest extends Model{
    public static final String METHOD_MEDIACHANNELCTL = "mediaChannelCtl";

    private String method = METHOD_MEDIACHANNELCTL;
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
		 * Both constants hold the text "int", the Java type of the like-named fields below.
		 */
		public static final String ICALLID_INT = "int";
		public static final String ICTL_INT = "int";

		private int iCtl;
		private int iCallId;
		public int getICtl() {
			return iCtl;
		}
		public void setICtl(int iCtl) {
			this.iCtl = iCtl;
		}
		public int getICallId() {
			return iCallId;
		}
		public void setICallId(int iCallId) {
			this.iCallId = iCallId;
		}

	}

}
