package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 会议列表第二级：一个县及其会议。
 */
public class MeetList2Bean {

    private String name;
    /**
     * Elements are untyped Object; callers convert each entry before use.
     */
    private List<Object> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }
}
