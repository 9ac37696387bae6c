package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 弹窗公告
 */
public class NoticeBean {

    // 0 为成功
    private int code;
    private String message;
    /**
     * Null when never set; check before showing anything.
     */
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
     * 公告. showCount 为同一公告最多弹出次数
     */
    public static class DataBean {

        private String title;
        private String content;
        private String url;
        private String createTime;
        // 可见的部门 id
        private String deptIds;
        private int showCount;
        // 1 全屏
        private int fullScreen;
        // 1 原生打开, 2 网页
        private int ifSelf;
        // 1 使用原生标题栏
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * A single string; split it before testing membership if it holds several ids.
         */
        public String getDeptIds() {
            return deptIds;
        }

        public void setDeptIds(String deptIds) {
            this.deptIds = deptIds;
        }

        /**
         * Compared against a count the caller keeps; 0 when never set.
         */
        public int getShowCount() {
            return showCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        /**
         * 0 when never set, which reads as not full screen.
         */
        public int getFullScreen() {
            return fullScreen;
        }

        public void setFullScreen(int fullScreen) {
            this.fullScreen = fullScreen;
        }

        /**
         * 0 when never set, which is neither 1 nor 2.
         */
        public int getIfSelf() {
            return ifSelf;
        }

        public void setIfSelf(int ifSelf) {
            this.ifSelf = ifSelf;
        }

        /**
         * 0 when never set, so the native title bar is not used.
         */
        public int getNativeTitle() {
            return nativeTitle;
        }

        public void setNativeTitle(int nativeTitle) {
            this.nativeTitle = nativeTitle;
        }
    }
}
