/*
 * Request naming the delConfIDHistory method, with a Param holding one conference id string.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class DelConfIDHistoryRequest extends Model{

	/**
	 * Set from the static constant below at construction; with no setter, every instance reports
	 * the same name.
	 */
	private String method = METHOD_DELCONFIDHISTORY;

	public static final String METHOD_DELCONFIDHISTORY = "delConfIDHistory";

	public String getMethod() {
		return this.method;
	}


		private Param param;


	public Param getParam() {
		return this.param;
	}

	
	public void setParam(Param value) {
		this.param=value;
	}


public static class Param extends Model{

	private String strConfId;

	public String getStrConfId() {
		return this.strConfId;
	}


	public void setStrConfId(String value) {
		this.strConfId=value;
	}

}



}
