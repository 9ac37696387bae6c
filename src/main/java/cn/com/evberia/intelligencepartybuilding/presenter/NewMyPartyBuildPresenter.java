/*
 * Drives a fragment's party-branch screen by sending network requests about a department and the
 * current user, then handing each result to an IRecyclerView. Each request method builds one
 * Retrofit call (two in getNewCondition and getOldTRecordNotice), runs it on the IO scheduler,
 * delivers on the Android main thread, and binds it to the fragment lifecycle so it is disposed at
 * DESTROY. Results are told apart only by the integer tag given to view.onSuccess, so the view
 * must switch on the same numbers used here. Every request that sends a user id reads it from the
 * static MyApp.user_id, so that value must be set before these methods run.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.BranchScoreBean;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewConditionBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.PartyNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.PermissionBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordRemindBean;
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
 * Success tags sent to view.onSuccess: 0 department detail, 2 new condition, 3 garden, 4 meeting
 * reminder, 5 notice, 6 score, 7 article list, 8 like change, 9 follow, 10 member count, 11
 * permission, 12 getIndivi data. Errors use tag 0, except a transport failure of the
 * department-detail request, which uses 1.
 */
public class NewMyPartyBuildPresenter extends BaseFragmentPresenter<IRecyclerView, LifecycleProvider<FragmentEvent>> {
    /**
     * The view every observer below reports to; it is set once in the constructor and never
     * replaced.
     */
    IRecyclerView view;
    LifecycleProvider<FragmentEvent> provider;
    /**
     * Passed to every ASObserver this presenter creates; how it is used is decided inside
     * ASObserver.
     */
    Activity mActivity;

