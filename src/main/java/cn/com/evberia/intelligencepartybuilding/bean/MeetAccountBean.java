package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 当前用户的视频会议账号。
 */
public class MeetAccountBean {

    private int code;
    private String msg;
    /**
     * Null when never set; check it before reading the account.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Account and password arrive together, both as plain text.
         */
        private String userAccount;
        private String userPasswd;

        public String getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public String getUserPasswd() {
            return userPasswd;
        }

        public void setUserPasswd(String userPasswd) {
            this.userPasswd = userPasswd;
        }
    }
}
