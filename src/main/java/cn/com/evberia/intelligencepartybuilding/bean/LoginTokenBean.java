package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 登录应答：成功时 data 为 Base64 编码的用户 JSON；code -2 时 data 为用户 id。
 */
public class LoginTokenBean {

    private int code;
    private String msg;
    /**
     * Meaning depends on code, so read code first; Base64-decode before parsing as JSON only in
     * the success case.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
