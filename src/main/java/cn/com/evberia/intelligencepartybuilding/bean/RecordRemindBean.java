package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 工作提醒
 */
public class RecordRemindBean {

    // 0 为成功
    private int code;
    private String msg;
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

    /**
     * Null when absent; each entry holds one reminder.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        // 提醒内容 (HTML)
        private String content;

        /**
         * Returned as received, markup included.
         */
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
