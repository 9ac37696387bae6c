package cn.com.evberia.intelligencepartybuilding.eventbus.bean;

/**
 * 参会人员选择变化事件, name 为 "UpDateMember"
 */
public class UpMemberEvent {

    private String name;

    public UpMemberEvent() {
    }

    /**
     * MemberFragment acts only when name equals "UpDateMember" and ignores any other string.
     */
    public UpMemberEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
