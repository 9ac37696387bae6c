package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 视频详情
 */
public class VedioBean {

    // 0 为成功
    private int code;
    private String msg;
    private DataBean data;

    /**
     * Test for 0 before reading data. With another code, data may be null.
     */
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

    /**
     * Detail of one video. content is the playable address, not descriptive text. DataBean has no
     * id, so the id of the current video has to come from the caller.
     */
    public static class DataBean {

        private String title;
        // 视频地址
        private String content;
        private String thumb;
        private String summary;
        /**
         * Kept as the String the server sends. Parse it before date arithmetic.
         */
        private String createdate;
        /**
         * hits and lover are ints. They read 0 both when the key is missing and when the count is
         * zero.
         */
        private int hits;
        private int lover;
        // 相关视频
        private List<ListBean> list;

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

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getLover() {
            return lover;
        }

        public void setLover(int lover) {
            this.lover = lover;
        }

        /**
         * Null or empty when there are no related videos. Check before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One related video: the same fields as DataBean plus id.
         */
        public static class ListBean {

            private int id;
            private String title;
            private String content;
            private String thumb;
            private String summary;
            private String createdate;
            private int hits;
            private int lover;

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

            /**
             * Same field name as DataBean.content, the video address.
             */
            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getCreatedate() {
                return createdate;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            public int getHits() {
                return hits;
            }

            public void setHits(int hits) {
                this.hits = hits;
            }

            public int getLover() {
                return lover;
            }

            public void setLover(int lover) {
                this.lover = lover;
            }
        }
    }
}
