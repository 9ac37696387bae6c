package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 会议纪要
 */
public class SummaryDetailBean {

    // 0 为成功
    private int code;
    private String msg;
    /**
     * Null when absent.
     */
    private DataBean data;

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

    public static class DataBean {

        private String title;
        private String topic;
        private String organizer;
        /**
         * Only the name is carried; no department id comes with it.
         */
        private String deptName;
        private String place;
        /**
         * Times stay as text. Text order matches time order only for a fixed-width format, so
         * parse them before comparing.
         */
        private String startTime;
        private String endTime;
        // 参会人
        private String joinNames;
        // 缺席人
        private String absentNames;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getOrganizer() {
            return organizer;
        }

        public void setOrganizer(String organizer) {
            this.organizer = organizer;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * One string, not a list. Any separator between the names comes from the server.
         */
        public String getJoinNames() {
            return joinNames;
        }

        public void setJoinNames(String joinNames) {
            this.joinNames = joinNames;
        }

        public String getAbsentNames() {
            return absentNames;
        }

        public void setAbsentNames(String absentNames) {
            this.absentNames = absentNames;
        }
    }
}
