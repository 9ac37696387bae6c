package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 个人中心菜单的角标数字。
 */
public class CornerMarkBean {

    private int code;
    private String msg;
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

        /**
         * This is null when never set, so check it before iterating.
         */
        private List<PersonalBean> personal;

        public List<PersonalBean> getPersonal() {
            return personal;
        }

        public void setPersonal(List<PersonalBean> personal) {
            this.personal = personal;
        }

        /**
         * id 对应个人中心菜单项的 id。
         */
        public static class PersonalBean {

            /**
             * Match a badge to its menu item by this id, not by list position.
             */
            private int id;
            /**
             * An unset count reads 0, the same as a zero badge.
             */
            private int cornerMark;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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
