/*
 * Shows the launch screen, gathers remote settings, and then either logs in with saved credentials
 * or opens the login screen. During setup, several independent network requests fill shared fields
 * and app-wide values in MyApp and RetrofitFactory. The shared fields are the guide link type, url
 * and title, the privacy flag and the stop flag. Once runtime permissions are granted, a
 * five-second SendCountMessage timer starts, and its onFinish reads those fields, so the responses
 * that have arrived by then decide the route. Tapping the image with a usable link cancels the
 * timer and opens a web page, and returning from it restarts the timer at zero so routing happens
 * at once.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.app.AppStatusManager;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.GuideBean;
import cn.com.evberia.intelligencepartybuilding.bean.LoginTokenBean;
import cn.com.evberia.intelligencepartybuilding.bean.RequestBean.User;
import cn.com.evberia.intelligencepartybuilding.bean.UserBean;
import cn.com.evberia.intelligencepartybuilding.listener.PermissionListener;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitTokenFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.utils.AESUtil;
import cn.com.evberia.intelligencepartybuilding.utils.CustomObserver;
import cn.com.evberia.intelligencepartybuilding.utils.DisplayUtils;
import cn.com.evberia.intelligencepartybuilding.utils.FileUtils;
import cn.com.evberia.intelligencepartybuilding.utils.GetPhoneSign;
import cn.com.evberia.intelligencepartybuilding.utils.ImageRecord;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.SQLiteHelper;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vector.update_app.utils.AppUpdateUtils;

import io.dcloud.H5B1841EE.R;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONObject;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {
    /**
     * Holds the screen chosen after a successful login; only LoginTask assigns it.
     */
    private Intent intent;
    /**
     * Set by getErrorTask's callback and read in SendCountMessage.onFinish, where true sends the
     * user to the login screen even when credentials are saved.
     */
    private boolean isStop = false;//远程状态为1时不自动登录

    /**
     * Current countdown; replaced when permissions are granted and on return from the web page,
     * and set to null after cancelling so later checks skip it.
     */
    SendCountMessage sendCountMessage;
    private ImageView image;
    /**
     * Stays false until the privacy response says true; while false, onFinish routes to
     * LoginActivity with the TYPE extra instead of logging in automatically.
     */
    private boolean isUserPrivacy=false;
    /**
     * Link kind from the guide page: 1 opens WebViewActivity, 2 opens WebViewH5Activity, and any
     * other value makes the image tap do nothing.
     */
    private int type = 0;
    /**
     * Target of the image tap, set by the guide page or LoadImage; while it is empty, taps are
     * ignored.
     */
    private String url = "";
    private String title = "";


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_start;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place when the base class runs its
        // own creation code.
        AppStatusManager.getInstance().setAppStatus(2);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {


        getWindow().getDecorView().setSystemUiVisibility(16);
        image = findViewById(R.id.splash_image);

        getAndroiodScreenProperty();//显示屏适配


    }


    @Override
    public void initData() {
        try {
            //刘海屏适配
            if (DisplayUtils.hasNotchScreen(this)){
                // On notched screens the background is swapped for a variant image; a guide image
                // loaded later by Glide is drawn as the ImageView's content, above this
                // background.
                image.setBackgroundResource(R.mipmap.start_bg_l);
            }


            //设置状态栏透明
            StatusBarUtil.setTranslucentForImageViewInFragment(SplashActivity.this, 0, null);

            MyApp.version = AppUpdateUtils.getVersionName(mContext); //获取版本号

            //H5本地加载
            getH5Local();

            //获取是否进行隐私政策
            getUserPrivacy();

            //H5 地址前缀配置
            getH5Ip();

            // Each request above only subscribes and returns, so all of them run in parallel and
            // their callbacks can arrive in any order.
            getErrorTask();

        } catch (Exception e) {
            // An exception here skips the setup calls that come after it in this block.
            e.printStackTrace();
        }
    }


    //加载图片
    private void LoadImage() {

        // Looks up today's image record off the main thread and emits only the first one, and only
        // if its file still exists on disk; with no record or no file nothing is emitted and the
        // splash keeps its current look.
        Observable.create(new ObservableOnSubscribe<ImageRecord>() {


            @Override
            public void subscribe(ObservableEmitter<ImageRecord> e) {
                try {


                    // Records are matched by the current date value, so an image saved for another
                    // day is not found.
                    List<ImageRecord> list = SQLiteHelper.findId(TimeUtils.getCurrentDate());
                    if (!ListUtils.isEmpty(list)) {
                        if (FileUtils.isFileExists(list.get(0).getSaveurl())) {
                            e.onNext(list.get(0));
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                //设置生命周期，在activity销毁时可以解绑定,不来引起内存溢出，
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CustomObserver<ImageRecord>() {


                    @Override
                    public void onSuccess(ImageRecord data) {
                        try {
                            // getLoacalBitmap returns null if the file can't be opened, and the
                            // drawable is then built without a bitmap.
                            Bitmap bmp = getLoacalBitmap(data.getSaveurl());
                            image.setBackground(new BitmapDrawable(getResources(), bmp));
                            // A found record also takes over the tap link and title, replacing
                            // whatever the guide page set.
                            url = data.getWeburl();
                            title = data.getTitle();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {

                    }


                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code that both image-tap branches use when opening the web page.
        switch (requestCode) {
            case 1000:
                // A zero-length countdown finishes right away, so routing runs as soon as the user
                // comes back: 0 seconds times 1000 gives 0 ms.
                sendCountMessage = new SendCountMessage(0, 0);
                sendCountMessage.start();
                break;
        }
    }

    /**
     * 启动页配置
     */
    private void getH5Local() {
        try {
            // Asks the server for the localHtml setting; only a response code of 0 changes
            // MyApp.isLocalH5.
            RetrofitFactory.getInstance()
                    .getIP("localHtml")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(this) {
                        @Override
                        public void onSuccess(BaseBean data) {
                            try {
                                if (data.getCode() == 0) {
                                    // Boolean.parseBoolean gives true only for the text "true" in
                                    // any letter case, so any other string sets the flag false;
                                    // non-String data throws here and the catch leaves the flag
                                    // unchanged.
                                    MyApp.isLocalH5 = Boolean.parseBoolean((String) data.getData());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String errMsg) {

                        }
                    });
            // The guide page request supplies the image and the link fields that the tap handler
            // relies on.
            RetrofitFactory.getInstance()
                    .getGuidePage()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<GuideBean>(this) {
                        @Override
                        public void onSuccess(GuideBean data) {
                            try {
                                if (data.getCode() == 0) {
                                    if (!TextUtils.isEmpty(data.getData().getImage())) {
                                        RequestOptions options = new RequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                                        // Full disk caching lets Glide reuse the downloaded guide
                                        // image from disk on later loads.
                                        Glide.with(mContext).load(data.getData().getImage()).apply(options).into(image);
                                    }
                                    // The link fields are copied even when the image is empty, so
                                    // a guide entry without an image can still make the default
                                    // splash clickable.
                                    type = data.getData().getType();
                                    title = data.getData().getTitle();
                                    url = data.getData().getUrl();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String errMsg) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * H5地址前缀配置
     */
    private void getH5Ip() {
        try {
            RetrofitFactory.getInstance()
                    .getIP("h5.prefix")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(this) {
                        @Override
                        public void onSuccess(BaseBean data) {
                            if (data.getCode() == 0) {
                                // Replaces the static web base URL for the whole app; on any other
                                // code the existing value stays.
                                RetrofitFactory.WEB_BASE_URL = (String) data.getData();
                            }
                        }

                        @Override
                        public void onFail(String errMsg) {

                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取是否进行隐私政策，如果进行隐私政策，走登陆
     */
    private void getUserPrivacy() {
        try {
            JSONObject object = new JSONObject();

            // The account is the username saved in the UserInfoTable preferences, or empty text
            // when none is saved.
            object.put("account", SharedPreferencesUtils.init(mContext, "UserInfoTable").getString("username", ""));
            RetrofitTokenFactory.getInstance()
                    .getUserPrivacy(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(this) {
                        @Override
                        public void onSuccess(String data) {

                            if (!TextUtils.isEmpty(data)) {

                                // fastjson's getBooleanValue yields false when the data key is
                                // missing or null, so only an explicit true allows automatic
                                // login.
                                isUserPrivacy = JSON.parseObject(data).getBooleanValue("data");
                            }
                        }

                        @Override
                        public void onFail(String errMsg) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the file at the given path and decodes it into a Bitmap; returns null when the file
     * can't be opened, and BitmapFactory itself returns null for data it can't decode.
     */
    public Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void initListener() {
        try {
//          动态权限
            requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO}, new PermissionListener() {

                @Override
                public void onGranted() {
//              权限申请通过

                    //初始化Yealink SDK
                    MyApp.initLanvilioSdk();
                    // The constructor turns (5, 1) into a 5000 ms countdown with 1000 ms ticks.
                    sendCountMessage = new SendCountMessage(5, 1);
                    sendCountMessage.start();
                }

                @Override
                public void onDenied(List<String> deniedList) {
                    MyToastUtils.showToast(mContext, "必要权限，请开启");
                    finish();
                }
            });

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing without a url or with a type other than 1 or 2, and in
                    // that case the countdown keeps running.
                    if(TextUtils.isEmpty(url) || (type != 1 && type != 2)){
                        return;
                    }

                    // Cancelling keeps onFinish from routing away while the web page is open;
                    // onActivityResult starts a new timer on return.
                    if (sendCountMessage != null) {
                        sendCountMessage.cancel();
                        sendCountMessage = null;
                    }
                    if(type==1){
                        Intent intent=new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("URL",url);
                        intent.putExtra("TITLE",title);
                        startActivityForResult(intent,1000);
                    }else if(type==2){
                        Intent intent=new Intent(mContext, WebViewH5Activity.class);
                        intent.putExtra("URL",url);
                        intent.putExtra("TITLE",title);
                        startActivityForResult(intent,1000);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getErrorTask() {
        try {
            // Fetches a remote status file; a status of "1" sets isStop, which forces the login
            // screen when the countdown ends.
            RetrofitTokenFactory.getInstance()
                    .getErrorImage("http://status.example:8080/version/demo/load/error.json")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(this) {
                        @Override
                        public void onSuccess(String data) {
                            if (!TextUtils.isEmpty(data)) {

                                // TextUtils.equals accepts a null status, and a null or any other
                                // value leaves isStop false.
                                if (TextUtils.equals(JSON.parseObject(data).getString("status"), "1")) {

                                    isStop = true;
                                }
                            }
                        }

                        @Override
                        public void onFail(String errMsg) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in with the saved credentials, encrypting the password with AESUtil first, and routes
     * to the next screen from the response.
     */
    private void LoginTask(String username, String password) {
        String phoneSign = GetPhoneSign.getPhoneSign(mContext);
        // Uses a fixed device label when no phone sign is available.
        if (TextUtils.isEmpty(phoneSign)) {
            phoneSign = "appdeviceID";
        }
        try {
            password  = AESUtil.aesEncrypt(password, "PLACEHOLDER_KEY!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitTokenFactory.getInstance()
                .getLoginToken(new User(username, password, "234234", phoneSign,""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<LoginTokenBean>(this) {
                    @Override
                    public void onSuccess(LoginTokenBean data) {
                        try {
                            if (data.getCode() == 0) {
                                //保存登陆信息
                                UserBean userBean = JSON.parseObject(new String(Base64.decode(data.getData(), Base64.DEFAULT)), UserBean.class);
                                // User type, id, department, JWT token and the whole bean are
                                // stored in static MyApp fields.
                                MyApp.UserType = userBean.getUserType();

                                MyApp.user_id = userBean.getId();
                                MyApp.dep_id = userBean.getDeptid();
                                MyApp.access_token = userBean.getJwtToken();
                                MyApp.userBean = userBean;
                                // isBirthdayFirst defaults to true, so the birthday screen is
                                // shown once: the first birthday login clears the flag, and later
                                // ones go to the role-based screen.
                                boolean isFirst = SharedPreferencesUtils.init(mContext).getBoolean("isBirthdayFirst", true);
                                if (userBean.isIfBirthday() && isFirst) {
                                    SharedPreferencesUtils.init(mContext).putBoolean("isBirthdayFirst",false);
                                    intent = new Intent(mContext, FirstActivity.class);
                                } else {
                                    // An isPartyMember value of 2 selects AdminActivity; any other
                                    // value goes to HomeActivity.
                                    if (userBean.getIsPartyMember()==2) {
                                        intent = new Intent(mContext, AdminActivity.class);
                                    } else {
                                        intent = new Intent(mContext, HomeActivity.class);
                                    }

                                }


                                startActivity(intent);
                            } else {
                                // A non-zero code falls back to manual login and shows the
                                // server's message.
                                startActivity(new Intent(mContext, LoginActivity.class));
                                MyToastUtils.showToast(mContext, data.getMsg());
                            }
                            // The splash closes in both branches, so back navigation doesn't
                            // return to it.
                            finish();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // A request failure also falls back to manual login and shows the error
                        // text.
                        startActivity(new Intent(mContext, LoginActivity.class));
                        MyToastUtils.showToast(mContext, errMsg);
                        finish();


                    }
                });
    }


    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from starting screens after this activity is
        // destroyed.
        if (sendCountMessage != null) {
            sendCountMessage.cancel();
            sendCountMessage = null;
        }

    }


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this screen makes its network calls directly.
        return null;
    }

    /**
     * Countdown whose end decides where the app goes next; the constructor takes whole seconds.
     */
    class SendCountMessage extends CountDownTimer {
        SendCountMessage(long millisInFuture, long countDownInterval) {
            // Seconds become milliseconds here, e.g. (5, 1) gives 5000 ms in total with 1000 ms
            // between ticks, and (0, 0) finishes at once.
            super(millisInFuture * 1000, countDownInterval * 1000);
        }

        /**
         * Ticks are ignored; only the end of the countdown matters.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // All three values come from the UserInfoTable preferences; username and password
            // default to empty text.
            boolean isChecked = SharedPreferencesUtils.init(mContext, "UserInfoTable").getBoolean("isChecked");
            String username = SharedPreferencesUtils.init(mContext, "UserInfoTable").getString("username", "");
            String password = SharedPreferencesUtils.init(mContext, "UserInfoTable").getString("password", "");

            // Automatic login needs every condition: isChecked true, both credentials non-empty,
            // isStop false and isUserPrivacy true. For example, a saved account whose privacy
            // response said false, or hasn't arrived yet, gets the login screen.
            if (!isChecked || TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || isStop ||!isUserPrivacy) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                if(!isUserPrivacy){
                    // The TYPE extra is added only when isUserPrivacy is false, marking that case
                    // for LoginActivity.
                    intent.putExtra("TYPE",true);
                }
                startActivity(intent);
                finish();
            } else {
                // Only this branch leaves the splash open until the login response arrives;
                // LoginTask's callbacks then finish it.
                LoginTask(username, password);
            }


        }
    }
}
