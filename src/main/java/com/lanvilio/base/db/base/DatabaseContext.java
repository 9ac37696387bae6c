/*
 * Wraps a Context so database files live in a chosen directory instead of the default one.
 * SQLiteOpenHelper looks up or opens its file through its context, so passing this wrapper, as
 * YlDbHelper does, redirects both path lookup and opening. All other calls go to the base context.
 */
package com.lanvilio.base.db.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DatabaseContext extends ContextWrapper {

    private String mDirPath;

    public DatabaseContext(Context base, String dirPath) {
        super(base);
        mDirPath = dirPath;
    }

    /**
     * Joins directory and name, e.g. "d" and "lanvilio.db" give d/lanvilio.db, creating missing
     * parent directories first so the open can create the file.
     */
    @Override
    public File getDatabasePath(String name) {
        File result = null;
        result = new File(mDirPath + File.separator + name);
        if (!result.getParentFile().exists()) {
            result.getParentFile().mkdirs();
        }
        return result;
    }

    /**
     * mode is not used: the file is opened straight from the redirected path.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), factory, errorHandler);
    }
}
