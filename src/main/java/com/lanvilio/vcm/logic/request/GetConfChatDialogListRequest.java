/*
 * Request naming the getConfChatDialogList method; its Param carries a call id and a list of
 * dialog ids.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class GetConfChatDialogListRequest extends Model{

	private String method = METHOD_GETCONFCHATDIALOGLIST;

	public static final String METHOD_GETCONFCHATDIALOGLIST = "getConfChatDialogList";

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

	public static final String NCALLID_INT = "int";

	/**
	 * Null until setDialogsId is called; the setter keeps the caller's list, so it is shared, not
	 * copied.
	 */
	private ArrayList<String> dialogsId;

	/**
	 * Primitive, so it reads 0 when never set.
	 */
	private int nCallId;

	public ArrayList<String> getDialogsId() {
		return this.dialogsId;
	}


	public void setDialogsId(ArrayList<String> value) {
		this.dialogsId=value;
	}

	public int getNCallId() {
		return this.nCallId;
	}


	public void setNCallId(int value) {
		this.nCallId=value;
	}

}



}
