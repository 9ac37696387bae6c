/*
 * Fetches a user's saved items, one category per method, and passes each page to an IRecyclerView.
 * Each method builds a JSON object holding the current MyApp.user_id, a fixed category number, the
 * page, a page size of 10 and the keyword. It wraps that object with RequestBodyUtils and runs the
 * Retrofit call on the IO scheduler, with results on the main thread, until the activity is
 * destroyed. A response code of 0 calls view.onSuccess with a per-category tag. A non-zero code
 * calls onError with tag 0, and an ASObserver failure calls onError with tag 1.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.CollNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.bean.SpecialtyBrandsBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class CollectionPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {


    /**
     * Target of every callback. The distinct error tags 0 and 1 let it separate server refusals
     * from failures reported by ASObserver.
     */
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    Activity mActivity;

    public CollectionPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity mActivity) {
        super(view, provider);

        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }


    /**
     * Requests the type 1 category and returns NewsBean pages under tag 0. For example, pageNum 3
     * and keyWord "x" send userId, type 1, page 3, size 10 and keyWord "x".
     */
    public void QueryCollectList(int pageNum, String keyWord) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Read when the request is built, so the id MyApp holds at that moment is the one
            // sent.
            jsonObject.put("userId", MyApp.user_id);
            jsonObject.put("type", 1);
            jsonObject.put("page", pageNum);
            jsonObject.put("size", 10);
            // With org.json a null keyWord removes the key rather than storing null, so the body
            // then has no keyWord field.
            jsonObject.put("keyWord", keyWord);

            RetrofitFactory.getInstance()
                    .QueryCollectList(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().<NewsBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<NewsBean>(mActivity) {
                        @Override
                        public void onSuccess(NewsBean NewsBean) {
                            if (NewsBean.getCode() == 0) {
                                // Tag 0 here is also the number used for error callbacks. Success
                                // and error arrive through different view methods, so the two do
                                // not collide.
                                view.onSuccess(NewsBean, 0);
                            } else {
                                view.onError(NewsBean.getMsg(), 0);
                            }


                        }


                        @Override
                        public void onFail(String errMsg) {
                            // Tag 1 here, unlike the 0 used for a non-zero response code, marks
                            // failures surfaced by ASObserver.
                            view.onError(errMsg, 1);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Type 2 category, parsed as SpecialtyBrandsBean and delivered under tag 2. Its error text
     * comes from getMessage.
     */
    public void QuerySpecialtyBrandsList(int pageNum, String keyWord) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", MyApp.user_id);
            jsonObject.put("type", 2);
            jsonObject.put("page", pageNum);
            jsonObject.put("size", 10);
            jsonObject.put("keyWord", keyWord);

            RetrofitFactory.getInstance()
                    .QuerySpecialtyBrandsList(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().<SpecialtyBrandsBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<SpecialtyBrandsBean>(mActivity) {
                        @Override
                        public void onSuccess(SpecialtyBrandsBean specialtyBrandsBean) {
                            if (specialtyBrandsBean.getCode() == 0) {
                                view.onSuccess(specialtyBrandsBean, 2);
                            } else {
                                view.onError(specialtyBrandsBean.getMessage(), 0);
                            }


                        }


                        @Override
                        public void onFail(String errMsg) {
                            view.onError(errMsg, 1);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Type 5 category sent to QueryCollNoticeList. Success arrives as a CollNoticeBean under tag
     * 1.
     */
    public void QueryNoticeList(int pageNum, String keyWord) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", MyApp.user_id);
            jsonObject.put("type", 5);
            jsonObject.put("page", pageNum);
            jsonObject.put("size", 10);
            jsonObject.put("keyWord", keyWord);

            RetrofitFactory.getInstance()
                    .QueryCollNoticeList(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().<CollNoticeBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<CollNoticeBean>(mActivity) {
                        @Override
                        public void onSuccess(CollNoticeBean collNoticeBean) {
                            if (collNoticeBean.getCode() == 0) {
                                view.onSuccess(collNoticeBean, 1);
                            } else {
                                view.onError(collNoticeBean.getMessage(), 0);
                            }


                        }


                        @Override
                        public void onFail(String errMsg) {
                            view.onError(errMsg, 1);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 6 category delivered under tag 6. Types 1 and 5 map to tags 0 and 1, so tags cannot be
     * derived from type numbers.
     */
    public void QueryShortVideoPageList(int pageNum, String keyWord) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", MyApp.user_id);
            jsonObject.put("type", 6);
            jsonObject.put("page", pageNum);
            jsonObject.put("size", 10);
            jsonObject.put("keyWord", keyWord);

            RetrofitFactory.getInstance()
                    .QueryShortVideoPageList(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().<ShortVideoPageBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<ShortVideoPageBean>(mActivity) {
                        @Override
                        public void onSuccess(ShortVideoPageBean shortVideoPageBean) {
                            if (shortVideoPageBean.getCode() == 0) {
                                view.onSuccess(shortVideoPageBean, 6);
                            } else {
                                view.onError(shortVideoPageBean.getMessage(), 0);
                            }


                        }


                        @Override
                        public void onFail(String errMsg) {
                            view.onError(errMsg, 1);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
