// Stand-in for LitePal (org.litepal): a small working replacement written from this app's callers, on android.database.sqlite.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.TableMapper;

import java.util.List;

/**
 * Entry point: one SQLite database ("litepal.db") in the app's database folder, one table per
 * model class (a LitePalSupport subclass), columns taken from the class's fields.
 */
public class LitePal {

    static final String DB_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    /** Call once from Application.onCreate. */
    public static void initialize(Context context) {
        synchronized (LitePal.class) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (sDatabase != null && sDatabase.isOpen()) {
                sDatabase.close();
            }
            sDatabase = null;
            TableMapper.reset();
        }
    }

    /** The open database; tables are made on first use of each model class. */
    public static SQLiteDatabase getDatabase() {
        synchronized (LitePal.class) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(context) was not called");
            }
            if (sDatabase == null || !sDatabase.isOpen()) {
                sDatabase = sContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            }
            return sDatabase;
        }
    }

    /** where("date=?", date): a condition with its '?' arguments; finish with find(Class). */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * A query being built by LitePal.where(...).
     */
    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        /**
         * Only find(Class) is given here; LitePal's own FluentQuery also has select, order, limit
         * and offset.
         */
        public <T extends LitePalSupport> List<T> find(Class<T> modelClass) {
            return TableMapper.query(getDatabase(), modelClass, conditions);
        }
    }
}
