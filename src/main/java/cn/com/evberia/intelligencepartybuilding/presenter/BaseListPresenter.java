/*
 * Loads the current user's follow list one page at a time with a keyword filter and hands the
 * result to an IRecyclerView. The request runs on the io scheduler, is delivered on the main
 * thread and is dropped once the activity is destroyed.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.FollowBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class BaseListPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {
    /**
     * These duplicate what BasePresenter receives. The callback uses this view field, and each
     * ASObserver gets mActivity.
     */
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    Activity mActivity;

    public BaseListPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider,
                             Activity activity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        mActivity = activity;
    }

    /**
     * 我的-关注列表
     */
    public void getFollowlist(int page, String keyword) {
        try {
            // The body holds userId from MyApp, page, a fixed size of 10 and keyWord.
            // JSONObject.put can throw JSONException, so the body is built inside the try; if that
            // fails, nothing is sent and no one is notified.
            JSONObject params = new JSONObject();
            params.put("userId", MyApp.user_id);
            params.put("page", page);
            params.put("size", 10);
            params.put("keyWord", keyword);
            RetrofitFactory.getInstance()
                    .getFollowlist(RequestBodyUtils.getInstance(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<FollowBean>(mActivity) {

                        @Override
                        public void onSuccess(FollowBean data) {
                            // Success and a server refusal both use tag 0, but a transport failure
                            // uses tag 1, so by the tag alone the view can tell a network failure
                            // from a rejected request.
                            if (data.getCode() == 0) {
                                view.onSuccess(data, 0);
                            } else {
                                view.onError(data.getMessage(), 0);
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
}
