/*
 * Base SQLiteOpenHelper that adds synchronized insert, query, delete and update for any TablePO.
 * Each call gets a database, hands the work to the matching DataBaseUtils method, logs and
 * swallows any exception, and closes the database in finally, so every operation opens and closes
 * its own connection. Calls are timed with PerformanceTrack under a key built from the operation
 * and the table name. Failures show as false, null or -1 rather than exceptions; subclasses supply
 * onCreate and onUpgrade.
 */
package com.lanvilio.base.db.base;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import com.lanvilio.base.util.PerformanceTrack;
import com.lanvilio.base.util.YLog;

import java.util.List;

public abstract class AbsDbHelper extends SQLiteOpenHelper {
    public static final String TAG = "AbsDbHelper";

    protected AbsDbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    protected AbsDbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version,
                          @Nullable DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * If opening fails, database stays null and the second try fails too, so the method returns
     * false; true means SQLite returned a row id.
     */
    public synchronized boolean insert(TablePO po) {
        PerformanceTrack.startTrack("insert table - " + po.getName());
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
        }
        try {
            boolean result = DataBaseUtils.insert(po, database);
            // The timing for insert ends only when it returns normally, while the other methods
            // end theirs in finally.
            PerformanceTrack.endTrack("insert table - " + po.getName());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
        } finally {
            closeDataBase(database);
        }
        return false;
    }

    /**
     * po serves only as a template for the table name and row class; results are new instances
     * from newInstance. Returns an empty list when no row matches and null on any failure, so
     * callers must handle both.
     */
    public synchronized <T extends TablePO> List<T> query(T po, String selection, String[] selectionArgs) {
        PerformanceTrack.startTrack("query table - " + po.getName());
        SQLiteDatabase database = null;
        try {
            database = getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
        }

        try {
            // selection is placed after "where", so it must be a non-empty condition, e.g.
            // "meetingId=?" with one argument.
            return DataBaseUtils.query(po, database, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
        } finally {
            closeDataBase(database);
            PerformanceTrack.endTrackWithWarning("query table - " + po.getName());
        }
        return null;
    }

    /**
     * Returns the number of deleted rows, or -1 on failure; a null whereClause deletes all rows,
     * as SQLiteDatabase.delete does.
     */
    public synchronized <T extends TablePO> int delete(T po, String whereClause, String[] whereArgs) {
        PerformanceTrack.startTrack("delete table - " + po.getName());
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
        }

        try {
            return DataBaseUtils.delete(po, database, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
        } finally {
            closeDataBase(database);
            PerformanceTrack.endTrackWithWarning("delete table - " + po.getName());
        }
        return -1;
    }


    /**
     * Writes the values po holds into every matching row and returns the count changed, or -1 on
     * failure; a null whereClause touches every row.
     */
    public synchronized <T extends TablePO> int update(T po, String whereClause, String[] whereArgs) {
        PerformanceTrack.startTrack("update table - " + po.getName());
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
        }
        try {
            return DataBaseUtils.update(po, database, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
        } finally {
            closeDataBase(database);
            PerformanceTrack.endTrackWithWarning("update table - " + po.getName());
        }
        return -1;
    }

    /**
     * The null check covers the case where opening the database threw.
     */
    private void closeDataBase(SQLiteDatabase database) {
        if (database != null) {
            database.close();
        }
    }

}
