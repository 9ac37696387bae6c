/*
 * Loads the data for a party-building home fragment, with one independent network request per
 * public method, each reporting back to a single IRecyclerView. Every request runs on the IO
 * scheduler, delivers its callbacks on the main thread and is disposed when the fragment reaches
 * DESTROY, so a response that arrives late never touches a destroyed view. Results arrive through
 * view.onSuccess(payload, tag), where the integer tag marks which request produced the payload.
 * Failures go to view.onError(message, code). Apart from the view, the activity and the global
 * MyApp.user_id, the methods share no state, so they can be called in any order.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.ActiveNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.AdvertBean;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.CharmBean;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInBean;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInfoBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewConditionBean;
import cn.com.evberia.intelligencepartybuilding.bean.NoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.PermissionBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.ScoreBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view and lifecycle provider are passed to the base presenter and also kept in fields, so the
 * anonymous observers below can reach them directly.
 */
public class NewPartyBuildFragmentPresenter extends BaseFragmentPresenter<IRecyclerView, LifecycleProvider<FragmentEvent>> {
    /**
     * Sole receiver of every success and error callback issued by this presenter.
     */
    IRecyclerView view;
    LifecycleProvider<FragmentEvent> provider;
    /**
     * Handed to the constructor of each ASObserver created below.
     */
    Activity mActivity;

