/*
 * Issues the list and detail requests for a branch screen and hands each parsed response to one
 * IRecyclerView. Every public method follows the same path: it fetches an Observable from the
 * RetrofitFactory singleton, runs it on the IO scheduler, delivers on the Android main thread and
 * cuts it off when the host activity reaches DESTROY. A response code of 0 counts as success, and
 * the view then gets the bean plus an integer tag naming the request. Server errors and failures
 * reported by ASObserver both reach onError with tag 0. The calls are independent and may overlap,
 * and nothing orders them.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BranchBulidNotifyBean;
import cn.com.evberia.intelligencepartybuilding.bean.IndividuationBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean1;
import cn.com.evberia.intelligencepartybuilding.bean.PartyBuildWorkBean;
import cn.com.evberia.intelligencepartybuilding.bean.RequestBean.SearchBean;
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BranchListPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {


    /**
     * Every callback reports to this view, and observeOn(mainThread) keeps those calls on the UI
     * thread.
     */
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    /**
     * Only read when each request's ASObserver is constructed.
     */
    Activity mActivity;

    /**
     * The same view and provider go to the base class and to these fields, and the chains read the
     * lifecycle through getProvider() rather than through the field.
     */
    public BranchListPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity mActivity) {
        super(view, provider);

        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    /**
     * Loads one page of branch work entries for name. pageNum and pageSize are forwarded unchanged
     * with a fixed 10 as the fourth argument, and a successful response reaches the view under tag
     * 1.
     */
    public void getBranchList(String name, int pageNum, int pageSize) {


        // subscribeOn moves the network call off the caller's thread and observeOn brings results
        // back for UI work. bindUntilEvent(DESTROY) ends the chain when the activity is destroyed,
        // so a late response is not delivered after that.
        RetrofitFactory.getInstance()
                .getPartyBuildWorkBean(name, pageNum, pageSize, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().<PartyBuildWorkBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<PartyBuildWorkBean>(mActivity) {
                    @Override
                    public void onSuccess(PartyBuildWorkBean partyBuildWorkBean) {
                        // A code of 0 is the only success value. Any other code, even in a
                        // well-formed body, is routed to onError with the server's message.
                        if (partyBuildWorkBean.getCode() == 0) {
                            view.onSuccess(partyBuildWorkBean, 1);
                        } else {
                            view.onError(partyBuildWorkBean.getMsg(), 0);
                        }


                    }


                    @Override
                    public void onFail(String errMsg) {
                        // Failures reported through ASObserver.onFail use the same tag 0 as
                        // server-side errors, so the view cannot tell the two apart by tag.
                        view.onError(errMsg, 0);

                    }
                });
    }


    /**
     * Same pipeline as getBranchList but for the work list. Results carry tag 2 so the view can
     * tell them from branch results.
     */
    public void getWorkList(String name, int pageNum, int pageSize) {


        RetrofitFactory.getInstance()
                .getWorkList(name, pageNum, pageSize, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().<BranchBulidNotifyBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<BranchBulidNotifyBean>(mActivity) {
                    @Override
                    public void onSuccess(BranchBulidNotifyBean partyBuildWorkBean) {
                        if (partyBuildWorkBean.getCode() == 0) {
                            view.onSuccess(partyBuildWorkBean, 2);
                        } else {
                            view.onError(partyBuildWorkBean.getMsg(), 0);
                        }


                    }


                    @Override
                    public void onFail(String errMsg) {
                        view.onError(errMsg, 0);

                    }
                });
    }


    /**
     * Wraps typeName in a new SearchBean, passes typeCode beside it and a fixed leading 10.
     * Results carry tag 3.
     */
    public void getStructureList(int pageNum, int pageSize, String typeCode, String typeName) {


        RetrofitFactory.getInstance()
                .getStructureList(10,pageNum, pageSize, typeCode, new SearchBean(typeName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().<SearchPartyBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<SearchPartyBean>(mActivity) {
                    @Override
                    public void onSuccess(SearchPartyBean partyBuildWorkBean) {
                        if (partyBuildWorkBean.getCode() == 0) {
                            view.onSuccess(partyBuildWorkBean, 3);
                        } else {
                            view.onError(partyBuildWorkBean.getMsg(), 0);
                        }


                    }


                    @Override
                    public void onFail(String errMsg) {
                        view.onError(errMsg, 0);

                    }
                });
    }

    /**
     * Identical to getStructureList except that the leading argument is 10000 instead of 10 and
     * success is tagged 6. The view can therefore handle the two responses separately even though
     * both carry a SearchPartyBean.
     */
    public void getStructureListCount(int pageNum, int pageSize, String typeCode, String typeName) {


        RetrofitFactory.getInstance()
                .getStructureList(10000,pageNum, pageSize, typeCode, new SearchBean(typeName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().<SearchPartyBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<SearchPartyBean>(mActivity) {
                    @Override
                    public void onSuccess(SearchPartyBean partyBuildWorkBean) {
                        if (partyBuildWorkBean.getCode() == 0) {
                            view.onSuccess(partyBuildWorkBean, 6);
                        } else {
                            view.onError(partyBuildWorkBean.getMsg(), 0);
                        }


                    }


                    @Override
                    public void onFail(String errMsg) {
                        view.onError(errMsg, 0);

                    }
                });
    }

    /**
     * Takes no name filter, only paging, and reports a NewsBean under tag 7.
     */
    public void QueryWorkListTop(int pageNum, int pageSize) {


        RetrofitFactory.getInstance()
                .QueryWorkListTop(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().<NewsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean newsBean) {
                        if (newsBean.getCode() == 0) {
                            view.onSuccess(newsBean, 7);
                        } else {
                            view.onError(newsBean.getMsg(), 0);
                        }


                    }


                    @Override
                    public void onFail(String errMsg) {
                        view.onError(errMsg, 0);

                    }
                });
    }

    /**
     * Sends userId, type, pageNum and keyword, with a fixed 1000 between pageNum and keyword.
     * Success is tagged 8.
     */
    public void QueryWorkList(String userId, int type, int workLevel, int pageNum, String keyword) {


        RetrofitFactory.getInstance()
                .QueryWorkList(userId, type, pageNum, 1000, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().<NewsBean1>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<NewsBean1>(mActivity) {
                    @Override
                    public void onSuccess(NewsBean1 newsBean1) {
                        if (newsBean1.getCode() == 0) {
                            view.onSuccess(newsBean1, 8);
                        } else {
                            view.onError(newsBean1.getMsg(), 0);
                        }


                    }


                    @Override
                    public void onFail(String errMsg) {
                        view.onError(errMsg, 0);

                    }
                });
    }


    /**
     * Reports success under tag 1, the same tag getBranchList uses, so a view receiving both must
     * tell them apart by the bean's type.
     */
    public void QueryIndividuation(int id) {


        RetrofitFactory.getInstance()
                .QueryIndividuation(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().<IndividuationBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<IndividuationBean>(mActivity) {
                    @Override
                    public void onSuccess(IndividuationBean individuationBean) {
                        if (individuationBean.getCode() == 0) {
                            view.onSuccess(individuationBean, 1);
                        } else {
                            // IndividuationBean exposes its text through getMessage rather than
                            // getMsg, unlike most beans in this class.
                            view.onError(individuationBean.getMessage(), 0);
                        }


                    }


                    @Override
                    public void onFail(String errMsg) {
                        view.onError(errMsg, 0);

                    }
                });
    }


}
