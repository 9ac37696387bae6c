/*
 * Request naming the getDepartByNumber method, with a Param holding one number string.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetDepartByNumberRequest extends Model{

	private String method = METHOD_GETDEPARTBYNUMBER;

	public static final String METHOD_GETDEPARTBYNUMBER = "getDepartByNumber";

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

	/**
	 * Kept as a String, so any leading zeros or symbols pass through unchanged.
	 */
	private String strNumber;

	public String getStrNumber() {
		return this.strNumber;
	}


	public void setStrNumber(String value) {
		this.strNumber=value;
	}

}



}
