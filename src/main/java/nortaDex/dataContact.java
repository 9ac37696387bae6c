/*
 * Holds a contact and makes it Parcelable. writeToParcel writes the display name, JianPin, array
 * length, number array, group mask and native pointer in that order. The constructor that takes a
 * Parcel reads them back in the same order.
 */
package nortaDex;

import android.os.Parcel;
import android.os.Parcelable;

public class dataContact implements Parcelable
{

	
	public long m_nativeData; /// 原生数据指针
	
	public String m_strDisplayName; /// 联系人显示名
	public String m_strJianPin; /// 联系人显示名简拼
	
	public PhoneNumPair[] m_listNumber; /// 可用号码列表
	public int m_mskGroup; /// 联系人分组掩码

	public dataContact( Parcel in )
	{
		m_strDisplayName = in.readString();
		m_strJianPin = in.readString();
		
		// readTypedArray fills an array that already exists, so the array is created first from
		// the stored length; two numbers write 2, then read into a new PhoneNumPair[2].
		m_listNumber = new PhoneNumPair[ in.readInt() ];
		in.readTypedArray( m_listNumber, PhoneNumPair.CREATOR );
		m_mskGroup = in.readInt();
		m_nativeData = in.readLong();
	}
	
	public dataContact()
	{
		
	}
	
	public static final Parcelable.Creator<dataContact> CREATOR = new Parcelable.Creator<dataContact>() 
	{
	    public dataContact createFromParcel(Parcel in)
	    {
	        return new dataContact( in );
	    }

	    public dataContact[] newArray(int size)
	    {
	        return new dataContact[size];
	    }
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString( m_strDisplayName );
		dest.writeString( m_strJianPin );

		// m_listNumber must not be null; an empty array writes length 0.
		dest.writeInt( m_listNumber.length ); //先写入长度信息
		dest.writeTypedArray( m_listNumber, 1 ); //数组写入为1说明writeToParcel调用的Flag为1,对应 Parcelable.PARCELABLE_WRITE_RETURN_VALUE
		
		dest.writeInt( m_mskGroup );
		dest.writeLong( m_nativeData );
	}


	@Override
	public int describeContents() 
	{
		return 0;
	}
}
