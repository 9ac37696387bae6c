package com.lanvilio.callscreen.sheet;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a pop-up menu: a tag the click handler switches on, and a text and icon for the
 * normal and the selected state. Items are equal when their tags are.
 */
public class MenuItem implements Parcelable {
    public int tag;
    public boolean select;
    public String normalText;
    public int normalIconRes;
    public String selectedText;
    public int selectedIconRes;

    public MenuItem() {
    }

    protected MenuItem(Parcel in) {
        // Reads the fields in the order writeToParcel writes them; the two must change together.
        tag = in.readInt();
        select = in.readByte() != 0;
        normalText = in.readString();
        normalIconRes = in.readInt();
        selectedText = in.readString();
        selectedIconRes = in.readInt();
    }

    public MenuItem setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public MenuItem setSelect(boolean select) {
        this.select = select;
        return this;
    }

    /**
     * Text and icon of the normal state; they stand for the selected state too until
     * setSelectedRes sets it.
     */
    public MenuItem setNormalRes(String text, int iconRes) {
        normalText = text;
        normalIconRes = iconRes;
        // Filled only while no selected text is set, so setSelectedRes keeps its values whether it
        // is called before or after this.
        if (selectedText == null) {
            selectedText = text;
            selectedIconRes = iconRes;
        }
        return this;
    }

    public MenuItem setSelectedRes(String text, int iconRes) {
        selectedText = text;
        selectedIconRes = iconRes;
        return this;
    }

    /**
     * Copies the state and looks of another item (the tag stays).
     */
    public void update(MenuItem item) {
        if (item == null) {
            return;
        }
        // The tag is left as it is, so the item keeps its identity in lists.
        select = item.select;
        normalText = item.normalText;
        normalIconRes = item.normalIconRes;
        selectedText = item.selectedText;
        selectedIconRes = item.selectedIconRes;
    }

    @Override
    public boolean equals(Object o) {
        // Only the tag counts, so indexOf or contains find an item by its tag whatever its texts
        // or state.
        return o instanceof MenuItem && ((MenuItem) o).tag == tag;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal tags give equal hashes.
        return tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tag);
        // The boolean goes as one byte, 1 or 0.
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeString(normalText);
        dest.writeInt(normalIconRes);
        dest.writeString(selectedText);
        dest.writeInt(selectedIconRes);
    }

    public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
        @Override
        public MenuItem createFromParcel(Parcel in) {
            return new MenuItem(in);
        }

        @Override
        public MenuItem[] newArray(int size) {
            return new MenuItem[size];
        }
    };

    @Override
    public String toString() {
        return "MenuItem{tag=" + tag + ", select=" + select + ", text=" + normalText + "}";
    }
}
