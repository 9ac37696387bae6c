package cn.com.evberia.intelligencepartybuilding.widget.playvideo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Controller of the short-video pager. It has no UI of its own: each page's {@link TikTokView} is
 * added as a control component and shows the state. The screen stays on while a video plays.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(@NonNull Context context) {
        super(context);
    }

    public TikTokController(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        // 0 means no layout of its own; each page's TikTokView is the visible UI.
        return 0;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // The screen is also kept on while preparing, so it does not sleep while a video loads.
        // Every other state clears the flag.
        setKeepScreenOn(playState == VideoView.STATE_PLAYING
                || playState == VideoView.STATE_PREPARING
                || playState == VideoView.STATE_PREPARED);
    }
}
