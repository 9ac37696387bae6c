package nortaDex;

/*----------------------------------------------------------------------
Name:		CLT_UNKNOW, CLT_OUTGOING, CLT_INCOMING, CLT_MISSCALL, CLT_CONFERENCE, CLT_ALL
Description:	通话类型
------------------------------------------------------------------------*/

public class dataCallLog
{
	/**
	 * Types 1, 2, 4 and 8 are distinct bits so they can be combined as a filter mask.
	 */
	public static final int CLT_UNKNOW 					= 0;
	public static final int CLT_OUTGOING 				= 1;
	public static final int CLT_INCOMING 				= 2;	
	public static final int CLT_MISSCALL 				= 4;
	public static final int CLT_CONFERENCE 			= 8;		//会议呼叫记录
	/**
	 * Combines every known type: 1|2|4|8 = 15. CLT_UNKNOW is 0 and adds nothing to a mask.
	 */
	public static final int CLT_ALL 						= (CLT_OUTGOING | CLT_INCOMING | CLT_MISSCALL | CLT_CONFERENCE);
	
	/*----------------------------------------------------------------------
	Name: CLST_UNKNOW, CLST_AUDIO, CLST_VIDEO
	Description:	通话中媒体流类型（音频or视频）
	------------------------------------------------------------------------*/
	public static final int CLST_UNKNOW 				= 0;		//未知
	/**
	 * Stream types are plain values, not bits; m_iStreamType holds one of them.
	 */
	public static final int CLST_AUDIO 					= 1;		//语音
	public static final int CLST_VIDEO 					= 2;		//视频

	/*----------------------------------------------------------------------
	Name: m_nativeData
	Description:	原生数据指针
	------------------------------------------------------------------------*/
	public long m_nativeData;
	/*----------------------------------------------------------------------
	Name: m_iType
	Description:	通话类型，CLT_OUTGOING/CLT_INCOMING/CLT_MISSCALL/CLT_UNKNOW
	------------------------------------------------------------------------*/
	public int m_iType;
	/*----------------------------------------------------------------------
	Name: m_tickBorn
	Description:	通话建立的时间戳
	------------------------------------------------------------------------*/
	public long m_tickBorn;
	/*----------------------------------------------------------------------
	Name: m_nDuration;
	Description:	通话持续时间
	------------------------------------------------------------------------*/
	public int m_nDuration;	
	/*----------------------------------------------------------------------
	Name: dataContact m_objContact
	Description:	通话记录对应联系人
	------------------------------------------------------------------------*/
	public dataContact m_objContact;
	/*----------------------------------------------------------------------
	Name: m_strNumber
	Description:	此次通话中，对端号码
	------------------------------------------------------------------------*/
	public String m_strNumber;
	/**
	 * Account the call belongs to.
	 */
	public int m_nAccountId;
	/*----------------------------------------------------------------------
	Name: m_strName
	Description:	通话记录中,对象的显示名
	------------------------------------------------------------------------*/
	public String m_strName;
	/*----------------------------------------------------------------------
	Name: m_strServer
	Description:	通话记录中,对端的服务地址
	------------------------------------------------------------------------*/
	public String m_strServer;
	/*----------------------------------------------------------------------
	Name: m_uProtocol
	Description:	通话记录中,对端的协议
	------------------------------------------------------------------------*/
	public int m_uProtocol;
	/*----------------------------------------------------------------------
	Name: m_iStreamType
	Description:	通话媒体流类型，语音或视频
	------------------------------------------------------------------------*/
	public int m_iStreamType;
	/*----------------------------------------------------------------------
	Name: m_strCloudName
	Description:	云盘名称
	------------------------------------------------------------------------*/
	public String m_strCloudName;
	/*----------------------------------------------------------------------
	Name: m_strSubject
	Description:	主题
	------------------------------------------------------------------------*/
	public String m_strSubject;
	/*----------------------------------------------------------------------
	Name: m_strUri
	Description:	Uri
	------------------------------------------------------------------------*/
	public String m_strUri;
	/*----------------------------------------------------------------------
	Name: m_strConferenceNumber
	Description:	会议号码
	------------------------------------------------------------------------*/
	public String m_strConferenceNumber;
	/**
	 * Entity string stored with the call record.
	 */
	public String m_strEntity;
	/**
	 * True when this record comes from the cloud store rather than local history.
	 */
	public boolean m_bCloudCallLog; //是否云盘记录
}
