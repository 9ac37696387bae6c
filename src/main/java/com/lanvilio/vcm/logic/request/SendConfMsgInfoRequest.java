/*
 * Request for "sendConfMsgInfo"; its Param carries a call id, the message text, a sync flag and a
 * list of user ids.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class SendConfMsgInfoRequest extends Model{
    public static final String METHOD_SENDCONFMSGINFO = "sendConfMsgInfo";

    private String method = METHOD_SENDCONFMSGINFO;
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
		 * Holds "int", the type of nCallId; the other fields have no such constants.
		 */
		public static final String NCALLID_INT = "int";

		private int nCallId;
		private String strMsgInfo;
		/**
		 * False unless setBSync is called.
		 */
		private boolean bSync;
		/**
		 * setUsersId stores the list reference itself rather than a copy, so changes the caller
		 * later makes to that list show up in this Param; null until set.
		 */
		private ArrayList<String> usersId;

		public ArrayList<String> getUsersId() {
			return usersId;
		}
		public void setUsersId(ArrayList<String> usersId) {
			this.usersId = usersId;
		}
		public boolean getBSync() {
			return bSync;
		}
		public void setBSync(boolean bSync) {
			this.bSync = bSync;
		}
		public String getStrMsgInfo() {
			return strMsgInfo;
		}
		public void setStrMsgInfo(String strMsgInfo) {
			this.strMsgInfo = strMsgInfo;
		}
		public int getNCallId() {
			return nCallId;
		}
		public void setNCallId(int nCallId) {
			this.nCallId = nCallId;
		}
		
	 }

}
