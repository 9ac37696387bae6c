/*
 * Base presenter that holds a view and, optionally, an activity lifecycle provider for its
 * subclasses.
 */
package cn.com.evberia.intelligencepartybuilding.base;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public abstract class BasePresenter<V, T> {

    private V mView;
    private LifecycleProvider<ActivityEvent> activit_provider;

    public BasePresenter(V view, LifecycleProvider<ActivityEvent> provider) {
        this.mView = view;
        this.activit_provider = provider;
    }

    public LifecycleProvider<ActivityEvent> getProvider() {
        return activit_provider;
    }

    /**
     * Sets only the view, so getProvider returns null for presenters built this way.
     */
    public BasePresenter(V view) {
        this.attachView(view);
    }

    private void attachView(V view) {
        mView = view;
    }

    void detachView() {
        mView = null;
    }
}
