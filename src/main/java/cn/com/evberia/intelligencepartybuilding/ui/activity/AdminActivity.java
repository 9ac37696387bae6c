/*
 * Runs the administrator home screen. It shows a reminder list, a list of app groups, a two-column
 * statistics grid and a chart web page, and fills each from presenter replies routed through
 * onSuccess by request type. Clicks, JS bridge messages and grid taps open other activities. The
 * three lists are shared by reference with their adapters, so every change is followed by a
 * notify. The msspId read in initData decides whether the certificate checks in onSuccess type 11
 * and CaQr run. Guide images are downloaded on background threads and recorded in SQLite.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.bean.AdminWorkBean;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.GuideImageBean;
import cn.com.evberia.intelligencepartybuilding.bean.JSBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordRemindBean;
import cn.com.evberia.intelligencepartybuilding.constants.Constant;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MessageEvent;
import cn.com.evberia.intelligencepartybuilding.listener.PermissionListener;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.AdminPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.AdminAppAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.AdminFragmentAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MyWorkAdapter;
import cn.com.evberia.intelligencepartybuilding.update.CheckAppUtil;
import cn.com.evberia.intelligencepartybuilding.utils.CustomObserver;
import cn.com.evberia.intelligencepartybuilding.utils.FileUtils;
import cn.com.evberia.intelligencepartybuilding.utils.GetPhoneSign;
import cn.com.evberia.intelligencepartybuilding.utils.ImageRecord;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.SQLiteHelper;
import cn.com.evberia.intelligencepartybuilding.utils.StringText;
import cn.com.evberia.intelligencepartybuilding.utils.ToastCenterUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.utils.view.CustomDialog;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;
import cn.com.evberia.intelligencepartybuilding.widget.ClickRecyclerView;
import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.activity.SignetToolApi;
import cn.org.bjca.signet.component.core.bean.results.FindBackUserResult;
import cn.org.bjca.signet.component.core.bean.results.LoginResult;
import cn.org.bjca.signet.component.core.bean.results.UserStateResult;
import cn.org.bjca.signet.component.core.callback.CheckStateCallBack;
import cn.org.bjca.signet.component.core.callback.FindBackUserCallBack;
import cn.org.bjca.signet.component.core.callback.LoginCallBack;
import cn.org.bjca.signet.component.core.enums.FindBackType;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lanvilio.common.NativeInit;

import io.dcloud.H5B1841EE.R;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AdminActivity extends BaseActivity<AdminPresenter> implements IRecyclerView, View.OnClickListener {
    TextView setting;
    LinearLayout change;
    LinearLayout provice;
    LinearLayout branch;
    ClickRecyclerView recyclerView1;
    RecyclerView recyclerView2;
    RecyclerView recyclerView3;
    BridgeWebView webView;
    BaseQuickAdapter workAdapter;
    AdminAppAdapter adapter;
    BaseQuickAdapter censusAdapter;
    /**
     * Holds a header string followed by at most three reminder beans. workAdapter renders this
     * same instance, so it is only appended to on the main thread and then notified.
     */
    List<Object> worklist = new ArrayList<>();
    /**
     * Holds app groups from request type 1. Groups whose children list is empty are dropped before
     * they are added here.
     */
    List<Object> applist = new ArrayList<>();
    /**
     * The first element is a title String and the rest are child beans. The span lookup and the
     * click listener tell them apart with instanceof, so this layout must be kept.
     */
    List<Object> censuslist = new ArrayList<>();
    /**
     * Shared by several click handlers, and each one overwrites it before starting an activity.
     */
    Intent intent;
    GridLayoutManager manager;
    // 显示数字证书
    ImageView casuo;

    /**
     * 三晋先锋签名ID
     */
    String signId = "";
    /**
     * 签名序列号
     */
    String msspId = "";

    /**
     * Created lazily the first time no certificate is found for msspId. Later type 11 replies only
     * reshow it if it is hidden.
     */
    CustomDialog mDialog; // 激活

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_admin;
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        setting = findViewById(R.id.activity_admin_sz);
        change = findViewById(R.id.activity_admin_change);
        provice = findViewById(R.id.activity_admin_p);
        branch = findViewById(R.id.activity_admin_b);
        recyclerView1 = findViewById(R.id.activity_admin_remind);
        recyclerView2 = findViewById(R.id.activity_admin_app);
        recyclerView3 = findViewById(R.id.activity_admin_census);
        webView = findViewById(R.id.activity_admin_census_wb);
        casuo = findViewById(R.id.activity_admin_ca);
    }

    @Override
    public void initData() {
        // With nested scrolling off, the three lists scroll with the outer page instead of each
        // scrolling on its own.
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView3.setNestedScrollingEnabled(false);
        // Each adapter wraps the field list itself. Appending to those lists in onSuccess and
        // calling notifyDataSetChanged is therefore what updates the screen.
        workAdapter = new MyWorkAdapter(mContext, worklist);
        adapter = new AdminAppAdapter(this, mContext, applist);
        censusAdapter = new AdminFragmentAdapter(mContext, censuslist);
        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView1.setAdapter(workAdapter);
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView2.setAdapter(adapter);
        // Two columns. Header rows are made full width by the span lookup installed when request
        // type 2 arrives.
        manager = new GridLayoutManager(mContext, 2);
        recyclerView3.setLayoutManager(manager);
        recyclerView3.setAdapter(censusAdapter);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes the chart load from the network every time the page opens.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The user id and token are read from MyApp once, here. If they change later, the page is
        // not reloaded.
        webView.loadUrl(RetrofitFactory.WEB_BASE_URL + "managerChart?userId=" + MyApp.user_id + "&token=" + MyApp.access_token + "&sUserId=" + MyApp.user_id);
        // These presenter calls return asynchronously through onSuccess or onError, each tagged
        // with its request type. getWorkList is wrapped in a try so that a throw does not skip the
        // rest of initData.
        mPresenter.getRemind();
        try {
            mPresenter.getWorkList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The entry for switching back to the ordinary home screen is shown for every user type
        // except 2.
        if (MyApp.UserType != 2) {
            change.setVisibility(View.VISIBLE);
        }
        if (UserUtils.getInstance() != null) {
            // The certificate icon and the getSignId request, whose reply arrives as type 11, only
            // happen when msspId is non-empty.
            if (!TextUtils.isEmpty(UserUtils.getInstance().getMsspId())){
                msspId=UserUtils.getInstance().getMsspId();
                casuo.setVisibility(View.VISIBLE);
                // 三晋先锋获取ID
               mPresenter.getSignId();
            }
        }

        // A missing extra reads as false, so the version check runs unless the caller passed
        // ischeck as true.
        if(!getIntent().getBooleanExtra("ischeck",false)){
            // 软件版本检测更新
            CheckAppUtil.Cheack(this);
        }


        // 智能客服
        getRobot();


    }

    /**
     * Posts the phone identifier. On a reply with code 200, it stores the customer-service URL in
     * Constant and the on/off flag in MyApp, where other screens can read them. Failures and
     * exceptions are ignored, and binding to DESTROY drops a reply that arrives after the activity
     * is gone.
     */
    private void getRobot() {
        try {
            JSONObject object = new JSONObject();
            object.put("phone", GetPhoneSign.getPhone()); // 手机端的标识
            RetrofitFactory.getInstance().getCustService(RequestBodyUtils.getInstance(object))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<String>(this) {
                        @Override
                        public void onSuccess(String o) {
                            if (JSON.parseObject(o).getIntValue("code") == 200) {
                                Constant.CustomerService = JSON.parseObject(o).getJSONObject("data").getString("url");
                                MyApp.isRoBot = JSON.parseObject(o).getJSONObject("data").getBooleanValue("onOff");
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bus is registered only between onStart and onStop. Font events posted while this
        // screen is stopped are not delivered to it.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the lists the adapters hold, so no stale rows remain if an adapter outlives the
        // activity.
        worklist.clear();
        applist.clear();
        censuslist.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        try {
            if (event.isChange()) {
                initFontScale(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        // The page sends JSON, and only type "url" is acted on. Empty data or any other type does
        // nothing.
        webView.registerHandler("uploadMsgToApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSBean jsBean = JSON.parseObject(data, JSBean.class);
                        if (TextUtils.equals(jsBean.getType(), "url")) {
                            if (UserUtils.getInstance() != null) {
                                Intent intent = new Intent(mContext, WebViewH5Activity.class);
                                // Integer.parseInt throws on a non-numeric deptid. The surrounding
                                // catch swallows the exception, so no page opens in that case.
                                intent.putExtra("deptid", Integer.parseInt(StringText.setCustomText("0", jsBean.getDeptid())));
                                intent.putExtra("TITLE", jsBean.getTitle());
                                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "managerChartDetail?");
                                startActivity(intent);
                            } else {
                                MyToastUtils.showToast(mContext, "登录信息失效，请重新登录");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Taps on the title String are ignored by the instanceof check. Only child beans open a
        // page.
        recyclerView3.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (censuslist.get(position) instanceof AdminWorkBean.DataBean.ChildrenBean) {
                    if (UserUtils.getInstance() != null) {
                        AdminWorkBean.DataBean.ChildrenBean bean = (AdminWorkBean.DataBean.ChildrenBean) censuslist.get(position);
                        intent = new Intent(mContext, WebViewH5Activity.class);
                        intent.putExtra("TITLE", TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
                        if (!TextUtils.isEmpty(bean.getMenuUrl())) {
                            // Chooses the separator for userId. For example, "a?b=1" becomes
                            // "a?b=1&userId=7" and "a" becomes "a?userId=7". An empty menuUrl puts
                            // no URL extra at all.
                            if (bean.getMenuUrl().contains("?")) {
                                intent.putExtra("URL", bean.getMenuUrl() + "&userId=" + MyApp.user_id);
                            } else {
                                intent.putExtra("URL", bean.getMenuUrl() + "?userId=" + MyApp.user_id);
                            }
                        }
                        intent.putExtra("deptid", bean.getSelfDeptId());
                        // Type 4 hides, type 2 shows, and any other type puts no VISIBLE extra,
                        // which leaves the receiver's default in effect.
                        if (bean.getType() == 4) {
                            intent.putExtra("VISIBLE", false);
                        } else if (bean.getType() == 2) {
                            intent.putExtra("VISIBLE", true);
                        }
                        startActivity(intent);
                    } else {
                        MyToastUtils.showToast(mContext, "登录信息失效，请重新登录");
                    }
                }
            }
        });
        recyclerView1.setOnClickListener(this);
        setting.setOnClickListener(this);
        change.setOnClickListener(this);
        provice.setOnClickListener(this);
        branch.setOnClickListener(this);
    }

    @Override
    protected AdminPresenter createPresenter() {
        return new AdminPresenter(this, this, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_admin_change:
                // Clears isAdmin and finishes this screen, so Back from HomeActivity does not
                // return here.
                intent = new Intent(mContext, HomeActivity.class);
                MyApp.isAdmin = false;
                startActivity(intent);
                finish();
                break;
            case R.id.activity_admin_p:
                intent = new Intent(mContext, PartyCommitteeActivity.class);
                MyApp.isAdmin = true;
                // The provincial entry always uses dept id 1, unlike the branch entry, which uses
                // MyApp.dep_id.
                intent.putExtra("deptid", 1);
                startActivity(intent);
                break;
            case R.id.activity_admin_b:
                if (UserUtils.getInstance() != null) {
                    if (UserUtils.getInstance().getDept() != null) {
                        // If isbaseparty is not 0 to 3, no page is opened.
                        if (UserUtils.getInstance().getDept().getIsbaseparty() == 0 || UserUtils.getInstance().getDept().getIsbaseparty() == 2) {
                            // Maps isbaseparty to a screen: 0 or 2 open PartyCommitteeActivity, 1
                            // opens PartyBuildActivity and 3 opens PartyDirectlyActivity.
                            intent = new Intent(mContext, PartyCommitteeActivity.class);
                        } else {
                            if (UserUtils.getInstance().getDept().getIsbaseparty() == 1) {
                                intent = new Intent(mContext, PartyBuildActivity.class);
                            } else if (UserUtils.getInstance().getDept().getIsbaseparty() == 3) {
                                intent = new Intent(mContext, PartyDirectlyActivity.class);
                            } else {
                                MyToastUtils.showToast(mContext, "部门信息有误");
                                // This break leaves the whole switch, so the extras and
                                // startActivity below are skipped.
                                break;
                            }
                        }
                        intent.putExtra("TITLE", StringText.NullText(UserUtils.getInstance().getDept().getSimplename()));
                        // Passes the global MyApp.dep_id, not an id read from the dept object.
                        intent.putExtra("deptid", MyApp.dep_id);
                        MyApp.isAdmin = true;
                        startActivity(intent);
                    } else {
                        MyToastUtils.showToast(mContext, "部门信息有误");
                    }
                }
                // When UserUtils has no instance, this case does nothing and shows no toast.
                break;
            case R.id.activity_admin_remind:
                intent = new Intent(mContext, WebViewH5Activity.class);
                intent.putExtra("TITLE", "管理员提醒");
                intent.putExtra("VISIBLE", true);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "workRemind");
                startActivity(intent);
                break;
            case R.id.activity_admin_sz:
                intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object response, int requestType) {
        if (requestType == 1) {
            if (response instanceof AdminWorkBean) {
                AdminWorkBean bean = (AdminWorkBean) response;
                if (!ListUtils.isEmpty(bean.getData())) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (ListUtils.isEmpty(bean.getData().get(i).getChildren())) {
                            // The i-- step rechecks index i after a removal, because the next
                            // group shifts into it. With [A(empty), B], A is removed, i goes back
                            // to -1 and then 0, and B is checked rather than skipped.
                            bean.getData().remove(i);
                            i--;
                        }
                    }
                    applist.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView2.setVisibility(View.GONE);
                }
            }
        } else if (requestType == 2) {
            if (response instanceof AdminWorkBean) {
                AdminWorkBean bean = (AdminWorkBean) response;
                if (!ListUtils.isEmpty(bean.getData())) {
                    // Only the first data entry is used: its title becomes the header row and its
                    // children become the cells.
                    censuslist.add(bean.getData().get(0).getTitle());
                    censuslist.addAll(bean.getData().get(0).getChildren());
                    censusAdapter.notifyDataSetChanged();
                    // A String takes both columns and a full row; a child bean takes one column,
                    // so children sit two per row. For example, a title plus five children gives
                    // four rows.
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (censuslist.get(position) instanceof String) {
                                return 2;
                            } else if (censuslist.get(position) instanceof AdminWorkBean.DataBean.ChildrenBean) {
                                return 1;
                            }
                            return 1;
                        }
                    });
                    recyclerView3.setVisibility(View.VISIBLE);
                } else {
                    recyclerView3.setVisibility(View.GONE);
                }
            }
        } else if (requestType == 3) {
            if (response instanceof RecordRemindBean) {
                RecordRemindBean bean = (RecordRemindBean) response;
                if (!ListUtils.isEmpty(bean.getData())) {
                    worklist.add("管理员提醒");
                    // Caps the list at three reminders. A reply of five items adds subList(0, 3),
                    // so with the header the list holds four entries.
                    worklist.addAll(bean.getData().size() > 3 ? bean.getData().subList(0, 3) : bean.getData());
                    workAdapter.notifyDataSetChanged();
                } else {
                    recyclerView1.setVisibility(View.GONE);
                }
            }
        } else if (requestType == 4) {
            if (response instanceof String) {
                String s = (String) response;
                if (!TextUtils.isEmpty(s)) {
                    // The boolean "data" field alone decides whether the chart web view is
                    // visible. An empty reply string leaves visibility unchanged.
                    if (JSON.parseObject(s).getBoolean("data")) {
                        webView.setVisibility(View.VISIBLE);
                    } else {
                        webView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (requestType == 10) {
            if (response instanceof GuideImageBean) {
                // Runs on a new thread. For each entry, looked up by date: with no record, it
                // downloads and saves. With a record whose file is missing, it downloads and
                // updates. With the file present, it re-downloads and updates only when status is
                // not 0. The emitter never emits or completes, so the observer callbacks stay
                // idle.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) {
                        for (GuideImageBean.DataBean b : ((GuideImageBean) response).getData()) {
                            try {
                                List<ImageRecord> list = SQLiteHelper.findId(b.getDate());
                                if (ListUtils.isEmpty(list)) {// 是否已经下载过 下载过了的话数据库里面就肯定有数据
                                    downloadImage(b.getDate(), b.getImage(), b.getUrl(), b.getTitle(), true);
                                } else {
                                    if (!FileUtils.isFileExists(list.get(0).getSaveurl())) {
                                        downloadImage(b.getDate(), b.getImage(), b.getUrl(), b.getTitle(), false);
                                    } else {
                                        if (b.getStatus() != 0) {// 是否可用
                                            downloadImage(b.getDate(), b.getImage(), b.getUrl(), b.getTitle(), false);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A failure for one entry is caught here, and the loop goes on
                                // with the next one.
                                e.printStackTrace();
                            }
                        }
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new CustomObserver<String>() {
                            @Override
                            public void onSuccess(String response) {

                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
            }
        }else if (requestType == 11) {
            if (response instanceof BaseBean) {
                // The reply's data is cast to String. A non-String value throws a
                // ClassCastException here.
                signId = (String) ((BaseBean) response).getData();

                if(UserUtils.getInstance() != null){
                    if(UserUtils.getInstance().isCaSwitch()){
                        // The certificate check runs only when the user has caSwitch set and the
                        // activity is still alive. If msspId is in the stored user list, a welcome
                        // toast is shown; otherwise the activation dialog appears.
                        if(X5WebUtils.isActivityAlive(mContext)){
                            // 判断数字证书
                            if (SignetToolApi.getUserList(mContext).getUserListMap().containsKey(msspId)) {
                                // 如果存在
                                ToastCenterUtils.showToastBg(mContext,"尊敬的工作安全卡用户您好，欢迎使用“三晋先锋”，祝您工作愉快！");
                            } else {
                                // 不存在 弹出
                                if (mDialog == null) {
                                    // Only the fixed error code handled below dismisses the dialog
                                    // with a success toast. Any other result shows the library's
                                    // message and leaves the dialog up for another try.
                                    mDialog = new CustomDialog(mContext, "温馨提示", String.format("系统检测到您是工作安全卡用户，初次使用需要激活工作安全卡，请按照提示操作", UserUtils.getInstance().getName()), "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SignetCoreApi.useCoreFunc(new FindBackUserCallBack(mContext, FindBackType.FINDBACK_USER) {
                                                @Override
                                                public void onFindBackResult(FindBackUserResult findBackResult) {
                                                    if (findBackResult.getErrCode().equals("0x00000000")) {
                                                        mDialog.dismiss();
                                                        MyToastUtils.showToast(mContext, "工作安全卡激活成功");
                                                    } else {
                                                        MyToastUtils.showToast(mContext, findBackResult.getErrMsg());
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    // Back and outside touches cannot close the dialog, so it
                                    // stays until activation returns the matching code.
                                    mDialog.setCanotBackPress();
                                    mDialog.setCanceledOnTouchOutside(false);
                                    mDialog.show();
                                } else {
                                    // Reuses the existing dialog and shows it only if it is
                                    // hidden, which avoids a second show on one instance.
                                    if (!mDialog.isShowing()) {
                                        mDialog.show();
                                    }
                                }

                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onError(String msg, int requesttype) {
        // Every request type's failure ends here as a plain toast, and no list or view is hidden.
        MyToastUtils.showToast(mContext, msg);
    }


    /**
     * Runs when caSwitch is set or msspId is non-empty. It first checks the key state: state "0"
     * leads to a login call, whose result is matched against two fixed codes, each with its own
     * toast. Any other state warns the user and starts the find-back flow. Exceptions are
     * swallowed, and with no user instance nothing happens.
     */
    public void CaQr() {
        try {
            if (UserUtils.getInstance() != null) {
                if (UserUtils.getInstance().isCaSwitch() || !TextUtils.isEmpty(msspId)) {
                    SignetCoreApi.useCoreFunc(new CheckStateCallBack(mContext, msspId) {
                        @Override
                        public void onCheckKeyStateResult(UserStateResult userStateResult) {
                            if (userStateResult.getUserStateCode().equals("0")) {
                                SignetCoreApi.useCoreFunc(new LoginCallBack(mContext, msspId) {
                                    @Override
                                    public void onLoginResult(LoginResult loginResult) {
                                        if (loginResult.getErrCode().equals("0x80003020")) {
                                            MyToastUtils.showToast(mContext, "签名二维码失效，请您重新生成");
                                        } else if (loginResult.getErrCode().equals("0x00000000")) {
                                            MyToastUtils.showToast(mContext, "通过安全卡操作成功");
                                        } else {
                                            MyToastUtils.showToast(mContext, loginResult.getErrMsg());
                                        }
                                    }
                                });
                            } else {
                                ToastCenterUtils.showToastBg(mContext, "您的工作安全卡证书失效，请重新下载");
                                SignetCoreApi.useCoreFunc(new FindBackUserCallBack(mContext, FindBackType.FINDBACK_USER) {
                                    @Override
                                    public void onFindBackResult(FindBackUserResult findBackResult) {
                                        if (findBackResult.getErrCode().equals("0x00000000")) {
                                            MyToastUtils.showToast(mContext, "工作安全卡激活成功");
                                        } else {
                                            MyToastUtils.showToast(mContext, findBackResult.getErrMsg());
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    MyToastUtils.showToast(mContext, "暂未开放");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for RECORD_AUDIO. On grant, it opens the meeting screen only if NativeInit reports it
     * is initialised; otherwise it shows a toast and does not retry. On denial, it only shows a
     * toast.
     */
    public void requestPermission() {
        requestRuntimePermission(new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionListener() {
            @Override
            public void onGranted() {
                // 权限允许后执行操作
                if (NativeInit.isInited()) {
                    Intent intent = new Intent(mContext, VedioMeetingActivity.class);
                    startActivity(intent);
                } else {
                    MyToastUtils.showToast(mContext, "视频会议功能初始化中...");
                }
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                MyToastUtils.showToast(mContext, "请开启音频权限!");
            }
        });
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (fontSizeScale > 0.5) {
            configuration.fontScale = fontSizeScale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Each call starts its own thread because Glide's submit().get() blocks until the file is
     * ready. Integer.MIN_VALUE is Glide's original-size marker. A true saveOrUpdata inserts a row
     * and false updates the row for the same date. On failure, no row is written.
     */
    public void downloadImage(String date, String imageurl, String weburl, String title, boolean saveOrUpdata) {
        // 在后台线程同步下载图片，并把本地文件路径存入数据库
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = Glide.with((Context) mContext).asFile().load(imageurl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    if (file != null && file.exists()) {
                        if (saveOrUpdata) {
                            SQLiteHelper.save(date, imageurl, weburl, file.getAbsolutePath(), title);
                        } else
                            SQLiteHelper.updata(date, imageurl, weburl, file.getAbsolutePath(), title);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
