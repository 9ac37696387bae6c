/*
 * Holds a two-part response: a Result with an outcome code, type and description, and a Body
 * listing chat dialogs. Each ListDialog entry carries an unread count, a private flag, the
 * dialog's ChatMember and a LastChatRecord, which itself nests a MsgFrom sender. All values pass
 * through plain getters and setters, so nested objects and lists are null until assigned, and the
 * status and type strings are not checked against their constants.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class GetConfChatDialogListResponse extends Model {
    /**
     * Both parts start null and are set independently, so either may be missing when read.
     */
    private Result result;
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
     * Separate from the same-shaped Result types in the other responses; a value of one type
     * cannot be assigned to another.
     */
    public static class Result extends Model {
        private int errorCode;
        private String operateID;
        /**
         * Compare it with equals against the resultType constants. When type is null,
         * TYPE_RESULTTYPE_WAIT.equals(getType()) returns false rather than throwing.
         */
        private String type;
        private String errorDesc;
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
         * Null until setListDialog runs; the getter returns the stored list, not a copy.
         */
        private ArrayList<ListDialog> listDialog;

        public ArrayList<ListDialog> getListDialog() {
            return listDialog;
        }

        public void setListDialog(ArrayList<ListDialog> listDialog) {
            this.listDialog = listDialog;
        }

        public static class ListDialog extends Model {
            /**
             * Defaults to 0 when unset; IUNREADCNT_INT below holds the type name as text, not a
             * count.
             */
            private int iUnReadCnt;
            /**
             * Defaults to false, so a dialog whose flag was never set reads as not private.
             */
            private boolean bPrivate;
            private ChatMember chatMember;
            private LastChatRecord lastChatRecord;
            public static final String IUNREADCNT_INT = "int";

            public int getIUnReadCnt() {
                return iUnReadCnt;
            }

            public void setIUnReadCnt(int iUnReadCnt) {
                this.iUnReadCnt = iUnReadCnt;
            }

            public boolean getBPrivate() {
                return bPrivate;
            }

            public void setBPrivate(boolean bPrivate) {
                this.bPrivate = bPrivate;
            }

            public ChatMember getChatMember() {
                return chatMember;
            }

            public void setChatMember(ChatMember chatMember) {
                this.chatMember = chatMember;
            }

            public LastChatRecord getLastChatRecord() {
                return lastChatRecord;
            }

            public void setLastChatRecord(LastChatRecord lastChatRecord) {
                this.lastChatRecord = lastChatRecord;
            }

            /**
             * Has the same three string fields as MsgFrom but is a separate type, so moving data
             * between the two means copying each field.
             */
            public static class ChatMember extends Model {
                private String strEntity;
                private String strUid;
                private String strDisplay;

                public String getStrEntity() {
                    return strEntity;
                }

                public void setStrEntity(String strEntity) {
                    this.strEntity = strEntity;
                }

                public String getStrUid() {
                    return strUid;
                }

                public void setStrUid(String strUid) {
                    this.strUid = strUid;
                }

                public String getStrDisplay() {
                    return strDisplay;
                }

                public void setStrDisplay(String strDisplay) {
                    this.strDisplay = strDisplay;
                }
            }

            public static class LastChatRecord extends Model {
                /**
                 * Takes one of the ESTATUS_ texts when the sender uses them; any other string, or
                 * null, is stored unchanged.
                 */
                private String eStatus;
                private String strMsg;
                /**
                 * TIME_UINT64 names an unsigned 64-bit type, while this field is a signed long. A
                 * value with its top bit set reads as negative; for example, the bit pattern of
                 * 2^64 - 1 reads as -1.
                 */
                private long time;
                /**
                 * Separate from the dialog's iUnReadCnt, and nothing here keeps the two
                 * consistent; for example, bRead true with iUnReadCnt 3 can be stored.
                 */
                private boolean bRead;
                /**
                 * A free string id kept as given; nothing checks it for uniqueness.
                 */
                private String strMsgId;
                /**
                 * Null until setMsgFrom runs, so reading a sender's display name needs a null
                 * check at both lastChatRecord and msgFrom.
                 */
                private MsgFrom msgFrom;
                public static final String TIME_UINT64 = "uint64";
                public static final String ESTATUS_CMS_SUCCESS = "CMS_SUCCESS";
                public static final String ESTATUS_CMS_SENDING = "CMS_SENDING";
                public static final String ESTATUS_CMS_FAILED = "CMS_FAILED";

                public String getEStatus() {
                    return eStatus;
                }

                public void setEStatus(String eStatus) {
                    this.eStatus = eStatus;
                }

                public String getStrMsg() {
                    return strMsg;
                }

                public void setStrMsg(String strMsg) {
                    this.strMsg = strMsg;
                }

                public long getTime() {
                    return time;
                }

                public void setTime(long time) {
                    this.time = time;
                }

                public boolean getBRead() {
                    return bRead;
                }

                public void setBRead(boolean bRead) {
                    this.bRead = bRead;
                }

                public String getStrMsgId() {
                    return strMsgId;
                }

                public void setStrMsgId(String strMsgId) {
                    this.strMsgId = strMsgId;
                }

                public MsgFrom getMsgFrom() {
                    return msgFrom;
                }

                public void setMsgFrom(MsgFrom msgFrom) {
                    this.msgFrom = msgFrom;
                }

                /**
                 * Nested three levels deep, so outside code refers to it as
                 * GetConfChatDialogListResponse.Body.ListDialog.LastChatRecord.MsgFrom.
                 */
                public static class MsgFrom extends Model {
                    private String strEntity;
                    private String strUid;
                    private String strDisplay;

                    public String getStrEntity() {
                        return strEntity;
                    }

                    public void setStrEntity(String strEntity) {
                        this.strEntity = strEntity;
                    }

                    public String getStrUid() {
                        return strUid;
                    }

                    public void setStrUid(String strUid) {
                        this.strUid = strUid;
                    }

                    public String getStrDisplay() {
                        return strDisplay;
                    }

                    public void setStrDisplay(String strDisplay) {
                        this.strDisplay = strDisplay;
                    }
                }
            }
        }
    }
}
