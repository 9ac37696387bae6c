package cn.com.evberia.intelligencepartybuilding.base;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * Fragment 的 presenter 基类: 请求通过 getProvider() 绑定到 Fragment 的生命周期
 *
 * @param <V> 回调的视图接口
 * @param <T> 生命周期提供者类型 (仅作标记)
 */
public abstract class BaseFragmentPresenter<V, T> {

    private V mView;
    private LifecycleProvider<FragmentEvent> fragment_provider;

    public BaseFragmentPresenter(V view, LifecycleProvider<FragmentEvent> provider) {
        this.mView = view;
        this.fragment_provider = provider;
    }

    public LifecycleProvider<FragmentEvent> getProvider() {
        return fragment_provider;
    }

    /**
     * Only mView is dropped here. The lifecycle provider stays for the presenter's lifetime.
     */
    void detachView() {
        mView = null;
    }
}
