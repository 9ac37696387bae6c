package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 我关注的支部（分页，每页 10 条）。
 */
public class FollowBean {

    private int code;
    private String message;
    /**
     * This is null when never set. A page shorter than 10 entries marks the end.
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

    public static class DataBean {

        /**
         * This is an int, while HistoryBean keeps ids as text.
         */
        private int id;
        private String simplename;
        /**
         * This may be null or empty, so check it before loading an image.
         */
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSimplename() {
            return simplename;
        }

        public void setSimplename(String simplename) {
            this.simplename = simplename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
