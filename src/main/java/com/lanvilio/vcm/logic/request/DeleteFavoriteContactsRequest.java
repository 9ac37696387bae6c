/*
 * Request naming the deleteFavoriteContacts method. Its Param names a favorites group, a sync flag
 * and a list of ListContacts entries, each pairing a contact id with a type string. The request,
 * its Param and each entry are filled through setters, so nothing is set until the caller does it.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class DeleteFavoriteContactsRequest extends Model{

	private String method = METHOD_DELETEFAVORITECONTACTS;

	public static final String METHOD_DELETEFAVORITECONTACTS = "deleteFavoriteContacts";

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
	 * Defaults to false when setBSync is never called.
	 */
	private boolean bSync;

	/**
	 * setListContacts keeps the caller's list itself rather than a copy.
	 */
	private ArrayList<ListContacts> listContacts;

	private String strGroupId;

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

	public ArrayList<ListContacts> getListContacts() {
		return this.listContacts;
	}


	public void setListContacts(ArrayList<ListContacts> value) {
		this.listContacts=value;
	}

public static class ListContacts extends Model{

	/**
	 * The TYPE_ constants list the type strings named here; setType stores any string without
	 * checking against them.
	 */
	public static final String TYPE_FNT_UNKNOW = "FNT_UNKNOW";

	public static final String TYPE_FNT_STAFF = "FNT_STAFF";

	public static final String TYPE_FNT_SERVICE_NUMBER = "FNT_SERVICE_NUMBER";

	public static final String TYPE_FNT_GROUP = "FNT_GROUP";

	public static final String TYPE_FNT_EXTERNAL_CONTACTS = "FNT_EXTERNAL_CONTACTS";

	public static final String TYPE_FNT_DEVICE = "FNT_DEVICE";

	public static final String TYPE_FNT_VMR = "FNT_VMR";

	public static final String TYPE_FNT_THIRDPARTY = "FNT_THIRDPARTY";

	private String contactsId;

	/**
	 * Null until setType is called.
	 */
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
