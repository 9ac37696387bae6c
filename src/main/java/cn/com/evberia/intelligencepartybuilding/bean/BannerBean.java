package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 文章/视频列表顶部的轮播图。
 */
public class BannerBean {

    private int code;
    private String msg;
    /**
     * This is null when never set, so check it before iterating the slides.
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

    /**
     * 一条轮播：type 4、5 为视频，6 为专题列表，其余按网页打开；ithumb 取第一张作为图片。
     */
    public static class DataBean {

        private int id;
        private String title;
        private String url;
        /**
         * An unset type reads 0, so it falls into the web-page branch described above.
         */
        private int type;
        /**
         * typeid is text while id is an int, so compare typeid as a string with equals.
         */
        private String typeid;
        private int seriesType;
        private int hits;
        /**
         * This can be null or empty. Check the size before taking the first image, since get(0) on
         * an empty list throws.
         */
        private List<String> ithumb;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public int getSeriesType() {
            return seriesType;
        }

        public void setSeriesType(int seriesType) {
            this.seriesType = seriesType;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public List<String> getIthumb() {
            return ithumb;
        }

        public void setIthumb(List<String> ithumb) {
            this.ithumb = ithumb;
        }
    }
}
