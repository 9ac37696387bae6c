package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 搜索历史的一条：id 为组织或用户的 id（文本），name 为显示的名字。
 */
public class HistoryBean {

    /**
     * The id is text, so int ids from other beans must be converted. The string "12" does not
     * equal the int 12.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
