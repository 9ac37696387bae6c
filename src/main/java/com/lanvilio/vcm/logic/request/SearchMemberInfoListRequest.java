/*
 * Request for "searchMemberInfoList"; its Param pairs a call id with a search key string.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class SearchMemberInfoListRequest extends Model{
    public static final String METHOD_SEARCHMEMBERINFOLIST = "searchMemberInfoList";

    private String method = METHOD_SEARCHMEMBERINFOLIST;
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
		 * Holds "int", the type of nCallId.
		 */
		public static final String NCALLID_INT = "int";
		private int nCallId;
		/**
		 * Null until setStrKey is called; no trimming or empty check happens here, so an empty key
		 * is stored as given.
		 */
		private String strKey;
		public String getStrKey() {
			return strKey;
		}
		public void setStrKey(String strKey) {
			this.strKey = strKey;
		}
		public int getNCallId() {
			return nCallId;
		}
		public void setNCallId(int nCallId) {
			this.nCallId = nCallId;
		}

	}

}
