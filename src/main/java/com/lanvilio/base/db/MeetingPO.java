/*
 * Describes the "meeting" SQLite table as an object: each public field is a typed column object
 * built with its column name, and the constructor registers all 41 of them through addCloumn,
 * marking _id as the auto-incremented primary key. One instance serves as a schema, which
 * YlDbHelper hands to DataBaseUtils to create and drop the table. It also serves as a row, since
 * DataBaseUtils.query calls newInstance to build one object per result row and fills it from the
 * cursor.
 */
package com.lanvilio.base.db;

import com.lanvilio.base.db.base.BooleanCloumnPO;
import com.lanvilio.base.db.base.IntegerArrayCloumnPO;
import com.lanvilio.base.db.base.IntegerCloumnPo;
import com.lanvilio.base.db.base.LongCloumnPO;
import com.lanvilio.base.db.base.StringCloumnPO;
import com.lanvilio.base.db.base.TablePO;

/** 数据库会议表格 */
public class MeetingPO extends TablePO {
    // 自增主键_id
    public IntegerCloumnPo _Id = new IntegerCloumnPo("_id");
    /**
     * meetingId and id are two separate text columns, both distinct from the integer _id key;
     * nothing in this class links their values.
     */
    public StringCloumnPO meetingId = new StringCloumnPO("meetingId");

    // 是否有数据
    public BooleanCloumnPO hasData = new BooleanCloumnPO("hasData");
    public StringCloumnPO scheduleId = new StringCloumnPO("scheduleId");
    /**
     * alarmTime is declared here but registered near the end of the constructor, so the order
     * addCloumn sees is the constructor's order, not the declaration order.
     */
    public LongCloumnPO alarmTime = new LongCloumnPO("alarmTime");
    public LongCloumnPO timeBegin = new LongCloumnPO("timeBegin");
    public LongCloumnPO timeEnd = new LongCloumnPO("timeEnd");
    public BooleanCloumnPO remind = new BooleanCloumnPO("remind");
    public StringCloumnPO subject = new StringCloumnPO("subject");
    public StringCloumnPO number = new StringCloumnPO("number");
    public StringCloumnPO focusUri = new StringCloumnPO("focusUri");
    public StringCloumnPO organizer = new StringCloumnPO("organizer");
    public StringCloumnPO attendePin = new StringCloumnPO("attendePin");
    public StringCloumnPO presenterPin = new StringCloumnPO("presenterPin");
    public LongCloumnPO timeLastUpdate = new LongCloumnPO("timeLastUpdate");
    public IntegerCloumnPo reminderMinutesBeforeStart = new IntegerCloumnPo("reminderMinutesBeforeStart");
    public IntegerCloumnPo creationMinutesBeforeStart = new IntegerCloumnPo("creationMinutesBeforeStart");
    public BooleanCloumnPO unread = new BooleanCloumnPO("unread");
    public BooleanCloumnPO ignoreShcedule = new BooleanCloumnPO("ignoreShcedule");
    public StringCloumnPO id = new StringCloumnPO("id");
    public IntegerCloumnPo state = new IntegerCloumnPo("state");
    public StringCloumnPO address = new StringCloumnPO("address");
    public BooleanCloumnPO expire = new BooleanCloumnPO("expire");
    public BooleanCloumnPO canJoin = new BooleanCloumnPO("canJoin");
    public StringCloumnPO note = new StringCloumnPO("note");
    // 定时会议的字段
    public IntegerCloumnPo dailyType = new IntegerCloumnPo("dailyType");
    public IntegerCloumnPo dayOfMonth = new IntegerCloumnPo("dayOfMonth");
    public IntegerCloumnPo dayOfWeek = new IntegerCloumnPo("dayOfWeek");
    /**
     * daysOfWeeks holds several values at once as an int[], unlike the single-valued dayOfWeek
     * beside it.
     */
    public IntegerArrayCloumnPO daysOfWeeks = new IntegerArrayCloumnPO("daysOfWeeks");
    public IntegerCloumnPo dayOfWeekIndex = new IntegerCloumnPo("dayOfWeekIndex");
    public IntegerCloumnPo interval = new IntegerCloumnPo("interval");
    public IntegerCloumnPo monthOfYear = new IntegerCloumnPo("monthOfYear");
    public IntegerCloumnPo recurrenceRange = new IntegerCloumnPo("recurrenceRange");
    public BooleanCloumnPO hasNoEndDate = new BooleanCloumnPO("hasNoEndDate");
    public IntegerCloumnPo occurrences = new IntegerCloumnPo("occurrences");
    /**
     * The range bounds are text columns, while timeBegin, timeEnd and alarmTime are long columns,
     * so the two kinds are not directly comparable as stored.
     */
    public StringCloumnPO rangeStartDate = new StringCloumnPO("rangeStartDate");
    public StringCloumnPO rangeEndDate = new StringCloumnPO("rangeEndDate");

    public StringCloumnPO titlePinyin = new StringCloumnPO("titlePinyin");
    public StringCloumnPO formatTime = new StringCloumnPO("formatTime");
    public StringCloumnPO meetNowStyleTime = new StringCloumnPO("meetNowStyleTime");
    public IntegerCloumnPo type = new IntegerCloumnPo("type");

    /**
     * Every column field above is passed to addCloumn exactly once; a new field needs a matching
     * addCloumn call here as well.
     */
    public MeetingPO() {
        // The name given to super names the table that YlDbHelper creates and drops through
        // instances of this class.
        super("meeting");
        // _id is the only column flagged as auto-increment and primary; all other columns keep
        // their default flags.
        _Id.setIncreament(true);
        _Id.setPrimary(true);

        addCloumn(_Id);
        addCloumn(meetingId);
        addCloumn(hasData);
        addCloumn(scheduleId);
        addCloumn(timeBegin);
        addCloumn(timeEnd);
        addCloumn(remind);
        addCloumn(subject);
        addCloumn(number);
        addCloumn(focusUri);
        addCloumn(organizer);
        addCloumn(attendePin);
        addCloumn(presenterPin);
        addCloumn(timeLastUpdate);
        addCloumn(reminderMinutesBeforeStart);
        addCloumn(creationMinutesBeforeStart);
        addCloumn(unread);
        addCloumn(ignoreShcedule);
        addCloumn(id);
        addCloumn(state);
        addCloumn(address);
        addCloumn(expire);
        addCloumn(canJoin);
        addCloumn(note);
        addCloumn(dailyType);
        addCloumn(dayOfMonth);
        addCloumn(dayOfWeek);
        addCloumn(daysOfWeeks);
        addCloumn(dayOfWeekIndex);
        addCloumn(interval);
        addCloumn(monthOfYear);
        addCloumn(recurrenceRange);
        addCloumn(hasNoEndDate);
        addCloumn(occurrences);
        addCloumn(rangeStartDate);
        addCloumn(rangeEndDate);
        addCloumn(titlePinyin);
        addCloumn(formatTime);
        addCloumn(meetNowStyleTime);
        addCloumn(alarmTime);
        addCloumn(type);
    }

    /**
     * DataBaseUtils.query calls this once per result row, so each returned row gets its own fresh
     * MeetingPO; returning this instead would make every row share one object.
     */
    @Override
    public MeetingPO newInstance() {
        return new MeetingPO();
    }
}
