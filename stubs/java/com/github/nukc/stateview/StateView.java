// Stand-in for StateView (com.github.nukc.stateview): a small working replacement written from this app's callers.
package com.github.nukc.stateview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loading / empty / retry states over a page's content. inject(...) adds the StateView to a
 * container (the activity's content, or a given view's container); showLoading, showEmpty and
 * showRetry put the matching view over the content, showContent takes it away. A tap on the retry
 * view calls the OnRetryClickListener. The state views are built in code unless a layout was set
 * (setEmptyResource).
 */
public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private int mEmptyResource;
    private View mEmptyView;
    private View mRetryView;
    private View mLoadingView;
    private OnRetryClickListener mRetryClickListener;

    // false: drawn on top of the container's children; true: they are hidden while a state shows
    private boolean mHideSiblings;
    private final Map<View, Integer> mHiddenSiblings = new HashMap<>();

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
        setClickable(true);
    }

    // ---------------------------------------------------------------- inject

    /** Over the activity's whole content. */
    public static StateView inject(Activity activity) {
        return inject((ViewGroup) activity.findViewById(android.R.id.content));
    }

    public static StateView inject(ViewGroup parent) {
        return inject((View) parent);
    }

    /** In view's container: view itself if it can hold children, else its nearest parent that can. */
    public static StateView inject(View view) {
        View target = view;
        while (!(target instanceof ViewGroup) || !canHold((ViewGroup) target)) {
            ViewParent parent = target.getParent();
            if (!(parent instanceof ViewGroup)) {
                throw new IllegalStateException("StateView: no container to inject into for " + view);
            }
            target = (View) parent;
        }
        ViewGroup container = (ViewGroup) target;
        StateView stateView = new StateView(container.getContext());
        stateView.mHideSiblings = !(container instanceof FrameLayout || container instanceof RelativeLayout);
        container.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    private static boolean canHold(ViewGroup group) {
        return !(group instanceof ScrollView || group instanceof HorizontalScrollView
                || group instanceof NestedScrollView || group instanceof RecyclerView
                || group instanceof AdapterView || group instanceof WebView || group instanceof ViewPager);
    }

    // ---------------------------------------------------------------- states

    public View showLoading() {
        if (mLoadingView == null) {
            // Built in code; the library inflates its own loading layout, and no loading or retry
            // layout can be set here.
            mLoadingView = buildLoadingView();
        }
        return showState(mLoadingView);
    }

    public View showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = mEmptyResource != 0 ? inflate(mEmptyResource) : buildText("暂无数据");
        }
        return showState(mEmptyView);
    }

    public View showRetry() {
        if (mRetryView == null) {
            mRetryView = buildText("加载失败，点击重试");
            mRetryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRetryClickListener != null) {
                        mRetryClickListener.onRetryClick();
                    }
                }
            });
        }
        return showState(mRetryView);
    }

    /** Takes the state view away: the content shows again. */
    public void showContent() {
        setVisibility(GONE);
        for (Map.Entry<View, Integer> entry : mHiddenSiblings.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        mHiddenSiblings.clear();
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.mRetryClickListener = listener;
    }

    /** Layout used by the next showEmpty(). */
    public void setEmptyResource(int emptyResource) {
        if (emptyResource != mEmptyResource) {
            removeState(mEmptyView);
            mEmptyView = null;
        }
        this.mEmptyResource = emptyResource;
    }

    private View showState(View state) {
        if (state.getParent() == null) {
            addView(state);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == state ? VISIBLE : GONE);
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) parent;
            if (mHideSiblings) {
                for (int i = 0; i < container.getChildCount(); i++) {
                    View sibling = container.getChildAt(i);
                    if (sibling != this && !mHiddenSiblings.containsKey(sibling)) {
                        mHiddenSiblings.put(sibling, sibling.getVisibility());
                        sibling.setVisibility(GONE);
                    }
                }
            } else {
                bringToFront();
            }
        }
        setVisibility(VISIBLE);
        return state;
    }

    private void removeState(View state) {
        if (state != null && state.getParent() == this) {
            removeView(state);
        }
    }

    private View inflate(int layoutRes) {
        return LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
    }

    private View buildLoadingView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText("加载中...");
        text.setTextColor(Color.GRAY);
        layout.addView(text);
        return layout;
    }

    private View buildText(String message) {
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setTextColor(Color.GRAY);
        text.setTextSize(15);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.WHITE);
        text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return text;
    }
}
