/*
 * Shows the ringing screen for one incoming or outgoing call. The host calls setCallType,
 * setIsVideo and setInfo before the fragment is attached. onCreate then keeps the screen awake and
 * registers for call events and key events. onCreateView hands the inflated layout to the
 * ring-bell delegate that TalkManager supplies, and the delegate draws the name, the number and
 * the video overlay. An incoming call starts its ringtone and vibration shortly after the view is
 * built, while an outgoing call waits for onRingback before playing its tone. During an outgoing
 * call, vertical drags and the volume keys change the tone's stream volume. onDestroy releases
 * everything, in the reverse order it was acquired.
 */
package com.lanvilio.callscreen.ringbell;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanvilio.base.util.YLog;
import com.lanvilio.base.view.VerticalScrollDetector;
import com.lanvilio.base.view.VerticalScrollDetector.VerticalScrollListener;
import com.lanvilio.callscreen.BaseCallFragment;
import com.lanvilio.callscreen.R;
import com.lanvilio.callscreen.TalkConfigure;
import com.lanvilio.callscreen.TalkManager;
import com.lanvilio.callscreen.TalkingService;
import com.lanvilio.callscreen.statistic.BaseTalkingStatisticsFragment.KeyRegister;
import com.lanvilio.callscreen.view.LocalVideoView;
import com.lanvilio.callscreen.view.VolumnWindow;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.CallManager.CallListener;
import com.lanvilio.common.CloudManager;
import com.lanvilio.common.SettingsManager;
import com.lanvilio.common.data.CallParams;
import com.lanvilio.common.data.CallSession;
import com.lanvilio.common.data.CloudProfile;
import com.lanvilio.utils.Job;
import com.lanvilio.utils.LoopPlayer;
import com.lanvilio.utils.ThreadPool;

import java.math.BigDecimal;

