package cn.com.evberia.intelligencepartybuilding.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频列表
 */
public class ShortVideoPageBean {

    // 0 为成功
    private int code;
    private String message;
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
     * 一条短视频
     */
    public static class DataBean {

        /**
         * Defaults to 0 when the key is missing.
         */
        private int id;
        private String title;
        // 视频地址
        private String content;
        private String cover;
        private String gifCover;
        private String creator;
        private int deptId;
        private String deptName;
        private String deptAvatar;
        /**
         * Each count defaults to 0 when its key is missing.
         */
        private int loveCount;
        private int collectCount;
        private int shareCount;
        /**
         * Both flags default to false when their keys are missing.
         */
        private boolean ifLove;
        private boolean ifCollect;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getGifCover() {
            return gifCover;
        }

        public void setGifCover(String gifCover) {
            this.gifCover = gifCover;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDeptAvatar() {
            return deptAvatar;
        }

        public void setDeptAvatar(String deptAvatar) {
            this.deptAvatar = deptAvatar;
        }

        public int getLoveCount() {
            return loveCount;
        }

        public void setLoveCount(int loveCount) {
            this.loveCount = loveCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public boolean isIfLove() {
            return ifLove;
        }

        public void setIfLove(boolean ifLove) {
            this.ifLove = ifLove;
        }

        public boolean isIfCollect() {
            return ifCollect;
        }

        public void setIfCollect(boolean ifCollect) {
            this.ifCollect = ifCollect;
        }

        /**
         * 解析 JSON 数组 (Intent 里的 "LIST"), 空或出错时返回空列表
         */
        public static List<DataBean> arrayTiktokBeanFromData(String str) {
            // A fresh list on every call, so callers may add or remove items without touching
            // shared state.
            List<DataBean> list = new ArrayList<>();
            try {
                // fastjson fills fields through the set methods and skips unknown keys, so
                // renaming a setter silently leaves that field at its default.
                List<DataBean> parsed = JSON.parseArray(str, DataBean.class);
                // parseArray may return null; this check keeps the returned list non-null.
                if (parsed != null) {
                    // Runs only after the whole parse succeeds, so a failure leaves the list
                    // empty, not half filled.
                    list.addAll(parsed);
                }
            } catch (Exception e) {
                // Any exception, not only bad JSON, ends here and yields an empty list. Nothing is
                // rethrown.
                e.printStackTrace();
            }
            return list;
        }
    }
}
