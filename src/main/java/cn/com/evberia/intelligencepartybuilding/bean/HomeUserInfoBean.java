package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 首页的个人信息：积分、段位和星级。
 */
public class HomeUserInfoBean {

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * deptId is an int, even though score, rank and level here are text.
         */
        private int deptId;
        /**
         * This may be null, so both data and userInfo need checks before reading name or score.
         */
        private UserInfoBean userInfo;

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * 积分、段位和星级都是文本；level 为 0 到 3 的数字文本。
         */
        public static class UserInfoBean {

            private String name;
            /**
             * The score is text, so parse it to compare. As strings, "9" is greater than "10".
             */
            private String score;
            private String rank;
            /**
             * Parse this before using it as a number. Integer.parseInt throws on null, empty or
             * non-digit text.
             */
            private String level;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }
        }
    }
}
