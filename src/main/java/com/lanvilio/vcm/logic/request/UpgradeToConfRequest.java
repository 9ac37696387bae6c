/*
 * Carries an upgradeToConf request: a fixed method string and a Param with a call id, a
 * video-conference flag and a list of member strings to invite.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class UpgradeToConfRequest extends Model {
    public static final String METHOD_UPGRADETOCONF = "upgradeToConf";
    private String method = METHOD_UPGRADETOCONF;
    private Param param;

    public String getMethod() {
        return method;
    }

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public static class Param extends Model {
        private boolean bVideoConf;
        /**
         * Stored and returned by reference, not copied, so changes the caller makes to the list
         * after setListInviteMember show through getListInviteMember. The field is null until set.
         */
        private ArrayList<String> listInviteMember;
        private int nCallId;
        public static final String NCALLID_INT = "int";

        public ArrayList<String> getListInviteMember() {
            return listInviteMember;
        }

        public void setListInviteMember(ArrayList<String> listInviteMember) {
            this.listInviteMember = listInviteMember;
        }

        public int getNCallId() {
            return nCallId;
        }

        public void setNCallId(int nCallId) {
            this.nCallId = nCallId;
        }

        public boolean getBVideoConf() {
            return bVideoConf;
        }

        public void setBVideoConf(boolean bVideoConf) {
            this.bVideoConf = bVideoConf;
        }
    }
}
