/*
 * Request for "setAutoLoginInCloud" whose Param holds a single flag, bAutoLogin, which reads false
 * until setBAutoLogin is called.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class SetAutoLoginInCloudRequest extends Model{
    public static final String METHOD_SETAUTOLOGININCLOUD = "setAutoLoginInCloud";

    /**
     * No setter exists for the method name, so getMethod returns the constant.
     */
    private String method = METHOD_SETAUTOLOGININCLOUD;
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
		private boolean bAutoLogin;
		public boolean getBAutoLogin() {
			return bAutoLogin;
		}
		public void setBAutoLogin(boolean bAutoLogin) {
			this.bAutoLogin = bAutoLogin;
		}

	}

}
