/*
 * Hosts one H5 page in an X5WebView and acts as its native side. initData reads the intent extras,
 * sets up the title bar and loads the URL with user, department and token parameters added. The
 * page calls back through the "uploadMsgToApp" bridge, whose JSON "type" picks a native action
 * such as navigation, scanning, downloading, payment, signing or a video meeting. Child pages
 * started for request code 1000 return codes 2001, 2002 or 2003, which onActivityResult turns into
 * a reload, a chained close or a new URL. Fields carry state from each request to the callback
 * that finishes it.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.JSBean;
import cn.com.evberia.intelligencepartybuilding.bean.OrderBean;
import cn.com.evberia.intelligencepartybuilding.bean.OrderDetailsBean;
import cn.com.evberia.intelligencepartybuilding.bean.PartyCostBean;
import cn.com.evberia.intelligencepartybuilding.bean.PayBean;
import cn.com.evberia.intelligencepartybuilding.bean.PayInfoBean;
import cn.com.evberia.intelligencepartybuilding.listener.PermissionListener;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.UserPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.utils.AMapUtil;
import cn.com.evberia.intelligencepartybuilding.utils.BitmapUtils;
import cn.com.evberia.intelligencepartybuilding.utils.CustomObserver;
import cn.com.evberia.intelligencepartybuilding.utils.DateUtils;
import cn.com.evberia.intelligencepartybuilding.utils.FileUtils;
import cn.com.evberia.intelligencepartybuilding.utils.GetPhoneSign;
import cn.com.evberia.intelligencepartybuilding.utils.MD5Utils;
import cn.com.evberia.intelligencepartybuilding.utils.MediaUtil;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.NetWorkUtils;
import cn.com.evberia.intelligencepartybuilding.utils.OpenFileTipDialog;
import cn.com.evberia.intelligencepartybuilding.utils.ScreenShot;
import cn.com.evberia.intelligencepartybuilding.utils.StringText;
import cn.com.evberia.intelligencepartybuilding.utils.ToastCenterUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UrlUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.utils.view.CustomDialog;
import cn.com.evberia.intelligencepartybuilding.webview.BridgeHandler;
import cn.com.evberia.intelligencepartybuilding.webview.CallBackFunction;
import cn.com.evberia.intelligencepartybuilding.webview.MyX5WebViewClient;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebView;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;
import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.bean.results.FindBackUserResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.bean.results.UserStateResult;
import cn.org.bjca.signet.component.core.callback.CheckStateCallBack;
import cn.org.bjca.signet.component.core.callback.FindBackUserCallBack;
import cn.org.bjca.signet.component.core.callback.SignDataCallBack;
import cn.org.bjca.signet.component.core.enums.FindBackType;

import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.LoginResponseData;
import com.ainemo.sdk.otf.MakeCallResponse;
import com.ainemo.sdk.otf.NemoSDK;
import com.ainemo.sdk.otf.NemoSDKErrorCode;
import com.alibaba.fastjson.JSON;
import com.citic.openbank.sdk.sjxf.PayInitData;
import com.citic.openbank.sdk.sjxf.PaySdk;
import com.google.common.reflect.TypeToken;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.umeng.socialize.utils.SocializeUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.dcloud.H5B1841EE.R;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewH5Activity extends BaseActivity<UserPresenter> implements IRecyclerView{

    /**
     * The page view. initData configures and loads it, the bridge handler and onActivityResult
     * drive it, and onDestroy destroys it before the base class tears down.
     */
    X5WebView webView;
    /**
     * Holds whichever CustomDialog was shown last (the relogin or non-wifi prompt) so that its own
     * button listener can dismiss it.
     */
    CustomDialog mDialog;
    /**
     * Shared Intent reused by several click and bridge branches. Each branch assigns a fresh
     * Intent before putting extras, so nothing carries over between uses.
     */
    Intent intent;
    /**
     * Full-screen overlay shown while a bank payment runs. Each failure path in initBank hides it,
     * and the String branch of onSuccess hides it after the payment is reported.
     */
    private LinearLayout Progresspage;
    private CustomTitleView customTitleView;
    private ProgressDialog dialog;
    /**
     * Title extra. Most branches in initData, rightClick and onSuccess compare it with fixed
     * strings, so changing a title string changes which behaviour a page gets.
     */
    private String title;
    /**
     * Share board opened by ShareScreen, kept so that onDestroy and onConfigurationChanged can
     * close it.
     */
    private ShareAction mShareAction;

    /**
     * Set by the "saomiao" bridge action. SuccessUrl is opened after a successful check-in, and
     * confid is compared with the last path segment of the scanned code.
     */
    String SuccessUrl="";
    String confid="";
    /**
     * Member count summed over both member queries in initData. Each reply adds to it and rewrites
     * the title, so the title ends on the total whichever reply comes first.
     */
    private int len =0;
    /**
     * URL from the intent. onActivityResult checks it for "zxzcStudyList" to decide on a reload
     * after any returned result.
     */
    private String weburl ="";
    /**
     * Order details JSON read under the "0rderDetails" key (spelled with a zero, the same key the
     * "moneyUrl" branch writes). onSuccess parses it back into a list of OrderDetailsBean.
     */
    private String OrderDetails ="";
    /**
     * Amount stored by the "money" action so it is still available when the pay-sign reply reaches
     * onSuccess.
     */
    String OrderAmount ="";
    /**
     * Department and user ids added to every URL this page loads. A value of 0 means the extra was
     * missing, and initData then falls back to the MyApp values.
     */
    int deptId =0;
    private int userId =0;
    /**
     * Check type stored alongside OrderAmount by the "money" action.
     */
    String Checktype ="";


    /**
     * Binds the progress overlay, title bar and web view. initData and initListener both rely on
     * these being bound first.
     */
    @Override
    public void initView() {
        Progresspage=findViewById(R.id.progress_page);
        customTitleView = findViewById(R.id.activity_branch_title);
        webView = findViewById(R.id.activity_branch_webview);
    }

    @Override
    public void initData() {
        // All setup runs in one try block. An exception in any step is only logged and leaves the
        // page partly set up; it does not crash the activity.
        try {
            // VISIBLE defaults to true. Only an explicit false hides the title bar and switches to
            // a transparent status bar with the page drawn underneath it.
            if(!getIntent().getBooleanExtra("VISIBLE",true)){
                customTitleView.setVisibility(View.GONE);
                setStatus();
            }else {
                title = getIntent().getStringExtra("TITLE");
                if (!TextUtils.isEmpty(title)){
                customTitleView.setTitle(title);
                }
                // The right-hand control depends on the title: an icon, a reset icon (with font
                // scaling off and a blank title), or a text label. rightClick dispatches on the
                // same title strings.
                if (TextUtils.equals(title,"亲密度")) {
                    customTitleView.setRightDrawable(R.drawable.qinmidu);
                }else if(TextUtils.equals(title,"历史足迹")){
                    initFontScale(false);
                    customTitleView.setTitle(" ");
                    customTitleView.setRightDrawable(R.drawable.reset);
                }
                else if(TextUtils.equals(title,"组织先锋榜")){
                    customTitleView.setRightText("积分规则");
                }
                else if(TextUtils.equals(title,"交纳凭证")){
                    customTitleView.setRightText("截图分享");
                }
            }
            // Live pages are marked by TYPE "url_live", not by title. The right text set here is
            // the value rightClick later checks.
            if(TextUtils.equals(getIntent().getStringExtra("TYPE"),"url_live")){
                customTitleView.setRightText("直播规则");
            }
            weburl = getIntent().getStringExtra("URL");
            // The chrome client handles file inputs. myX5WebViewClient shows the content when a
            // page finishes and passes .doc links to other apps.
            webView.setWebChromeClient(mWebChromeClient);
            webView.setWebViewClient(new myX5WebViewClient(webView,mContext));
            // setTextZoom takes a percentage, so the scale factor is multiplied by 100. For
            // example, a factor of 1.2 gives a zoom of 120.
            webView.getSettings().setTextZoom((int)(fontSizeScale*100F));
            mStateView.showLoading();
            // With LOAD_NO_CACHE every load goes to the network instead of the web cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // getIntExtra returns 0 when the extra is missing, so 0 serves as the "not supplied"
            // marker that the MyApp defaults replace.
            deptId = getIntent().getIntExtra("deptid",0);
            userId = getIntent().getIntExtra("USER_ID",0);
            if(deptId ==0){
                deptId = MyApp.dep_id;
            }
            if(userId ==0){
                userId = MyApp.user_id;
            }
            // Null unless this page was opened by a "moneyUrl" action, which writes this same
            // zero-spelled key.
            OrderDetails = getIntent().getStringExtra("0rderDetails");
            // The member title starts two independent queries. Each reply adds its array length to
            // len and rewrites the title: for example, 12 entries then 3 entries give "支部成员(15人)".
            // Failures are ignored, so the title keeps whatever count has already arrived.
            if(TextUtils.equals(title,"支部成员")){
                RetrofitFactory.getInstance()
                        .QueryBranchMemeber(deptId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ASObserver<String>(this) {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONArray array = new JSONArray(response);
                                    len = len+ array.length();
                                    customTitleView.setTitle(String.format("支部成员(%d人)", len));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(String message) {

                            }
                        });

                RetrofitFactory.getInstance()
                        .QueryLeaderMemeber(deptId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ASObserver<String>(this) {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONArray array = new JSONArray(response);
                                    len = len+ array.length();
                                    customTitleView.setTitle(String.format("支部成员(%d人)", len));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(String message) {

                            }
                        });
            }

            // Loading needs both a network connection and a non-empty URL. If either is missing, a
            // toast is shown and the state view stays on loading.
            if(NetWorkUtils.isNetworkAvailable(mContext)) {
                if(!TextUtils.isEmpty(weburl)){
                    // The organization-transfer page also receives the user's current department
                    // short name as oldDeptName. Without department info it shows an error and
                    // loads nothing.
                    if(TextUtils.equals(title,"组织关系转接")){
                        if(UserUtils.getInstance()!=null){
                            if(UserUtils.getInstance().getDept()!=null){
                                String oldDeptName = StringText.NullText(UserUtils.getInstance().getDept().getSimplename());
                                // isBang, and here oldDeptName, are appended directly after the
                                // string UrlUtils builds; this code adds no separator of its own.
                                webView.loadUrl(UrlUtils.getInstance(weburl, userId, deptId, MyApp.access_token)+"isBang="+isScreenHai+"&oldDeptName="+oldDeptName);
                            }else {
                                MyToastUtils.showToast(mContext,"部门信息错误!");
                            }
                        }
                    }else {
                        // Every other title loads the same built URL with only isBang appended.
                        webView.loadUrl(UrlUtils.getInstance(weburl, userId, deptId, MyApp.access_token)+"isBang="+isScreenHai);
                    }

                }else {
                    MyToastUtils.showToast(mContext,"没有相关链接");
                }

            }else{
                MyToastUtils.showToast(mContext,"网络连接失败,请检查网络");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Used only when the title bar is hidden. LIGHT_STATUS_BAR gives dark status icons, and
     * LAYOUT_FULLSCREEN lets the page extend under the now transparent status bar.
     */
    private void setStatus() {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }


    /**
     * Registers the title-bar clicks and the JavaScript bridge handler that the loaded page uses
     * to ask for native actions.
     */
    @Override
    public void initListener() {
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                // The title-bar back button walks back through web history first. It closes the
                // activity only when there is no history left, which matches onBackPressed.
                if (webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }

            @Override
            public void rightClick() {
                // Dispatch follows the title chosen in initData. All title checks run before the
                // right-text check, so the live-rules branch is reached only when no title
                // matches.
                if (TextUtils.equals(title,"亲密度")){

                    intent =new Intent(mContext,WebViewH5Activity.class);
                    intent.putExtra("URL",RetrofitFactory.WEB_BASE_URL+"signRule?");
                    intent.putExtra("VISIBLE",true);
                    intent.putExtra("TITLE","亲密度规则");
                    // Started for 1000 so the rules page's result codes are handled in
                    // onActivityResult. The other rule pages use startActivity and their results
                    // are not read.
                    startActivityForResult(intent,1000);
                }else if(TextUtils.equals(title,"组织先锋榜")){

                    intent =new Intent(mContext,WebViewH5Activity.class);
                    intent.putExtra("URL",RetrofitFactory.WEB_BASE_URL+"reward?ifGift=0");
                    intent.putExtra("VISIBLE",true);
                    intent.putExtra("TITLE","积分规则");
                    startActivity(intent);
                }
                else if(TextUtils.equals(title,"交纳凭证")){
                    ShareScreen();
                }else if(TextUtils.equals(title,"历史足迹")){
                    // On the footprint page the reset icon simply reloads the current page.
                    webView.reload();
                }else if(TextUtils.equals(customTitleView.getRightText(),"直播规则")){

                    intent =new Intent(mContext,WebViewH5Activity.class);
                    intent.putExtra("URL",RetrofitFactory.WEB_BASE_URL+"liveRule?");
                    intent.putExtra("VISIBLE",true);
                    intent.putExtra("TITLE","直播规则");
                    startActivity(intent);
                }
            }
        });

        // The page sends JSON to "uploadMsgToApp". It is parsed into JSBean, and its type selects
        // one branch below; unknown types do nothing. Any exception, such as bad JSON or a
        // non-numeric id, is caught at the end and only logged. The CallBackFunction is never
        // called, so the page gets no direct reply.
        webView.registerHandler("uploadMsgToApp", new BridgeHandler() {
            @Override
            @SingleClick(1000)
            public void handler(String data, CallBackFunction function) {
                        try {
                                if(!TextUtils.isEmpty(data)){
                                    JSBean bean = JSON.parseObject(data, JSBean.class);

                                        if (TextUtils.equals(bean.getType(),"toDeptIndexFromScore")){
                                            // A local intent that shadows the shared field, so the
                                            // Intent field is not touched by this branch.
                                            Intent intent = null;
                                            if(TextUtils.isEmpty(bean.getIsbaseparty())){
                                                return;
                                            }
                                            // isbaseparty picks the screen: "0" or "2" opens
                                            // PartyCommitteeActivity, "1" opens PartyBuildActivity
                                            // and "3" opens PartyDirectlyActivity. Any other value
                                            // leaves intent null, and the message is dropped at
                                            // the null check.
                                            if (TextUtils.equals(bean.getIsbaseparty(),"0") || TextUtils.equals(bean.getIsbaseparty(),"2")){
                                                intent = new Intent(mContext, PartyCommitteeActivity.class);
                                            }else if (TextUtils.equals(bean.getIsbaseparty(),"1")){
                                                intent = new Intent(mContext, PartyBuildActivity.class);
                                            }else if (TextUtils.equals(bean.getIsbaseparty(),"3")){
                                                intent = new Intent(mContext, PartyDirectlyActivity.class);
                                            }

                                            if(intent==null){
                                                return;
                                            }
                                            intent.putExtra("TITLE", StringText.setCustomText("三晋先锋",bean.getTitle()));
                                            // The department text goes through Integer.parseInt,
                                            // so a non-numeric value throws and is swallowed by
                                            // the outer catch without any navigation.
                                            intent.putExtra("deptid", Integer.parseInt(StringText.setCustomText("1",bean.getDeptid())));
                                            startActivity(intent);
                                        }else if(TextUtils.equals(bean.getType(),"pdf_img")){
                                            // The data is converted and saved on a new thread. Any
                                            // exception becomes false, so the main thread always
                                            // receives exactly one result and shows either the
                                            // success or the failure toast.
                                            Observable.create(new ObservableOnSubscribe<Boolean>() {
                                                @Override
                                                public void subscribe(ObservableEmitter<Boolean> emitter) {
                                                    boolean isMark = true;
                                                    try {
                                                        isMark = BitmapUtils.stringToBitmap(mContext,bean.getData());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        isMark =false;
                                                    }
                                                    emitter.onNext(isMark);
                                                }
                                            }).subscribeOn(Schedulers.newThread())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                                    .subscribe(new CustomObserver<Boolean>() {
                                                        @Override
                                                        public void onSuccess(Boolean response) {
                                                            String text = "保存失败!";
                                                            if(response){
                                                                text = "保存成功!";
                                                            }
                                                            ToastCenterUtils.showToast(mContext,text,0);
                                                        }

                                                        @Override
                                                        public void onFail(String message) {

                                                        }
                                                    });
                                        }else if(TextUtils.equals(bean.getType(),"saomiao")){
                                            // Camera and storage permissions must be granted
                                            // before the scanner opens. confid and SuccessUrl go
                                            // into fields because the scan result comes back later
                                            // in onActivityResult under 3000, and SuccessUrl is
                                            // needed after the check-in reply.
                                            requestRuntimePermission(new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                                                @Override
                                                public void onGranted() {
                                                    confid = StringText.NullText(bean.getConfid());
                                                    SuccessUrl =  StringText.NullText(bean.getSuccessUrl());
                                                    Intent intent = new Intent(mContext, CaptureActivity.class);
                                                    ZxingConfig config = new ZxingConfig();
                                                    config.setPlayBeep(true);
                                                    config.setShake(true);
                                                    config.setDecodeBarCode(true);
                                                    config.setReactColor(R.color.colorAccent);
                                                    config.setFrameLineColor(R.color.colorAccent);
                                                    config.setScanLineColor(R.color.colorAccent);
                                                    config.setFullScreenScan(false);
                                                    intent.putExtra("zxingConfig", config);
                                                    startActivityForResult(intent, 3000);
                                                }

                                                @Override
                                                public void onDenied(List<String> deniedPermission) {
                                                    MyToastUtils.showToast(mContext,"请开启权限!");
                                                }
                                            });
                                        }
                                        else if(TextUtils.equals(bean.getType(),"url")){
                                            // This local weburl shadows the field, so the field
                                            // checked in onActivityResult stays this page's own
                                            // URL.
                                            String weburl = bean.getUrl();
                                            Intent t_intent = new Intent(mContext,WebViewH5Activity.class);
                                            t_intent.putExtra("URL",weburl);
                                                // A child opened without a title gets VISIBLE false,
                                                // which hides its bar, plus a fixed default title.
                                                // With a title, the bar is shown.
                                                if(TextUtils.isEmpty(bean.getTitle())){
                                                    t_intent.putExtra("VISIBLE",false);
                                                    t_intent.putExtra("TITLE","三晋先锋");
                                                }else {
                                                    t_intent.putExtra("TITLE",bean.getTitle());
                                                    t_intent.putExtra("VISIBLE",true);
                                                }
                                            // Started for 1000 so the child can later ask this
                                            // page to reload, close in a chain, or load a URL.
                                            startActivityForResult(t_intent,1000);
                                        }else if(TextUtils.equals(bean.getType(),"url_w")){
                                            String weburl = bean.getUrl();
                                            // WebViewActivity receives TYPEID and a title that is
                                            // never null. It is started without a result.
                                            Intent t_intent = new Intent(mContext,WebViewActivity.class);
                                            t_intent.putExtra("URL",weburl);
                                            t_intent.putExtra("TYPEID",bean.getTypeId());
                                            t_intent.putExtra("TITLE",StringText.NullText(bean.getTitle()));
                                            startActivity(t_intent);
                                        }else if(TextUtils.equals(bean.getType(),"sdxf")){
                                            // The list URL is fixed here; only the title comes
                                            // from the page.
                                            Intent t_intent = new Intent(mContext,NewsListActivity.class);
                                            t_intent.putExtra("URL","http://203.0.113.10:8184/app/study/list_article/107");
                                                t_intent.putExtra("TITLE",bean.getTitle());
                                                startActivity(t_intent);
                                            }else if(TextUtils.equals(bean.getType(),"jump")){
                                            // Keywords finish this page with result 1001 and
                                            // page/position extras for the caller. For example,
                                            // "shiting" gives page 2, position 3, and "collect"
                                            // gives page 1, position 1. Any other value is treated
                                            // as a URL and opened in a new WebViewH5Activity for
                                            // 1000. A null url throws at equals and is swallowed.
                                            String weburl = bean.getUrl();
                                            Intent t_intent = new Intent();
                                            if (weburl.equals("xuexi")){ //跳转到学习
                                                t_intent.putExtra("page",2);
                                                t_intent.putExtra("position",1);
                                                setResult(1001,t_intent);
                                                finish();
                                            }else if (weburl.equals("wode")){ //跳转到我的
                                                t_intent.putExtra("page",2);
                                                t_intent.putExtra("position",1);
                                                setResult(1001,t_intent);
                                                finish();
                                            }else if (weburl.equals("shiting")){ //跳转到视听
                                                t_intent.putExtra("page",2);
                                                t_intent.putExtra("position",3);
                                                setResult(1001,t_intent);
                                                finish();
                                            }else if (weburl.equals("collect")){ //跳转到收藏
                                                t_intent.putExtra("page",1);
                                                t_intent.putExtra("position",1);
                                                setResult(1001,t_intent);
                                                finish();
                                            }else { //跳转到二级页面
                                                t_intent =new Intent(mContext,WebViewH5Activity.class);
                                                t_intent.putExtra("URL",weburl);
                                                if(TextUtils.isEmpty(bean.getTitle())){
                                                    t_intent.putExtra("VISIBLE",true);
                                                }else {
                                                    t_intent.putExtra("TITLE", bean.getTitle());
                                                    t_intent.putExtra("VISIBLE",true);
                                                }
                                                startActivityForResult(t_intent,1000);
                                            }

                                        }else if(TextUtils.equals(bean.getType(),"relogin")){
                                            // The dialog is shown only while the activity is
                                            // alive. Back and outside touches are disabled, so the
                                            // only way out is to confirm.
                                            if(X5WebUtils.isActivityAlive((Context) mContext)){
                                                mDialog = new CustomDialog(mContext, "您的登录状态失效，跳转登录中!", "", "确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        mDialog.dismiss();
                                                        UserUtils.clear();
                                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                                        intent.putExtra("exit", 1);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                });
                                                mDialog.setCanotBackPress();
                                                mDialog.setCanceledOnTouchOutside(false);
                                                mDialog.show();
                                            }
                                        }else if(TextUtils.equals(bean.getType(),"needRefresh")){
                                            // A parent that started this page for 1000 reads these
                                            // codes: 2001 asks it to reload, 2002 asks it to close
                                            // and pass 2001 up, and 2003 hands back a URL.
                                            // needRefresh only sets the code and keeps the page
                                            // open, so the parent reloads whenever this page
                                            // closes later.
                                            setResult(2001);
                                        }else if (TextUtils.equals(bean.getType(),"refresh")){
                                            webView.reload();
                                        }else if(TextUtils.equals(bean.getType(),"back")){
                                            finish();
                                        }else if(TextUtils.equals(bean.getType(),"backReflase")){
                                            setResult(2001);
                                            finish();
                                        }else if(TextUtils.equals(bean.getType(),"back2Reflase")){
                                            setResult(2002);
                                            finish();
                                        }else if(TextUtils.equals(bean.getType(),"backAddParams")){
                                            Intent t_intent=new Intent();
                                            // The URL goes back in the result intent. The parent
                                            // loads it with its own ids, token and isBang
                                            // appended.
                                            t_intent.putExtra("URL", bean.getUrl());
                                            setResult(2003,t_intent);
                                            finish();
                                        }else if(TextUtils.equals(bean.getType(),"otherBrowser")){
                                            // Opens the URL with the system VIEW action so another
                                            // app handles it.
                                            Intent t_intent = new Intent();
                                            t_intent.setAction("android.intent.action.VIEW");
                                            t_intent.setData(Uri.parse(StringText.NullText(bean.getUrl())));
                                            startActivity(t_intent);
                                        }else if(TextUtils.equals(bean.getType(),"dept")){
                                            Intent t_intent =new Intent(mContext, PartyBuildActivity.class);
                                            // setCustomText is given "0" here, whereas the
                                            // toDeptIndexFromScore branch gives "1". The result is
                                            // parsed as an int in the same way.
                                            t_intent.putExtra("deptid", Integer.parseInt(StringText.setCustomText("0",bean.getDeptid())));
                                            startActivity(t_intent);
                                        }else if(TextUtils.equals(bean.getType(),"phone")){
                                            // An empty phone number shows a toast immediately.
                                            // Otherwise CALL_PHONE is requested, and ACTION_DIAL
                                            // only opens the dialer with the number filled in.
                                            if(!TextUtils.isEmpty(bean.getPhone())){
                                                requestRuntimePermission(new String[]{Manifest.permission.CALL_PHONE}, new PermissionListener() {
                                                    @Override
                                                    public void onGranted() {
                                                        Intent t_intent = new Intent(Intent.ACTION_DIAL);
                                                        t_intent.setData(Uri.parse("tel:"+bean.getPhone()));
                                                        startActivity(t_intent);
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> deniedPermission) {
                                                        MyToastUtils.showToast(mContext,"请开启拨打电话权限！");
                                                    }
                                                });
                                            }else {
                                                MyToastUtils.showToast(mContext,"支部暂无联系电话！");
                                            }

                                        }else if(TextUtils.equals(bean.getType(),"picture")){
                                            // position is set only when src is in items: for
                                            // example, items [a, b, c] with src b gives 1.
                                            // Otherwise the viewer gets no position extra. The
                                            // cast requires getItems to return an ArrayList.
                                            Intent t_intent =new Intent(mContext, ImageViewPagerActivity.class);
                                            if(bean.getItems().contains(bean.getSrc())){
                                                t_intent.putExtra("position",bean.getItems().indexOf(bean.getSrc()));
                                            }
                                            t_intent.putStringArrayListExtra("mImageUrls", (ArrayList<String>) bean.getItems());
                                            startActivity(t_intent);
                                        }else if(TextUtils.equals(bean.getType(),"screen")){
                                            ShareScreen();
                                        }else if(TextUtils.equals(bean.getType(),"url_art")){
                                            // Article types "4" and "5" open the video screen with
                                            // series_type 0, and all others open the article web
                                            // screen. Both are started for 1000.
                                            if(TextUtils.equals(bean.getArticleType(),"4")||TextUtils.equals(bean.getArticleType(),"5")){
                                                Intent t_intent =new Intent(mContext, VedioInfoActivity.class);
                                                t_intent.putExtra("article_id",Integer.parseInt(StringText.setCustomText("0",bean.getArticle_id())));
                                                t_intent.putExtra("series_type",0);
                                                t_intent.putExtra("TYPEID",bean.getTypeId());
                                                startActivityForResult(t_intent,1000);
                                            }else {
                                                Intent t_intent = new Intent(mContext,NewsInfoWebActivity.class);
                                                t_intent.putExtra("URL",bean.getUrl());
                                                t_intent.putExtra("TITLE",bean.getTitle());
                                                t_intent.putExtra("ARTICLE_ID", StringText.setCustomText("0",bean.getArticle_id()));
                                                t_intent.putExtra("ARTTYPE", bean.getCollectType());
                                                startActivityForResult(t_intent,1000);
                                            }
                                        }else if(TextUtils.equals(bean.getType(),"url_video")){
                                            // Unlike url_art, series_type comes from the page, and
                                            // BOOLEAN false is also passed.
                                            Intent t_intent =new Intent(mContext, VedioInfoActivity.class);
                                            t_intent.putExtra("article_id",Integer.parseInt(StringText.setCustomText("0",bean.getArticle_id())));
                                            t_intent.putExtra("series_type",bean.getSeriesType());
                                            t_intent.putExtra("BOOLEAN",false);
                                            t_intent.putExtra("TYPEID",bean.getTypeId());
                                            t_intent.putExtra("ARTTYPE", bean.getCollectType());
                                            startActivityForResult(t_intent,1000);
                                        }else if(TextUtils.equals(bean.getType(),"url_ycjy_video")){
                                            Intent t_intent = new Intent(mContext,H5VideoActivity.class);
                                            // The whole raw JSON message is passed as DATA, so
                                            // H5VideoActivity parses it itself.
                                            t_intent.putExtra("DATA",data);
                                            startActivity(t_intent);
                                        }
                                        else if(TextUtils.equals(bean.getType(),"url_live")){

                                            // Opens the live page in a new WebViewH5Activity with
                                            // TYPE "url_live", so its title bar shows the
                                            // live-rules button.
                                            String weburl = bean.getUrl();
                                            String phone = GetPhoneSign.getPhone();
                                            String name ="";
                                            if(UserUtils.getInstance()==null){
                                                name ="";
                                            }else {
                                                name = StringText.NullText(UserUtils.getInstance().getName());
                                            }
                                            // The token is the current time string followed by an
                                            // MD5 of that same time string, the phone number and a
                                            // fixed suffix.
                                            String Token =DateUtils.getTime() +MD5Utils.digest(DateUtils.getTime() +phone+"YOUR_LIVE_TOKEN_SALT");
                                            String dname ="";
                                            if(UserUtils.getInstance()==null||UserUtils.getInstance().getDept()==null){
                                                dname ="";
                                            }else {
                                                dname = StringText.NullText(UserUtils.getInstance().getDept().getSimplename());
                                            }

                                            Intent t_intent = new Intent(mContext,WebViewH5Activity.class);
                                            // The parameters start with "&", so the live URL is
                                            // expected to already contain a query. bmid, bmmc,
                                            // dsbm and fjbmmc are sent empty.
                                            t_intent.putExtra("URL",weburl+String.format("&phone=%s&token=%s&type=%s&displayTitleBar=false&userid=%s&person=%s&bmid=&bmmc=&dwid=%s&dwmc=%s&dsbm=&fjbmmc=",phone,Token,"zhdj",MyApp.user_id,name,MyApp.dep_id,dname));
                                            t_intent.putExtra("TITLE", StringText.NullText(bean.getTitle()));
                                            t_intent.putExtra("TYPE", "url_live");
                                            startActivity(t_intent);
                                        }
                                        else if(TextUtils.equals(bean.getType(),"moneyUrl")){
                                            // Order details travel as JSON under the zero-spelled
                                            // "0rderDetails" key. Their item ids are comma-joined
                                            // into OrderIDS, so items 11 and 12 give "11,12". The
                                            // "money" action in the new page needs OrderIDS to
                                            // request a pay sign.
                                            if(!TextUtils.isEmpty(bean.getUrl())){
                                                List<String> ids = new ArrayList<>();
                                                intent =new Intent(mContext,WebViewH5Activity.class);
                                                intent.putExtra("URL",bean.getUrl());
                                                intent.putExtra("TITLE", bean.getTitle());
                                                intent.putExtra("0rderDetails", JSON.toJSONString(bean.getOrderDetails()));
                                                for(OrderDetailsBean detail : bean.getOrderDetails()){
                                                    ids.add(detail.getItemId());
                                                }
                                                intent.putExtra("OrderIDS",TextUtils.join(",",ids));
                                                startActivity(intent);
                                            }else {
                                                MyToastUtils.showToast(mContext,"订单信息有误！");
                                            }

                                        }else if(TextUtils.equals(bean.getType(),"download")){
                                            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                      /*同名文件已存在时加时间戳前缀*/
                                            String base = TextUtils.isEmpty(bean.getName())?"":new File(bean.getName()).getName();
                                            // Taking getName of the supplied name keeps only its
                                            // last path segment, so "docs/a.doc" becomes "a.doc"
                                            // and the file always lands in the storage root. An
                                            // empty segment, "." or ".." falls back to "1.doc".
                                            if(TextUtils.isEmpty(base)||".".equals(base)||"..".equals(base)){
                                                base = "1.doc";
                                            }
                                            if(FileUtils.isFileExists(rootPath+"/"+base)){
                                                base = System.currentTimeMillis()+base;
                                            }
                                            MyToastUtils.showToast(mContext,"开始下载文件！");
                      /*创建对应的文件并下载*/
                                            OkHttpUtils.get().url(bean.getUrl()).build().execute(new FileCallBack(rootPath,base) {
                                                @Override
                                                public void inProgress(float progress, long total, int id) {
                                                    // progress runs from 0 to 1, so 0.42 becomes 42 and
                                                    // the toast reads "42%". A new toast is raised on
                                                    // every progress callback.
                                                    int currentProgress = (int) (progress * 100);
                                                    MyToastUtils.showToast(mContext, String.format("%d%%", currentProgress));
                                                }

                                                @Override
                                                public void onError(Call call, Response response, Exception e, int id) {
                                                }

                                                @Override
                                                public void onResponse(File response, int id) {
                                                    // When the download completes, the saved file's path
                                                    // is passed to OpenFileTipDialog. Download errors
                                                    // are ignored.
                                                    OpenFileTipDialog.openFiles(response.getAbsolutePath(),WebViewH5Activity.this);
                                                }
                                            });
                                        }
                                    else if(TextUtils.equals(bean.getType(),"money")){

                                            // The same message is parsed again as OrderBean.
                                            // Amount and check type are kept for onSuccess, and
                                            // the pay-sign request uses OrderIDS from this
                                            // activity's own intent, which the "moneyUrl" action
                                            // set when it opened this page.
                                            OrderBean orderStr = JSON.parseObject(data, OrderBean.class);

                                            if(!TextUtils.isEmpty(orderStr.getOrderAmount())){
                                                Checktype = orderStr.getChecktype();
                                                OrderAmount = orderStr.getOrderAmount();
                                                if(!TextUtils.isEmpty(getIntent().getStringExtra("OrderIDS"))){
                                                    mPresenter.getPaySign(orderStr.getOrderAmount(), getIntent().getStringExtra("OrderIDS"),deptId);
                                                }else {
                                                    MyToastUtils.showToast(mContext,"订单信息有误!");
                                                }
                                            }else {
                                                MyToastUtils.showToast(mContext,"订单信息有误！");
                                            }
                                        }else if(TextUtils.equals(bean.getType(),"bank")){
                                            // The whole raw message goes to initBank, which parses
                                            // it as PartyCostBean.
                                            initBank(data);

                                        }
                                        else if(TextUtils.equals(bean.getType(),"secret")){
                                            // Nothing happens without a logged-in user who has an
                                            // msspId. Presenter replies come back to onSuccess,
                                            // where the requestCode 4 branch signs data with the
                                            // same msspId.
                                            if(UserUtils.getInstance()!=null){
                                                if(!TextUtils.isEmpty(UserUtils.getInstance().getMsspId())){
                                                    mPresenter.getSignData(UserUtils.getInstance().getMsspId(),bean.getData());
                                                }
                                            }
                                        }else if(TextUtils.equals(bean.getType(),"meetEvent")){
                                            // Logs into the meeting SDK with the user's name (or a
                                            // default when no user is stored) and the user id. It
                                            // then calls the given meeting id and password.
                                            String nickName ="三晋先锋";
                                            if(UserUtils.getInstance()!=null){
                                                nickName = StringText.NullText(UserUtils.getInstance().getName());
                                            }
                                            NemoSDK.getInstance().loginExternalAccount(nickName, String.valueOf(MyApp.user_id),
                                                    new ConnectNemoCallback() {
                                                        @Override
                                                        public void onFailed(final int i) {
                                                            // SDK callbacks may arrive off the main thread, so
                                                            // the toast is posted with runOnUiThread. It shows
                                                            // only the numeric error code.
                                                            runOnUiThread(() -> MyToastUtils.showToast(mContext,i+""));
                                                        }

                                                        @Override
                                                        public void onSuccess(LoginResponseData loginResponseData, final boolean b) {
                                                            // The call is placed from the UI thread. Success
                                                            // opens XYLinkActivity.
                                                            runOnUiThread(() -> NemoSDK.getInstance().makeCall(StringText.NullText(bean.getMeetId()), StringText.NullText(bean.getMeetPw()), new MakeCallResponse() {
                                                                @Override
                                                                public void onCallSuccess() {
                                                                    Intent intent = new Intent(mContext,XYLinkActivity.class);
                                                                    startActivity(intent);
                                                                }

                                                                @SuppressLint("CheckResult")
                                                                @Override
                                                                public void onCallFail(int i, String s) {
                                                                    // Observable.just(0) observed on the main thread
                                                                    // moves the toast onto the UI thread. Both branches
                                                                    // show the same code and message.
                                                                    Observable.just(0)
                                                                            .observeOn(AndroidSchedulers.mainThread())
                                                                            .subscribe(args -> {
                                                                                if (NemoSDKErrorCode.WRONG_PASSWORD.getCode() == i) {
                                                                                    MyToastUtils.showToast(mContext,"Error Code: " + i + ", msg: " + s);
                                                                                } else {
                                                                                    MyToastUtils.showToast(mContext,"Error Code: " + i + ", msg: " + s);
                                                                                }
                                                                            });
                                                                }
                                                            }));

                                                        }

                                                        @Override
                                                        public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {
                                                            //网络质量检测结果
                                                        }
                                                    });
                                        }else if(TextUtils.equals(bean.getType(),"shake")){
                                            MediaUtil.playRing(mContext);
                                        }else if(TextUtils.equals(bean.getType(),"sjxf_gps")){

                                            // Origin values are left empty; only the destination
                                            // latitude, longitude and address come from the page.
                                            AMapUtil.route(mContext,"","", StringText.NullText(bean.getLat()), StringText.NullText(bean.getLng()), StringText.NullText(bean.getAddress()));
                                        }else if(TextUtils.equals(bean.getType(),"isWifi")){
                                            // Off Wi-Fi, a dialog that cannot be dismissed by back
                                            // or an outside touch asks the user to confirm first.
                                            // On Wi-Fi the page opens at once. Both paths open a
                                            // new WebViewH5Activity with the URL and title.
                                            if(!NetWorkUtils.isWifi(mContext)){
                                            if(X5WebUtils.isActivityAlive((Context) mContext)){
                                                mDialog = new CustomDialog(mContext, "提示", "当前网络不是wifi, 是否继续播放?", "确定",
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                mDialog.dismiss();
                                                                intent =new Intent(mContext,WebViewH5Activity.class);
                                                                intent.putExtra("URL", bean.getUrl());
                                                                intent.putExtra("TITLE", bean.getTitle());
                                                                startActivity(intent);
                                                            }
                                                        }, "取消");
                                                mDialog.setCanotBackPress();
                                                mDialog.setCanceledOnTouchOutside(false);
                                                mDialog.show();
                                            }
                                            }else {
                                                intent =new Intent(mContext,WebViewH5Activity.class);
                                                intent.putExtra("URL", bean.getUrl());
                                                intent.putExtra("TITLE", bean.getTitle());
                                                startActivity(intent);
                                            }
                                        }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
            }
        });
    }

    /**
     * 中信银行SDK支付
     * @param orderStr
     */

    final void initBank(String orderStr){
        // Shows the overlay and parses the message. When an amount is present, it configures the
        // PayInitData singleton, fetches a swift number for the check code, and calls PaySdk.pay
        // only if that reply has code "0". Each failure branch hides the overlay.
        Progresspage.setVisibility(View.VISIBLE);
        PartyCostBean orderBean = JSON.parseObject(orderStr, PartyCostBean.class);

        if(!TextUtils.isEmpty(orderBean.getOrderAmount())){
            PayInitData payinit = PayInitData.getInstance();
            payinit.setAppId("YOUR_WX_APP_ID");
            // Business type, merchant code, merchant name and the PayInfo values are fixed. Only
            // the key and the password come from the order.
            payinit.setOPENBUSITYPE("106");
            payinit.setOPENMERCODE("YOUR_MERCHANT_CODE");
            payinit.setOPENMERNAME("示例商户");
            // Key and password strings become byte streams of their default-charset bytes. A
            // missing order detail throws here, before the try below, so the exception reaches the
            // bridge handler's catch.
            payinit.setBAOS_PRIVATE_KEY(new ByteArrayInputStream(orderBean.getOrderDetails().getPtnrtKey().getBytes()));
            payinit.setBAOS_PRIVATE_PWD(new ByteArrayInputStream(orderBean.getOrderDetails().getPtnrtPwd().getBytes()));
            PayInitData.PayInfo pay = new PayInitData.PayInfo();
            pay.setADDTIPS("1");
            pay.setChl("64");
            pay.setPaynum("0");
            pay.setSysCode("SJXF");
            payinit.setPayInfo(pay);
            try {
                JSONObject object = new JSONObject();
                object.put("orderCode",orderBean.getCheckCode());
                RetrofitFactory.getInstance()
                        .getSwiftNumber(RequestBodyUtils.getInstance(object))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ASObserver<String>(this) {
                            @Override
                            public void onSuccess(String response) {
                                if(!TextUtils.isEmpty(response)){
                                    // The response is parsed again further down to read
                                    // swiftNumber. The same number is sent as TRANFLOWNO and later
                                    // passed to payFinished.
                                    if (JSON.parseObject(response).getString("code").equals("0")){

                                        JSONObject params = new JSONObject();
                                        try {
                                            params.put("USRNM",StringText.NullText(orderBean.getOrderDetails().getFromUserName()));
                                            params.put("TRANFLOWNO",JSON.parseObject(response).getJSONObject("data").getString("swiftNumber"));
                                            params.put("TRADENO",orderBean.getCheckCode());
                                            params.put("PARMEMCTFNO",String.valueOf(MyApp.user_id));
                                            params.put("USRNUM",GetPhoneSign.getAccount());
                                            params.put("ORDAPYAMT",orderBean.getOrderAmount());
                                            params.put("TRANCHNL",orderBean.getPayways());
                                            params.put("PRONO",orderBean.getOrderDetails().getPayAccountId());
                                            params.put("BUSTYPE","DF");
                                            // ACCNO is sent only when payways is "1".
                                            if("1".equals(orderBean.getPayways())){
                                                params.put("ACCNO",orderBean.getPayCount());
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        PaySdk.getInstance().pay(params, new PaySdk.PayListener() {
                                            @Override
                                            public void timeOut() {
                                                // A timeout only hides the overlay, without a
                                                // message.
                                                Progresspage.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void success(JSONObject payResultJsonObject) {//支付结果回调
                                                try {
                                                    // On success the overlay stays visible. payFinished
                                                    // reports the payment, and the String branch of
                                                    // onSuccess hides the overlay, returns 2001 and
                                                    // closes.
                                                    mPresenter.payFinished(orderBean.getCheckCode(),orderBean.getTips(),
                                                            orderBean.getOrderDetails().getPayAccountId(),orderBean.getPayways(),orderBean.getPayCount(),JSON.parseObject(response).getJSONObject("data").getString("swiftNumber"));

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void failed(String errorCode, String errorMsg) {//支付失败回调
                                                // A failure hides the overlay and shows the SDK's
                                                // error message.
                                                Progresspage.setVisibility(View.GONE);
                                                MyToastUtils.showToast(mContext,errorMsg);
                                            }

                                            @Override
                                            public void start() {

                                            }
                                        });
                                    }else {
                                        // A non-"0" code or an empty reply ends the flow silently,
                                        // with only the overlay hidden.
                                        Progresspage.setVisibility(View.GONE);
                                    }
                                }else {
                                    Progresspage.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFail(String message) {
                                Progresspage.setVisibility(View.GONE);
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            Progresspage.setVisibility(View.GONE);
            MyToastUtils.showToast(mContext,"订单信息有误！");
        }
    }

    final void ShareScreen(){
        // Captures the web view to an image file on a new thread. Back on the main thread it opens
        // a share board limited to three platforms. Choosing a platform shares the file as both
        // the image and its thumbnail, with shareListener tracking the share.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    // Turning the drawing cache off and then on again makes ScreenShot.screenWeb
                    // start from a fresh cache instead of an older bitmap.
                    webView.setDrawingCacheEnabled(false);
                    webView.setDrawingCacheEnabled(true);
                    // If capturing throws, nothing is emitted, so onSuccess never runs and no
                    // board opens.
                    emitter.onNext(ScreenShot.screenWeb(webView));
            } catch (Exception e) {
                MyToastUtils.showToast(mContext,"分享失败");
                e.printStackTrace();
            }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CustomObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        mShareAction = new ShareAction(WebViewH5Activity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                                .setShareboardclickCallback(new ShareBoardlistener() {
                                    @Override
                                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                        //进行分享操作
                                        File file = new File(response);
                                        UMImage image = new UMImage(WebViewH5Activity.this, file);
                                        UMImage thumb =  new UMImage(WebViewH5Activity.this, file);
                                        image.setThumb(thumb);
                                        new ShareAction(WebViewH5Activity.this).withMedia(image)
                                                .setPlatform(share_media).setCallback(shareListener).share();
                                    }
                                });
                        ShareBoardConfig config = new ShareBoardConfig();
                        // BG_SHAPE_NONE removes the background shape behind each board item.
                        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                        mShareAction.open(config);
                    }

                    @Override
                    public void onFail(String message) {
                        MyToastUtils.showToast(mContext,"分享失败");
                    }
                });
    }

    /**
     * Resume is forwarded to both the web view and the payment SDK. Pause is forwarded only to the
     * web view.
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        PaySdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Same order as the title back button: web history first, then the default close.
     */
    @Override
    public void onBackPressed() {
        if(webView.canGoBack()) {
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Child views are removed and the web view destroyed before super.onDestroy. After that the
     * share board is closed and the share API released.
     */
    @Override
    protected void onDestroy() {
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
        if (mShareAction != null) {
            mShareAction.close();
        }
        UMShareAPI.get(this).release();
    }

    /**
     * Any configuration change, such as a rotation, closes an open share board.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mShareAction != null) {
            mShareAction.close();
        }
    }

    /**
     * Shows the dialog field when a share starts and closes it on result, error or cancel, using
     * the SocializeUtils show and close helpers.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };

    /**
     * The share API sees every result first. Then any result reloads a page whose URL contains
     * "zxzcStudyList". Code 1000 handles child pages, 3000 the scanner, and 1, 2 and 3 the file
     * chooser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        try {
            if(weburl.contains("zxzcStudyList")){
                webView.reload();
            }
        // Example chain: page A opens B for 1000, and B opens C. C sends "back2Reflase" (2002), so
        // B finishes with 2001, and A then reloads. A 2003 result loads the URL the child
        // returned.
        if (requestCode == 1000) {
            if (resultCode == 2001) {
                webView.reload();
            } else if (resultCode == 2002) {
                setResult(2001);
                finish();
            }else if(resultCode == 2003){
                String url = TextUtils.isEmpty(data.getStringExtra("URL"))?"":data.getStringExtra("URL");
                if(UserUtils.getInstance()!=null){
                    if(UserUtils.getInstance().getDept()!=null){
                        String oldDeptName = TextUtils.isEmpty(UserUtils.getInstance().getDept().getSimplename())?"":UserUtils.getInstance().getDept().getSimplename();
                        // The returned URL gets this page's ids, token, isBang and oldDeptName.
                        // loadUrl is followed by reload.
                        webView.loadUrl(UrlUtils.getInstance(url, userId, deptId, MyApp.access_token)+"isBang="+isScreenHai+"&oldDeptName="+oldDeptName);
                        webView.reload();
                    }else {
                        MyToastUtils.showToast(mContext,"部门信息错误!");
                    }
                }
            }
            }else if (requestCode == 3000 && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                // The scan must belong to this meeting: the text after the last "/" must equal
                // confid, so ".../sign/123" matches confid "123". Text with no "/" is compared
                // whole, because lastIndexOf returns -1 and substring(0) is the full string. A
                // match goes to the presenter; otherwise "非本次会议" is shown.
                if(!TextUtils.isEmpty(content)&&!TextUtils.isEmpty(confid)
                        &&content.substring(content.lastIndexOf("/")+1).equals(confid)){
                    mPresenter.getNUll(content);
                }else {
                    MyToastUtils.showToast(mContext,"非本次会议");
                }
            }
        }
            // Every file-chooser result must answer uploadMessageAboveL and then clear it, with
            // null when not OK. The web view waits for that answer before it can open another
            // chooser.
            if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_VIDEO) {
            if (null == uploadMessageAboveL) {
                return;
            }
            if (resultCode != RESULT_OK) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
            if (resultCode == RESULT_OK) {
                Uri result = null;
                switch (requestCode) {
                    // With EXTRA_OUTPUT the camera writes straight to the file and returns no
                    // data, so the result comes from mCurrentPhotoPath. The scan broadcast makes
                    // the new image visible to media apps.
                    case REQUEST_CODE_CAMERA:
                        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                            File imgFile = new File(mCurrentPhotoPath);
                            Uri uri = Uri.fromFile(imgFile);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            result = Uri.fromFile(imgFile);
                        }
                        break;
                    case REQUEST_CODE_ALBUM:
                    case REQUEST_CODE_VIDEO:
                        // The album and video pickers return their content URI in data.
                        if (data != null) {
                            result = data.getData();
                        }
                        break;
                }
                if (null != uploadMessageAboveL) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    uploadMessageAboveL = null;
                }
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected UserPresenter createPresenter() {
        // Creates the presenter behind mPresenter. Its replies come back through onSuccess and
        // onError of this activity.
        return new UserPresenter(this, this, this);
    }

    /**
     * Presenter replies arrive tagged by requestCode. Each branch checks the response type before
     * acting, so a reply of an unexpected type is ignored.
     */
    @Override
    public void onSuccess(Object response, int requestCode) {
        try {
            if(requestCode==0){
                if(response instanceof PayBean.DataBean){
                    // Builds a PayInfoBean from the sign reply, the amount saved by "money", and
                    // OrderDetails parsed through a TypeToken into List<OrderDetailsBean>.
                    Type type = new TypeToken<List<OrderDetailsBean>>(){}.getType();
                    PayInfoBean data = new PayInfoBean();
                    data.setProdNo(((PayBean.DataBean) response).getProdNo());
                    data.setOrderAmount(OrderAmount);
                    data.setBankAccountId(((PayBean.DataBean) response).getBankAccountId());
                    data.setOrderDetails(JSON.parseObject(OrderDetails, type));
                    data.setSignType(((PayBean.DataBean) response).getSignType());
                    data.setSignValue(((PayBean.DataBean) response).getSignResult());
                    data.setWxAppId(((PayBean.DataBean) response).getWxAppId());
                    data.setAsyncNotifyUrl("http://203.0.113.10:8184/app/payNotice");
                }
            }else if(requestCode == 1){
                // 此结果无需处理
            }else if(requestCode == 2){
                // Opens the SuccessUrl saved by "saomiao" in a new page titled "支部活动", shows the
                // check-in toast and finishes this page.
                if(response instanceof BaseBean){
                    Intent intent = new Intent(mContext, WebViewH5Activity.class);
                    intent.putExtra("URL", SuccessUrl);
                    intent.putExtra("TITLE", "支部活动");
                    startActivityForResult(intent, 1000);
                    MyToastUtils.showToast(mContext, "签到成功");
                    finish();
                }
            }else if(requestCode == 3){
                // Hides the overlay that initBank showed, returns 2001 so a parent that started
                // this page for 1000 reloads, and closes.
                if(response instanceof String){
                    Progresspage.setVisibility(View.GONE);
                    setResult(2001);
                    finish();
                }
            }else if(requestCode == 4){
            if(response instanceof BaseBean){
                if(UserUtils.getInstance()!=null&&!TextUtils.isEmpty(UserUtils.getInstance().getMsspId())){
                    // First checks the signing key's state. State "0" signs the reply's data, and
                    // any other state shows a notice and starts the find-back flow. "0x00000000"
                    // is the success code for both the signing result and the find-back result.
                    SignetCoreApi.useCoreFunc(new CheckStateCallBack(mContext, UserUtils.getInstance().getMsspId()) {
                        @SuppressLint("CheckResult")
                        @Override
                        public void onCheckKeyStateResult(UserStateResult stateResult) {
                            if(stateResult.getUserStateCode().equals("0")){//可用
                                SignetCoreApi.useCoreFunc(new SignDataCallBack(mContext,UserUtils.getInstance().getMsspId(),(String) ((BaseBean) response).getData()) {
                                    @Override
                                    public void onSignDataResult(SignDataResult signResult) {
                                        if(signResult.getErrCode().equals("0x00000000")){
                                            try {
                                                MyToastUtils.showToast(mContext, "通过安全卡操作成功");
                                                // The job id is placed inside single quotes in a
                                                // javascript: URL that calls the page's
                                                // receiveMsgFromApp.
                                                webView.loadUrl("javascript:receiveMsgFromApp('"+signResult.getSignDataJobId()+"')");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            MyToastUtils.showToast(mContext, signResult.getErrMsg());
                                        }
                                    }
                                });
                            }else {//不可用
                                ToastCenterUtils.showToastBg(mContext,"您的工作安全卡证书失效，请重新下载");
                                SignetCoreApi.useCoreFunc(new FindBackUserCallBack(mContext,FindBackType.FINDBACK_USER) {
                                    @Override
                                    public void onFindBackResult(FindBackUserResult findBackResult) {
                                        if(findBackResult.getErrCode().equals("0x00000000")){
                                            MyToastUtils.showToast(mContext,"工作安全卡激活成功");
                                        }else {
                                            MyToastUtils.showToast(mContext,findBackResult.getErrMsg());
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message,int requestCode) {
        // Every presenter error, whatever its requestCode, shows the same order-error toast.
        MyToastUtils.showToast(mContext,"订单信息有误!");
    }

    @Override
    protected int provideContentViewId() {
        // Layout that contains progress_page, the title view and the web view bound in initView.
        return R.layout.activity_branch;
    }

    /**
     * Handles file inputs in the page. The callback is stored first so onActivityResult can answer
     * it. A first accept type containing "video/camera" starts video recording; anything else
     * offers camera or file. Returning true tells the web view that the callback will be answered
     * here.
     */
    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            uploadMessageAboveL = filePathCallback;
            if (X5WebUtils.isActivityAlive((Context) mContext)) {
                try {
                    if (fileChooserParams.getAcceptTypes()[0].contains("video/camera")) {
                        recordVideo();
                    } else {
                        uploadPicture();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    };
    /**
     * Chooser request codes. They are kept separate from 1000 and 3000 because onActivityResult
     * tests them in a separate if that runs after those branches.
     */
    private static final int REQUEST_CODE_ALBUM = 1; //选择相册回调标记
    private static final int REQUEST_CODE_CAMERA = 2; //选择相机回调标记
    private static final int REQUEST_CODE_VIDEO = 3;//选择照相机录像
    /**
     * Pending answer for the page's file input. onShowFileChooser sets it, and it is cleared after
     * each answer.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL; //WebView加载文件容器
    private String mCurrentPhotoPath; //保存图片路径


    /**
     * Switches the state view to content when a page finishes and passes .doc links to other apps.
     * Everything else behaves as in MyX5WebViewClient.
     */
    private class myX5WebViewClient extends MyX5WebViewClient {

        myX5WebViewClient(WebView webView, Context context) {
            super(webView, context);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            mStateView.showContent();
        }




        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing ".doc", which includes ".docx", is also offered to other apps
            // through VIEW. The base class's return value still decides whether the web view loads
            // it.
            if(url.contains(".doc")){
                Intent t_intent = new Intent();
                t_intent.setAction("android.intent.action.VIEW");
                t_intent.setData(Uri.parse(url));
                startActivity(t_intent);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * * 提供上传图片功能
     */

    public void uploadPicture() {
        // Lets the user choose camera or file. Cancelling the dialog answers the web view with
        // null so a later chooser can still open.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("请选择文件上传方式");
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }
                }
            });
            builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    takePhoto();
                }
            });
            builder.setNegativeButton("文件", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    chooseAlbumPic();
                }
            });
            builder.create().show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 开启系统录像
     */
    private void recordVideo() {
        // The recorder returns its video URI in data, which onActivityResult reads under
        // REQUEST_CODE_VIDEO.
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(takeVideoIntent, REQUEST_CODE_VIDEO);
    }

    /**
     * 说明：拍照
     */
    private void takePhoto() {
        // The photo goes to a new UUID-named file in the app's external pictures directory. Its
        // path is saved before launch because the camera result carries no data.
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File saveDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = new File(saveDir, UUID.randomUUID() + "_upload.png");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openCameraIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext,
                        mContext.getApplicationContext().getPackageName() + ".fileprovider", file));
            } else {
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            mCurrentPhotoPath = file.getAbsolutePath();
            startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 说明：选择文件
     */
    private void chooseAlbumPic() {
        Intent choosePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        choosePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
        choosePictureIntent.setType("image/*");
        choosePictureIntent.setType("video/*");
        choosePictureIntent.setType("audio/*");
        choosePictureIntent.setType("file/*");
        choosePictureIntent.setType("*/*");
        startActivityForResult(Intent.createChooser(choosePictureIntent, "File Chooser"), REQUEST_CODE_ALBUM);
    }


}
