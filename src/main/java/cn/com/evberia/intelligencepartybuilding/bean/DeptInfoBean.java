package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 单个组织的信息，由 fastjson 从原始应答解析。
 */
public class DeptInfoBean {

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

    /**
     * isbaseparty：0、2 党委，1 基层支部，3 直属党员。
     */
    public static class DataBean {

        /**
         * Both 0 and 2 mean a party committee, so test for both. An unset field reads 0 and counts
         * as a committee.
         */
        private int isbaseparty;
        /**
         * simplename and avatar stay null when unset, so check them before display.
         */
        private String simplename;
        private String avatar;

        public int getIsbaseparty() {
            return isbaseparty;
        }

        public void setIsbaseparty(int isbaseparty) {
            this.isbaseparty = isbaseparty;
        }

        public String getSimplename() {
            return simplename;
        }

        public void setSimplename(String simplename) {
            this.simplename = simplename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
