package cn.com.evberia.intelligencepartybuilding.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.evberia.intelligencepartybuilding.listener.PermissionListener;

import com.github.nukc.stateview.StateView;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 基类: 布局 provideContentViewId(), 创建视图时依次 createPresenter → initView(View) → initData → initListener;
 * 第一次对用户可见时调用 loadData() (懒加载), 之后每次可见性变化调用 onFragmentVisibleChange.
 * mStateView 显示加载中 / 空 / 重试状态.
 *
 * @param <T> presenter 类型
 */
public abstract class BaseFragment<T extends BaseFragmentPresenter> extends RxFragment {

    private static final int CODE_REQUEST_PERMISSION = 2;

    protected T mPresenter;
    public Activity mActivity;
    protected Context mContext;
    protected View rootView;
    protected StateView mStateView;

    private boolean isViewCreated = false;
    private boolean isFirstVisible = true;
    private boolean isVisibleNow = false;
    private PermissionListener mPermissionListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an Activity, or this cast throws.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before onCreateView, so initView and initData can use it.
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initialisation runs once per fragment instance. Later onCreateView calls reuse the view
        // and skip initView, initData, initListener and processLogic.
        if (rootView == null) {
            rootView = inflater.inflate(provideContentViewId(), container, false);
            // getStateViewRoot casts rootView to ViewGroup, so the layout's root must be a
            // ViewGroup.
            mStateView = StateView.inject(getStateViewRoot());
            initView(rootView);
            initData();
            initListener();
            processLogic(savedInstanceState);
        } else {
            // ViewPager 重新创建视图时复用之前的 rootView
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 在根布局中查找控件 (initView 之后可用)
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return rootView == null ? null : (V) rootView.findViewById(id);
    }

    /**
     * 状态视图所在的容器, 默认为根布局
     */
    protected ViewGroup getStateViewRoot() {
        return (ViewGroup) rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // This covers a fragment that is already visible when its view appears. setUserVisibleHint
        // may have run earlier, when it did nothing.
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Changes before the view exists are ignored, and onViewCreated checks the hint again.
        if (isViewCreated) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isViewCreated) {
            dispatchVisible(!hidden && getUserVisibleHint());
        }
    }

    private void dispatchVisible(boolean visible) {
        // Repeated signals with the same value are dropped, so callbacks fire only on real
        // changes.
        if (visible == isVisibleNow) {
            return;
        }
        isVisibleNow = visible;
        // isFirstVisible is never reset, so loadData runs once per instance, even when the view is
        // recreated.
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            loadData();
        }
        onFragmentVisibleChange(visible);
    }

    /**
     * 可见性变化 (第一次可见时在 loadData 之后调用)
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView 保留, 重新创建视图时复用 (数据不重新加载)
        isViewCreated = false;
        isVisibleNow = false;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract int provideContentViewId();

    protected abstract T createPresenter();

    public abstract void initView(View view);

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * 视图初始化完成后的其他处理 (如下拉刷新样式)
     */
    public void processLogic(Bundle savedInstanceState) {
    }

    /**
     * 第一次对用户可见时加载数据
     */
    protected abstract void loadData();

    /* ---------------- 运行时权限 ---------------- */

    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission);
            }
        }
        if (needRequest.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
        } else {
            // The fragment's own requestPermissions sends the result back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(needRequest.toArray(new String[needRequest.size()]), CODE_REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CODE_REQUEST_PERMISSION || mPermissionListener == null) {
            return;
        }
        PermissionListener listener = mPermissionListener;
        mPermissionListener = null;
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i]);
            }
        }
        // An empty permissions array counts as a denial.
        if (permissions.length > 0 && deniedList.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(deniedList);
        }
    }

    /* ---------------- EventBus ---------------- */

    public void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