    /**
     * The superclass and the local fields receive the same view and provider objects.
     */
    public NewMyPartyBuildPresenter(IRecyclerView view, LifecycleProvider<FragmentEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    public void BranchDeptDetailInfo(int deptId) {
        try {
            // Anything thrown while building or subscribing this chain is printed and swallowed in
            // the catch below, and the view then gets no callback at all.
            RetrofitFactory.getInstance().getBranchDeptDetailInfo(MyApp.user_id, deptId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(getProvider().<DeptInBean>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ASObserver<DeptInBean>(mActivity)
            {
                @Override
                public void onSuccess(DeptInBean o) {
                    // Code 0 means success and only the data part is forwarded; any other code
                    // forwards the server message with error tag 0.
                    if (o.getCode() == 0) {
                        view.onSuccess(o.getData(), 0);
                    } else {
                        view.onError(o.getMsg(), 0);
                    }
                }

                @Override
                public void onFail(String message) {
                    // Tag 1 here, unlike the 0 used for a server error code above, lets the view
                    // tell a failed request from a rejected one.
                    view.onError(message, 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends two independent requests for the same department; their replies can arrive in either
     * order, so the view must handle tags 2 and 3 separately and not assume one comes first.
     */
    public void getNewCondition(int deptId) {
        RetrofitFactory.getInstance().getNewCondition(MyApp.user_id,deptId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(getProvider().<NewConditionBean>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ASObserver<NewConditionBean>(mActivity) {
            @Override
            public void onSuccess(NewConditionBean o) {
                if (o.getCode() == 0) {
                    view.onSuccess(o.getData(),2);
                } else {
                    view.onError(o.getMessage(), 0);
                }
            }

            @Override
            public void onFail(String message) {
                view.onError(message, 0);
            }
        });

        // Uses the same bean type as the first request, so only tag 3 distinguishes this result
        // from the tag 2 one.
        RetrofitFactory.getInstance().QueryPartyBuildingGarden(MyApp.user_id,deptId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(getProvider().<NewConditionBean>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ASObserver<NewConditionBean>(mActivity) {
            @Override
            public void onSuccess(NewConditionBean o) {
                if (o.getCode() == 0) {
                    view.onSuccess(o.getData(),3);
                } else {
                    view.onError(o.getMessage(), 0);
                }
            }

            @Override
            public void onFail(String message) {
                view.onError(message, 0);
            }
        });
    }

    public void QueryBranchScore(int deptId){
        // The arguments go department first and user second here, the reverse order of the other
        // query calls in this class.
        RetrofitFactory.getInstance().QueryBranchScore(deptId,MyApp.user_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(getProvider().<BranchScoreBean>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ASObserver<BranchScoreBean>(mActivity) {
            @Override
            public void onSuccess(BranchScoreBean o) {
                if (o.getCode() == 0) {
                    // The whole BranchScoreBean is passed, not getData(), so the view receives the
                    // bean itself under tag 6.
                    view.onSuccess(o, 6);
                } else {
                    view.onError(o.getMessage(), 0);
                }
            }

            @Override
            public void onFail(String message) {
                view.onError(message, 0);
            }
        });
    }


    public void getOldTRecordNotice(int deptId){
        try {
            // One JSON body with userId and deptId is built once and converted through
            // RequestBodyUtils for each of the two requests below.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId",MyApp.user_id);
            jsonObject.put("deptId",deptId);
            //三会一课提醒
            RetrofitFactory.getInstance().getTRecordRemind(RequestBodyUtils.getInstance(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose((getProvider().<RecordRemindBean>bindUntilEvent(FragmentEvent.DESTROY))).subscribe(new ASObserver<RecordRemindBean>(mActivity) {
                @Override
                public void onSuccess(RecordRemindBean recordRemindBean) {
                    if (recordRemindBean.getCode() == 0) {
                        view.onSuccess(recordRemindBean, 4);
                    } else {
                        view.onError(recordRemindBean.getMsg(), 0);
                    }
                }

                @Override
                public void onFail(String message) {
                    view.onError(message, 0);
                }
            });
            RetrofitFactory.getInstance().getPartyNotice(RequestBodyUtils.getInstance(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose((getProvider().<PartyNoticeBean>bindUntilEvent(FragmentEvent.DESTROY))).subscribe(new ASObserver<PartyNoticeBean>(mActivity) {
                @Override
                public void onSuccess(PartyNoticeBean recordCountBean) {
                    // Both code 0 and code -1 are reported as success with tag 5, so a department
                    // without notices reaches onSuccess rather than onError; only other codes
                    // become errors.
                    if (recordCountBean.getCode() == 0) {
                        view.onSuccess(recordCountBean.getData(), 5);
                    }else if(recordCountBean.getCode() == -1){
                        //没有记录
                        view.onSuccess(recordCountBean.getData(), 5);
                    } else {
                        view.onError(recordCountBean.getMsg(), 0);
                    }
                }

                @Override
                public void onFail(String message) {
                    view.onError(message, 0);
                }
            });
        } catch (Exception e) {
            // Covers the checked JSONException that put can throw; if it is thrown before the
            // calls, neither request is sent.
            e.printStackTrace();
        }

    }

    /**
     * The endpoint comes from url at call time, and pageIndex and pageSize pass through unchanged,
     * so the caller keeps the paging state.
     */
    public void getArtList(String url,int pageIndex,int pageSize,String type){
        RetrofitFactory.getInstance().QueryBranchArtList(url,pageIndex,pageSize,type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose((getProvider().<NewsBean>bindUntilEvent(FragmentEvent.DESTROY))).subscribe(new ASObserver<NewsBean>(mActivity) {
            @Override
            public void onSuccess(NewsBean newsBean) {
                if (newsBean.getCode() == 0) {
                    // The whole NewsBean is forwarded under tag 7, leaving the view to read its
                    // data and paging fields.
                    view.onSuccess(newsBean, 7);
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

    /**
     * Only deptId is sent; unlike most queries here, no user id is part of this request.
     */
    public void QueryBranchMemeberCount(int deptId) {
        RetrofitFactory.getInstance().QueryBranchMemeberCount(deptId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose((getProvider().<BaseBean>bindUntilEvent(FragmentEvent.DESTROY))).subscribe(new ASObserver<BaseBean>(mActivity) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getCode() == 0) {
                    // Only the data part reaches the view, under tag 10.
                    view.onSuccess(baseBean.getData(), 10);
                } else {
                    view.onError(baseBean.getMsg(), 0);
                }
            }

            @Override
            public void onFail(String message) {
                view.onError(message, 0);
            }
        });
    }

    /**
     * artId is sent as uniqueId, and on success the reply's message text, not its data, is
     * forwarded with tag 8.
     */
    public void setArtLove(String url,int artId,int type){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId",MyApp.user_id);
            jsonObject.put("uniqueId",artId);//文章唯一id
            jsonObject.put("type",type);//文章类型

            RetrofitFactory.getInstance().setLove(url,RequestBodyUtils.getInstance(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose((getProvider().<BaseBean>bindUntilEvent(FragmentEvent.DESTROY))).subscribe(new ASObserver<BaseBean>(mActivity) {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    if (baseBean.getCode() == 0) {
                        view.onSuccess(baseBean.getMessage(),8);
                    } else {
                        view.onError(baseBean.getMessage(), 0);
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
     * Builds the same body as setArtLove but calls delLove, and reports with the same tag 8, so
     * the view cannot tell a removal from an addition by tag and must remember which one it asked
     * for.
     */
    public void delArtLove(String url,int artId,int type){

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId",MyApp.user_id);
            jsonObject.put("uniqueId",artId);//文章唯一id
            jsonObject.put("type",type);//文章类型
            RetrofitFactory.getInstance().delLove(url,RequestBodyUtils.getInstance(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose((getProvider().<BaseBean>bindUntilEvent(FragmentEvent.DESTROY))).subscribe(new ASObserver<BaseBean>(mActivity)
            {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    if (baseBean.getCode() == 0) {
                        view.onSuccess(baseBean.getMessage(),8);
                    } else {
                        view.onError(baseBean.getMessage(), 0);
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
     * The JSON object is created outside the try, but every put and the request itself still sit
     * inside it.
     */
    public void setFollow(String url,int deptId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This body uses the all-lowercase keys userid and deptid, unlike the userId and
            // deptId keys of the other requests.
            jsonObject.put("userid", MyApp.user_id);
            jsonObject.put("deptid", deptId);
            RetrofitFactory.getInstance().setFollowBranch(url,RequestBodyUtils.getInstance(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose((getProvider().<BaseBean>bindUntilEvent(FragmentEvent.DESTROY))).subscribe(new ASObserver<BaseBean>(mActivity)
            {
                @Override
                public void onSuccess(BaseBean o) {
                    if (o.getCode() == 0) {
                        // The whole BaseBean is forwarded under tag 9, not just its data or
                        // message.
                        view.onSuccess(o, 9);
                    } else {
                        view.onError(o.getMsg(), 0);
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
     * The permission data goes to the view with tag 11; a non-zero code forwards getMessage() as
     * the error text.
     */
    public void getPermission(int deptId){
        RetrofitFactory.getInstance().getPermission(MyApp.user_id, deptId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose((getProvider().<PermissionBean>bindUntilEvent(FragmentEvent.DESTROY))).subscribe(new ASObserver<PermissionBean>(mActivity) {
            @Override
            public void onSuccess(PermissionBean permissionBean) {
                if (permissionBean.getCode() == 0) {
                    view.onSuccess(permissionBean.getData(), 11);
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

    public void getIndivi(int deptId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", MyApp.user_id);
            jsonObject.put("deptId", deptId);

            // Posts to a fixed URL string rather than a url parameter like the article and follow
            // methods.
            RetrofitFactory.getInstance().getIndivi("http://203.0.113.10:8184/appletsConfig",RequestBodyUtils.getInstance(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose((getProvider().<NewConditionBean>bindUntilEvent(FragmentEvent.DESTROY))).subscribe(new ASObserver<NewConditionBean>(mActivity) {
                @Override
                public void onSuccess(NewConditionBean newConditionBean) {
                    // No code check is made here: any response that reaches onSuccess is forwarded
                    // as tag 12, whatever its code.
                    view.onSuccess(newConditionBean.getData(), 12);
                }

                @Override
                public void onFail(String message) {
                    view.onError(message, 0);
                }
            });
        } catch (Exception e) {
            // Only a JSONException from put or an exception while building the call lands here; it
            // is printed and the view is not told.
            e.printStackTrace();
        }



    }

}
