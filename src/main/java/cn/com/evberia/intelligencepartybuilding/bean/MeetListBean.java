package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;
import java.util.Map;

/**
 * 会议列表第一级：一个市，list 按县分组，count 为会议总数。
 */
public class MeetListBean {

    private String name;
    /**
     * Stored apart from list; nothing here keeps it equal to the total size of the grouped lists.
     */
    private int count;
    /**
     * Keyed by county; the values are untyped and need conversion.
     */
    private Map<String, List<Object>> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Map<String, List<Object>> getList() {
        return list;
    }

    public void setList(Map<String, List<Object>> list) {
        this.list = list;
    }
}
