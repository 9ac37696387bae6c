/*
 * Posts requests through RetrofitFactory and routes each reply to one IRecyclerView. Every public
 * method builds its request, runs it on an IO thread and handles the reply on the main thread. The
 * subscription is dropped once the activity is destroyed. Successes reach view.onSuccess with a
 * tag that tells the calls apart: 0 for getPaySign, 2 for getNUll, 3 for payFinished and 4 for
 * getSignData. A non-success code and an ASObserver onFail both reach view.onError with tag 0.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.PayBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class UserPresenter extends BasePresenter<IRecyclerView,LifecycleProvider<ActivityEvent>> {
    private IRecyclerView view;
    private LifecycleProvider<ActivityEvent> provider;
    /**
     * Passed to every ASObserver created here. The view and provider also go to BasePresenter,
     * whose getProvider() supplies the lifecycle binding used below.
     */
    private Activity mActivity;

    public UserPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider,Activity mActivity) {
        super(view, provider);
        this.view=view;
        this.provider=provider;
        this.mActivity=mActivity;
    }
    /**
     * Puts payCount, orderCodes and deptId into a JSON body, and on code 0 hands the bean's data
     * to the view with tag 0. JSONObject.put can throw a checked JSONException, which is why the
     * body is built inside the try.
     */
    public void getPaySign( String payCount, String orderCodes,int deptId){
        try {
            JSONObject object = new JSONObject();
            object.put("payCount",payCount);
            object.put("orderCodes",orderCodes);
            object.put("deptId",deptId);
           // The order of steps matters. subscribeOn moves the call off the main thread, and
           // observeOn returns the callbacks to it so the view can touch UI.
           // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
           // callback reaches a destroyed screen.
           RetrofitFactory.getInstance().getPaySign(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<PayBean>(mActivity) {
                        @Override
                        public void onSuccess(PayBean baseBean) {
                           if (baseBean.getCode()==0){
                               view.onSuccess(baseBean.getData(),0);
                           }else {
                               view.onError(baseBean.getMessage(),0);
                           }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            view.onError(errorMsg,0);
                        }
                    });
        } catch (Exception e) {
            // An exception while building or subscribing is only logged, and the view then gets
            // neither onSuccess nor onError.
            e.printStackTrace();
        }
    }

    /**
     * Sends no body. The endpoint argument is the type, a slash and MyApp.user_id, so type "a"
     * with user_id 7 gives "a/7". On code 0 the whole BaseBean, not its data, goes to the view
     * with tag 2.
     */
    public void getNUll(String type) {
        try {

            RetrofitFactory.getInstance().getNUll(type + "/" + MyApp.user_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {
                        @Override
                        public void onSuccess(BaseBean result) {
                            if (result.getCode()==0){
                                view.onSuccess(result,2);
                            }else {
                                view.onError(result.getMessage(),0);
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            view.onError(errorMsg,0);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The six strings go into the body unchanged, and the reply is handled as a raw string rather
     * than a bean.
     */
    public void payFinished( String orderCode,String tips,
                                            String payAccountId,String payType,String payCardNo,String swiftNumber) {
        try {
            JSONObject object = new JSONObject();
            object.put("orderCode",orderCode);
            object.put("tips",tips);
            object.put("payAccountId",payAccountId);
            object.put("payType",payType);
            object.put("payCardNo",payCardNo);
            object.put("swiftNumber",swiftNumber);
            RetrofitFactory.getInstance().payFinished(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(mActivity) {
                        @Override
                        public void onSuccess(String result) {
                            // An empty or null reply produces no view callback at all.
                            if (!TextUtils.isEmpty(result)) {
                                // The code field is read as a string and compared with "0". For
                                // example, {"code":"0"} passes the whole raw string to onSuccess
                                // with tag 3, while any other code calls onError with an empty
                                // message.
                                if (JSON.parseObject(result).getString("code").equals("0")) {
                                    view.onSuccess(result,3);
                                }else {
                                    view.onError("",0);
                                }

                            }

                        }

                        @Override
                        public void onFail(String msg) {
                            view.onError(msg,0);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends msspId and data. Unlike the other calls here, success means code 200 rather than 0,
     * and the whole bean goes to the view with tag 4.
     */
    public void getSignData(String  msspId, String  data) {
    try {
        JSONObject object = new JSONObject();
        object.put("msspId",msspId);
        object.put("data",data);
        RetrofitFactory.getInstance().getSignData(RequestBodyUtils.getInstance(object))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<BaseBean>(mActivity) {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.getCode()==200){
                            view.onSuccess(baseBean,4);
                        }else {
                            view.onError(baseBean.getMessage(),0);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        view.onError(errorMsg,0);
                    }
                });
    } catch (Exception e) {
        e.printStackTrace();
    }
}

}
