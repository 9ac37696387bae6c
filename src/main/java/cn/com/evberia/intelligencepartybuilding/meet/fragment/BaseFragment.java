package cn.com.evberia.intelligencepartybuilding.meet.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingInviteUserListUtils;

import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议邀请页的基类：叠在当前页面之上显示，mList 记录已打开的邀请页
 */
public class BaseFragment extends RxFragment {

    /**
     * Static, so all subclasses and instances share it. clear() is the only method here that
     * empties it, and it holds fragment references until then.
     */
    protected static List<BaseFragment> mList = new ArrayList<>();

    /**
     * 以 show() 无容器添加时，把页面叠加到当前窗口的内容之上
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getId() 0 means the fragment was added without a container. Its view is attached to the
        // activity's content root, and only if it has no parent yet.
        if (getId() == 0 && view.getParent() == null && getActivity() != null) {
            ((ViewGroup) getActivity().findViewById(android.R.id.content)).addView(view);
        }
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // Detaches the view that onViewCreated attached, before the superclass tears the view
        // down.
        if (getId() == 0 && view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        super.onDestroyView();
    }

    protected View findViewById(int id) {
        // Returns null before the view exists or after it is destroyed.
        return getView() == null ? null : getView().findViewById(id);
    }

    /**
     * 关闭本页，子类按自己的显示方式重写
     */
    public void dismiss() {
    }

    /**
     * 邀请完成：清空待邀请名单，关闭所有邀请页
     */
    protected void clear() {
        MeetingInviteUserListUtils.getInstance().clear();
        MeetingInviteBoxListUtils.getInstance().clear();
        // Loops over a copy because dismiss() in a subclass may change mList while it runs.
        for (BaseFragment fragment : new ArrayList<>(mList)) {
            fragment.dismiss();
        }
        mList.clear();
    }

    /**
     * 全屏显示时隐藏底部导航栏
     */
    protected void hideBottomMenu() {
        if (getActivity() == null) {
            return;
        }
        // With IMMERSIVE_STICKY, a swipe shows the bar for a moment without clearing the hide
        // flag.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    protected void registerEventBus(Object subscriber) {
        // The isRegistered checks make repeated calls harmless. EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    protected void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
