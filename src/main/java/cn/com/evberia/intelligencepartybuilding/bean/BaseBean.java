package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 通用应答：data 的内容随接口而变（字符串、列表或对象），调用方自己转换。
 */
public class BaseBean {

    private int code;
    /**
     * Both msg and message are kept. Whichever is not set stays null, so check both before showing
     * text.
     */
    private String msg;
    private String message;
    /**
     * This is null when unset, so test it before any cast or conversion.
     */
    private Object data;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
