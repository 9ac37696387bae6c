/*
 * Loads branch contact pages for a fragment and reports them to an IRecyclerView. Both methods run
 * their Retrofit call on the IO scheduler, return results on the main thread and stop when the
 * fragment, not its activity, reaches DESTROY. A code of 0 calls view.onSuccess with tag 0. Any
 * other code, or an ASObserver failure, calls view.onError with tag 0.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContactFragmentPresenter extends BaseFragmentPresenter<IRecyclerView, LifecycleProvider<FragmentEvent>> {

    IRecyclerView view;
    LifecycleProvider<FragmentEvent> provider;
    /**
     * Only passed to ASObserver; the lifecycle binding comes from the fragment provider instead.
     */
    Activity mActivity;

    public ContactFragmentPresenter(IRecyclerView view, LifecycleProvider<FragmentEvent> provider, Activity mActivity) {
        super(view, provider);

        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    /**
     * Pages the full branch contact list, with pageNum and pageSize going straight to the request.
     */
    public void getBranchContact(int pageNum, int pageSize) {


        RetrofitFactory.getInstance()
                .getBranchContact(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().<BranchContactBean>bindUntilEvent(FragmentEvent.DESTROY))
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
     * Uses the contact-by-name query with the name fixed to an empty string. Success shares tag 0
     * with getBranchContact, so the view must know which call it made.
     */
    public void QueryContactByName(int pageNum, int pageSize) {


        RetrofitFactory.getInstance()
                .QueryContactByName(pageNum, pageSize, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().<BranchContactBean>bindUntilEvent(FragmentEvent.DESTROY))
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
}
