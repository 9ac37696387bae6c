/*
 * Loads tab content lists for a study video screen. getNewsList and getNewsListL send the
 * identical getTabListContent request and differ only in the success tag, 0 or 1, which lets the
 * caller decide how the view treats the same data. getNewsListM calls a separate endpoint with a
 * page number and tags its result 2. All three run on the IO scheduler, report on the main thread,
 * end at the activity's DESTROY event, and forward only getData() on code 0. Every error is tagged
 * 0, so the view cannot tell by tag which list failed.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StudyVedioPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    Activity mActivity;

    public StudyVedioPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    public void getNewsList(String tabName, int id) {
        // tabName and id are passed straight to the request, with 10 fixed as the middle argument.
        RetrofitFactory.getInstance().getTabListContent(tabName,10,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean listBean) {
                        if(listBean.getCode()==0){
                            view.onSuccess(listBean.getData(),0);
                        }else {
                            view.onError(listBean.getMsg(),0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,0);
                    }
                });
    }

    public void getNewsListL(String tabName, int id) {
        // Calling getNewsList and getNewsListL together starts two independent requests, and their
        // results can arrive in either order.
        RetrofitFactory.getInstance().getTabListContent(tabName,10,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean listBean) {
                        if(listBean.getCode()==0){
                            view.onSuccess(listBean.getData(),1);
                        }else {
                            view.onError(listBean.getMsg(),0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,0);
                    }
                });
    }

    public void getNewsListM(String tabName, int pageNo) {
        // Takes only the tab name and pageNo, without the fixed middle value that the other two
        // methods send.
        RetrofitFactory.getInstance().getTabListContentM(tabName,pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean listBeanM) {
                        if(listBeanM.getCode()==0){
                            // Tag 2 is the only thing that separates this list from the other two
                            // in view.onSuccess.
                            view.onSuccess(listBeanM.getData(),2);
                        }else {
                            view.onError(listBeanM.getMsg(),0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,0);
                    }
                });
    }
}
