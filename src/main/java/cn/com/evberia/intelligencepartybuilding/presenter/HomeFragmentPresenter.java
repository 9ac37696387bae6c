/*
 * Fetches tab-list and advert data for a fragment and passes each result to the IRecyclerView,
 * with tag 0 for tab data and tag 1 for adverts. Both requests run on the io scheduler, deliver on
 * the main thread and stop at FragmentEvent.DESTROY. Every failure, whether a nonzero code or an
 * error reported through onFail, reaches the view as onError with tag 0.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.AdvertBean;
import cn.com.evberia.intelligencepartybuilding.bean.TabListBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeFragmentPresenter extends
        BaseFragmentPresenter<IRecyclerView, LifecycleProvider<FragmentEvent>> {

    IRecyclerView view;
    LifecycleProvider<FragmentEvent> provider;
    Activity mActivity;

    /**
     * Stores view, provider and activity beside the copies given to the base class; the chains
     * bind through getProvider() but call back through the view and mActivity fields.
     */
    public HomeFragmentPresenter(IRecyclerView view, LifecycleProvider<FragmentEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    /**
     * 获取页签数据
     */
    public void getTabList(int id) {
        try {
            // The account sent along with the tab id is read from UserUtils at call time, not
            // cached in the presenter.
            RetrofitFactory.getInstance()
                    .getTabList(id, UserUtils.getInstance().getAccount())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<TabListBean>(mActivity) {

                        @Override
                        public void onSuccess(TabListBean bean) {
                            // On code 0 the whole TabListBean goes out with tag 0, which is also
                            // the error tag, so the view must tell success from failure by which
                            // callback fires, not by the tag.
                            if (bean.getCode() == 0) {
                                // 操作成功
                                view.onSuccess(bean, 0);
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
     * 首页广告位
     */
    public void getAdvert(int advertType) {
        // Unlike getTabList, this chain has no try/catch, so an exception thrown while building or
        // subscribing propagates to the caller.
        RetrofitFactory.getInstance()
                .getAdvert(advertType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ASObserver<AdvertBean>(mActivity) {

                    @Override
                    public void onSuccess(AdvertBean bean) {
                        if (bean.getCode() == 0) {
                            // 操作成功
                            view.onSuccess(bean, 1);
                        } else {
                            view.onError(bean.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }
}
