package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 积分排行
 */
public class ScoreBean {

    // 0 为成功
    private int code;
    private String msg;
    /**
     * Null when absent.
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

    public static class DataBean {

        private String name;
        /**
         * An int that defaults to 0 when missing, while the two scores are strings.
         */
        private int rank;
        /**
         * Scores arrive as text. Parse them before comparing, since "9" sorts after "10" as text.
         */
        private String totalScore;
        private String maxScore;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getMaxScore() {
            return maxScore;
        }

        public void setMaxScore(String maxScore) {
            this.maxScore = maxScore;
        }
    }
}
