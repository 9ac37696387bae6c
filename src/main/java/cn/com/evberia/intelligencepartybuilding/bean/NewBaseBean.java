package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 通用返回, data 为字符串 (登录排行、底部文字等)
 */
public class NewBaseBean {

    // 0 为成功
    private int code;
    /**
     * Named message here, not msg as in several other responses.
     */
    private String message;
    /**
     * Always a plain string; parse it further if it holds structured data.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
