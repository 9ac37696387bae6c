/*
 * Request for "setConfDemonstrator"; its Param holds a user string, a call id, a demo state value
 * and a presenter flag. The setters store values unchanged, so unset ints read 0, the flag reads
 * false and the user stays null.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class SetConfDemonstratorRequest extends Model{
    public static final String METHOD_SETCONFDEMONSTRATOR = "setConfDemonstrator";

    private String method = METHOD_SETCONFDEMONSTRATOR;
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
		public static final String ICALLID_INT = "int";
		/**
		 * Both constants hold "int", the type of iCallId and iDemoState; the boolean and String
		 * fields have none.
		 */
		public static final String IDEMOSTATE_INT = "int";
		
		private boolean bPresenter;
		private int iCallId;
		private int iDemoState;
		private String strUser;

		public String getStrUser() {
			return strUser;
		}
		public void setStrUser(String strUser) {
			this.strUser = strUser;
		}
		public boolean getBPresenter() {
			return bPresenter;
		}
		public void setBPresenter(boolean bPresenter) {
			this.bPresenter = bPresenter;
		}
		public int getICallId() {
			return iCallId;
		}
		public void setICallId(int iCallId) {
			this.iCallId = iCallId;
		}
		public int getIDemoState() {
			return iDemoState;
		}
		public void setIDemoState(int iDemoState) {
			this.iDemoState = iDemoState;
		}

	}

}
