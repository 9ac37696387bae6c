// Stand-in for LitePal (org.litepal): a small working replacement written from this app's callers, on android.database.sqlite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

/**
 * Base class of a stored model: one row of the class's table. save() inserts (or updates the row
 * it came from), updateAll(conditions) writes this object's set fields into every matching row.
 */
public class LitePalSupport {

    // row id of this object, 0 while it is not stored
    long baseObjId;

    /** Inserts this object, or updates its row if it was saved or found before. */
    public boolean save() {
        // Of LitePal's instance methods only save and updateAll are given; LitePal also has delete
        // and isSaved.
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            TableMapper mapper = TableMapper.of(db, getClass());
            ContentValues values = mapper.toValues(this, true);
            if (baseObjId > 0) {
                db.update(mapper.table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insert(mapper.table, null, values);
                if (id == -1) {
                    return false;
                }
                baseObjId = id;
                mapper.setId(this, id);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * updateAll("date=?", date): the fields of this object that hold a value (not null, not 0,
     * not false) are written to every row matching the condition. Returns the rows changed.
     */
    public int updateAll(String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        TableMapper mapper = TableMapper.of(db, getClass());
        ContentValues values = mapper.toValues(this, false);
        if (values.size() == 0) {
            return 0;
        }
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return db.update(mapper.table, values, where, args);
    }
}
