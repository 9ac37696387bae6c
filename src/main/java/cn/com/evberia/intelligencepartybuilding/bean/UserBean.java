package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 登录用户 (登录返回 data 的 Base64 解码 JSON)
 */
public class UserBean {

    /**
     * Plain holder for the decoded login data. Getters return fields as set, with no conversion or
     * checks. Missing keys leave ints at 0, booleans false and objects null.
     */
    private int id;
    private String account;
    private String name;
    private String avatar;
    // Base64 编码
    private String phone;
    private String jwtToken;
    // 2 超级管理员
    private int userType;
    private int isPartyMember;
    // 今天是政治生日
    private boolean ifBirthday;
    private int deptid;
    // 可见的部门 id
    private String deptids;
    private int scopeDeptid;
    // 使用自定义部门
    private boolean ifCustom;
    private int customDeptId;
    private int customIsBaseParty;
    private String sexName;
    private String nationName;
    // 时间戳
    private String birthday;
    private String joinPartyDate;
    // 籍贯
    private String origo;
    // 工作安全卡 id
    private String msspId;
    private boolean caSwitch;
    private DeptBean dept;
    private UserExtraInfoBean userExtraInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the Base64 form as stored. Decode it before showing or comparing it.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    /**
     * Test for 2 to detect a super admin. A missing key gives 0, which is not 2.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsPartyMember() {
        return isPartyMember;
    }

    public void setIsPartyMember(int isPartyMember) {
        this.isPartyMember = isPartyMember;
    }

    public boolean isIfBirthday() {
        return ifBirthday;
    }

    public void setIfBirthday(boolean ifBirthday) {
        this.ifBirthday = ifBirthday;
    }

    public int getDeptid() {
        return deptid;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    /**
     * One String, not a list. Split it before looking up a single id.
     */
    public String getDeptids() {
        return deptids;
    }

    public void setDeptids(String deptids) {
        this.deptids = deptids;
    }

    /**
     * DeptFragment treats 0 here as no scope and falls back to MyApp.dep_id.
     */
    public int getScopeDeptid() {
        return scopeDeptid;
    }

    public void setScopeDeptid(int scopeDeptid) {
        this.scopeDeptid = scopeDeptid;
    }

    public boolean isIfCustom() {
        return ifCustom;
    }

    public void setIfCustom(boolean ifCustom) {
        this.ifCustom = ifCustom;
    }

    public int getCustomDeptId() {
        return customDeptId;
    }

    public void setCustomDeptId(int customDeptId) {
        this.customDeptId = customDeptId;
    }

    public int getCustomIsBaseParty() {
        return customIsBaseParty;
    }

    public void setCustomIsBaseParty(int customIsBaseParty) {
        this.customIsBaseParty = customIsBaseParty;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getNationName() {
        return nationName;
    }

    public void setNationName(String nationName) {
        this.nationName = nationName;
    }

    /**
     * The timestamp is kept as a String, so parse it before comparing or doing arithmetic.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getJoinPartyDate() {
        return joinPartyDate;
    }

    public void setJoinPartyDate(String joinPartyDate) {
        this.joinPartyDate = joinPartyDate;
    }

    public String getOrigo() {
        return origo;
    }

    public void setOrigo(String origo) {
        this.origo = origo;
    }

    public String getMsspId() {
        return msspId;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }

    public boolean isCaSwitch() {
        return caSwitch;
    }

    public void setCaSwitch(boolean caSwitch) {
        this.caSwitch = caSwitch;
    }

    /**
     * Null when the payload has no dept object. Check it before reading isbaseparty.
     */
    public DeptBean getDept() {
        return dept;
    }

    public void setDept(DeptBean dept) {
        this.dept = dept;
    }

    public UserExtraInfoBean getUserExtraInfo() {
        return userExtraInfo;
    }

    public void setUserExtraInfo(UserExtraInfoBean userExtraInfo) {
        this.userExtraInfo = userExtraInfo;
    }

    /**
     * Department of the logged-in user: short name and party level.
     */
    public static class DeptBean {

        private String simplename;
        // 0/2 党委, 1 基层支部, 3 直属
        private int isbaseparty;

        public String getSimplename() {
            return simplename;
        }

        public void setSimplename(String simplename) {
            this.simplename = simplename;
        }

        /**
         * Both 0 and 2 mean party committee, so a check for one value alone misses the other.
         */
        public int getIsbaseparty() {
            return isbaseparty;
        }

        public void setIsbaseparty(int isbaseparty) {
            this.isbaseparty = isbaseparty;
        }
    }

    /**
     * Extra profile data. The object itself can be null, like dept.
     */
    public static class UserExtraInfoBean {

        // 入党誓言
        private String promise;

        public String getPromise() {
            return promise;
        }

        public void setPromise(String promise) {
            this.promise = promise;
        }
    }
}
