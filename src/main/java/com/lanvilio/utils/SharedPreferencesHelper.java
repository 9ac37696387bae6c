/*
 * Wraps one private SharedPreferences file, opened lazily through getInstance with the application
 * context. Every put and remove builds a fresh Editor and commits synchronously, returning whether
 * the write succeeded. Getters without a default fall back to "", 0 or false. String lists are
 * stored as one comma-joined string and split again on read.
 */
package com.lanvilio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvilio.common.AppWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreferencesHelper {

    private static SharedPreferencesHelper mSPHelper;

    /**
     * The first call creates the instance from AppWrapper.getApp(), so the application must
     * already be available by then.
     */
    public static SharedPreferencesHelper getInstance() {
        if (mSPHelper == null) {
            mSPHelper = new SharedPreferencesHelper(AppWrapper.getApp());
        }
        return mSPHelper;
    }

    private SharedPreferencesHelper(Context context) {
        // TAG is the file name, so every caller shares the same store.
        mPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    private static final String TAG = "SharedPreferencesHelper";
    private SharedPreferences mPreferences;
    /**
     * Holds only the latest editor; each write replaces it before use, so nothing carries over
     * between calls.
     */
    private SharedPreferences.Editor mEditor;

    public boolean putString(String name, String value) {
        mEditor = mPreferences.edit();
        mEditor.putString(name, value);
        return mEditor.commit();
    }

    public String getString(String name) {
        return mPreferences.getString(name, "");
    }

    public String getString(String name, String defaultvalue) {
        return mPreferences.getString(name, defaultvalue);
    }

    public boolean removeString(String name) {
        mEditor = mPreferences.edit();
        mEditor.remove(name);
        return mEditor.commit();
    }

    public boolean putInt(String name, int value) {
        mEditor = mPreferences.edit();
        mEditor.putInt(name, value);
        return mEditor.commit();
    }

    public int getInt(String name) {
        return mPreferences.getInt(name, 0);
    }

    public int getInt(String name, int defaultvalue) {
        return mPreferences.getInt(name, defaultvalue);
    }

    public boolean putBoolean(String name, boolean value) {
        mEditor = mPreferences.edit();
        mEditor.putBoolean(name, value);
        return mEditor.commit();
    }

    public boolean getBoolean(String name) {
        return mPreferences.getBoolean(name, false);
    }

    public boolean getBoolean(String name, boolean defaultvalue) {
        return mPreferences.getBoolean(name, defaultvalue);
    }

    public long getLong(String name, long defaultValue) {
        return mPreferences.getLong(name, defaultValue);
    }

    public boolean putLong(String name, long value) {
        mEditor = mPreferences.edit();
        mEditor.putLong(name, value);
        return mEditor.commit();
    }


    public boolean putStringList(String key, List<String> values) {
        StringBuilder builder = new StringBuilder();

        if (values != null && !values.isEmpty()) {
            for (String value : values) {
                builder.append(value).append(",");
            }

            // Removes the trailing comma, so ["a","b"] is stored as "a,b"; a null or empty list is
            // stored as "".
            builder.delete(builder.length() - 1, builder.length());
        }

        return putString(key, builder.toString());
    }

    public List<String> getStringList(String key) {

        List<String> values = new ArrayList<>();

        try {
            String valueString = getString(key, "");
            if (valueString != null && !valueString.equals("")) {
                // split drops trailing empty strings, so "a,b," reads back as ["a","b"], and a
                // stored value containing a comma comes back as separate entries.
                values = new ArrayList<>(Arrays.asList(valueString.split(",")));
            }

        } catch (Exception e) {
            //do nothing
        }

        // A missing key, an empty string or any exception gives an empty list, never null.
        return values;
    }
}
