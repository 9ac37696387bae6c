package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 历史会议列表（分页，每页 10 条）。
 */
public class MeetingListBean {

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * status 2 进行中，3 已结束；startTime 为时间戳文本。
     */
    public static class DataBean {

        private String meetId;
        /**
         * Text, and separate from the outer int code of the response.
         */
        private String code;
        private String meetTitle;
        /**
         * Parse as a number before formatting; it is not a formatted date.
         */
        private String startTime;
        /**
         * Primitive, so 0 when never set; any value other than 2 or 3 is neither state.
         */
        private int status;

        public String getMeetId() {
            return meetId;
        }

        public void setMeetId(String meetId) {
            this.meetId = meetId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMeetTitle() {
            return meetTitle;
        }

        public void setMeetTitle(String meetTitle) {
            this.meetTitle = meetTitle;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
