/*
 * Drives the in-call screen for an audio or video call or a meeting: it builds a video layer, a
 * top overlay (name, timer, signal, tips, camera and orientation buttons) and a bottom menu, and
 * keeps them in step with the call. CallManager, conference, video, headset, Bluetooth, battery
 * and proximity-sensor callbacks feed state changes in. A Handler on the creating thread runs the
 * call timer, the signal refresh and the auto-hide timers through message codes. UI state passes
 * through a Bundle, or a UiCache around minimizing, so the overlays can be torn down and rebuilt
 * on a call-type change, orientation change or conference upgrade. onCreate must register
 * listeners and read flags before onCreateView builds the views; onDestroy unregisters them.
 */
package com.lanvilio.callscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.base.model.ConferenceInfo;
import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.base.util.YLog;
import com.lanvilio.base.view.ActionSheet;
import com.lanvilio.callscreen.function.Callback;
import com.lanvilio.callscreen.function.OnInviteListener;
import com.lanvilio.callscreen.function.OrientationFuction;
import com.lanvilio.callscreen.invite.MeetingInviteIpFragment;
import com.lanvilio.callscreen.invite.MeetingInviteLyncFragment;
import com.lanvilio.callscreen.layerctrl.LayerControllMainFragment;
import com.lanvilio.callscreen.member.ConfCtrFragment;
import com.lanvilio.callscreen.sheet.BaseSheet;
import com.lanvilio.callscreen.sheet.DtmfSheet;
import com.lanvilio.callscreen.sheet.MenuItem;
import com.lanvilio.callscreen.sheet.MoreMenuSheet;
import com.lanvilio.callscreen.sheet.PopMenuSheet;
import com.lanvilio.callscreen.sheet.PopPermissionApplySheet;
import com.lanvilio.callscreen.sheet.ShareThirdActionSheet;
import com.lanvilio.callscreen.statistic.BaseTalkingStatisticsFragment;
import com.lanvilio.callscreen.statistic.TalkingStatisticsGroupFragment;
import com.lanvilio.callscreen.utils.ShareManager;
import com.lanvilio.callscreen.utils.TalkingUtil;
import com.lanvilio.callscreen.utils.TipUtil;
import com.lanvilio.callscreen.view.AudioVideoLayer;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.CallBack;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.CloudManager;
import com.lanvilio.common.NativeInit;
import com.lanvilio.common.NotifyManager;
import com.lanvilio.common.ScheduleManager;
import com.lanvilio.common.SettingsManager;
import com.lanvilio.common.data.CallSession;
import com.lanvilio.common.data.MeetMember;
import com.lanvilio.common.listener.ConferenceListener;
import com.lanvilio.common.notifier.BatteryNotifier;
import com.lanvilio.common.notifier.BluetoothNotifier;
import com.lanvilio.common.notifier.HeadsetNotifier;
import com.lanvilio.utils.Job;
import com.lanvilio.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.webrtc.videoengine.LanvilioVideoManager;

import nortaDex.AudioFraming;
import nortaDex.JavaInterface;

/**
 * 通话界面。
 */

