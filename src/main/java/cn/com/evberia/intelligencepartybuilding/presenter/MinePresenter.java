/*
 * A presenter for the "mine" fragment that loads paged, keyword-filtered lists: collected
 * articles, specialty brands, collected notices, a type 6 collection list, and short videos. Each
 * method builds a JSON body with the current user id, a type number, the page, the page size and
 * the keyword. It then sends the body on the io scheduler and reports to one IRecyclerView on the
 * main thread, bound to the fragment's DESTROY event. Every successful result uses tag 2, except
 * short videos, which use tag 6. Errors are tagged by cause: a non-zero server code gives tag 0
 * and a network failure gives tag 1.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.CollNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.bean.SpecialtyBrandsBean;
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
 * 我的页面 数据处理类
 */
public class MinePresenter extends BaseFragmentPresenter<IRecyclerView, LifecycleProvider<FragmentEvent>> {

    /**
     * The view receives every callback. The activity is used only to build each ASObserver, while
     * the lifecycle binding comes from the fragment provider.
     */
    IRecyclerView view;
    LifecycleProvider<FragmentEvent> provider;
    Activity mActivity;

    public MinePresenter(IRecyclerView view, LifecycleProvider<FragmentEvent> provider, Activity activity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = activity;
    }


    /**
     * 我的页面 收藏文章列表
     *
     * @param page    int
     * @param keyword string
     */
    public void QueryCollectList(int page, String keyword) {
        // The whole body and request sit inside one try that catches Exception; a failure is only
        // printed, and the view gets no callback.
        try {
            JSONObject json = new JSONObject();
            json.put("userId", MyApp.user_id);
            // Type 1 asks for collected articles, with 20 per page.
            json.put("type", 1);
            json.put("page", page);
            json.put("size", 20);
            // With Android's org.json, putting a null keyword removes the "keyWord" key, so a null
            // keyword sends no filter field at all.
            json.put("keyWord", keyword);
            RetrofitFactory.getInstance().QueryCollectList(RequestBodyUtils.getInstance(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<NewsBean>(mActivity) {
                        @Override
                        public void onSuccess(NewsBean Response) {
                            if (Response.getCode() == 0) {
                                // The whole NewsBean goes to the view under tag 2, not just its
                                // data.
                                view.onSuccess(Response, 2);
                            } else {
                                // This bean reports its error text through getMsg, whereas the
                                // other methods in this class use getMessage.
                                view.onError(Response.getMsg(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            // Tag 1 tells the view this was a network failure and not a rejection
                            // by the server.
                            view.onError(message, 1);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 我的页面 特色品牌列表
     *
     * @param page    int
     * @param keyword string
     */
    public void QuerySpecialtyBrandsList(int page, String keyword) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", MyApp.user_id);
            // Type 2 asks for specialty brands, with 10 per page, half the size of the collect
            // list.
            json.put("type", 2);
            json.put("page", page);
            json.put("size", 10);
            json.put("keyWord", keyword);
            RetrofitFactory.getInstance().QuerySpecialtyBrandsList(RequestBodyUtils.getInstance(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<SpecialtyBrandsBean>(mActivity) {
                        @Override
                        public void onSuccess(SpecialtyBrandsBean Response) {
                            if (Response.getCode() == 0) {
                                // Brands use the same tag 2 as collected articles, so the view
                                // tells them apart by the bean type.
                                view.onSuccess(Response, 2);
                            } else {
                                view.onError(Response.getMessage(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 1);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的页面 收藏通知列表
     *
     * @param page    int
     * @param keyword string
     */
    public void QueryNoticeList(int page, String keyword) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", MyApp.user_id);
            // Type 5 asks for collected notices through the QueryCollNoticeList endpoint, with 20
            // per page.
            json.put("type", 5);
            json.put("page", page);
            json.put("size", 20);
            json.put("keyWord", keyword);
            RetrofitFactory.getInstance().QueryCollNoticeList(RequestBodyUtils.getInstance(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<CollNoticeBean>(mActivity) {
                        @Override
                        public void onSuccess(CollNoticeBean Response) {
                            if (Response.getCode() == 0) {
                                view.onSuccess(Response, 2);
                            } else {
                                view.onError(Response.getMessage(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 1);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 我的页面 收藏列表(type 6)
     *
     * @param page    int
     * @param keyword string
     */
    public void QueryAdvanceList(int page, String keyword) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", MyApp.user_id);
            // Type 6 goes to the same QueryCollNoticeList endpoint as QueryNoticeList. The only
            // differences are the type value and a page size of 10.
            json.put("type", 6);
            json.put("page", page);
            json.put("size", 10);
            json.put("keyWord", keyword);
            RetrofitFactory.getInstance().QueryCollNoticeList(RequestBodyUtils.getInstance(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<CollNoticeBean>(mActivity) {
                        @Override
                        public void onSuccess(CollNoticeBean Response) {
                            if (Response.getCode() == 0) {
                                // The result arrives as a CollNoticeBean under tag 2, just as with
                                // notices, so the view cannot tell these two lists apart by bean
                                // type or tag.
                                view.onSuccess(Response, 2);
                            } else {
                                view.onError(Response.getMessage(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 1);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 我的页面 短视频列表
     *
     * @param page    int
     * @param keyword string
     */
    public void QueryShortVideoPageList(int page, String keyword) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", MyApp.user_id);
            // Type 6 is sent here as well, but to the separate QueryShortVideoPageList endpoint,
            // with 20 per page.
            json.put("type", 6);
            json.put("page", page);
            json.put("size", 20);
            json.put("keyWord", keyword);
            RetrofitFactory.getInstance().QueryShortVideoPageList(RequestBodyUtils.getInstance(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<ShortVideoPageBean>(mActivity) {
                        @Override
                        public void onSuccess(ShortVideoPageBean Response) {
                            if (Response.getCode() == 0) {
                                // Tag 6 is the only success tag in this class that is not 2.
                                view.onSuccess(Response, 6);
                            } else {
                                view.onError(Response.getMessage(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 1);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
