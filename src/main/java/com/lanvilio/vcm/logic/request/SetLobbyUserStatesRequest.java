/*
 * Request for "setLobbyUserStates"; its Param carries a call id, an operation name in operateLobby
 * and a list of user ids. The six OPERATELOBBY constants hold the operation strings in ALLOW, DEL
 * and WAIT pairs, each with an _ALL and a _USER form.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class SetLobbyUserStatesRequest extends Model{
    public static final String METHOD_SETLOBBYUSERSTATES = "setLobbyUserStates";

    private String method = METHOD_SETLOBBYUSERSTATES;
    private Param param;

    @Override
    public String getMethod() {
		return method;
	}
    
    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }


	public static class Param extends Model{
		public static final String NCALLID_INT = "int";
		public static final String OPERATELOBBY_OLU_ALLOW_LOBBY_USER = "OLU_ALLOW_LOBBY_USER";
		public static final String OPERATELOBBY_OLU_ALLOW_LOBBY_ALL = "OLU_ALLOW_LOBBY_ALL";
		public static final String OPERATELOBBY_OLU_DEL_LOBBY_ALL = "OLU_DEL_LOBBY_ALL";
		public static final String OPERATELOBBY_OLU_DEL_LOBBY_USER = "OLU_DEL_LOBBY_USER";
		public static final String OPERATELOBBY_OLU_WAIT_LOBBY_ALL = "OLU_WAIT_LOBBY_ALL";
		public static final String OPERATELOBBY_OLU_WAIT_LOBBY_USER = "OLU_WAIT_LOBBY_USER";

		private int nCallId;
		/**
		 * Plain String, not restricted to the constants above; setOperateLobby accepts any text,
		 * including null.
		 */
		private String operateLobby;
		/**
		 * Stores the caller's list reference, not a copy, so later edits to that list change this
		 * Param's contents.
		 */
		private ArrayList<String> usersId;
		public String getOperateLobby() {
			return operateLobby;
		}
		public void setOperateLobby(String operateLobby) {
			this.operateLobby = operateLobby;
		}
		public ArrayList<String> getUsersId() {
			return usersId;
		}
		public void setUsersId(ArrayList<String> usersId) {
			this.usersId = usersId;
		}
		public int getNCallId() {
			return nCallId;
		}
		public void setNCallId(int nCallId) {
			this.nCallId = nCallId;
		}

	}

}
