/*
 * Drives the audio and short-video publishing screen by sending its network requests and routing
 * each result to one IRecyclerView through onSuccess or onError, with an integer tag that tells
 * the view which request answered. Each request is built on RetrofitFactory, runs on the RxJava io
 * scheduler, is delivered on the Android main thread and is bound to the activity's DESTROY event,
 * so a result that arrives after the activity is destroyed is dropped. uploadshortVideo takes a
 * token and builds its URL from the shared Constant.VIDEOIP, which getVideoIP sets here, so the
 * host has to be loaded before an upload; getshortVideotoken is the token request. Success tags
 * are 0 for the type list and department page, 1 for the token and department info, 2 for the
 * upload and follow, and 3 for the metadata and follow status.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInfoBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoTypeBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoUploadBean;
import cn.com.evberia.intelligencepartybuilding.constants.Constant;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AudioPublishPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {
    /**
     * These copy what BasePresenter also receives, and the callbacks below call this view field
     * directly. In this class mActivity is used only as the argument to each ASObserver.
     */
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    Activity mActivity;

    public AudioPublishPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider,
                                 Activity activity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        mActivity = activity;
    }

    /**
     * Fetches the short-video types. Success and both kinds of failure report tag 0; a non-zero
     * code sends the server's message instead of the bean.
     */
    public void getshortVideoType() {
        // The try only guards building the chain: an exception is printed and the view gets no
        // callback.
        try {
            RetrofitFactory.getInstance().shortVideoType()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<ShortVideoTypeBean>(mActivity) {

                        @Override
                        public void onSuccess(ShortVideoTypeBean data) {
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
     * The userId argument is never read; the body always carries MyApp.user_id. A response whose
     * code is not "0" passes the raw response to onError. Token failures report tag 1, the tag the
     * view handles as a failed upload.
     */
    public void getshortVideotoken(String userId) {
        try {
            // org.json's put declares JSONException, so the body is built inside the try; if it
            // throws, nothing is sent and the view hears nothing.
            JSONObject params = new JSONObject();
            params.put("userId", MyApp.user_id);
            RetrofitFactory.getInstance().getVideotoken(RequestBodyUtils.getInstance(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(mActivity) {
                        @Override
                        public void onSuccess(String data) {
                            // An error passes the response itself as the message, so an empty
                            // response passes an empty string.
                            if (!TextUtils.isEmpty(data)) {
                                // The response is parsed only to read code, and the view gets the
                                // raw string, so the view has to pull out the token.
                                // TextUtils.equals compares with the string "0", so a missing code
                                // counts as an error.
                                if (TextUtils.equals(JSON.parseObject(data).getString("code"), "0")) {
                                    view.onSuccess(data, 1);
                                } else {
                                    view.onError(data, 1);
                                }
                            } else {
                                view.onError(data, 1);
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

    /**
     * Uploads the file at filePath as the multipart part "file", named after the file, to a URL
     * built from the current Constant.VIDEOIP, the token and MyApp.user_id.
     */
    public void uploadshortVideo(String token, String filePath) {
        try {

            File file = new File(filePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"),
                    file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            // Example: with VIDEOIP "h/", token "t1" and user_id 7 the URL is
            // h/upload/do.upload?token=t1&userId=7&importNow=true. String.format puts the token in
            // as given, so it must not hold & or spaces.
            RetrofitFactory.getInstance().uploadVideo(String.format(Constant.VIDEOIP + "upload/do.upload?token=%s&userId=%s&importNow=true", token, MyApp.user_id), body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(mActivity) {
                        @Override
                        public void onSuccess(String data) {
                            if (!TextUtils.isEmpty(data)) {
                                // Success here means resultCode "200" rather than code "0", and it
                                // reports tag 2. A rejected upload reports tag 1 with the raw
                                // response, and an empty response calls neither view method.
                                if (TextUtils.equals(JSON.parseObject(data).getString("resultCode"), "200")) {
                                    view.onSuccess(data, 2);
                                } else {
                                    view.onError(data, 1);
                                }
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

    /**
     * Submits the metadata bean just as the caller built it. A server refusal reports tag 0 with
     * its message, while a transport failure reports tag 1, so the view sees the two cases under
     * different tags.
     */
    public void putVideoInfo(ShortVideoUploadBean shortVideoUploadBean) {
        try {
            RetrofitFactory.getInstance().putVideoInfo(shortVideoUploadBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {

                        @Override
                        public void onSuccess(BaseBean data) {
                            if (data.getCode() == 0) {
                                view.onSuccess(data, 3);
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

    /**
     * Looks up the upload host under the key "shortVideo.uploadIp" and stores it globally instead
     * of passing it to the view.
     */
    public void getVideoIP() {
        try {

            RetrofitFactory.getInstance().getIP("shortVideo.uploadIp")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {

                        @Override
                        public void onSuccess(BaseBean data) {
                            if (data.getCode() == 0) {
                                // The added "/" lets uploadshortVideo append "upload/..."
                                // directly: data "h:9000" becomes "h:9000/upload/do.upload". A
                                // non-zero code leaves VIDEOIP unchanged and calls no view method;
                                // only a transport failure reaches onError, with tag 1.
                                Constant.VIDEOIP = data.getData() + "/";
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


    /**
     * Requests one page of up to 10 short videos for department deptid, filtered by status, for
     * the current user. Both results use tag 0, the same tag as getshortVideoType.
     */
    public void getshortVideoDeptPage(int page, int deptid, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", page);
            jsonObject.put("size", 10);
            jsonObject.put("deptId", deptid);
            jsonObject.put("status", status);
            jsonObject.put("userId", MyApp.user_id);

            RetrofitFactory.getInstance()
                    .shortVideoDeptPage(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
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
     * There is no outer try here because nothing before subscribe throws a checked exception;
     * parsing is guarded inside onSuccess instead.
     */
    public void getDeptInfo(int deptId) {
        RetrofitFactory.getInstance()
                .getDeptInfo(deptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<String>(mActivity) {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            if (!TextUtils.isEmpty(data)) {
                                // The response is parsed twice: first to test code against "0",
                                // then into DeptInfoBean, and its data payload, not the bean, goes
                                // to the view with tag 1. A failure code sends the "msg" field
                                // with tag 0. An empty response or a parse exception is printed
                                // and calls neither view method.
                                if (TextUtils.equals(JSON.parseObject(data).getString("code"), "0")) {
                                    DeptInfoBean deptInfoBean = JSON.parseObject(data, DeptInfoBean.class);
                                    view.onSuccess(deptInfoBean.getData(), 1);
                                } else {
                                    view.onError(JSON.parseObject(data).getString("msg"), 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message, 0);
                    }
                });
    }

    /**
     * 关注党支部
     */
    public void setFollowBranch(String url, int deptId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The keys are lower case here ("userid", "deptid"), unlike the "userId" and "deptId"
            // that getIsFollow sends, and they go out exactly as written. The endpoint url comes
            // from the caller.
            jsonObject.put("userid", MyApp.user_id);
            jsonObject.put("deptid", deptId);
            RetrofitFactory.getInstance()
                    .setFollowBranch(url, RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(mActivity) {

                        @Override
                        public void onSuccess(BaseBean data) {
                            // Every outcome uses tag 2, and the failure text comes from getMsg
                            // rather than getMessage.
                            if (data.getCode() == 0) {
                                view.onSuccess(data, 2);
                            } else {
                                view.onError(data.getMsg(), 2);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message, 2);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks whether the current user follows department deptId. On code "0" the raw JSON string
     * goes to the view with tag 3; otherwise the "message" field goes with tag 0.
     */
    public void getIsFollow(int deptId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", MyApp.user_id);
            jsonObject.put("deptId", deptId);
            RetrofitFactory.getInstance()
                    .shortVideoDeptFollow(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(mActivity) {
                        @Override
                        public void onSuccess(String data) {
                            // Unlike getshortVideotoken there is no empty check here, and equals
                            // is called on the code field itself, so the response has to be JSON
                            // that contains code.
                            if (JSON.parseObject(data).getString("code").equals("0")) {
                                view.onSuccess(data, 3);
                            } else {
                                view.onError(JSON.parseObject(data).getString("message"), 0);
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
