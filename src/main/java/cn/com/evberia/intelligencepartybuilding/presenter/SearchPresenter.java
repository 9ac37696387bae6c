/*
 * Runs three searches for one IRecyclerView: articles, videos and organisations. Each wraps the
 * query text in a SearchBean, runs on the IO scheduler, delivers on the main thread and stops when
 * the activity is destroyed. A response code of 0 means success. The whole response bean then goes
 * to view.onSuccess, tagged 0 for articles, 1 for videos and 2 for organisations. Error tags
 * differ by path, so the view has to check the tag in onError too.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.RequestBean.SearchBean;
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    Activity mActivity;

    public SearchPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }


    /**
     * current is the page to fetch. MyApp.user_id is read when the call is made, not when the
     * presenter is created.
     */
    public void getSearchArticle(String search, int current) {
        RetrofitFactory.getInstance().getSearchArticle(new SearchBean(search),current, MyApp.user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean newsBean) {
                        if(newsBean.getCode()==0){
                            view.onSuccess(newsBean,0);
                        }else {
                            // A non-zero code reports tag 0, while a transport failure in onFail
                            // reports tag 1, so the view sees different error tags for the two
                            // cases of this search.
                            view.onError(newsBean.getMsg(),0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,1);
                    }
                });
    }

    public void getSearchVedio(String search, int current) {
        // Same shape as getSearchArticle but against the video endpoint. It shares that method's
        // error tags: 0 for a non-zero code and 1 for onFail.
        RetrofitFactory.getInstance().getSearchVedio(new SearchBean(search),current, MyApp.user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean newsBean) {
                        if(newsBean.getCode()==0){
                            view.onSuccess(newsBean,1);
                        }else {
                            view.onError(newsBean.getMsg(),0);
                        }
                       }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,1);
                    }
                });
    }

    public void getSearchDept(int current, int flag, String deptId, String name) {
        // Calls the same getStructureList endpoint that StructurePresenter uses, with 20 as the
        // first argument. Both error paths here use tag 0.
        RetrofitFactory.getInstance().getStructureList(20,current,flag,deptId,new SearchBean(name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<SearchPartyBean>(mActivity) {
                    @Override
                    public void onSuccess(SearchPartyBean searchPartyBean) {
                        if(searchPartyBean.getCode()==0){
                            // Tag 2 keeps organisation results apart from article and video
                            // results on the same view.
                            view.onSuccess(searchPartyBean,2);
                        }else {
                            view.onError(searchPartyBean.getMsg(),0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,0);
                    }
                });
    }
}
