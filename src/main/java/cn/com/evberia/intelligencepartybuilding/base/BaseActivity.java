package cn.com.evberia.intelligencepartybuilding.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.evberia.intelligencepartybuilding.app.AppStatusManager;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MessageEvent;
import cn.com.evberia.intelligencepartybuilding.listener.PermissionListener;
import cn.com.evberia.intelligencepartybuilding.ui.activity.LoginActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SplashActivity;
import cn.com.evberia.intelligencepartybuilding.utils.DisplayUtils;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;

import com.github.nukc.stateview.StateView;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有页面的基类: 布局 provideContentViewId(), 初始化顺序 createPresenter → initView → initData → initListener,
 * 运行时权限, 字体大小 (SP FONTSIZE), EventBus 注册, 退出登录
 *
 * @param <T> 页面的 presenter 类型
 */
public abstract class BaseActivity<T extends BasePresenter> extends RxAppCompatActivity {

    //字体大小 SP key
    public static final String FONT_SIZE = "FONTSIZE";
    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int CODE_REQUEST_PERMISSION = 1;

    //屏幕宽度 (px)
    public static int screenWidthPx;

    //刘海屏, H5 页面参数 isBang
    public static boolean isScreenHai = false;

    protected T mPresenter;
    //字体缩放 (SP FONTSIZE), 由 getResources() 应用
    protected float fontSizeScale = 0f;
    //页面是否在后台 (计时器暂停)
    public boolean isPause = false;
    public Activity mContext;
    //加载中 / 空数据 / 重试 状态
    protected StateView mStateView;

    private PermissionListener mPermissionListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 进程被回收后系统直接重建了本页面 (未经过闪屏页, 全局登录信息已丢失): 从闪屏页重新启动
        if (savedInstanceState != null
                && AppStatusManager.getInstance().getAppStatus() == AppStatusManager.STATUS_FORCE_KILLED) {
            // Returning here skips the layout, presenter, listeners and EventBus registration.
            // onDestroy still works because mPresenter stays null and unregistering checks first.
            restartApp();
            return;
        }
        // The font scale is read before setContentView, so inflated text already uses it.
        getAndroiodScreenProperty();
        initFontScale(false);

