package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 我的页面用户信息
 */
public class UserInfoBean {

    // 0 为成功
    private int code;
    private String msg;
    private DataBean data;

    /**
     * Test for 0 before reading data. With any other code, data should not be relied on.
     */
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
     * Every field is a String, including partyAge, totalScore and rankByBranch. They display as
     * sent; parse them before sorting or doing arithmetic.
     */
    public static class DataBean {

        private String name;
        private String deptName;
        private String partyAge;
        private String totalScore;
        private String rankByBranch;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getPartyAge() {
            return partyAge;
        }

        public void setPartyAge(String partyAge) {
            this.partyAge = partyAge;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getRankByBranch() {
            return rankByBranch;
        }

        public void setRankByBranch(String rankByBranch) {
            this.rankByBranch = rankByBranch;
        }
    }
}
