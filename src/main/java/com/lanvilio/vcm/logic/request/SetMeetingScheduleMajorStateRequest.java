/*
 * Request for "setMeetingScheduleMajorState"; its Param pairs a meeting id and a schedule id, both
 * strings, with a bMajor flag. The setters store values unchanged, so unset ids stay null and
 * bMajor stays false.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class SetMeetingScheduleMajorStateRequest extends Model{
    public static final String METHOD_SETMEETINGSCHEDULEMAJORSTATE = "setMeetingScheduleMajorState";

    /**
     * Fixed at the class constant; the class has no setter for it, so getMethod returns that name.
     */
    private String method = METHOD_SETMEETINGSCHEDULEMAJORSTATE;
    private Param param;

    @Override
    public String getMethod() {
		return method;
	}
    
    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }

	public static class Param extends Model{
		private String strMeetingId;
		private String strScheduleId;
		private boolean bMajor;
		public String getStrMeetingId() {
			return strMeetingId;
		}
		public void setStrMeetingId(String strMeetingId) {
			this.strMeetingId = strMeetingId;
		}
		public String getStrScheduleId() {
			return strScheduleId;
		}
		public void setStrScheduleId(String strScheduleId) {
			this.strScheduleId = strScheduleId;
		}
		public boolean getBMajor() {
			return bMajor;
		}
		public void setBMajor(boolean bMajor) {
			this.bMajor = bMajor;
		}
		
	 }
}
