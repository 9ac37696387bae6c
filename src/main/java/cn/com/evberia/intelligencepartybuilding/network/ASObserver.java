package cn.com.evberia.intelligencepartybuilding.network;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.utils.NetWorkUtils;

import com.google.gson.JsonParseException;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 * 网络请求的观察者: 结果交给 onSuccess, 失败时把异常转成可以直接提示给用户的文字交给 onFail
 */
public abstract class ASObserver<T> implements Observer<T> {

    /**
     * Held weakly so a request that is still running does not keep the Context reachable. Once it
     * has been collected, the offline check below is skipped.
     */
    private final WeakReference<Context> mContext;

    public ASObserver(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // An exception thrown by onSuccess is only printed. It never reaches onFail, which stays
        // for request failures.
        try {
            onSuccess(t);
        } catch (Exception e) {
            // 页面处理结果时出错, 不再当作网络失败回调
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onFail(getErrorMessage(e));
    }

    @Override
    public void onComplete() {
    }

    /**
     * 异常 → 提示文字
     */
    protected String getErrorMessage(Throwable e) {
        Context context = mContext.get();
        // Checked first: while offline, every error gives the no-network text, whatever its type.
        if (context != null && !NetWorkUtils.isNetworkAvailable(context)) {
            return "网络不可用，请检查网络设置";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请稍后重试";
        } else if (e instanceof HttpException) {
            // The HTTP status is shown, e.g. a 500 response gives "服务器异常(500)".
            return "服务器异常(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof com.alibaba.fastjson.JSONException
                || e instanceof org.json.JSONException) {
            return "数据解析错误";
        }
        return "请求失败，请稍后重试";
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(String errMsg);
}