public class TalkingFragment extends BaseCallFragment implements View.OnClickListener,
        Handler.Callback,
        HeadsetNotifier.HeadsetListener,
        BatteryNotifier.BatteryListener,
        View.OnKeyListener,
        BluetoothNotifier.BluetoothListener, PopMenuSheet.OnSubMenuClickListener, PopMenuSheet.OnMoreMenuDialogDismissListener, View.OnFocusChangeListener {

    public static final String TAG = "TalkingFragment";

    @Override
    protected void println(String text) {
        // Log output goes through TalkManager at VERBOSE level instead of straight to the system
        // log.
        TalkManager.getInstance().print(Log.VERBOSE, TAG,
                text);
    }

    /**
     * Request code matched in onActivityResult; paired with RESULT_ERROR to detect a failed invite
     * screen.
     */
    public static final int REQ_CODE_INVITE = 200;
    public static final int RESULT_ERROR = -200;

    private static final String KEY_ENCRYPT = "KEY_ENCRYPT";
    /**
     * Values held in mCallType. Most checks compare against one of these two constants, so each
     * branch is chosen by whichever of the two it tests.
     */
    public final static int AUDIO = 0;
    public final static int VIDEO = 1;

    /**
     * Bundle keys written by saveInstanceState and read back by restoreInstanceState, both during
     * a real save and during the in-place rebuilds in refreshUI and onScreenOrientationChanged.
     */
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_USER_SPEAKER_ON = "KEY_USER_SPEAKER_ON";
    private static final String KEY_DTMF_SHOWING = "KEY_DTMF_SHOWING";
    private static final String KEY_DTMF_STRING = "KEY_DTMF_STRING";
    private static final String KEY_MORE_MENU_SHOWING = "KEY_MORE_MENU_SHOWING";
    private static final String KEY_MENU_VIDEO_MUTE_SELECTED = "KEY_MENU_VIDEO_MUTE_SELECTED";
    private static final String KEY_SHOULD_REVERT_MUTE = "KEY_SHOULD_REVERT_MUTE";
    private static final String KEY_MENU_MUTE_SELECTED = "KEY_MENU_MUTE_SELECTED";
    private static final String KEY_MENU_HIDE_SMALL_VIDEO_SELECTED = "KEY_MENU_HIDE_SMALL_VIDEO_SELECTED";
    private static final String KEY_MENU_SWITCH_SPEAKER_SELECTED = "KEY_MENU_SWITCH_SPEAKER_SELECTED";
    private static final String KEY_SMALL_VIDEO_LOCAL = "KEY_SMALL_VIDEO_LOCAL";
    private static final String KEY_VOLUMN_MUTE = "KEY_VOLUMN_MUTE";

    /**
     * Length in milliseconds of each menu show or hide animation.
     */
    private static final long ANIM_DURATION = 200l;
    /**
     * Delay before MSG_HIDE_MENU or MSG_HIDE_LOCK fires; scheduling again first removes the
     * pending message, so the 5 s counts from the most recent touch.
     */
    private static final long MENU_HIDE_DELAY = 5 * 1000l;
    /**
     * Interval of the self-rescheduling signal-icon refresh.
     */
    private static final long REFRESH_SIGNAL_DURATION = 3 * 1000l;
    private static final long NOTIFY_SIGNAL_DURATION = 60 * 1000l;

    /**
     * Message codes handled by handleMessage on mHandler; each scheduler removes its own code
     * before resending, so at most one of each is pending.
     */
    private static final int MSG_UPDATE_CALL_DURATION = 101;
    private static final int MSG_REFRESH_SIGNAL = 102;
    private static final int MSG_MUTE_BY_HIM = 103;
    private static final int MSG_HOLD_BY_HIM = 104;
    private static final int MSG_HAND_UP_CHANGE = 105;
    private static final int MSG_HIDE_LOCK = 106;

    private static final int MSG_HIDE_MENU = 100;

    /**
     * Speak states stored as the tag of the hands-up menu button by updateHandup and switched on
     * in onClickHandup. The value 3 also serves as a marker in mNextHandupTag.
     */
    private static final int MEETING_SPEAK_STATUS_UNKNOW = -1;
    private static final int MEETING_SPEAK_STATUS_NORMAL = 0;//未请求发言状态
    private static final int MEETING_SPEAK_STATUS_HANDUP = 1;//已请求发言状态
    private static final int MEETING_SPEAK_STATUS_MUTE = 2;//闭麦状态
    private static final int MEETING_SPEAK_STATUS_UNMUTE = 3;//解除闭麦状态

    /**
     * Set just before minimizing so onPause keeps the call marked as foreground and does not reset
     * the camera while the floating service takes over.
     */
    private boolean mIsPreMinimize = false;

    /**
     * AUDIO or VIDEO; decides which menu items show, whether wake locks keep the screen on or use
     * the proximity sensor, and whether the menu auto-hides.
     */
    private int mCallType;
    private AudioManager mAudioManager;
    /**
     * Wired and Bluetooth headset presence; either one set keeps audio off the loudspeaker and
     * blocks the proximity lock.
     */
    private boolean mHeadsetPlugged;
    private boolean mBluetoothHeadsetPlugged;
    /**
     * Created in onCreate with this fragment as callback, so every message code lands in
     * handleMessage on that thread.
     */
    private Handler mHandler;
    private PopPermissionApplySheet mPermissionApplySheet;
    /**
     * Listener told when the user hangs up; restoreInstanceState falls back to a parent fragment
     * that implements Listener when none was set.
     */
    public void setListener(Listener listener) {
        mLsnr = listener;
    }

    /**
     * A repeat of the current type does nothing. When the fragment is not attached, only the field
     * changes and onCreateView later builds the UI for the new type.
     */
    public void setCallType(int callType) {
        if (mCallType == callType) {
            return;
        }

        mCallType = callType;
        if (isAdded()) {
            refreshUI();
        }
    }

    /**
     * Rebuilds every overlay piece for the current call type and orientation without recreating
     * the fragment. State is captured into a temporary Bundle first, because saveInstanceState
     * reads menu widgets that are about to be replaced, and it is replayed afterwards through the
     * same restore path used after a real save. A detached fragment only logs and returns.
     */
    public void refreshUI() {
        if (!isAdded()) {
            YLog.e(TAG, "refreshUI when talkingFragment is not added!");
            return;
        }

        updateResourceValues();
        Bundle savedBundle = new Bundle();
        saveInstanceState(savedBundle);

        // Open sheets are anchored to the old menu widgets, so they are closed before those
        // widgets are removed.
        dismissDtmfWindow();
        dismissMoreMenuWindow();
        // Each piece is removed from its parent before its init method runs again, so inflated
        // pieces are not stacked twice in the same container.
        mMenuLayer.removeView(mMenuContainer);
        initMenuOverlay();

        mTopOverlay.removeView(mTimeContainer);
        initTimeText();

        mTopOverlay.removeView(mNameContainer);
        initNameContainer();

        mTip.removeAllView(mTopOverlay);
        initToast();

        mTopOverlay.removeView(mSwitchCameraButn);
        initSwitchCameraButn();

        mTopOverlay.removeView(mFullScreenButn);
        initFullscreenButn();

        // Re-applies the name container's position rules, which refer to the freshly inflated
        // full-screen button.
        updateTopLayerLayoutParams();

        restoreInstanceState(savedBundle);
        restoreUiFromSavedState();

        // A video call needs the screen kept on instead of blanking by proximity, so the two locks
        // are swapped here.
        if (mCallType == VIDEO) {
            releaseProximityWakelock();
            acquireScreenWakelock();
        }

        // Deferred to a later turn of the looper so the visibility and margins are set after the
        // rebuild and the posted restore work have run.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setupUIParams();
            }
        });
    }

    /**
     * Callback for the hang-up action; the fragment itself does not end the call.
     */
    public interface Listener {
        void onTalkingHangup();
    }

    private LayoutInflater mInflater;
    private FragmentActivity mContext;

    /**
     * Root layers of the screen: the video area, the top overlay with name, timer and buttons, and
     * the bottom layer whose scroll offset slides the menu in and out.
     */
    private AudioVideoLayer mAudioVideoLayer;
    private ViewGroup mLayout;
    private ViewGroup mTopOverlay;
    private ViewGroup mBottomLayer;
    private ViewGroup mMenuLayer;
    private View mMenuContainer;
    private ViewGroup mTimeContainer;
    private TextView mTimeText;
    private TextView mChangeScreenBtn;
    private RadioGroup mVideoIndicatorGroup;
    private ImageView mMenuSignal;

    private int mMenuHeight;
    private int mNavigateBarHeight;
    private int mTopContainerRightMargin;
    private int mSmallVideoRightMargin;
    private View mSwitchCameraButn;

    private View mNameContainer;
    private TextView mNameText;

    private ViewGroup mIndicatorContainer;
    private TextView mSubheadText;
    private TipUtil mTip;
    private View mEncryptIcon;
    private View mMuteByHimIcon;
    private View mLlytHoldByHimIcon;
    private ImageView mIvHoldByHimIcon;
    private ValueAnimator mObjectAnimator;
    private ImageView mFullScreenButn;
    private ImageView mLockOrientationBtn;
    private View mCurrentFocusView;

    private CallManager mCallManager;
    /**
     * The latest share-content load; a new shareMeet cancels it before starting another.
     */
    private AsyncTask mConferenceInfoLoader;

    /**
     * Feature flags read in onCreate; nearly every visibility choice for portrait and landscape
     * video depends on them.
     */
    private TalkConfigure mCfg;

    private AudioVideoLayer.VidePageIndicatorCreator mVidePageIndicatorCreator;

    private MoreMenuSheet mMoreMenuSheet;
    private DtmfSheet mDtmfSheet;
    private ActionSheet mUpdateTalkSheet;
    private ActionSheet mCloseMeetMenu;
    private ActionSheet mMeetInviteSheet;
    private ShareThirdActionSheet mShareThirdActionSheet;
    private PowerManager.WakeLock mWakeLock;
    private PowerManager.WakeLock mProximityLock;
    private ScheduleManager mConfManager;

    private AudioVideoLayer.OnSmallVideoHiddenListner mOnSmallVideoHiddenListner;
    private Listener mLsnr;
    /**
     * Speak state that the user's own last action should produce (MUTE or UNMUTE), or -1 for none;
     * onConferenceUserUpdate reads it to tell a self-made unmute from one made by the server.
     */
    private int mNextHandupTag = -1;
    /**
     * The user's own speaker choice. headsetChanged falls back to it once no headset remains; it
     * defaults to speaker on.
     */
    private boolean mUserSpeakerOn = true;

    private PowerManager mPowerManager;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Once set, the signal refresh stops rescheduling itself.
     */
    private boolean mHangupClicked;
    /**
     * When set before onCreateView, the video starts from the camera's last mute state instead of
     * the current one.
     */
    private boolean mVideoDefaultMute = false;
    /**
     * Set when an overlay or invite screen releases the proximity lock, so the lock is taken again
     * when that screen ends.
     */
    private boolean mShouldRevertProximityLock = false;
    private boolean mShouldRevertMute;
    private boolean mNetworkUnstable;
    /**
     * Running delay in milliseconds for toast(): each queued toast adds 2 s and each shown toast
     * subtracts 2 s, so bursts appear one after another.
     */
    private AtomicInteger mYmsInviteToastTimeCount = new AtomicInteger(0);
    /**
     * Latest hide and show animators; while either runs, taps on the video area and on the dtmf
     * and more buttons are ignored.
     */
    private ValueAnimator mHideAnim;
    private ValueAnimator mShowAnim;

    /**
     * Hooks the third-party share sheet to TalkManager: a chosen channel sends the share message,
     * and the text for a conference comes from TalkManager as well.
     */
    ShareThirdActionSheet.ShareThirdActionSheetListener mShareThirdActionSheetListener = new ShareThirdActionSheet.ShareThirdActionSheetListener() {
        @Override
        public void onDismiss(ShareThirdActionSheet actionSheet, boolean b) {
        }

        @Override
        public void onOtherButtonClick(ShareThirdActionSheet actionSheet, String channel, ConferenceInfo conferenceInfo) {

            TalkManager.getInstance().sendShareMessage(getActivity(), channel, conferenceInfo);
        }

        @Override
        public String ConferenceInfoToString(ConferenceInfo conferenceInfo) {
            return TalkManager.getInstance().getShareContent(getActivity(), conferenceInfo);
        }
    };
    /**
     * Whether local video is stopped; saved and restored across rebuilds and passed to the video
     * layer and CallManager by onClickStopVideo.
     */
    private boolean mIsStopMyVideo;
    /**
     * Debounce flags: cleared when a stop-video or switch-camera request is sent and set again by
     * the camera state callbacks, so repeated taps cannot queue overlapping requests.
     */
    private boolean mMenuStopMyVideoClickAble = true;
    private boolean mSwitchCameraClickAble = true;
    /**
     * True in a meeting where no other member is counted and the meeting role is neither 0 nor 2;
     * passed to the video layer.
     */
    private boolean mIsSingleMeetingMode = false;
    /**
     * TV UI, from config or JavaInterface; it disables menu auto-hide, removes the camera and
     * full-screen buttons and adds focus highlights.
     */
    private boolean isTv = false;
    /**
     * Set when native init has not finished in onCreate; later lifecycle methods then skip their
     * work.
     */
    private boolean isAbort = false;
    private boolean mIsEncrypt = false;
    /**
     * On-hook setting read at creation; like TV mode it keeps the menu from hiding.
     */
    private boolean mIsHook;

    private View.OnTouchListener mMenuLayerTouchLsnr = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return onTouchMenuLayer(event);
        }
    };

    /**
     * When the DTMF sheet closes, the dtmf menu button is unselected, the menu hide timer restarts
     * and menu focus is given back.
     */
    private BaseSheet.ActionSheetListener mDtmfWindowDismissLsnr = new BaseSheet.ActionSheetListener() {
        @Override
        public void onOtherButtonClick(BaseSheet actionSheet, int index) {
        }

        @Override
        public void onDismiss(BaseSheet actionSheet, boolean isCancel) {
            if (mMenuManager.dtmf != null) {
                mMenuManager.dtmf.setSelected(false);
            }
            scheduleMenuAutoHide();
            setMenuFocus(true);
        }
    };

    /**
     * Used for the overlay-permission sheet shown by onClickMinimize; clears the minimize item's
     * selection and resumes auto-hide and focus.
     */
    private BaseSheet.ActionSheetListener mMinimizeWindowDismissLsnr = new BaseSheet.ActionSheetListener() {
        @Override
        public void onOtherButtonClick(BaseSheet actionSheet, int index) {
        }

        @Override
        public void onDismiss(BaseSheet actionSheet, boolean isCancel) {
            if (mMenuManager.minimize != null) {
                mMenuManager.minimize.setSelected(false);
            }
            scheduleMenuAutoHide();
            setMenuFocus(true);
        }
    };

    /**
     * Shared by all three invite flows. However the flow ends, the proximity lock is taken again
     * if an invite screen released it, and the menu hide timer restarts.
     */
    private OnInviteListener mOnInviteListener = new OnInviteListener() {
        @Override
        public void onCover() {

        }

        @Override
        public void onRemove() {

        }

        @Override
        public void onInviteCancel() {
            if (mShouldRevertProximityLock) {
                acquireProximityWakelock();
            }
            scheduleMenuAutoHide();
        }

        @Override
        public void onInviteError() {
            if (mShouldRevertProximityLock) {
                acquireProximityWakelock();
            }
            scheduleMenuAutoHide();
            ToastUtil.toast(getContext(), R.string.tk_meeting_invite_failed);
        }

        @Override
        public void onInviteSuccess() {
            if (mShouldRevertProximityLock) {
                acquireProximityWakelock();
            }
            scheduleMenuAutoHide();
        }

        // Returns false with no cached session. A meeting invites through ScheduleManager. A
        // two-party call in SDK mode is instead upgraded to a conference with the members copied
        // into a list, otherwise ScheduleManager invites by session id.
        @Override
        public boolean inviteMembers(String[] members) {

            CallSession session = mCallManager.getCacheSession();
            if (session == null) {
                return false;
            }

            if (mCallManager.isMeeting()) {
                return ScheduleManager.getInstance().inviteMember(session.getId(), members, false);
            } else {
                if (SettingsManager.getInstance().getSdkEnable()) {
                    ArrayList<String> memberList = new ArrayList<>();
                    for (String item : members) {
                        memberList.add(item);
                    }

                    return mCallManager.upgradeTalkToConference(memberList, true);
                } else {
                    return ScheduleManager.getInstance().inviteMember(session.getId(), members, false);
                }
            }
        }

    };

    /**
     * Camera callbacks re-enable the two camera buttons that were debounced by their click
     * handlers.
     */
    private CallManager.CameraStateListener mCameraStateListener = new CallManager.CameraStateListener() {
        @Override
        public void onCameraStateChanged(boolean opened) {
            YLog.i(TAG, "CameraState Change : " + opened);
            if (mContext == null) {
                return;
            }
            CallManager.getInstance().updateCameraOrientation();
            // The flag read by the click handler is reset on the UI thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSwitchCameraClickAble = true;
                }
            });
        }

        @Override
        public void onCompleteLocalVideoEnable(boolean enable) {
            YLog.i(TAG, "onCompleteLocalVideoEnable " + enable);
            if (mMenuManager.stopMyVideo != null) {
                mMenuStopMyVideoClickAble = true;
                // Re-applies the stop-video state once the engine confirms, so the button shows
                // the state that was requested.
                mMenuManager.stopMyVideo.setChecked(mIsStopMyVideo);
            }
        }
    };

    /**
     * Waits for Bluetooth SCO audio to come up. A connected state turns SCO routing on and
     * unregisters the receiver. Any other state, including a missing extra read as -1, sleeps one
     * second and starts SCO again, so it keeps retrying until a connected state arrives.
     */
    private BroadcastReceiver mBloothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent paramIntent) {
            int state = paramIntent.getIntExtra(
                    AudioManager.EXTRA_SCO_AUDIO_STATE, -1);

            if (!isAdded()) {
                return;
            }

            if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
                YLog.i(TAG, "AudioManager.SCO_AUDIO_STATE_CONNECTED");
                mAudioManager.setBluetoothScoOn(true);
                unRegisterBloothReceiver();
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mAudioManager.setBluetoothScoOn(true);
                mAudioManager.startBluetoothSco();
            }
        }
    };

    /**
     * Call events. Hold and remote-mute only post handler messages; network and stream events
     * drive the tip banner; conference events show notices and keep local mute, the hands-up
     * button and the menu in step with the server.
     */
    private CallManager.CallListener mCallLsnr = new CallManager.CallAdapter() {
        // Bit flags inside the property masks passed to onConferenceUserUpdate; curProperty is
        // tested bit by bit with &.
        public final static int CUU_NONE = 0x00000000;
        public final static int CUU_MUTE_STATE_CHANGED = 0x00000001;
        public final static int CUU_ROLE_STATE_CHANGED = 0x00000002;
        public final static int CUU_LECTURER_STATE_CHANGED = 0x00000004;
        public final static int CUU_FLOOR_STATE_CHANGED = 0x00000008;
        public final static int CUU_MUTE_VEDIO_STATE_CHANGED = 0x00000010;
        public final static int CUU_SHARE_ACTIVE_STATE_CHANGED = 0x00000020;
        public final static int CUU_SHARE_DIRECTION_CHANGED = 0x00000040;
        public final static int CUU_MUTE_AUDIO_CHANGED = 0x00000080;
        public final static int CUU_NAME_CHANGED = 0x00000100;
        public final static int CUU_NUMBER_CHANGED = 0x00000200;
        public final static int CUU_DEPARTMENT_CHANGED = 0x00000400;
        public final static int CUU_MUTE_BY_SERVER_CHANGED = 0x00000800;

        // Runs 25 s after the network is reported lost: shows the call-will-finish tip, then hangs
        // up 5 s later, 30 s after the loss in all.
        Runnable mNetworkHangupTask = new Runnable() {

            @Override
            public void run() {
                YLog.i("CallManager", "network unable talk will finish!");
                mTip.setTalkWillFinish(true).setNetworkUnable(false);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YLog.i("CallManager", "hangup when network unable ");
                        CallManager.getInstance().hangUp();
                    }
                }, 5 * 1000);
            }
        };

        // Once connected, the name row is refreshed from the session and the video layer's type is
        // reset.
        @Override
        public void onCallEstablished(CallSession session) {
            super.onCallEstablished(session);
            updateName();
            if (mAudioVideoLayer != null) {
                mAudioVideoLayer.resetVideoType();
            }
        }

        // Only a message is posted; handleMessage reads the current hold or mute state from
        // CallManager instead of using the argument.
        @Override
        public void onHold(boolean hold) {
            mHandler.sendEmptyMessage(MSG_HOLD_BY_HIM);
        }

        @Override
        public void onMuteByHim(boolean mute) {
            mHandler.sendEmptyMessage(MSG_MUTE_BY_HIM);
        }

        //会议音频闭麦失败
        @Override
        public void onConferenceAudioMuteFailed(int Id, boolean isMute, int errCode, String msg) {
            // After a failed mute request, local mute is put back to what the server lists for
            // this user, then the hands-up button is refreshed.
            if (mCallManager.getMeetingInfo() != null && mCallManager.getMeetingInfo().me != null) {
                if (mCallManager.getMeetingInfo().me.audioMute) {
                    mCallManager.mute();
                } else {
                    mCallManager.unMute();
                }
            }
            mHandler.sendEmptyMessage(MSG_HAND_UP_CHANGE);
        }

        @Override
        public void onStreamPackLost() {
            // A pack-lost stream ends any ICE-restart tip and warns that the call will finish.
            mTip.setIceRestarting(false).setTalkWillFinish(true).update();
        }

        @Override
        public void OnStreamRecover() {
            mTip.setIceRestarting(false).update();
            if (mMoreMenuSheet != null) {
                mMoreMenuSheet.updateMenu();
            }
        }

        // A lost network shows its tip and arms the hang-up task; a restored network before 25 s
        // removes the task and clears the tip.
        @Override
        public void onNetworkEnableChange(boolean enable) {
            if (!enable) {
                mTip.setNetworkUnable(true).update();
                mHandler.postDelayed(mNetworkHangupTask, 25 * 1000);
            } else {
                YLog.i("CallManager", "network enable ");
                mHandler.removeCallbacks(mNetworkHangupTask);
                mTip.setNetworkUnable(false).update();
            }
        }

        @Override
        public void onIceRestart() {
            mTip.setIceRestarting(true).update();
            if (mMoreMenuSheet != null) {
                mMoreMenuSheet.updateMenu();
            }
        }

        @Override
        public void onConferenceCancelJoin(int id, int code) {
            if (mCallManager.getMeetingInfo() == null) {
                return;
            }

            if (!isAdded()) {
                return;
            }

        }

        // Reads curProperty bits. Floor plus mute bits, e.g. 0x009, means speaking was allowed;
        // the floor bit alone with no pending request means it was refused. The mute bit with the
        // mute-by-server bit, e.g. 0x801, reports a server mute or unmute. Local mute is then
        // synced to me.audioMute and the hands-up button refreshed.
        @Override
        public void onConferenceUserUpdate(int changedProperty, int curProperty) {


            if ((curProperty & CUU_FLOOR_STATE_CHANGED) > 0) {
                if ((curProperty & CUU_MUTE_STATE_CHANGED) > 0) {
                    toast(getResources().getString(R.string.tk_meeting_allow_speak));
                } else {
                    if (!mCallManager.getMeetingInfo().me.requestSpeak) {
                        toast(getResources().getString(R.string.tk_meeting_refuse_speak));
                    }
                }
            } else if ((curProperty & CUU_MUTE_STATE_CHANGED) > 0) {
                if ((curProperty & CUU_MUTE_BY_SERVER_CHANGED) > 0) {//闭麦状态改变

                    if (!mCallManager.getMeetingInfo().me.audioMute && !mCallManager.getMeetingInfo().me.muteByServer) {//解除闭麦
                        if (mMenuManager.handsup == null) {
                            YLog.e(TAG, "menu Handsup is null!");
                            return;
                        }

                        // The unmute notice shows only when mNextHandupTag is -1, not after this
                        // user tapped unmute; an UNMUTE marker (3) is cleared here, so the next
                        // server unmute shows its notice again.
                        if (mNextHandupTag == -1) {
                            toast(getResources().getString(R.string.tk_meeting_cancel_mute_byserver));
                        }

                        if (mNextHandupTag == 3) {
                            mNextHandupTag = -1;
                        }

                    } else if (mCallManager.getMeetingInfo().me.audioMute && mCallManager.getMeetingInfo().me.muteByServer) {//闭麦
                        toast(getResources().getString(R.string.tk_meeting_mute_byserver));
                    }
                }

            }

            // The audio-egress bit reports the server muting or unmuting this user's speaker; the
            // notice follows muteSpeakerByServer.
            if ((curProperty & CUU_MUTE_AUDIO_CHANGED) > 0
                    && mCallManager.getMeetingInfo() != null && mCallManager.getMeetingInfo().me != null) {
                if (!mCallManager.getMeetingInfo().me.muteSpeakerByServer) {
                    toast(getResources().getString(R.string.tk_meeting_cancel_audio_egress));
                } else {
                    toast(getResources().getString(R.string.tk_meeting_audio_egress));
                }
            }

            // The server's audioMute is applied to the local microphone after every update, so any
            // local toggle is overridden by the server.
            if (mCallManager.getMeetingInfo() != null && mCallManager.getMeetingInfo().me != null) {
                if (mCallManager.getMeetingInfo().me.audioMute) {
                    mCallManager.mute();
                } else {
                    mCallManager.unMute();
                }
            }

            mHandler.sendEmptyMessage(MSG_HAND_UP_CHANGE);
        }

        // A member joining or leaving can change single-meeting mode and may empty the lobby, so
        // both are rechecked.
        @Override
        public void onConferenceUserConnected(boolean connected, String userId) {
            if (mCallManager.getMeetingInfo() == null) {
                return;
            }

            if (!isAdded()) {
                return;
            }

            updateSingleModeUi();

            hideLobbyNotify();
        }

        @Override
        public void onConferenceLecturerChange(boolean presenter) {
            if (presenter) {
                toast(getResources().getString(R.string.tk_meeting_ntf_permit_lecturer));
            } else {
                toast(getResources().getString(R.string.tk_meeting_ntf_cancel_lecturer));
            }
        }

        @Override
        public void onConferenceRoleChange(int role) {
            // Role 1 shows one notice; any other role shows the other and also clears the
            // member-prepare-join tip. Both refresh the menu and the hands-up button, as the
            // buttons available depend on the role.
            if (role == 1) {
                toast(getResources().getString(R.string.tk_meeting_ntf_permit_present));
                mMenuManager.updateMenu();
                updateHandup();
            } else {
                toast(getResources().getString(R.string.tk_meeting_ntf_premit_customer));
                mTip.setMemberPrepareJoin(false).update();
                mMenuManager.updateMenu();
                updateHandup();
            }
        }

        @Override
        public void OnConfDeleteFailed(int id, int errorCode) {
            // The failure code is turned into a readable message by ErrorCodeUtil.
            toast(ErrorCodeUtil.getFishConferenceError(getActivity(), errorCode));
        }

        // A call upgraded to a conference gets a meeting menu and name. An open update-talk sheet
        // is closed and the invite flow reopened, which now takes the meeting branch. The
        // more-menu mode is 2 for video and 3 for audio. The whole UI is then rebuilt.
        @Override
        public void onCallUpdateToConference() {
            if (mMenuManager != null && mCallManager != null) {

                int conferencePattern = (mCallManager.getMeetingInfo() != null) ? mCallManager.getMeetingInfo().conferencePattern : 0;
                mMenuManager.setMeeting(mCallManager.isMeeting()).setConferencePattern(conferencePattern).updateMenu();

                updateName();

                if (mUpdateTalkSheet != null && mUpdateTalkSheet.isAdded()) {
                    mUpdateTalkSheet.dismiss();
                    onClickInvite();
                }

                if (mMoreMenuSheet != null) {
                    if (CallManager.getInstance().isVideo()) {
                        mMoreMenuSheet.setMode(2);
                    } else {
                        mMoreMenuSheet.setMode(3);
                    }
                }
            }

            refreshUI();
            updateSingleModeUi();
        }

        @Override
        public void onVideoStreamEnable(boolean enable) {
            // In a meeting, the more-menu mode follows whether video streams are enabled: 2 when
            // enabled, 3 when not.
            if (mMoreMenuSheet != null && CallManager.getInstance().isMeeting()) {
                if (enable) {
                    mMoreMenuSheet.setMode(2);
                } else {
                    mMoreMenuSheet.setMode(3);
                }
            }
        }

        @Override
        public void onMediaTypeChangeFailed(int reason) {
            // The failure tip replaces the changing tip and is cleared 3 s later by a delayed
            // post.
            if (mTip != null) {
                mTip.setTypeChaneFailedResult(true).setTypeChanging(false).update();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTip.setTypeChaneFailedResult(false).update();
                    }
                }, 3 * 1000);
            }
        }

        @Override
        public void onMediaTypeChangeSuccess(boolean videoEnable, boolean byRemote) {
            if (mTip != null) {
                // A change made by the other side and one made here show different tips; each is
                // cleared 3 s later.
                if (byRemote) {
                    mTip.setTypeChangeByRemote(true).update();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTip.setTypeChangeByRemote(false).update();
                        }
                    }, 3 * 1000);
                } else {
                    mTip.setTypeChaneSuccessResult(true).setTypeChanging(false).update();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTip.setTypeChaneSuccessResult(false).update();
                        }
                    }, 3 * 1000);
                }
            }
        }

        @Override
        public void onConferenceInviteUserFailed(int code, String msg) {

        }
    };

    /**
     * Conference operation results; each result callback here shows the matching failure notice.
     */
    private ConferenceListener mConfLsnr = new ConferenceListener() {
        @Override
        public void deleteUserFailed() {
            toast(getResources().getString(R.string.tk_result_kick_failed));
        }

        @Override
        public void resultModifyRole(boolean result, int id, String type) {
            toast(getResources().getString(R.string.tk_result_role_change_failed));
        }

        @Override
        public void resultEgressAudio(boolean result, int id, String state) {
            toast(getResources().getString(R.string.tk_result_audio_egress_failed));
        }

        @Override
        public void resultEgressVideo(boolean result, int id, String state) {
            toast(getResources().getString(R.string.tk_result_video_egress_failed));
        }

        @Override
        public void resultMuteAll(boolean result, int id) {
            toast(getResources().getString(R.string.tk_result_mute_all_failed));
        }

        @Override
        public void resultUnmuteAll(boolean result, int id) {
            toast(getResources().getString(R.string.tk_result_unmute_all_failed));
        }

        @Override
        public void resultLockConference(boolean result, int id) {
            toast(getResources().getString(R.string.tk_result_lock_conf_failed));
        }

        @Override
        public void resultSetdemo(boolean result, int id, String type) {
            toast(getResources().getString(R.string.tk_result_setdemo_failed));
        }

        @Override
        public void confPatternChanged(int pattern) {
            // The rebuild goes through mHandler, so it runs on the handler's thread, not the
            // caller's.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshUI();
                }
            });
        }

        @Override
        public void confLobbyUserChangeResult(int id, int type, String result) {
            super.confLobbyUserChangeResult(id, type, result);
        }

        @Override
        public void confLobbyUserChangeNtf(final int type, final String userId, final boolean isMe) {
            // Posted to mHandler; skipped if the fragment is detached by then. Type 0 seen by a
            // presenter raises the member-prepare-join tip. Otherwise the lobby tip is rechecked,
            // and types 2 and 1 for this user show their notices and refresh the menu and hands-up
            // button.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }

                    if (type == 0 && mCallManager.isPresenter()) {
                        mTip.setMemberPrepareJoin(true).update();
                        return;
                    }

                    hideLobbyNotify();

                    if (type == 2 && isMe) {
                        toast(AppWrapper.getApp().getString(R.string.tk_lobby_wait_on));
                        mMenuManager.updateMenu();
                        updateHandup();
                        return;
                    }

                    if (type == 1 && isMe) {
                        toast(AppWrapper.getApp().getString(R.string.tk_lobby_allow_join));
                        mMenuManager.updateMenu();
                        updateHandup();
                        return;
                    }

                }
            });
        }
    };

    /**
     * A camera open failure only shows a notice, posted through mHandler to the handler's thread.
     */
    private LanvilioVideoManager.VideoListener mVideoListener = new LanvilioVideoManager.VideoListener() {
        @Override
        public void onOpenCameraError(Exception e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toast(AppWrapper.getApp(), R.string.tk_open_camera_error);
                }
            });
        }
    };

    /**
     * Shared by the show and hide animators, which animate three named values: alpha,
     * menuMarginBottom and videoMarginBottom. Alpha fades the menu and, in video calls, those top
     * items the config lets hide in the current orientation. menuMarginBottom scrolls the bottom
     * layer, and videoMarginBottom lifts the small video above the menu.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimUpdateLsnr = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float alpha = (Float) animation.getAnimatedValue("alpha");
            mMenuLayer.setAlpha(alpha);

            if (mCallType == VIDEO) {
                if ((mTip != null && mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_NAME && !isPortraitPhone())
                        || (isPortraitPhone() && mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_NAME)) {
                    mNameText.setAlpha(alpha);
                    mSubheadText.setAlpha(alpha);
                    mEncryptIcon.setAlpha(alpha);
                    mTip.getContent().setAlpha(alpha);
                }

                if ((mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_CAMERA && !isPortraitPhone())
                        || (isPortraitPhone() && mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_CAMERA)) {
                    mSwitchCameraButn.setAlpha(alpha);
                }

                if ((mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_TOGGLE_SCREEN && !isPortraitPhone())
                        || (isPortraitPhone() && mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_TOGGLE_SCREEN)) {
                    mFullScreenButn.setAlpha(alpha);
                }

                // The lock button fades with the menu only while the orientation is unlocked; when
                // locked it follows its own timer.
                if (mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_LOCK_SCREEN && !mOrientationFuction.getIsLock()) {
                    mLockOrientationBtn.setAlpha(alpha);
                }
            }

            // A negative scroll offset shifts the bottom layer's content down, so -mMenuHeight
            // moves the menu fully below the edge.
            mBottomLayer.scrollTo(0, (Integer) animation.getAnimatedValue("menuMarginBottom"));
            mAudioVideoLayer.setSmallVideoMargin(0, 0, mSmallVideoRightMargin,
                    (Integer) animation.getAnimatedValue("videoMarginBottom"));
        }
    };

    private MenuManager mMenuManager;
    private StringBuilder mDtmfString = new StringBuilder();
    private boolean mSavedDtmfShowing;
    private boolean mSaveIsEncrypt;
    private boolean mSaveMoreMenuShowing;
    private boolean mSavedMenuVideoMuteSelected;
    private boolean mSavedMenuMuteSelected;
    private boolean mSavedMenuHideSmallVideoSelected;
    private boolean mSavedMenuSwitchSpeakerSelected;
    private boolean mSavedSmallVideoLocal;
    private boolean mSavedVolumnMute;
    private boolean mIsHideSmallVideo = false;
    private int mOrigBrightnessMode;
    private boolean mBrightnessOverrided;
    private BaseTalkingStatisticsFragment.KeyRegister mKeyRegister;
    private OrientationFuction mOrientationFuction;


    /**
     * The view is inflated directly in onCreateView, so no layout id is given here and initView
     * has nothing to do.
     */
    @Override
    protected int getLayoutResID() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Creates the orientation helper. Locking hides the menu, locks the video layer, starts the
     * lock button's hide timer and disables the change-screen button and the tip button. Unlocking
     * reverses each step.
     */
    private void initOrientationFuncion() {
        mOrientationFuction = new OrientationFuction(getActivity()) {
            @Override
            public void onScreenLockChange(boolean isLock) {
                if (isLock) {
                    hideOverlayMenu();
                    mAudioVideoLayer.lockLayer(true);
                    scheduleLockScreenAutoHide();

                    if (mChangeScreenBtn != null) {
                        mChangeScreenBtn.setVisibility(View.GONE);
                        mChangeScreenBtn.setFocusable(false);
                    }

                    if (mTip != null && mTip.getButton() != null) {
                        mTip.getButton().setOnClickListener(null);
                    }

                    TalkManager.getInstance().postTalkEvent(16, null);
                } else {
                    showMenuLayer(false);
                    mAudioVideoLayer.lockLayer(false);
                    cancelLockScreenAutoHide();

                    if (mChangeScreenBtn != null) {
                        mChangeScreenBtn.setVisibility(View.VISIBLE);
                        mChangeScreenBtn.setFocusable(true);
                    }

                    if (mTip != null && mTip.getButton() != null) {
                        mTip.getButton().setOnClickListener(TalkingFragment.this);
                    }

                    TalkManager.getInstance().postTalkEvent(17, null);
                }
            }

            // The condition passed to the helper is the activity's current configuration
            // orientation.
            @Override
            public Condition getCondition() {
                Condition condition = new Condition();
                condition.orientation = getActivity().getResources().getConfiguration().orientation;
                return condition;
            }

            // Supplies the helper's buttons and icons; each call also adds the lock button to the
            // video layer's clickable views.
            @Override
            public Elements getElements() {
                Elements elements = new Elements();
                elements.context = getActivity();
                elements.lockOrientationBtn = mLockOrientationBtn;
                elements.changeOrientationBtn = mFullScreenButn;
                mAudioVideoLayer.addClickableView(elements.lockOrientationBtn);

                elements.jump2LandscapeRes = R.drawable.tk_butn_fullscreen;
                elements.jump2PortraitRes = R.drawable.tk_butn_exit_fullscreen;
                elements.screenlockRes = R.drawable.tk_butn_lockscreen;
                elements.screenUnlockRes = R.drawable.tk_butn_unlockscreen;
                return elements;
            }
        };
    }

    /**
     * Must be called before onCreateView to take effect; it makes the initial video state follow
     * the camera's last mute state.
     */
    public void setVideoDefaultMute() {
        mVideoDefaultMute = true;
    }

    /**
     * Registers every listener and reads headset, sensor and config state. If native init is not
     * done, it sets isAbort and returns before any registration, so onCreateView, onPause and
     * onDestroy skip their work. The host activity must implement KeyRegister or the cast fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "isInit : " + NativeInit.isInited());
        if (!NativeInit.isInited()) {
            isAbort = true;
            return;
        }

        YLog.i(TAG, "Dev Mode : " + Build.MODEL);

        mCfg = TalkManager.getCfg();
        isTv = mCfg.ENABLE_TV_UI || JavaInterface.isTv();

        mIsHook = SettingsManager.getInstance().getOnHook();
        mContext = getActivity();
        mKeyRegister = (BaseTalkingStatisticsFragment.KeyRegister) getActivity();
        mHandler = new Handler(this);
        mCallManager = CallManager.getInstance();
        mCallManager.registerCallListener(mCallLsnr, mHandler);
        mCallManager.registerCameraStateListener(mCameraStateListener);
        LanvilioVideoManager.getInstance().registerVideoListener(mVideoListener);
        mConfManager = ScheduleManager.getInstance();
        NotifyManager.instance().registConferenceLsnr(mConfLsnr);
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Headset states are read once here; the notifiers keep them current after that.
        mHeadsetPlugged = mAudioManager.isWiredHeadsetOn();
        HeadsetNotifier.getInstance().registerListener(this);
        mBluetoothHeadsetPlugged = mAudioManager.isBluetoothA2dpOn() || mAudioManager.isBluetoothScoOn();
        BluetoothNotifier.getInstance().registerListener(this);
        mPowerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        mSensorManager = ((SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE));
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        BatteryNotifier.getInstance().registerListener(this);
        // Called once with the current level, so a low battery already at start shows its notice.
        onBatteryChanged(BatteryNotifier.getInstance().isBatteryLow());
        mKeyRegister.registerKeyListener(this);
        mConfManager = ScheduleManager.getInstance();

        updateResourceValues();

        // Flags restored before any view exists; the widgets are brought in line later by
        // restoreUiFromSavedState in onCreateView.
        restoreInstanceState(savedInstanceState);
        initOrientationFuncion();

        if (SettingsManager.getInstance().getDevelopEnable()) {
            AudioDump.getInstance();
        }

        mTip = TipUtil.getInstance();
    }

    /**
     * Caches menu height, navigation-bar height and right margins for the current orientation. In
     * landscape without hidden navigation the bar height is doubled and reused as the small
     * video's right margin, e.g. 48 px becomes 96 px on both. Portrait uses the two-line menu
     * height.
     */
    private void updateResourceValues() {
        boolean isPortrait = isPortraitPhone();
        if (isPortrait) {
            mNavigateBarHeight = DisplayUtils.getNavigationBarHeight(
                    getActivity(), isPortrait);
            mMenuHeight = getResources().getDimensionPixelSize(R.dimen.tk_menu_height_double_line);
            mTopContainerRightMargin = getResources().getDimensionPixelSize(R.dimen.tk_incoming_switchcamera_margin_right);
            mSmallVideoRightMargin = 0;
        } else {
            mNavigateBarHeight = DisplayUtils.getNavigationBarHeight(
                    getActivity(), isPortrait);
            mTopContainerRightMargin = getResources().getDimensionPixelSize(R.dimen.tk_incoming_switchcamera_margin_right);

            if (mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_NAVIGATION_BAR) {
                mSmallVideoRightMargin = 0;
            } else {
                mNavigateBarHeight = mNavigateBarHeight + mNavigateBarHeight;
                mSmallVideoRightMargin = mNavigateBarHeight;
            }

            mMenuHeight = getResources().getDimensionPixelSize(R.dimen.tk_menu_height);
        }
    }

    /**
     * Replays the state saved before minimizing. Each click handler runs only when the cached
     * value differs from the current selection, so every toggle flips once to match; the speaker
     * is skipped for video. The cache is then released, so it replays once.
     */
    private void restoreUiFromCache() {
        if (UiCache.instance().needLoad.get()) {

            if (UiCache.instance().isMuteLocalVideo != mMenuManager.stopMyVideo.isSelected()) {
                onClickStopVideo();
            }

            if (UiCache.instance().isMuteAudio != mMenuManager.mute.isSelected()) {
                onClickMute();
            }

            if (!mCallManager.isVideo()) {
                if (UiCache.instance().isSpeakerOn != mMenuManager.switchSpeaker.isSelected()) {
                    onClickSwitchSpeaker();
                }
            }

            mTip.setEnableUnstableNetNotify(UiCache.instance().enableUnstableNetNotify);
            UiCache.release();
        }
    }

    /**
     * Reads the flags written by saveInstanceState; a null bundle changes nothing. The widgets
     * themselves are updated by restoreUiFromSavedState.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            YLog.i(TAG, "restoreInstanceState");
            mCallType = savedInstanceState.getInt(KEY_CALL_TYPE);
            mUserSpeakerOn = savedInstanceState.getBoolean(KEY_USER_SPEAKER_ON);
            mDtmfString = new StringBuilder();
            mDtmfString.append(savedInstanceState.getString(KEY_DTMF_STRING));
            mSavedDtmfShowing = savedInstanceState.getBoolean(KEY_DTMF_SHOWING);
            mSaveMoreMenuShowing = savedInstanceState.getBoolean(KEY_MORE_MENU_SHOWING);

            mShouldRevertMute = savedInstanceState.getBoolean(KEY_SHOULD_REVERT_MUTE);
            mSavedMenuVideoMuteSelected = savedInstanceState.getBoolean(KEY_MENU_VIDEO_MUTE_SELECTED);
            mSavedMenuMuteSelected = savedInstanceState.getBoolean(KEY_MENU_MUTE_SELECTED);
            mSavedMenuHideSmallVideoSelected = savedInstanceState.getBoolean(KEY_MENU_HIDE_SMALL_VIDEO_SELECTED);
            mSavedMenuSwitchSpeakerSelected = savedInstanceState.getBoolean(KEY_MENU_SWITCH_SPEAKER_SELECTED);
            mSavedSmallVideoLocal = savedInstanceState.getBoolean(KEY_SMALL_VIDEO_LOCAL);
            mSavedVolumnMute = savedInstanceState.getBoolean(KEY_VOLUMN_MUTE);

            if (mLsnr == null) {
                Fragment fragment = getParentFragment();
                if (fragment != null && fragment instanceof Listener) {
                    mLsnr = (Listener) fragment;
                }
            }
        }
    }

    /**
     * Applies the restored flags to the new widgets. Toggles are preset to the opposite of the
     * saved value and then clicked, so the handler flips them back and also applies them. Saved
     * mute true: selection set false, onClickMute selects it and calls mute(). Meetings skip mute,
     * which the server drives.
     */
    private void restoreUiFromSavedState() {
        mIsEncrypt = mSaveIsEncrypt;
        mIsStopMyVideo = mSavedMenuVideoMuteSelected;
        mMenuManager.stopMyVideo.setSelected(mIsStopMyVideo);
        mIsHideSmallVideo = !mSavedMenuHideSmallVideoSelected;
        onClickHideSmallVideo();

        if (!mCallManager.isMeeting()) {
            mMenuManager.mute.setSelected(!mSavedMenuMuteSelected);
            onClickMute();
        }

        if (mMenuManager.switchSpeaker != null &&
                mMenuManager.switchSpeaker.isSelected() != mSavedMenuSwitchSpeakerSelected) {
            mMenuManager.switchSpeaker.setSelected(mSavedMenuSwitchSpeakerSelected);
        }

        mAudioVideoLayer.setSmallVideoLocal(mSavedSmallVideoLocal);
        if (mSavedVolumnMute) {
            mAudioVideoLayer.setVolumn(0);
        }

        // Passing true keeps switchAudioVideo from re-deriving the audio route from the headsets,
        // so the current route stays.
        switchAudioVideo(mCallType, true);
        // Sheets are shown on a later turn of the looper, after the rebuilt menu is in place;
        // skipped if the fragment was detached meanwhile.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                createMoreMenuWindow(true);

                if (mSavedDtmfShowing) {
                    createDtmfWindow();
                }

                if (mSaveMoreMenuShowing) {
                    if (mMenuManager.more != null) {
                        cancelMenuAutoHide();
                        mMoreMenuSheet.show(getFragmentManager(), mMenuManager.more);
                    }
                }
            }
        });
    }

    /**
     * Stores the toggle states in UiCache before the activity finishes for minimizing; needLoad
     * tells the next onCreateView to replay them through restoreUiFromCache.
     */
    public void saveInstanceStateToCache() {
        UiCache.instance().needLoad.set(true);
        UiCache.instance().isMuteLocalVideo = mMenuManager.stopMyVideo.isSelected();
        UiCache.instance().isMuteAudio = mMenuManager.mute.isSelected();
        UiCache.instance().isSpeakerOn = mMenuManager.switchSpeaker.isSelected();
        UiCache.instance().enableUnstableNetNotify = mTip.isEnableUnstableNetNotify();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveInstanceState(outState);
    }

    /**
     * Captures call type, DTMF digits, which sheets are open and each toggle state. It reads menu
     * widgets directly, so it must run before they are removed.
     */
    private void saveInstanceState(Bundle outState) {
        YLog.i(TAG, "saveInstanceState");
        outState.putInt(KEY_CALL_TYPE, mCallType);
        outState.putBoolean(KEY_USER_SPEAKER_ON, mUserSpeakerOn);
        outState.putString(KEY_DTMF_STRING, mDtmfString.toString());
        outState.putBoolean(KEY_DTMF_SHOWING, mDtmfSheet != null && mDtmfSheet.isActive());
        outState.putBoolean(KEY_MORE_MENU_SHOWING, mMoreMenuSheet != null && mMoreMenuSheet.isShowing());

        outState.putBoolean(KEY_SHOULD_REVERT_MUTE, mShouldRevertMute);
        outState.putBoolean(KEY_MENU_VIDEO_MUTE_SELECTED, mIsStopMyVideo);
        outState.putBoolean(KEY_MENU_MUTE_SELECTED, mMenuManager.mute.isSelected());
        outState.putBoolean(KEY_MENU_HIDE_SMALL_VIDEO_SELECTED, mIsHideSmallVideo);
        outState.putBoolean(KEY_ENCRYPT, mIsEncrypt);
        if (mMenuManager.switchSpeaker != null) {
            outState.putBoolean(KEY_MENU_SWITCH_SPEAKER_SELECTED, mMenuManager.switchSpeaker.isSelected());
        }
        outState.putBoolean(KEY_SMALL_VIDEO_LOCAL, mAudioVideoLayer.isSmallVideoLocal());
        outState.putBoolean(KEY_VOLUMN_MUTE, mAudioVideoLayer.isVolumnMute());
    }

    /**
     * Audio calls ignore rotation unless the config allows it. Otherwise, once the orientation
     * helper reports its result, the overlays are rebuilt as in refreshUI, except that an open
     * DTMF sheet is not closed, and the helper is created again for the new layout.
     */
    @Override
    public void onScreenOrientationChanged(int orientation) {
        YLog.i(TAG, "onScreenOrientationChanged " + orientation);

        if (mCallType == AUDIO && !mCfg.IS_ALLOW_AUDIO_AUTO_SCREEN_ORIENTATION) {
            return;
        }

        mOrientationFuction.doJob(1, new Callback<OrientationFuction.Result>() {
            @Override
            public void onResult(OrientationFuction.Result result) {
                updateResourceValues();
                Bundle savedBundle = new Bundle();
                saveInstanceState(savedBundle);

                dismissMoreMenuWindow();
                mMenuLayer.removeView(mMenuContainer);
                initMenuOverlay();

                mTopOverlay.removeView(mTimeContainer);
                initTimeText();

                mTopOverlay.removeView(mNameContainer);
                initNameContainer();

                mTip.removeAllView(mTopOverlay);
                initToast();

                mTopOverlay.removeView(mSwitchCameraButn);
                initSwitchCameraButn();

                mTopOverlay.removeView(mFullScreenButn);
                initFullscreenButn();

                updateTopLayerLayoutParams();

                restoreInstanceState(savedBundle);
                restoreUiFromSavedState();

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        setupUIParams();
                    }
                });

                mOrientationFuction.create();
            }
        });
    }

    /**
     * Builds the layers and starts the call timer and signal refresh. A fresh start picks the
     * speaker from headset presence, applies the initial camera mute for video and any conference
     * audio mute; a recreation restores from the Bundle. Cached minimize state is replayed last,
     * so it overrides both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        YLog.i(TAG, "onCreateView");

        mInflater = inflater;
        mLayout = (ViewGroup) inflater.inflate(R.layout.tk_fragment, null);

        // Without native init only the bare layout is returned; none of the overlays or timers are
        // set up.
        if (isAbort) {
            return mLayout;
        }

        initAudioVideoLayer();
        initTopLayer();
        initMenuOverlay();
        scheduleMenuAutoHide();
        startCallDurationCounter();
        refreshSignal();
        scheduleRefreshSignal();

        if (savedInstanceState == null) {
            switchAudioVideo(mCallType, false);

            // Earpiece when any headset is present, loudspeaker otherwise, for both audio and
            // video calls.
            boolean isHeadsetPlugged = mHeadsetPlugged || mBluetoothHeadsetPlugged;
            if (mCallType == VIDEO) {
                if (!isHeadsetPlugged) {
                    setSpeakerOn(true);
                } else {
                    setSpeakerOn(false);
                }

                if (mVideoDefaultMute) {
                    mMenuManager.stopMyVideo.setSelected(mCallManager.isCameraLastMute.get());
                    onClickStopVideo();
                } else {
                    // A camera already muted in CallManager is shown as stopped here; if the
                    // session's conference audio is muted too, member camera is disabled as well.
                    if (mCallManager.getCameraMuteState()) {
                        mMenuManager.stopMyVideo.setSelected(true);
                        onClickStopVideo();
                        if (mCallManager.getCacheSession() != null && mCallManager.getCacheSession().audioConfMute) {
                            mCallManager.disableMemberCamera(true);
                        }
                    }
                }
            } else {
                if (!isHeadsetPlugged) {
                    setSpeakerOn(true);
                } else {
                    setSpeakerOn(false);
                }

            }

            if (mCallManager.getCacheSession() == null) {
                YLog.i(TAG, "getCacheSession is null!!");
            }

            // A conference audio mute in a meeting also disables member speak; a demonstrator
            // keeps its menu mute unset, and a non-meeting call reflects the mute directly.
            if (mCallManager.getCacheSession() != null) {
                if (mCallManager.getCacheSession() != null && mCallManager.getCacheSession().audioConfMute) {
                    YLog.i(TAG, "audioConfMute is " + mCallManager.getCacheSession().audioConfMute);

                    if (mCallManager.isMeeting()) {
                        mCallManager.disableMemberSpeak(true);

                        if (!mCallManager.isDemonstrator()) {
                            mMenuManager.mute.setSelected(mCallManager.getCacheSession().audioConfMute);
                            mAudioVideoLayer.setMute(mCallManager.getCacheSession().audioConfMute);
                        }
                    } else {
                        mMenuManager.mute.setSelected(mCallManager.getCacheSession().audioConfMute);
                        mAudioVideoLayer.setMute(mCallManager.getCacheSession().audioConfMute);
                    }
                }
            }
        } else {
            restoreUiFromSavedState();
        }

        setupUIParams();
        mOrientationFuction.create();
        restoreUiFromCache();

        CallSession session = CallManager.getInstance().getCacheSession();
        if (session != null) {
            YLog.i(TAG, "onCreateView : " + session.toString());
        }

        return mLayout;
    }

    /**
     * Sets top-overlay visibility and focus from the config flags, treating an invisible menu as
     * auto-hidden, then places the small video, refreshes the name and passes icons, call type and
     * single-meeting mode to the video layer. Audio calls force the menu visible. The final
     * full-screen call means landscape ends full screen and portrait does not.
     */
    private void setupUIParams() {

        // Default: the switch-camera button only for video with more than one camera; the portrait
        // and landscape branches below may change it.
        mSwitchCameraButn.setVisibility(mCallType == VIDEO && mCallManager.getCameraCount() > 1 ? View.VISIBLE : View.GONE);

        if (isPortraitPhone()) {
            if (mCallType == VIDEO) {
                boolean isAutoHide = (mMenuLayer.getVisibility() != View.VISIBLE);
                mSwitchCameraButn.setVisibility(mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_CAMERA && isAutoHide ? View.INVISIBLE : View.VISIBLE);
                mSwitchCameraButn.setFocusable(!mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_CAMERA || !isAutoHide);

                mNameText.setVisibility(mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_NAME && isAutoHide ? View.INVISIBLE : View.VISIBLE);
                mEncryptIcon.setVisibility(mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_NAME && isAutoHide && mIsEncrypt ? View.INVISIBLE : View.VISIBLE);
                mTimeContainer.setVisibility(mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_TIMER && isAutoHide ? View.INVISIBLE : View.VISIBLE);

                mFullScreenButn.setVisibility(mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_TOGGLE_SCREEN && isAutoHide ? View.INVISIBLE : View.VISIBLE);
                mFullScreenButn.setFocusable(!mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_TOGGLE_SCREEN || !isAutoHide);

                mLockOrientationBtn.setVisibility(View.INVISIBLE);
                mLockOrientationBtn.setFocusable(false);

                boolean hideSystemBar = isAutoHide && mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_SYSTEM;
                setFullScreen(hideSystemBar);
            } else {
                setFullScreen(false);
            }
        } else {
            if (mCallType == VIDEO) {
                if (mMenuLayer.getVisibility() != View.VISIBLE) {
                    boolean isAutoHide = (mMenuLayer.getVisibility() != View.VISIBLE);
                    mSwitchCameraButn.setVisibility(mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_CAMERA && isAutoHide ? View.INVISIBLE : View.VISIBLE);
                    mSwitchCameraButn.setFocusable(!mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_CAMERA || !isAutoHide);

                    mNameText.setVisibility(mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_NAME && isAutoHide ? View.INVISIBLE : View.VISIBLE);
                    mEncryptIcon.setVisibility(mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_NAME && isAutoHide && mIsEncrypt ? View.INVISIBLE : View.VISIBLE);
                    mTimeContainer.setVisibility(mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_TIMER && isAutoHide ? View.INVISIBLE : View.VISIBLE);

                    mFullScreenButn.setVisibility(mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_TOGGLE_SCREEN && isAutoHide ? View.INVISIBLE : View.VISIBLE);
                    mFullScreenButn.setFocusable(!mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_TOGGLE_SCREEN || !isAutoHide);

                    mLockOrientationBtn.setVisibility(mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_LOCK_SCREEN && isAutoHide ? View.INVISIBLE : View.VISIBLE);
                    mLockOrientationBtn.setFocusable(!mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_LOCK_SCREEN || !isAutoHide);

                    boolean hideSystemBar = isAutoHide && mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_SYSTEM;
                    setFullScreen(hideSystemBar);
                } else {
                    setFullScreen(false);
                }
            } else {
                setFullScreen(false);
            }
        }

        if (mCallType == VIDEO) {
            if (mMenuLayer.getVisibility() == View.VISIBLE) {
                // With the menu shown, the small video sits above it, and in portrait above the
                // navigation bar too, e.g. 200 px menu plus 100 px bar gives 300 px.
                mAudioVideoLayer.setSmallVideoMargin(0, 0, mSmallVideoRightMargin, isPortraitPhone() ? mMenuHeight + mNavigateBarHeight : mMenuHeight);
            } else {
                mAudioVideoLayer.setSmallVideoMargin(0, 0, mSmallVideoRightMargin, 0);
                hideOverlayMenu();
            }
        } else {
            showMenuLayer(true);
            mLockOrientationBtn.setVisibility(View.INVISIBLE);
            mFullScreenButn.setVisibility(View.INVISIBLE);
        }

        updateName();
        mAudioVideoLayer.setIcons(mMuteByHimIcon, mLlytHoldByHimIcon, mObjectAnimator);
        mAudioVideoLayer.setCallType(mCallType);
        setFullScreen(!isPortraitPhone());

        if (mCfg.IS_ENABLE_SINGLE_MODE) {
            // Single-meeting mode needs a meeting with a member count of zero and a role that is
            // neither 2 nor 0.
            mIsSingleMeetingMode = CallManager.getInstance().isMeeting() && (CallManager.getInstance().getMeetingMemberCount() == 0)
                    && CallManager.getInstance().getMeetingRole() != 2
                    && CallManager.getInstance().getMeetingRole() != 0;

            mAudioVideoLayer.setSingleMeetingMode(mIsSingleMeetingMode);

        }
    }

    /**
     * Fills name, number and the encrypt icon from the session at once, then overwrites them when
     * TalkingUtil loads the remote detail. A null session only logs an error.
     */
    private void updateName() {
        CallSession callSession = mCallManager.updateSession();
        if (callSession != null) {
            mIsEncrypt = callSession.isEncrypt;
            mNameText.setText(callSession.remoteName);
            mSubheadText.setText(callSession.remoteNumber);
            mEncryptIcon.setVisibility(mIsEncrypt ? View.VISIBLE : View.GONE);
            mAudioVideoLayer.setCallerInfo(callSession.remoteName, callSession.remoteNumber);
            TalkingUtil.loadRemoteDetail(callSession, mCallType == VIDEO, new CallBack<TalkingUtil.RemoteDetail, Void>() {

                @Override
                public void onSuccess(TalkingUtil.RemoteDetail remoteDetail) {
                    // The detail may arrive after the views were cleared, so the update is skipped
                    // then.
                    if (mNameText == null || mSubheadText == null) {
                        return;
                    }

                    mIsEncrypt = remoteDetail.isEncrypt;
                    mNameText.setText(remoteDetail.name);
                    mSubheadText.setText(remoteDetail.number);
                    mEncryptIcon.setVisibility(mIsEncrypt ? View.VISIBLE : View.GONE);
                    mAudioVideoLayer.setCallerInfo(remoteDetail.name, remoteDetail.number);
                }
            });
        } else {
            YLog.e(TAG, "bug here, session is null!!");
        }
    }

    /**
     * Restarts orientation tracking, takes the right wake lock and brightness mode, and re-hides
     * the system bars when the menu is hidden and the config allows it.
     */
    @Override
    public void onResume() {
        super.onResume();
        YLog.i(TAG, "onResume");
        if (!NativeInit.isInited()) {
            return;
        }

        mOrientationFuction.start();
        updateWakeLocks();
        overrideBrightnessMode();

        if (isPortraitPhone() && mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_SYSTEM) {
            setFullScreen(mMenuLayer.getVisibility() != View.VISIBLE);
        }

        if (!isPortraitPhone() && mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_SYSTEM) {
            setFullScreen(mMenuLayer.getVisibility() != View.VISIBLE);
        }

        CallManager.getInstance().setCallActivityForeground(true);
    }

    /**
     * Releases wake locks and brightness and shows the system bars. Only a normal pause marks the
     * call as background and resets the camera; a pause caused by minimizing keeps both.
     */
    @Override
    public void onPause() {
        super.onPause();
        YLog.i(TAG, "onPause");
        if (isAbort) {
            return;
        }

        mOrientationFuction.stop();
        releaseScreenWakelock();
        releaseProximityWakelock();
        restoreBrightnessMode();
        setFullScreen(false);

        if (!mIsPreMinimize) {
            mCallManager.setCallActivityForeground(false);
            mCallManager.resetCamera();
        }
    }

    /**
     * Mirrors onCreate's registrations and stops all handler timers. The proximity listener is
     * unregistered only when the config that allowed registering it is on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        YLog.i(TAG, "onDestroy");
        if (isAbort) {
            return;
        }

        if (mCfg.IS_ENABLE_AUDIO_PROXIMITY_SPEAKER_OFF) {
            mSensorManager.unregisterListener(mProximityListener);
        }

        mCallManager.unregisterCallListener(mCallLsnr);
        mCallManager.unregisterCameraStateListener(mCameraStateListener);
        NotifyManager.instance().unRegistConferenceLsnr(mConfLsnr);
        LanvilioVideoManager.getInstance().unregisterVideoListener(mVideoListener);
        HeadsetNotifier.getInstance().unregisterListener(this);
        BluetoothNotifier.getInstance().unregisterListener(this);
        dismissAllPopWindow();
        cancelCallDurationCount();
        cancelRefreshSignal();
        cancelMenuAutoHide();
        restoreBrightnessMode();
        BatteryNotifier.getInstance().unregisterListener(this);
        mKeyRegister.unregisterKeyListener(this);
        setFullScreen(false);
    }

    /**
     * The top overlay is pushed down by the status-bar height so its content starts below the
     * status bar.
     */
    private void initTopLayer() {
        mTopOverlay = (ViewGroup) mLayout.findViewById(R.id.topOverlay);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopOverlay.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.getStatusBarHeight(getActivity());
        mTopOverlay.setLayoutParams(layoutParams);

        initTimeText();
        initNameContainer();
        initSwitchCameraButn();
        initFullscreenButn();
        initToast();

        updateTopLayerLayoutParams();
    }

    /**
     * Keeps the name container left of the full-screen button and at the parent's left edge; rerun
     * after every rebuild since the button is new.
     */
    private void updateTopLayerLayoutParams() {
        RelativeLayout.LayoutParams layoutParams;
        layoutParams = (RelativeLayout.LayoutParams) mNameContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.fullScreen);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mNameContainer.setLayoutParams(layoutParams);
    }

    /**
     * Inflates the button hidden; setupUIParams decides its visibility. On TV it is removed right
     * away, while the field still points at the detached view.
     */
    private void initSwitchCameraButn() {
        mInflater.inflate(R.layout.tk_switch_camera, mTopOverlay);
        mSwitchCameraButn = mLayout.findViewById(R.id.switchCamera);
        mSwitchCameraButn.setVisibility(View.GONE);
        RelativeLayout.LayoutParams swapCameraParams = (RelativeLayout.LayoutParams) mSwitchCameraButn.getLayoutParams();
        swapCameraParams.rightMargin = mTopContainerRightMargin;
        mSwitchCameraButn.setOnClickListener(this);
        mAudioVideoLayer.addClickableView(mSwitchCameraButn);

        if (isTv) {
            mTopOverlay.removeView(mSwitchCameraButn);
        }
    }

    /**
     * The icon shows the target state: portrait gets the enter-full-screen icon, landscape the
     * exit icon. The button sits left of the switch-camera button. On TV it is removed and the
     * lock button hidden.
     */
    private void initFullscreenButn() {
        mInflater.inflate(R.layout.tk_fullscreen_layer, mTopOverlay);
        mFullScreenButn = (ImageView) mLayout.findViewById(R.id.fullScreen);
        if (mCallType == VIDEO) {
            mFullScreenButn.setVisibility(View.VISIBLE);
        }

        if (isPortraitPhone()) {
            mFullScreenButn.setBackgroundResource(R.drawable.tk_butn_fullscreen);
        } else {
            mFullScreenButn.setBackgroundResource(R.drawable.tk_butn_exit_fullscreen);
        }
        RelativeLayout.LayoutParams changeScreenParams = (RelativeLayout.LayoutParams) mFullScreenButn.getLayoutParams();
        changeScreenParams.rightMargin = mTopContainerRightMargin;
        changeScreenParams.addRule(RelativeLayout.LEFT_OF, R.id.switchCamera);
        mFullScreenButn.setLayoutParams(changeScreenParams);

        mAudioVideoLayer.addClickableView(mFullScreenButn);

        mLockOrientationBtn = (ImageView) mLayout.findViewById(R.id.orientation_lock);

        if (isTv) {
            mLockOrientationBtn.setVisibility(View.GONE);
            mTopOverlay.removeView(mFullScreenButn);
        }
    }

    /**
     * The hold icon blinks by fading alpha 1 to 0 and back every 800 ms, forever; the animator is
     * passed to the video layer in setupUIParams.
     */
    private void initNameContainer() {
        mInflater.inflate(R.layout.tk_name_container, mTopOverlay);
        mNameContainer = mLayout.findViewById(R.id.nameContainer);
        mNameText = (TextView) mLayout.findViewById(R.id.name);
        mSubheadText = (TextView) mLayout.findViewById(R.id.subhead);
        mEncryptIcon = mLayout.findViewById(R.id.iconEncrypt);
        mMuteByHimIcon = mLayout.findViewById(R.id.iconMuteByHim);
        mLlytHoldByHimIcon = mLayout.findViewById(R.id.llyt_hold_by_him);
        mIvHoldByHimIcon = (ImageView) mLayout.findViewById(R.id.iconHoldByHim);
        mObjectAnimator = ObjectAnimator.ofFloat(mIvHoldByHimIcon, "alpha", 1f, 0f);
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mObjectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mObjectAnimator.setDuration(800);
        mTopOverlay.setFocusable(false);
    }

    /**
     * The tip banner is a shared TipUtil set up inside the top overlay; its button is clickable
     * over the video layer.
     */
    private void initToast() {
        mTip.init(mInflater, mTopOverlay);

        mTip.getButton().setOnClickListener(this);
        mTip.getButton().setOnFocusChangeListener(this);
        mAudioVideoLayer.addClickableView(mTip.getButton());
    }

    private void initTimeText() {
        mTimeContainer = (ViewGroup) mLayout.findViewById(R.id.time_container);

        mTimeText = (TextView) mLayout.findViewById(R.id.call_timer);
        mMenuSignal = (ImageView) mLayout.findViewById(R.id.signal);

        // In developer mode a long press on the timer starts the audio dump.
        if (SettingsManager.getInstance().getDevelopEnable()) {
            mTimeContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AudioDump.getInstance().start();
                    ToastUtil.toast(mActivity, "开始录音！");
                    return true;
                }
            });
        }

        mTimeContainer.setOnClickListener(this);
    }

    /**
     * Creates MenuManager once and reuses it, configuring it for meeting, video, orientation, SDK,
     * TV and conference pattern before inflating into the menu layer. Focus goes to hang-up after
     * 100 ms for key navigation.
     */
    private void initMenuOverlay() {
        mBottomLayer = (ViewGroup) mLayout.findViewById(R.id.bottom_layer);
        mMenuLayer = (ViewGroup) mLayout.findViewById(R.id.overlayMenu);
        mMenuLayer.setOnTouchListener(mMenuLayerTouchLsnr);


        if (mMenuManager == null) {
            mMenuManager = MenuManager.create();
        }

        int conferencePattern = (mCallManager.getMeetingInfo() != null) ? mCallManager.getMeetingInfo().conferencePattern : 0;
        mMenuManager.setMeeting(mCallManager.isMeeting()).setVideo(mCallType == VIDEO).setPortrait(isPortraitPhone()).setSdk(SettingsManager.getInstance().getSdkEnable()).setTv(isTv).setConferencePattern(conferencePattern)
                .setOnClickListener(this).setOnFocusChangeListener(this).inflateMenu(mMenuLayer, getActivity()).updateMenu();

        updateHandup();

        mMenuContainer = mLayout.findViewById(R.id.talking_menu);
        mMenuManager.hangup.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMenuManager.hangup.requestFocus();
            }
        }, 100);
    }

    /**
     * Toggles focusability only of visible menu buttons and the tip button, so open sheets can
     * take key focus. Re-enabling returns focus to the last clicked button recorded in onClick.
     */
    private void setMenuFocus(boolean enable) {
        if (mTip != null && mTip.getButton().getVisibility() == View.VISIBLE) {
            mTip.getButton().setFocusable(enable);
        }

        if (mMenuManager.mute != null && mMenuManager.mute.getVisibility() == View.VISIBLE) {
            mMenuManager.mute.setFocusable(enable);
        }

        if (mMenuManager.stopMyVideo != null && mMenuManager.stopMyVideo.getVisibility() == View.VISIBLE) {
            mMenuManager.stopMyVideo.setFocusable(enable);
        }

        if (mMenuManager.switchSpeaker != null && mMenuManager.switchSpeaker.getVisibility() == View.VISIBLE) {
            mMenuManager.switchSpeaker.setFocusable(enable);
        }

        if (mMenuManager.dtmf != null && mMenuManager.dtmf.getVisibility() == View.VISIBLE) {
            mMenuManager.dtmf.setFocusable(enable);
        }

        if (mMenuManager.more != null && mMenuManager.more.getVisibility() == View.VISIBLE) {
            mMenuManager.more.setFocusable(enable);
        }

        if (mMenuManager.hangup != null && mMenuManager.hangup.getVisibility() == View.VISIBLE) {
            mMenuManager.hangup.setFocusable(enable);
        }

        if (mMenuManager.handsup != null && mMenuManager.handsup.getVisibility() == View.VISIBLE) {
            mMenuManager.handsup.setFocusable(enable);
        }

        if (mMenuManager.hideSmallVideo != null && mMenuManager.hideSmallVideo.getVisibility() == View.VISIBLE) {
            mMenuManager.hideSmallVideo.setFocusable(enable);
        }

        if (mMenuManager.signal != null && mMenuManager.signal.getVisibility() == View.VISIBLE) {
            mMenuManager.signal.setFocusable(enable);
        }

        if (enable && mCurrentFocusView != null) {
            mCurrentFocusView.requestFocus();
        }
    }

    /**
     * Binds the video layer and the page indicator. In landscape video the indicator and
     * change-screen button show; page 0 offers the double-video view and any other page offers the
     * shared screen.
     */
    private void initAudioVideoLayer() {
        mAudioVideoLayer = (AudioVideoLayer) mLayout.findViewById(R.id.audioVideoLayer);
        mAudioVideoLayer.setOnClickListener(this);

        mIndicatorContainer = (ViewGroup) mLayout.findViewById(R.id.video_indicator_container);
        mChangeScreenBtn = (TextView) mLayout.findViewById(R.id.change_screen);
        mVideoIndicatorGroup = (RadioGroup) mLayout.findViewById(R.id.video_indicator_group);
        mChangeScreenBtn.setOnClickListener(this);

        mVidePageIndicatorCreator = new AudioVideoLayer.VidePageIndicatorCreator() {
            @Override
            public void onVidePageIndicatorCreate(ViewPager viewPager, boolean isVideoLandscape) {
                if (isVideoLandscape) {
                    mIndicatorContainer.setVisibility(View.VISIBLE);
                    mChangeScreenBtn.setFocusable(true);
                } else {
                    mIndicatorContainer.setVisibility(View.GONE);
                    mChangeScreenBtn.setFocusable(false);
                }
            }

            @Override
            public void onVidePageIndicatorUpdate(ViewPager viewPager, int position, boolean isVideoLandscape) {
                if (isVideoLandscape) {
                    mIndicatorContainer.setVisibility(View.VISIBLE);
                    mChangeScreenBtn.setFocusable(true);

                    if (position == 0) {
                        mChangeScreenBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tk_double_arr_right, 0, 0, 0);
                        mChangeScreenBtn.setText(R.string.tk_check_double_video);
                        mVideoIndicatorGroup.check(R.id.index0);
                    } else {
                        mChangeScreenBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tk_double_arr_left, 0, 0, 0);
                        mChangeScreenBtn.setText(R.string.tk_check_share_screen);
                        mVideoIndicatorGroup.check(R.id.index1);
                    }

                } else {
                    mChangeScreenBtn.setFocusable(false);
                    mIndicatorContainer.setVisibility(View.GONE);
                }
            }
        };

        mAudioVideoLayer.initVideoPageIndicator(mVidePageIndicatorCreator);

        // The layer reports when the user minimizes the small video, so the saved flag stays
        // correct.
        mOnSmallVideoHiddenListner = new AudioVideoLayer.OnSmallVideoHiddenListner() {
            @Override
            public void onSmallVideoMinimizeChange(boolean minimize) {
                mIsHideSmallVideo = minimize;
                createMoreMenuWindow(false);
            }
        };

        mAudioVideoLayer.setOnSmallVideoMinimizeLsnr(mOnSmallVideoHiddenListner);
    }

    /**
     * 两次触摸屏幕之间的间隔超过5秒，隐藏锁屏按钮
     */
    private void scheduleLockScreenAutoHide() {
        // Only video calls hide the lock button; the pending message is replaced so the delay
        // counts from now.
        YLog.i(TAG, "scheduleMenuAutoHide");
        if (mCallType == VIDEO) {
            mHandler.removeMessages(MSG_HIDE_LOCK);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_LOCK, MENU_HIDE_DELAY);
        }
    }

    private void cancelLockScreenAutoHide() {
        YLog.i(TAG, "cancelMenuAutoHide");
        if (mCallType == VIDEO) {
            mHandler.removeMessages(MSG_HIDE_LOCK);
        }
    }

    /**
     * 默认5秒后隐藏菜单栏
     */
    private void scheduleMenuAutoHide() {
        // TV and on-hook modes keep the menu always visible, and audio calls never schedule the
        // hide.
        if (isTv) {
            return;
        }

        if (mIsHook) {
            return;
        }

        YLog.i(TAG, "scheduleMenuAutoHide");
        if (mCallType == VIDEO) {
            mHandler.removeMessages(MSG_HIDE_MENU);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_MENU, MENU_HIDE_DELAY);
        }
    }

    private void cancelMenuAutoHide() {
        YLog.i(TAG, "cancelMenuAutoHide");
        if (mCallType == VIDEO) {
            mHandler.removeMessages(MSG_HIDE_MENU);
        }
    }

    /**
     * Together with handleMessage this loops every 3 s until hang-up is clicked.
     */
    private void scheduleRefreshSignal() {
        if (mHangupClicked) {
            return;
        }
        mHandler.removeMessages(MSG_REFRESH_SIGNAL);
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SIGNAL, REFRESH_SIGNAL_DURATION);
    }

    private void cancelRefreshSignal() {
        mHandler.removeMessages(MSG_REFRESH_SIGNAL);
    }

    /**
     * Maps the cached level 1 to 4 onto icons, with any other value getting the no-signal icon.
     * Levels below 2 mark the network unstable. Level 1 gives the one-bar icon and the unstable
     * tip; level 5 gives the no-signal icon but is not unstable.
     */
    private void refreshSignal() {
        if (mHangupClicked || !isAdded()) {
            return;
        }

        int resId = R.drawable.tk_status_no_signal;

        int signal = mCallManager.getCachedSignalLevel();
        switch (signal) {
            case 1:
                resId = R.drawable.tk_status_1;
                break;
            case 2:
                resId = R.drawable.tk_status_2;
                break;
            case 3:
                resId = R.drawable.tk_status_3;
                break;
            case 4:
                resId = R.drawable.tk_status_full;
                break;
        }

        mMenuSignal.setImageResource(resId);
        if (signal < 2) {
            mNetworkUnstable = true;
        } else {
            mNetworkUnstable = false;
        }

        if (mNetworkUnstable) {
            mTip.setUnstableNet(true).update();
        } else {
            mTip.setUnstableNet(false).update();
        }
    }

    /**
     * First tick after 1 s; handleMessage keeps rescheduling while a session exists.
     */
    private void startCallDurationCounter() {
        YLog.i(TAG, "startCallDurationCount");
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_DURATION, 1 * 1000);
    }

    private void cancelCallDurationCount() {
        YLog.i(TAG, "cancelCallDurationCount");
        mHandler.removeMessages(MSG_UPDATE_CALL_DURATION);
    }

    /**
     * Dispatches the timer and state messages and reports every message as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_CALL_DURATION:
                // Duration is measured from the session's establish time; with no session the
                // timer stops for good. E.g. 3725 s shows 01:02:05.
                CallSession callSession = mCallManager.getCacheSession();
                if (callSession != null) {
                    long estabTimeMs = callSession.establishTimeMills;
                    mTimeText.setText(toDurationString((int) ((System.currentTimeMillis() - estabTimeMs) / 1000)));
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_DURATION, 1 * 1000);
                }
                break;
            case MSG_REFRESH_SIGNAL:
                refreshSignal();
                scheduleRefreshSignal();
                break;
            case MSG_MUTE_BY_HIM:
                mAudioVideoLayer.onMuteByHim(mCallManager.isMuteByHim());
                break;
            case MSG_HOLD_BY_HIM:
                mAudioVideoLayer.onHoldByHim(mCallManager.isHoldByHim());
                break;
            case MSG_HAND_UP_CHANGE:
                updateHandup();
                break;
            case MSG_HIDE_LOCK:
                hideScreenLockButn();
                break;
            case MSG_HIDE_MENU:
                hideOverlayMenu();
                break;
        }
        return true;
    }

    /**
     * Routes clicks by view id. Most menu buttons restart the hide timer, close other sheets and
     * become the focus target for setMenuFocus.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.audioVideoLayer) {
            dismissAllPopWindow();
            onClickAudioVideoLayer();
        } else if (id == R.id.time_container
                || id == R.id.btn_statistic) {
            resetMenuAutoHide(v);
            onClickSignal();
            mCurrentFocusView = v;
        } else if (id == R.id.mute) {
            resetMenuAutoHide(v);
            onClickMute();
            mCurrentFocusView = v;
        } else if (id == R.id.mute_video) {
            resetMenuAutoHide(v);
            onClickStopVideo();
            mCurrentFocusView = v;
        } else if (id == R.id.switchSpeaker) {
            resetMenuAutoHide(v);
            onClickSwitchSpeaker();
            mCurrentFocusView = v;
        } else if (id == R.id.dtmf) {
            resetMenuAutoHide(v);
            onClickDtmf();
            mCurrentFocusView = v;
        } else if (id == R.id.hangup) {
            resetMenuAutoHide(v);
            YLog.i(TAG, "CallSession " + mCallManager.getCacheSession());

            // A presenter or creator of a meeting gets a choice to end the meeting or just leave;
            // others hang up directly.
            if (mCallManager.isMeeting() && (mCallManager.isPresenter() || mCallManager.isMeetingCreator())) {
                createCloseMeetMenu();
            } else {
                onClickHangup();
            }
            mCurrentFocusView = v;
        } else if (id == R.id.switchCamera) {
            onClickSwitchCamera();
        } else if (id == R.id.more) {
            resetMenuAutoHide(v);
            onClickMore(v, mLayout);
            mCurrentFocusView = v;
        } else if (id == R.id.change_screen) {
            onChangeScreen();
        } else if (id == R.id.hideSmallVideo) {
            onClickHideSmallVideo();
            mCurrentFocusView = v;
        } else if (id == R.id.handup) {
            resetMenuAutoHide(v);
            onClickHandup();
            mCurrentFocusView = v;
        } else if (id == R.id.members) {
            onClickMemberList(0);
        } else if (id == R.id.invite) {
            onClickInvite();
        } else if (id == R.id.minimize) {
            onClickMinimize();
        } else if (id == R.id.toast_btn) {
            mCurrentFocusView = v;
            if (mTip.isEnableUnstableNetNotify()) {
                mTip.setEnableUnstableNetNotify(false).update();
            }

            if (mTip.isMemberPrepareJoin()) {
                onClickMemberList(1);
                mTip.setMemberPrepareJoin(false).update();
            }
        } else {
            resetMenuAutoHide(v);
        }
    }

    /**
     * The anchor's own sheet is kept, so tapping dtmf or more while its sheet is open is handled
     * by that button's handler.
     */
    private void resetMenuAutoHide(View anchor) {
        scheduleMenuAutoHide();
        dismissAllPopWindowExcept(anchor.getId());
    }

    /**
     * The flag is inverted first and the layer receives its negation.
     */
    private void onClickHideSmallVideo() {
        mIsHideSmallVideo = !mIsHideSmallVideo;
        YLog.i(TAG, "onClickHideSmallVideo smallVideoVisible " + mIsHideSmallVideo);
        mAudioVideoLayer.setSmallVideoMinimize(!mIsHideSmallVideo);
    }

    /**
     * Ignored while a switch is pending; the camera state callback re-enables it. The talk event
     * is posted even for an ignored tap.
     */
    private synchronized void onClickSwitchCamera() {
        TalkManager.getInstance().postTalkEvent(18, null);

        if (!mSwitchCameraClickAble) {
            return;
        }

        YLog.i(TAG, "onClickSwitchCamera");
        mCallManager.switchCamera();
        mSwitchCameraClickAble = false;
    }

    /**
     * Built once and reused. Option 0 ends the conference for all through finishConference,
     * logging a negative result; option 1 only leaves via onClickHangup. Dismissal restarts
     * auto-hide and gives focus back.
     */
    private void createCloseMeetMenu() {
        YLog.i(TAG, "createCloseMeetMenu");
        cancelMenuAutoHide();
        if (mCloseMeetMenu == null) {
            mCloseMeetMenu = ActionSheet
                    .createBuilder(getActivity())
                    .setCancelButtonTitle(R.string.tk_cancel)
                    .setAnimationEnable(false)
                    .setMsgText(getString(R.string.tk_submenu_msg))
                    .setOtherButtonTitles(getString(R.string.tk_submenu_close_meet),
                            getString(R.string.tk_submenu_leave_meet))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            if (index == 0) {
                                CallSession session = mCallManager.updateSession();
                                if (session == null) {
                                    YLog.e(TAG, "finishConference Error : updateSession is null!");
                                    return;
                                }

                                int res = mConfManager.finishConference(session.getId());
                                if (res < 0) {
                                    println("finishConference error : " + res);
                                }
                            } else if (index == 1) {
                                onClickHangup();
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            scheduleMenuAutoHide();
                            setMenuFocus(true);
                        }
                    }).create();

            mCloseMeetMenu.setNavigationTransparent(true);
        }
        setMenuFocus(false);
        mCloseMeetMenu.show(getFragmentManager());
    }

    /**
     * Stops the signal refresh and tells the listener, which performs the actual hang-up.
     */
    private void onClickHangup() {
        YLog.i(TAG, "onClickHangup");
        mHangupClicked = true;

        if (mLsnr != null) {
            mLsnr.onTalkingHangup();
        }

        TalkManager.getInstance().postTalkEvent(6, null);
    }

    /**
     * Toggles the DTMF sheet; opening is refused while the menu is animating away, since its
     * anchor is disappearing.
     */
    private void onClickDtmf() {
        YLog.i(TAG, "onClickDtmf");
        TalkManager.getInstance().postTalkEvent(4, null);
        if (mMenuManager.dtmf.isSelected()) {
            mMenuManager.dtmf.setSelected(false);
            dismissDtmfWindow();
        } else {
            if (mHideAnim != null && mHideAnim.isRunning()) {
                YLog.e(TAG, "menu hiding, skip show dtmf window");
                return;
            }

            mMenuManager.dtmf.setSelected(true);
            createDtmfWindow();
        }
    }

    /**
     * Closes other sheets and pauses auto-hide. A meeting shows the invite sheet. A two-party call
     * outside SDK mode first requests an upgrade to a conference with no members, keeping the
     * current media type, then shows the update sheet.
     */
    private void onClickInvite() {
        YLog.i(TAG, "onClickInvite");

        dismissAllPopWindow();
        cancelMenuAutoHide();

        if (mCallManager.isMeeting()) {
            mUpdateTalkSheet = null;
            YLog.i(TAG, "createInviteMenu");
            createInviteMenu();
        } else {
            mMeetInviteSheet = null;
            YLog.i(TAG, "createUpdateTalkMenu");
            if (!SettingsManager.getInstance().getSdkEnable()) {
                mCallManager.upgradeTalkToConference(new ArrayList<String>(), mCallType == VIDEO);
            }

            createUpdateTalkMenu();
        }
    }

    /**
     * The new choice is the opposite of the current selection and is remembered for
     * headsetChanged.
     */
    private void onClickSwitchSpeaker() {
        YLog.i(TAG, "onClickSwitchSpeaker");

        mUserSpeakerOn = !mMenuManager.switchSpeaker.isSelected();
        setSpeakerOn(mUserSpeakerOn);
    }

    /**
     * Refused while the menu is animating away. The sheet is created if needed, auto-hide is
     * paused and menu focus is handed to the sheet.
     */
    private void onClickMore(View anchor, ViewGroup parent) {

        if (mHideAnim != null && mHideAnim.isRunning()) {
            YLog.e(TAG, "menu hiding, skip show menu window");
            return;
        }

        YLog.i(TAG, "createCloseMeetMenu");
        createMoreMenuWindow(false);
        cancelMenuAutoHide();
        mMoreMenuSheet.show(getFragmentManager(), anchor);
        setMenuFocus(false);
    }

    /**
     * Page 0 is the member list, page 1 is reached from the join-request tip. While it covers the
     * screen the proximity lock is released and auto-hide paused; on removal both return and a
     * meeting menu is refreshed.
     */
    private void onClickMemberList(int page) {
        YLog.i(TAG, "onClickMemberList");
        ConfCtrFragment.show(getChildFragmentManager(), page, new OverlayerListener() {
            @Override
            public void onCover() {
                if (mProximityLock != null) {
                    mShouldRevertProximityLock = true;
                    releaseProximityWakelock();
                }

                cancelMenuAutoHide();
            }

            @Override
            public void onRemove() {
                if (mShouldRevertProximityLock) {
                    acquireProximityWakelock();
                }

                scheduleMenuAutoHide();

                if (mCallManager.isMeeting() && mMenuManager != null) {
                    mMenuManager.updateMenu();
                }
            }
        });
    }

    private void onClickLayerCtrl() {
        LayerControllMainFragment.show(getChildFragmentManager());
    }

    /**
     * 切换为语音通话
     */
    private void onClickSwitchAudio() {

        // Switching is refused during an ICE restart. A request that fails immediately shows the
        // failure tip for 3 s; later results arrive through the media-type callbacks.
        if (mCallManager.isIceRestarting()) {
            toast(getString(R.string.tk_type_change_result_failed));
            return;
        }

        mTip.setTypeChanging(true).update();
        boolean ret = mCallManager.switchMediaType(false);
        if (!ret) {
            mTip.setTypeChaneFailedResult(true).setTypeChanging(false).update();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTip.setTypeChaneFailedResult(false).update();
                }
            }, 3 * 1000);
        }
    }

    private void onClickHandup() {
        YLog.i(TAG, "onClickHandup");

        // A missing tag means updateHandup never ran for this button, so only a speak request is
        // sent.
        if (mMenuManager.handsup.getTag() == null) {
            mCallManager.requestSpeak();
            return;
        }

        // The tag selects the action. NORMAL requests the floor and HANDUP cancels the request.
        // MUTE unmutes through disableMemberSpeak(false) and records UNMUTE in mNextHandupTag,
        // which quiets the next server unmute notice. UNMUTE mutes and records MUTE.
        mMenuManager.handsup.requestFocus();
        switch ((Integer) mMenuManager.handsup.getTag()) {

            case MEETING_SPEAK_STATUS_NORMAL:
                TalkManager.getInstance().postTalkEvent(20, null);
                mCallManager.requestSpeak();
                toast(getResources().getString(R.string.tk_meeting_request_speak));
                YLog.i(TAG, "onClickHandup-requestSpeak");
                break;
            case MEETING_SPEAK_STATUS_HANDUP:
                TalkManager.getInstance().postTalkEvent(21, null);
                mCallManager.cancelRequestSpeak();
                toast(getResources().getString(R.string.tk_meeting_cancel_speak));
                YLog.i(TAG, "onClickHandup-cancelRequestSpeak");
                break;
            case MEETING_SPEAK_STATUS_MUTE:
                TalkManager.getInstance().postTalkEvent(3, null);
                mCallManager.disableMemberSpeak(false);

                mNextHandupTag = MEETING_SPEAK_STATUS_UNMUTE;
                YLog.i(TAG, "onClickHandup-disableMemberSpeak");
                break;
            case MEETING_SPEAK_STATUS_UNMUTE:
                TalkManager.getInstance().postTalkEvent(22, null);
                mCallManager.disableMemberSpeak(true);

                mNextHandupTag = MEETING_SPEAK_STATUS_MUTE;
                YLog.i(TAG, "onClickHandup-disableMemberSpeak");
                break;
            default:
                TalkManager.getInstance().postTalkEvent(20, null);
                mCallManager.requestSpeak();
                YLog.i(TAG, "onClickHandup-onClickHandup other");
                break;
        }

        mAudioVideoLayer.updateIcons();

    }

    private void onChangeScreen() {
        YLog.i(TAG, "onChangeScreen");
        mAudioVideoLayer.changeRemoteScreen();
    }

    /**
     * Pauses audio framing, resets the audio mode, routes audio and resumes framing after a 200 ms
     * sleep on the calling thread. Speaker on stops Bluetooth SCO and enables noise blocking from
     * settings. Speaker off prefers the headset plugged most recently, starting SCO for Bluetooth
     * or stopping it for wired, and turns noise blocking off.
     */
    private void setSpeakerOn(boolean on) {
        YLog.i(TAG, "setSpeakerOn " + on + ",HeadsetPlugged " + mHeadsetPlugged + ",BluetoothHeadsetPlugged " + mBluetoothHeadsetPlugged);
        if (mMenuManager.switchSpeaker != null) {
            mMenuManager.switchSpeaker.setSelected(on);
        }

        AudioFraming.getInstance().rest();
        CallManager.getInstance().setAudioMode(0);
        mAudioManager.setSpeakerphoneOn(on);

        if (on) {
            if (mAudioManager.isBluetoothScoOn()) {
                YLog.i(TAG, "stopBluetoothSco");
                mAudioManager.stopBluetoothSco();
                mAudioManager.setBluetoothScoOn(false);
            }
            mCallManager.setAudioMode(1);
            TalkManager.getInstance().postTalkEvent(5, null);
        } else {

            // With both headsets present, the notifier ticks decide: a larger Bluetooth tick means
            // Bluetooth was plugged later and gets SCO, otherwise SCO is stopped for the wired
            // one.
            if (mBluetoothHeadsetPlugged && mHeadsetPlugged) {
                if (BluetoothNotifier.getInstance().getPluggedTick() > HeadsetNotifier.getInstance().getPluggedTick()) {
                    if (mBluetoothHeadsetPlugged
                            && mAudioManager.isBluetoothScoAvailableOffCall()
                            && !mAudioManager.isBluetoothScoOn()) {
                        YLog.i(TAG, "startBluetoothSco");
                        // The receiver is registered before SCO starts so the connected state is
                        // not missed.
                        registerBloothReceiver();
                        mAudioManager.startBluetoothSco();
                    }
                } else {
                    YLog.i(TAG, "stopBluetoothSco");
                    mAudioManager.stopBluetoothSco();
                    mAudioManager.setBluetoothScoOn(false);
                    mAudioManager.setSpeakerphoneOn(false);
                }
            } else if (mBluetoothHeadsetPlugged) {
                if (mBluetoothHeadsetPlugged
                        && mAudioManager.isBluetoothScoAvailableOffCall()
                        && !mAudioManager.isBluetoothScoOn()) {
                    YLog.i(TAG, "startBluetoothSco");
                    registerBloothReceiver();
                    mAudioManager.startBluetoothSco();
                }
            } else if (mHeadsetPlugged) {
                YLog.i(TAG, "stopBluetoothSco");
                mAudioManager.stopBluetoothSco();
                mAudioManager.setBluetoothScoOn(false);
            }

            TalkManager.getInstance().postTalkEvent(23, null);
            mCallManager.setAudioMode(2);
        }

        if (on) {
            mCallManager.enableNoiseBlock(SettingsManager.getInstance().isNoiceBlockEnable());
        } else {
            mCallManager.enableNoiseBlock(false);
        }

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        AudioFraming.getInstance().work();
    }

    /**
     * Listens for SCO state changes; a registration error is logged and swallowed.
     */
    private void registerBloothReceiver() {
        try {
            getActivity().registerReceiver(mBloothReceiver, new IntentFilter(
                    AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));
        } catch (Exception e) {
            YLog.e(TAG, "registerReceiver mBloothReceiver error");
            e.printStackTrace();
        }
    }

    /**
     * Unregistering a receiver that is not registered throws, so the exception is caught and
     * logged.
     */
    private void unRegisterBloothReceiver() {
        YLog.i(TAG, "stop bluetooth recording");
        try {
            getActivity().unregisterReceiver(mBloothReceiver);
        } catch (Exception e) {
            YLog.e(TAG, "unregisterReceiver mBloothReceiver error");
            e.printStackTrace();
        }
    }

    /**
     * Applies a call type. Audio shows the speaker button, hides stop-video, may lock portrait,
     * registers the proximity listener when configured and restores brightness; video does the
     * reverse. Unless restoring, the audio route is re-derived from headset state.
     */
    private void switchAudioVideo(int callType, boolean isRestoring) {
        YLog.i(TAG, "switchAudioVideo " + callType);
        mCallType = callType;

        if (mCallType == AUDIO && !mCfg.IS_ALLOW_AUDIO_AUTO_SCREEN_ORIENTATION) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mAudioVideoLayer.setCallType(mCallType);

        if (mCallType == AUDIO) {
            if (mMenuManager.switchSpeaker != null) {
                mMenuManager.containerSwitchSpeaker.setVisibility(View.VISIBLE);
            }

            if (mMenuManager.stopMyVideo != null) {
                mMenuManager.containerStopMyVideo.setVisibility(View.GONE);
            }

            if (mCfg.IS_ENABLE_AUDIO_PROXIMITY_SPEAKER_OFF) {
                mSensorManager.registerListener(mProximityListener, mSensor, SensorManager.SENSOR_DELAY_UI);
            }

            restoreBrightnessMode();
        } else {
            if (mMenuManager.switchSpeaker != null) {
                mMenuManager.containerSwitchSpeaker.setVisibility(View.GONE);
            }

            if (mMenuManager.stopMyVideo != null) {
                mMenuManager.containerStopMyVideo.setVisibility(View.VISIBLE);
            }

            overrideBrightnessMode();
        }

        if (!isRestoring) {
            headsetChanged();
        }

        dismissAllPopWindow();
        updateHandup();
    }

    /**
     * Debounced until onCompleteLocalVideoEnable. The desired state is the stop-video button's
     * checked state; it drives the video layer and local video enable, and the switch-camera
     * button is disabled while video is stopped.
     */
    private synchronized void onClickStopVideo() {
        YLog.i(TAG, "onClickStopVideo");

        if (!mMenuStopMyVideoClickAble) {
            return;
        }

        mMenuStopMyVideoClickAble = false;

        mIsStopMyVideo = mMenuManager.stopMyVideo.isChecked();
        YLog.i(TAG, "onClickStopVideo stopMyVideo " + mIsStopMyVideo);
        mMenuManager.stopMyVideo.setChecked(mIsStopMyVideo);
        mMenuManager.stopMyVideo.requestFocus();
        mAudioVideoLayer.setStopMyVideo(mIsStopMyVideo);
        CallManager.getInstance().setLocalVideoEnabled(!mIsStopMyVideo);
        if (mIsStopMyVideo) {
            TalkManager.getInstance().postTalkEvent(11, null);
            mSwitchCameraButn.setEnabled(false);
        } else {
            TalkManager.getInstance().postTalkEvent(12, null);
            mSwitchCameraButn.setEnabled(true);
        }
    }

    /**
     * Flips the mute selection and applies it to the video layer icon and to CallManager.
     */
    private void onClickMute() {
        boolean mute = !mMenuManager.mute.isSelected();
        YLog.i(TAG, "onClickMute isMute " + mute);
        mMenuManager.mute.setSelected(mute);
        mMenuManager.mute.requestFocus();
        mAudioVideoLayer.setMute(mute);
        if (mute) {
            TalkManager.getInstance().postTalkEvent(3, null);
            mCallManager.mute();
        } else {
            TalkManager.getInstance().postTalkEvent(3, null);
            mCallManager.unMute();
        }
    }

    /**
     * Opens the statistics overlay; while it covers the screen the proximity lock is released and
     * auto-hide paused, both restored on removal.
     */
    private void onClickSignal() {
        YLog.i(TAG, "onClickSignal");
        TalkingStatisticsGroupFragment.show(getChildFragmentManager(), new OverlayerListener() {
            @Override
            public void onCover() {
                setMenuFocus(true);
                if (mProximityLock != null) {
                    mShouldRevertProximityLock = true;
                    releaseProximityWakelock();
                }

                cancelMenuAutoHide();
            }

            @Override
            public void onRemove() {
                if (mShouldRevertProximityLock) {
                    acquireProximityWakelock();
                }

                scheduleMenuAutoHide();
                setMenuFocus(true);
            }
        });
        TalkManager.getInstance().postTalkEvent(7, null);
        setMenuFocus(false);
    }

    /**
     * With orientation locked a tap only shows the lock button again. Otherwise it toggles the
     * menu and system bars, ignoring taps while an animation runs; the hide timer is restarted
     * even then.
     */
    private void onClickAudioVideoLayer() {

        YLog.i(TAG, "onClickAudioVideoLayer");

        if (mOrientationFuction.getIsLock()) {
            showScreenLockButn();
            scheduleLockScreenAutoHide();
        } else {
            scheduleMenuAutoHide();

            if ((mHideAnim != null && mHideAnim.isRunning()) || (mShowAnim != null && mShowAnim.isRunning())) {
                return;
            }

            if (mMenuLayer != null && mMenuLayer.getVisibility() == View.VISIBLE) {
                setFullScreen(true);
                hideOverlayMenu();
            } else {
                setFullScreen(false);
                showMenuLayer(false);
            }
        }
    }

    /**
     * On Android M and later without overlay permission the permission sheet is shown. Otherwise
     * the state is cached, mIsPreMinimize set so onPause keeps the call foreground, the activity
     * finished and the floating service started.
     */
    public void onClickMinimize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
            YLog.i(TAG, "createPermissionWindow");
            createPermissionWindow();
        } else {
            YLog.i(TAG, "onClickMinimize");
            mIsPreMinimize = true;
            saveInstanceStateToCache();
            getActivity().finish();
            TalkManager.getInstance().postTalkEvent(32, null);
            TalkingService.start(getActivity().getApplicationContext());
        }
    }

    /**
     * Every touch on the menu layer is consumed. On release an open DTMF sheet is closed, or else
     * the menu hides.
     */
    private boolean onTouchMenuLayer(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            YLog.i(TAG, "onTouchMenuLayer");
            if (isAnyPopWindowShowing()) {
                dismissAllPopWindow();
            } else {
                hideOverlayMenu();
            }
        }
        return true;
    }

    /**
     * In meetings the hands-up button doubles as the mute control and the plain mute stays gone.
     * In the lobby both hide, INVISIBLE in portrait to keep the layout, GONE in landscape. A
     * demonstrator muted by the server gets raise or cancel; everyone else gets mute or unmute.
     * Outside meetings only the plain mute shows.
     */
    private void updateHandup() {
        YLog.i(TAG, "isDemonstrator:" + mCallManager.isDemonstrator() + "," + "isAttendee:" +
                mCallManager.isAttendee());


        if (mCallManager.isMeeting()) {
            if (mMenuManager.handsup == null || mMenuManager.mute == null) {
                return;
            }


            if (mCallManager.isWaitingInLobby()) {
                if (isPortraitPhone()) {
                    mMenuManager.containerHandsup.setVisibility(View.INVISIBLE);
                    mMenuManager.handsup.setVisibility(View.INVISIBLE);
                    mMenuManager.containerMute.setVisibility(View.GONE);
                } else {
                    mMenuManager.containerHandsup.setVisibility(View.GONE);
                    mMenuManager.handsup.setVisibility(View.GONE);
                    mMenuManager.containerMute.setVisibility(View.GONE);
                }


                return;
            } else {
                mMenuManager.containerHandsup.setVisibility(View.VISIBLE);
                mMenuManager.handsup.setVisibility(View.VISIBLE);
                mMenuManager.containerMute.setVisibility(View.GONE);
            }

            if (mCallManager.isMuteByServer()) {
                if (mCallManager.isDemonstrator()) {//举手按钮
                    if (mCallManager.isHandsUp()) {
                        mMenuManager.handsup.setTag(MEETING_SPEAK_STATUS_HANDUP);
                        mMenuManager.handsup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tk_menu_handup_press, 0, 0);
                        mMenuManager.handsup.setText(R.string.tk_cancel);
                        YLog.i(TAG, "updateHandup MEETING_SPEAK_STATUS_HANDUP");
                    } else {
                        mMenuManager.handsup.setTag(MEETING_SPEAK_STATUS_NORMAL);
                        mMenuManager.handsup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tk_menu_handup_nor, 0, 0);
                        mMenuManager.handsup.setText(R.string.tk_menu_handup);
                        YLog.i(TAG, "updateHandup MEETING_SPEAK_STATUS_NORMAL");
                    }
                } else {//闭麦按钮
                    if (mCallManager.isMuteInMeeting()) {
                        mMenuManager.handsup.setTag(MEETING_SPEAK_STATUS_MUTE);
                        mMenuManager.handsup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tk_menu_mute_checked, 0, 0);
                        mMenuManager.handsup.setText(R.string.tk_menu_mute);
                        YLog.i(TAG, "updateHandup MEETING_SPEAK_STATUS_MUTE");
                    } else {
                        mMenuManager.handsup.setTag(MEETING_SPEAK_STATUS_UNMUTE);
                        mMenuManager.handsup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tk_menu_mute_nor, 0, 0);
                        mMenuManager.handsup.setText(R.string.tk_menu_mute);
                        YLog.i(TAG, "updateHandup MEETING_SPEAK_STATUS_UNMUTE");
                    }
                }
            } else {//闭麦按钮
                if (mCallManager.isMuteInMeeting()) {
                    mMenuManager.handsup.setTag(MEETING_SPEAK_STATUS_MUTE);
                    mMenuManager.handsup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tk_menu_mute_checked, 0, 0);
                    mMenuManager.handsup.setText(R.string.tk_menu_mute);
                    YLog.i(TAG, "updateHandup MEETING_SPEAK_STATUS_MUTE");
                } else {
                    mMenuManager.handsup.setTag(MEETING_SPEAK_STATUS_UNMUTE);
                    mMenuManager.handsup.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tk_menu_mute_nor, 0, 0);
                    mMenuManager.handsup.setText(R.string.tk_menu_mute);
                    YLog.i(TAG, "updateHandup MEETING_SPEAK_STATUS_UNMUTE");
                }
            }
        } else {
            mMenuManager.containerMute.setVisibility(View.VISIBLE);
            mMenuManager.mute.setVisibility(View.VISIBLE);
            mMenuManager.containerHandsup.setVisibility(View.GONE);
        }

        mAudioVideoLayer.updateIcons();
    }

    /**
     * Audio calls show the menu only when forced. Animates alpha 0 to 1, the menu scroll from
     * -mMenuHeight to 0 and the small video margin up. Portrait with a 200 px menu and 100 px bar
     * moves the margin from 100 to 300. Top items become visible at animation start.
     */
    private void showMenuLayer(final boolean force) {
        if (mCallType == AUDIO && !force) {
            return;
        }

        boolean isPortrait = isPortraitPhone();
        int menuMarginBottomStart = -mMenuHeight;
        int menuMarginBottomEnd = 0;
        int videoMarginBottomStart = isPortrait ? mNavigateBarHeight : 0;
        int videoMarginBottomEnd = isPortrait ? mMenuHeight + mNavigateBarHeight : mMenuHeight;

        mShowAnim = ObjectAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f),
                PropertyValuesHolder.ofInt("menuMarginBottom", menuMarginBottomStart, menuMarginBottomEnd),
                PropertyValuesHolder.ofInt("videoMarginBottom", videoMarginBottomStart, videoMarginBottomEnd));
        mShowAnim.setDuration(ANIM_DURATION);
        mShowAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mMenuLayer.setVisibility(View.VISIBLE);

                if (mCallType == VIDEO) {
                    mSwitchCameraButn.setVisibility(View.VISIBLE);
                    mNameText.setVisibility(View.VISIBLE);
                    if (mTip != null) {
                        mTip.update();
                    }

                    mEncryptIcon.setVisibility(mIsEncrypt ? View.VISIBLE : View.INVISIBLE);
                    mSubheadText.setVisibility(View.VISIBLE);
                    mTimeContainer.setVisibility(View.VISIBLE);
                    mNameText.setVisibility(View.VISIBLE);
                    mNameContainer.setVisibility(View.VISIBLE);

                    if (isPortraitPhone()) {

                        if (mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_SYSTEM) {
                            setFullScreen(false);
                        }

                        if (mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_TOGGLE_SCREEN) {
                            mFullScreenButn.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_SYSTEM) {
                            setFullScreen(false);
                        }

                        if (mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_TOGGLE_SCREEN) {
                            mFullScreenButn.setVisibility(View.VISIBLE);
                        }

                        if (mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_LOCK_SCREEN) {
                            if (!isTv) {
                                mLockOrientationBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
        mShowAnim.addUpdateListener(mAnimUpdateLsnr);
        mShowAnim.start();
        refreshSignal();
        scheduleRefreshSignal();
    }

    /**
     * Skipped for audio, on-hook and TV. Runs the reverse of showMenuLayer's animation and, when
     * it ends, hides the top items the config allows for the orientation, keeping the lock button
     * while locked. It also stops the auto-hide timer.
     */
    private void hideOverlayMenu() {

        if (mCallType == AUDIO || mIsHook || isTv) {
            return;
        }

        boolean isPortrait = isPortraitPhone();
        int menuMarginBottomStart = 0;
        int menuMarginBottomEnd = -mMenuHeight;
        int videoMarginBottomStart = isPortrait ? mMenuHeight + mNavigateBarHeight : mMenuHeight;
        int videoMarginBottomEnd = isPortrait ? mNavigateBarHeight : 0;

        mHideAnim = ObjectAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f),
                PropertyValuesHolder.ofInt("menuMarginBottom", menuMarginBottomStart, menuMarginBottomEnd),
                PropertyValuesHolder.ofInt("videoMarginBottom", videoMarginBottomStart, videoMarginBottomEnd));
        mHideAnim.setDuration(ANIM_DURATION);
        mHideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mMenuLayer.setVisibility(View.INVISIBLE);

                if (mCallType == VIDEO) {
                    if (isPortraitPhone()) {
                        if (mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_CAMERA) {
                            mSwitchCameraButn.setVisibility(View.INVISIBLE);
                        }

                        if (mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_NAME) {
                            mNameText.setVisibility(View.INVISIBLE);
                            mTip.getContent().setVisibility(View.INVISIBLE);
                            mEncryptIcon.setVisibility((View.INVISIBLE));
                        }

                        if (mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_TIMER) {
                            mTimeContainer.setVisibility(View.INVISIBLE);
                        }

                        if (mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_TOGGLE_SCREEN) {
                            mFullScreenButn.setVisibility(View.INVISIBLE);
                        }

                        if (mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_SYSTEM) {
                            setFullScreen(true);
                        }
                    } else {
                        if (mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_CAMERA) {
                            mSwitchCameraButn.setVisibility(View.INVISIBLE);
                        }

                        if (mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_NAME) {
                            mNameText.setVisibility(View.INVISIBLE);
                            mNameContainer.setVisibility(View.INVISIBLE);
                            mEncryptIcon.setVisibility((View.INVISIBLE));
                        }

                        if (mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_TIMER) {
                            mTimeContainer.setVisibility(View.INVISIBLE);
                        }

                        if (mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_TOGGLE_SCREEN) {
                            mFullScreenButn.setVisibility(View.INVISIBLE);
                        }

                        if (mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_LOCK_SCREEN) {
                            if (!mOrientationFuction.getIsLock()) {
                                mLockOrientationBtn.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_SYSTEM) {
                            setFullScreen(true);
                        }
                    }
                }
            }
        });
        mHideAnim.addUpdateListener(mAnimUpdateLsnr);
        mHideAnim.start();

        // Portrait with system hiding enabled goes full screen at once instead of waiting for the
        // animation to end.
        boolean isPortraitAutoFulllScreen = isPortrait && mCfg.IS_ALLOW_VIDEO_PORTRAIT_HIDE_SYSTEM;
        boolean isLandscapeAutoFullScreen = isPortrait && mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_CAMERA;

        if (isPortraitAutoFulllScreen || isLandscapeAutoFullScreen) {
            setFullScreen(true);
        }

        mMenuSignal.setSelected(false);
        cancelMenuAutoHide();
    }

    /**
     * Message target for the lock button's auto-hide; GONE removes it from layout until shown
     * again.
     */
    private void hideScreenLockButn() {
        if (mLockOrientationBtn != null) {
            mLockOrientationBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shown at full alpha because the menu fade may have left it transparent; never on TV.
     */
    private void showScreenLockButn() {
        if (mLockOrientationBtn != null && !isTv) {
            mLockOrientationBtn.setVisibility(View.VISIBLE);
            mLockOrientationBtn.setAlpha(1f);
        }
    }

    /**
     * 处于视频通话过程中时，点击屏幕隐藏与显示导航栏
     */
    private void setFullScreen(boolean isFull) {

        // Only video calls change system bars. Full screen hides the status bar, plus the
        // navigation bar when present, and adds immersive mode on API 19 and later. Leaving it
        // keeps the navigation bar hidden in landscape when configured; otherwise only the layout
        // flag is set. Errors from the window are logged.
        if (mCallType != VIDEO) {
            return;
        }

        int flag;
        boolean hasNavigation = DisplayUtils.hasNavigationBar(mContext);
        YLog.i(TAG, "hasNavigation " + hasNavigation);

        boolean isPortrait = isPortraitPhone();

        if (isFull) {
            flag = View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (hasNavigation) {
                flag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            if (Build.VERSION.SDK_INT >= 19) {
                flag = View.SYSTEM_UI_FLAG_IMMERSIVE | flag;
            }
        } else {
            flag = 0;
            if (hasNavigation) {

                if (!isPortrait && mCfg.IS_ALLOW_VIDEO_LANDSCAP_HIDE_NAVIGATION_BAR) {
                    flag = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    if (Build.VERSION.SDK_INT >= 19) {
                        flag = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
                    }
                } else {
                    flag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                }
            }
        }
        try {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(flag);
        } catch (Exception e) {
            YLog.e(TAG, "setFullScreen exception " + e.getLocalizedMessage());
        }
    }

    /**
     * The sheet is created once and shown only if not already added; it is handed mDtmfString, the
     * same buffer saved in the Bundle.
     */
    private void createDtmfWindow() {
        YLog.i(TAG, "createDtmfWindow");
        cancelMenuAutoHide();

        if (mDtmfSheet == null) {
            mDtmfSheet = new DtmfSheet();
            mDtmfSheet.setActionSheetListener(mDtmfWindowDismissLsnr);
        }

        if (!mDtmfSheet.isAdded()) {
            mDtmfSheet.setDefaultString(mDtmfString);
            mDtmfSheet.show(getFragmentManager());
        }

        setMenuFocus(false);
    }

    private void dismissDtmfWindow() {
        if (mDtmfSheet != null) {
            mDtmfSheet.dismiss();
        }
    }

    /**
     * Same create-once, show-if-not-added pattern for the overlay-permission sheet.
     */
    private void createPermissionWindow() {
        cancelMenuAutoHide();

        if (mPermissionApplySheet == null) {
            mPermissionApplySheet = new PopPermissionApplySheet();
            mPermissionApplySheet.setActionSheetListener(mMinimizeWindowDismissLsnr);
        }

        if (!mPermissionApplySheet.isAdded()) {
            mPermissionApplySheet.show(getFragmentManager());
        }

        setMenuFocus(false);
    }

    /**
     * Created once: mode 2 in a meeting, 0 otherwise; later events change the mode through
     * setMode.
     */
    private void createMoreMenuWindow(boolean isShowing) {
        if (mMoreMenuSheet == null) {
            if (mCallManager.isMeeting()) {
                mMoreMenuSheet = MoreMenuSheet.newInstance(2, getResources());
            } else {
                mMoreMenuSheet = MoreMenuSheet.newInstance(0, getResources());
            }
            mMoreMenuSheet.setOnSubMenuClickLsnr(this);
            mMoreMenuSheet.setOnMoreMenuDialogDismiss(this);
        }
    }

    /**
     * Built once. SDK mode offers only contact invite; otherwise contact and IP, plus the third
     * option when enableSfbInvite holds. Clicks map index 0 to contact, 1 to IP and 2 to
     * inviteLyncSfb, the last one only when the account check holds.
     */
    private void createUpdateTalkMenu() {
        if (mUpdateTalkSheet == null) {
            ActionSheet.Builder builder = ActionSheet.createBuilder(getActivity())
                    .setCancelButtonTitle(R.string.tk_cancel)
                    .setAnimationEnable(false);

            if (SettingsManager.getInstance().getSdkEnable()) {
                builder.setOtherButtonTitles(getString(R.string.tk_invite_contact));
            } else {

                if (enableSfbInvite()) {
                    builder.setOtherButtonTitles(getString(R.string.tk_invite_contact), getString(R.string.tk_invite_ip),
                            getString(R.string.tk_invite_lync));
                } else {
                    builder.setOtherButtonTitles(getString(R.string.tk_invite_contact), getString(R.string.tk_invite_ip));
                }
            }

            mUpdateTalkSheet = builder.setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                            if (SettingsManager.getInstance().getSdkEnable()) {
                                if (index == 0) {
                                    inviteContact();
                                }
                            } else {
                                if (CloudManager.getInstance().isUsingYmsAccount()) {
                                    switch (index) {
                                        case 0:
                                            inviteContact();
                                            break;
                                        case 1:
                                            inviteIp();
                                            break;
                                        case 2:
                                            inviteLyncSfb();
                                            break;
                                    }
                                } else {
                                    switch (index) {
                                        case 0:
                                            inviteContact();
                                            break;
                                        case 1:
                                            inviteIp();
                                            break;

                                    }
                                }
                            }

                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            scheduleMenuAutoHide();
                            setMenuFocus(true);
                        }
                    }).create();
            mUpdateTalkSheet.setNavigationTransparent(true);
        }

        cancelMenuAutoHide();
        mUpdateTalkSheet.show(getFragmentManager());
        setMenuFocus(false);
    }

    /**
     * Needs both the config flag and the account check.
     */
    private boolean enableSfbInvite(){
        return mCfg.ENABLE_SFB_INVITE && CloudManager.getInstance().isUsingYmsAccount();
    }

    /**
     * Rebuilt on every call, so button lists follow the current role. A castviewer never sees
     * share outside SDK mode, while SDK mode adds share only for a castviewer with sharing
     * enabled. Click indexes follow the same order: contact, IP, the third option, then share.
     */
    private void createInviteMenu() {

        ActionSheet.Builder builder = ActionSheet.createBuilder(getActivity())
                .setCancelButtonTitle(R.string.tk_cancel)
                .setAnimationEnable(false);

        if (SettingsManager.getInstance().getSdkEnable()) {

            if (mCfg.IS_ENABLE_SHARE_CONFERENCE &&
                    mCallManager.isCastviewer()) {
                builder.setOtherButtonTitles(getString(R.string.tk_invite_contact),
                        getString(R.string.tk_invite_conferece_share));

            } else {
                builder.setOtherButtonTitles(getString(R.string.tk_invite_contact));
            }
        } else {
            if (enableSfbInvite()) {
                if (mCallManager.isCastviewer()) {
                    builder.setOtherButtonTitles(getString(R.string.tk_invite_contact), getString(R.string.tk_invite_ip),
                            getString(R.string.tk_invite_lync));
                } else {
                    builder.setOtherButtonTitles(getString(R.string.tk_invite_contact), getString(R.string.tk_invite_ip),
                            getString(R.string.tk_invite_lync), getString(R.string.tk_invite_conferece_share));
                }
            } else {
                if (mCallManager.isCastviewer()) {
                    builder.setOtherButtonTitles(getString(R.string.tk_invite_contact), getString(R.string.tk_invite_ip));
                } else {
                    builder.setOtherButtonTitles(getString(R.string.tk_invite_contact),
                            getString(R.string.tk_invite_ip), getString(R.string.tk_invite_conferece_share));
                }
            }
        }

        mMeetInviteSheet = builder.setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                        if (SettingsManager.getInstance().getSdkEnable()) {
                            switch (index) {
                                case 0:
                                    inviteContact();
                                    break;
                                case 1:
                                    shareMeet();
                                    break;
                            }
                        } else {
                            if (enableSfbInvite()) {
                                switch (index) {
                                    case 0:
                                        inviteContact();
                                        break;
                                    case 1:
                                        inviteIp();
                                        break;
                                    case 2:
                                        inviteLyncSfb();
                                        break;
                                    case 3:
                                        shareMeet();
                                        break;
                                }
                            } else {
                                switch (index) {
                                    case 0:
                                        inviteContact();
                                        break;
                                    case 1:
                                        inviteIp();
                                        break;
                                    case 2:
                                        shareMeet();
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        scheduleMenuAutoHide();
                        setMenuFocus(true);
                    }
                }).create();

        mMeetInviteSheet.setNavigationTransparent(true);
        mMeetInviteSheet.show(getFragmentManager());
        setMenuFocus(false);
    }

    /**
     * Releases the proximity lock so the screen stays on during the invite flow, pauses auto-hide
     * and starts the contact invite; focus is taken from the menu 100 ms later so the new screen
     * can take it.
     */
    private void inviteContact() {
        YLog.i(TAG, "onClick inviteContact");
        if (mProximityLock != null) {
            mShouldRevertProximityLock = true;
            releaseProximityWakelock();
        }
        cancelMenuAutoHide();
        TalkManager.getInstance().inviteMember(getFragmentManager(), mOnInviteListener);
        TalkManager.getInstance().postTalkEvent(1, null);

        mTip.getButton().postDelayed(new Runnable() {
            public void run() {
                setMenuFocus(false);
            }
        }, 100);
    }

    /**
     * Same release, pause and focus handling as inviteContact, opening the IP invite screen
     * instead.
     */
    private void inviteIp() {
        if (mProximityLock != null) {
            mShouldRevertProximityLock = true;
            releaseProximityWakelock();
        }
        cancelMenuAutoHide();
        MeetingInviteIpFragment.show(getFragmentManager(), mOnInviteListener);
        TalkManager.getInstance().postTalkEvent(2, null);
        mTip.getButton().postDelayed(new Runnable() {
            public void run() {
                setMenuFocus(false);
            }
        }, 100);
    }


    public ShareThirdActionSheet.ShareThirdActionSheetListener getShareThirdActionSheet() {
        return mShareThirdActionSheetListener;
    }

    /**
     * Needs a cached session. Any earlier load is cancelled, the share content is loaded on the
     * thread pool, and the sheet is shown only if the fragment is still attached and content came
     * back. The later setCancelableOnTouchOutside(true) wins, so the sheet closes on an outside
     * touch.
     */
    private void shareMeet() {
        CallSession callSession = mCallManager.getCacheSession();
        if (callSession == null) {
            return;
        }

        callSession.getId();
        if (mConferenceInfoLoader != null) {
            mConferenceInfoLoader.cancel(true);
        }
        mConferenceInfoLoader = ThreadPool.post(new Job<ConferenceInfo>("loadConferenceInfo") {
            @Override
            @SuppressLint("StringFormatInvalid")
            public ConferenceInfo run() {
                return ShareManager.getMeetingShareContent();
            }

            @Override
            public void finish(ConferenceInfo conferenceInfo) {
                if (!isAdded() || conferenceInfo == null) return;
                mShareThirdActionSheet = new ShareThirdActionSheet();
                mShareThirdActionSheet.setCancelButtonTitle(getString(R.string.bs_cancel));
                mShareThirdActionSheet.setCancelableOnTouchOutside(false);
                mShareThirdActionSheet.setConferenceData(conferenceInfo);
                mShareThirdActionSheet.setCancelableOnTouchOutside(true);
                mShareThirdActionSheet.setActionSheetListener(mShareThirdActionSheetListener);
                mShareThirdActionSheet.setNavigationTransparent(true);
                mShareThirdActionSheet.show(getChildFragmentManager());
            }
        });
    }

    /**
     * Same release, pause and focus handling as inviteContact, opening the third invite screen.
     */
    private void inviteLyncSfb() {
        if (mProximityLock != null) {
            mShouldRevertProximityLock = true;
            releaseProximityWakelock();
        }
        cancelMenuAutoHide();
        MeetingInviteLyncFragment.show(getFragmentManager(), mOnInviteListener);
        TalkManager.getInstance().postTalkEvent(36, null);
        mTip.getButton().postDelayed(new Runnable() {
            public void run() {
                setMenuFocus(false);
            }
        }, 100);
    }

    private void dismissMoreMenuWindow() {
        if (mMoreMenuSheet != null) {
            mMoreMenuSheet.dismiss();
        }
    }

    /**
     * Only the DTMF sheet counts; other sheets take their own touches.
     */
    private boolean isAnyPopWindowShowing() {
        return mDtmfSheet != null && mDtmfSheet.isAdded();
    }

    private void dismissAllPopWindow() {
        dismissAllPopWindowExcept(0);
    }

    /**
     * Passing 0 matches no menu id, so every sheet is closed; the share sheet is closed whatever
     * id is passed.
     */
    private void dismissAllPopWindowExcept(int id) {
        if (R.id.dtmf != id) {
            dismissDtmfWindow();
        }

        if (R.id.more != id) {
            dismissMoreMenuWindow();
        }
        if (R.id.invite != id) {
            if (mMeetInviteSheet != null && mMeetInviteSheet.isAdded()) {
                mMeetInviteSheet.dismiss();
            }
        }

        if (mShareThirdActionSheet != null && mShareThirdActionSheet.isAdded()) {
            mShareThirdActionSheet.dismiss();
        }
    }

    /**
     * Stores the wired state and re-derives the audio route and wake locks.
     */
    @Override
    public void onHeadsetChanged(boolean plugged) {
        YLog.i(TAG, "onHeadsetChanged plugged " + plugged);
        mHeadsetPlugged = plugged;
        headsetChanged();
    }

    /**
     * Only used when the config enables it for audio calls. Ignored while a headset is present; a
     * reading of 0 (something near the sensor) moves audio to the earpiece and any other reading
     * back to the loudspeaker.
     */
    private SensorEventListener mProximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float range = event.values[0];
            YLog.i(TAG, "onSensorChanged range=" + range);
            boolean isHeadsetPlugged = mBluetoothHeadsetPlugged || mHeadsetPlugged;
            if (isHeadsetPlugged) {
                return;
            }

            if (range == 0) {
                setSpeakerOn(false);
            } else {
                setSpeakerOn(true);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Any headset forces the earpiece route. Without one, video always uses the loudspeaker and
     * audio uses the user's last choice; e.g. an audio call with speaker turned off stays off
     * after unplugging. Audio calls keep the speaker button visible, and wake locks follow the new
     * headset state.
     */
    private void headsetChanged() {
        YLog.i(TAG, "headsetChanged mHeadsetPlugged:" + mHeadsetPlugged + " mBluetoothHeadsetPlugged:" + mBluetoothHeadsetPlugged);
        boolean isHeadsetPlugged = mHeadsetPlugged || mBluetoothHeadsetPlugged;
        if (isHeadsetPlugged) {
            setSpeakerOn(false);
        } else {
            boolean on = mUserSpeakerOn || mCallType == VIDEO;
            setSpeakerOn(on);
        }

        if (mCallType == AUDIO) {
            mMenuManager.switchSpeaker.setVisibility(View.VISIBLE);
        }

        updateWakeLocks();
    }

    /**
     * Audio calls use the proximity lock, none while a headset is present; video calls keep the
     * screen on instead.
     */
    private void updateWakeLocks() {
        boolean isHeadsetPlugged = mHeadsetPlugged || mBluetoothHeadsetPlugged;
        if (mCallType == AUDIO) {
            releaseScreenWakelock();
            if (isHeadsetPlugged) {
                releaseProximityWakelock();
            } else {
                acquireProximityWakelock();
            }
        } else {
            acquireScreenWakelock();
            releaseProximityWakelock();
        }
    }

    /**
     * Held at most once; a second call while held does nothing.
     */
    private void acquireScreenWakelock() {
        if (mWakeLock != null) {
            return;
        }
        YLog.i(TAG, "acquireScreenWakelock");
        mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "lanvilio:TalkWakeLockTag");
        mWakeLock.acquire();
    }

    /**
     * Only for audio calls with no headset; otherwise it logs and leaves the lock unset.
     */
    private void acquireProximityWakelock() {
        if (mProximityLock != null) {
            return;
        }

        if (mCallType != AUDIO) {
            return;
        }

        YLog.i(TAG, "acquireProximityWakelock");
        if (!isAnyHeadsetPlugged()) {
            mProximityLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "lanvilio:TalkProximityLockTag");
            mProximityLock.acquire();
        } else {
            YLog.e(TAG, "headset plugged, won't active proximity!");
        }
    }

    /**
     * Same test as the local isHeadsetPlugged values elsewhere.
     */
    private boolean isAnyHeadsetPlugged() {
        return mHeadsetPlugged || mBluetoothHeadsetPlugged;
    }

    /**
     * The field is cleared after release so the acquire methods can take a fresh lock.
     */
    private void releaseScreenWakelock() {
        if (mWakeLock != null) {
            YLog.i(TAG, "releaseScreenWakelock");
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    private void releaseProximityWakelock() {
        if (mProximityLock != null) {
            YLog.i(TAG, "releaseProximityWakelock");
            mProximityLock.release();
            mProximityLock = null;
        }
    }

    /**
     * For video, when the config enables it, records the current brightness mode once and switches
     * to automatic brightness. On Android M and later without write permission it opens the
     * write-settings screen instead. Below M nothing is written, but the override is still
     * recorded for restore.
     */
    private void overrideBrightnessMode() {
        if (!mCfg.IS_ENABLE_AUTO_BRIGHTNESS_MODE) {
            return;
        }

        try {
            if (mCallType == VIDEO && !mBrightnessOverrided) {
                YLog.i(TAG, "overrideBrightnessMode");
                mBrightnessOverrided = true;
                mOrigBrightnessMode = Settings.System.getInt(
                        mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(mContext)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        Settings.System.putInt(mContext.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    }
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            YLog.e(TAG, "setAutoBrightnessMode exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        } catch (SecurityException e) {
            YLog.e(TAG, "setAutoBrightnessMode exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Writes the recorded mode back once per override; any failure is logged.
     */
    private void restoreBrightnessMode() {
        if (!mCfg.IS_ENABLE_AUTO_BRIGHTNESS_MODE) {
            return;
        }

        if (mBrightnessOverrided) {
            YLog.i(TAG, "restoreBrightnessMode");
            mBrightnessOverrided = false;
            try {
                Settings.System.putInt(mContext.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        mOrigBrightnessMode);
            } catch (Exception e) {
                YLog.e(TAG, "SET SCREEN_BRIGHTNESS_MODE FAILED!");
            }
        }
    }

    /**
     * Same rule as in setupUIParams, rerun when the member count or call type changes.
     */
    private void updateSingleModeUi() {
        if (mCfg.IS_ENABLE_SINGLE_MODE) {


            mIsSingleMeetingMode = mCallManager.isMeeting() && (mCallManager.getMeetingMemberCount() == 0)
                    && mCallManager.getMeetingRole() != 2
                    && mCallManager.getMeetingRole() != 0;

            mAudioVideoLayer.setSingleMeetingMode(mIsSingleMeetingMode);
        }
    }

    /**
     * Runs only while the join tip shows. A pool job scans members for the CJS_ON_HOLD or
     * CJS_PREPARE join states, a null list counting as empty; when none remain and the fragment is
     * still attached, the tip is cleared.
     */
    private void hideLobbyNotify() {
        if (mTip.isMemberPrepareJoin()) {
            ThreadPool.post(new Job<Boolean>("lobbyIsNull") {
                @Override
                public Boolean run() {
                    List<MeetMember> list = mConfManager.getMeetingMemberList();
                    if(list==null)return true;
                    for (MeetMember member : list) {
                        if ("CJS_ON_HOLD".equals(member.staJoin) || "CJS_PREPARE".equals(member.staJoin)) {
                            return false;
                        }
                    }

                    return true;
                }

                @Override
                public void finish(Boolean lobbyIsNull) {
                    if (!isAdded()) {
                        return;
                    }

                    YLog.i(TAG, "lobbyIsNull " + lobbyIsNull);

                    if (mTip.isMemberPrepareJoin() && lobbyIsNull) {
                        mTip.setMemberPrepareJoin(false).update();
                    }
                }
            });
        }
    }

    /**
     * Only the low state shows a notice; recovery is silent.
     */
    @Override
    public void onBatteryChanged(boolean isLow) {
        if (isLow) {
            ToastUtil.toast(mContext, R.string.tk_battery_low);
        }
    }

    /**
     * Every key goes to TalkManager first. Back closes sheets and menu key toggles the menu, both
     * on key down; other non-volume keys end volume adjustment and are not consumed. Volume keys
     * are always consumed: down or repeat steps the layer volume by one, and release ends the
     * adjustment.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        YLog.i(TAG, "onKey " + keyCode);
        TalkManager.getInstance().onKey(v, keyCode, event);

        if ((keyCode != KeyEvent.KEYCODE_VOLUME_UP)
                && (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissAllPopWindow();
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
                mAudioVideoLayer.performClick();
                return true;
            }

            mAudioVideoLayer.adjustVolumnFinish();
            return false;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN ||
                event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                mAudioVideoLayer.adjustVolumn(1);
            } else {
                mAudioVideoLayer.adjustVolumn(-1);
            }
        } else {
            mAudioVideoLayer.adjustVolumnFinish();
        }

        return true;
    }

    /**
     * Connecting, disconnecting, disconnected and turning off all count as no headset; only
     * connected counts as present, and other states are ignored.
     */
    @Override
    public void onBluetoothStateChanged(int state) {
        YLog.i(TAG, "onBluetoothStateChanged " + state + " isBluetoothA2dpOn:" + mAudioManager.isBluetoothA2dpOn());
        if (!isAdded()) {
            return;
        }

        switch (state) {
            case BluetoothAdapter.STATE_TURNING_OFF:
            case BluetoothAdapter.STATE_DISCONNECTED:
            case BluetoothAdapter.STATE_CONNECTING:
            case BluetoothAdapter.STATE_DISCONNECTING:
                setBluetoothHeadsetState(false);
                break;
            case BluetoothAdapter.STATE_CONNECTED:
                setBluetoothHeadsetState(true);
                break;
            default:
                break;
        }
    }

    /**
     * Repeated reports of the same state are ignored, so the route is re-derived only on a real
     * change.
     */
    private void setBluetoothHeadsetState(boolean isConnected) {
        if (mBluetoothHeadsetPlugged == isConnected) {
            return;
        }

        mBluetoothHeadsetPlugged = isConnected;
        headsetChanged();
    }

    /**
     * Maps more-menu tags to actions: 0 DTMF, 1 minimize, 2 members, 3 feedback, 4 layer control,
     * 5 switch to audio; other tags do nothing.
     */
    @Override
    public void onSubMenuClick(MenuItem menuItem) {
        switch (menuItem.tag) {
            case 0:
                createDtmfWindow();
                break;
            case 3:
                onClickFeedback();
                break;
            case 1:
                onClickMinimize();
                break;
            case 2:
                onClickMemberList(0);
                break;
            case 4:
                onClickLayerCtrl();
                break;
            case 5:
                onClickSwitchAudio();
                break;
        }
    }

    private void onClickFeedback() {

    }

    /**
     * Closing the more sheet restarts the menu hide timer and gives focus back to the menu.
     */
    @Override
    public void onMoreMenuDialogDismiss(PopMenuSheet popupWindow) {
        YLog.i(TAG, "onMoreMenuDialogDismiss - scheduleMenuAutoHide");
        scheduleMenuAutoHide();
        setMenuFocus(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the invite request returning RESULT_ERROR shows the failure notice.
        if (requestCode == REQ_CODE_INVITE && resultCode == RESULT_ERROR) {
            ToastUtil.toast(getContext(), R.string.tk_meeting_invite_failed);
        }
    }

    /**
     * Clears the video layer's children and releases the shared tip set up in initToast.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAudioVideoLayer != null) {
            mAudioVideoLayer.removeAllViews();
        }
        if (mTip != null) {
            mTip.release();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On TV the focused view gets a highlight background, removed when focus leaves.
        if (isTv) {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.tk_bg_focus);
            } else {
                v.setBackground(null);
            }
        }
    }

    /**
     * Queues toasts 2 s apart: each waits for the running delay, which then grows by 2 s and
     * shrinks again once the toast shows. Three calls at once show at 0, 2 and 4 s, and the delay
     * returns to 0.
     */
    private void toast(final String text) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toast(getActivity(), text);
                mYmsInviteToastTimeCount.addAndGet(-2 * 1000);
            }
        }, mYmsInviteToastTimeCount.get());

        mYmsInviteToastTimeCount.addAndGet(2 * 1000);
    }

    /**
     * Formats seconds as HH:MM:SS; hours do not wrap, so 90000 s gives 25:00:00 and 3725 s gives
     * 01:02:05.
     */
    public static String toDurationString(int seconds) {
        int second = seconds % 60;
        int minuteTotal = seconds / 60;
        int minute = minuteTotal % 60;
        int hour = minuteTotal / 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * On Android M and later without overlay permission it shows a notice and opens the permission
     * screen; otherwise it starts the floating service without finishing the activity or caching
     * state.
     */
    public void toBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
            ToastUtil.toast(getActivity(), R.string.tk_pop_up_authorization);
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        } else {
            TalkingService.start(getActivity());
        }
    }
}
