package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 启动页配置：图片以及点击后打开的页面。
 */
public class GuideBean {

    private int code;
    private String msg;
    /**
     * This is null when unset, so check it before reading image or url.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * This selects what a tap opens. An unset type reads 0.
         */
        private int type;
        private String title;
        private String image;
        /**
         * Check this for null before opening it on a tap.
         */
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
