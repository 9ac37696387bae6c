package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 收藏或通知列表（分页，每页 10 条）。
 */
public class CollNoticeBean {

    private int code;
    private String message;
    /**
     * This is null when never set. A page shorter than 10 items points to the end.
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

    /**
     * 一条通知：views 为浏览数，sign 为 1 时显示标记。
     */
    public static class DataBean {

        private int id;
        private String title;
        private String url;
        /**
         * This time is text, so compare parsed times rather than strings.
         */
        private String createTime;
        /**
         * This is an int, so a count above 2147483647 cannot be held.
         */
        private int views;
        /**
         * Only 1 shows the mark. An unset field reads 0 and shows nothing, as does any other
         * value.
         */
        private int sign;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }
    }
}
