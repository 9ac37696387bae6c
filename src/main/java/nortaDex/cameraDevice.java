package nortaDex;

/*----------------------------------------------------------------------
Name: CAMERA_FRONT, CAMERA_BACK
Description:	本地摄像机类型
------------------------------------------------------------------------*/

public class cameraDevice {

	/**
	 * Front is 1 and back is 0, so a default m_iType of 0 means the back camera.
	 */
	public static final int CAMERA_FRONT = 1;	/// 前置摄像机
	public static final int CAMERA_BACK = 0;	/// 后置摄像机
	/*----------------------------------------------------------------------
	Name: m_iType
	Description:	摄像机类型，值为CAMERA_FRONT/CAMERA_BACK
	------------------------------------------------------------------------*/
	public int	m_iType = 0;
	/*----------------------------------------------------------------------
	Name: m_strName
	Description:	摄像机系统名称人性化之前的名称
	------------------------------------------------------------------------*/
	public String m_strName;
}
