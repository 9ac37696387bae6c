/*
 * Request naming the getConfTimeInfo method, whose Param holds a single int call id.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetConfTimeInfoRequest extends Model{

	/**
	 * Fixed per instance: there is no setter for it.
	 */
	private String method = METHOD_GETCONFTIMEINFO;

	public static final String METHOD_GETCONFTIMEINFO = "getConfTimeInfo";

	public String getMethod() {
		return this.method;
	}


		/**
		 * Null until setParam is called.
		 */
		private Param param;


	public Param getParam() {
		return this.param;
	}

	
	public void setParam(Param value) {
		this.param=value;
	}


public static class Param extends Model{

	public static final String NCALLID_INT = "int";

	/**
	 * Reads 0 when setNCallId is never called.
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
