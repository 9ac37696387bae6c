package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 党建模块栏目: data 为一个栏目, 含标题和条目列表
 */
public class NewConditionBean {

    // 0 为成功
    private int code;
    private String message;
    /**
     * Null when never set; check before reading title or list.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 栏目: 标题 + 条目
     */
    public static class DataBean {

        private String title;
        /**
         * May be null; each item can carry its own sublist.
         */
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 栏目条目. url 与 URL 是两个字段, 不同页面各读一个
         */
        public static class ListBean {

            private int id;
            private String title;
            private String icon;
            /**
             * Property url. The field below maps to property URL, because bean naming keeps names
             * that start with two capitals, so the two never merge.
             */
            private String url;
            private String URL;
            // 1 文章, 2 网页, 7/8 原生页面
            private int type;
            // 1 跳原生页面
            private int ifAction;
            /**
             * Primitive, so 0 when never set.
             */
            private int articleId;
            // 支部页面的条目种类
            private int whatkind;
            // 是否有权限查看
            private boolean ifSee;
            // 是否显示角标
            private boolean ifCorner;
            // 角标数字
            private int cornerMark;
            // 子条目
            private List<ListBean> sublist;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getURL() {
                return URL;
            }

            public void setURL(String URL) {
                this.URL = URL;
            }

            /**
             * Returns 0 when never set, which matches none of the listed types.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getIfAction() {
                return ifAction;
            }

            public void setIfAction(int ifAction) {
                this.ifAction = ifAction;
            }

            public int getArticleId() {
                return articleId;
            }

            public void setArticleId(int articleId) {
                this.articleId = articleId;
            }

            public int getWhatkind() {
                return whatkind;
            }

            public void setWhatkind(int whatkind) {
                this.whatkind = whatkind;
            }

            /**
             * Primitive: false when never set, so a missing permission reads as no access.
             */
            public boolean isIfSee() {
                return ifSee;
            }

            public void setIfSee(boolean ifSee) {
                this.ifSee = ifSee;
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

            /**
             * Same type as the parent item, so items nest to any depth; null where none is set.
             */
            public List<ListBean> getSublist() {
                return sublist;
            }

            public void setSublist(List<ListBean> sublist) {
                this.sublist = sublist;
            }
        }
    }
}
