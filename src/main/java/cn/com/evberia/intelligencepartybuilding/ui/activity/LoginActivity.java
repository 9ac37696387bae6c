/*
 * Runs the login screen. On start it refills saved credentials and, independently, fetches a
 * slide-captcha code, an optional error banner and customer-service settings. A login click goes
 * ahead only with a non-empty account and password and a completed slider. It then asks the server
 * whether the account has accepted the user and privacy agreements; if not, a popup must be
 * confirmed, which records acceptance and logs in, while cancelling exits the app. The login
 * request sends the AES-encrypted password with the device id and captcha code, and the response
 * code picks between entering the app, forcing a password change, or resetting the captcha. Two
 * runnables on one handler type out the robot's tip and later hide it, and a second popup offers
 * to open the phone dialer.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.LoginTokenBean;
import cn.com.evberia.intelligencepartybuilding.bean.RequestBean.User;
import cn.com.evberia.intelligencepartybuilding.bean.UserBean;
import cn.com.evberia.intelligencepartybuilding.constants.Constant;
import cn.com.evberia.intelligencepartybuilding.listener.PermissionListener;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitTokenFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.update.CheckAppUtil;
import cn.com.evberia.intelligencepartybuilding.utils.AESUtil;
import cn.com.evberia.intelligencepartybuilding.utils.Base64Utils;
import cn.com.evberia.intelligencepartybuilding.utils.GetPhoneSign;
import cn.com.evberia.intelligencepartybuilding.utils.MyHandler;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.StringText;
import cn.com.evberia.intelligencepartybuilding.utils.gilde.GlideUtils;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;
import cn.com.evberia.intelligencepartybuilding.widget.slideview.SlideView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{

    private EditText userEditText;
    private EditText passwordEditText;
    private CheckBox mCheack;
    private Button loginButton;
    TextView phone, help;
    private FrameLayout iv_fl;
    private ImageView iv_error;
    private TextView forget;
    /**
     * Base64 captcha token built by getAppLoginSercet. It stays empty until both captcha requests
     * succeed, and in that case the login click sends it empty.
     */
    private String code = "";
    /**
     * Device identifier sent with both the captcha request and the login request. initData falls
     * back to a fixed string when the phone sign comes back empty.
     */
    String deviceID = "";
    /**
     * Set only by the slider completion listener. It is cleared whenever a login fails or is
     * rejected with -6, and the login button refuses to proceed while it is false.
     */
    boolean isComplete = false;
    SlideView slideView;
    /**
     * Raw captcha value from getCode. getAppLoginSercet appends the configured secret to it before
     * encoding the result into code.
     */
    private String VerifyCode;
    ImageView roboth,robotv;
    TextView robottalk;
    RelativeLayout robotvRl;
    private RelativeLayout rebotthRl;

    /**
     * Starts from the "TYPE" intent extra, but getUserPrivacy overwrites it with the server's
     * answer before the login path reads it.
     */
    boolean unPrivacy = false;

    /**
     * Single handler on which both robot runnables post and cancel themselves, so they share one
     * message queue.
     */
    MyHandler handler = new MyHandler(this);
    /**
     * Number of tip characters currently shown. The hide runnable resets it to zero so the next
     * robot tap retypes from the start.
     */
    int num = 0;
    //逐字显示客服提示语
    private Runnable myRunnable = new Runnable() {
        // Each pass shows the first num characters and reschedules itself 200 ms later. For a
        // three-character tip it shows "", then one, then two characters; on the fourth pass (num
        // == 3) it shows all three, starts the hide runnable and stops rescheduling.
        @Override
        public void run() {
            // Once every character is shown, or the tip is empty, num is clamped to the length so
            // the substring below stays in range. The hide countdown then starts and any pending
            // typing pass is cancelled.
            if (num >= Constant.CustomerTips.length() || Constant.CustomerTips.length() == 0) {
                num = Constant.CustomerTips.length();
                handler.postDelayed(myHiddenRunnable, 0);
                handler.removeCallbacks(myRunnable);
            }
            final String stv = Constant.CustomerTips.substring(0, num);
            // The text is set through the view's post so the update runs in the UI thread's queue.
            robottalk.post(new Runnable() {
                @Override
                public void run() {
                    robottalk.setText(stv);
                }
            });
            num = num + 1;
            // On the final pass num has just moved past the length, so this check is what ends the
            // loop.
            if (num <= Constant.CustomerTips.length()) {
                handler.postDelayed(myRunnable, 200);
            }
        }
    };
    /**
     * Seconds elapsed in the hide countdown, advanced once per hide pass and reset to zero when
     * the robot is hidden.
     */
    long currtime = 0L;
    //提示语显示完6秒后收起机器人
    private Runnable myHiddenRunnable = new Runnable() {
        // Ticks once per second by reposting itself before checking the count. On the sixth tick
        // it clears the tip, resets both counters and swaps the talking robot back to the small
        // icon. It then removes the repost it has just queued, so the countdown stops.
        @Override
        public void run() {
            currtime = currtime + 1;
            handler.postDelayed(myHiddenRunnable, 1000);
            if (currtime == 6) {
                currtime = 0;
                num = 0;
                robottalk.post(new Runnable() {
                    @Override
                    public void run() {
                        robottalk.setText("");
                    }
                });
                roboth.setVisibility(View.VISIBLE);
                robotvRl.setVisibility(View.GONE);
                robotv.setVisibility(View.GONE);
                handler.removeCallbacks(myHiddenRunnable);
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every request in this screen is made directly from the activity.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 在Activity中截屏，暂停,最近任务列表中的显示
         *
         * WindowManager.LayoutParams.FLAG_SECURE (8192) 禁止截屏,最近任务列表中的显示
         * */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void initView() {
        // Looks up every view the rest of the class touches. Later methods dereference these
        // fields without null checks.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        phone = (TextView) findViewById(R.id.app_phone);
        userEditText = (EditText) findViewById(R.id.login_edit_username);
        passwordEditText = (EditText) findViewById(R.id.login_edit_passward);
        mCheack = (CheckBox) findViewById(R.id.login_check_login);
        loginButton = (Button) findViewById(R.id.login_button);
        forget = (TextView) findViewById(R.id.login_forget);
        help = (TextView) findViewById(R.id.app_help);
        iv_fl = (FrameLayout) findViewById(R.id.fl_login_error);
        iv_error = (ImageView) findViewById(R.id.iv_login_error);
        slideView = (SlideView) findViewById(R.id.login_slider);
        robottalk = (TextView) findViewById(R.id.login_party_robotvtalk);
        robotvRl = (RelativeLayout) findViewById(R.id.login_party_robotvrl);
        robotv = (ImageView) findViewById(R.id.login_party_robotv);
        roboth = (ImageView) findViewById(R.id.login_party_roboth);
        rebotthRl = (RelativeLayout) findViewById(R.id.login_party_roboth_Rl);

    }

    @Override
    public void initData() {
        try {
            // An "exit" extra of 1 calls exituser in place of CheckAppUtil.Cheack. The "TYPE"
            // extra seeds unPrivacy.
            int exit = getIntent().getIntExtra("exit", 0);
            unPrivacy = getIntent().getBooleanExtra("TYPE", false);

            if (exit == 1) {
                exituser(this);
            } else {
                CheckAppUtil.Cheack(this);
            }
            // The id is needed before getCode below, which sends it with the captcha request.
            deviceID = GetPhoneSign.getPhoneSign(mContext);
            if (TextUtils.isEmpty(deviceID)) {
                deviceID = "appdeviceID";
            }
            // Reads the "UserInfoTable" entries that a successful login writes when the remember
            // box is checked, passing them through StringText.NullText before display.
            String name = SharedPreferencesUtils.init(mContext, "UserInfoTable").getString("username", "");
            String namepsw = SharedPreferencesUtils.init(mContext, "UserInfoTable").getString("password", "");
            userEditText.setText(StringText.NullText(name));
            passwordEditText.setText(StringText.NullText(namepsw));

            // The three fetches run independently of one another. Because they share this try
            // block, an exception thrown earlier in it skips all three.
            getErrorTask();//获取错误页图片
            getCode();
            getRobot();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initListener() {
        // The small robot opens the tip bubble, and the bubble itself opens the chat page.
        roboth.setOnClickListener(this);
        robotvRl.setOnClickListener(this);
        //加载webpng 表情图
        Glide.with((Context) mContext).load(R.drawable.robot).into(robotv);
        loginButton.setOnClickListener(this);
        phone.setOnClickListener(this);
        help.setOnClickListener(this);

        //忘记密码
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the typed account ahead. onActivityResult does not check request code 1
                // and refills both fields from any returned data.
                Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
                intent.putExtra("username", userEditText.getText().toString());
                startActivityForResult(intent, 1);
            }
        });
        //监听验证码滑动是否成功
        slideView.setOnSlideCompleteListener(new SlideView.OnSlideCompleteListener() {
            @Override
            public void onSlideComplete(SlideView slideView) {
                // Locks the slider after success so it cannot be dragged again until a failed
                // login calls setRest.
                isComplete = true;
                slideView.setButtonImage(ContextCompat.getDrawable(getApplicationContext(), R.drawable.lg_pgw));//换图
                slideView.setEnabled(false);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data overwrites both fields. A missing extra yields null, which
        // leaves that field empty.
        if (data != null) {
            userEditText.setText(data.getStringExtra("username"));
            passwordEditText.setText(data.getStringExtra("password"));
        }

    }

    //登录Task
    private void LoginTask(final String name, final String namepsw, String code) {
        // The caller has already disabled the login button; both callbacks below re-enable it.
        try {
            String password = "";
            try {
                // Encrypts the password before sending. If encryption throws, the plain password
                // is sent instead so the attempt still goes out.
                password = AESUtil.aesEncrypt(namepsw, "PLACEHOLDER_KEY!");
            } catch (Exception e) {
                e.printStackTrace();
                password = namepsw;
            }
            // The request carries the account, the encrypted password, a fixed literal, the device
            // id and the captcha code. bindUntilEvent drops the result if the activity is
            // destroyed first.
            RetrofitTokenFactory.getInstance().getLoginToken(new User(name, password, "234234", deviceID, code))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<LoginTokenBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<LoginTokenBean>(this) {
                        @Override
                        public void onSuccess(LoginTokenBean loginTokenBean) {
                            loginButton.setEnabled(true);
                            loginButton.setText("登录");
                            // Code 0 means success; -2 and -6 are handled specially, and any other
                            // code only shows the server's message.
                            if (loginTokenBean.getCode() == 0) {
                                // On success the data field is Base64 text holding the user JSON.
                                UserBean userBean = JSON.parseObject(Base64Utils.decodeToString(loginTokenBean.getData()), UserBean.class);
                                // Remembered credentials store the password as typed, not the
                                // encrypted form, so initData can put it back into the field.
                                if (mCheack.isChecked()) {
                                    SharedPreferencesUtils.init(MyApp.getContext(), "UserInfoTable").putString("username", name);
                                    SharedPreferencesUtils.init(MyApp.getContext(), "UserInfoTable").putString("password", namepsw);
                                    SharedPreferencesUtils.init(MyApp.getContext(), "UserInfoTable").putBoolean("isChecked", true);
                                }
                                // These static fields hold the logged-in session for the rest of
                                // the app.
                                MyApp.UserType = userBean.getUserType();
                                MyApp.userBean = userBean;
                                MyApp.user_id = userBean.getId();
                                MyApp.dep_id = userBean.getDeptid();
                                MyApp.access_token = userBean.getJwtToken();
                                //生日页只显示一次
                                boolean isFirst = SharedPreferencesUtils.init(mContext).getBoolean("isBirthdayFirst", true);
                                if (userBean.isIfBirthday() && isFirst) {
                                    SharedPreferencesUtils.init(mContext).putBoolean("isBirthdayFirst", false);//不显示
                                    intent = new Intent(mContext, FirstActivity.class);
                                } else {
                                    // User type 2 opens the admin screen, and every other type
                                    // opens HomeActivity.
                                    switch (userBean.getUserType()) {
                                        case 2://超管
                                            intent = new Intent(mContext, AdminActivity.class);
                                            break;
                                        default:
                                            //跳转到主页面
                                            intent = new Intent(mContext, HomeActivity.class);
                                            break;
                                    }
                                }
                                intent.putExtra("ischeck", true);
                                startActivity(intent);
                                // Finishing removes the login screen, so Back from the next screen
                                // does not return here.
                                finish();
                            } else if (loginTokenBean.getCode() == -2) {//跳转至修改密码页面
                                // On -2 the data field holds the user id as decimal text. It is
                                // stored in MyApp.user_id before UpdatePasswordActivity opens.
                                MyApp.user_id = Integer.parseInt(loginTokenBean.getData());
                                startActivity(new Intent(mContext, UpdatePasswordActivity.class));
                                MyToastUtils.showToast(mContext, loginTokenBean.getMsg());
                                finish();

                            } else if (loginTokenBean.getCode() == -6) {
                                // -6 rejects the captcha. The slider is unlocked and a fresh code
                                // is fetched, because code is rebuilt only through getCode's
                                // chain.
                                isComplete = false;//重新滑动
                                slideView.setRest();//重置
                                getCode();
                                MyToastUtils.showToast(mContext, loginTokenBean.getMsg());
                            } else {
                                MyToastUtils.showToast(mContext, loginTokenBean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(String meMessage) {
                            loginButton.setEnabled(true);
                            loginButton.setText("登录");
                            // A request failure invalidates the captcha the same way as -6, so the
                            // user must slide again.
                            isComplete = false;//重新滑动
                            slideView.setRest();//重置
                            getCode();
                            MyToastUtils.showToast(mContext, meMessage);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //登录页获取错误页
    private void getErrorTask() {
        try {
            // Fetches a JSON config and ignores failures. Only a "status" of "1" shows the
            // overlay, loading the image at "url" into it.
            RetrofitTokenFactory.getInstance().getErrorImage("http://config.example:8080/version/yanshi/sjxfload/error.json")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(this) {

                        @Override
                        public void onSuccess(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                if (TextUtils.equals(JSON.parseObject(s).getString("status"), "1")) {
                                    iv_fl.setVisibility(View.VISIBLE);
                                    GlideUtils.loadCenterInside(mContext, JSON.parseObject(s).getString("url"), iv_error);
                                }
                            }
                        }

                        @Override
                        public void onFail(String meMessage) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //获取验证码相关
    private void getCode() {
        // Requests a captcha value keyed by the device id. Only a String data value continues to
        // getAppLoginSercet, so code is left unchanged otherwise.
        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", deviceID);
            RetrofitFactory.getInstance().getNewCode(RequestBodyUtils.getInstance(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(this) {
                        @Override
                        public void onSuccess(BaseBean success) {
                            if (success.getData() instanceof String) {
                                VerifyCode = (String) success.getData();
                                getAppLoginSercet();
                            }
                        }

                        @Override
                        public void onFail(String meMessage) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Second half of the captcha chain, reached only from getCode's success. It appends the
     * configured "appLogin.secretKey" value to VerifyCode and Base64-encodes the result into code;
     * for example, values "a" and "b" give the encoding of "ab".
     */
    public void getAppLoginSercet() {
        RetrofitFactory.getInstance().getIP("appLogin.secretKey")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<BaseBean>(this) {
                    @Override
                    public void onSuccess(BaseBean success) {
                        if (success.getData() instanceof String) {
                            VerifyCode = VerifyCode + (String) success.getData();
                            code = Base64Utils.encodeToString(VerifyCode);
                        }
                    }

                    @Override
                    public void onFail(String meMessage) {

                    }

                });

    }

    private void getRobot(){
        // Requests customer-service settings with an empty phone. On code 200 it stores the chat
        // url globally, and "onOff" shows either the robot entry or the call link, never both.
        try {
            JSONObject object = new JSONObject();
            object.put("phone","");
            RetrofitFactory.getInstance().getCustService(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(this){

                        @Override
                        public void onSuccess(String success) {
                            if(JSON.parseObject(success).getIntValue("code")==200){
                                Constant.CustomerService = JSON.parseObject(success).getJSONObject("data").getString("url");
                                if(JSON.parseObject(success).getJSONObject("data").getBooleanValue("onOff")){
                                    rebotthRl.setVisibility(View.VISIBLE);
                                    phone.setVisibility(View.GONE);
                                }else {
                                    rebotthRl.setVisibility(View.GONE);
                                    phone.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFail(String meMessage) {

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @SingleClick(1000)
    @Override
    public  void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.login_button://登录
                    // Spaces are stripped from the account only; the password is used exactly as
                    // typed.
                    final String name = userEditText.getText().toString().replaceAll(" ","");
                    final String namepsw = passwordEditText.getText().toString();
                    // A null code is mapped to an empty string, so the request always carries a
                    // value even before the captcha chain completes.
                    String Validate = TextUtils.isEmpty(code) ? "" : code;
                    // Checks run in order: both fields non-empty, then the slider, and only then
                    // the server-side agreement check.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(namepsw)) {
                        if (isComplete) {
                            getUserPrivacy(name, namepsw, Validate);
                        } else {
                            MyToastUtils.showToast(mContext, "请按住滑块，拖动到最右边");
                        }
                    } else {
                        MyToastUtils.showToast(mContext, "账号密码不能为空");
                    }
                    break;
                case R.id.app_help://帮助手册
                    intent = new Intent(mContext,WebViewH5Activity.class);
                    // The help page is WEB_BASE_URL with "helpList?" appended, opened in the web
                    // view screen.
                    intent.putExtra("URL",RetrofitFactory.WEB_BASE_URL+"helpList?");
                    intent.putExtra("TITLE","帮助手册");
                    intent.putExtra("VISIBLE", true);
                    startActivity(intent);
                    break;
                case R.id.app_phone://一键拨号
                    // The dial popup appears only once CALL_PHONE is granted; a denial just shows
                    // a toast.
                    requestRuntimePermission(new String[]{Manifest.permission.CALL_PHONE}, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            show();
                        }
                        @Override
                        public void onDenied(List<String> deniedPermission) {
                            MyToastUtils.showToast(mContext, "请开启拨打电话权限!");
                        }
                    });
                    break;

                case R.id.login_party_roboth://显示机器人
                    // Hiding roboth means it cannot be tapped again until the hide runnable
                    // restores it, which keeps a single typing loop running.
                    roboth.setVisibility(View.GONE);
                    robotv.setVisibility(View.VISIBLE);
                    robotvRl.setVisibility(View.VISIBLE);
                    handler.postDelayed(myRunnable, 0);
                    break;
                case R.id.login_party_robotvrl://聊天
                    intent = new Intent(mContext,WebViewH5Activity.class);
                    intent.putExtra("TITLE","“三晋先锋”在线客服");
                    // Uses the url getRobot stored. Until that request succeeds, it is whatever
                    // Constant holds.
                    intent.putExtra("URL", Constant.CustomerService);
                    startActivity(intent);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Asks whether the account has accepted the agreements. A true "data" logs in directly, while
     * false or an empty reply shows the agreement popup. A failed request only shows a toast, and
     * the button stays enabled.
     */
    private void getUserPrivacy(final String name, final String namepsw, final String Validate) {
        try {
            JSONObject object = new JSONObject();
            object.put("account", name);
            RetrofitTokenFactory.getInstance().getUserPrivacy(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(this) {

                        @Override
                        public void onSuccess(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                unPrivacy = JSON.parseObject(s).getBooleanValue("data");
                                if (unPrivacy) {
                                    loginButton.setEnabled(false);
                                    loginButton.setText("登录中...");
                                    LoginTask(name, namepsw, Validate);
                                } else {
                                    showPopwindow1(name, namepsw, Validate);
                                }
                            } else {
                                showPopwindow1(name, namepsw, Validate);
                            }
                        }

                        @Override
                        public void onFail(String meMessage) {
                            MyToastUtils.showToast(mContext, meMessage);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPopwindow1(final String name, final String namepsw, final String Validate) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.popu_xieyi, null, false);
        // A full-screen, focusable popup takes all touches, so the form behind cannot be used
        // while it is open.
        final PopupWindow window1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window1.setFocusable(true);
        // Black at alpha 0xb0 (176 of 255) dims the screen behind the agreement text.
        ColorDrawable drawable = new ColorDrawable(0xb0000000);
        window1.setBackgroundDrawable(drawable);
        window1.showAtLocation(help, Gravity.CENTER, 0, 0);

        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.dialog_confirm);
        TextView content = (TextView) view.findViewById(R.id.dialog_content);
        SpannableStringBuilder spanUnit = new SpannableStringBuilder();
        String str = "　　请你务必审慎阅读、充分理解“用户协议”和“隐私协议”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可阅读 《用户协议》和《隐私协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
        spanUnit.append(str);
        // Both spans open the web view screen on their own page under WEB_BASE_URL and draw in a
        // fixed blue without underline.
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intent = new Intent(mContext, WebViewH5Activity.class);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL+"userlist?");
                intent.putExtra("TITLE", "用户协议");
                intent.putExtra("VISIBLE", true);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#08A8FF"));//设置文字颜色
                ds.setUnderlineText(false);

            }
        };

        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intent = new Intent(mContext, WebViewH5Activity.class);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL+"secretlist?");
                intent.putExtra("TITLE", "隐私协议");
                intent.putExtra("VISIBLE", true);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#08A8FF"));//设置文字颜色
                ds.setUnderlineText(false);
            }
        };
        // Both bracketed titles must appear verbatim in str. Otherwise indexOf returns -1 and
        // setSpan throws on the negative start.
        int indexName = str.indexOf("《用户协议》");
        int length1 = "《用户协议》".length();

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later inserted at either
        // edge.
        spanUnit.setSpan(span1, indexName, indexName + length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int indexName1 = str.indexOf("《隐私协议》");
        int length2 = "《隐私协议》".length();

        spanUnit.setSpan(span2, indexName1, indexName1 + length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        content.setText(spanUnit);
        //设置点击文字高亮背景
        content.setHighlightColor(Color.parseColor("#00FFFFFF"));
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining the agreements leaves the app entirely rather than returning to the
                // form.
                window1.dismiss();
                exitApp();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window1.dismiss();
                // The button is disabled first, so repeated taps cannot start a second login while
                // this one is in flight.
                loginButton.setEnabled(false);
                loginButton.setText("登录中...");
                // The acceptance record and the login are sent in parallel; the login neither
                // waits for nor depends on the record's result.
                putUserPrivacyPut(name);
                LoginTask(name, namepsw, Validate);
            }
        });
    }

    private void putUserPrivacyPut(String name) {
        // Records acceptance for the trimmed account. Both outcomes are ignored, so a failed
        // record shows nothing.
        try {
            JSONObject object = new JSONObject();
            object.put("account", name.trim());
            RetrofitTokenFactory.getInstance().getUserPrivacyPut(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(this) {

                        @Override
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void onFail(String meMessage) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by every navigation path in this class and overwritten each time one fires.
     */
    Intent intent;
    PopupWindow window;

    public void show() {
        // A new popup is built on every call rather than reusing window, and only while the
        // activity is alive, since showing a popup on a dead window fails.
        if (X5WebUtils.isActivityAlive(this)) {
            if (window == null) {
                showPopwindow();
            } else {
                window = null;
                showPopwindow();
            }
        }
    }

    private void showPopwindow() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.popu_phone, null, false);
        // The button listeners read this field, so they always dismiss the most recently created
        // popup.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        ColorDrawable drawable = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(drawable);
        window.showAtLocation(phone, Gravity.CENTER, 0, 0);


        FrameLayout cancelButton = (FrameLayout) view.findViewById(R.id.phone_textViewh);//取消
        FrameLayout photoButton = (FrameLayout) view.findViewById(R.id.phone_textViewp);//拨号
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4001234567");
                intent.setData(data);
                startActivity(intent);
                window.dismiss();
            }
        });

    }




}
