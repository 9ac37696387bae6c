/*
 * Holds a two-part response: a Result with an outcome code, type and description, and a Body
 * wrapping one ConfGlobalInfo record. That record gathers conference-wide flags (locked, broadcast
 * mode, all-mute, all-silence), layout strings, and several counts and view limits. Fields are
 * reached only through plain getters and setters with no checks, so unset fields keep Java
 * defaults: false, 0 and null.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

public class GetConfGlobalInfoResponse extends Model {
    private Result result;
    /**
     * Both parts are null until set, and body.getConfGlobalInfo() adds a second null step before
     * any field can be read.
     */
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Distinct from the like-named Result nested in the other response classes, though its fields
     * and constants match.
     */
    public static class Result extends Model {
        private int errorCode;
        private String operateID;
        /**
         * Compare it with equals against the resultType constants; when type is null,
         * TYPE_RESULTTYPE_FAIL.equals(getType()) returns false.
         */
        private String type;
        private String errorDesc;
        /**
         * Holds the type name of errorCode as text, not an error code.
         */
        public static final String ERRORCODE_INT = "int";
        public static final String TYPE_RESULTTYPE_SUCCESS = "resultType::SUCCESS";
        public static final String TYPE_RESULTTYPE_FAIL = "resultType::FAIL";
        public static final String TYPE_RESULTTYPE_WAIT = "resultType::WAIT";

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOperateID() {
            return operateID;
        }

        public void setOperateID(String operateID) {
            this.operateID = operateID;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }
    }

    public static class Body extends Model {
        /**
         * The Body holds a single record, not a list, and it is null until setConfGlobalInfo runs.
         */
        private ConfGlobalInfo confGlobalInfo;

        public ConfGlobalInfo getConfGlobalInfo() {
            return confGlobalInfo;
        }

        public void setConfGlobalInfo(ConfGlobalInfo confGlobalInfo) {
            this.confGlobalInfo = confGlobalInfo;
        }

        public static class ConfGlobalInfo extends Model {
            /**
             * A flag left unset reads false, which looks the same as a sent false.
             */
            private boolean bInteractiveBroadcastConf;
            private boolean bConferenceLocked;
            /**
             * The layout strings have no matching constants here; they are stored as given and are
             * null when absent.
             */
            private String strPresenterVideoLayout;
            /**
             * The five int fields default to 0. Nothing here relates iInteractiveUserCnt or
             * iBroadcastUserCnt to iParticipantCnt, so any combination can be stored, such as 5
             * and 3 with a total of 2.
             */
            private int iInteractiveUserCnt;
            private int iBroadcastUserCnt;
            private int iVideoMaxView;
            /**
             * bMemberAllMute and bMemberAllSilence are separate flags set independently; both,
             * either or neither may be true.
             */
            private boolean bMemberAllMute;
            private int iParticipantCnt;
            /**
             * Separate from strPresenterVideoLayout; each is changed only by its own setter.
             */
            private String strVideoLayout;
            /**
             * Kept apart from iVideoMaxView; setting one never changes the other.
             */
            private int iPresenterVideoMaxView;
            private boolean bMemberAllSilence;
            /**
             * Each _INT constant is the type name of its field as text; none is a count or a
             * limit.
             */
            public static final String IINTERACTIVEUSERCNT_INT = "int";
            public static final String IBROADCASTUSERCNT_INT = "int";
            public static final String IVIDEOMAXVIEW_INT = "int";
            public static final String IPARTICIPANTCNT_INT = "int";
            public static final String IPRESENTERVIDEOMAXVIEW_INT = "int";

            public boolean getBInteractiveBroadcastConf() {
                return bInteractiveBroadcastConf;
            }

            public void setBInteractiveBroadcastConf(boolean bInteractiveBroadcastConf) {
                this.bInteractiveBroadcastConf = bInteractiveBroadcastConf;
            }

            public boolean getBConferenceLocked() {
                return bConferenceLocked;
            }

            public void setBConferenceLocked(boolean bConferenceLocked) {
                this.bConferenceLocked = bConferenceLocked;
            }

            public String getStrPresenterVideoLayout() {
                return strPresenterVideoLayout;
            }

            public void setStrPresenterVideoLayout(String strPresenterVideoLayout) {
                this.strPresenterVideoLayout = strPresenterVideoLayout;
            }

            public int getIInteractiveUserCnt() {
                return iInteractiveUserCnt;
            }

            public void setIInteractiveUserCnt(int iInteractiveUserCnt) {
                this.iInteractiveUserCnt = iInteractiveUserCnt;
            }

            public int getIBroadcastUserCnt() {
                return iBroadcastUserCnt;
            }

            public void setIBroadcastUserCnt(int iBroadcastUserCnt) {
                this.iBroadcastUserCnt = iBroadcastUserCnt;
            }

            public int getIVideoMaxView() {
                return iVideoMaxView;
            }

            public void setIVideoMaxView(int iVideoMaxView) {
                this.iVideoMaxView = iVideoMaxView;
            }

            public boolean getBMemberAllMute() {
                return bMemberAllMute;
            }

            public void setBMemberAllMute(boolean bMemberAllMute) {
                this.bMemberAllMute = bMemberAllMute;
            }

            public int getIParticipantCnt() {
                return iParticipantCnt;
            }

            public void setIParticipantCnt(int iParticipantCnt) {
                this.iParticipantCnt = iParticipantCnt;
            }

            public String getStrVideoLayout() {
                return strVideoLayout;
            }

            public void setStrVideoLayout(String strVideoLayout) {
                this.strVideoLayout = strVideoLayout;
            }

            public int getIPresenterVideoMaxView() {
                return iPresenterVideoMaxView;
            }

            public void setIPresenterVideoMaxView(int iPresenterVideoMaxView) {
                this.iPresenterVideoMaxView = iPresenterVideoMaxView;
            }

            public boolean getBMemberAllSilence() {
                return bMemberAllSilence;
            }

            public void setBMemberAllSilence(boolean bMemberAllSilence) {
                this.bMemberAllSilence = bMemberAllSilence;
            }
        }
    }
}
