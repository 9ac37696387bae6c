/*
 * Carries one member's role, name, id and number across a Parcel as four strings. The constructor
 * that takes a Parcel and CREATOR rebuild the object, and writeToParcel flattens it.
 */
package nortaDex;

import android.os.Parcel;
import android.os.Parcelable;

public class YMSMemberData implements Parcelable
{
	public String	m_strRole;
	public String	m_strName;
	public String	m_strId;
	public String	m_strNumber;
	public YMSMemberData()
	{		
	}
	
	/**
	 * Reads strings in the order writeToParcel writes them (role, name, id, number), so reordering
	 * either side swaps field values.
	 */
	public YMSMemberData( Parcel in )
	{
		m_strRole = in.readString();
		m_strName = in.readString();
		m_strId = in.readString();
		m_strNumber = in.readString();
	}
	public static final Parcelable.Creator<YMSMemberData> CREATOR = new Parcelable.Creator<YMSMemberData>() 
	{
		  public YMSMemberData createFromParcel(Parcel in)
		    {
		        return new YMSMemberData( in );
		    }

		    public YMSMemberData[] newArray(int size)
		    {
		        return new YMSMemberData[size];
		    }
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString( m_strRole );
		dest.writeString( m_strName );
		dest.writeString( m_strId );
		dest.writeString( m_strNumber);
	}
	@Override
	public int describeContents()
	{
		// 0 means no special contents such as file descriptors.
		return 0;
	}

}
