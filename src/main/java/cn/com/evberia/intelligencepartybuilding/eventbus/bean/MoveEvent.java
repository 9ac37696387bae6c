package cn.com.evberia.intelligencepartybuilding.eventbus.bean;

/**
 * 页面切换事件: name 指定接收的页面("home" 首页, "xuexi" 学习), page 为要切换到的页码
 */
public class MoveEvent {

    private String name;
    private int page;

    public MoveEvent() {
    }

    /**
     * Receivers pick events by the name string, "home" or "xuexi". page is the page to switch to
     * on that screen.
     */
    public MoveEvent(String name, int page) {
        this.name = name;
        this.page = page;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
