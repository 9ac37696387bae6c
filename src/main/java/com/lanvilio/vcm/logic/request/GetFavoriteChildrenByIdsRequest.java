/*
 * Request naming the getFavoriteChildrenByIds method. Its Param holds an index and a count, a
 * childOnly flag, and a StrNodeId object that pairs a contact id with a type string. Every value
 * is set through a plain setter with no checks.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetFavoriteChildrenByIdsRequest extends Model{

	private String method = METHOD_GETFAVORITECHILDRENBYIDS;

	public static final String METHOD_GETFAVORITECHILDRENBYIDS = "getFavoriteChildrenByIds";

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
	 * Both hold the text int, matching the fields they are named for.
	 */
	public static final String ICOUNT_INT = "int";

	public static final String IINDEX_INT = "int";

	/**
	 * Both ints read 0 until set; the setters accept any value, including negatives.
	 */
	private int iCount;

	/**
	 * false unless setChildOnly(true) is called.
	 */
	private boolean childOnly;

	private int iIndex;

	/**
	 * Null until setStrNodeId is called.
	 */
	private StrNodeId strNodeId;

	public int getICount() {
		return this.iCount;
	}


	public void setICount(int value) {
		this.iCount=value;
	}

	public boolean getChildOnly() {
		return this.childOnly;
	}


	public void setChildOnly(boolean value) {
		this.childOnly=value;
	}

	public int getIIndex() {
		return this.iIndex;
	}


	public void setIIndex(int value) {
		this.iIndex=value;
	}

	public StrNodeId getStrNodeId() {
		return this.strNodeId;
	}


	public void setStrNodeId(StrNodeId value) {
		this.strNodeId=value;
	}

public static class StrNodeId extends Model{

	/**
	 * The TYPE_ constants name type strings; setType stores any string without checking them.
	 */
	public static final String TYPE_FNT_UNKNOW = "FNT_UNKNOW";

	public static final String TYPE_FNT_STAFF = "FNT_STAFF";

	public static final String TYPE_FNT_SERVICE_NUMBER = "FNT_SERVICE_NUMBER";

	public static final String TYPE_FNT_GROUP = "FNT_GROUP";

	public static final String TYPE_FNT_EXTERNAL_CONTACTS = "FNT_EXTERNAL_CONTACTS";

	public static final String TYPE_FNT_DEVICE = "FNT_DEVICE";

	public static final String TYPE_FNT_VMR = "FNT_VMR";

	public static final String TYPE_FNT_THIRDPARTY = "FNT_THIRDPARTY";

	/**
	 * Null until setContactsId is called.
	 */
	private String contactsId;

	private String type;

	public String getContactsId() {
		return this.contactsId;
	}


	public void setContactsId(String value) {
		this.contactsId=value;
	}

	public String getType() {
		return this.type;
	}


	public void setType(String value) {
		this.type=value;
	}

}



}



}
