/*
 * A presenter for video meetings: it sends each request to the server and reports the result to
 * one IRecyclerView. It can fetch meeting history, draft a meeting, fetch the user's meeting
 * account, look up participants, end a meeting, join one by code, and check a meeting's status.
 * Every request follows the same path: an optional JSON body is built, the network call runs on
 * the io scheduler, and the result comes back on the main thread, bound to the activity lifecycle.
 * A response counts as success only when its code is 0. The view tells results apart by the int
 * tag passed with onSuccess, while every error is reported with tag 0.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetAccountBean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetStatusBean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetingListBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议等数据处理类
 */
public class MeetPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {

    /**
     * The view is the only receiver of results, and the anonymous observers read it when their
     * callbacks fire.
     */
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    /**
     * Each ASObserver is built from this activity.
     */
    Activity mActivity;

    public MeetPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = activity;
    }


    /**
     * 查询历史会议
     *
     * @param i page
     */
    public void QueryHistoryMeeting(int i) {
        // Only the JSON puts can throw JSONException here; if one does, the request is never sent
        // and the view gets no callback.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", i);
            // The page number is sent as an int, but the page size is sent as the JSON string
            // "10". Results are ordered by the "startTime" field.
            jsonObject.put("size", "10");
            jsonObject.put("orderField", "startTime");
            // The user id is read from the static MyApp.user_id when the call is made.
            // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
            // no callback reaches the view after that.
            RetrofitFactory.getInstance().QueryHistoryMeeting(MyApp.user_id,
                    RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<MeetingListBean>(mActivity) {
                        @Override
                        public void onSuccess(MeetingListBean Response) {
                            // A code of 0 is the only success case; any other code is passed to
                            // onError with the server's message.
                            if (Response.getCode() == 0) {
                                // Tag 0 carries only getData(), not the whole bean.
                                view.onSuccess(Response.getData(), 0);
                            } else {
                                view.onError(Response.getMsg(), 0);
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


    /**
     * 视频会议起草会议
     *
     * @param meetId  会议 id
     * @param title   会议标题
     * @param content 会议内容
     */
    public void pushMeetingName(String meetId, String title, String content) {
        JSONObject json = new JSONObject();
        // Invited users and boxes come from two shared lists held by the util classes, so their
        // contents depend on what other screens added before this call.
        List<String> listUser = MeetingUserListUtils.getInstance();
        List<String> listBox = MeetingBoxListUtils.getInstance();
        try {
            json.put("title", title);
            json.put("topic", content);
            json.put("userId", UserUtils.getInstance().getId());
            // TextUtils.join turns a list such as [a, b] into "a,b", and an empty list into "", so
            // an empty selection still sends the key.
            json.put("userIds", TextUtils.join(",", listUser));
            json.put("machineAccounts", TextUtils.join(",", listBox));
            // The meetId from the caller ties this draft to a meeting.
            json.put("meetId", meetId);
            RetrofitFactory.getInstance().pushMeetingName(RequestBodyUtils.getInstance(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {
                        @Override
                        public void onSuccess(BaseBean Response) {
                            if (Response.getCode() == 0) {
                                // Tag 1 marks a successful draft and carries getData().
                                view.onSuccess(Response.getData(), 1);
                            } else {
                                view.onError(Response.getMsg(), 0);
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


    /**
     * 获取用户视频会议账号
     */
    public void getUserVideoMeetAccount() {
        // This method catches any Exception, not only JSONException, so an error thrown while the
        // call is built or subscribed is printed and the view hears nothing.
        try {
            RetrofitFactory.getInstance().getUserVideoMeetAccount(MyApp.user_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<MeetAccountBean>(mActivity) {
                        @Override
                        public void onSuccess(MeetAccountBean Response) {
                            if (Response.getCode() == 0) {
                                // Tag 4 carries the account data.
                                view.onSuccess(Response.getData(), 4);
                            } else {
                                view.onError(Response.getMsg(), 0);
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
     * 会议起草获取人员信息
     */
    public void QueryUserInfo() {
        // Users come first and boxes after, all in one string; for example, users [u1, u2] and box
        // [b1] give "u1,u2,b1".
        List<String> listAll = new ArrayList<>();
        listAll.addAll(MeetingUserListUtils.getInstance());
        listAll.addAll(MeetingBoxListUtils.getInstance());
        JSONObject json = new JSONObject();
        try {
            json.put("userIds", TextUtils.join(",", listAll));
            RetrofitFactory.getInstance().QueryUserInfo(RequestBodyUtils.getInstance(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BranchContactBean>(mActivity) {
                        @Override
                        public void onSuccess(BranchContactBean Response) {
                            if (Response.getCode() == 0) {
                                // The whole BranchContactBean is passed under tag 0, the same tag
                                // QueryHistoryMeeting uses with its data.
                                view.onSuccess(Response, 0);
                            } else {
                                view.onError(Response.getMsg(), 0);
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


    /**
     * 视频会议结束
     *
     * @param meetId 视频会议 id
     */
    public void putMeetEnd(String meetId) {
        // No JSON is built here, so this method needs no try block; the user id and the meetId go
        // straight to the call.
        RetrofitFactory.getInstance().putMeetEnd(MyApp.user_id, meetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<BaseBean>(mActivity) {
                    @Override
                    public void onSuccess(BaseBean Response) {
                        if (Response.getCode() == 0) {
                            // Both outcomes pass empty strings, so the view gets only the tag (2
                            // on success) and never the server's message.
                            view.onSuccess("", 2);
                        } else {
                            view.onError("", 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError("", 0);
                    }
                });
    }


    /**
     * 加入会议
     *
     * @param code 会议码
     */
    public void JoinMeeting(String code) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("userId", MyApp.user_id);
            // The body pairs the meeting code with the current user id.
            RetrofitFactory.getInstance().JoinMeeting(RequestBodyUtils.getInstance(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {
                        @Override
                        public void onSuccess(BaseBean Response) {
                            if (Response.getCode() == 0) {
                                // Tag 2 here is the same tag putMeetEnd uses on success.
                                view.onSuccess("", 2);
                            } else {
                                view.onError("", 0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            // A network failure passes its message on, while a non-zero code
                            // passes an empty string.
                            view.onError(message, 0);
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 查询视频会议状态
     *
     * @param meetId 视频会议 id
     */
    public void QueryMeeting(String meetId) {
        RetrofitFactory.getInstance().QueryvideoMeetStatus(MyApp.user_id, meetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<MeetStatusBean>(mActivity) {
                    @Override
                    public void onSuccess(MeetStatusBean Response) {
                        if (Response.getCode() == 0) {
                            // Tag 3 carries the meeting status data.
                            view.onSuccess(Response.getData(), 3);
                        } else {
                            view.onError(Response.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });


    }

}
