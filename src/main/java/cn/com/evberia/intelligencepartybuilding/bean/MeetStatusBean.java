package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 会议状态：status 为 true 表示进行中。
 */
public class MeetStatusBean {

    private int code;
    private String msg;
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
         * Primitives: both read false when never set, so a missing status looks the same as not in
         * progress.
         */
        private boolean status;
        /**
         * The getter uses the is prefix, so the property name stays ifOrganizer.
         */
        private boolean ifOrganizer;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public boolean isIfOrganizer() {
            return ifOrganizer;
        }

        public void setIfOrganizer(boolean ifOrganizer) {
            this.ifOrganizer = ifOrganizer;
        }
    }
}
