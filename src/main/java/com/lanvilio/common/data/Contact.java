/*
 * Contact entry holding a name, a pinyin string, a list of typed number items, a group, a numeric
 * id, a type and a server i18n key, and parceled for Android. Its identity follows the first
 * number. getSerialNumber returns the first item's number or, when there is none, the selected id
 * that setId and the Parcel constructor copy from mId into SelectableModel. equals compares serial
 * numbers and hashCode hashes the first number, so changing one of them means changing the other
 * to match. getFirstLetter gives a single-character index bucket from the pinyin.
 */
package com.lanvilio.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Contact extends SelectableModel implements Parcelable {

    public static final int TYPE_UNKNOW = -1;

    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_CLOUD = 1;
    public static final int TYPE_YMS = 2;
    public static final int TYPE_VMR = 3;
    public static final int TYPE_VCS = 4;
    public static final int TYPE_THIRD = 5;
    public static final int TYPE_TERMINAL = 6;
    public static final int TYPE_ORG = 7;
    /**
     * Equals 8, one more than TYPE_ORG. It lies outside the 0..7 range of the other non-negative
     * types and equals their count.
     */
    public static final int TYPE_ALL = TYPE_ORG + 1;

    public static final int CDT_UNKNOWN = 0; //!< Represents unknown Contact Data Type
    public static final int CDT_GENERAL = 1; //!< Represents callhistory etc Contact Data Type.
    public static final int CDT_ORG = 2;     //!< Represents the type of a Organizational Contact Data Type.

    /**
     * A number with an int type, both public and mutable. It is parceled as type, then number, and
     * the Parcel constructor reads it back in that order.
     */
    public static class NumberItem implements Parcelable {
        public int type;
        public String number;

        public NumberItem(String number, int type) {
            this.number = number;
            this.type = type;
        }

        public NumberItem(Parcel in) {
            type = in.readInt();
            number = in.readString();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(" type:")
                    .append(type)
                    .append(" number:")
                    .append(number);
            return builder.toString();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.number);
        }


        public static final Parcelable.Creator<NumberItem> CREATOR = new Parcelable.Creator<NumberItem>() {
            @Override
            public NumberItem createFromParcel(Parcel source) {
                return new NumberItem(source);
            }

            @Override
            public NumberItem[] newArray(int size) {
                return new NumberItem[size];
            }
        };
    }

    private String name;
    private String pinyin;
    private List<NumberItem> numbers;
    private int group;
    /**
     * The id is mirrored as a decimal string into the selected id by setId and by the Parcel
     * constructor. Assigning this field any other way would leave the two out of step.
     */
    private long mId;
    private boolean isChinese;
    private int type;
    //服务器下发国际化文件的key
    private String i18nKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public List<NumberItem> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<NumberItem> numbers) {
        this.numbers = numbers;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public boolean isChinese() {
        return isChinese;
    }

    public void setChinese(boolean chinese) {
        isChinese = chinese;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Contact() {
    }

    public long getId() {
        return mId;
    }

    /**
     * Keeps SelectableModel's selected id equal to the decimal form of the id; for example, id 42
     * gives "42". getSerialNumber falls back on that value.
     */
    public void setId(long id) {
        mId = id;
        setSelectedId(String.valueOf(mId));
    }

    public String getI18nKey() {
        return i18nKey;
    }

    public void setI18nKey(String i18nKey) {
        this.i18nKey = i18nKey;
    }

    /**
     * Returns the first item's number when the list is non-empty and its head is non-null; that
     * number can itself be null. Otherwise it falls back to the selected id, so a contact with no
     * numbers after setId(42) returns "42".
     */
    public String getSerialNumber() {
        if (numbers != null && !numbers.isEmpty() && numbers.get(0) != null) {
            return numbers.get(0).number;
        }
        return getSelectedId();
    }

    /**
     * Returns the first pinyin character only if it is an uppercase ASCII letter A–Z. Null or
     * empty pinyin, lowercase letters, digits and any other character all give "#". For example,
     * "Abc" gives "A" and "abc" gives "#".
     */
    public String getFirstLetter() {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        } else {
            char c = pinyin.charAt(0);
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            } else {
                return "#";
            }
        }
    }

    /**
     * Two contacts are equal when their serial numbers match, even if their ids, names or types
     * differ. A contact whose serial number is null equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Contact)) {
            return false;
        }
        if (this.getSerialNumber() == null) {
            return false;
        }

        return this.getSerialNumber().equals(((Contact) obj).getSerialNumber());
    }

    /**
     * Returns the hash of the first number when there is one, which follows equals. Otherwise it
     * returns 31 * 17 + (int) mId, where the cast keeps only the low 32 bits of the id. For
     * example, id 5 with no numbers gives 527 + 5 = 532.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 17;
        result = prime * result + (int) (mId);

        if (numbers != null && !numbers.isEmpty() && numbers.get(0) != null) {
            return numbers.get(0).number.hashCode();
        }
        return result;
    }

    /**
     * Prints the id in hex after "0x", so id 255 prints "0xff". Each number item is followed by a
     * comma, the last one included.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" id:0x")
                .append(Long.toHexString(mId))
                .append(" name:")
                .append(name)
                .append(" pinyin:")
                .append(pinyin)
                .append(" group:")
                .append(group)
                .append(" numbers[");
        if (numbers == null) {
            builder.append("null");
        } else {
            for (NumberItem number : numbers) {
                builder.append(number).append(",");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Creates the list on first use, so this works on a fresh contact. Duplicates are added
     * without any check.
     */
    public void addNumberItem(NumberItem item) {
        if (numbers == null) {
            numbers = new ArrayList<>();
        }
        numbers.add(item);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format that the Parcel constructor mirrors. The numbers go
     * through writeTypedList, so a null list is read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.pinyin);
        dest.writeTypedList(this.numbers);
        dest.writeInt(this.group);
        dest.writeLong(this.mId);
        dest.writeByte(this.isChinese ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.i18nKey);
    }

    protected Contact(Parcel in) {
        this.name = in.readString();
        this.pinyin = in.readString();
        this.numbers = in.createTypedArrayList(NumberItem.CREATOR);
        this.group = in.readInt();
        this.mId = in.readLong();
        // Restores the selected id the same way setId does, because mId is assigned directly here
        // rather than through setId.
        setSelectedId(String.valueOf(this.mId));
        this.isChinese = in.readByte() != 0;
        this.type = in.readInt();
        this.i18nKey = in.readString();
    }

    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
