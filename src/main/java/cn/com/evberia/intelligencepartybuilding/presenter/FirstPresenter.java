/*
 * Loads the data for a fragment by sending six independent requests through RetrofitFactory. Each
 * result goes to the IRecyclerView with an integer tag that tells the view which request it came
 * from. Each chain runs the network call on the io scheduler, delivers on the Android main thread,
 * and stops when the fragment reaches DESTROY. Every failure reports tag 0, so the view can tell
 * from the tag which request succeeded but not which one failed. addSign is separate: it calls
 * setInitPoint and ignores the outcome.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.DownImageBean;
import cn.com.evberia.intelligencepartybuilding.bean.HomeUserInfoBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewBaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordRemindBean;
import cn.com.evberia.intelligencepartybuilding.bean.ScoreSpreadBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class FirstPresenter extends BaseFragmentPresenter<IRecyclerView, LifecycleProvider<FragmentEvent>> {

    /**
     * Target of every callback below; the anonymous observers read this field rather than anything
     * in the base class.
     */
    IRecyclerView view;
    /**
     * Shadows the base class's provider with the fragment-typed one. The base class is declared
     * with FragmentEvent, matching the chains below that bind to FragmentEvent.DESTROY.
     */
    LifecycleProvider<FragmentEvent> provider;
    /**
     * Handed to each ASObserver as it is created; the presenter uses it for nothing else.
     */
    Activity mActivity;

    /**
     * Passes view and provider up to the base class and also keeps its own references. The chains
     * below bind through getProvider() from the base class, while view and mActivity come from
     * these fields.
     */
    public FirstPresenter(IRecyclerView view, LifecycleProvider<FragmentEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    /**
     * 获取主页信息
     */
    public void getHomeUserInfo(boolean showLoading) {
        // Subscribes six requests back to back without waiting for any of them, so their callbacks
        // can arrive in any order. The outer catch exists because JSONObject.put declares
        // JSONException. If that put threw, the first two requests would already be in flight and
        // the last four would never be sent.
        try {
            // Only this request takes showLoading; the other five are sent with no such flag.
            RetrofitFactory.getInstance()
                    .downImage(showLoading)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<DownImageBean>(mActivity) {

                        @Override
                        public void onSuccess(DownImageBean bean) {
                            // Code 0 means success; only the data part of the bean goes out, with
                            // tag 10.
                            if (bean.getCode() == 0) {
                                // 操作成功
                                view.onSuccess(bean.getData(), 10);
                            } else {
                                // A nonzero code sends the server message with tag 0, the same tag
                                // every failure in this method uses.
                                view.onError(bean.getMsg(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 0);
                        }
                    });
            RetrofitFactory.getInstance()
                    .getHomeUserInfo(MyApp.user_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<HomeUserInfoBean>(mActivity) {

                        @Override
                        public void onSuccess(HomeUserInfoBean bean) {
                            if (bean.getCode() == 0) {
                                // 操作成功
                                view.onSuccess(bean.getData(), 0);
                            } else {
                                view.onError(bean.getMessage(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 0);
                        }
                    });
            // One body holding only userId is built here and reused for both the login-rank
            // request and the record-remind request.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", MyApp.user_id);
            RetrofitFactory.getInstance()
                    .QueryLoginRank(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<NewBaseBean>(mActivity) {

                        @Override
                        public void onSuccess(NewBaseBean bean) {
                            // Tag 1 carries only the login-rank data.
                            if (bean.getCode() == 0) {
                                // 操作成功
                                view.onSuccess(bean.getData(), 1);
                            } else {
                                view.onError(bean.getMessage(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 0);
                        }
                    });
            RetrofitFactory.getInstance()
                    .QueryScoreSpread(MyApp.user_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<ScoreSpreadBean>(mActivity) {

                        @Override
                        public void onSuccess(ScoreSpreadBean bean) {
                            // Tag 2 sends the whole ScoreSpreadBean, not just its data, unlike
                            // tags 0, 1 and 10.
                            if (bean.getCode() == 0) {
                                // 操作成功
                                view.onSuccess(bean, 2);
                            } else {
                                view.onError(bean.getMessage(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 0);
                        }
                    });
            // This response arrives as a raw String and is parsed by hand instead of being mapped
            // to a bean.
            RetrofitFactory.getInstance()
                    .QueryScoreRank(MyApp.user_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<String>(mActivity) {

                        @Override
                        public void onSuccess(String o) {
                            try {
                                JSONObject object = new JSONObject(o);
                                // Android's JSONObject.getString turns a numeric code into text,
                                // so a code of 0 and a code of "0" both give "0" and match. On
                                // success the unparsed string itself goes to the view with tag 3.
                                if (TextUtils.equals(object.getString("code"), "0")) {
                                    // 操作成功
                                    view.onSuccess(o, 3);
                                } else {
                                    view.onError(object.getString("message"), 0);
                                }
                            } catch (Exception e) {
                                // Malformed JSON, or a missing code or message key, ends up here
                                // and is only logged, so the view gets neither onSuccess nor
                                // onError for this request.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 0);
                        }
                    });
            RetrofitFactory.getInstance()
                    .getTRecordRemind(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<RecordRemindBean>(mActivity) {

                        @Override
                        public void onSuccess(RecordRemindBean bean) {
                            // Tag 4 carries the whole RecordRemindBean rather than its data.
                            if (bean.getCode() == 0) {
                                // 操作成功
                                view.onSuccess(bean, 4);
                            } else {
                                view.onError(bean.getMsg(), 0);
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

    /**
     * Calls setInitPoint and drops the result: both callbacks are empty, so the view hears nothing
     * on success or failure. Unlike getHomeUserInfo, there is no try/catch around this chain.
     */
    public void addSign() {
        RetrofitFactory.getInstance()
                .setInitPoint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<BaseBean>(mActivity) {

                    @Override
                    public void onSuccess(BaseBean bean) {

                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }
}
