/*
 * Runs the network calls for a content screen: getVedioList, getStatus, setLove, delLove,
 * getServiceTime, uploadTime and getBusinessScore. Each method builds a JSON body, often stamped
 * with MyApp.user_id, and runs the request on an IO thread. The reply is handled on the main
 * thread, and the subscription stops once the activity is destroyed. Replies go to one
 * IRecyclerView: list data and both love results use tag 0, status data uses tag 1, server time
 * uses tag 2, and every error uses tag 0. NetWork and getBusinessScore only send data, and their
 * handlers ignore the reply.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.StatusBean;
import cn.com.evberia.intelligencepartybuilding.bean.StringBean;
import cn.com.evberia.intelligencepartybuilding.bean.VedioBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class VedioListPresenter  extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    /**
     * These package-private fields repeat what the constructor also hands to BasePresenter.
     * Callbacks use this view field, while the lifecycle binding goes through getProvider().
     */
    Activity mActivity;
    public VedioListPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity activity){
        super(view, provider);
        this.view=view;
        this.provider=provider;
        this.mActivity=activity;
    }

    /**
     *  获取新闻列表
     * userId	学员ID
     * series_type	系列ID
     * article_id	文章id
     * typeid	学员所在单位ID
     */
    public void getNewsList( int seriesType, int articleId,String typeId){
        try {

            // The body carries only series_type, article_id and typeid. The user id travels as a
            // separate first argument to getVedioList instead of inside the JSON.
            JSONObject object = new JSONObject();
            object.put("series_type",seriesType);
            object.put("article_id",articleId);
            object.put("typeid",typeId);
            RetrofitFactory.getInstance().getVedioList(MyApp.user_id,RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<VedioBean>(mActivity) {
                        @Override
                        public void onSuccess(VedioBean baseBean) {
                            if (baseBean.getCode()==0){
                                // On code 0 only the bean's data is passed on, with tag 0.
                                // Otherwise the message is read with getMsg rather than
                                // getMessage.
                                view.onSuccess(baseBean.getData(),0);
                            }else {
                                view.onError(baseBean.getMsg(),0);
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            view.onError(errorMsg,0);
                        }
                    });
        } catch (Exception e) {
            // Exceptions, such as a checked JSONException from put, are only logged, and no view
            // callback follows.
            e.printStackTrace();
        }
    }


    /**
     * Asks getStatus about the item given by uniqueId and type for the current user. Its data
     * arrives with tag 1, which keeps it apart from the list data under tag 0.
     */
    public void getStatus(int uniqueId,int type){
        try {

            JSONObject object = new JSONObject();
            object.put("userId",MyApp.user_id);
            object.put("uniqueId",uniqueId);
            object.put("type",type);
            RetrofitFactory.getInstance().getStatus(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<StatusBean>(mActivity) {
                        @Override
                        public void onSuccess(StatusBean baseBean) {
                            if (baseBean.getCode()==0){
                                view.onSuccess(baseBean.getData(),1);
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
     * The endpoint is the url argument itself, so the caller chooses where the userId, uniqueId
     * and type body is sent. delArtLove builds an identical body for delLove.
     */
    public void setArtLove(String url ,int uniqueId,int type){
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
                                // Success forwards the bean's getMessage text, not its data, and
                                // failure reads getMsg. This String shares tag 0 with
                                // getNewsList's list data.
                                view.onSuccess(baseBean.getMessage(),0);
                            }else {
                                view.onError(baseBean.getMsg(),0);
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
    public void delArtLove(String url , int uniqueId, int type){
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
                                view.onSuccess(baseBean.getMessage(),0);
                            }else {
                                view.onError(baseBean.getMsg(),0);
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
     * Sends no body. On code 0 the StringBean's data goes to the view with tag 2.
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
     * watchTime is divided by 1000 with integer division, so 65_432 becomes 65. deptId is stored
     * under the key "type". The same values also go to uploadTime as separate arguments, with time
     * passed as its decimal string.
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
                        // Both handlers are empty, so neither success nor failure of the upload
                        // reaches the view.
                        @Override
                        public void onSuccess(String baseBean) {

                        }
                        @Override
                        public void onFail(String errorMsg) {

                        }
                    });

        }catch (Exception e){
            // A failure to build the body or start the call is only logged.
            e.printStackTrace();
        }
    }
    /**
     * startTime is divided by 1000 before being sent as time, so 90_500 gives 90, while
     * appStartTime is sent undivided. ifScore is passed through as given, and the reply is
     * ignored.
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
            // Exceptions here are only logged, and the caller is never told.
            e.printStackTrace();
        }
    }
}
