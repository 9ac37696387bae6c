/*
 * Runs the network calls for a web page screen: getStatus, setLove, delLove, getServiceTime,
 * UpdataLearnRecord, uploadTime, getCharmDeptScore and getBusinessScore. Each method builds a JSON
 * body, usually with MyApp.user_id, and sends it on an IO thread. The reply is handled on the main
 * thread, and the subscription ends when the activity is destroyed. Only getStatus, setArtLove,
 * delArtLove and getServiceStartTime call the view, with tag 0 for the first three and tag 2 for
 * server time. The remaining methods only send data. Here uniqueId is a String rather than an int.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.StatusBean;
import cn.com.evberia.intelligencepartybuilding.bean.StringBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class WebPresenter  extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    /**
     * These fields repeat the constructor arguments also given to BasePresenter. Callbacks use
     * this view field, while lifecycle binding goes through getProvider().
     */
    Activity mActivity;
    public WebPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity activity){
        super(view, provider);
        this.view=view;
        this.provider=provider;
        this.mActivity=activity;
    }


    /**
     * The body holds userId, uniqueId and type. On code 0 the status data goes to the view with
     * tag 0, the same tag the love calls use for their data.
     */
    public void getStatus(String uniqueId,int type){
        try {

            JSONObject object = new JSONObject();
            object.put("userId", MyApp.user_id);
            object.put("uniqueId",uniqueId);
            object.put("type",type);
            // subscribeOn keeps the request off the main thread, and observeOn lets the view
            // update UI in the callbacks. bindUntilEvent(DESTROY) ends the subscription when the
            // activity is destroyed.
            RetrofitFactory.getInstance().getStatus(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<StatusBean>(mActivity) {
                        @Override
                        public void onSuccess(StatusBean baseBean) {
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
            // A checked JSONException from put, or any other exception, is only logged, and the
            // view gets no callback.
            e.printStackTrace();
        }
    }

    /**
     * Posts to the url the caller gives. Success forwards the bean's getData and failure forwards
     * getMessage, which differs from VedioListPresenter's getMessage/getMsg handling.
     */
    public void setArtLove(String url ,String uniqueId,int type){
        try {

            JSONObject object = new JSONObject();
            object.put("userId",MyApp.user_id);
            object.put("uniqueId",uniqueId);
            object.put("type",type);
            RetrofitFactory.getInstance().setLove(url,RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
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
            e.printStackTrace();
        }
    }
    /**
     * Mirrors setArtLove but calls delLove. Tags and payload handling are identical, so the two
     * results arrive at the view in the same form.
     */
    public void delArtLove(String url , String uniqueId, int type){
        try {

            JSONObject object = new JSONObject();
            object.put("userId",MyApp.user_id);
            object.put("uniqueId",uniqueId);
            object.put("type",type);
            RetrofitFactory.getInstance().delLove(url,RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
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
            e.printStackTrace();
        }
    }

    /**
     * Sends no body. On code 0 the StringBean's data goes to the view with tag 2, and otherwise
     * its message goes to onError with tag 0.
     */
    public void getServiceStartTime( ) {
        try {
            RetrofitFactory.getInstance().getServiceTime()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<StringBean>(mActivity) {
                        @Override
                        public void onSuccess(StringBean baseBean) {
                            if (baseBean.getCode()==0){
                                view.onSuccess(baseBean.getData(),2);
                            }else {
                                view.onError(baseBean.getMessage(),0);
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            view.onError(errorMsg,0);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * startTime divided by 1000 becomes watchTime, so 125_999 gives 125. deptId goes under the key
     * "type", and appStartTime is sent unchanged to UpdataLearnRecord.
     */
    public void submit(long startTime,String deptId,long appStartTime) {
        try{
            long time = startTime / 1000;
            JSONObject object = new JSONObject();
            object.put("userId",MyApp.user_id);
            object.put("watchTime", time);
            object.put("type", deptId);
            object.put("appStartTime", appStartTime);
            RetrofitFactory.getInstance().UpdataLearnRecord(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {
                        // Both handlers are empty, so the outcome of the learning-record upload
                        // never reaches the view.
                        @Override
                        public void onSuccess(BaseBean baseBean) {

                        }
                        @Override
                        public void onFail(String errorMsg) {

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same request as VedioListPresenter.NetWork. Integer division turns watchTime into whole
     * units, so 65_432 gives 65, and the values are sent both in the body and as separate
     * uploadTime arguments.
     */
    public void NetWork( long watchTime, String deptId,String articleId,long appStartTime){
        try {
            long time = watchTime / 1000;
            JSONObject object = new JSONObject();
            object.put("type", deptId);
            object.put("articleId", articleId);
            object.put("time", time);
            object.put("appStartTime", appStartTime);
            RetrofitFactory.getInstance().uploadTime(RequestBodyUtils.getInstance(object),deptId,articleId,String.valueOf(time),appStartTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(mActivity) {
                        // The reply is ignored on success and on failure.
                        @Override
                        public void onSuccess(String baseBean) {

                        }
                        @Override
                        public void onFail(String errorMsg) {

                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Unlike the other timing calls, startTime is sent as given, without dividing by 1000,
     * alongside the user id to getCharmDeptScore. The reply is ignored.
     */
    public void NetWork1( long startTime){
        try {
            JSONObject object = new JSONObject();
            object.put("userId",MyApp.user_id);
            object.put("startTime",startTime);
            RetrofitFactory.getInstance().getCharmDeptScore(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(mActivity) {
                        @Override
                        public void onSuccess(String baseBean) {

                        }
                        @Override
                        public void onFail(String errorMsg) {

                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * startTime is divided by 1000 and sent as time, so 90_500 gives 90. type, articleId, ifScore
     * and appStartTime are passed unchanged, and the reply is ignored.
     */
    public void getBusinessScore(long startTime, String type, String articleId,int ifScore,long appStartTime) {
        try{
            long time = startTime / 1000;
            JSONObject object = new JSONObject();
            object.put("userId",MyApp.user_id);
            object.put("time", time);
            object.put("type", type);
            object.put("articleId",articleId);
            object.put("ifScore", ifScore);
            object.put("appStartTime", appStartTime);
            RetrofitFactory.getInstance().getBusinessScore(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(mActivity) {
                        @Override
                        public void onSuccess(String baseBean) {

                        }
                        @Override
                        public void onFail(String errorMsg) {

                        }
                    });
        }catch (Exception e){
            // Exceptions are only logged, so a body that fails to build is silently not sent.
            e.printStackTrace();
        }
    }
}
