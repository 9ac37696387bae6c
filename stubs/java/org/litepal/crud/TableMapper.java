// Stand-in for LitePal (org.litepal): a small working replacement written from this app's callers, on android.database.sqlite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Maps a model class to its table: the table is named after the class, every non-static,
 * non-transient field of a simple type (text, numbers, boolean, Date, byte[]) is a column, and
 * "id" is the row id. Tables are created, and new fields added as columns, on first use.
 * Values always go to SQLite as parameters.
 */
public final class TableMapper {

    private static final Map<Class<?>, TableMapper> MAPPERS = new HashMap<>();

    final String table;
    private final List<Field> columns = new ArrayList<>();
    private Field idField;

    private TableMapper(Class<?> modelClass) {
        this.table = modelClass.getSimpleName().toLowerCase(Locale.US);
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                if ("id".equalsIgnoreCase(f.getName())) {
                    if (idField == null && (f.getType() == long.class || f.getType() == int.class
                            || f.getType() == Long.class || f.getType() == Integer.class)) {
                        idField = f;
                    }
                    continue;
                }
                columns.add(f);
            }
        }
    }

    public static synchronized void reset() {
        MAPPERS.clear();
    }

    static synchronized TableMapper of(SQLiteDatabase db, Class<?> modelClass) {
        TableMapper mapper = MAPPERS.get(modelClass);
        if (mapper == null) {
            mapper = new TableMapper(modelClass);
            // Tables and new columns appear on first use of a class, with no mapping list or
            // version number. LitePal creates them from the classes listed in litepal.xml and
            // upgrades only when that version rises.
            mapper.createOrUpgrade(db);
            MAPPERS.put(modelClass, mapper);
        }
        return mapper;
    }

    public static <T extends LitePalSupport> List<T> query(SQLiteDatabase db, Class<T> modelClass, String[] conditions) {
        TableMapper mapper = of(db, modelClass);
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(mapper.table, null, where, args, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                result.add(mapper.fromCursor(cursor, modelClass));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private void createOrUpgrade(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns) {
            sql.append(", ").append(quote(column(f))).append(' ').append(sqlType(f.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        // a field added to the class since the table was made becomes a new column
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        // Columns are only ever added here, so a field removed from the class keeps its column.
        // LitePal's upgrade drops such columns.
        for (Field f : columns) {
            if (!existing.contains(column(f))) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(column(f)) + ' ' + sqlType(f.getType()));
            }
        }
    }

    /** all == false keeps only the fields that hold a value (for updateAll). */
    ContentValues toValues(Object model, boolean all) {
        ContentValues values = new ContentValues();
        for (Field f : columns) {
            Object v;
            try {
                v = f.get(model);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (!all && isDefault(v)) {
                continue;
            }
            String key = column(f);
            if (v == null) {
                values.putNull(key);
            } else if (v instanceof String) {
                values.put(key, (String) v);
            } else if (v instanceof Boolean) {
                values.put(key, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Date) {
                values.put(key, ((Date) v).getTime());
            } else if (v instanceof Double || v instanceof Float) {
                values.put(key, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(key, ((Number) v).longValue());
            } else if (v instanceof Character) {
                values.put(key, String.valueOf(v));
            } else if (v instanceof byte[]) {
                values.put(key, (byte[]) v);
            }
        }
        return values;
    }

    void setId(Object model, long id) {
        if (idField == null) {
            return;
        }
        try {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) {
                idField.set(model, (int) id);
            } else {
                idField.set(model, id);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private <T extends LitePalSupport> T fromCursor(Cursor cursor, Class<T> modelClass) {
        T model;
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(modelClass.getName() + " needs a constructor without arguments", e);
        }
        long id = cursor.getLong(cursor.getColumnIndex("id"));
        model.baseObjId = id;
        setId(model, id);
        for (Field f : columns) {
            int index = cursor.getColumnIndex(column(f));
            if (index < 0) {
                continue;
            }
            try {
                Class<?> t = f.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        f.set(model, null);
                    }
                } else if (t == String.class) {
                    f.set(model, cursor.getString(index));
                } else if (t == int.class || t == Integer.class) {
                    f.set(model, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    f.set(model, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    f.set(model, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(model, (byte) cursor.getInt(index));
                } else if (t == float.class || t == Float.class) {
                    f.set(model, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    f.set(model, cursor.getDouble(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(model, cursor.getInt(index) != 0);
                } else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(index);
                    if (s != null && s.length() > 0) {
                        f.set(model, s.charAt(0));
                    }
                } else if (t == Date.class) {
                    f.set(model, new Date(cursor.getLong(index)));
                } else if (t == byte[].class) {
                    f.set(model, cursor.getBlob(index));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    private static boolean isDefault(Object v) {
        if (v == null) {
            return true;
        }
        if (v instanceof Boolean) {
            return !((Boolean) v);
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() == 0;
        }
        if (v instanceof Character) {
            return (Character) v == 0;
        }
        return false;
    }

    private static String column(Field f) {
        return f.getName().toLowerCase(Locale.US);
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }
}
