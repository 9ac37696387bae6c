package com.lanvilio.common.data;

import java.util.ArrayList;

/**
 * 预约会议: one occurrence of a scheduled meeting, with its description and recurrence. Times are milliseconds.
 */
public class Meeting {
    /**
     * Stored as given. Nothing here builds it from, or checks it against, meetingId and
     * scheduledId.
     */
    private String id; // meetingId + scheduledId
    private String meetingId; // 会议ID
    private String scheduledId; // 预约ID
    private String title; // 会议主题
    private String organizer; // 组织者
    private String number; // 会议号
    private String foucusUri; // 会议 focus uri
    private String attendePin; // 与会者密码
    private String presenterPin; // 主持人密码
    private String address; // 会议地点
    private String note; // 备注
    private long startTime; // 开始时间
    private long endTime; // 结束时间
    private long lastUpdateTime; // 最后更新时间
    /**
     * Both minute counts are relative to startTime. For example, start at 10:00 with 15 gives a
     * reminder at 9:45.
     */
    private int reminderMinutesBeforeStart; // 提前几分钟提醒
    private int creationMinutesBeforeStart; // 提前几分钟可入会
    /**
     * A new Meeting holds 0, which equals STATE_ONGOING, until setState is called.
     */
    private int state; // STATE_*
    private boolean canJoin; // 现在能否入会
    private boolean expire; // 已过期
    private boolean isNew; // 未读
    private boolean hasData; // 有会议描述
    private boolean ignoreRemind; // 忽略提醒
    /**
     * Null until set. The getter returns this same list, so changes made through it change the
     * meeting.
     */
    private ArrayList<MeetingMember> memberList; // 与会人
    private int pattern; // 周期模式
    private int dailyType;
    private int dayOfMonth;
    private int dayOfWeek;
    /**
     * Null until set. The array is stored and returned as is, so callers share it with the
     * meeting.
     */
    private int[] daysOfWeeks; // 每周哪几天
    private int dayOfWeekIndex;
    private int interval; // 间隔
    private int monthOfYear;
    private int recurrenceRange; // 周期范围
    private boolean hasNoEndDate; // 无结束日期
    private int occurrences; // 重复次数
    /**
     * The range dates are strings, unlike startTime and endTime, which are milliseconds.
     */
    private String rangeStartDate; // 周期开始日期
    private String rangeEndDate; // 周期结束日期

    /**
     * All fields start as null, 0 or false. State therefore reads as STATE_ONGOING and the
     * recurrence fields as 0.
     */
    public Meeting() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getScheduledId() {
        return scheduledId;
    }

    public void setScheduledId(String scheduledId) {
        this.scheduledId = scheduledId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFoucusUri() {
        return foucusUri;
    }

    public void setFoucusUri(String foucusUri) {
        this.foucusUri = foucusUri;
    }

    public String getAttendePin() {
        return attendePin;
    }

    public void setAttendePin(String attendePin) {
        this.attendePin = attendePin;
    }

    public String getPresenterPin() {
        return presenterPin;
    }

    public void setPresenterPin(String presenterPin) {
        this.presenterPin = presenterPin;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getReminderMinutesBeforeStart() {
        return reminderMinutesBeforeStart;
    }

    public void setReminderMinutesBeforeStart(int reminderMinutesBeforeStart) {
        this.reminderMinutesBeforeStart = reminderMinutesBeforeStart;
    }

    public int getCreationMinutesBeforeStart() {
        return creationMinutesBeforeStart;
    }

    public void setCreationMinutesBeforeStart(int creationMinutesBeforeStart) {
        this.creationMinutesBeforeStart = creationMinutesBeforeStart;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isCanJoin() {
        return canJoin;
    }

    public void setCanJoin(boolean canJoin) {
        this.canJoin = canJoin;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public boolean isIgnoreRemind() {
        return ignoreRemind;
    }

    public void setIgnoreRemind(boolean ignoreRemind) {
        this.ignoreRemind = ignoreRemind;
    }

    /**
     * Returns the meeting's own list, not a copy, and may return null.
     */
    public ArrayList<MeetingMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<MeetingMember> memberList) {
        this.memberList = memberList;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public int getDailyType() {
        return dailyType;
    }

    public void setDailyType(int dailyType) {
        this.dailyType = dailyType;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    /**
     * Returns the meeting's own array, not a copy, and may return null.
     */
    public int[] getDaysOfWeeks() {
        return daysOfWeeks;
    }

    public void setDaysOfWeeks(int[] daysOfWeeks) {
        this.daysOfWeeks = daysOfWeeks;
    }

    public int getDayOfWeekIndex() {
        return dayOfWeekIndex;
    }

    public void setDayOfWeekIndex(int dayOfWeekIndex) {
        this.dayOfWeekIndex = dayOfWeekIndex;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getMonthOfYear() {
        return monthOfYear;
    }

    public void setMonthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public int getRecurrenceRange() {
        return recurrenceRange;
    }

    public void setRecurrenceRange(int recurrenceRange) {
        this.recurrenceRange = recurrenceRange;
    }

    public boolean isHasNoEndDate() {
        return hasNoEndDate;
    }

    public void setHasNoEndDate(boolean hasNoEndDate) {
        this.hasNoEndDate = hasNoEndDate;
    }

    public int getOccurrences() {
        return occurrences;
    }

    public void setOccurrences(int occurrences) {
        this.occurrences = occurrences;
    }

    public String getRangeStartDate() {
        return rangeStartDate;
    }

    public void setRangeStartDate(String rangeStartDate) {
        this.rangeStartDate = rangeStartDate;
    }

    public String getRangeEndDate() {
        return rangeEndDate;
    }

    public void setRangeEndDate(String rangeEndDate) {
        this.rangeEndDate = rangeEndDate;
    }

    /** 进行中 */
    public static final int STATE_ONGOING = 0;
    /** 未开始 */
    public static final int STATE_NOT_BEGIN = 1;
    /** 已结束 */
    public static final int STATE_END = 2;

    @Override
    public String toString() {
        // Pins, address, note and members are left out of this text.
        return "Meeting{meetingId=" + meetingId + ", scheduledId=" + scheduledId + ", title=" + title + ", number=" + number
                + ", start=" + startTime + ", end=" + endTime + ", state=" + state + "}";
    }
}
