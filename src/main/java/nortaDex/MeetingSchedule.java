/*
 * Holds one schedule entry of a meeting as public fields: its meeting and schedule ids, begin and
 * end times as longs, and status flags.
 */
package nortaDex;

public class MeetingSchedule {
    public boolean 		m_bHasData;

	public String 		m_strMeetingId;
    public long         m_timeBegin;
    public long         m_timeEnd;

    public boolean      m_bRemind;
    public boolean      m_bIgnoreShcedule;

    public boolean      m_bMajor;
    public boolean      m_bOutOfDate;
    public String       m_strScheduleId;
}
