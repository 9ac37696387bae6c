package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 个人中心菜单：按分组返回。
 */
public class MineWorkBean {

    private int code;
    private String msg;
    /**
     * Each group has a name and its own item list; may be null when never set.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        /**
         * May be null; a group can have a name with no items.
         */
        private List<PersonalCenterConfigListBean> personalCenterConfigList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<PersonalCenterConfigListBean> getPersonalCenterConfigList() {
            return personalCenterConfigList;
        }

        public void setPersonalCenterConfigList(List<PersonalCenterConfigListBean> personalCenterConfigList) {
            this.personalCenterConfigList = personalCenterConfigList;
        }

        /**
         * 一个菜单项：type 决定打开方式，ifCorner 与 cornerMark 控制角标。
         */
        public static class PersonalCenterConfigListBean {

            /**
             * Primitive, so 0 when never set.
             */
            private int id;
            private String name;
            private String iconUrl;
            private String reqUrl;
            private int type;
            /**
             * The badge depends on this flag; cornerMark is read with it. Both read false and 0
             * when never set.
             */
            private boolean ifCorner;
            /**
             * Number on the badge; 0 when never set.
             */
            private int cornerMark;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getReqUrl() {
                return reqUrl;
            }

            public void setReqUrl(String reqUrl) {
                this.reqUrl = reqUrl;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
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
