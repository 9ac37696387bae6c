package cn.com.evberia.intelligencepartybuilding.eventbus.bean;

/**
 * 显示/隐藏事件: message 为 true 时显示
 */
public class ShowEvent {

    private boolean message;

    public ShowEvent() {
    }

    public ShowEvent(boolean message) {
        this.message = message;
    }

    /**
     * The getter is named getMessage, not isMessage. false means hide.
     */
    public boolean getMessage() {
        return message;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }
}
