/*
 * Runs the native layer's initialization once per process and passes its finish or error callback
 * on to registered listeners. startInit claims the started flag, installs mLsnr with the native
 * listener manager, then calls Init. On finish, mLsnr marks the layer as initialized, pushes
 * settings down, notifies listeners and sets up notifications last. On error, it records the error
 * flag and notifies listeners.
 */
package com.lanvilio.common;

import android.os.Build;
import android.os.Handler;

import com.lanvilio.base.util.PerformanceTrack;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.data.SipProfile;
import com.lanvilio.utils.LogicUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nortaDex.JavaInterface;
import nortaDex.TalkListenerManager;
import nortaDex.TalkLogicEvent;

public class NativeInit {
	protected static final String TAG = "NativeInit";
	public static final String TAG_NATIVE_INIT = "native init time";
	/**
	 * Copy-on-write lets callbacks iterate while listeners change; registerListener keeps entries
	 * unique.
	 */
	private static List<NativeInitListener> mOutterLsnrs = new CopyOnWriteArrayList<>();
	private static boolean mInited;
	private static boolean mIsNativeError;
	private static boolean mInitStarted;
	private static TalkLogicEvent.NativeInitEvent mLsnr = new TalkLogicEvent.NativeInitEvent() {

		@Override
		public void OnInitFinish() {
			try {
				YLog.i(TAG, "OnInitFinish");
				synchronized (NativeInit.class) {
					// This is set before any settings are applied, so isInited already returns
					// true even if a later step throws.
					mInited = true;
				}

				CallManager.getInstance().switchCamera(1);
				SettingsManager.getInstance().update3GNetworkState();// 从系统获取3/2G网络状态，更新给底层

				String versionname = LogicUtils.getAppVersionName(AppWrapper.getApp());
				SettingsManager.getInstance().setUserAgentVersion(versionname);

				int nLanguageType = JavaInterface.getLanguageType();
				SettingsManager.getInstance().setLanguage(nLanguageType);
				ScheduleManager.getInstance().setConfShareParam(null);

				// On models the settings list, SIP profile 0's transport is overwritten before
				// listeners hear of the finish.
				if (SettingsManager.getInstance().isNotSupportUdpDev(Build.MODEL)) {
					SipProfile profile = SettingsManager.getInstance().getSipProfile(0);
					profile.transPort = 1;
					SettingsManager.getInstance().setSipProfile(0, profile);
				}

				// Listeners run while holding the class lock, so other threads calling the
				// synchronized methods wait until every listener returns.
				synchronized (NativeInit.class) {
					for (NativeInitListener listener : mOutterLsnrs) {
						listener.onInitFinish();
					}
				}

				NotifyManager.init();// NativeInit 最后初始化.

			} catch (Exception e) {
				e.printStackTrace();
				YLog.e(TAG, "OnInitFinish exception:" + e.getLocalizedMessage());
			}
		}

		@Override
		public void OnNativeError(int nError) {
			try {
				YLog.i(TAG, "OnNativeError");
				synchronized (NativeInit.class) {
					mIsNativeError = true;
					for (NativeInitListener listener : mOutterLsnrs) {
						listener.onNativeError(nError);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				YLog.e(TAG, "OnNativeError exception:" + e.getLocalizedMessage());
			}
		}
	};

	public synchronized static void startListen() {
		TalkListenerManager.setNativeInitEventListener(mLsnr);
	}

	public synchronized static boolean isInited() {
		return mInited;
	}

	public static void startInit(Handler handler) {
		synchronized (NativeInit.class) {
			// Later calls return at once; the flag is never reset, so initialization cannot be
			// retried.
			if (mInitStarted) {
				return;
			}
			mInitStarted = true;
		}

		YLog.i(TAG, "start native init");
		PerformanceTrack.startTrack(TAG_NATIVE_INIT);
		// mLsnr is installed before Init, so callbacks raised during Init reach it.
		startListen();
		CallManager.getInstance(); // init call
		JavaInterface.getInstance().Init(AppWrapper.getApp(), handler);
		PerformanceTrack.endTrack(TAG_NATIVE_INIT);
	}

	public static synchronized void registerListener(NativeInitListener listener) {
		if (!mOutterLsnrs.contains(listener)) {
			mOutterLsnrs.add(listener);
		}
	}

	public static synchronized void unregisterListener(NativeInitListener listener) {
		mOutterLsnrs.remove(listener);
	}

	public interface NativeInitListener {
		void onInitFinish();

		void onNativeError(int nError);
	}

	public static synchronized boolean isNativeError() {
		return mIsNativeError;
	}
}
