/*
 * Holds one process-wide SQLiteOpenHelper for the meeting table, built lazily from the
 * application, version and optional DataBasePO stored by init. init must run before the first
 * getInstance, because getInstance reads those static fields once and keeps the helper it builds;
 * later init calls do not change it. onCreate builds the meeting table and onUpgrade drops and
 * rebuilds it, so an upgrade discards stored meetings. The insert, query, delete and update calls
 * come from AbsDbHelper.
 */
package com.lanvilio.base.db;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvilio.base.db.base.AbsDbHelper;
import com.lanvilio.base.db.base.DataBasePO;
import com.lanvilio.base.db.base.DataBaseUtils;
import com.lanvilio.base.db.base.DatabaseContext;
import com.lanvilio.base.util.YLog;

public class YlDbHelper extends AbsDbHelper {

    private static YlDbHelper mIntance;
    private static Application mApp;
    private static DataBasePO mDataBasePO;
    private static int mVersion;

    private YlDbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int
            version) {
        super(context, name, factory, version);
    }

    private YlDbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int
            version, @Nullable DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * Only stores the values and opens nothing. The version must be at least 1, since
     * SQLiteOpenHelper rejects lower values when getInstance builds the helper.
     */
    public static synchronized void init(Application application, int version, @Nullable DataBasePO po) {
        mApp = application;
        mVersion = version;
        mDataBasePO = po;
    }

    /**
     * Picks the file: with no DataBasePO or an empty name it uses "lanvilio.db"; with a path set,
     * the file is placed inside that directory, otherwise in the default directory.
     */
    public static synchronized YlDbHelper getInstance() {
        // Being synchronized, concurrent first calls still build a single helper.
        if (mIntance == null) {
            if (mDataBasePO == null) {
                mIntance = new YlDbHelper(mApp, "lanvilio.db", null, mVersion);
            } else if (TextUtils.isEmpty(mDataBasePO.getPath())) {
                if (TextUtils.isEmpty(mDataBasePO.getName())) {
                    mIntance = new YlDbHelper(mApp, "lanvilio.db", null, mVersion);
                } else {
                    mIntance = new YlDbHelper(mApp, mDataBasePO.getName(), null, mVersion);
                }
            } else {
                // The wrapper context makes SQLiteOpenHelper resolve the file inside the given
                // directory: path "d" with an empty name gives d/lanvilio.db.
                DatabaseContext databaseContext = new DatabaseContext(mApp, mDataBasePO.getPath());
                mIntance = new YlDbHelper(databaseContext, TextUtils.isEmpty(mDataBasePO.getName())
                        ? "lanvilio.db" : mDataBasePO.getName(), null, mVersion);
            }

        }
        return mIntance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        YLog.i(AbsDbHelper.TAG, "onCreate");
        DataBaseUtils.createTable(sqLiteDatabase, new MeetingPO());
    }

    /**
     * Any version raise drops the meeting table and recreates it empty; drop only logs when the
     * table is missing, so onCreate still runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        YLog.i(AbsDbHelper.TAG, "onUpgrade oldVersion=" + oldVersion + ",newVersion=" + newVersion);
        dropTable(sqLiteDatabase);
        onCreate(sqLiteDatabase);
    }

    private void dropTable(SQLiteDatabase sqLiteDatabase) {
        DataBaseUtils.drop(sqLiteDatabase, new MeetingPO());
    }

}
