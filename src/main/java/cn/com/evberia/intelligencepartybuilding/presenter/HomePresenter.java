/*
 * Runs activity-scoped requests: a video-meeting account lookup, an upload of a registration id, a
 * splash-image check, a track alarm count and a guide-page list. Each chain runs on the io
 * scheduler, delivers on the main thread and is bound to ActivityEvent.DESTROY, so callbacks stop
 * once the activity is destroyed. Successes reach the IRecyclerView with a tag: 0 for account
 * data, 1 for alarm data, and 10 for both the splash bean and the guide bean. Every failure goes
 * to onError with tag 0. The registration upload ignores its reply entirely.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.AlarmTimesBean;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.DownImageBean;
import cn.com.evberia.intelligencepartybuilding.bean.GuideImageBean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetAccountBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {

    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    Activity mActivity;

    /**
     * Hands view and provider to the base class and keeps its own copies; mActivity is only given
     * to each ASObserver.
     */
    public HomePresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    /**
     * 获取视频会议账号
     */
    public void getUserVideoMeetAccount() {
        try {
            // MyApp.user_id is read when the request is built, so the request uses whatever value
            // the field holds at that moment.
            RetrofitFactory.getInstance()
                    .getUserVideoMeetAccount(MyApp.user_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<MeetAccountBean>(mActivity) {

                        @Override
                        public void onSuccess(MeetAccountBean bean) {
                            // Only the data part of MeetAccountBean is passed on, tagged 0.
                            if (bean.getCode() == 0) {
                                // 操作成功
                                view.onSuccess(bean.getData(), 0);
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
     * Uploads the given registration id together with the user id and ignores the reply, since
     * both callbacks are empty. The catch covers only JSONException from the two put calls; if one
     * threw, the request would not be sent.
     */
    public void putRegistrationId(String registrationId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", MyApp.user_id);
            jsonObject.put("registrationId", registrationId);
            RetrofitFactory.getInstance()
                    .putRegistrationId(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {

                        @Override
                        public void onSuccess(BaseBean bean) {

                        }

                        @Override
                        public void onFail(String message) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否有开屏页
     */
    public void isScreen(boolean showLoading) {
        // showLoading is passed straight to downImage; this presenter does nothing else with it.
        try {
            RetrofitFactory.getInstance()
                    .downImage(showLoading)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<DownImageBean>(mActivity) {

                        @Override
                        public void onSuccess(DownImageBean bean) {
                            // Tag 10 here carries the whole DownImageBean, while FirstPresenter
                            // sends only its data under the same tag.
                            if (bean.getCode() == 0) {
                                // 操作成功
                                view.onSuccess(bean, 10);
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
     * 获取轨道告警次数
     */
    public void getTrackAlarmTimes() {
        try {
            RetrofitFactory.getInstance()
                    .getTrackAlarmTimes()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<AlarmTimesBean>(mActivity) {

                        @Override
                        public void onSuccess(AlarmTimesBean bean) {
                            // Tag 1 carries only the alarm data, not the whole bean.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取引导页
     */
    public void getGuidePageList() {
        try {
            RetrofitFactory.getInstance()
                    .getGuidePageList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<GuideImageBean>(mActivity) {

                        @Override
                        public void onSuccess(GuideImageBean bean) {
                            // Tag 10 is shared with isScreen, so a view that triggers both must
                            // tell a DownImageBean from a GuideImageBean by the object's type.
                            if (bean.getCode() == 0) {
                                // 操作成功
                                view.onSuccess(bean, 10);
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
            // Any exception thrown while building or subscribing is only logged, and the view
            // receives no callback for it.
            e.printStackTrace();
        }
    }
}
