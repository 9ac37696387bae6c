package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 支部积分排行（党员先锋榜）。
 */
public class BranchScoreBean {

    private int code;
    private String message;
    /**
     * Rows sit at data.list, so reaching one goes through two levels that may each be null.
     */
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 一名党员：score 是文本形式的分数，color 为柱子颜色（可为空）。
         */
        public static class ListBean {

            /**
             * This is an int here, while BranchContactBean keeps userId as text, so convert
             * between them explicitly.
             */
            private int userId;
            private int branchDeptId;
            private String name;
            /**
             * The score is text, so parse it before sorting or sizing bars. As strings, "9" sorts
             * after "10".
             */
            private String score;
            /**
             * Test this for null or empty before turning it into a color value.
             */
            private String color;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getBranchDeptId() {
                return branchDeptId;
            }

            public void setBranchDeptId(int branchDeptId) {
                this.branchDeptId = branchDeptId;
            }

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

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }
}
