/*
 * Callback interface that hands a single text message to its implementer.
 */
package cn.com.evberia.intelligencepartybuilding.presenter.view;

public interface CallBackMessage {
    void CallBackMessage(String msg);
}
