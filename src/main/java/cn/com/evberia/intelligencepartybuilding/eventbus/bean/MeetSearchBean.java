package cn.com.evberia.intelligencepartybuilding.eventbus.bean;

/**
 * 会议搜索事件: type 0 搜人员, 1 搜部门; content 为搜索内容
 */
public class MeetSearchBean {

    private int type;
    private String content;

    public MeetSearchBean() {
    }

    /**
     * type 0 searches people and 1 searches departments. The no-arg constructor leaves type at 0,
     * a people search.
     */
    public MeetSearchBean(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
