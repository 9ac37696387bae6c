/*
 * A presenter for the newer "mine" fragment that loads the user's profile, login rank, work list,
 * reminder records and red-dot badge counts, and passes each result to one IRecyclerView. Two of
 * the methods each start two requests that run independently, so their callbacks can reach the
 * view in either order. Each request runs on the io scheduler, reports on the main thread, and is
 * disposed when the fragment is destroyed. A code of 0 is the only success, and the view tells
 * results apart by the int tag.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.CornerMarkBean;
import cn.com.evberia.intelligencepartybuilding.bean.MineWorkBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewBaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordRemindBean;
import cn.com.evberia.intelligencepartybuilding.bean.UserInfoBean;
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
 * 新版本的 我的页面 的数据处理类
 */
public class NewMyMinePresenter extends BaseFragmentPresenter<IRecyclerView, LifecycleProvider<FragmentEvent>> {

    /**
     * Callbacks read the view field. The activity is used only to build the ASObserver instances,
     * while the lifecycle comes from the fragment provider.
     */
    IRecyclerView view;
    LifecycleProvider<FragmentEvent> provider;
    Activity mActivity;

    public NewMyMinePresenter(IRecyclerView view, LifecycleProvider<FragmentEvent> provider, Activity activity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = activity;
    }


    /**
     * 我的页面 查询用户信息和登录排名
     */
    public void QueryMineScore() {
        try {
            // The profile request is subscribed before the rank body is built, so it is already
            // under way when the second request starts.
            RetrofitFactory.getInstance().QueryUserInfo(MyApp.user_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<UserInfoBean>(mActivity) {
                        @Override
                        public void onSuccess(UserInfoBean response) {
                            if (response.getCode() == 0) {
                                // Tag 0 carries the profile data.
                                view.onSuccess(response.getData(), 0);
                            } else {
                                view.onError(response.getMsg(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            // A network failure of the profile request uses tag 1, whereas the
                            // same failure of the rank request uses tag 0.
                            view.onError(message, 1);
                        }
                    });
            // If building this body throws, the profile request still runs but the rank request is
            // never sent.
            JSONObject json = new JSONObject();
            json.put("userId", MyApp.user_id);
            RetrofitFactory.getInstance().QueryLoginRank(RequestBodyUtils.getInstance(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<NewBaseBean>(mActivity) {
                        @Override
                        public void onSuccess(NewBaseBean response) {
                            if (response.getCode() == 0) {
                                // Tag 4 carries the login rank data, and its error text comes from
                                // getMessage rather than getMsg.
                                view.onSuccess(response.getData(), 4);
                            } else {
                                view.onError(response.getMessage(), 0);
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
     * 我的页面 获取工作列表
     */
    public void getMineWorkList() {
        try {
            // The work list request takes no arguments and does not send the user id.
            RetrofitFactory.getInstance().getMineWorkList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<MineWorkBean>(mActivity) {
                        @Override
                        public void onSuccess(MineWorkBean response) {
                            if (response.getCode() == 0) {
                                // The whole MineWorkBean is passed under tag 1.
                                view.onSuccess(response, 1);
                            } else {
                                view.onError(response.getMsg(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 0);
                        }
                    });
            //我的页面 提醒记录列表
            JSONObject json = new JSONObject();
            json.put("userId", MyApp.user_id);
            // The reminder type is sent as the JSON string "2", not as a number.
            json.put("type", "2");
            RetrofitFactory.getInstance().getTRecordRemind(RequestBodyUtils.getInstance(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<RecordRemindBean>(mActivity) {
                        @Override
                        public void onSuccess(RecordRemindBean response) {
                            if (response.getCode() == 0) {
                                // Tag 3 carries the whole RecordRemindBean. Both requests here
                                // send error callbacks with tag 0.
                                view.onSuccess(response, 3);
                            } else {
                                view.onError(response.getMsg(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 0);
                        }
                    });
        } catch (Exception e) {

        }
    }


    /**
     * 我的页面红点
     */
    public void QueryCornerMark(int type) {
        // The caller's type and the user id are passed to QueryCornerMark with no JSON body. This
        // method has no try block, since nothing here declares a checked exception.
        RetrofitFactory.getInstance().QueryCornerMark(type, MyApp.user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<CornerMarkBean>(mActivity) {
                    @Override
                    public void onSuccess(CornerMarkBean response) {
                        if (response.getCode() == 0) {
                            // Tag 5 carries the badge data. Both a server rejection and a network
                            // failure report tag 1.
                            view.onSuccess(response.getData(), 5);
                        } else {
                            view.onError(response.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 1);
                    }
                });
    }
}
