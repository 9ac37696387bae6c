/*
 * Serves a fragment's short-video lists: a department page filtered by status, a keyword and type
 * search, and deletion of one item, each reported to one IRecyclerView. It extends
 * BaseFragmentPresenter and binds every request to the fragment's DESTROY event instead of an
 * activity's, so results that arrive after the fragment is destroyed are dropped. Both list
 * requests report success and errors with tag 0, while a successful delete uses tag 2 and its
 * errors use tag 0.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class BranchAudioPresenter extends BaseFragmentPresenter<IRecyclerView, LifecycleProvider<FragmentEvent>> {
    /**
     * The provider emits FragmentEvent, but mActivity is still an Activity because each ASObserver
     * is constructed with it.
     */
    IRecyclerView view;
    LifecycleProvider<FragmentEvent> provider;
    Activity mActivity;

    public BranchAudioPresenter(IRecyclerView view, LifecycleProvider<FragmentEvent> provider,
                                Activity activity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        mActivity = activity;
    }

    public void getshortVideoDeptPage(int page, int deptid, int status) {
        try {
            // The body matches AudioPublishPresenter's department page request: current user,
            // page, fixed size 10, deptId and status. JSONObject.put can throw JSONException,
            // which the surrounding try catches and prints; in that case no request is sent and
            // the view hears nothing.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", MyApp.user_id);
            jsonObject.put("page", page);
            jsonObject.put("size", 10);
            jsonObject.put("deptId", deptid);
            jsonObject.put("status", status);

            RetrofitFactory.getInstance()
                    .shortVideoDeptPage(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<ShortVideoPageBean>(mActivity) {
                        @Override
                        public void onSuccess(ShortVideoPageBean data) {
                            if (data.getCode() == 0) {
                                view.onSuccess(data, 0);
                            } else {
                                view.onError(data.getMessage(), 0);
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
     * 获取音频、视频内容列表
     */
    public void getShortVideoPage(int page, String keyWord, int type) {
        try {
            // keyWord is put as given. org.json's put removes the key when the value is null, so a
            // null keyword sends no keyWord field at all. type selects the kind of content.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", page);
            jsonObject.put("userId", MyApp.user_id);
            jsonObject.put("size", 10);
            jsonObject.put("keyWord", keyWord);
            jsonObject.put("type", type);

            RetrofitFactory.getInstance()
                    .shortVideoPage(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<ShortVideoPageBean>(mActivity) {
                        @Override
                        public void onSuccess(ShortVideoPageBean data) {
                            if (data.getCode() == 0) {
                                view.onSuccess(data, 0);
                            } else {
                                view.onError(data.getMessage(), 0);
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

    public void deleteShortVideo(int id) {
        try {
            // A single id is sent as a number under the plural key "ids".
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ids", id);
            RetrofitFactory.getInstance()
                    .shortVideoDelete(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {
                        @Override
                        public void onSuccess(BaseBean data) {
                            // Only a successful delete uses tag 2. A refusal or transport failure
                            // uses tag 0, the same tag as list errors, so from the tag alone the
                            // view cannot tell a failed delete from a failed page load.
                            if (data.getCode() == 0) {
                                view.onSuccess(data, 2);
                            } else {
                                view.onError(data.getMessage(), 0);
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
