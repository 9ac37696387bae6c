/*
 * Loads branch contacts into an IRecyclerView for an activity, either as a plain page or as a page
 * filtered by name. Each call runs on the IO scheduler, delivers on the main thread and is
 * disposed when the activity reaches DESTROY. Successful responses (code 0) carry tag 0 for the
 * plain list and tag 2 for a name search, while every error path uses tag 0.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContactPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {


    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    /**
     * Only handed to ASObserver when each request is built.
     */
    Activity mActivity;

    public ContactPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity mActivity) {
        super(view, provider);

        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    /**
     * Same request and tag as ContactFragmentPresenter.getBranchContact, but bound to the activity
     * lifecycle instead.
     */
    public void getBranchContact(int pageNum, int pageSize) {


        RetrofitFactory.getInstance()
                .getBranchContact(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().<BranchContactBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<BranchContactBean>(mActivity) {
                    @Override
                    public void onSuccess(BranchContactBean branchContactBean) {
                        if (branchContactBean.getCode() == 0) {
                            view.onSuccess(branchContactBean, 0);
                        } else {
                            view.onError(branchContactBean.getMsg(), 0);
                        }


                    }


                    @Override
                    public void onFail(String errMsg) {
                        view.onError(errMsg, 0);

                    }
                });
    }


    /**
     * Passes name through to the contact-by-name query. Tag 2 lets the view handle search results
     * apart from the plain list returned by getBranchContact.
     */
    public void RequestNet(int pageNum, int pageSize, String name) {


        RetrofitFactory.getInstance()
                .QueryContactByName(pageNum, pageSize,name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().<BranchContactBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<BranchContactBean>(mActivity) {
                    @Override
                    public void onSuccess(BranchContactBean branchContactBean) {
                        if (branchContactBean.getCode() == 0) {
                            view.onSuccess(branchContactBean, 2);
                        } else {
                            view.onError(branchContactBean.getMsg(), 0);
                        }


                    }


                    @Override
                    public void onFail(String errMsg) {
                        // Failures use tag 0, like the server-error branch, so a failed search and
                        // a failed plain load look the same to the view.
                        view.onError(errMsg, 0);

                    }
                });
    }

}
