package nortaDex;

/**
 *	@file YMSConferenceAPI.java
 *	@brief 	媒体服务中的会议相关的API。
 */
public class YMSConferenceAPI {
	/**
	 * 是否支持会议。
	 * 
	 * @return boolean true支持，false 不支持。
	 */
	public static native boolean isSupportMeeting();
	/**
	 * 自治多方安全会议，创建会议。
	 * 
	 * @param invitedNumbers
	 *            String [] 邀请的号码列表。
	 * @param isVideoConfMode
	 *            boolean true:视频会议创会，flase：音频会议创会 
	 * @return int :连接媒体创建的call id 。
	 */
	public static native int createConference(String[] invitedNumbers, boolean isVideoConfMode);
	
	/**
	 * 自治多方安全会议，加入会议。
	 * 
	 * @param confNumber
	 *            String 加入会议的会议号码。
	 * @param accountNumber
	 *            String 本地用户ID。
	 * @param confPwd
	 *            String 加入会议的密码。
	 * @param confUri
	 *            String 加入会议的mcuUri。
	 * @return int 	媒体连接的call id, 错误码。
	 */
	public static native int joinConference(String confNumber, String accountNumber, String confPwd,String confUri );

	
	/**
	 * 自治多方安全会议，重新连接MP。
	 * 
	 * @param confNumber
	 *            String 加入会议的会议号码。
	 * @param accountNumber
	 *            String 本地用户ID。
	 * @param confPwd
	 *            String 加入会议的密码。
	 * @param confUri
	 *            String 加入会议的mcuUri。
	 * @return int 	媒体连接的call id, 错误码。
	 */
	public static native int rejoinConference(String confNumber, String accountNumber, String confPwd,String confUri );

	/**
	 * 结束会议。
	 * 
	 * @param callId
	 *            int 需要结束会议的媒体连接call id。
	 * @return int 错误码。
	 */
	
	public static native int finishConference(int callId);

	
	/**
	 * 自治多方会议，将会话转变为会议。
	 * 
	 * @param callId
	 *            int 需要转为会议的媒体连接call id。
	 * @return int 结果。
	 */
	
	public static native int upgradeTalkToConference(int callId);


	/**
	 * 自治多方音频会议，添加会议成员。
	 * 
	 * @param callId
	 *            int 需要添加会议成员的媒体连接call id。
	 * @param memberNumbers
	 *            String [] 新增加成员号码列表。
	 * @param isLayoutInvolved
	 *            boolean true 加入后改变布局，flase 不改变布局 。
	 * @return boolean true则请求成功。false则请求失败。
	 */
	
	public static native boolean inviteMember(int callId,String[] memberNumbers,boolean isLayoutInvolved);


	
	/**
	 * 会议中移除与会者。
	 * 
	 * @param callId
	 *            int 需要删除会议成员的媒体连接call id。
	 * @param memberId
	 *            String 删除会议成员的号码。
	 * @return boolean true则请求成功。false则请求失败。
	 */
	
	public static native boolean removeMember(int callId,String memberId);


	/**
	 * 自治多方会议，设置会议为语音模式。
	 * 
	 * @param callId
	 *            int 需要设置会议模式的媒体连接call id。
	 * @return boolean true则请求成功。false则请求失败。
	 */
	
	public static native boolean videoToAudio(int callId);
	
	
	
	/**
	 * 自治多方会议，设置会议为视频模式。
	 * 
	 * @param callId
	 *            int 需要设置会议模式的媒体连接call id。
	 * @return boolean true则请求成功。false则请求失败。
	 */
	
	public static native boolean audioToVideo(int callId);
	/**
	 * 获取最新加入会议的成员。
	 * 
	 * @param callId
	 *            int 媒体连接call id。
	 * @param bGetName
	 *            boolean true获取名称。
	 * @return String 成员信息。
	 */
	
	public static native String getConferenceLastJoineUser(int callId,boolean bGetName);
	
