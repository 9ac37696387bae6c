/*
 * Request naming the getConfMsgList method; its Param carries a start index and a call id.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetConfMsgListRequest extends Model{

	private String method = METHOD_GETCONFMSGLIST;

	public static final String METHOD_GETCONFMSGLIST = "getConfMsgList";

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
	 * Both constants hold the text int, matching the int type of the fields they are named for.
	 */
	public static final String NSTARTINDEX_INT = "int";

	public static final String NCALLID_INT = "int";

	/**
	 * Reads 0 when setNStartIndex is never called.
	 */
	private int nStartIndex;

	private int nCallId;

	public int getNStartIndex() {
		return this.nStartIndex;
	}


	public void setNStartIndex(int value) {
		this.nStartIndex=value;
	}

	public int getNCallId() {
		return this.nCallId;
	}


	public void setNCallId(int value) {
		this.nCallId=value;
	}

}



}
