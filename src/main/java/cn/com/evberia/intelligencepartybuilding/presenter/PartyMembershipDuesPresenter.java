/*
 * Holds the view, lifecycle provider and activity for a membership-dues screen and passes the
 * first two to BasePresenter. It issues no requests of its own, so the view gets no onSuccess or
 * onError calls from it.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class PartyMembershipDuesPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    Activity mActivity;

    public PartyMembershipDuesPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }
}
