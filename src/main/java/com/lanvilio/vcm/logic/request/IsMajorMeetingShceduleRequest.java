/*
 * Request for isMajorMeetingShcedule, whose Param carries two string ids, strScheduleId and
 * strMeetingId, and is attached with setParam. The method string is fixed from the constant.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class IsMajorMeetingShceduleRequest extends Model {
    public static final String METHOD_ISMAJORMEETINGSHCEDULE = "isMajorMeetingShcedule";

    private String method = METHOD_ISMAJORMEETINGSHCEDULE;

    private Param param;

    public String getMethod() {
        return method;
    }

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public static class Param extends Model {
        /**
         * Both ids start as null and are set independently. Nothing here requires either one or
         * checks them against each other.
         */
        private String strScheduleId;
        private String strMeetingId;

        public String getStrMeetingId() {
            return strMeetingId;
        }

        public void setStrMeetingId(String mStrMeetingId) {
            strMeetingId = mStrMeetingId;
        }

        public String getStrScheduleId() {
            return strScheduleId;
        }

        public void setStrScheduleId(String mStrScheduleId) {
            strScheduleId = mStrScheduleId;
        }
    }
}
