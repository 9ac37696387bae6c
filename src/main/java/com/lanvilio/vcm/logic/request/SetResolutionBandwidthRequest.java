/*
 * Request for "setResolutionBandwidth" in two levels: Param holds bConf and bSend flags, a video
 * type, a bandwidth and a start and end bandwidth, plus a nested Resolution with width, height,
 * frame rate and its own bandwidth. Resolution must be built and passed to setResolution, then
 * Param to setParam; each reference is null until then.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class SetResolutionBandwidthRequest extends Model{
    public static final String METHOD_SETRESOLUTIONBANDWIDTH = "setResolutionBandwidth";

    private String method = METHOD_SETRESOLUTIONBANDWIDTH;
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
		 * Each of the four constants holds "int", the type of the like-named Param field.
		 */
		public static final String IVIDEOTYPE_INT = "int";
		public static final String ISTARTBANDWIDTH_INT = "int";
		public static final String IENDBANDWIDTH_INT = "int";
		public static final String IBANDWIDTH_INT = "int";

		private boolean bConf;
		private boolean bSend;
		private int iBandWidth;
		/**
		 * Nothing here keeps iStartBandWidth at or below iEndBandWidth, or iBandWidth between
		 * them; all three default to 0.
		 */
		private int iEndBandWidth;
		private int iStartBandWidth;
		private int iVideoType;
		private Resolution resolution;
		
		public boolean getBSend() {
			return bSend;
		}
		public void setBSend(boolean bSend) {
			this.bSend = bSend;
		}
		public int getIBandWidth() {
			return iBandWidth;
		}
		public void setIBandWidth(int iBandWidth) {
			this.iBandWidth = iBandWidth;
		}
		public boolean getBConf() {
			return bConf;
		}
		public void setBConf(boolean bConf) {
			this.bConf = bConf;
		}
		public int getIStartBandWidth() {
			return iStartBandWidth;
		}
		public void setIStartBandWidth(int iStartBandWidth) {
			this.iStartBandWidth = iStartBandWidth;
		}
		public int getIVideoType() {
			return iVideoType;
		}
		public void setIVideoType(int iVideoType) {
			this.iVideoType = iVideoType;
		}
		public int getIEndBandWidth() {
			return iEndBandWidth;
		}
		public void setIEndBandWidth(int iEndBandWidth) {
			this.iEndBandWidth = iEndBandWidth;
		}
		public Resolution getResolution() {
			return resolution;
		}
		public void setResolution(Resolution resolution) {
			this.resolution = resolution;
		}

		/**
		 * Repeats Param's constant pattern, with IBANDWIDTH_INT declared again here because
		 * Resolution has its own iBandWidth field.
		 */
		public static class Resolution extends Model{
			public static final String IWIDTH_INT = "int";
			public static final String IBANDWIDTH_INT = "int";
			public static final String IHEIGHT_INT = "int";
			public static final String IFRAMERATE_INT = "int";

			/**
			 * Separate from Param's iBandWidth; setting one leaves the other unchanged.
			 */
			private int iBandWidth;
			private int iFrameRate;
			private int iHeight;
			/**
			 * Width and height are independent ints with no aspect or range check; unset, they
			 * read 0.
			 */
			private int iWidth;
			
			public int getIWidth() {
				return iWidth;
			}
			public void setIWidth(int iWidth) {
				this.iWidth = iWidth;
			}
			public int getIBandWidth() {
				return iBandWidth;
			}
			public void setIBandWidth(int iBandWidth) {
				this.iBandWidth = iBandWidth;
			}
			public int getIHeight() {
				return iHeight;
			}
			public void setIHeight(int iHeight) {
				this.iHeight = iHeight;
			}
			public int getIFrameRate() {
				return iFrameRate;
			}
			public void setIFrameRate(int iFrameRate) {
				this.iFrameRate = iFrameRate;
			}

		 }

	}


}
