package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 管理员工作台与统计：按分组返回菜单项，这两个接口以 code 200 表示成功。
 */
public class AdminWorkBean {

    /**
     * 200 means success for these endpoints, while ActiveNoticeBean uses 0.
     */
    private int code;
    /**
     * The text field is named message here, not msg as in ActiveNoticeBean.
     */
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一个分组：标题加它下面的菜单项。
     */
    public static class DataBean {

        private String title;
        /**
         * This stays null until setChildren is called, so a group may have no item list.
         */
        private List<ChildrenBean> children;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * 一个菜单项或统计格：type 决定打开方式，count 是统计数字（文本）。
         */
        public static class ChildrenBean {

            private String title;
            private int type;
            private String menuUrl;
            private String menuIcon;
            private int selfDeptId;
            /**
             * This is kept as a String, so it is shown as received and must be parsed before any
             * arithmetic.
             */
            private String count;
            private boolean ifCorner;
            private int cornerMark;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getMenuUrl() {
                return menuUrl;
            }

            public void setMenuUrl(String menuUrl) {
                this.menuUrl = menuUrl;
            }

            public String getMenuIcon() {
                return menuIcon;
            }

            public void setMenuIcon(String menuIcon) {
                this.menuIcon = menuIcon;
            }

            public int getSelfDeptId() {
                return selfDeptId;
            }

            public void setSelfDeptId(int selfDeptId) {
                this.selfDeptId = selfDeptId;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public boolean isIfCorner() {
                return ifCorner;
            }

            public void setIfCorner(boolean ifCorner) {
                this.ifCorner = ifCorner;
            }

            public int getCornerMark() {
                return cornerMark;
            }

            public void setCornerMark(int cornerMark) {
                this.cornerMark = cornerMark;
            }
        }
    }
}
