package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 返回字符串 (服务器时间等)
 */
public class StringBean {

    // 0 为成功
    private int code;
    private String message;
    /**
     * A plain string that is null when absent; callers parse it themselves.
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
