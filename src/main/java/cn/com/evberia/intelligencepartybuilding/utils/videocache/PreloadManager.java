package cn.com.evberia.intelligencepartybuilding.utils.videocache;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 短视频预加载管理
 * Keeps track, in memory, of the videos the pager has laid out (url -> page position) and of
 * which of them may be preloaded: when the user scrolls, the pages ahead in the scroll direction
 * stay preloadable and the others are paused. No bytes are fetched or cached on disk, so
 * getPlayUrl hands back the original url for the player to stream.
 */
public class PreloadManager {

    /** 预加载的页数(当前页前后) */
    public static final int PRELOAD_LENGTH = 2;

    private static PreloadManager sPreloadManager;

    private final LinkedHashMap<String, PreloadTask> mPreloadTasks = new LinkedHashMap<>();
    /** 是否允许预加载(滑动时暂停) */
    private boolean mIsStartPreload = true;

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
     * Registers the video shown at this page position; empty urls are ignored. A url already
     * registered only has its position updated.
     */
    public synchronized void addPreloadTask(String rawUrl, int position) {
        if (TextUtils.isEmpty(rawUrl)) {
            return;
        }
        PreloadTask task = mPreloadTasks.get(rawUrl);
        if (task == null) {
            task = new PreloadTask(rawUrl, position);
            mPreloadTasks.put(rawUrl, task);
        } else {
            task.mPosition = position;
        }
        task.mCanceled = !mIsStartPreload;
    }

    /**
     * Forgets the video when its page leaves the pager.
     */
    public synchronized void removePreloadTask(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            return;
        }
        PreloadTask task = mPreloadTasks.remove(rawUrl);
        if (task != null) {
            task.mCanceled = true;
        }
    }

    public synchronized void removeAllPreloadTask() {
        for (PreloadTask task : mPreloadTasks.values()) {
            task.mCanceled = true;
        }
        mPreloadTasks.clear();
    }

    /**
     * 滑动时暂停: pages behind the scroll direction (before position when scrolling forward,
     * after it when scrolling back) are paused.
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = false;
        for (PreloadTask task : mPreloadTasks.values()) {
            if (isReverseScroll ? task.mPosition >= position : task.mPosition <= position) {
                task.mCanceled = true;
            }
        }
    }

    /**
     * 滑动停止后恢复: pages up to PRELOAD_LENGTH ahead of position in the scroll direction
     * become preloadable again.
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = true;
        for (PreloadTask task : mPreloadTasks.values()) {
            int distance = isReverseScroll ? position - task.mPosition : task.mPosition - position;
            if (distance > 0 && distance <= PRELOAD_LENGTH) {
                task.mCanceled = false;
            }
        }
    }

    /**
     * True when the video is registered and not paused.
     */
    public synchronized boolean isPreloading(String rawUrl) {
        PreloadTask task = TextUtils.isEmpty(rawUrl) ? null : mPreloadTasks.get(rawUrl);
        return task != null && !task.mCanceled;
    }

    /**
     * The address the player should open. Nothing is cached locally, so this is the url itself
     * ("" for null).
     */
    public String getPlayUrl(String rawUrl) {
        return rawUrl == null ? "" : rawUrl;
    }

    /**
     * Registered urls with their page positions, in the order they were added.
     */
    public synchronized Map<String, Integer> getPreloadTasks() {
        Map<String, Integer> tasks = new LinkedHashMap<>();
        for (PreloadTask task : mPreloadTasks.values()) {
            tasks.put(task.mRawUrl, task.mPosition);
        }
        return tasks;
    }

    private static class PreloadTask {
        final String mRawUrl;
        int mPosition;
        boolean mCanceled;

        PreloadTask(String rawUrl, int position) {
            mRawUrl = rawUrl;
            mPosition = position;
        }
    }
}
