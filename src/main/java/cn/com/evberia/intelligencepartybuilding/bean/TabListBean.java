package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 学习栏目
 */
public class TabListBean {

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

        /**
         * Defaults to 0 when the key is missing.
         */
        private int articleTypeId;
        private String articleTypeName;
        /**
         * Stored as received.
         */
        private String articleTypeUrl;
        private int type;
        // 1 显示头部
        private int asd;
        // 1 可保存顺序
        private int orderFlag;

        public int getArticleTypeId() {
            return articleTypeId;
        }

        public void setArticleTypeId(int articleTypeId) {
            this.articleTypeId = articleTypeId;
        }

        public String getArticleTypeName() {
            return articleTypeName;
        }

        public void setArticleTypeName(String articleTypeName) {
            this.articleTypeName = articleTypeName;
        }

        public String getArticleTypeUrl() {
            return articleTypeUrl;
        }

        public void setArticleTypeUrl(String articleTypeUrl) {
            this.articleTypeUrl = articleTypeUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Defaults to 0 when the key is missing, which is not 1.
         */
        public int getAsd() {
            return asd;
        }

        public void setAsd(int asd) {
            this.asd = asd;
        }

        /**
         * A missing key also gives 0 here, which is not 1.
         */
        public int getOrderFlag() {
            return orderFlag;
        }

        public void setOrderFlag(int orderFlag) {
            this.orderFlag = orderFlag;
        }
    }
}
