package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 点赞收藏状态
 */
public class StatusBean {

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
     * Null when absent; check it before reading the flags.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean ifLove;
        private boolean ifCollect;

        /**
         * False when missing, which cannot be told apart from an explicit false.
         */
        public boolean isIfLove() {
            return ifLove;
        }

        public void setIfLove(boolean ifLove) {
            this.ifLove = ifLove;
        }

        public boolean isIfCollect() {
            return ifCollect;
        }

        public void setIfCollect(boolean ifCollect) {
            this.ifCollect = ifCollect;
        }
    }
}
