package cn.com.evberia.intelligencepartybuilding.eventbus.bean;

/**
 * 列表更新事件: name 为 "zan"(点赞), "coll"(收藏), "isFollow"(关注), "search"(搜索);
 * value 1 设置, 2 取消 (isFollow 时为部门 id); id 为文章 id
 */
public class UpdateEvent {

    private String name;
    private int value;
    private String id;

    public UpdateEvent() {
    }

    /**
     * value has two meanings: 1 set / 2 cancel for zan and coll, but a department id for isFollow.
     * id is a String.
     */
    public UpdateEvent(String name, int value, String id) {
        this.name = name;
        this.value = value;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
