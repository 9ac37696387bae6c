/*
 * Runs the settings screen: initView binds the layout's rows to fields, initData shows the stored
 * phone number masked, and initListener makes this activity the click handler for every row.
 * initView has to run before the other two, since both use the fields it assigns. onClick then
 * branches on the view id to open other activities, show a logout confirmation, or offer customer
 * service. The shared intent field is reused by those branches and by the dial button. The window
 * field holds the phone popup.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.constants.Constant;
import cn.com.evberia.intelligencepartybuilding.listener.PermissionListener;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.utils.view.CustomDialog;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import io.dcloud.H5B1841EE.R;

import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout password;
    TextView exit;
    FrameLayout font;
    FrameLayout feedback;
    FrameLayout clear;
    CustomTitleView customTitleView;
    FrameLayout version;
    TextView textView;
    FrameLayout userxy;
    FrameLayout userys;
    TextView cleantext;
    /**
     * Kept as a field so the confirm button's listener, created before the dialog exists, can
     * dismiss it.
     */
    CustomDialog mDialog;
    FrameLayout help;
    FrameLayout kefu;

    /**
     * Phone popup from showPopwindow; each call to show() replaces it with a new instance.
     */
    PopupWindow window;


    @Override
    protected BasePresenter createPresenter() {
        // The screen uses no presenter, so it returns null.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        font = findViewById(R.id.userinfo_font);
        customTitleView = findViewById(R.id.activity_setting_customTitleView);
        password = findViewById(R.id.userinfo_password_item);
        exit = findViewById(R.id.userinfo_exit);
        feedback = findViewById(R.id.userinfo_feednext_item);
        clear = findViewById(R.id.userinfo_clear_item);
        version = findViewById(R.id.userinfo_partynum_item);
        textView = findViewById(R.id.userinfo_phone);
        cleantext = findViewById(R.id.userinfo_clear_text);
        userxy = findViewById(R.id.userinfo_user_xy);
        userys = findViewById(R.id.userinfo_user_ys);
        help = findViewById(R.id.userinfo_help);
        kefu = findViewById(R.id.userinfo_kefu);
    }

    @Override
    public void initData() {
        // number starts empty and is only reassigned once decoding succeeds, so a decode failure
        // leaves the text blank.
        String number = "";
        try {
            if (UserUtils.getInstance() == null || TextUtils.isEmpty(UserUtils.getInstance().getPhone())) {
                number = "";
            } else {
                // Stored phone is Base64-encoded; mask the middle four digits
                number = new String(Base64.decode(UserUtils.getInstance().getPhone(), Base64.DEFAULT)).replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
        } catch (Exception e) {
            // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which is caught
            // here, so the screen still opens.
            e.printStackTrace();
        }

        textView.setText(TextUtils.isEmpty(number) ? "" : number);
    }

    @Override
    public void initListener() {
        userxy.setOnClickListener(this);
        userys.setOnClickListener(this);
        version.setOnClickListener(this);
        exit.setOnClickListener(this);
        password.setOnClickListener(this);
        feedback.setOnClickListener(this);
        clear.setOnClickListener(this);
        help.setOnClickListener(this);
        kefu.setOnClickListener(this);
        font.setOnClickListener(this);
        // The left title button closes the screen; the right one does nothing.
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    Intent intent;


    @Override
    public void onClick(View v) {
        // Ids not listed below fall to default and are ignored.
        switch (v.getId()) {
            case R.id.userinfo_password_item:
                startActivity(new Intent(mContext, UpdatePasswordActivity.class));
                break;
            case R.id.userinfo_clear_item:
                MyToastUtils.showToast(mContext, "缓存清理完毕!");
                break;
            case R.id.userinfo_feednext_item:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.userinfo_exit:
                if (!X5WebUtils.isActivityAlive(mContext)) {
                    return;
                }
                // The confirm action dismisses the dialog, clears SharedPreferences and the
                // UserUtils store, and nulls MyApp.userBean. It then starts LoginActivity with
                // exit=1 and finishes this screen. Everything is cleared before LoginActivity
                // starts, so none of the old session's data is left in these stores when it opens.
                mDialog = new CustomDialog(mContext, "温馨提示", "确定要退出当前账号吗?", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //退出清除SP 全局登录信息
                        SharedPreferencesUtils.init(mContext).clear();
                        mDialog.dismiss();
                        MyApp.userBean = null;
                        //退出清除偏好设置里面储存的用户信息
                        UserUtils.clear();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        //退出时跳转登录界面
                        intent.putExtra("exit", 1);
                        startActivity(intent);
                        finish();
                    }
                }, "取消");
                // Touching outside does not close the dialog, so the user has to pick one of the
                // two buttons.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
                break;
            case R.id.userinfo_kefu:
                // MyApp.isRoBot selects the path. When true, the Constant.CustomerService page
                // opens in WebViewH5Activity. Otherwise the phone popup is offered, but only after
                // the CALL_PHONE permission is handled.
                if (MyApp.isRoBot) {
                    intent = new Intent(mContext, WebViewH5Activity.class);
                    intent.putExtra("TITLE", "“三晋先锋”在线客服");
                    intent.putExtra("URL", Constant.CustomerService);
                    startActivity(intent);
                } else {
                    // show() runs only in onGranted; a denial shows a toast and no popup appears.
                    requestRuntimePermission(new String[]{Manifest.permission.CALL_PHONE}, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            show();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            MyToastUtils.showToast(mContext, "请开启拨打电话权限!");
                        }
                    });
                }
                break;
            case R.id.userinfo_user_xy:
                intent = new Intent(mContext, WebViewH5Activity.class);
                // Each web page URL is WEB_BASE_URL plus a path that ends in "?". The agreement,
                // privacy and help rows all pass VISIBLE=true to WebViewH5Activity.
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "userlist?");
                intent.putExtra("TITLE", "用户协议");
                intent.putExtra("VISIBLE", true);
                startActivity(intent);
                break;
            case R.id.userinfo_user_ys:
                intent = new Intent(mContext, WebViewH5Activity.class);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "secretlist?");
                intent.putExtra("TITLE", "隐私协议");
                intent.putExtra("VISIBLE", true);
                startActivity(intent);
                break;
            case R.id.userinfo_help:
                intent = new Intent(mContext, WebViewH5Activity.class);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "helpList?");
                intent.putExtra("TITLE", "帮助手册");
                intent.putExtra("VISIBLE", true);
                startActivity(intent);
                break;
            case R.id.userinfo_partynum_item:
                // Opens FixedActivity with an empty TITLE extra.
                intent = new Intent(mContext, FixedActivity.class);
                intent.putExtra("TITLE", "");
                startActivity(intent);
                break;
            case R.id.userinfo_font:
                intent = new Intent(mContext, FontSizeActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Does nothing unless X5WebUtils.isActivityAlive(this) returns true. Both branches end up
     * building a fresh popup; the else branch first drops the reference to the previous one.
     */
    public void show() {
        if (X5WebUtils.isActivityAlive(this)) {
            if (window == null) {
                showPopwindow();
            } else {
                window = null;
                showPopwindow();
            }
        }
    }

    /**
     * Inflates popu_phone into a popup that fills the screen. The popup is focusable so it
     * receives touches and the back key. It is centred over the window that holds customTitleView,
     * so customTitleView is only the anchor that supplies the window.
     */
    private void showPopwindow() {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_phone, null);
        //popwindow总布局
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);

        // 0xb0000000 is black with alpha 0xb0 (176 of 255, about 69% opaque), which dims the
        // settings screen behind the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        //popwindow背景
        window.setBackgroundDrawable(dw);
        window.showAtLocation(customTitleView, Gravity.CENTER, 0, 0);
        // Btn_h only dismisses the popup; Btn_p opens the dialer and then dismisses it.
        FrameLayout Btn_h = contentView.findViewById(R.id.phone_textViewh);
        FrameLayout Btn_p = contentView.findViewById(R.id.phone_textViewp);

        Btn_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        Btn_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user. The shared intent field is overwritten here as well.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "4000123456");
                intent.setData(data);
                startActivity(intent);
                window.dismiss();
            }
        });

    }
}
