/*
 * Request naming the editFavoriteGroup method. Its Param identifies a favorites group by id and
 * can carry a new group name, a sync flag and a ListContacts list pairing contact ids with type
 * strings. Every value is stored by a plain setter, with no checks or defaults beyond Java's own.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class EditFavoriteGroupRequest extends Model{

	private String method = METHOD_EDITFAVORITEGROUP;

	public static final String METHOD_EDITFAVORITEGROUP = "editFavoriteGroup";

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
	 * false unless setBSync(true) is called.
	 */
	private boolean bSync;

	private ArrayList<ListContacts> listContacts;

	/**
	 * Group id and name are independent fields; nothing ties one to the other.
	 */
	private String strGroupId;

	private String strGroupName;

	public String getStrGroupId() {
		return this.strGroupId;
	}


	public void setStrGroupId(String value) {
		this.strGroupId=value;
	}

	public boolean getBSync() {
		return this.bSync;
	}


	public void setBSync(boolean value) {
		this.bSync=value;
	}

	public String getStrGroupName() {
		return this.strGroupName;
	}


	public void setStrGroupName(String value) {
		this.strGroupName=value;
	}

	public ArrayList<ListContacts> getListContacts() {
		return this.listContacts;
	}


	/**
	 * The list is kept as given, not copied, and may hold duplicate entries.
	 */
	public void setListContacts(ArrayList<ListContacts> value) {
		this.listContacts=value;
	}

public static class ListContacts extends Model{

	/**
	 * Constants spelling the type strings; setType does not restrict type to them.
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
