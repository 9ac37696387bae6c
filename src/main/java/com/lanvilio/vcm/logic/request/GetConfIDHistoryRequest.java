/*
 * Request with the fixed method name getConfIDHistory and a plain string param in place of a
 * nested Param class.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetConfIDHistoryRequest extends Model{

	private String method = METHOD_GETCONFIDHISTORY;

	public static final String METHOD_GETCONFIDHISTORY = "getConfIDHistory";

	public String getMethod() {
		return this.method;
	}


		private String param;


	public String getParam() {
		return this.param;
	}

	
	public void setParam(String value) {
		this.param=value;
	}


}
