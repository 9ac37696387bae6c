/*
 * Plays a raw resource sound on repeat. The constructor builds a MediaPlayer from the resource's
 * file descriptor, sets looping and the audio stream, and prepares it. start begins playback once,
 * and stop releases the player, after which start does nothing.
 */
package com.lanvilio.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.lanvilio.base.util.YLog;

import java.io.IOException;

/**
 * 提示音循环播放器.
 */
public class LoopPlayer {

    /** TAG. */
    private static final String TAG = "LoopPlayer";

    /** MediaPlayer. */
    private MediaPlayer mPlayer;

    /** 是否已经启动. */
    private boolean     mIsStarted;

    /**
     *
     * LoopPlayer.
     *
     * @param context 上下文
     * @param resourceId 资源Id
     * @param streamType Stream类型
     */
    public LoopPlayer(Context context, int resourceId, int streamType) {
        try {
            // If create returns null, the next call throws, the catch logs it and mPlayer stays
            // null, so start and stop then do nothing.
            mPlayer = create(context, resourceId);
            mPlayer.setLooping(true);
            // MediaPlayer only applies the stream type if it is set before prepare.
            mPlayer.setAudioStreamType(streamType);
            mPlayer.prepare();
        } catch (Exception e) {
            YLog.e(TAG, "LoopPlayer create failed:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * 初始化MediaPlayer的DateSource.
     *
     * @param context 上下文
     * @param resId 资源Id
     * @return MediaPlayer
     */
    private static MediaPlayer create(Context context, int resId) {
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            if (afd == null) {
                return null;
            }
            MediaPlayer mPlayer = new MediaPlayer();
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor is closed once setDataSource has taken it; a null descriptor and each
            // caught exception return null instead.
            afd.close();

            return mPlayer;
        } catch (IOException ex) {
            YLog.e(TAG, "create failed:", ex);
        } catch (IllegalArgumentException ex) {
            YLog.e(TAG, "create failed:", ex);
        } catch (SecurityException ex) {
            YLog.e(TAG, "create failed:", ex);
        }

        return null;
    }

    /**
     * 开始播放.
     */
    public void start() {
        // mIsStarted turns repeated start calls into no-ops and is never reset.
        if (mPlayer != null && !mIsStarted) {
            mIsStarted = true;
            mPlayer.start();
        }
    }

    /**
     * 停止播放.
     */
    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
