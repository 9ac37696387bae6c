/*
 * Request for "refuseIncomingCall"; its Param names the call by idCall, gives a reason code and
 * flags whether the hang-up came from a timeout. Values are stored unchecked, so an unset reason
 * reads as 0 and the flag as false.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class RefuseIncomingCallRequest extends Model{
    public static final String METHOD_REFUSEINCOMINGCALL = "refuseIncomingCall";

    private String method = METHOD_REFUSEINCOMINGCALL;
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
		 * Each constant holds "int", the type of nReason and idCall.
		 */
		public static final String NREASON_INT = "int";
		public static final String IDCALL_INT = "int";
		
		private boolean bHangupByTimeOut;
		private int idCall;
		private int nReason;
		
		public boolean getBHangupByTimeOut() {
			return bHangupByTimeOut;
		}
		public void setBHangupByTimeOut(boolean bHangupByTimeOut) {
			this.bHangupByTimeOut = bHangupByTimeOut;
		}
		public int getIdCall() {
			return idCall;
		}
		public void setIdCall(int idCall) {
			this.idCall = idCall;
		}
		public int getNReason() {
			return nReason;
		}
		public void setNReason(int nReason) {
			this.nReason = nReason;
		}

	}

}
