/*
 * Static helpers that turn TablePO objects into SQLite operations: table creation and drop,
 * inserts and updates from ContentValues filled by the object, deletes, and raw queries mapped
 * back into objects. Most operations log a failure and throw it again so the AbsDbHelper methods
 * can catch it; drop instead reports failure through its return value. The cast methods parse
 * comma-separated text into arrays.
 */
package com.lanvilio.base.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanvilio.base.util.YLog;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class DataBaseUtils {
    private static final String TAG = "AbsDbHelper";

    /**
     * Runs the create statement each table gives through toString; the first SQL error stops the
     * rest and is logged and thrown again.
     */
    public static void createTable(SQLiteDatabase database, TablePO... pos) {
        try {
            for (TablePO p : pos) {
                database.execSQL(p.toString());
            }
        } catch (SQLException e) {
            YLog.e(TAG, e.getLocalizedMessage());
            throw e;
        }
    }

    /**
     * SQLiteDatabase.insert returns the new row id or -1 on error, so any id of 0 or more counts
     * as success.
     */
    public static boolean insert(TablePO po, SQLiteDatabase database) {
        ContentValues cv = new ContentValues();
        po.fillContentValues(cv, true);
        long result = database.insert(po.getName(), null, cv);
        return !(result <= -1);
    }

    public static <T extends TablePO> List<T> query(T po, SQLiteDatabase database, String where, String[] selectionArgs) {
        List<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The SQL is built by concatenation: for table meeting and where "meetingId=?" it runs
            // "select * from meeting where meetingId=?" with selectionArgs bound to each ?. An
            // empty where leaves a dangling "where" and fails with SQLException.
            cursor = database.rawQuery("select * from " + po.getName() + " where " + where, selectionArgs);
            // On an empty result moveToFirst leaves the cursor after last, so the loop is skipped
            // and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Each row gets a fresh object from the template; the cast assumes newInstance
                // returns po's own class.
                T entity = (T) po.newInstance();
                TablePO.obtainRawDataFromCursor(cursor, entity);
                list.add(entity);
                cursor.moveToNext();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static <T extends TablePO> int delete(T po, SQLiteDatabase database, String whereClause, String[] whereArgs) {
        try {
            return database.delete(po.getName(), whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
            throw e;
        }
    }

    public static <T extends TablePO> int update(T po, SQLiteDatabase database, String whereClause, String[] whereArgs) {
        ContentValues cv = new ContentValues();
        // The object's values go into the update the same way insert fills them, with the same
        // flag.
        po.fillContentValues(cv, true);
        try {
            return database.update(po.getName(), cv, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG, e.getLocalizedMessage());
            throw e;
        }
    }

    /**
     * Failure, such as a missing table, is logged and returned as false instead of thrown, which
     * lets onUpgrade go on to recreate the table.
     */
    public static <T extends TablePO> boolean drop(SQLiteDatabase database, T po) {
        try {
            database.execSQL("drop table " + po.getName());
        } catch (SQLException e) {
            YLog.e(TAG, e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    /**
     * The DataBasePO path is handed to the context as the database name, with MODE_PRIVATE and no
     * cursor factory.
     */
    public static SQLiteDatabase openDataBase(DataBasePO pathPO, Context context) {
        return context.openOrCreateDatabase(pathPO.getPath(), Context.MODE_PRIVATE, null);
    }

    public static void closeDataBase(SQLiteDatabase database) {
        if (database != null) {
            database.close();
        }
    }

    /**
     * Splits on commas and parses each piece; a piece that fails to parse stays 0 and the whole
     * input is logged. "1,x,3" gives [1,0,3]; split drops trailing empties, so "1,2," gives [1,2],
     * while ",5" gives [0,5]. Null or empty input gives an empty array.
     */
    public static int[] castIntArray(String item) {
        if (TextUtils.isEmpty(item)) {
            return new int[0];
        }
        String[] split = item.split(",");
        if (split == null) {
            return new int[0];
        }
        int[] result = new int[split.length];
        for (int i = 0; i < result.length; i++) {
            String temp = split[i];
            try {
                result[i] = Integer.valueOf(temp);
            } catch (Exception e) {
                e.printStackTrace();
                YLog.e(TAG, "cast Error : " + item);
            }
        }
        return result;
    }

    /**
     * Same rules as castIntArray with long values: "7,,9" gives [7,0,9].
     */
    public static long[] castLongArray(String item) {
        if (TextUtils.isEmpty(item)) {
            return new long[0];
        }
        String[] split = item.split(",");
        if (split == null) {
            return new long[0];
        }
        long[] result = new long[split.length];
        for (int i = 0; i < result.length; i++) {
            String temp = split[i];
            try {
                result[i] = Long.valueOf(temp);
            } catch (Exception e) {
                e.printStackTrace();
                YLog.e(TAG, "cast Error : " + item);
            }
        }
        return result;
    }

    /**
     * Boolean.valueOf never throws: only "true", in any letter case, becomes true, so
     * "true,1,TRUE" gives [true,false,true].
     */
    public static boolean[] castBooleanArray(String item) {
        if (TextUtils.isEmpty(item)) {
            return new boolean[0];
        }
        String[] split = item.split(",");
        if (split == null) {
            return new boolean[0];
        }
        boolean[] result = new boolean[split.length];
        for (int i = 0; i < result.length; i++) {
            String temp = split[i];
            try {
                result[i] = Boolean.valueOf(temp);
            } catch (Exception e) {
                e.printStackTrace();
                YLog.e(TAG, "cast Error : " + item);
            }
        }
        return result;
    }

    /**
     * Builds an array of clazz via reflection and stores each raw substring without conversion;
     * for String, "a,b" gives ["a","b"].
     */
    public static <T> T[] castObjectArray(String item, Class<T> clazz) {
        if (TextUtils.isEmpty(item)) {
            return (T[]) Array.newInstance(clazz, 0);
        }
        String[] split = item.split(",");
        if (split == null) {
            return (T[]) Array.newInstance(clazz, 0);
        }
        T[] result = (T[]) Array.newInstance(clazz, split.length);
        for (int i = 0; i < result.length; i++) {
            String temp = split[i];
            try {
                result[i] = (T) temp;
            } catch (Exception e) {
                e.printStackTrace();
                YLog.e(TAG, "cast Error : " + item);
            }
        }
        return result;
    }

}
