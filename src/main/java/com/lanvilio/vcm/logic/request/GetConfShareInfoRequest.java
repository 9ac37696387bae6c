/*
 * Request naming the getConfShareInfo method, with a Param holding one int call id, iCallId.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetConfShareInfoRequest extends Model{

	private String method = METHOD_GETCONFSHAREINFO;

	public static final String METHOD_GETCONFSHAREINFO = "getConfShareInfo";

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
	 * Text int, matching the field's type.
	 */
	public static final String ICALLID_INT = "int";

	/**
	 * Primitive int, so it reads 0 until setICallId is called.
	 */
	private int iCallId;

	public int getICallId() {
		return this.iCallId;
	}


	public void setICallId(int value) {
		this.iCallId=value;
	}

}



}
