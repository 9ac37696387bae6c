/*
 * Fetches three kinds of data for a party-branch screen over Retrofit and hands each result to one
 * IRecyclerView. Each method sends one request on the IO scheduler, delivers the result on the
 * Android main thread, and ties the stream to the activity's DESTROY event so no callback arrives
 * after teardown. A response code of 0 counts as success. The result then goes to view.onSuccess
 * with an int tag (0 conditions, 1 navigation, 2 hit list) that tells the view which request
 * answered. Every failure, whether a non-zero code or an ASObserver onFail, goes to view.onError
 * with tag 0.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.ConditionBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewConditionBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PartyBranchPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    Activity mActivity;

    /**
     * Passes view and provider to the base class and also keeps them in fields, along with the
     * activity, which each ASObserver is built with.
     */
    public PartyBranchPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    public void getCondition1(int ori_id) {
        // MyApp.user_id is read when this method runs, so the request carries whichever user id is
        // set at that moment.
        RetrofitFactory.getInstance().getCondition(MyApp.user_id,ori_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewConditionBean>(mActivity) {
                    @Override
                    public void onSuccess(NewConditionBean conditionBean) {
                        // Only the payload from getData() reaches the view, not the wrapper. A
                        // non-zero code sends the getMessage() text instead, while the other beans
                        // here use getMsg().
                        if(conditionBean.getCode()==0){
                            view.onSuccess(conditionBean.getData(),0);
                        }else {
                            view.onError(conditionBean.getMessage(),0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,0);
                    }
                });
    }

    /**
     * Navigation data is tagged 1 on success, but its errors use tag 0, the same tag as
     * getCondition1's errors, so the view cannot tell these failures apart by tag.
     */
    public void getBranchNavigation(int id,int showOrganization) {
        RetrofitFactory.getInstance().getBranchNavigation(id,showOrganization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<ConditionBean>(mActivity) {
                    @Override
                    public void onSuccess(ConditionBean conditionBean) {
                        if(conditionBean.getCode()==0){
                            view.onSuccess(conditionBean.getData(),1);
                        }else {
                            view.onError(conditionBean.getMsg(),0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,0);
                    }
                });
    }

    public void getArtsHitsList(int id) {
        RetrofitFactory.getInstance().getArtsHitsList(id,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean newsBean) {
                        // Unlike the other two methods, this one passes the whole NewsBean on
                        // rather than its getData(), so the view receives the wrapper under tag 2.
                        if(newsBean.getCode()==0){
                            view.onSuccess(newsBean,2);
                        }else {
                            view.onError(newsBean.getMsg(),0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,0);
                    }
                });
    }
}
