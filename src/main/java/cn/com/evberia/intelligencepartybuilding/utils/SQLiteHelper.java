/*
 * Saves, updates and looks up ImageRecord rows through LitePal, using the date string as the key.
 * save inserts a new row, updata overwrites the rows that match a date, and findId returns every
 * row with that date.
 */
package cn.com.evberia.intelligencepartybuilding.utils;

import java.util.List;

import org.litepal.LitePal;

public class SQLiteHelper {
    //数据库存储
    public static void save(String date,String activityTypeId, String activityId, String activityName, String path) {
        ImageRecord menuRecord = new ImageRecord(date,activityTypeId, activityId, activityName, path);
        menuRecord.save();
    }

    public static void updata(String date, String activityTypeId, String activityId, String activityName, String path){
        ImageRecord menuRecord = new ImageRecord(date,activityTypeId, activityId, activityName, path);
        // This issues an update only: every row whose date equals the argument receives this
        // object's values, and no row is inserted when none match.
        menuRecord.updateAll("date=?",date);
    }

    public static List<ImageRecord> findId(String date) {
        return LitePal.where("date=?", date).find(ImageRecord.class);
    }
}
