package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 支部导航菜单。
 */
public class ConditionBean {

    private int code;
    private String msg;
    /**
     * Menus sit at data.list, and both data and list may be null.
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
         * 一个菜单：dept_type 传给组织列表页。
         */
        public static class ListBean {

            /**
             * These snake-case names are used as the response keys. Renaming a field or its getter
             * changes which key fills it.
             */
            private String menu_title;
            private String menu_icon;
            private String menu_url;
            /**
             * An unset dept_type reads 0 and is passed on as 0.
             */
            private int dept_type;

            public String getMenu_title() {
                return menu_title;
            }

            public void setMenu_title(String menu_title) {
                this.menu_title = menu_title;
            }

            public String getMenu_icon() {
                return menu_icon;
            }

            public void setMenu_icon(String menu_icon) {
                this.menu_icon = menu_icon;
            }

            public String getMenu_url() {
                return menu_url;
            }

            public void setMenu_url(String menu_url) {
                this.menu_url = menu_url;
            }

            public int getDept_type() {
                return dept_type;
            }

            public void setDept_type(int dept_type) {
                this.dept_type = dept_type;
            }
        }
    }
}
