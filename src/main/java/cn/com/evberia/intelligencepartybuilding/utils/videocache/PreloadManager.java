package cn.com.evberia.intelligencepartybuilding.utils.videocache;

import android.content.Context;

/**
 * 短视频预加载管理
 * The pager tells it which videos it lays out and when the user scrolls; no bytes are fetched or
 * cached on disk, so there is nothing to preload or pause, and getPlayUrl hands back the original
 * url for the player to stream.
 */
public class PreloadManager {

    private static PreloadManager sPreloadManager;

    private PreloadManager() {
    }

    /**
     * One manager for the app; the context is not kept (nothing is cached on disk).
     */
    public static PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            synchronized (PreloadManager.class) {
                if (sPreloadManager == null) {
                    sPreloadManager = new PreloadManager();
                }
            }
        }
        return sPreloadManager;
    }

    /**
     * The video shown at this page position.
     */
    public void addPreloadTask(String rawUrl, int position) {
    }

    /**
     * The video's page left the pager.
     */
    public void removePreloadTask(String rawUrl) {
    }

    public void removeAllPreloadTask() {
    }

    /**
     * 滑动时暂停
     */
    public void pausePreload(int position, boolean isReverseScroll) {
    }

    /**
     * 滑动停止后恢复
     */
    public void resumePreload(int position, boolean isReverseScroll) {
    }

    /**
     * The address the player should open. Nothing is cached locally, so this is the url itself
     * ("" for null).
     */
    public String getPlayUrl(String rawUrl) {
        return rawUrl == null ? "" : rawUrl;
    }
}
