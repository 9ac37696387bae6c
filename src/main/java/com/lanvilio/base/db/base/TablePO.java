/*
 * Describes a database table as an ordered list of column objects and moves row data between those
 * columns and SQLite. Subclasses register columns through addCloumn. toString turns the columns
 * into a CREATE TABLE statement, with mapType choosing INTEGER or TEXT for each Java type.
 * fillContentValues copies each column's value into ContentValues for writing, and
 * obtainRawDataFromCursor reads the cursor's current row back into the same columns, so a column's
 * name and type must agree between the schema and both directions. Booleans travel as 1/0 integers
 * and arrays as text.
 */
package com.lanvilio.base.db.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvilio.base.util.YLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @className: TablePO
 * @packageName: com.lanvilio.base.db.base
 * @description: 子类继承的时候需要实现newInstance(),按照需要自己new对象即可
 */
public abstract class TablePO {
    private static final String TAG = "AbsDbHelper";
    /**
     * Columns in the order they were added; that order fixes the column order in the CREATE
     * statement and in getLogContent. It is package-private so the static obtainRawDataFromCursor
     * can walk another instance's columns.
     */
    List<CloumnPO> cloumns;
    private String name;

    protected TablePO(String name) {
        this.cloumns = new ArrayList<>();
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected void addCloumn(CloumnPO cloumn) {
        cloumns.add(cloumn);
    }

    @Override
    public String toString() {
        // Builds the schema from the columns. For example, a table notes with an Integer primary,
        // auto-increment column id and a String column title gives CREATE TABLE notes(id INTEGER
        // PRIMARY KEY AUTOINCREMENT,title TEXT). A column type that mapType rejects makes this
        // throw. The statement is also written to the log before it is returned.
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE TABLE ");
        buffer.append(name);
        buffer.append("(");
        // The first flag puts commas only between columns; with no columns the result ends in
        // "()".
        boolean first = true;
        for (CloumnPO cloumn : cloumns) {
            if (first) {
                first = false;
            } else {
                buffer.append(",");
            }
            buffer.append(cloumn.getName());
            buffer.append(" ");
            buffer.append(mapType(cloumn.getType()));
            if (cloumn.isPrimary()) {
                buffer.append(" PRIMARY KEY");
            }

            //只有Integer类型的主键才设置自增
            if (cloumn.isPrimary() && cloumn.isIncreament() && Integer.class.equals(cloumn.getType())) {
                buffer.append(" AUTOINCREMENT");
            }
        }
        buffer.append(")");
        YLog.e(TAG, buffer.toString());
        return buffer.toString();
    }

    /**
     * 将本对象的所有变量及值，转成String返回
     */
    public String getLogContent() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        boolean first = true;
        for (CloumnPO cloumn : cloumns) {
            if (first) {
                first = false;
            } else {
                buffer.append(",");
            }
            buffer.append(cloumn.getName());
            buffer.append(":");
            // Values go through StringBuffer.append(Object), so a null value shows as the text
            // null, e.g. {id:1,title:null}.
            buffer.append(cloumn.getValue());
        }
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Maps a column's Java type to its SQLite storage class: Integer, Long and Boolean become
     * INTEGER; String and the Long[], String[], Boolean[] and int[] arrays become TEXT. Primitive
     * int.class and any other type throw a RuntimeException, so scalar columns must be declared
     * with boxed types.
     */
    public static String mapType(Class<?> cls) {
        if (Integer.class.equals(cls) || Long.class.equals(cls) || Boolean.class.equals(cls)) {
            return "INTEGER";
        } else if (String.class.equals(cls) ||
                //数组类型以文本形式保存
                Long[].class.equals(cls) || String[].class.equals(cls)
                || Boolean[].class.equals(cls) || int[].class.equals(cls)) {
            return "TEXT";
        }
        throw new RuntimeException("数据类型不是int或String");
    }

    /**
     * 将各列的值取出来填充到ContentValues中
     *
     * @param skipNull 为null的不存储
     */
    public final void fillContentValues(ContentValues cv, boolean skipNull) {
        // Branches on the runtime class of each value rather than the declared type. A Boolean
        // becomes 1 or 0, and an array is stored as its Arrays.toString text, e.g. int[]{1,2}
        // becomes "[1, 2]". A value of any other class matches no branch and is left out of cv.
        for (CloumnPO cloumn : cloumns) {
            //空的不需要存储
            if (skipNull && cloumn.getValue() == null) {
                continue;
            }

            if (cloumn.getValue() instanceof String) {
                String value = (String) cloumn.getValue();
                cv.put(cloumn.getName(), value == null ? "" : value);
            } else if (cloumn.getValue() instanceof Integer) {
                int value = cloumn.getValue() == null ? 0 : (Integer) cloumn.getValue();
                cv.put(cloumn.getName(), value);
            } else if (cloumn.getValue() instanceof Long) {
                long value = cloumn.getValue() == null ? 0 : (Long) cloumn.getValue();
                cv.put(cloumn.getName(), value);
            } else if (cloumn.getValue() instanceof Boolean) {
                int value = cloumn.getValue() == null ? 1 : ((Boolean) cloumn.getValue()) ? 1 : 0;
                cv.put(cloumn.getName(), value);
            } else if (cloumn.getValue() instanceof int[]) {
                String value = cloumn.getValue() != null ? Arrays.toString((int[]) cloumn.getValue()) : "";
                cv.put(cloumn.getName(), value);
            } else if (cloumn.getValue() instanceof String[]) {
                String value = cloumn.getValue() != null ? Arrays.toString((String[]) cloumn.getValue()) : "";
                cv.put(cloumn.getName(), value);
            } else if (cloumn.getValue() instanceof Boolean[]) {
                String value = cloumn.getValue() != null ? Arrays.toString((Boolean[]) cloumn.getValue()) : "";
                cv.put(cloumn.getName(), value);
            } else if (cloumn.getValue() instanceof Long[]) {
                String value = cloumn.getValue() != null ? Arrays.toString((Long[]) cloumn.getValue()) : "";
                cv.put(cloumn.getName(), value);
            }
        }
    }

    /**
     * 将Cursor当前记录的每个字段取出，存到basePO的各列当中去
     */
    public static void obtainRawDataFromCursor(Cursor c, TablePO basePO) {
        // Fills basePO in place from the cursor's current row, so the caller must move the cursor
        // onto a row first. Each column is looked up by name and read according to its declared
        // type; a type outside the listed ones leaves that column's value unchanged.
        for (CloumnPO cloumn : basePO.cloumns) {
            if (String.class.equals(cloumn.getType())) {
                cloumn.setValue(c.getString(c.getColumnIndex(cloumn.getName())));
            } else if (Integer.class.equals(cloumn.getType())) {
                cloumn.setValue(c.getInt(c.getColumnIndex(cloumn.getName())));
            } else if (Long.class.equals(cloumn.getType())) {
                cloumn.setValue(c.getLong(c.getColumnIndex(cloumn.getName())));
            } else if (Boolean.class.equals(cloumn.getType())) {
                int value = c.getInt(c.getColumnIndex(cloumn.getName()));
                // Only exactly 1 reads back as true; 0 or any other integer gives false, which
                // matches the 1/0 that fillContentValues writes.
                cloumn.setValue(value == 1);
            } else if (String[].class.equals(cloumn.getType())) {
                // Array columns read back the text form written by fillContentValues and pass it
                // to DataBaseUtils to parse.
                String value = c.getString(c.getColumnIndex(cloumn.getName()));
                String[] arrays = DataBaseUtils.castObjectArray(value, String.class);
                cloumn.setValue(arrays);
            } else if (int[].class.equals(cloumn.getType())) {
                String value = c.getString(c.getColumnIndex(cloumn.getName()));
                int[] arrays = DataBaseUtils.castIntArray(value);
                cloumn.setValue(arrays);
            } else if (Boolean[].class.equals(cloumn.getType())) {
                String value = c.getString(c.getColumnIndex(cloumn.getName()));
                boolean[] arrays = DataBaseUtils.castBooleanArray(value);
                // The helper returns a primitive array, so it is boxed element by element; a null
                // result leaves the column null rather than an empty array.
                Boolean[] boxed = arrays == null ? null : new Boolean[arrays.length];
                for (int i = 0; boxed != null && i < arrays.length; i++) boxed[i] = arrays[i];
                cloumn.setValue(boxed);
            } else if (Long[].class.equals(cloumn.getType())) {
                String value = c.getString(c.getColumnIndex(cloumn.getName()));
                long[] arrays = DataBaseUtils.castLongArray(value);
                Long[] boxed = arrays == null ? null : new Long[arrays.length];
                for (int i = 0; boxed != null && i < arrays.length; i++) boxed[i] = arrays[i];
                cloumn.setValue(boxed);
            }
        }
    }

    /**
     * 用来返回一个对象实例
     */
    public abstract <T extends TablePO> T newInstance();
}
