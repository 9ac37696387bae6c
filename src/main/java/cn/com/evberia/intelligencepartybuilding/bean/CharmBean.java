package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 党委页的竖幅广告。
 */
public class CharmBean {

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

    /**
     * type 1、3 在内置浏览器打开 url，其他按包名打开应用。
     */
    public static class DataBean {

        /**
         * An unset type reads 0, which is neither 1 nor 3, so it takes the open-app branch
         * described above.
         */
        private int type;
        private String name;
        private String icon;
        /**
         * url and icon stay null when unset, so check them before opening or loading.
         */
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
