/*
 * Stores a conference's booked start and end times and a dynamic start time, all in seconds, and
 * passes them between Android components as a Parcelable. formatDetailTime reads only
 * bookStartTime and bookEndTime, turns them into local calendar fields, and builds a short range
 * string. startTime and hasTime are stored and parceled but not used by the formatter.
 * writeToParcel and the Parcel constructor must handle the four fields in the same order.
 */
package com.lanvilio.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * 会议时间信息
 */
public class ConferenceTimeInfo implements Parcelable {
    private static final String TAG = "ConferenceTimeInfo";

    private long bookEndTime;                           //!定时会议结束时间(秒)
    private boolean hasTime;                       //!是否定时会议(动态该字段无效)
    private long startTime;                             //!动态会议开始时间(秒)
    private long bookStartTime;                         //!定时会议开始时间(秒)

    public long getBookEndTime() {
        return bookEndTime;
    }

    public void setBookEndTime(long bookEndTime) {
        this.bookEndTime = bookEndTime;
    }

    public boolean isHasTime() {
        return hasTime;
    }

    public void setHasTime(boolean hasTime) {
        this.hasTime = hasTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    public long getBookStartTime() {
        return bookStartTime;
    }

    public void setBookStartTime(long bookStartTime) {
        this.bookStartTime = bookStartTime;
    }

    /**
     * Writes the start as "MM/dd HH:mm ~ ", then shortens the end according to what it shares with
     * the start. Same day of the same year gives "HH:mm"; same year but another day gives "MM/dd
     * HH:mm"; another year gives "yyyy/MM/dd HH:mm". Both calendars use the device's default time
     * zone from Calendar.getInstance.
     */
    public String formatDetailTime() {
        Calendar startCalendar = Calendar.getInstance();
        // Seconds to milliseconds. The getter returns a long, so the multiplication is done in
        // long and cannot overflow int.
        startCalendar.setTimeInMillis(getBookStartTime() * 1000);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(getBookEndTime() * 1000);

        int startYear = startCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero (January is 0), hence the +1. The same applies to
        // endMonth.
        int startMonth = startCalendar.get(Calendar.MONTH) + 1;
        int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        int startHours = startCalendar.get(Calendar.HOUR_OF_DAY);
        int startMinute = startCalendar.get(Calendar.MINUTE);

        int endYear = endCalendar.get(Calendar.YEAR);
        int endMonth = endCalendar.get(Calendar.MONTH) + 1;
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        int endHours = endCalendar.get(Calendar.HOUR_OF_DAY);
        int endMinute = endCalendar.get(Calendar.MINUTE);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("" + formatStr(startMonth) + "/" + formatStr(startDay) + " "
                + formatStr(startHours) + ":" + formatStr(startMinute) + " ~ ");
        // Example: a start at 09:00 and an end at 10:30 on the same day give "MM/dd 09:00 ~
        // 10:30". If the end falls on a later day of the same year, it also shows its own month
        // and day.
        if (startYear == endYear) {
            int startDayOfYear = startCalendar.get(Calendar.DAY_OF_YEAR);
            int endDayOfYear = endCalendar.get(Calendar.DAY_OF_YEAR);
            // Comparing day-of-year is meaningful only because the years were already found equal.
            if (startDayOfYear == endDayOfYear) {
                stringBuilder.append("" + formatStr(endHours) + ":" + formatStr(endMinute));
            } else {
                stringBuilder.append("" + formatStr(endMonth) + "/" + formatStr(endDay) + " "
                        + formatStr(endHours) + ":" + formatStr(endMinute));
            }
        } else {
            // The start part never shows a year, even here; only the end part does.
            stringBuilder.append("" + endYear + "/" + formatStr(endMonth) + "/" + formatStr(endDay) + " "
                    + formatStr(endHours) + ":" + formatStr(endMinute));
        }
        return stringBuilder.toString();
    }

    /**
     * Pads to two digits, so 7 becomes "07" and 12 stays "12". Every calendar field passed in is
     * non-negative.
     */
    private String formatStr(int value) {
        return (value < 10 ? "0" + value : value + "");
    }

    public ConferenceTimeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.bookEndTime);
        // The boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.hasTime ? (byte) 1 : (byte) 0);
        dest.writeLong(this.startTime);
        dest.writeLong(this.bookStartTime);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later field.
     */
    protected ConferenceTimeInfo(Parcel in) {
        this.bookEndTime = in.readLong();
        this.hasTime = in.readByte() != 0;
        this.startTime = in.readLong();
        this.bookStartTime = in.readLong();
    }

    public static final Parcelable.Creator<ConferenceTimeInfo> CREATOR = new Parcelable.Creator<ConferenceTimeInfo>() {
        @Override
        public ConferenceTimeInfo createFromParcel(Parcel source) {
            return new ConferenceTimeInfo(source);
        }

        @Override
        public ConferenceTimeInfo[] newArray(int size) {
            return new ConferenceTimeInfo[size];
        }
    };
}
