/*
 * Request naming the delayToRemindMeetingSchedule method; its Param carries a meeting id and a
 * schedule id, each set independently.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class DelayToRemindMeetingScheduleRequest extends Model{

	private String method = METHOD_DELAYTOREMINDMEETINGSCHEDULE;

	public static final String METHOD_DELAYTOREMINDMEETINGSCHEDULE = "delayToRemindMeetingSchedule";

	public String getMethod() {
		return this.method;
	}


		/**
		 * Null until setParam is called, so getParam can return null on a fresh request.
		 */
		private Param param;


	public Param getParam() {
		return this.param;
	}

	
	public void setParam(Param value) {
		this.param=value;
	}


public static class Param extends Model{

	private String strMeetingId;

	/**
	 * Separate from strMeetingId; neither setter checks the other.
	 */
	private String strScheduleId;

	public String getStrMeetingId() {
		return this.strMeetingId;
	}


	public void setStrMeetingId(String value) {
		this.strMeetingId=value;
	}

	public String getStrScheduleId() {
		return this.strScheduleId;
	}


	public void setStrScheduleId(String value) {
		this.strScheduleId=value;
	}

}



}