        mPresenter = createPresenter();
        int layoutId = provideContentViewId();
        if (layoutId != 0) {
            setContentView(layoutId);
            StatusBarUtil.setColor(this, setColor(), 0);
        }
        initView();
        // The state view is created after initView because it looks for the list or web view that
        // the page has already put in place.
        mStateView = createStateView();
        initData();
        initListener();
        // 字体大小改变时刷新
        registerEventBus(this);
    }

    /**
     * 屏幕适配: 记录屏幕宽度和是否刘海屏
     */
    public void getAndroiodScreenProperty() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidthPx = metrics.widthPixels;
        try {
            isScreenHai = DisplayUtils.hasNotchScreen(this);
        } catch (Exception e) {
            // Any failure in notch detection counts as no notch.
            isScreenHai = false;
        }
    }

    /**
     * 状态栏颜色, 页面可重写
     */
    public int setColor() {
        return ContextCompat.getColor(this, R.color.E94A46);
    }

    /**
     * 退出应用: 关闭本任务中的全部页面
     */
    public void exitApp() {
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * 布局 id; 返回 0 时页面在 initView 中自己设置内容
     */
    protected abstract int provideContentViewId();

    /**
     * 页面的 presenter, 不需要时返回 null
     */
    protected abstract T createPresenter();

    protected void initView() {
    }

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 从闪屏页重新启动应用
     */
    protected void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK removes every page of the rebuilt task, leaving only the splash
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /* ---------------- 状态视图 ---------------- */

    /**
     * 状态视图覆盖的区域: 默认为页面中第一个列表或网页, 没有时为整个页面 (返回 null)
     */
    protected View getStateViewRoot() {
        return findStateTarget(findViewById(android.R.id.content));
    }

    private static View findStateTarget(View view) {
        // The search is depth-first with children in order. The first list or web view of either
        // kind wins.
        if (view instanceof RecyclerView || view instanceof android.webkit.WebView
                || view instanceof com.tencent.smtt.sdk.WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findStateTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private StateView createStateView() {
        View content = findViewById(android.R.id.content);
        View target = getStateViewRoot();
        // 向上找到普通的 LinearLayout / FrameLayout 容器 (自定义容器如下拉刷新布局整体包起来)
        while (target != null && target != content && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            if (parent == content) {
                break;
            }
            // Only an exact class match counts. Subclasses of LinearLayout or FrameLayout are not
            // treated as plain.
            if (parent.getClass() == LinearLayout.class || parent.getClass() == FrameLayout.class) {
                // 用一个 FrameLayout 代替目标视图的位置, 状态视图只盖住目标视图
                int index = parent.indexOfChild(target);
                // The wrapper takes over the target's old layout params, so it keeps the target's
                // place, size and weight in the parent.
                ViewGroup.LayoutParams params = target.getLayoutParams();
                parent.removeViewAt(index);
                FrameLayout wrapper = new FrameLayout(this);
                wrapper.addView(target, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                parent.addView(wrapper, index, params);
                return StateView.inject(wrapper);
            }
            target = parent;
        }
        // No suitable target was found, so the state view covers the whole page.
        return StateView.inject(this);
    }

    /* ---------------- 运行时权限 ---------------- */

    /**
     * 申请权限: 已全部授予时直接回调 onGranted, 否则弹出系统申请框, 结果在 onRequestPermissionsResult 回调
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        // Only one listener can be pending. A second request before the result arrives replaces
        // the first listener.
        mPermissionListener = listener;
        List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission);
            }
        }
        if (needRequest.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
        } else {
            ActivityCompat.requestPermissions(this, needRequest.toArray(new String[needRequest.size()]), CODE_REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CODE_REQUEST_PERMISSION || mPermissionListener == null) {
            return;
        }
        PermissionListener listener = mPermissionListener;
        // The listener is cleared before the callback, so each result reaches it only once.
        mPermissionListener = null;
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // 申请被打断时 grantResults 为空, 按拒绝处理
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i]);
            }
        }
        // An empty result counts as a denial, even when deniedList is empty.
        if (deniedList.isEmpty() && grantResults.length > 0) {
            listener.onGranted();
        } else {
            listener.onDenied(deniedList);
        }
    }

    /* ---------------- 字体大小 ---------------- */

    /**
     * 重新读取 SP 中的字体缩放 (FontSizeActivity 设置, 默认 1.0) 并应用到本页资源
     *
     * @param isRecreate 缩放有变化时是否重建当前页面
     */
    public void initFontScale(boolean isRecreate) {
        float old = fontSizeScale;
        fontSizeScale = getFontScale(this);
        // getResources() 应用新的缩放
        getResources();
        // onCreate passes false, so the first read, where old is still 0, never recreates the
        // page.
        if (isRecreate && old != fontSizeScale) {
            recreate();
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A scale of 0.5 or below, including the initial 0, leaves the configuration untouched.
        // updateConfiguration changes this Resources object in place.
        if (fontSizeScale > 0.5f && resources != null && resources.getConfiguration().fontScale != fontSizeScale) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = fontSizeScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    private static float getFontScale(Context context) {
        try {
            float value = SharedPreferencesUtils.init(context).getFloat(FONT_SIZE, 1.0f);
            // Non-positive stored values fall back to 1.0, and so do read errors.
            if (value > 0) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1.0f;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontSizeEvent(MessageEvent event) {
        if (event != null && event.isChange()) {
            // With false the resources are updated but the page is not recreated.
            initFontScale(false);
        }
    }

    /* ---------------- EventBus ---------------- */

    public void registerEventBus(Object subscriber) {
        // EventBus throws when the same subscriber registers twice, so register only if it is not
        // registered yet.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /* ---------------- 退出登录 ---------------- */

    /**
     * 退出登录: 清除全局用户信息和保存的密码 (保留用户名), 回到登录页
     */
    public void exituser(Context context) {
        MyApp.user_id = 0;
        MyApp.dep_id = 0;
        MyApp.access_token = "";
        MyApp.UserType = 0;
        MyApp.userBean = null;
        MyApp.userInfoBean = null;
        MyApp.isAdmin = false;
        MyApp.idList.clear();
        // Only the password is removed and isChecked is reset. Other stored values stay.
        SharedPreferencesUtils.init(context, "UserInfoTable").remove("password");
        SharedPreferencesUtils.init(context, "UserInfoTable").putBoolean("isChecked", false);
        UserUtils.clear();
        // 已在登录页时留在本页
        if (context instanceof LoginActivity) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // This clears the whole task, so every page opened under the old login is closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
