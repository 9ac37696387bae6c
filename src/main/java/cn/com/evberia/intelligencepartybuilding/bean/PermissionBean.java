package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 查看权限
 */
public class PermissionBean {

    // 0 为成功
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null when absent, so calling isIfSee on it without a check would throw.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean ifSee;

        /**
         * False when the key is missing, the same as an explicit denial.
         */
        public boolean isIfSee() {
            return ifSee;
        }

        public void setIfSee(boolean ifSee) {
            this.ifSee = ifSee;
        }
    }
}
