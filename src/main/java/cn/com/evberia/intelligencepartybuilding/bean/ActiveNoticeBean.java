package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 活动公告：党建页轮播的公告图片列表，code 为 0 表示成功。
 */
public class ActiveNoticeBean {

    /**
     * 0 means success here, while AdminWorkBean uses 200. Check code before reading data.
     */
    private int code;
    private String msg;
    /**
     * This stays null until setData is called, so check it before iterating.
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
     * 一条公告：content 是图片地址；ifSelf 1 打开 H5 页，2 打开普通网页；nativeTitle 1 显示原生标题栏。
     */
    public static class DataBean {

        private String title;
        private String content;
        private String url;
        /**
         * Only 1 and 2 have a meaning. Other values match neither way of opening.
         */
        private int ifSelf;
        private int nativeTitle;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIfSelf() {
            return ifSelf;
        }

        public void setIfSelf(int ifSelf) {
            this.ifSelf = ifSelf;
        }

        public int getNativeTitle() {
            return nativeTitle;
        }

        public void setNativeTitle(int nativeTitle) {
            this.nativeTitle = nativeTitle;
        }
    }
}
