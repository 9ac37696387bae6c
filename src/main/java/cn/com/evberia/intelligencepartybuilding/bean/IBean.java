package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 意见反馈的应答：上传图片时 data 为图片地址列表。
 */
public class IBean {

    private int code;
    private String msg;
    /**
     * This may be null or empty, so check the size before get(0).
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
