package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 组织列表页的统计：组织数和党员数。
 */
public class BranchListCountBean {

    private int code;
    private String msg;
    /**
     * This is null when unset, so check it before reading either count.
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
         * Both counts read 0 when unset, so a real zero cannot be told apart from a missing field.
         */
        private int deptcount;
        private int usercount;

        public int getDeptcount() {
            return deptcount;
        }

        public void setDeptcount(int deptcount) {
            this.deptcount = deptcount;
        }

        public int getUsercount() {
            return usercount;
        }

        public void setUsercount(int usercount) {
            this.usercount = usercount;
        }
    }
}
