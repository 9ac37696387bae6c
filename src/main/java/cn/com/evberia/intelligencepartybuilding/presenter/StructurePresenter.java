/*
 * Drives an organisation-structure fragment: paged structure lists, a larger structure query,
 * branch navigation and a contact search by name. It extends BaseFragmentPresenter, so every
 * stream ends at the fragment's DESTROY event rather than an activity's; the activity is kept only
 * to build each ASObserver. Requests run on the IO scheduler, report on the main thread, and count
 * code 0 as success. Tags are reused: 0 for getStructureList and getBranchNavigation, 1 for
 * getStructureListCount and getPersonList, so a view using both of a pair must tell them apart by
 * payload type. Every error uses tag 0.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.bean.ConditionBean;
import cn.com.evberia.intelligencepartybuilding.bean.RequestBean.SearchBean;
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StructurePresenter extends BaseFragmentPresenter<IRecyclerView, LifecycleProvider<FragmentEvent>> {
    IRecyclerView view;
    LifecycleProvider<FragmentEvent> provider;
    Activity mActivity;

    public StructurePresenter(IRecyclerView view, LifecycleProvider<FragmentEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    /**
     * flag2 and deptId are passed through unchanged, name is wrapped in a SearchBean, and the
     * first argument is fixed at 10.
     */
    public void getStructureList(int current, int flag2, String deptId, String name) {
        RetrofitFactory.getInstance().getStructureList(10,current,flag2,deptId,new SearchBean(name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<SearchPartyBean>(mActivity) {
                    @Override
                    public void onSuccess(SearchPartyBean searchPartyBean) {
                        if(searchPartyBean.getCode()==0){
                            view.onSuccess(searchPartyBean,0);
                        }else {
                            view.onError(searchPartyBean.getMsg(),0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,0);
                    }
                });
    }

    /**
     * Sends the same request as getStructureList except for 10000 as the first argument and
     * deptType in the flag slot. The full bean comes back under tag 1 instead of 0.
     */
    public void getStructureListCount( int current,int deptType, String deptId, String name) {
        RetrofitFactory.getInstance().getStructureList(10000,current,deptType,deptId,new SearchBean(name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<SearchPartyBean>(mActivity) {
                    @Override
                    public void onSuccess(SearchPartyBean searchPartyBean) {
                        if(searchPartyBean.getCode()==0){
                            view.onSuccess(searchPartyBean,1);
                        }else {
                            view.onError(searchPartyBean.getMsg(),0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,0);
                    }
                });
    }

    public void getBranchNavigation(int id,int showOrganization) {
        RetrofitFactory.getInstance().getBranchNavigation(id,showOrganization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<ConditionBean>(mActivity) {
                    // Only getData() is forwarded, under tag 0, whereas PartyBranchPresenter tags
                    // the same navigation data 1.
                    @Override
                    public void onSuccess(ConditionBean searchPartyBean) {
                        if(searchPartyBean.getCode()==0){
                            view.onSuccess(searchPartyBean.getData(),0);
                        }else {
                            view.onError(searchPartyBean.getMsg(),0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,0);
                    }
                });
    }

    /**
     * Unlike the structure calls, the page size comes from the caller and name is sent as a plain
     * argument. isPartyOrganization is an int passed straight through.
     */
    public void getPersonList(int current, int pageSize, String name,int isPartyOrganization) {
        RetrofitFactory.getInstance().QueryContactByName(current,pageSize,name,isPartyOrganization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<BranchContactBean>(mActivity) {
                    @Override
                    public void onSuccess(BranchContactBean branchContactBean) {
                        if(branchContactBean.getCode()==0){
                            // The whole BranchContactBean goes to the view, tagged 1 like
                            // getStructureListCount's result.
                            view.onSuccess(branchContactBean,1);
                        }else {
                            view.onError(branchContactBean.getMsg(),0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,0);
                    }
                });
    }
}
