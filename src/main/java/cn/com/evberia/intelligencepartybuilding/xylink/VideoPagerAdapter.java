package cn.com.evberia.intelligencepartybuilding.xylink;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ainemo.sdk.otf.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the call screen. The speaker layout fits every participant on one page, so there is a
 * single {@link VideoFragment}; the local state (preview, mute, orientation) is passed to every
 * page.
 */
public class VideoPagerAdapter extends FragmentPagerAdapter {
    /**
     * One page only; a second VideoFragment would get the same local state from every setter
     * below, but nothing divides participants between pages.
     */
    private static final int PAGE_COUNT = 1;

    /**
     * Built once in the constructor and handed out by getItem, so the setters below reach the same
     * fragment instances the pager shows.
     */
    private final List<VideoFragment> mFragments = new ArrayList<>();

    public VideoPagerAdapter(FragmentManager fm) {
        super(fm);
        for (int i = 0; i < PAGE_COUNT; i++) {
            mFragments.add(new VideoFragment());
        }
    }

    @Override
    public VideoFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    public List<VideoFragment> getFragments() {
        return mFragments;
    }

    public void setVideoCallback(VideoFragment.VideoCallback callback) {
        for (VideoFragment fragment : mFragments) {
            fragment.setVideoCallback(callback);
        }
    }

    public void setLocalVideoInfo(VideoInfo localInfo) {
        for (VideoFragment fragment : mFragments) {
            fragment.setLocalVideoInfo(localInfo);
        }
    }

    public void setLandscape(boolean landscape) {
        for (VideoFragment fragment : mFragments) {
            fragment.setLandscape(landscape);
        }
    }

    public void setLocalMicMute(boolean mute) {
        for (VideoFragment fragment : mFragments) {
            fragment.setLocalMicMute(mute);
        }
    }

    public void setLocalVideoMute(boolean mute) {
        for (VideoFragment fragment : mFragments) {
            fragment.setLocalVideoMute(mute);
        }
    }

    /**
     * Turns the loudspeaker off ({@code mute} true) or back on.
     */
    public void switchSpeakerOnModle(boolean mute) {
        // The fragment has no context until it is attached, and without one there is no
        // AudioManager, so the call does nothing before then.
        if (mFragments.isEmpty() || mFragments.get(0).getContext() == null) {
            return;
        }
        Context context = mFragments.get(0).getContext();
        // The application context keeps the service lookup from holding on to the fragment's
        // activity.
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(!mute);
            // The voice call stream is also unmuted after the route change; flags 0 means no
            // volume panel is shown.
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    AudioManager.ADJUST_UNMUTE, 0);
        }
    }
}
