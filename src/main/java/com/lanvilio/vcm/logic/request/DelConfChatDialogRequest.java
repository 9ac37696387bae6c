/*
 * Request naming the delConfChatDialog method; its nested Param carries a call id and the dialog
 * ids.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class DelConfChatDialogRequest extends Model{

	private String method = METHOD_DELCONFCHATDIALOG;

	public static final String METHOD_DELCONFCHATDIALOG = "delConfChatDialog";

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
	 * setDialogId keeps the caller's list itself, so later changes to it show up here; duplicates
	 * are not filtered.
	 */
	private ArrayList<String> dialogId;

	/**
	 * Defaults to 0 when setNCallId is never called.
	 */
	private int nCallId;

	public int getNCallId() {
		return this.nCallId;
	}


	public void setNCallId(int value) {
		this.nCallId=value;
	}

	public ArrayList<String> getDialogId() {
		return this.dialogId;
	}


	public void setDialogId(ArrayList<String> value) {
		this.dialogId=value;
	}

}



}
