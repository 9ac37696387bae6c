/*
 * Drives an admin dashboard screen. Each public method fires one or more Retrofit calls off the
 * main thread, handles the result on the main thread, and reports to the shared IRecyclerView with
 * an integer tag naming the request. Each call is bound to the activity's DESTROY event, so late
 * responses never reach a destroyed screen. Success is judged per endpoint: some expect code 200
 * and others code 0, and every error path reports with tag 0. Methods keep no state between calls,
 * and those that send MyApp.user_id read it at call time.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.AdminWorkBean;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.GuideImageBean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetAccountBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordRemindBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.utils.MD5Utils;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class AdminPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {
    /**
     * Copies of the constructor arguments, kept here so the anonymous observers below can reach
     * the view and activity directly.
     */
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    Activity mActivity;

    /**
     * The view and provider also go to BasePresenter, whose getProvider() the request chains use
     * for lifecycle binding.
     */
    public AdminPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    /**
     * 功能：
     * 1 获取工作动态列表
     * 2 查询统计
     * 3 查询有无图表展示
     * 三个接口传参规则一样
     */
    public void getWorkList() {
        // Starts three independent requests that share one body and one signature. Their responses
        // may arrive in any order, so the view must route them by tag (1 list, 2 statistics, 4
        // chart flag), not by arrival.
        try {
            JSONObject jsonObject = new JSONObject();
            // userId goes into the JSON body and again, as a string, into a TreeMap, whose keys
            // iterate in sorted order for getParamsSign.
            jsonObject.put("userId", MyApp.user_id);
            SortedMap<String, String> map = new TreeMap<>();
            map.put("userId", String.valueOf(MyApp.user_id));
            RetrofitFactory
                    .getInstance()
                    .QueryAdminWorkApp(MD5Utils.getParamsSign(map), RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<AdminWorkBean>(mActivity) {
                        @Override
                        public void onSuccess(AdminWorkBean recordRemindBean) {
                            // This endpoint signals success with code 200, unlike getRemind and
                            // others that expect 0.
                            if (recordRemindBean.getCode() == 200) {
                                view.onSuccess(recordRemindBean, 1);
                            } else {
                                view.onError(recordRemindBean.getMessage(), 0);
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            // Transport or parsing failures land here and are reported with tag 0,
                            // the tag used for every error in this class.
                            view.onError(errorMsg, 0);
                        }
                    });

            RetrofitFactory
                    .getInstance()
                    .QueryAdminCensus(MD5Utils.getParamsSign(map), RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<AdminWorkBean>(mActivity) {
                        @Override
                        public void onSuccess(AdminWorkBean recordRemindBean) {
                            if (recordRemindBean.getCode() == 200) {
                                view.onSuccess(recordRemindBean, 2);
                            } else {
                                view.onError(recordRemindBean.getMessage(), 0);
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            view.onError(errorMsg, 0);
                        }
                    });

            // This call returns raw text instead of a bean, so the code field is read with
            // fastjson and compared as the string "200".
            RetrofitFactory
                    .getInstance()
                    .isOrNotShowChart(MD5Utils.getParamsSign(map), RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(mActivity) {
                        @Override
                        public void onSuccess(String recordRemindBean) {
                            // An empty body is dropped silently: neither onSuccess nor onError
                            // reaches the view.
                            if (!TextUtils.isEmpty(recordRemindBean)) {
                                if (JSON.parseObject(recordRemindBean).getString("code").equals("200")) {
                                    // Tag 4 passes the whole JSON string on, leaving the view to
                                    // parse the chart flag itself.
                                    view.onSuccess(recordRemindBean, 4);
                                } else {
                                    view.onError(JSON.parseObject(recordRemindBean).getString("message"), 0);
                                }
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

    /**
     * 获取提醒
     */
    public void getRemind() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike getWorkList, this call sends no signature, only the JSON body.
            jsonObject.put("userId", MyApp.user_id);
            RetrofitFactory
                    .getInstance()
                    .getTRecordRemind(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<RecordRemindBean>(mActivity) {
                        @Override
                        public void onSuccess(RecordRemindBean recordRemindBean) {
                            // Success code here is 0, and the message comes from getMsg rather
                            // than getMessage.
                            if (recordRemindBean.getCode() == 0) {
                                view.onSuccess(recordRemindBean, 3);
                            } else {
                                view.onError(recordRemindBean.getMsg(), 0);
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

    /**
     * 获取视频会议账号
     */
    public void getUserVideoMeetAccount() {
        try {
            // The user id is passed directly as an argument, not inside a JSON body.
            RetrofitFactory
                    .getInstance()
                    .getUserVideoMeetAccount(MyApp.user_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<MeetAccountBean>(mActivity) {
                        @Override
                        public void onSuccess(MeetAccountBean meetAccountBean) {
                            if (meetAccountBean.getCode() == 0) {
                                // Only the data payload is forwarded, with tag 0. Errors also use
                                // tag 0, so the view must tell them apart by which callback fires.
                                view.onSuccess(meetAccountBean.getData(), 0);
                            } else {
                                view.onError(meetAccountBean.getMsg(), 0);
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

    /**
     * 上传推送注册id
     */
    public void putRegistrationId(String registrationId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApp.user_id);
            jsonObject.put("registrationId", registrationId);
            RetrofitFactory
                    .getInstance()
                    .putRegistrationId(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {
                        // Both callbacks are empty, so the upload's outcome, success or failure,
                        // is never shown to the user.
                        @Override
                        public void onSuccess(BaseBean resultBean) {

                        }

                        @Override
                        public void onFail(String errorMsg) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取引导页列表
     */
    public void getGuidePageList() {
        // No request parameters are needed; the guide list is fetched without user id or
        // signature.
        try {
            RetrofitFactory
                    .getInstance()
                    .getGuidePageList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<GuideImageBean>(mActivity) {
                        @Override
                        public void onSuccess(GuideImageBean recordRemindBean) {
                            // Guide pages count as loaded on code 0 and reach the view with tag
                            // 10.
                            if (recordRemindBean.getCode() == 0) {
                                view.onSuccess(recordRemindBean, 10);
                            } else {
                                view.onError(recordRemindBean.getMessage(), 0);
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

    /**
     * 获取签署id
     */
    public void getSignId() {
        try {
            RetrofitFactory
                    .getInstance()
                    .getsignId()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {
                        @Override
                        public void onSuccess(BaseBean recordRemindBean) {
                            // The sign id succeeds on code 200 and is reported with tag 11; on
                            // failure the message comes from getMsg.
                            if (recordRemindBean.getCode() == 200) {
                                view.onSuccess(recordRemindBean, 11);
                            } else {
                                view.onError(recordRemindBean.getMsg(), 0);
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
