/*
 * Request for "setConfShareParam" nested three deep: the request holds Param, Param holds
 * ConfShareParam, and ConfShareParam holds a language string, a bIsDST flag and an iUtcOffset
 * value. Each level must be set on its parent, since every one of these references starts null.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class SetConfShareParamRequest extends Model{
    public static final String METHOD_SETCONFSHAREPARAM = "setConfShareParam";

    private String method = METHOD_SETCONFSHAREPARAM;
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
		private ConfShareParam confShareParam;

		public ConfShareParam getConfShareParam() {
			return confShareParam;
		}

		public void setConfShareParam(ConfShareParam confShareParam) {
			this.confShareParam = confShareParam;
		}

		public static class ConfShareParam extends Model{
			/**
			 * Holds "int", the type of iUtcOffset.
			 */
			public static final String IUTCOFFSET_INT = "int";

			private boolean bIsDST;
			/**
			 * Plain int with no bounds check; an unset offset reads 0.
			 */
			private int iUtcOffset;
			private String strLanguage;
			
			public String getStrLanguage() {
				return strLanguage;
			}
			public void setStrLanguage(String strLanguage) {
				this.strLanguage = strLanguage;
			}
			public boolean getBIsDST() {
				return bIsDST;
			}
			public void setBIsDST(boolean bIsDST) {
				this.bIsDST = bIsDST;
			}
			public int getIUtcOffset() {
				return iUtcOffset;
			}
			public void setIUtcOffset(int iUtcOffset) {
				this.iUtcOffset = iUtcOffset;
			}

		 }

	}


}
