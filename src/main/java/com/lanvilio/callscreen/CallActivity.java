package com.lanvilio.callscreen;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.ringbell.IncomeOutgoFragment;
import com.lanvilio.callscreen.statistic.BaseTalkingStatisticsFragment;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.data.CallParams;
import com.lanvilio.common.data.CallSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The call screen. It places an outgoing call (from the CallParams CallUtils gives it) or shows an
 * incoming one, then follows the call: the ringing screen (IncomeOutgoFragment) until the call is
 * established, the talking screen (TalkingFragment) during it, and the hang-up screen
 * (HangupFragment) for a moment when it ends. The app hears the steps through
 * ExternalInterface.onTalkEvent. Key events go to the registered key listeners (the overlays)
 * first.
 */
public class CallActivity extends BaseCallActivity implements BaseTalkingStatisticsFragment.KeyRegister,
        TalkingFragment.Listener, HangupFragment.Listener {
    public static final String TAG = "CallActivity";

    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_CALL_PARAMS = "extra_call_params";
    /** show the screen of the call going on */
    public static final int MODE_RESUME = 0;
    /** place the call in EXTRA_CALL_PARAMS */
    public static final int MODE_OUTGOING = 1;
    /** ring for the incoming call */
    public static final int MODE_INCOMING = 2;

    private static final String TAG_RING = "ring";
    private static final String TAG_TALKING = "talking";
    private static final String TAG_HANGUP = "hangup";
    /** if the engine does not report the end of a hung-up call, the screen closes anyway */
    private static final long HANGUP_TIMEOUT = 5000;

    /**
     * Copy-on-write lets a listener unregister itself while dispatchKeyEvent is going through the
     * list.
     */
    private final List<View.OnKeyListener> mKeyListeners = new CopyOnWriteArrayList<>();
    /**
     * Call callbacks are delivered on this main-thread handler, and the hang-up timeout runs on it
     * too, so the fields here are touched from the main thread only.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CallManager mCallManager;
    private CallParams mCallParams;
    private AsyncTask<Void, Void, Integer> mMakeCallTask;
    /**
     * Set by the first end report, so later ones show no second hang-up screen. It is cleared
     * whenever a new call starts ringing or is placed.
     */
    private boolean mCallEnded;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The call screen wakes the device and shows over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        mCallManager = CallManager.getInstance();
        mCallManager.registerCallListener(mCallListener, mHandler);
        // The floating window is only for a call without its screen.
        TalkingService.stop(this);
        // On recreation the system restores the fragments, and the intent is not replayed, since
        // replaying an outgoing intent would place the call again.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        } else if (!mCallManager.isBusy() && findFragment(TAG_HANGUP) == null) {
            // recreated after the call ended
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the newest request.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A missing intent or mode means showing the current call.
        int mode = intent == null ? MODE_RESUME : intent.getIntExtra(EXTRA_MODE, MODE_RESUME);
        YLog.i(TAG, "handleIntent mode " + mode);
        switch (mode) {
            case MODE_OUTGOING:
                CallParams params = intent.getParcelableExtra(EXTRA_CALL_PARAMS);
                if (params == null) {
                    YLog.e(TAG, "outgoing without call params");
                    finish();
                    return;
                }
                startOutgoingCall(params);
                break;
            case MODE_INCOMING:
                mCallEnded = false;
                showRingFragment(true);
                break;
            default:
                showCurrentCall();
                break;
        }
    }

    /**
     * Shows the screen that fits the call going on, or closes when there is none.
     */
    private void showCurrentCall() {
        if (mCallManager.isTalking()) {
            showTalkingFragment(mCallManager.getCacheSession());
        } else if (mCallManager.isIncoming()) {
            showRingFragment(true);
        } else if (mCallManager.isBusy()) {
            showRingFragment(false);
        } else if (findFragment(TAG_HANGUP) == null) {
            YLog.i(TAG, "no call to show");
            finish();
        }
    }

    private void startOutgoingCall(final CallParams params) {
        // A running mMakeCallTask means a call is already being placed, so a second request shows
        // the current screen instead of placing a second call.
        if (mCallManager.isBusy() || mMakeCallTask != null) {
            YLog.e(TAG, "startOutgoingCall while busy");
            showCurrentCall();
            return;
        }
        mCallParams = params;
        mCallEnded = false;
        showRingFragment(false);
        TalkManager.getInstance().postTalkEvent(ExternalInterface.EVENT_CALL_START, null);
        // Placing the call may take the engine a while, so it runs off the main thread.
        mMakeCallTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                // Engine errors, including a missing native library (UnsatisfiedLinkError is a
                // LinkageError), become call id 0, which is handled as a failed call.
                try {
                    return mCallManager.makeCall(params);
                } catch (RuntimeException | LinkageError e) {
                    YLog.e(TAG, "makeCall failed: " + e);
                    return 0;
                }
            }

            @Override
            protected void onPostExecute(Integer callId) {
                mMakeCallTask = null;
                YLog.i(TAG, "makeCall result " + callId);
                // A null or non-positive id ends the call as failed with error code 1. A good id
                // only clears the task; the screens then follow the call listener.
                if (callId == null || callId <= 0) {
                    onCallEnd(null, HangupFragment.TYPE_FAILED, 1, mCallManager.getLastExtraCode());
                }
            }
        };
        mMakeCallTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showRingFragment(boolean isIncome) {
        IncomeOutgoFragment fragment = new IncomeOutgoFragment();
        fragment.setCallType(isIncome);
        String name;
        String number;
        if (isIncome) {
            CallSession session = mCallManager.getCacheSession();
            name = session == null ? "" : session.remoteName;
            number = session == null ? "" : session.remoteNumber;
            fragment.setIsVideo(mCallManager.isVideoIncoming());
        } else {
            CallParams params = mCallParams != null ? mCallParams : mCallManager.getCacheParams();
            // Call types at or above CALL_TYPE_CREATE_MEETING are meetings. They show no number,
            // only the subject, if any.
            boolean isMeeting = params != null && params.getCallType() >= CallParams.CALL_TYPE_CREATE_MEETING;
            number = params == null || isMeeting ? "" : params.getNumber();
            name = params != null && params.getSubject() != null ? params.getSubject() : number;
            // Without params the ringing screen assumes a video call.
            fragment.setIsVideo(params == null || params.isVideoCall());
        }
        fragment.setInfo(name == null ? "" : name, number == null ? "" : number, "");
        showFragment(fragment, TAG_RING);
    }

    private void showTalkingFragment(CallSession session) {
        Fragment current = findFragment(TAG_TALKING);
        // Already on the talking screen: only the audio or video mode is updated, so a repeat
        // report does not rebuild the screen.
        if (current instanceof TalkingFragment) {
            ((TalkingFragment) current).setCallType(session != null && session.isVideoTalking
                    ? TalkingFragment.VIDEO : TalkingFragment.AUDIO);
            return;
        }
        TalkingFragment fragment = new TalkingFragment();
        fragment.setCallType(session != null && session.isVideoTalking ? TalkingFragment.VIDEO : TalkingFragment.AUDIO);
        fragment.setListener(this);
        CallParams params = mCallParams != null ? mCallParams : mCallManager.getCacheParams();
        // Joining a meeting by id with the camera off starts with video muted.
        if (params != null && params.getCallType() == CallParams.CALL_TYPE_JOIN_MEETING_BY_ID && !params.isOpenCamera()) {
            fragment.setVideoDefaultMute();
        }
        showFragment(fragment, TAG_TALKING);
        TalkManager.getInstance().postTalkEvent(ExternalInterface.EVENT_SHOW_TALK, null);
    }

    /**
     * The call is over: a short note on how it ended, then the screen closes.
     */
    private void onCallEnd(CallSession session, int hangupType, int errorCode, int extraCode) {
        // Finished, failed, the hang-up timeout and a failed makeCall all lead here; only the
        // first report counts.
        if (mCallEnded) {
            return;
        }
        mCallEnded = true;
        // The end has arrived, so the pending timeout is dropped.
        mHandler.removeCallbacks(mHangupTimeout);
        UiCache.release();
        Bundle bundle = new Bundle();
        bundle.putInt(ExternalInterface.KEY_1, errorCode);
        bundle.putInt(ExternalInterface.KEY_2, extraCode);
        TalkManager.getInstance().postTalkEvent(ExternalInterface.EVENT_CALL_FINISH, bundle);

        // The finish event is posted even while closing; only the hang-up screen is skipped.
        if (isFinishing()) {
            return;
        }
        HangupFragment fragment = new HangupFragment();
        fragment.setHangupType(hangupType);
        fragment.setErrorCode(errorCode);
        fragment.setExtraCode(session != null ? session.protocol : 0, extraCode);
        fragment.setIsMeeting(mCallManager.isMeetingLastCall());
        fragment.setVideo(session != null && session.isVideoTalking);
        long established = session == null ? 0 : session.establishTimeMills;
        // The duration is in whole seconds: established 90 500 ms ago gives 90. A call that never
        // connected has 0 and shows 0.
        fragment.setDuration(established > 0 ? (int) ((System.currentTimeMillis() - established) / 1000) : 0);
        fragment.setListener(this);
        showFragment(fragment, TAG_HANGUP);
    }

    private void showFragment(Fragment fragment, String tag) {
        // A transaction on a finishing activity is skipped.
        if (isFinishing()) {
            return;
        }
        // Call events can arrive after the state is saved (screen off, app in the background),
        // when a plain commit would throw IllegalStateException.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * A talking or hang-up screen the system recreates gets its listener back here.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof TalkingFragment) {
            ((TalkingFragment) fragment).setListener(this);
        } else if (fragment instanceof HangupFragment) {
            ((HangupFragment) fragment).setListener(this);
        }
    }

    private Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    private final CallManager.CallAdapter mCallListener = new CallManager.CallAdapter() {
        @Override
        public void onIncomingCall(CallSession session) {
            // a second call while this one goes on is left to the engine
            if (!mCallManager.isTalking() && findFragment(TAG_TALKING) == null) {
                // A new call's end has to show its own hang-up screen.
                mCallEnded = false;
                showRingFragment(true);
            }
        }

        @Override
        public void onCallEstablished(CallSession session) {
            YLog.i(TAG, "onCallEstablished " + session);
            TalkManager.getInstance().postTalkEvent(ExternalInterface.EVENT_TALK_ESTABLISH, null);
            showTalkingFragment(session);
        }

        @Override
        public void onCallFinished(CallSession session, int status, int statusCode) {
            YLog.i(TAG, "onCallFinished " + status + " " + statusCode);
            boolean byMe = session != null && session.hangupByMe;
            onCallEnd(session, byMe ? HangupFragment.TYPE_BY_ME : HangupFragment.TYPE_BY_HIM, status, statusCode);
        }

        @Override
        public void onCallFailed(CallSession session, int status, int statusCode) {
            YLog.i(TAG, "onCallFailed " + status + " " + statusCode);
            onCallEnd(session, HangupFragment.TYPE_FAILED, status, statusCode);
        }
    };

    private final Runnable mHangupTimeout = new Runnable() {
        @Override
        public void run() {
            YLog.e(TAG, "no call end after hangup, closing");
            // The timeout reports a hang-up by this side with codes 0.
            onCallEnd(mCallManager.getCacheSession(), HangupFragment.TYPE_BY_ME, 0, 0);
        }
    };

    @Override
    public void onTalkingHangup() {
        YLog.i(TAG, "onTalkingHangup");
        mCallManager.hangUp();
        // If the engine reports the end, onCallEnd removes this timeout. removeCallbacks drops
        // every posted copy, also those from repeated taps.
        mHandler.postDelayed(mHangupTimeout, HANGUP_TIMEOUT);
    }

    @Override
    public void onHangupFragmentTimeout() {
        finish();
    }

    //region keys

    @Override
    public void registerKeyListener(View.OnKeyListener listener) {
        // A null or already registered listener is ignored.
        if (listener != null && !mKeyListeners.contains(listener)) {
            mKeyListeners.add(listener);
        }
    }

    @Override
    public void unregisterKeyListener(View.OnKeyListener listener) {
        mKeyListeners.remove(listener);
    }

    /**
     * The listener registered last (the top overlay) sees the key first.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View decor = getWindow().getDecorView();
        for (int i = mKeyListeners.size() - 1; i >= 0; i--) {
            View.OnKeyListener listener = mKeyListeners.get(i);
            if (listener.onKey(decor, event.getKeyCode(), event)) {
                return true;
            }
        }
        // TalkManager sees keys after the overlays and before the activity.
        if (TalkManager.getInstance().onKey(decor, event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Back closes an open sheet; it does not leave a call going on, which is ended with the
     * hang-up button.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (!mCallManager.isBusy() || mCallEnded) {
            finish();
        }
    }
    //endregion

    @Override
    protected void onResume() {
        super.onResume();
        mCallManager.setCallActivityForeground(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCallManager.setCallActivityForeground(false);
    }

    @Override
    protected void onDestroy() {
        // The timeout and call listener are removed first so that no callback reaches a destroyed
        // activity.
        mHandler.removeCallbacks(mHangupTimeout);
        mCallManager.unregisterCallListener(mCallListener);
        mKeyListeners.clear();
        super.onDestroy();
        TalkManager.getInstance().postTalkEvent(ExternalInterface.EVENT_CALL_UI_DESTORY, null);
    }

    @Override
    protected void println(String text) {
        // Logging from the base activity goes to TalkManager at VERBOSE level.
        TalkManager.getInstance().print(Log.VERBOSE, TAG, text);
    }
}
