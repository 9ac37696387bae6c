/*
 * Loads the content for a news-list fragment: paged article lists per tab, banners, list headers,
 * study records, base data and a paged short-video list. Each public method sends one request
 * through the shared Retrofit service, runs it on the IO scheduler, delivers the callbacks on the
 * main thread and stops when the fragment is destroyed. A result goes to view.onSuccess with an
 * integer tag chosen by that method, and most failures go to view.onError with code 0. The
 * presenter keeps no paging state, so the caller supplies the page numbers and tab ids on every
 * call.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BannerBean;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.ScoreSpreadBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Has the same structure as the party-building presenter: the fields are kept so the anonymous
 * observers can call the view directly.
 */
public class NewsListPresenter extends BaseFragmentPresenter<IRecyclerView, LifecycleProvider<FragmentEvent>> {
    IRecyclerView view;
    LifecycleProvider<FragmentEvent> provider;
    /**
     * Given to each ASObserver when it is constructed.
     */
    Activity mActivity;

    public NewsListPresenter(IRecyclerView view, LifecycleProvider<FragmentEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    public void getNewsList(String tabId, int page) {
        // Requests a fixed page size of 10 for the given tab and page. The caller tracks which
        // page comes next.
        RetrofitFactory.getInstance().getTabListContent(tabId, 10, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean newsBean) {
                        if (newsBean.getCode() == 0) {
                            // On code 0 only the list data is passed, tagged 10. Other codes
                            // forward getMsg() with error code 0.
                            view.onSuccess(newsBean.getData(), 10);
                        } else {
                            view.onError(newsBean.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }

    public void getNewsListL(String tabId, int page) {
        // Sends the same request as getNewsList and delivers to the same tag 10, so the view
        // cannot distinguish the two by tag.
        RetrofitFactory.getInstance().getTabListContent(tabId, 10, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean newsBean) {
                        if (newsBean.getCode() == 0) {
                            view.onSuccess(newsBean.getData(), 10);
                        } else {
                            view.onError(newsBean.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }

    public void getArticleBanner(int type) {
        // The banner type is passed straight through. On code 0 the banner data goes to the view
        // with tag 2.
        RetrofitFactory.getInstance().getArticleBanner(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<BannerBean>(mActivity) {
                    @Override
                    public void onSuccess(BannerBean bannerBean) {
                        if (bannerBean.getCode() == 0) {
                            view.onSuccess(bannerBean.getData(), 2);
                        } else {
                            view.onError(bannerBean.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    public void getBanner(String url) {
        // The given url is appended to a fixed base address, so url must be a relative path such
        // as "banner/list".
        RetrofitFactory.getInstance().getBanner("http://203.0.113.10:8184/app/" + url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<BannerBean>(mActivity) {
                    @Override
                    public void onSuccess(BannerBean bannerBean) {
                        if (bannerBean.getCode() == 0) {
                            // On success this uses the same tag 2 as getArticleBanner, so both
                            // banner sources feed the same slot in the view.
                            view.onSuccess(bannerBean.getData(), 2);
                        } else {
                            view.onError(bannerBean.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    public void getNewsListHead(String tabId) {
        // The whole NewsBean, not just its data, is passed with tag 3.
        RetrofitFactory.getInstance().getNewlsitContent(tabId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean newsBean) {
                        if (newsBean.getCode() == 0) {
                            view.onSuccess(newsBean, 3);
                        } else {
                            view.onError(newsBean.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }

    public void getNewsListRec(String tabId) {
        // Makes the same request as getNewsListHead. The only difference is tag 4, which lets the
        // view put the same content in a second place.
        RetrofitFactory.getInstance().getNewlsitContent(tabId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean newsBean) {
                        if (newsBean.getCode() == 0) {
                            view.onSuccess(newsBean, 4);
                        } else {
                            view.onError(newsBean.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }

    public void getStudysListRec() {
        try {
            // The request is keyed on the current MyApp.user_id, read at call time.
            RetrofitFactory.getInstance().getStudylsitContent(MyApp.user_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<ScoreSpreadBean>(mActivity) {
                        @Override
                        public void onSuccess(ScoreSpreadBean scoreSpreadBean) {
                            if (scoreSpreadBean.getCode() == 0) {
                                // The whole ScoreSpreadBean goes to the view with tag 5. A
                                // rejection forwards getMessage() with error code 0.
                                view.onSuccess(scoreSpreadBean, 5);
                            } else {
                                view.onError(scoreSpreadBean.getMessage(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 0);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getBaseData(String key) {
        try {
            // Looks up base data by the given key. On code 0 the bean's data is delivered with tag
            // 6.
            RetrofitFactory.getInstance().getBaseData(key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            if (bean.getCode() == 0) {
                                view.onSuccess(bean.getData(), 6);
                            } else {
                                view.onError(bean.getMessage(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 0);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getshortVideoPage(int page) {
        try {
            // Builds a body such as {"page":2,"size":10,"keyWord":"","userId":5}: a fixed page
            // size of 10, no search keyword, and the current user.
            JSONObject object = new JSONObject();
            object.put("page", page);
            object.put("size", 10);
            object.put("keyWord", "");
            object.put("userId", MyApp.user_id);
            RetrofitFactory.getInstance().shortVideoPage(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<ShortVideoPageBean>(mActivity) {
                        @Override
                        public void onSuccess(ShortVideoPageBean bean) {
                            if (bean.getCode() == 0) {
                                // The whole ShortVideoPageBean is delivered with tag 0. That is
                                // the onSuccess tag, separate from the error code 0 used by
                                // onError.
                                view.onSuccess(bean, 0);
                            } else {
                                view.onError(bean.getMessage(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 0);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
