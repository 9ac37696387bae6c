package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 引导页图片列表，下载后按日期存入本地数据库。
 */
public class GuideImageBean {

    private int code;
    private String message;
    /**
     * This is null when never set, so check it before iterating.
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
     * date 为记录的键；status 非 0 时重新下载。
     */
    public static class DataBean {

        /**
         * As the record key, this must keep one format. The same day written two ways gives two
         * different keys.
         */
        private String date;
        private String title;
        private String image;
        private String url;
        /**
         * An unset status reads 0, which skips the redownload described above.
         */
        private int status;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
