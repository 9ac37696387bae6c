/*
 * Request naming the getDepartById method, with a Param holding one id string.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetDepartByIdRequest extends Model{

	private String method = METHOD_GETDEPARTBYID;

	public static final String METHOD_GETDEPARTBYID = "getDepartById";

	public String getMethod() {
		return this.method;
	}


		/**
		 * A fresh request has no Param; getParam returns null until setParam.
		 */
		private Param param;


	public Param getParam() {
		return this.param;
	}

	
	public void setParam(Param value) {
		this.param=value;
	}


public static class Param extends Model{

	/**
	 * Stored as given by setStrId; null until set.
	 */
	private String strId;

	public String getStrId() {
		return this.strId;
	}


	public void setStrId(String value) {
		this.strId=value;
	}

}



}
