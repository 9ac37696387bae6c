/*
 * Holds an int code, a message and one nested DataBean of descriptive fields such as name, phone,
 * location, coordinates, ranks and scores, filled through setters and read back through getters.
 * The outer object only references its DataBean, which stays null until setData is called, so
 * chaining getData().getName() on a fresh instance throws NullPointerException. Inside DataBean
 * some values are ints and others, including counts, ranks, scores and coordinates, are Strings,
 * so any arithmetic or comparison on those needs parsing first.
 */
package cn.com.evberia.intelligencepartybuilding.bean;

public class DeptInBean {

    /**
     * Primitive int, so an instance never filled from input reads 0 here rather than null, and
     * callers cannot tell an unset code from a real 0.
     */
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be created without an outer DeptInBean, e.g. new
     * DeptInBean.DataBean(), and attached later with setData.
     */
    public static class DataBean {

        private int follow;
        private int grade;
        /**
         * Boolean pair read through isIfFollow and isIfLover: under JavaBeans naming an
         * is-prefixed getter for a boolean exposes the properties ifFollow and ifLover, which
         * match the field names.
         */
        private boolean ifFollow;
        private boolean ifLover;
        private int isbaseparty;
        /**
         * Latitude and longitude are kept as text, so e.g. "37.87" must go through
         * Double.parseDouble before any distance math, and that call throws on null or non-numeric
         * text.
         */
        private String latitude;
        private String location;
        private String longitude;
        private int lover;
        /**
         * Counts kept as Strings: memberCount and todayLoginCount need Integer.parseInt before
         * adding, and parsing an unset field throws because it is null.
         */
        private String memberCount;
        private String name;
        private String parentDeptName;
        /**
         * Unlike parentDeptName, which is null until set, this int reads 0 when unset, so 0 cannot
         * be told apart from a real id of zero.
         */
        private int parentId;
        private String phone;
        private String rankByBranch;
        private String rankByProvince;
        private String rankBySuper;
        private String ratio;
        private int templet;
        private String todayLoginCount;
        private String totalScore;

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getTemplet() {
            return templet;
        }

        public void setTemplet(int templet) {
            this.templet = templet;
        }

        public int getIsbaseparty() {
            return isbaseparty;
        }

        public void setIsbaseparty(int isbaseparty) {
            this.isbaseparty = isbaseparty;
        }

        public String getRankBySuper() {
            return rankBySuper;
        }

        public void setRankBySuper(String rankBySuper) {
            this.rankBySuper = rankBySuper;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getLover() {
            return lover;
        }

        public void setLover(int lover) {
            this.lover = lover;
        }

        public boolean isIfFollow() {
            return ifFollow;
        }

        public void setIfFollow(boolean ifFollow) {
            this.ifFollow = ifFollow;
        }

        public boolean isIfLover() {
            return ifLover;
        }

        public void setIfLover(boolean ifLover) {
            this.ifLover = ifLover;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getParentDeptName() {
            return parentDeptName;
        }

        public void setParentDeptName(String parentDeptName) {
            this.parentDeptName = parentDeptName;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(String memberCount) {
            this.memberCount = memberCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRankByBranch() {
            return rankByBranch;
        }

        public void setRankByBranch(String rankByBranch) {
            this.rankByBranch = rankByBranch;
        }

        public String getRankByProvince() {
            return rankByProvince;
        }

        public void setRankByProvince(String rankByProvince) {
            this.rankByProvince = rankByProvince;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getTodayLoginCount() {
            return todayLoginCount;
        }

        public void setTodayLoginCount(String todayLoginCount) {
            this.todayLoginCount = todayLoginCount;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }
    }
}