    /**
     * All three arguments are stored as given; nothing is requested until one of the load methods
     * is called.
     */
    public NewPartyBuildFragmentPresenter(IRecyclerView view, LifecycleProvider<FragmentEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    public void getDeptInfo(int deptId) {
        // Network work runs on Schedulers.io(), the callbacks run on the Android main thread so
        // the view can touch widgets, and bindUntilEvent(DESTROY) disposes the subscription when
        // the fragment is destroyed.
        RetrofitFactory.getInstance().getDeptInfo(deptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String s) {
                        // The response is read as a raw String, so the envelope is checked by hand
                        // here rather than through a typed bean.
                        try {
                            // The body is parsed twice: once with org.json to read the status, and
                            // again with fastjson into the typed bean. Android's
                            // JSONObject.getString converts a number to text, so both 0 and "0"
                            // match.
                            JSONObject object = new JSONObject(s);
                            if (TextUtils.equals(object.getString("code"), "0")) {
                                // This call is reached only on code "0". The bean's data is handed
                                // over with tag 10.
                                DeptInfoBean info = JSON.parseObject(s, DeptInfoBean.class);
                                view.onSuccess(info.getData(), 10);
                            } else {
                                // On rejection the server's "msg" text is shown with error code 0.
                                view.onError(object.getString("msg"), 0);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });

    }

    public void getCondition(int deptId) {
        // MyApp.user_id is read when the call is made, so it must already hold the current user
        // before this runs.
        RetrofitFactory.getInstance().getCondition(MyApp.user_id, deptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<NewConditionBean>(mActivity) {
                    @Override
                    public void onSuccess(NewConditionBean conditionBean) {
                        // Code 0 delivers the data with tag 1. Any other code forwards
                        // getMessage() with error code 0.
                        if (conditionBean.getCode() == 0) {
                            view.onSuccess(conditionBean.getData(), 1);
                        } else {
                            view.onError(conditionBean.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }

    public void getIndivi(int deptId) {
        try {
            // Builds a JSON body such as {"userId":5,"deptId":12}, which RequestBodyUtils wraps as
            // the request body.
            JSONObject object = new JSONObject();
            object.put("userId", MyApp.user_id);
            object.put("deptId", deptId);
            // Unlike the other calls, this one posts to a full URL passed in explicitly instead of
            // a path on the service's base address.
            RetrofitFactory.getInstance().getIndivi("http://203.0.113.10:8184/appletsConfig", RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<NewConditionBean>(mActivity) {
                        @Override
                        public void onSuccess(NewConditionBean bean) {
                            // The data is passed to the view with tag 2. No status code is
                            // consulted before doing so.
                            view.onSuccess(bean.getData(), 2);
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

    public void getTRecordNotice(int deptId) {
        try {
            // The body carries only the department id, for example {"deptId":12}.
            JSONObject object = new JSONObject();
            object.put("deptId", deptId);
            RetrofitFactory.getInstance().getTRecordNotice(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<RecordNoticeBean>(mActivity) {
                        @Override
                        public void onSuccess(RecordNoticeBean bean) {
                            // Both code 0 and code -1 deliver the data with tag 5, so the view
                            // receives the payload in either case. Every other code reports the
                            // message with error code 0.
                            if (bean.getCode() == 0) {
                                view.onSuccess(bean.getData(), 5);
                            } else if (bean.getCode() == -1) {
                                view.onSuccess(bean.getData(), 5);
                            } else {
                                view.onError(bean.getMsg(), 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 0);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void getBranchDeptDetailInfo(int deptId) {
        // Sends both the current MyApp.user_id and the department id.
        RetrofitFactory.getInstance().getBranchDeptDetailInfo(MyApp.user_id, deptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<DeptInBean>(mActivity) {
                    @Override
                    public void onSuccess(DeptInBean bean) {
                        // Code 0 gives the data with tag 7. Other codes report getMsg() with error
                        // code 0.
                        if (bean.getCode() == 0) {
                            view.onSuccess(bean.getData(), 7);
                        } else {
                            view.onError(bean.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Transport failures here use error code 1, while rejections by the server
                        // use 0, so the view can tell the two apart for this request.
                        view.onError(message, 1);
                    }
                });
    }

    public void getisOrNotExistMap(int deptId) {
        try {
            // The try block only covers building the chain; errors during the request itself reach
            // onFail instead.
            RetrofitFactory.getInstance().getisOrNotExistMap(deptId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            if (bean.getCode() == 0) {
                                // Code 0 passes BaseBean's data with tag 11. A failed transport
                                // reports error code 1.
                                view.onSuccess(bean.getData(), 11);
                            } else {
                                view.onError(bean.getMsg(), 0);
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

    public void getMemberAndDept(int deptId) {
        RetrofitFactory.getInstance().getMemberAndDept(deptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<BaseBean>(mActivity) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (bean.getCode() == 0) {
                            // The data is serialized back into a JSON string with fastjson, so for
                            // tag 12 the view receives a String, not the bean's object.
                            view.onSuccess(JSON.toJSONString(bean.getData()), 12);
                        } else {
                            view.onError(bean.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 1);
                    }
                });
    }

    public void charmDept(int deptId) {
        // Asks QuerycharmDept for the department's data. Code 0 yields the data with tag 8, and a
        // transport failure reports error code 1.
        RetrofitFactory.getInstance().QuerycharmDept(deptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<CharmBean>(mActivity) {
                    @Override
                    public void onSuccess(CharmBean charmBean) {
                        if (charmBean.getCode() == 0) {
                            view.onSuccess(charmBean.getData(), 8);
                        } else {
                            view.onError(charmBean.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 1);
                    }
                });
    }

    /**
     * The user id and type come from the caller, not from MyApp.user_id.
     */
    public void getScore(int userId, int type) {
        RetrofitFactory.getInstance().getScore(userId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<ScoreBean>(mActivity) {
                    @Override
                    public void onSuccess(ScoreBean bean) {
                        if (bean.getCode() == 0) {
                            // The whole ScoreBean is handed over rather than its data. Tag 3 is
                            // shared with getAdvert, which sends an AdvertBean instead, so the two
                            // can only be told apart by payload type.
                            view.onSuccess(bean, 3);
                        } else {
                            view.onError(bean.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }

    public void getActiveNotice() {
        // Passes the fixed argument "1". On code 0 the whole ActiveNoticeBean goes to the view
        // with tag 6.
        RetrofitFactory.getInstance().getActiveNotice("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<ActiveNoticeBean>(mActivity) {
                    @Override
                    public void onSuccess(ActiveNoticeBean bean) {
                        if (bean.getCode() == 0) {
                            view.onSuccess(bean, 6);
                        } else {
                            view.onError(bean.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }


    public void getAdvert(int deptId) {
        RetrofitFactory.getInstance().getAdvert(deptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<AdvertBean>(mActivity) {
                    @Override
                    public void onSuccess(AdvertBean advertBean) {
                        if (advertBean.getCode() == 0) {
                            // The entire AdvertBean is passed with tag 3, the same tag used by
                            // getScore.
                            view.onSuccess(advertBean, 3);
                        } else {
                            view.onError(advertBean.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }

    public void getPermission(int deptId) {
        // Sends the current user id with the department. Code 0 passes the data with tag 20.
        RetrofitFactory.getInstance().getPermission(MyApp.user_id, deptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<PermissionBean>(mActivity) {
                    @Override
                    public void onSuccess(PermissionBean permissionBean) {
                        if (permissionBean.getCode() == 0) {
                            // A non-zero code forwards getMessage() with error code 0, and
                            // transport failures also use 0.
                            view.onSuccess(permissionBean.getData(), 20);
                        } else {
                            view.onError(permissionBean.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }

    public void getNotice(int deptId) {
        try {
            // Request body is {"deptId": id}. Code 0 delivers the data with tag 21.
            JSONObject object = new JSONObject();
            object.put("deptId", deptId);
            RetrofitFactory.getInstance().getNotice(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<NoticeBean>(mActivity) {
                        @Override
                        public void onSuccess(NoticeBean bean) {
                            if (bean.getCode() == 0) {
                                view.onSuccess(bean.getData(), 21);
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
