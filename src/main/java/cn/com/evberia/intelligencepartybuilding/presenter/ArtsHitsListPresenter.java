/*
 * Loads article lists for a recycler screen through four request variants: paged hits, a branch
 * list filtered by item id and name, a ten-per-page news list by class name, and a POST to a
 * caller-given URL with a JSON body. Each runs on the io scheduler, returns on the main thread and
 * is disposed at the activity's DESTROY event. Every variant treats code 0 as success and sends
 * the NewsBean to the view with tag 0, the same tag errors use. The view therefore tells results
 * apart only by callback and by which method it last called.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class ArtsHitsListPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {
    /**
     * Constructor arguments are kept in fields so the anonymous observers can call the view and
     * pass the activity.
     */
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    Activity mActivity;

    public ArtsHitsListPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    /**
     * Paging state is kept by the caller; this method only forwards the page number it is given.
     */
    public void getArtsHitsList(int pageNo) {
        /**方法：获取文章列表
         * 参数：当前第几页*/
        RetrofitFactory.getInstance()
                .getArtsHitsList(pageNo, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean newsBean) {
                        if (newsBean.getCode() == 0) {
                            view.onSuccess(newsBean, 0);
                        } else {
                            view.onError(newsBean.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        view.onError(errorMsg, 0);
                    }
                });
    }

    public void getArtsHitsList1(String itemId, int page, int size, String name) {
        /**方法：获取文章列表
         * 参数：文章种类id,页面，大小,名字*/
        RetrofitFactory.getInstance()
                .QueryBranchArtList(itemId, page, size, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean newsBean) {
                        if (newsBean.getCode() == 0) {
                            view.onSuccess(newsBean, 0);
                        } else {
                            view.onError(newsBean.getMsg(), 0);
                        }

                    }

                    @Override
                    public void onFail(String errorMsg) {
                        view.onError(errorMsg, 0);
                    }
                });
    }

    /*获取加载更多的新闻*/
    public void getArtsHitsList2(String className, int currentPage) {
        // Page size is fixed at 10 and only the page number varies between calls.
        RetrofitFactory.getInstance()
                .getNewsBeanMore(className, 10, currentPage, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean newsBean) {
                        if (newsBean.getCode() == 0) {
                            view.onSuccess(newsBean, 0);
                        } else {
                            view.onError(newsBean.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        view.onError(errorMsg, 0);
                    }
                });
    }


    /**
     * The caller supplies the endpoint URL, so any endpoint accepting this body shape can be
     * queried.
     */
    public void getArtsHitsList3(String url, int pageNo, String typeId, int articleId) {
        // Only this variant needs a try block, because JSONObject.put declares a checked
        // JSONException; on failure the exception is logged and no request is sent.
        try {
            JSONObject jsonObject = new JSONObject();
            // For page 2 the body holds size 10, page 2 and the given typeId and articleId, sent
            // as application/json via RequestBodyUtils.
            jsonObject.put("size", 10);
            jsonObject.put("page", pageNo);
            jsonObject.put("typeId", typeId);
            jsonObject.put("articleId", articleId);
            RetrofitFactory
                    .getInstance()
                    .PostTabListContent(url, RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<NewsBean>(mActivity) {
                        @Override
                        public void onSuccess(NewsBean newsBean) {
                            // Non-zero codes forward the server message with tag 0.
                            if (newsBean.getCode() == 0) {
                                view.onSuccess(newsBean, 0);
                            } else {
                                view.onError(newsBean.getMsg(), 0);
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            view.onError(errorMsg, 0);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
