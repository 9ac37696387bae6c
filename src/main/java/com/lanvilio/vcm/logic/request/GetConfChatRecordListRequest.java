/*
 * Request naming the getConfChatRecordList method. Its Param carries a count, a message id, a
 * dialog id and a call id, plus a list of ListRecord entries. Each ListRecord holds one chat
 * message: its text, id, time, read flag, a status string and a MsgFrom giving the sender's
 * entity, uid and display string. All three levels are plain holders filled through setters.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class GetConfChatRecordListRequest extends Model{

	private String method = METHOD_GETCONFCHATRECORDLIST;

	public static final String METHOD_GETCONFCHATRECORDLIST = "getConfChatRecordList";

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

	public static final String ICOUNT_INT = "int";

	public static final String NCALLID_INT = "int";

	/**
	 * int, so it reads 0 when unset.
	 */
	private int iCount;

	private String msgId;

	private int nCallId;

	private String dialogId;

	/**
	 * Kept as the caller's list, not copied.
	 */
	private ArrayList<ListRecord> listRecord;

	public int getICount() {
		return this.iCount;
	}


	public void setICount(int value) {
		this.iCount=value;
	}

	public String getMsgId() {
		return this.msgId;
	}


	public void setMsgId(String value) {
		this.msgId=value;
	}

	public int getNCallId() {
		return this.nCallId;
	}


	public void setNCallId(int value) {
		this.nCallId=value;
	}

	public String getDialogId() {
		return this.dialogId;
	}


	public void setDialogId(String value) {
		this.dialogId=value;
	}

	public ArrayList<ListRecord> getListRecord() {
		return this.listRecord;
	}


	public void setListRecord(ArrayList<ListRecord> value) {
		this.listRecord=value;
	}

public static class ListRecord extends Model{

	/**
	 * Status strings named here; setEStatus stores any string without checking them.
	 */
	public static final String ESTATUS_CMS_SUCCESS = "CMS_SUCCESS";

	public static final String ESTATUS_CMS_SENDING = "CMS_SENDING";

	public static final String ESTATUS_CMS_FAILED = "CMS_FAILED";

	/**
	 * A string equal to uint64; the time field itself is a Java long, which holds signed 64-bit
	 * values.
	 */
	public static final String TIME_UINT64 = "uint64";

	private String eStatus;

	private String strMsg;

	/**
	 * Defaults to 0 when never set.
	 */
	private long time;

	/**
	 * false until setBRead(true).
	 */
	private boolean bRead;

	private String strMsgId;

	/**
	 * Null until setMsgFrom is called; sender details live in this nested object.
	 */
	private MsgFrom msgFrom;

	public String getEStatus() {
		return this.eStatus;
	}


	public void setEStatus(String value) {
		this.eStatus=value;
	}

	public String getStrMsg() {
		return this.strMsg;
	}


	public void setStrMsg(String value) {
		this.strMsg=value;
	}

	public long getTime() {
		return this.time;
	}


	public void setTime(long value) {
		this.time=value;
	}

	public boolean getBRead() {
		return this.bRead;
	}


	public void setBRead(boolean value) {
		this.bRead=value;
	}

	public String getStrMsgId() {
		return this.strMsgId;
	}


	public void setStrMsgId(String value) {
		this.strMsgId=value;
	}

	public MsgFrom getMsgFrom() {
		return this.msgFrom;
	}


	public void setMsgFrom(MsgFrom value) {
		this.msgFrom=value;
	}

/**
 * Sender details for one record: entity, uid and display string, each set separately.
 */
public static class MsgFrom extends Model{

	private String strEntity;

	private String strUid;

	private String strDisplay;

	public String getStrEntity() {
		return this.strEntity;
	}


	public void setStrEntity(String value) {
		this.strEntity=value;
	}

	public String getStrUid() {
		return this.strUid;
	}


	public void setStrUid(String value) {
		this.strUid=value;
	}

	public String getStrDisplay() {
		return this.strDisplay;
	}


	public void setStrDisplay(String value) {
		this.strDisplay=value;
	}

}



}



}



}
