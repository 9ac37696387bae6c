package cn.com.evberia.intelligencepartybuilding.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 本地任务 (读写文件, 数据库等) 的观察者: 结果交给 onSuccess, 异常信息交给 onFail
 */
public abstract class CustomObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // getMessage can be null (a bare NullPointerException, for one), so toString stands in and
        // onFail never receives null.
        onFail(e.getMessage() == null ? e.toString() : e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(String message);
}
