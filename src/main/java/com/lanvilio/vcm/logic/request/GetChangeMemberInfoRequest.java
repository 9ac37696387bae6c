/*
 * Request naming the getChangeMemberInfo method, with a Param holding a single int call id.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetChangeMemberInfoRequest extends Model{

	private String method = METHOD_GETCHANGEMEMBERINFO;

	public static final String METHOD_GETCHANGEMEMBERINFO = "getChangeMemberInfo";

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
	 * A string equal to int, the Java type of nCallId.
	 */
	public static final String NCALLID_INT = "int";

	/**
	 * Reads 0 if setNCallId was never called.
	 */
	private int nCallId;

	public int getNCallId() {
		return this.nCallId;
	}


	public void setNCallId(int value) {
		this.nCallId=value;
	}

}



}