	/**
	 * Same call shape as getConferenceLastJoineUser, for the member who most recently left;
	 * bGetName selects the name over the identifier.
	 */
	public static native String getConferenceLastLeaveUser(int callId,boolean bGetName);
	/**
	 * 获取会议成员列表。
	 * 
	 * @param callId
	 *            int 媒体连接call id。
	 * @return String[] 成员列表。
	 */
	
	public static native String[] getMemberList(int callId);
	

	
	/**
	 * Returns a String array of member entries for the call given by callId, like getMemberList
	 * but for previously joined members.
	 */
	public static native String[] getPreviousJoinedMemberList(int callId);
	/**
	 * 设置禁止某与会者讲话。
	 * 
	 * @param callId
	 *            int 媒体连接call id。
	 * @param user
	 *            ConfUserData 与会者信息。
	 * @param usee
	 *            boolean true禁言，falase解除禁言。
	 * @return boolean true则请求成功。false则请求失败。
	 */
	
	public static native boolean disableMemberSpeak(int callId, ConfUserData user, boolean usee );
	
	

	/**
	 * 取消与会者请求讲话。
	 * 
	 * @param callId
	 *            int 媒体连接call id。
	 * @return boolean true则请求成功。false则请求失败。
	 */
	
	public static native boolean cancelRequestSpeak(int callId);
	
	/**
	 * 与会者请求讲话。
	 * 
	 * @param callId
	 *            int 媒体连接call id。
	 * @return boolean true则请求成功。false则请求失败。
	 */
	
	public static native boolean requestSpeak(int callId);


	/**
	 * 获取会议资料信息。
	 * 
	 * @param callId
	 *            int 媒体连接call id。
	 * @return dataConfCallProperty 会议资料信息。
	 */
	
	public static native dataConfCallProperty getConfCallProperty(int callId);

	/**
	 * 验证某申请记录是否存在。
	 * 
	 * @param callId
	 *            int 媒体连接call id。。
	 * @param memeberId
	 *            event ID,由NC的call透传代入。
	 * @param requestJoin
	 *            ConfRequestJoinData 出参,由调用API传入存放返回的申请记录信息。
	 * @return boolean true存在，false则不存在。
	 */

	public static native boolean findRequestSession(int callId, int memeberId,ConfRequestJoinData requestJoin);

	/**
	 * 向服务器请求接受某与会者发起的加入会议的申请。
	 * 
	 * @param callId
	 *            int 媒体连接call id。。
	 * @param memeberId
	 *            event ID,由NC的call透传代入。
	 * @return boolean true请求成功，false则失败。
	 */


	public static native boolean acceptJoinConferenceRequest(int callId,int memeberId);

	/**
	 * 向服务器请求忽略对某与会者发起的加入会议的申请。
	 * 
	 * @param callId
	 *            int 媒体连接call id。。
	 * @param memeberId
	 *            event ID,由NC的call透传代入。
	 * @return boolean true请求成功，false则失败。
	 */

	public static native boolean ignoreJoinConferenceRequest(int callId,int memeberId);
	
	/**
	 * 获取会议的会议室信息。
	 * 
	 * @return String 会议室信息。
	 */
	
	public static native String getMeetingUriInfo();
	

	/**
	 * The schedule methods below take no callId, so they are not tied to an active media
	 * connection.
	 */
	public static native int getUnreadScheduleCnt();
	
	public static native MeetingScheduleInfo[] getMeetingScheduleInfoList();
	
	/**
	 * The two string arguments are passed together to identify one schedule; the same pair is used
	 * by the ignore, description and read-marking calls below.
	 */
	public static native MeetingSchedule getScheduleInfoById( String info ,String info1);
	
	public static native boolean ignoreThisSchedule( String info,String info1 );
	
	public static native MeetingDescript getMeetingDesc( String info,String info1 );
	
	/**
	 * Returns true if the request to mark the schedule as read succeeded.
	 */
	public static native boolean setMeetingToReaded( String info,String info1 );
}
