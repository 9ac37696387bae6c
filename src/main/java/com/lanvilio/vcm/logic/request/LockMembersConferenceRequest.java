/*
 * Request object for the "lockMembersConference" method: the outer class carries a fixed method
 * name and one nested Param that holds a call id, an unlock member type and an invite-member flag.
 * Callers build a Param, fill it with setters and attach it with setParam; until setParam is
 * called, getParam returns null.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class LockMembersConferenceRequest extends Model{
    public static final String METHOD_LOCKMEMBERSCONFERENCE = "lockMembersConference";

    /**
     * Starts as the class constant and no setter for it exists here, so getMethod returns it
     * unchanged.
     */
    private String method = METHOD_LOCKMEMBERSCONFERENCE;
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
		public static final String NCALLID_INT = "int";
		public static final String IUNLOCKMEMBERTYPE_INT = "int";
		
		private int nCallId;
		private int iUnLockMemberType;
		private boolean bUnLockInviteMember;
		
		public boolean getBUnLockInviteMember() {
			return bUnLockInviteMember;
		}
		public void setBUnLockInviteMember(boolean bUnLockInviteMember) {
			this.bUnLockInviteMember = bUnLockInviteMember;
		}
		public int getIUnLockMemberType() {
			return iUnLockMemberType;
		}
		public void setIUnLockMemberType(int iUnLockMemberType) {
			this.iUnLockMemberType = iUnLockMemberType;
		}
		public int getNCallId() {
			return nCallId;
		}
		public void setNCallId(int nCallId) {
			this.nCallId = nCallId;
		}
		
	 }

}
