package cn.com.evberia.intelligencepartybuilding.eventbus.bean;

/**
 * 音频/短视频列表事件:
 * 刷新列表 new UpDateVideoBean(true);
 * 删除模式 new UpDateVideoBean(true, event) (event: true 进入, false 退出);
 * 搜索 new UpDateVideoBean(true, keyWord).
 */
public class UpDateVideoBean {

    // 刷新列表
    private boolean upData;
    // 切换删除模式
    private boolean delete;
    // 删除模式开关
    private boolean event;
    // 搜索
    private boolean search;
    private String keyWord;

    public UpDateVideoBean() {
    }

    /**
     * Each constructor sets only its own fields; the rest stay false or null. Receivers branch on
     * whichever flag is true.
     */
    public UpDateVideoBean(boolean upData) {
        this.upData = upData;
    }

    /**
     * Two booleans pick this delete-mode constructor, while a single boolean picks the refresh
     * one. Dropping an argument turns a delete event into a refresh.
     */
    public UpDateVideoBean(boolean delete, boolean event) {
        this.delete = delete;
        this.event = event;
    }

    /**
     * A String second argument picks the search constructor. keyWord is stored as given, including
     * null or empty.
     */
    public UpDateVideoBean(boolean search, String keyWord) {
        this.search = search;
        this.keyWord = keyWord;
    }

    public boolean isUpData() {
        return upData;
    }

    public void setUpData(boolean upData) {
        this.upData = upData;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isEvent() {
        return event;
    }

    public void setEvent(boolean event) {
        this.event = event;
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
