package cn.com.evberia.intelligencepartybuilding.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * JiaoZi standard player used by the article video pages: keeps the screen on while a video plays
 * and shows the back button only in full screen (the page has its own title bar).
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The screen stays on only while a video plays; pause, completion and error each turn it
        // off again.
        setKeepScreenOn(true);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        setKeepScreenOn(false);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        setKeepScreenOn(false);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        setKeepScreenOn(false);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // In the normal screen the page's own title bar takes the place of the back button.
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
    }
}
