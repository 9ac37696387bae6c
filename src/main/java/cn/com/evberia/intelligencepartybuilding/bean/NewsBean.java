package cn.com.evberia.intelligencepartybuilding.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文章/视频列表
 */
public class NewsBean {

    // 0 为成功
    private int code;
    private String msg;
    /**
     * Null when never set.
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
     * 一条文章或视频, 可放进 Intent (Serializable)
     */
    public static class DataBean implements Serializable {

        /**
         * Serializing this into an Intent needs every field to be serializable at runtime; the
         * ithumb list must be a serializable implementation.
         */
        private int id;
        private String title;
        private String url;
        // 来源
        private String source;
        // 发布时间
        private String createdate;
        // 文章类型, 4/5 为视频
        private int type;
        /**
         * Spelled typeid here, while the H5 message beans use typeId.
         */
        private String typeid;
        /**
         * Primitive, so 0 when never set.
         */
        private int seriesType;
        // 阅读数
        private int hits;
        // 点赞数
        private int lover;
        // 收藏数
        private int collectCount;
        // 缩略图
        private List<String> ithumb;
        // 1 显示标记
        private int sign;
        // 置顶, 0 不置顶
        private Integer topNum;
        // "1" 已点赞
        private String ifLover;
        // "1" 已收藏
        private String ifCollect;
        /**
         * Held as text, apart from the int id above.
         */
        private String artId;
        // 附件 id
        private String attch;
        // 附件名
        private String attachName;
        private String commentId;
        private String mod;
        /**
         * Text like createdate; parse before comparing times.
         */
        private String submitTime;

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

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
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

        public int getLover() {
            return lover;
        }

        public void setLover(int lover) {
            this.lover = lover;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        /**
         * May be null or empty; check the size before taking the first thumbnail.
         */
        public List<String> getIthumb() {
            return ithumb;
        }

        public void setIthumb(List<String> ithumb) {
            this.ithumb = ithumb;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        /**
         * Boxed, so it can be null as well as 0; unboxing a null into int throws
         * NullPointerException.
         */
        public Integer getTopNum() {
            return topNum;
        }

        public void setTopNum(Integer topNum) {
            this.topNum = topNum;
        }

        /**
         * Text flag; compare as "1".equals(value) so a null flag reads as not set instead of
         * throwing.
         */
        public String getIfLover() {
            return ifLover;
        }

        public void setIfLover(String ifLover) {
            this.ifLover = ifLover;
        }

        public String getIfCollect() {
            return ifCollect;
        }

        public void setIfCollect(String ifCollect) {
            this.ifCollect = ifCollect;
        }

        public String getArtId() {
            return artId;
        }

        public void setArtId(String artId) {
            this.artId = artId;
        }

        public String getAttch() {
            return attch;
        }

        public void setAttch(String attch) {
            this.attch = attch;
        }

        public String getAttachName() {
            return attachName;
        }

        public void setAttachName(String attachName) {
            this.attachName = attachName;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getMod() {
            return mod;
        }

        public void setMod(String mod) {
            this.mod = mod;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }
    }
}
