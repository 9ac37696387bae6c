/*
 * Process-wide, lazily created registry of video listeners that broadcasts camera-open failures
 * raised within this package to every registered listener.
 */
package org.webrtc.videoengine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LanvilioVideoManager {
	
	private static LanvilioVideoManager mInstance;
	/**
	 * The copy-on-write list lets handleOpenCameraError iterate without locking while listeners
	 * are added or removed.
	 */
	private List<VideoListener> mLsnrs = new CopyOnWriteArrayList<LanvilioVideoManager.VideoListener>();

	private LanvilioVideoManager() {
		
	}

	public static synchronized LanvilioVideoManager getInstance() {
		if (mInstance == null) {
			mInstance = new LanvilioVideoManager();
		}
		return mInstance;
	}
	
	public synchronized void registerVideoListener(VideoListener lsnr) {
		// Duplicate registrations are ignored.
		if (!mLsnrs.contains(lsnr)) {
			mLsnrs.add(lsnr);
		}
	}
	
	public synchronized void unregisterVideoListener(VideoListener lsnr) {
		mLsnrs.remove(lsnr);
	}
	
	void handleOpenCameraError(Exception ex) {
		for (VideoListener lsnr : mLsnrs) {
			if (null != lsnr) {
				lsnr.onOpenCameraError(ex);
			}
		}
	}
	
	public interface VideoListener {
		void onOpenCameraError(Exception ex);
	}
}
