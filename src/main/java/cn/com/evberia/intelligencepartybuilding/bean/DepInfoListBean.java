package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 组织信息列表，党建页的图文格子。
 */
public class DepInfoListBean {

    private int code;
    private String msg;
    /**
     * This is null when unset, so check it before reading list.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * This type declares no fields, so items in data.list keep no values from the response.
         */
        public static class ListBean {

        }
    }
}
