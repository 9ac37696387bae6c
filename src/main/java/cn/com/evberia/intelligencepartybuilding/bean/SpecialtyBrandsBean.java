package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 特色品牌
 */
public class SpecialtyBrandsBean {

    // 0 为成功
    private int code;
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

        /**
         * This is the brand's own string code, separate from the response-level int code.
         */
        private String code;
        private String title;
        private String introduction;
        // 图片
        private List<String> urls;
        /**
         * Each count defaults to 0 when its key is missing.
         */
        private int clickCount;
        private int collectCount;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        /**
         * Null when the key is missing, and possibly empty. The same list object is returned, so
         * changes made through it alter this bean.
         */
        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }

        public int getClickCount() {
            return clickCount;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }
    }
}
