package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 积分分布
 */
public class ScoreSpreadBean {

    // 0 为成功
    private int code;
    /**
     * This response uses the message key, not msg.
     */
    private String message;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        // 积分项
        private String traceName;
        /**
         * Text, not a number. Parse before summing, because "3" + "2" joins to "32".
         */
        private String score;

        public String getTraceName() {
            return traceName;
        }

        public void setTraceName(String traceName) {
            this.traceName = traceName;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
