/*
 * Named, typed group with a stored total count, selectable through SelectableModel and parceled as
 * name, type and count, in that order.
 */
package com.lanvilio.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactGroup extends SelectableModel implements Parcelable {

    public static final int TYPE_ORG_CONTACT = 0;
    public static final int TYPE_FAVORITE_CONTACT = 1;
    /**
     * Equals the number of group types defined here (0 and 1), one past the last of them.
     */
    public static final int TYPE_MAX = 2;

    private String mName;
    private int mType;
    /**
     * The count is stored, not computed: nothing here counts members, so it holds whatever
     * setTotalCount or the parcel supplied, and 0 by default.
     */
    private int mTotalCount;

    public ContactGroup(String name, int type) {
        mName = name;
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeInt(this.mType);
        dest.writeInt(this.mTotalCount);
    }

    /**
     * Sets no selected id, unlike Contact's Parcel constructor.
     */
    protected ContactGroup(Parcel in) {
        this.mName = in.readString();
        this.mType = in.readInt();
        this.mTotalCount = in.readInt();
    }

    public static final Parcelable.Creator<ContactGroup> CREATOR = new Parcelable.Creator<ContactGroup>() {
        @Override
        public ContactGroup createFromParcel(Parcel source) {
            return new ContactGroup(source);
        }

        @Override
        public ContactGroup[] newArray(int size) {
            return new ContactGroup[size];
        }
    };
}
