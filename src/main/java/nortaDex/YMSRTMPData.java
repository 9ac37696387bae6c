/*
 * Moves a session type and a web share URL through a Parcel as two strings. CREATOR and the
 * constructor that takes a Parcel rebuild the object.
 */
package nortaDex;

import android.os.Parcel;
import android.os.Parcelable;

public class YMSRTMPData implements Parcelable
{
	public String	m_strSessionType;
	public String	m_strWebShareUrl;
	public YMSRTMPData()
	{		
	}
	
	public YMSRTMPData( Parcel in )
	{
		// Must read the two strings in the same order writeToParcel writes them.
		m_strSessionType = in.readString();
		m_strWebShareUrl = in.readString();
	}
	public static final Parcelable.Creator<YMSRTMPData> CREATOR = new Parcelable.Creator<YMSRTMPData>() 
	{
		  public YMSRTMPData createFromParcel(Parcel in)
		    {
		        return new YMSRTMPData( in );
		    }

		    public YMSRTMPData[] newArray(int size)
		    {
		        return new YMSRTMPData[size];
		    }
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString( m_strSessionType );
		dest.writeString( m_strWebShareUrl );
	}
	@Override
	public int describeContents()
	{
		return 0;
	}

}
