package cn.com.evberia.intelligencepartybuilding.eventbus.bean;

/**
 * 字体大小改变事件
 */
public class MessageEvent {

    // true: 字体大小已改变, 页面需要刷新
    private boolean change;

    public MessageEvent() {
    }

    /**
     * The no-arg constructor leaves change false, meaning there is no font change to refresh for.
     */
    public MessageEvent(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
