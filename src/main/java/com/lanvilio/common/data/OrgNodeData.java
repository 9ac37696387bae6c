package com.lanvilio.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of one organisation or favorite node: what the contact list shows. Parcelable, as part of OrgNode.
 */
public class OrgNodeData implements Parcelable {
    private String name; // 名称
    private String namePinyin; // 名称全拼
    private String namePinyinAlis; // 名称简拼
    private String email; // 邮箱
    private String extension; // 分机号
    private String number; // 号码
    private int count; // 节点下联系人数
    private int index; // 排序序号

    /**
     * The strings start null and count and index start at 0 until set.
     */
    public OrgNodeData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getNamePinyinAlis() {
        return namePinyinAlis;
    }

    public void setNamePinyinAlis(String namePinyinAlis) {
        this.namePinyinAlis = namePinyinAlis;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added, removed or
     * moved on one side must change the other side the same way, or every later value lands in the
     * wrong field.
     */
    protected OrgNodeData(Parcel in) {
        name = in.readString();
        namePinyin = in.readString();
        namePinyinAlis = in.readString();
        email = in.readString();
        extension = in.readString();
        number = in.readString();
        count = in.readInt();
        index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(namePinyin);
        dest.writeString(namePinyinAlis);
        dest.writeString(email);
        dest.writeString(extension);
        dest.writeString(number);
        dest.writeInt(count);
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable requires this public static field to be named CREATOR, because Android looks it
     * up by name when unparcelling.
     */
    public static final Creator<OrgNodeData> CREATOR = new Creator<OrgNodeData>() {
        @Override
        public OrgNodeData createFromParcel(Parcel in) {
            return new OrgNodeData(in);
        }

        @Override
        public OrgNodeData[] newArray(int size) {
            return new OrgNodeData[size];
        }
    };

    @Override
    public String toString() {
        // Prints only name, number and count; the pinyin fields, email, extension and index are
        // left out.
        return "OrgNodeData{name=" + name + ", number=" + number + ", count=" + count + "}";
    }
}
