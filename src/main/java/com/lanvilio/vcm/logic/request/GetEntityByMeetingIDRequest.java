/*
 * Request naming the getEntityByMeetingID method, with a Param holding one meeting id string.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetEntityByMeetingIDRequest extends Model{

	/**
	 * Taken from the static constant below when the object is built; there is no setter.
	 */
	private String method = METHOD_GETENTITYBYMEETINGID;

	public static final String METHOD_GETENTITYBYMEETINGID = "getEntityByMeetingID";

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

	private String strMeetingId;

	public String getStrMeetingId() {
		return this.strMeetingId;
	}


	public void setStrMeetingId(String value) {
		this.strMeetingId=value;
	}

}



}
