package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 支部建设通知列表（分页，每页 10 条）。
 */
public class BranchBulidNotifyBean {

    private int code;
    private String msg;
    /**
     * With the page size of 10, a page with fewer items points to the last page. This is null when
     * never set.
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
     * 一条通知：status 为状态文字，createtime 为时间戳文本。
     */
    public static class DataBean {

        private int id;
        private String title;
        /**
         * This is display text, not a numeric code, so compare it with equals, not ==.
         */
        private String status;
        /**
         * The time is stored as text. String order matches time order only when every value has
         * the same length, so parse it before comparing.
         */
        private String createtime;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
