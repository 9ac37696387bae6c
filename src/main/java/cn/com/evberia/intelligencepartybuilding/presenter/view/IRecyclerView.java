/*
 * View callback for presenters: one success path and one error path, each tagged with an int
 * request code.
 */
package cn.com.evberia.intelligencepartybuilding.presenter.view;

public interface IRecyclerView<T> {
    void onSuccess(T result, int code);
    void onError(String err, int code);
}
