/*
 * One call history entry that can be passed as a Parcelable, with bit-flag constants for call
 * type, protocol and stream type. Display names for cloud and local views are resolved lazily
 * through ContactManager and cached in displayCloudName and displayLocalName. Those cached names
 * are not written to the parcel, so a copy read from a parcel resolves them again on first use.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.lanvilio.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvilio.common.ContactManager;

public class Calllog implements Parcelable {
    public static final int TYPE_UNKNOW = 0;
    public static final int TYPE_OUTGOING = 1;
    public static final int TYPE_INCOMING = 1 << 1;
    public static final int TYPE_MISSCALL = 1 << 2;
    public static final int TYPE_CONFERENCE = 1 << 3;
    /**
     * Each type is a distinct bit, so TYPE_ALL is 15 and one mask can test several types at once.
     */
    public static final int TYPE_ALL = TYPE_OUTGOING | TYPE_INCOMING | TYPE_MISSCALL | TYPE_CONFERENCE;

    public static final int PROTOCOL_H323 = 1;
    public static final int PROTOCOL_SIP = 1 << 1;
    /**
     * H.323 is 1 and SIP is 2, so auto is their union, 3.
     */
    public static final int PROTOCOL_AUTO = PROTOCOL_H323 | PROTOCOL_SIP;

    public static final int STREAM_TYPE_UNKNOW = 0;
    /**
     * Video is 2 and audio is 1; isVideoTalk compares for equality, so only an exact 2 counts as
     * video.
     */
    public static final int STREAM_TYPE_VIDEO = 1 << 1;
    public static final int STREAM_TYPE_AUDIO = 1;
    public int type;
    public int protocol;
    public int streamType;
    public int duration;
    public long createTime;
    public String number;
    public String name;
    public long mId;
    public Contact mContact;
    public boolean cloudCallLog;
    public int accountId;
    public String cloudName;
    public String server;
    public String displayCloudName;
    public String displayLocalName;
    public String mConferenceNumber;
    public String mUri;
    public String mSubject;
    public String mEntity;

    public Calllog() {

    }

    public long getId() {
        return mId;
    }

    public String getDisplayName(boolean forLocal) {
        return name;
    }

    /**
     * Resolves once and caches: a cached contact name wins unless it is empty or equal to the
     * number; otherwise the stored name; if that is empty too, the number. For example, number
     * 1001 with cached name 1001 and an empty name yields 1001. Once set, later calls skip the
     * lookup, so a contact renamed afterward is not reflected.
     */
    public String getCloudDisplayName() {
        if (TextUtils.isEmpty(displayCloudName)) {
            String cacheName = ContactManager.getInstance().getCachedName(number);
            if (TextUtils.isEmpty(cacheName) || cacheName.equals(number)) {
                displayCloudName = name;
            } else {
                displayCloudName = cacheName;
            }
            displayCloudName = TextUtils.isEmpty(displayCloudName) ? number : displayCloudName;
        }
        return displayCloudName;
    }

    /**
     * Same rule as the cloud variant, but looks up the local name cache and stores the result in
     * displayLocalName.
     */
    public String getLocalDisplayName() {
        if (TextUtils.isEmpty(displayLocalName)) {
            String cacheName = ContactManager.getInstance().getLocalCacheName(number);
            if (TextUtils.isEmpty(cacheName) || cacheName.equals(number)) {
                displayLocalName = name;
            } else {
                displayLocalName = cacheName;
            }
            displayLocalName = TextUtils.isEmpty(displayLocalName) ? number : displayLocalName;
        }
        return displayLocalName;
    }

    public boolean isVideoTalk() {
        return streamType == STREAM_TYPE_VIDEO;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "com.lanvilio.videophone.common.wrapper.Calllog{" +
                "type=" + type +
                ", protocol=" + protocol +
                ", streamType=" + streamType +
                ", duration=" + duration +
                ", createTime=" + createTime +
                ", number='" + number + '\'' +
                ", name='" + name + '\'' +
                ", id=" + mId +
                ", mContact=" + mContact +
                ", cloudCallLog=" + cloudCallLog +
                ", accountId=" + accountId +
                ", cloudName='" + cloudName + '\'' +
                ", server='" + server + '\'' +
                ", displayCloudName='" + displayCloudName + '\'' +
                ", mConferenceNumber='" + mConferenceNumber + '\'' +
                ", uri='" + mUri + '\'' +
                ", subject='" + mSubject + '\'' +
                ", mEntity='" + mEntity + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.protocol);
        dest.writeInt(this.streamType);
        dest.writeInt(this.duration);
        dest.writeLong(this.createTime);
        dest.writeString(this.number);
        dest.writeString(this.name);
        dest.writeLong(this.mId);
        // The contact is written with its class name so the reader can rebuild it with Contact's
        // class loader.
        dest.writeParcelable(this.mContact, flags);
        // The boolean goes out as a byte; any nonzero byte reads back as true.
        dest.writeByte(this.cloudCallLog ? (byte) 1 : (byte) 0);
        dest.writeInt(this.accountId);
        dest.writeString(this.cloudName);
        dest.writeString(this.server);
        dest.writeString(mConferenceNumber);
        dest.writeString(mUri);
        dest.writeString(mSubject);
        dest.writeString(mEntity);
    }

    /**
     * Reads in exactly the order writeToParcel writes; the display-name caches stay null until
     * first requested.
     */
    protected Calllog(Parcel in) {
        this.type = in.readInt();
        this.protocol = in.readInt();
        this.streamType = in.readInt();
        this.duration = in.readInt();
        this.createTime = in.readLong();
        this.number = in.readString();
        this.name = in.readString();
        this.mId = in.readLong();
        this.mContact = in.readParcelable(Contact.class.getClassLoader());
        this.cloudCallLog = in.readByte() != 0;
        this.accountId = in.readInt();
        this.cloudName = in.readString();
        this.server = in.readString();
        this.mConferenceNumber = in.readString();
        this.mUri = in.readString();
        this.mSubject = in.readString();
        this.mEntity = in.readString();
    }

    public static final Creator<Calllog> CREATOR = new Creator<Calllog>() {
        @Override
        public Calllog createFromParcel(Parcel source) {
            return new Calllog(source);
        }

        @Override
        public Calllog[] newArray(int size) {
            return new Calllog[size];
        }
    };
}
