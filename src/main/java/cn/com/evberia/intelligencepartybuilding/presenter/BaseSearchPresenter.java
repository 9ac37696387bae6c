/*
 * Runs the news searches of a search screen: a hot list by type and string, a branch article
 * search by department, page, size and keyword, and a paged keyword search with a fixed size of
 * 10. Each request runs on the io scheduler, is delivered on the main thread, is dropped once the
 * activity is destroyed, and reports to one IRecyclerView. Every outcome of all three uses tag 0,
 * so a view that sends more than one of them cannot tell from the tag which one answered.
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

public class BaseSearchPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {
    /**
     * These are kept alongside the copies in BasePresenter. The callbacks use this view field, and
     * mActivity goes only to each ASObserver.
     */
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    Activity mActivity;

    public BaseSearchPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        mActivity = activity;
    }

    /**
     * 获取搜索的热榜新闻
     */
    public void getHotList(int type, String str) {
        // No try is needed here because no JSON body is built; the arguments go straight into the
        // RetrofitFactory call.
        RetrofitFactory.getInstance()
                .getArtsHitsList(type, str)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean data) {
                        // A non-zero code sends the server's getMsg text rather than the bean.
                        if (data.getCode() == 0) {
                            view.onSuccess(data, 0);
                        } else {
                            view.onError(data.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }

    /**
     * 搜索关键字获取新闻
     */
    public void getBranchNewsList(String deptId, int page, int size, String keyword) {
        // deptId is a String here and is passed through unchanged, unlike the int department ids
        // in the other presenters. The caller chooses the page size.
        RetrofitFactory.getInstance()
                .QueryBranchArtList(deptId, page, size, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean data) {
                        if (data.getCode() == 0) {
                            view.onSuccess(data, 0);
                        } else {
                            view.onError(data.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }


    /**
     * 搜索关键字获取新闻
     */
    public void getNewsMore(String str, int page, String type) {
        // The 10 passed as the second argument is the page size. type is a String here, while
        // getHotList takes an int.
        RetrofitFactory.getInstance()
                .getNewsBeanMore(str, 10, page, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean data) {
                        if (data.getCode() == 0) {
                            view.onSuccess(data, 0);
                        } else {
                            view.onError(data.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }


}
