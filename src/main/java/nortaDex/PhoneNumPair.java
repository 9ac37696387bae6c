/*
 * Carries a number string and an int type across processes as a Parcelable.
 */
package nortaDex;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneNumPair implements Parcelable{
	public String m_strNum;
	public int m_iType;

	public static final Parcelable.Creator<PhoneNumPair> CREATOR = new Parcelable.Creator<PhoneNumPair>() {
		public PhoneNumPair createFromParcel(Parcel in) {
			return new PhoneNumPair(in);
		}

		public PhoneNumPair[] newArray(int size) {
			return new PhoneNumPair[size];
		}
	};

	public void writeToParcel(Parcel out, int flag) {
		// The type is written before the number, and the Parcel constructor reads them in this
		// same order; changing only one side swaps the fields.
		out.writeInt(m_iType);
		out.writeString(m_strNum);
	}

	public PhoneNumPair(Parcel in) {
		m_iType = in.readInt();
		m_strNum = in.readString();
	}
	
	public PhoneNumPair() {
	}
	
	public int describeContents()
	{
		return 0;
	}
	
}
