package cn.com.evberia.intelligencepartybuilding.widget.playvideo;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dueeeke.videoplayer.player.VideoView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the full-screen video pages: sets the layout, calls {@link #initView()} and keeps the
 * player {@link #mVideoView} in step with the page (paused in the background, released at the
 * end).
 *
 * @param <T> the player view
 */
public abstract class BaseActivity<T extends VideoView> extends RxAppCompatActivity {

    /**
     * Subclasses assign this in initView. While it stays null, the lifecycle hooks below do
     * nothing.
     */
    protected T mVideoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResId = getLayoutResId();
        // 0 means "no layout resource"; initView must then set the content itself.
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        // Runs after setContentView, so subclasses can look up views here.
        initView();
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // The player is released only here, so it is kept alive through pause and resume.
            mVideoView.release();
        }
    }
}