public class IncomeOutgoFragment extends BaseCallFragment implements OnTouchListener,
		VerticalScrollListener, OnKeyListener {
	public final static String TAG = "IncomeOutgoFragment";

	private FragmentActivity mContext;

	private Vibrator mVibrator;
	private PowerManager mPowerManager;
	private WakeLock mWakeLock;
	private KeyguardManager mKeyguardManager;
	/**
	 * Read once in onCreate from isKeyguardLocked; in this class it is only logged.
	 */
	private boolean mKeyguardShowing;
	private AudioManager mAudioManager;

	/**
	 * Decides the ringtone, the audio stream, the vibration, touch handling and what the volume
	 * keys do, so it must be set before onCreate runs.
	 */
	private boolean mIsIncome; // false : outgoing call

	private TalkConfigure mCfg;

	private LocalVideoView mVideoView;

	private IRingBellDelegate mDelegate;
	private String mNumber;
	private String mName;

	private ViewGroup mLayout;
	private FrameLayout mCameraPreviewContainer;
	private LoopPlayer mPlayer;
	private LayoutInflater mInflater;
	private Handler mHandler;
	private VerticalScrollDetector mScrollDetector;

	private VolumnWindow mVolumnWindow;
	/**
	 * Pixels of vertical drag per volume step, read from a dimension resource in onCreate.
	 */
	private int mVolumnAdjustScale;
	private CallManager mCallManager = CallManager.getInstance();

	private boolean mIsVideo;

	public void setCallType(boolean isIncome) {
		YLog.i(TAG, "setCallType isIncome " + isIncome);
		mIsIncome = isIncome;
	}

	/**
	 * Cached screen diagonal in inches; 0 means isPad has not measured it yet.
	 */
	private double mScreenInches;
	private boolean mIsNeedShowVideo = true;

	public void setIsVideo(boolean isVideo) {
		YLog.i(TAG, "setIsVideo :  " + isVideo);
		this.mIsVideo = isVideo;
	}

	public void setInfo(String name, String number, String searchSpec) {
		YLog.i(TAG, "setNumber " + number + " setName " + name);
		mName = name;
		mNumber = number;
		// A meeting title from getName takes priority over whatever name and number the caller
		// passed in.
		String temp = getName();
		if (!TextUtils.isEmpty(temp)) {
			mName = temp;
		} else if (TextUtils.isEmpty(mName) && number.equals(name)
				&& !TextUtils.isEmpty(searchSpec)) {
			mName = searchSpec;
		} else if (TextUtils.isEmpty(name)) {
			mName = number;
		} else {
			mName = name;
		}
		// If the view does not exist yet, onCreateView later pushes the stored mName and mNumber
		// to the delegate instead.
		if (isAdded() && mDelegate != null) {
			if (!TextUtils.isEmpty(mName)) {
				mDelegate.setNameText(mName);
			}
			if (!TextUtils.isEmpty(number)) {
				mDelegate.setNumberText(AppWrapper.getInstance().getOutInterface().matchRemoteNum(number));
			}
		}
	}

	/**
	 * 获取会议标题或呼叫的发起者姓名
	 * 
	 * @return String
	 */
	private String getName() {
		String title = "";
		// Conference pattern 1 builds a default video or audio title. An outgoing call uses the
		// signed-in user's name, and an incoming call uses the meeting organizer; other incoming
		// meetings use the subject. Any other case returns "".
		if (!mIsIncome && mCallManager.isMeeting()
				&& mCallManager.getMeetingInfo().conferencePattern == 1) {
			String userName = CloudManager.getInstance().getUserName();
			if (TextUtils.isEmpty(userName)) {
				YLog.e(TAG, "startCall cp or cp.userName is null!");
			} else {
				CallParams callParams = mCallManager.getCacheParams();
				if (callParams != null && callParams.isVideoCall()) { // 视频
					title = AppWrapper
							.getApp()
							.getResources()
							.getString(R.string.tk_meeting_video_default_title,
									userName);
				} else { //语音
					title = AppWrapper
							.getApp()
							.getResources()
							.getString(R.string.tk_meeting_audio_default_title,
									userName);
				}
			}
		} else if (mIsIncome && mCallManager.isMeeting()) {
			if ((mCallManager.getMeetingInfo().conferencePattern == 1)) {
				String userNumber = mCallManager.getMeetingInfo().organizer;
				if (!TextUtils.isEmpty(userNumber)) {
					boolean isVideo;
					CallSession cs = mCallManager.getCacheSession();
					// Because of operator precedence, the title is audio only when the incoming
					// call is not video and the cached session's protocol is 2; every other
					// combination gives the video title.
					isVideo = !mCallManager.isVideoIncoming()
							&& cs.protocol == 2 ? false
							: true;
					if (isVideo) {
						title = AppWrapper
								.getApp()
								.getResources()
								.getString(
										R.string.tk_meeting_video_default_title,
										userNumber);
					} else {
						title = AppWrapper
								.getApp()
								.getResources()
								.getString(
										R.string.tk_meeting_audio_default_title,
										userNumber);
					}
				}
			} else {
				if (!TextUtils.isEmpty(mCallManager.getMeetingInfo().subject)) {
					title = mCallManager.getMeetingInfo().subject;
				}
			}
		}
		return title;
	}

	private static final String KEY_NUMBER = "KEY_NUMBER";
	private static final String KEY_NAME = "KEY_NAME";
	private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		YLog.i(TAG, "onSaveInstanceState " + this);
		saveInstanceState(outState);
	}

	private void saveInstanceState(Bundle outState) {
		outState.putString(KEY_NAME, mName);
		outState.putString(KEY_NUMBER, mNumber);
		outState.putBoolean(KEY_CALL_TYPE, mIsIncome);
	}

	private void restoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			YLog.i(TAG, "restoreInstanceState");
			mIsIncome = savedInstanceState.getBoolean(KEY_CALL_TYPE);
			mNumber = savedInstanceState.getString(KEY_NUMBER);
			mName = savedInstanceState.getString(KEY_NAME);
		}
	}

	@Override
	public void onScreenOrientationChanged(int orientation) {
		YLog.i(TAG, "onScreenOrientationChanged " + orientation);
		if (mDelegate != null) {
			mDelegate.onScreenOrientationChanged(orientation);
		}
	}

	@Override
	protected int getLayoutResID() {
		return 0;
	}

	@Override
	protected void println(String content) {
		TalkManager.getInstance().print(Log.VERBOSE, TAG, content);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tablets follow the sensor orientation, while phones are locked to portrait.
		if(isPad()){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		mContext = getActivity();
		mHandler = new Handler();
		mCfg = TalkManager.getCfg();
		restoreInstanceState(savedInstanceState);
		// Only incoming calls get a vibrator, so performFeedback and stopFeedback skip vibration
		// for outgoing calls.
		if (mIsIncome) {
			mVibrator = (Vibrator) mContext
					.getSystemService(Context.VIBRATOR_SERVICE);
		}
		mPowerManager = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);

		// The wake lock stays held until onDestroy, which keeps the screen on for the whole
		// ringing phase.
		acquireScreenWakelock();

		mKeyguardManager = (KeyguardManager) mContext
				.getSystemService(Context.KEYGUARD_SERVICE);
		mKeyguardShowing = mKeyguardManager.isKeyguardLocked();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		// Call callbacks are registered together with this fragment's Handler. onDestroy
		// unregisters the listener.
		mCallManager.registerCallListener(mCallLsnr, mHandler);

		mScrollDetector = new VerticalScrollDetector(mContext);
		mScrollDetector.setListener(this);
		mVolumnAdjustScale = getResources().getDimensionPixelSize(
				R.dimen.tk_volumn_adjust_scale_income);

		((KeyRegister) getActivity()).registerKeyListener(this);
		YLog.i(TAG, "onCreate keyguard is showing " + mKeyguardShowing);
		restoreInstanceState(savedInstanceState);
		CloudProfile cp = SettingsManager.getInstance().getCloudProfile();
		// This only logs when a signed-in profile reports a network status of -1 or 0; no other
		// action is taken.
		if (cp != null
				&& cp.isLoged()
				&& (SettingsManager.getInstance().getNetStatus() == -1
				|| SettingsManager.getInstance().getNetStatus() == 0)) {
			YLog.e(TAG, "ice initializing......");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		YLog.i(TAG, "onCreateView isIncome " + mIsIncome + " " + this);
		// The delegate may be null, so every later use of it in this class is null-checked, except
		// the update in onRingback.
		mDelegate = TalkManager.getInstance().getRingBellDelegate(this, mIsVideo);
		mInflater = inflater;
		mLayout = (ViewGroup) inflater.inflate(
				R.layout.tk_incoming_call_fragment, null);

		mCameraPreviewContainer = (FrameLayout) mLayout
				.findViewById(R.id.cameraPreview);

		initOverlay();
		// With no number (for example, a meeting), the name falls back to the meeting title from
		// getName.
		if (TextUtils.isEmpty(mNumber)) {
			mName = getName();
		}
		if (mDelegate != null) {
			mDelegate.setNameText(mName);
			mDelegate.setNumberText(AppWrapper.getInstance().getOutInterface().matchRemoteNum(mNumber));
		}

		// The 50 ms delay lets the delegate's views settle before feedback starts. The isAdded
		// check stops a fragment that was removed in the meantime from starting a ringtone nobody
		// would stop.
		mLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isAdded()) {
					YLog.e(TAG, "delayed runnable not resumed!!" + IncomeOutgoFragment.this);
					return;
				} else {
					if (mIsIncome) {
						performFeedback();
					}
					if (mDelegate != null) {
						mDelegate.showOrHideVideo();
					}
				}
			}
		}, 50);

		// Only outgoing calls receive touches here, because drag-to-adjust-volume applies only to
		// the outgoing tone.
		if (!mIsIncome) {
			mLayout.setOnTouchListener(this);
		}

		// Auto-answer fires only when both developer mode and the auto-answer setting are on.
		if (mIsIncome && SettingsManager.getInstance().getDevelopEnable()
				&& SettingsManager.getInstance().isAutoAnswer()) {
			YLog.i(TAG, "AutoAnwser");
			mCallManager.answer();
		}

		return mLayout;
	}

	private CallListener mCallLsnr = new CallManager.CallAdapter() {

		@Override
		public void onRingback(final CallSession cs) {
			// For an outgoing call, ringback is the moment to start the local tone, but only while
			// the fragment is visible.
			if (!mIsIncome && isResumed()) {
				performFeedback();
			}
			if (cs != null) {
				// The display name is resolved on ThreadPool. finish then rechecks isAdded before
				// touching the fields and the delegate.
				ThreadPool.post(new Job<String>("getFitDisplayName") {
					@Override
					public String run() {
						return cs.getFitDisplayName();
					}

					@Override
					public void finish(String result) {
						if (!isAdded()) {
							return;
						}
						mNumber = cs.remoteNumber;
						mName = result;
						mDelegate.setNumberText(AppWrapper.getInstance().getOutInterface().matchRemoteNum(cs.remoteNumber));
						mDelegate.setNameText(mName);
					}
				});
			}
		}

		@Override
		public void OnConferenceDescriptUpdate(int error) {
			// The displayed values are refreshed only when updateSession returns a session and
			// meeting info exists. The number shown becomes the meeting number, and the name
			// becomes a recomputed meeting title.
			if (CallManager.getInstance().updateSession() != null) {
				if (mCallManager.getMeetingInfo() != null) {
					if (mDelegate != null && isAdded()) {
						YLog.i(TAG, "OnConferenceDescriptUpdate : "
								+ mCallManager.getMeetingInfo().number);
						mDelegate.setNumberText(AppWrapper.getInstance().getOutInterface()
								.matchRemoteNum(
										mCallManager.getMeetingInfo().number));
						mName = getName();
						if (!TextUtils.isEmpty(mName)) {
							mDelegate.setNameText(mName);
						}
					}
				}
			}
		}
	};

	@Override
	public void onResume() {
		YLog.i(TAG, "onResume " + this);
		super.onResume();

		// Hiding and then showing rebuilds the LocalVideoView on every resume, so the preview
		// surface is always fresh after returning to the screen.
		if(mIsNeedShowVideo){
			hideVideoSurface();
			showVideoSurface();
		}
	}

	@Override
	public void onPause() {
		YLog.i(TAG, "onPause " + this);
		super.onPause();
	}

	private void initOverlay() {
		if (mDelegate != null) {
			mDelegate.onCreateView(mLayout);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		YLog.i(TAG, "onDestroy " + this);
		if (mDelegate != null) {
			mDelegate.onDestory();
		}

		// The teardown order mirrors setup: the delegate, the preview, the volume popup, the wake
		// lock, the call listener, the key listener, and finally the ringtone and vibration.
		hideVideoSurface();
		dismissVolumnWindow();
		releaseScreenWakelock();
		mCallManager.unregisterCallListener(mCallLsnr);
		((KeyRegister) getActivity()).unregisterKeyListener(this);
		stopFeedback();
	}

	private void performFeedback() {
		if (mVibrator != null && mIsIncome) {
			// The pattern {0, 1000, 1000} with repeat index 0 means: start now, vibrate for 1 s,
			// pause for 1 s, and loop until cancel() in stopFeedback.
			mVibrator.vibrate(new long[] { 0, 1000, 1000 }, 0);
		}

		// The null check makes repeated calls (ringback arriving more than once, for example)
		// start only one player. A resource id of 0 means no custom tone, so the bundled raw file
		// is used.
		if (mPlayer == null) {
			if (mIsIncome) {
				int id = TalkManager.getRes().getIncomingRingResource();
				mPlayer = new LoopPlayer(mContext, id == 0 ? R.raw.tk_income
						: id, getRingStreamType());
			} else {
				int id = TalkManager.getRes().getOutgoingRingResource();
				mPlayer = new LoopPlayer(mContext, id == 0 ? R.raw.tk_ring : id,
						getRingStreamType());
			}
			mPlayer.start();
		}
	}

	private int getRingStreamType() {
		YLog.i(TAG, "mIsIncome : " + mIsIncome);
		// Incoming calls ring on STREAM_RING and outgoing tones play on STREAM_SYSTEM;
		// adjustVolumn reads and writes the same stream.
		return mIsIncome ? AudioManager.STREAM_RING
				: AudioManager.STREAM_SYSTEM;
	}

	void stopFeedback() {
		if (mVibrator != null) {
			// Both fields are nulled after stopping, so a later performFeedback could start fresh
			// instead of reusing a stopped player.
			mVibrator.cancel();
			mVibrator = null;
		}

		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer = null;
		}
	}

	@Override
	protected void initView(View view) {

	}

	public void showVideoSurface() {
		if (mVideoView == null) {
			YLog.i(TAG, "showVideoSurface");
			mVideoView = new LocalVideoView(getActivity(), null);
			// Index 0 places the preview beneath any other children of the camera container.
			mCameraPreviewContainer.addView(mVideoView, 0);
		}
	}

	public void hideVideoSurface() {
		if (mVideoView != null) {
			YLog.i(TAG, "hideVideoSurface");
			mCameraPreviewContainer.removeView(mVideoView);
			mVideoView = null;
		}
	}

	public void resetOrientation() {
		if (mVideoView != null && mVideoView.getSurface() != null) {
			mVideoView.getSurface().resetOrientation();
		}
	}

	@SuppressWarnings("deprecation")
	private void acquireScreenWakelock() {
		YLog.i(TAG, "acquireScreenWakelock");
		if (mWakeLock != null) {
			return;
		}
		// FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when the call arrives,
		// instead of merely keeping it on. The early return above prevents a second, unreleased
		// lock.
		mWakeLock = mPowerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
		mWakeLock.acquire();
	}

	private void releaseScreenWakelock() {
		YLog.i(TAG, "releaseScreenWakelock");
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mScrollDetector.onTouchEvent(event);
		// Returning true consumes every touch, so the whole layout feeds the scroll detector.
		return true;
	}

	@Override
	public boolean onVerticalScrollBegin(int scrollDelta) {
		return false;
	}

	@Override
	public boolean onVerticalScroll(int scrollDelta) {
		// Integer division truncates toward zero, and a negative delta raises the volume. With a
		// scale of 40 px, a delta of -95 gives step 2, while a delta of 30 gives 0 and the scroll
		// is not consumed.
		int step = -scrollDelta / mVolumnAdjustScale;

		if (step == 0) {
			return false;
		}

		adjustVolumn(step);
		return true;
	}

	private void adjustVolumn(int step) {
		YLog.i(TAG, "adjustVolumn " + step);
		int currentVolume = mAudioManager.getStreamVolume(getRingStreamType());
		int maxVolume = mAudioManager
				.getStreamMaxVolume(getRingStreamType());
		currentVolume += step;
		// The value is clamped to 0..max, but at least 1 is written so the tone never goes fully
		// silent. Example: volume 2, max 7, step -3 gives -1, then 0; the stream is set to 1 and
		// the popup shows 0%.
		if (currentVolume < 0) {
			currentVolume = 0;
		}
		if (currentVolume > maxVolume) {
			currentVolume = maxVolume;
		}
		if (currentVolume < 1) {
			mAudioManager.setStreamVolume(getRingStreamType(), 1, 0);
		} else {
			mAudioManager.setStreamVolume(getRingStreamType(), currentVolume, 0);
		}

		// A pending 700 ms dismissal is cancelled, so the popup stays up while adjustment
		// continues.
		mLayout.removeCallbacks(mDismissVolumnWindowRunnable);
		if (mVolumnWindow == null) {
			mVolumnWindow = new VolumnWindow(mContext);
			mVolumnWindow.show(mLayout);
		}
		// The percentage uses integer math: volume 5 of 7 shows 500 / 7 = 71.
		mVolumnWindow.setVolumn(currentVolume * 100 / maxVolume);
	}

	@Override
	public void onVerticalScrollEnd() {
		dismissVolumnWindow();
	}

	private void dismissVolumnWindow() {
		if (mVolumnWindow != null) {
			mVolumnWindow.dismiss();
			mVolumnWindow = null;
		}
	}

	private Runnable mDismissVolumnWindowRunnable = new Runnable() {
		@Override
		public void run() {
			// The popup is kept if a drag started after the volume key was released;
			// onVerticalScrollEnd dismisses it in that case.
			if (!mScrollDetector.isVerticalScrollStarted()) {
				dismissVolumnWindow();
			}
		}
	};

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			if (mCfg.IS_ALLOW_INCOMING_MINIMIZE) {
			}
			// Home is never consumed, so default handling continues.
			return false;
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// For an incoming call, pressing a volume key silences the ringtone but leaves the
				// vibration running.
				if (mIsIncome) {
					if (mPlayer != null) {
						mPlayer.stop();
						mPlayer = null;
					}
				} else {
					adjustVolumn(keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1
							: -1);
				}
			} else if (event.getAction() == KeyEvent.ACTION_UP
					|| event.getAction() == KeyEvent.ACTION_MULTIPLE) {
				if (!mIsIncome) {
					mLayout.postDelayed(mDismissVolumnWindowRunnable, 700);
				}
			}
			// Both volume keys are consumed for every action, so the system volume panel does not
			// appear on this screen.
			return true;

		default:
			break;
		}
		return false;
	}

	private void minimize() {
		// Moves the call into TalkingService and closes the activity.
		TalkingService.start(getActivity());
		getActivity().finish();
	}

	/**
	 * 判断是否是平板设备
	 * 
	 * @return true:平板,false:手机
	 */
	public boolean isPad() {
		if (mScreenInches == 0) {
			WindowManager wm = (WindowManager) getActivity()
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			// On API 17 and above, getRealMetrics includes the system bars, giving the full panel
			// size.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
				display.getRealMetrics(dm);
			}else{
				display.getMetrics(dm);
			}
			// The diagonal is computed with Pythagoras and rounded up to one decimal place.
			// Example: 1080x1920 at 440 dpi gives about 5.007, which rounds up to 5.1 and is below
			// the 7-inch threshold, so the device counts as a phone.
			double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
			double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
			double screenInches = Math.sqrt(x + y);
			mScreenInches = new BigDecimal(screenInches).setScale(1,
					BigDecimal.ROUND_UP).doubleValue();
			YLog.i("ScreenInches",mScreenInches+"");
		}
		return mScreenInches >= 7 ? true : false;
	}
}
