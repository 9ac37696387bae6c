/*
 * Groups call log entries under one name with a list of numbers, and can be passed as an Android
 * Parcelable. The parcel holds the name, the typed Calllog list and the number list in that order,
 * and the Parcel constructor reads them back in the same order, so any new field must go into both
 * at the same position.
 */
package com.lanvilio.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CallLogGroup implements Parcelable {
    public String mName;
    public List<Calllog> mCallLogList;
    public List<String> mNumberList;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Returns the first number in the list, or an empty string when the list has no entries.
     */
    public String getNumber() {
        if (mNumberList.size() > 0) {
            return mNumberList.get(0);
        }
        return "";
    }

    /**
     * Returns the entry at index 0, or null when the list is null or empty.
     */
    public Calllog getLastCalllog() {
        if (mCallLogList == null || mCallLogList.size() == 0) {
            return null;
        }
        return mCallLogList.get(0);
    }

    public List<Calllog> getCallLogList() {
        return mCallLogList;
    }

    public void setCallLogList(List<Calllog> callLogList) {
        mCallLogList = callLogList;
    }

    public List<String> getNumberList() {
        return mNumberList;
    }

    public void setNumberList(List<String> numberList) {
        mNumberList = numberList;
    }

    public CallLogGroup() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeTypedList(this.mCallLogList);
        dest.writeStringList(this.mNumberList);
    }

    protected CallLogGroup(Parcel in) {
        this.mName = in.readString();
        // No field initializer runs before this check, so the list is always null here and a fresh
        // ArrayList is made for readTypedList to fill.
        if (mCallLogList == null) {
            mCallLogList = new ArrayList<>();
        }
        in.readTypedList(this.mCallLogList, Calllog.CREATOR);
        this.mNumberList = new ArrayList<>();
        in.readStringList(this.mNumberList);
    }

    public static final Creator<CallLogGroup> CREATOR = new Creator<CallLogGroup>() {
        @Override
        public CallLogGroup createFromParcel(Parcel in) {
            return new CallLogGroup(in);
        }

        @Override
        public CallLogGroup[] newArray(int size) {
            return new CallLogGroup[size];
        }
    };
}
