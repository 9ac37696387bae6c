package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 通讯录：支部成员、下级组织或搜索到的人员（分页，每页 10 条）。
 */
public class BranchContactBean {

    private int code;
    private String msg;
    /**
     * This is null when never set. A page shorter than 10 entries points to the end.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一个联系人或组织：dataType 3 为会议终端账号，type 1 为用户、2 为终端；ischeck 只在本地记录勾选状态。
     */
    public static class DataBean {

        private int id;
        /**
         * userId is text while id and deptId are ints, so convert explicitly when one is used
         * where the other is expected.
         */
        private String userId;
        private String name;
        private String fullName;
        private String headImage;
        private String account;
        private int type;
        /**
         * dataType and type are separate codes. Check dataType for 3 and type for user versus
         * terminal. Each reads 0 when unset.
         */
        private int dataType;
        private int deptId;
        private int isbaseparty;
        /**
         * Each new instance starts as false, so freshly parsed contacts start unchecked. The flag
         * lasts only as long as this object.
         */
        private boolean ischeck;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public int getIsbaseparty() {
            return isbaseparty;
        }

        public void setIsbaseparty(int isbaseparty) {
            this.isbaseparty = isbaseparty;
        }

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
