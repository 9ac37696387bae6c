/*
 * Request naming the getConfIDHistoryByServer method, with a Param holding one account server
 * string.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetConfIDHistoryByServerRequest extends Model{

	private String method = METHOD_GETCONFIDHISTORYBYSERVER;

	public static final String METHOD_GETCONFIDHISTORYBYSERVER = "getConfIDHistoryByServer";

	public String getMethod() {
		return this.method;
	}


		/**
		 * Null on a new request until setParam stores a Param.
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
	 * Stored as given by setStrAccountServer, with no checks.
	 */
	private String strAccountServer;

	public String getStrAccountServer() {
		return this.strAccountServer;
	}


	public void setStrAccountServer(String value) {
		this.strAccountServer=value;
	}

}



}
