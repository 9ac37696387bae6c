/*
 * Request naming the getConfigInfo method; its Param carries three strings, a key, a file and a
 * session, each with its own setter.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetConfigInfoRequest extends Model{

	private String method = METHOD_GETCONFIGINFO;

	public static final String METHOD_GETCONFIGINFO = "getConfigInfo";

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
	 * Each of the three strings stays null until its setter runs; none is checked against the
	 * others.
	 */
	private String strKey;

	private String strFile;

	private String strSession;

	public String getStrKey() {
		return this.strKey;
	}


	public void setStrKey(String value) {
		this.strKey=value;
	}

	public String getStrFile() {
		return this.strFile;
	}


	public void setStrFile(String value) {
		this.strFile=value;
	}

	public String getStrSession() {
		return this.strSession;
	}


	public void setStrSession(String value) {
		this.strSession=value;
	}

}



}
