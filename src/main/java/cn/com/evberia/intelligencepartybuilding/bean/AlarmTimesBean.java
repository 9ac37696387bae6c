package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 学习轨迹告警时长：每种轨迹（文章、视频、教育）的计时秒数。
 */
public class AlarmTimesBean {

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
     * id 为轨迹类型（3 文章，4 视频，12 教育），traceAlarmTime 为秒数。
     */
    public static class DataBean {

        /**
         * List position does not tell the trace type, so match entries on this id.
         */
        private int id;
        /**
         * This value is in seconds, so multiply by 1000 for a millisecond delay: 30 becomes 30000.
         * An unset value reads 0.
         */
        private int traceAlarmTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTraceAlarmTime() {
            return traceAlarmTime;
        }

        public void setTraceAlarmTime(int traceAlarmTime) {
            this.traceAlarmTime = traceAlarmTime;
        }
    }
}
