/*
 * Request naming the getConfGlobalInfo method, whose Param holds a single int call id.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetConfGlobalInfoRequest extends Model{

	private String method = METHOD_GETCONFGLOBALINFO;

	public static final String METHOD_GETCONFGLOBALINFO = "getConfGlobalInfo";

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
	 * Holds the text int, the same as the declared type of nCallId.
	 */
	public static final String NCALLID_INT = "int";

	/**
	 * Reads 0 if never set.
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
