/*
 * Request holding the fixed method name cc_uninitCloudContact and a single string param set by the
 * caller.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class Cc_uninitCloudContactRequest extends Model{

	private String method = METHOD_CC_UNINITCLOUDCONTACT;

	public static final String METHOD_CC_UNINITCLOUDCONTACT = "cc_uninitCloudContact";

	public String getMethod() {
		return this.method;
	}


		/**
		 * Stays null until setParam is called.
		 */
		private String param;


	public String getParam() {
		return this.param;
	}

	
	public void setParam(String value) {
		this.param=value;
	}


}
