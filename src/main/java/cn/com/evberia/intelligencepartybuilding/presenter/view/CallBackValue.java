/*
 * Callback interface that passes an int index to `setCurrentItem`.
 */
package cn.com.evberia.intelligencepartybuilding.presenter.view;

public interface CallBackValue
{
    public void setCurrentItem(int index);
}
