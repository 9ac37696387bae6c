// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a plain stand-in that lets the app's code run; there is no sign-in service, every call reports "not available".
package cn.org.bjca.signet.component.core.bean.results;

/**
 * Common part of the results: errCode "0x00000000" is success.
 */
public class SignetResult {

    public static final String SUCCESS = "0x00000000";
    /** The code every stand-in call answers with. */
    public static final String NOT_AVAILABLE = "0x8100FFFF";
    public static final String NOT_AVAILABLE_MSG = "工作安全卡服务不可用";

    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
