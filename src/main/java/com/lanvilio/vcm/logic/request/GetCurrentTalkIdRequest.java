/*
 * Request with the fixed method name getCurrentTalkId and a string param, which stays null until
 * setParam is called.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetCurrentTalkIdRequest extends Model{

	private String method = METHOD_GETCURRENTTALKID;

	public static final String METHOD_GETCURRENTTALKID = "getCurrentTalkId";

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
