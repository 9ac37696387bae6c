package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 请求体
 */
public class RequestBean {

    /**
     * 搜索条件
     */
    public static class SearchBean {

        // 搜索内容
        private String name;

        public SearchBean() {
        }

        /**
         * Stores name as given, null included, with no trimming.
         */
        public SearchBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 登录请求 (POST user/login)
     */
    public static class User {

        // 账号
        private String username;
        // AES 加密后的密码
        private String password;
        // 固定码 "234234"
        private String code;
        // 设备标识
        private String phoneSign;
        // 验证码: Base64(code + appLogin.secretKey), 自动登录时为空
        private String validate;

        /**
         * Leaves every field null until it is set.
         */
        public User() {
        }

        /**
         * Stores each argument as given, with no checks or encryption. Swapping two of the String
         * arguments still compiles.
         */
        public User(String username, String password, String code, String phoneSign, String validate) {
            this.username = username;
            this.password = password;
            this.code = code;
            this.phoneSign = phoneSign;
            this.validate = validate;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPhoneSign() {
            return phoneSign;
        }

        public void setPhoneSign(String phoneSign) {
            this.phoneSign = phoneSign;
        }

        public String getValidate() {
            return validate;
        }

        public void setValidate(String validate) {
            this.validate = validate;
        }
    }
}
