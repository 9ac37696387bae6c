/*
 * Carries every field of MeetingSchedule and of MeetingDescript in one flat type, with the same
 * RT_ and DOW_ constant values, so one object holds both the timing of a schedule entry and the
 * description of its meeting. The classes share no parent, so moving data between them means
 * copying each field by hand.
 */
package nortaDex;

public class MeetingScheduleInfo {
	/**
	 * These constants repeat MeetingDescript's values one for one, so a pattern or day code read
	 * from either class means the same here.
	 */
	public static final int RT_NONE = 0;
	public static final int RT_DAILY = 1;
	public static final int RT_WEEKLY = 2;
	public static final int RT_MONTHLY = 3;
	public static final int RT_MONTH_NTH = 4;
	public static final int RT_YEARLY = 5;
	public static final int RT_YEAR_NTH = 6;
	public static final int DOW_DAY = 0;
	public static final int DOW_WEEKDAY= 1;
	public static final int DOW_WEEKENDDAY = 2;

	public static final int DOW_SUNDAY = 3;
	public static final int DOW_MONDAY = 4;
	public static final int DOW_TUESDAY = 5;
	public static final int DOW_WEDNESDAY = 6;
	public static final int DOW_THURSDAY = 7;
	public static final int DOW_FRIDAY = 8;
	public static final int DOW_SATURDAY = 9;

	/**
	 * One flag serves both halves, while MeetingSchedule and MeetingDescript each keep their own
	 * m_bHasData.
	 */
	public boolean m_bHasData;
	public long m_timeLastUpdate;

	public String m_strMeetingId;
	public String m_strScheduleId;

	public long         m_timeBegin;
	public long         m_timeEnd;

	public boolean      m_bMajor;
	public boolean      m_bRemind;
	public boolean      m_bIgnoreShcedule;
	public boolean      m_bOutOfDate;
	public boolean      m_bHasNoEndDate;//schedule, the end time is not appointed

	public boolean m_bInteractiveBroadcastEnabled;
	public String m_strSubject;
	public String m_strOrganizer;
	public String m_strOrganizerId;
	public String m_strOrganizerNumber;
	public String m_strNumber;
	public String m_strAttendePin;
	public String m_strPresenterPin;
	public String m_strFocusUri;
	public String m_strConfType;
	public String m_strNote;
	public boolean m_bUnread;

	public int m_ePattern;

	public int m_iDailyType;

	public int m_iDayOfMonth;

	public int m_iDayOfWeekIndex;

	public int m_eDayOfWeek;

	public int m_iMonthOfYear;

	public int m_iInterval;

	public int m_iOccurrences;

	public int m_iRecurrenceRange;

	public String m_strRangeStartDate;

	public String m_strRangeEndDate;

	public String m_listDaysOfWeeks;
	public int	m_nReminderMinutesBeforeStart;
	public int	m_nCreationMinutesBeforeStart;
	public String[] m_listLocations;
	public YMSMemberData[] m_listMember;
	public YMSRTMPData[] m_listRTMPMember;
}
