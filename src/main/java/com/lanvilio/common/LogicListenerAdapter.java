/*
 * Receives call, conference, media and account events from the nortaDex logic layer and turns them
 * into changes on one shared CallManager plus callbacks to its CallListeners. Most handlers follow
 * one pattern: log the event, check its call id against cm.currentCallSession, change CallManager
 * fields, refresh session or meeting data through convertCall and updateMeetingSession, then post
 * a Function so listeners run on the main thread. The call lifecycle handlers catch exceptions, so
 * a failure stops inside the handler instead of reaching the caller. Shared state such as
 * currentCallSession, mState and meetingInfo is partly guarded by synchronizing on cm. The finish
 * and failure handlers clear the session only after posting their callbacks, so listeners receive
 * a captured copy of the reference.
 */
package com.lanvilio.common;

import android.text.TextUtils;

import com.lanvilio.base.util.PerformanceTrack;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.CallManager.CallListener;
import com.lanvilio.common.CallManager.CameraStateListener;
import com.lanvilio.common.CallManager.Function;
import com.lanvilio.common.SettingsManager.AccountStateListener;
import com.lanvilio.common.data.CallSession;
import com.lanvilio.common.data.MeetingSession;
import com.lanvilio.utils.LogicUtils;

import nortaDex.JavaInterface;
import nortaDex.LogicInterface;
import nortaDex.TalkData;
import nortaDex.TalkLogicEvent.AudioEvent;
import nortaDex.TalkLogicEvent.CallDataChangedEvent;
import nortaDex.TalkLogicEvent.CallEstablishEvent;
import nortaDex.TalkLogicEvent.CallFinishEvent;
import nortaDex.TalkLogicEvent.CallInEvent;
import nortaDex.TalkLogicEvent.CallOutEvent;
import nortaDex.TalkLogicEvent.CameraStateEvent;
import nortaDex.TalkLogicEvent.ConferenceEvent;
import nortaDex.TalkLogicEvent.FarMuteEvent;
import nortaDex.TalkLogicEvent.RemoteHoldChangedEvent;
import nortaDex.TalkLogicEvent.ScreenShareEvent;
import nortaDex.TalkLogicEvent.StreamPackLostEvent;
import nortaDex.TalkLogicEvent.VideoSizeEvent;
import nortaDex.YMSConferenceAPI;

public class LogicListenerAdapter implements CallEstablishEvent,
		CallFinishEvent, CallOutEvent,
		CallInEvent,
		ScreenShareEvent, VideoSizeEvent, CameraStateEvent, RemoteHoldChangedEvent,
		FarMuteEvent, CallDataChangedEvent, ConferenceEvent, AudioEvent, StreamPackLostEvent, AccountStateListener {
	/**
	 * Set during establish when the network status check returns -1, and cleared on finish or
	 * failure; while it is true, onAccountNatInfoChaned restarts ICE when natInfo is 0.
	 */
	boolean enableNatInfoChanedLsnr = false;

	/**
	 * The CallManager whose fields every handler reads and writes directly; it is supplied once by
	 * the constructor.
	 */
	private CallManager cm;

	public LogicListenerAdapter(CallManager cm) {
		this.cm = cm;
	}

	@Override
	public void OnCallEstablish(TalkData tData) {
		try {
			PerformanceTrack.startTrack("OnCallEstablish");
			YLog.i("CallManager", "OnCallEstablish id " + tData.m_iCallID
					+ " name " + tData.m_strRemoteDisplayName);
			// Records the local IP when the call is established, so OnCallFinish can compare it
			// with the IP at hang-up and detect a network change.
			cm.ipAddress = JavaInterface.getInstance().getIp();
			// A repeated establish for the current call keeps its first timestamp: with session id
			// 7, mState already 3 and event id 7, the condition is false and establishTimeMills is
			// not touched.
			synchronized (cm) {
				if (cm.currentCallSession.id != tData.m_iCallID
						|| cm.mState != 3) {
					cm.currentCallSession.establishTimeMills = System
							.currentTimeMillis(); // 接通时间
				}
			}
			// An establish for any call other than the current session ends handling here, so
			// state and listeners are left as they were.
			if (cm.currentCallSession != null
					&& cm.currentCallSession.id != tData.m_iCallID) {
				YLog.i("CallManager",
						"OnCallEstablish error :" + tData.m_iCallID + " != "
								+ cm.currentCallSession.id);
				return;
			}
			cm.mState = 3; // 呼叫已经establish
			// Captured before convertCall and updateMeetingSession replace the meeting data, so
			// notifyMeetingInfoChanger can compare the old info with the new.
			MeetingSession lastMeetingSession = cm.getMeetingInfo();
			cm.convertCall(tData, cm.currentCallSession, true);
			cm.updateMeetingSession();
			if (cm.isMeeting()) {
				ScheduleManager.getInstance().updateConfGlobal();
			}
			cm.notifyMeetingInfoChanger(cm.getMeetingInfo(), lastMeetingSession);

			cm.mCachedSignalLevel = 4; // 初始信号等级
			cm.startCallStatisticUpdateTask();
			// Applies the stored volume again to the call that has just been established.
			cm.setVolumn(cm.volumn);
			// Held in a final local so the posted callback delivers this session even if
			// cm.currentCallSession is replaced or cleared before the main thread runs it.
			final CallSession lastSession = cm.currentCallSession;
			YLog.i("CallManager", "onCallEstablished CallSession "
					+ lastSession);
			cm.postToMainThread(new Function() {
				@Override
				public void doSomething(CallListener l) {
					l.onCallEstablished(lastSession);
				}
			});
			// ICE低网检测，重连
			if (SettingsManager.getInstance().getNetStatus() == -1) {
				// With network status -1, the restart waits for a NAT-info event instead of
				// running here; onAccountNatInfoChaned performs it once natInfo reports 0.
				enableNatInfoChanedLsnr = true;
			} else if (SettingsManager.getInstance().getNetStatus() == -1) {
				cm.iceRestart();
			}
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("CallManager",
					"exception:OnCallEstablish " + e.getLocalizedMessage());
		}
		// Placed after the try/catch, so tracking still ends when the block throws.
		PerformanceTrack.endTrackWithWarning("OnCallEstablish");
	}

	@Override
	synchronized public void OnCallFinish(int callID, int errorCode, int exCode, int protocol) {
		PerformanceTrack.startTrack("OnCallFinish");
		try {
			YLog.i("CallManager", "OnCallFinish callid: " + callID + " errorCode: " + errorCode + " exCode:" + exCode);
			synchronized (cm) {
				// Rejects ids below 1 and any id that is not the current session's, such as a late
				// finish for an earlier call.
				if (callID < 1 || cm.currentCallSession.id != callID) {
					YLog.e("CallManager", "OnCallFinish error curCallId " + cm.currentCallSession.id + " newCallId " + callID);
					return;
				}
			}
			String ip = JavaInterface.getInstance().getIp();
			// If the IP differs from the one recorded at establish, listeners receive 201 instead
			// of the reported code and the cached IP is cleared; e.g. a call set up on one address
			// and ended on another reports 201.
			if (!cm.ipAddress.equals(ip)) {
				errorCode = 201;// 网络环境发生改变，同时错误码发生变化
				cm.ipAddress = "";
			}
			// Periodic statistics stop before the session is torn down.
			cm.stopCallStatisticUpdateTask();
			// 如果通话结束时仍启用蓝牙SCO，关闭它
			if (cm.audioManager.isBluetoothScoOn()) {
				cm.audioManager.setBluetoothScoOn(false);
				cm.audioManager.stopBluetoothSco();
			}
			cm.mState = 4; // 通话结束
			cm.screenShare.set(false);
			enableNatInfoChanedLsnr = false;
			// Final call data is fetched by id from the logic layer and merged into the session,
			// so listeners get the end-of-call values.
			TalkData tData = LogicInterface.getCallData(callID);
			cm.convertCall(tData, cm.currentCallSession, true);
			final CallSession lastSession = cm.currentCallSession;
			// errorCode may be reassigned above, so it is copied into a final for the anonymous
			// callback.
			final int mErrorCode = errorCode;
			cm.postToMainThread(new Function() {
				@Override
				public void doSomething(CallListener l) {
					l.onCallFinished(lastSession, mErrorCode, exCode);
				}
			});

			// Cleared only after posting, since listeners hold lastSession; once
			// currentCallSession is null, the conference handlers drop any later events for this
			// call.
			synchronized (cm) {
				cm.currentCallSession = null;
				cm.meetingInfo = null;
				cm.muteByHim = false;
				cm.cacheCallParams = null;
				cm.setCallActivityForeground(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("CallManager", "exception:OnCallFinish " + e.getLocalizedMessage());
		}
		PerformanceTrack.endTrackWithWarning("OnCallFinish");
	}
	
	/**
	 * Same teardown as OnCallFinish, minus the IP comparison and the id-below-1 check, and it also
	 * stores both codes in lastErrorCode and lastExtraCode on the CallManager.
	 */
	@Override
	public void OnCallFailed(int callID, final int errorCode, final int extraCode, int protocol) {
		try{
			PerformanceTrack.startTrack("OnCallFailed");
			YLog.i("CallManager", "OnCallFailed " + errorCode + " exCode:" + extraCode + " protocal:" + protocol + " callid:" + callID);
			
			synchronized (cm) {
				if (cm.currentCallSession.id != callID) {
					YLog.e("CallManager", "currentCallSession.id != callId, this is bug");
					return;
				}
			}
            
			cm.stopCallStatisticUpdateTask();

			if (cm.audioManager.isBluetoothScoOn()) {
				// 如果通话结束时仍启用蓝牙SCO，关闭它
				cm.audioManager.setBluetoothScoOn(false);
				cm.audioManager.stopBluetoothSco();
			}

			cm.mState = 4; // 通话结束
			cm.lastErrorCode = errorCode;
			cm.lastExtraCode = extraCode;
			enableNatInfoChanedLsnr = false;
			
			cm.screenShare.set(false);
			
			TalkData tData = LogicInterface.getCallData(callID);
			cm.convertCall(tData, cm.currentCallSession, true);
			
			
			final CallSession lastSession = cm.currentCallSession;
			cm.postToMainThread(new Function() {
				@Override
				public void doSomething(CallListener l) {
					l.onCallFailed(lastSession, errorCode, extraCode);
				}
			});

			synchronized (cm) {
				cm.currentCallSession = null;
				cm.meetingInfo = null;
				cm.muteByHim = false;
				cm.cacheCallParams = null;
				cm.setCallActivityForeground(false);
			}
		}catch(Exception e){
			e.printStackTrace();
			YLog.e("CallManager", "exception:OnCallFailed " + e.getLocalizedMessage());
		}
		PerformanceTrack.endTrackWithWarning("OnCallFailed");
	}

	/**
	 * Moves mState to the connecting value and merges tData into the current session without
	 * checking the call id, then posts onConnecting with the captured session.
	 */
	@Override
	public void OnConnecting(TalkData tData) {
		PerformanceTrack.startTrack("OnConnecting");

		try {
			YLog.i("CallManager",
					"OnConnecting " + tData.m_strRemoteDisplayName);
			cm.mState = 1; // 呼叫中
			cm.convertCall(tData, cm.currentCallSession, false);
			final CallSession lastSession = cm.currentCallSession;
			cm.postToMainThread(new Function() {
				@Override
				public void doSomething(CallListener l) {
					l.onConnecting(lastSession);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("CallManager",
					"exception:OnConnecting " + e.getLocalizedMessage());
		}
		PerformanceTrack.endTrackWithWarning("OnConnecting");
	}

	/**
	 * Same flow as OnConnecting with the ringback state and the onRingback callback; the call id
	 * is not checked here either.
	 */
	@Override
	public void OnRingBack(TalkData tData) {
		PerformanceTrack.startTrack("OnRingBack");
		try {
			YLog.i("CallManager",
					"OnRingBack " + tData.m_strRemoteDisplayName);
			cm.mState = 2; // 回铃
			cm.convertCall(tData, cm.currentCallSession, false);
			final CallSession lastSession = cm.currentCallSession;
			cm.postToMainThread(new Function() {
				@Override
				public void doSomething(CallListener l) {
					l.onRingback(lastSession);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("CallManager",
					"exception:OnRingBack " + e.getLocalizedMessage());
		}
		PerformanceTrack.endTrackWithWarning("OnRingBack");
	}

	@Override
	public void OnRemoteHoldChanged(TalkData tdata) {
		try {
			PerformanceTrack.startTrack("OnRemoteHoldChanged");
			YLog.i("CallManager", "OnRemoteHoldChanged " + tdata.m_bHold);
			// Hold changes on calls flagged m_bApolloConf are ignored; for other calls
			// simulateHold receives the new hold flag.
			if (tdata.m_bApolloConf) {
				return;
			}
			cm.simulateHold(tdata.m_bHold);
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("CallManager",
					"exception:OnCameraStateChanged " + e.getLocalizedMessage());
		}
		PerformanceTrack.endTrackWithWarning("OnRemoteHoldChanged");
	}

	/**
	 * Forwards micMode to listeners on the main thread, with no tracking or exception handling in
	 * this handler.
	 */
	@Override
	public void OnAudioEchocancFailed(final int micMode) {
		YLog.i("CallManager", "OnAudioEchocancFailed " + micMode);
		cm.postToMainThread(new Function() {
			@Override
			public void doSomething(CallListener l) {
				l.OnAudioEchocancFailed(micMode);
			}
		});
	}

	/**
	 * Does nothing; auto-answer events are not acted on by this adapter.
	 */
	@Override
	public void OnAutoAnswerCall(TalkData data) {

	}

	/**
	 * updateSession runs first, and if it leaves no current session the event ends here without
	 * notifying listeners; otherwise meeting info is compared before and after refresh, then
	 * listeners receive the call id.
	 */
	@Override
	public void OnCallDataChanged(final int callId) {
		YLog.i("CallManager", "OnCallDataChanged callid : "
				+ callId + " threadid : " + Thread.currentThread().getId());
		PerformanceTrack.startTrack("OnCallDataChanged");
		cm.updateSession();
		if(cm.currentCallSession == null){
			YLog.i("CallManager", "OnCallDataChanged currentCallSession is null ! ");
			return;
		}
		MeetingSession lastMeetingInfo = cm.getMeetingInfo();
		cm.updateMeetingSession();
		cm.notifyMeetingInfoChanger(cm.getMeetingInfo(), lastMeetingInfo);
		cm.postToMainThread(new Function() {
			@Override
			public void doSomething(CallListener l) {
				// Logs each listener's class name at error level before delivering, which traces
				// which listeners received the change.
				YLog.e("CallManager", l.getClass().getSimpleName()+" - "+callId);
				l.onCallDataChanged(callId);
			}
		});
		PerformanceTrack.endTrackWithWarning("OnCallDataChanged");
	}

	/**
	 * Only one call is handled at a time: while busy the new call is refused by id, and the
	 * current session and state are left untouched.
	 */
	@Override
	public void OnIncomingCall(TalkData tData) {
		try {
			PerformanceTrack.startTrack("OnIncomingCall");
			YLog.i("CallManager", "OnIncomingCall displayCloudName:"
					+ tData.m_strRemoteDisplayName
					+ " userName:" + tData.m_strRemoteUserName
					+ " id:" + tData.m_iCallID);

			if (cm.isBusy()) {
				// 正忙，拒绝第二路来电
				YLog.e("CallManager", "OnIncomingCall current busy!! from "
						+ tData.m_strRemoteDisplayName
						+ " callid " + tData.m_iCallID);
				cm.refuseSecondIncomingCall(tData.m_iCallID);
			} else {
				// A fresh CallSession replaces any previous one, and isMeeting and iceRestarting
				// are reset so flags from an earlier call do not carry over; the id is set before
				// convertCall so later events can be matched against it.
				cm.mState = 5; // 来电
				cm.currentCallSession = new CallSession();
				cm.currentCallSession.id = tData.m_iCallID;
				cm.currentCallSession.isIncoming = true;
				cm.isMeeting = false;
				cm.iceRestarting = false;
				cm.convertCall(tData, cm.currentCallSession, false);
				cm.updateMeetingSession();
				final CallSession lastSession = cm.currentCallSession;
				cm.postToMainThread(new Function() {
					@Override
					public void doSomething(CallListener l) {
						l.onIncomingCall(lastSession);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("CallManager",
					"exception:OnIncomingCall " + e.getLocalizedMessage());
		}
		PerformanceTrack.endTrackWithWarning("OnIncomingCall");
	}

	/**
	 * Passes the missed-call count to CalllogManager, which updates unread state and notifies its
	 * own observers.
	 */
	@Override
	public void OnMissCall(int iCount) {
		try {
			PerformanceTrack.startTrack("OnMissCall");
			YLog.i("CallManager", "OnMissCall " + iCount);
			CalllogManager.getInstance().simulateUnreadAndNotify(iCount);
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("CallManager", "exception:OnMissCall " + e.getLocalizedMessage());
		}
		PerformanceTrack.endTrackWithWarning("OnMissCall");
	}

	/**
	 * Does nothing; account state changes are not handled by this adapter.
	 */
	@Override
	public void onAccountStateChanged(int account, int acloudState, int errorCode) {

	}

	@Override
	public void onAccountNatInfoChaned(int account, int natInfo) {
		// Acts only when OnCallEstablish armed the flag and natInfo is 0; any other combination is
		// ignored.
		if (enableNatInfoChanedLsnr && natInfo == 0) {
			YLog.i("CallManager", "iceRestart for NatInfoChaned");
			cm.iceRestart();
		}
	}

	@Override
	public void OnCameraStateChanged(int bAvailable) {
		try {
			PerformanceTrack.startTrack("OnCameraStateChanged");
			YLog.i("CallManager", "OnCameraStateChanged " + bAvailable);
			// 0 表示摄像头可用
			cm.mCameraAvailable = bAvailable == 0;
			// Camera listeners are called directly on the event thread, unlike CallListeners,
			// which are posted to the main thread.
			for (CameraStateListener l : cm.cameraStateListeners) {
				l.onCameraStateChanged(cm.mCameraAvailable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("CallManager",
					"exception:OnCameraStateChanged " + e.getLocalizedMessage());
		}
		PerformanceTrack.endTrackWithWarning("OnCameraStateChanged");
	}

	/**
	 * Refreshes the meeting session without checking for a current session or matching id, then
	 * passes callid to listeners.
	 */
	@Override
	public void OnConfDescriptUpdate(final int callid) {
		YLog.i("CallManager", "OnConfDescriptUpdate callid : "
				+ callid + " threadid : " + Thread.currentThread().getId());
		PerformanceTrack.startTrack("OnConfDescriptUpdate");
		cm.updateMeetingSession();
		cm.postToMainThread(new Function() {
			@Override
			public void doSomething(CallListener l) {
				l.OnConferenceDescriptUpdate(callid);
			}
		});
		PerformanceTrack.endTrackWithWarning("OnConfDescriptUpdate");
	}

	@Override
	public void OnConfCallIDReplaced(final int newId, final int oldId) {
		PerformanceTrack.startTrack("OnConfCallIDReplaced");
		YLog.i("CallManager", "OnConfCallIDReplaced " + oldId + " --> "
				+ newId + " threadid : " + Thread.currentThread().getId());
		// Replacement applies only when oldId is the current session's id, so a replacement for an
		// unrelated call is dropped.
		if (cm.currentCallSession == null || oldId != cm.currentCallSession.id) {
			YLog.e("CallManager", "OnConfCallIDReplaced Session is null");
			return;
		}
		
		// The session id is updated in place, so later events carrying newId pass the id checks in
		// the other handlers.
		cm.currentCallSession.id = newId;

		MeetingSession lastMeetingInfo = cm.getMeetingInfo();
		cm.updateMeetingSession();
		cm.notifyMeetingInfoChanger(cm.getMeetingInfo(), lastMeetingInfo);
		
		cm.postToMainThread(new Function() {
			@Override
			public void doSomething(CallListener l) {
				l.onConferenceCallIDReplaced(newId, oldId);
			}
		});

		PerformanceTrack.endTrackWithWarning("OnConfCallIDReplaced");
	}

	@Override
	public void OnConfUserUpdate(final int callID, final int confUserUpdateResult) {
		PerformanceTrack.startTrack("OnConfUserUpdate");
		YLog.i("CallManager", "OnConfUserUpdate threadid : " + Thread.currentThread().getId());
		YLog.i("CallManager", "OnConfUserUpdate confUserUpdateResult : " + confUserUpdateResult);
		if (cm.currentCallSession == null || callID != cm.currentCallSession.id) {
			YLog.e("CallManager", "OnConfUserUpdate Session is null");
			return;
		}

		// 更新会议信息
		MeetingSession lastMeetingInfo = cm.getMeetingInfo();
		cm.updateMeetingSession();
		// Listeners are notified before the meeting info check, so they receive the update even
		// when no meeting info exists; the old-versus-new comparison runs only when it is present.
		cm.postToMainThread(new Function() {
			@Override
			public void doSomething(CallListener l) {
				l.onConferenceUserUpdate(callID, confUserUpdateResult);
			}
		});
		if (cm.getMeetingInfo() == null) {
			YLog.e("CallManager", "OnConfUserUpdate currentCallSession.meetingInfo is null");
			return;
		}
		cm.notifyMeetingInfoChanger(cm.getMeetingInfo(), lastMeetingInfo);
		PerformanceTrack.endTrackWithWarning("OnConfUserUpdate");
	}

	@Override
	public void OnConfUserConnected(final boolean confUserConnected) {
		PerformanceTrack.startTrack("OnConfUserConnected");
		YLog.i("CallManager",
                "OnConfUserConnected threadid : " + Thread.currentThread().getId());
		if (cm.currentCallSession == null) {
			YLog.e("CallManager", "OnConfUserConnected Session is null");
			return;
		}
		// 联系人本身执行操作加入会议，更新会议信息
		MeetingSession lastMeetingInfo = cm.getMeetingInfo();
		cm.updateMeetingSession();
		cm.notifyMeetingInfoChanger(cm.getMeetingInfo(), lastMeetingInfo);
		if (cm.getMeetingInfo() == null) {
			YLog.e("CallManager", "OnConfUserConnected CurrentCallSession.meetingInfo "+" is null!");
		} 
		// When true, every member returned by getPreviousJoinedMemberList for this session gets
		// its own posted callback, each id filtered through LogicUtils first; when false, only
		// meetingInfo.lastJoinedUser is reported, and an empty or missing value ends handling.
		if (confUserConnected) {
			String[] userNameIn = YMSConferenceAPI.getPreviousJoinedMemberList(cm.currentCallSession.getId());

			for (int i = 0; i < userNameIn.length; i++) {
				final String joinedId = LogicUtils
						.filterInviteIpIllegalCharacter(userNameIn[i]);
				cm.postToMainThread(new Function() {
					@Override
					public void doSomething(CallListener l) {
						l.onConferenceUserConnected(confUserConnected,
								joinedId);
					}
				});
			}
		} else {
			if (cm.getMeetingInfo() == null
					|| TextUtils.isEmpty(cm.getMeetingInfo().lastJoinedUser)) {
				YLog.e("CallManager", "OnConfUserConnected lastJoinedUser is null!");
				return;
			}
			final String lastJoinedUser = cm.getMeetingInfo().lastJoinedUser;
			cm.postToMainThread(new Function() {
				@Override
				public void doSomething(CallListener l) {
					// The last joined user is read when the callback is posted, not when it runs
					// on the main thread. It therefore reflects the meeting info at that earlier
					// moment.
					l.onConferenceUserConnected(confUserConnected, lastJoinedUser);
				}
			});
		}
		PerformanceTrack.endTrackWithWarning("OnConfUserConnected");
	}

	/**
	 * Requires only that a session exists, since the event carries no call id, then forwards the
	 * failure code and member to listeners.
	 */
	@Override
	public void OnConfInviteUserFailed(final int confInviteFailedCode,
			final String confInviteMember) {
		PerformanceTrack.startTrack("OnConfInviteUserFailed");
		YLog.i("CallManager",
				"OnConfInviteUserFailed threadid : " + Thread.currentThread().getId());
		if (cm.currentCallSession == null) {
			YLog.e("CallManager", "OnConfInviteUserFailed Session is null");
			return;
		}
		// 邀请失败
		
		if (cm.currentCallSession == null) {
			return;
		}
		cm.postToMainThread(new Function() {
			@Override
			public void doSomething(CallListener l) {
				l.onConferenceInviteUserFailed(confInviteFailedCode,
						confInviteMember);
			}
		});
		PerformanceTrack.endTrackWithWarning("OnConfInviteUserFailed");
	}

	/**
	 * Refreshes and compares meeting info first, so listeners handling the mute failure see the
	 * updated meeting state.
	 */
	@Override
	public void OnConfAudioMuteFailed(final int callID, final boolean confAudioMuteFailed,
			final int errorCode, final String userId) {
		PerformanceTrack.startTrack("OnConfAudioMuteFailed");
		YLog.i("CallManager",
				"OnConfAudioMuteFailed threadid : " + Thread.currentThread().getId());
		if (cm.currentCallSession == null || callID != cm.currentCallSession.id) {
			YLog.e("CallManager", "OnConfAudioMuteFailed Session is null");
			return;
		}

		MeetingSession lastMeetingInfo = cm.getMeetingInfo();
		cm.updateMeetingSession();
		cm.notifyMeetingInfoChanger(cm.getMeetingInfo(), lastMeetingInfo);
		cm.postToMainThread(new Function() {
			@Override
			public void doSomething(CallListener l) {
				l.onConferenceAudioMuteFailed(callID, confAudioMuteFailed, errorCode, userId);
			}
		});
		PerformanceTrack.endTrackWithWarning("OnConfAudioMuteFailed");
	}

	/**
	 * Same refresh-then-notify order as the mute failure, passing both the session id and
	 * cancelJoinCallId to listeners.
	 */
	@Override
	public void OnConfCancelJoin(final int callID, final int cancelJoinCallId) {
		PerformanceTrack.startTrack("OnConfCancelJoin");
		YLog.i("CallManager", "OnConfCancelJoin threadid : " + Thread.currentThread().getId());
		if (cm.currentCallSession == null || callID != cm.currentCallSession.id) {
			YLog.e("CallManager", "OnConfCancelJoin Session is null");
			return;
		}

		MeetingSession lastMeetingInfo = cm.getMeetingInfo();
		cm.updateMeetingSession();
		cm.notifyMeetingInfoChanger(cm.getMeetingInfo(), lastMeetingInfo);
		cm.postToMainThread(new Function() {
			@Override
			public void doSomething(CallListener l) {
				l.onConferenceCancelJoin(callID, cancelJoinCallId);
			}
		});
		PerformanceTrack.endTrackWithWarning("OnConfCancelJoin");

	}
	
	/**
	 * Posts without any session check, and only callId and failedCode are forwarded to listeners.
	 */
	@Override
	public void OnConfDeleteFailed(final int callId,final int failedCode,final String message){
		PerformanceTrack.startTrack("OnConfDeleteFailed");
		cm.postToMainThread(new Function() {
			@Override
			public void doSomething(CallListener l) {
				l.OnConfDeleteFailed(callId, failedCode);
			}
		});
		PerformanceTrack.endTrackWithWarning("OnConfDeleteFailed");
	}
	

	@Override
	public void OnFarMuteChanged(TalkData tdata) {
		PerformanceTrack.startTrack("OnFarMuteChanged");
		try {
			YLog.i("CallManager", "OnFarMuteChanged " + tdata.m_bFarMute);
			// The far-end mute flag from tData goes to simulateMuteByHim, which holds the
			// muted-by-remote state.
			cm.simulateMuteByHim(tdata.m_bFarMute);
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("CallManager",
					"exception:OnCameraStateChanged " + e.getLocalizedMessage());
		}
		PerformanceTrack.endTrackWithWarning("OnFarMuteChanged");
	}

	@Override
	public void OnScreenShareReceived(int type) {
		PerformanceTrack.startTrack("OnScreenShareReceived");
		try {
			YLog.i("CallManager", "OnScreenShareReceived " + type);
			// The flag is set before posting, but the callback reads cm.screenShare when it runs,
			// so a stop arriving in between makes listeners see false.
			cm.screenShare.set(true);
			cm.postToMainThread(new Function() {
				@Override
				public void doSomething(CallListener l) {
					l.onScreenShare(cm.screenShare.get());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("CallManager",
					"exception:OnScreenShareReceived " + e.getLocalizedMessage());
		}
		PerformanceTrack.endTrackWithWarning("OnScreenShareReceived");
	}

	@Override
	public void OnScreenShareStop(int type) {
		PerformanceTrack.startTrack("OnScreenShareStop");
		try {
			YLog.i("CallManager", "OnScreenShareStop " + type);
			cm.screenShare.set(false);
			cm.postToMainThread(new Function() {
				@Override
				public void doSomething(CallListener l) {
					l.onScreenShare(cm.screenShare.get());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("CallManager",
					"exception:OnScreenShareStop " + e.getLocalizedMessage());
		}
		PerformanceTrack.endTrackWithWarning("OnScreenShareStop");
	}

	/**
	 * A reset leaves the screenShare flag unchanged and only tells listeners to reset.
	 */
	@Override
	public void OnScreenShareReset(int type) {
		PerformanceTrack.startTrack("OnScreenShareReset");
		try {
			YLog.i("CallManager", "OnScreenShareReset " + type);
			cm.postToMainThread(new Function() {
				@Override
				public void doSomething(CallListener l) {
					l.onScreenShareReset();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("CallManager",
					"exception:OnScreenShareReset " + e.getLocalizedMessage());
		}
		PerformanceTrack.endTrackWithWarning("OnScreenShareReset");
	}

	/**
	 * Every reported packet loss restarts ICE directly, whatever the value of
	 * enableNatInfoChanedLsnr.
	 */
	@Override
	public void OnStreamPackLost() {
		PerformanceTrack.startTrack("OnStreamPackLost");
		cm.iceRestart();
		PerformanceTrack.endTrackWithWarning("OnStreamPackLost");
	}
	
	/**
	 * Hands stream recovery to iceRecover on the CallManager.
	 */
	@Override
	public void OnStreamRecover() {
		PerformanceTrack.startTrack("OnStreamRecover");
		YLog.i("CallManager", "OnStreamRecover");
		cm.iceRecover();
		PerformanceTrack.endTrackWithWarning("OnStreamRecover");
	}

	@Override
	public void OnVideoSizeChanged(int calID, final int videoType, final double ratio) {
		PerformanceTrack.startTrack("OnVideoSizeChanged");
		try {
			YLog.i("CallManager", "OnVideoSizeChanged type:" + videoType
					+ " ratio:" + ratio);
			// 屏幕共享流
			if (videoType == 4) {
				// onScreenShareEstablish is posted for every type-4 size event, before and
				// regardless of the ratio check below.
				cm.postToMainThread(new Function() {
					@Override
					public void doSomething(CallListener l) {
						l.onScreenShareEstablish();
					}
				});
			}
			// Skips ratios within 0.0001 of the cached value and ratios below 0.0001; e.g. cached
			// 1.7777 and new 1.77775 differ by 0.00005, so no callback is posted, and a ratio of 0
			// never overwrites the cache.
			if (Math.abs(cm.getVideoRatio(videoType) - ratio) < 0.0001
					|| ratio < 0.0001) {
				YLog.i("CallManager", "videoSize not changed");
				return;
			}
			// Stored as a float, so the next comparison uses the narrowed value, while listeners
			// receive the full double.
			cm.videoRatioCache.put(videoType, (float) ratio);
			cm.postToMainThread(new Function() {
				@Override
				public void doSomething(CallListener l) {
					l.onVideoSizeChanged(videoType, ratio);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			YLog.e("CallManager",
					"exception:OnVideoSizeChanged " + e.getLocalizedMessage());
		}
		PerformanceTrack.endTrackWithWarning("OnVideoSizeChanged");
	}

	/**
	 * A cloud-name update for the call log only asks CalllogManager to notify its call-log
	 * observers.
	 */
	@Override
	public void OnCallLogCloudName() {
		PerformanceTrack.startTrack("OnCallLogCloudName");
		YLog.i(CalllogManager.TAG, "OnCallLogCloudName");
		CalllogManager.getInstance().notifyCalllogChanged();
		PerformanceTrack.endTrackWithWarning("OnCallLogCloudName");
	}

	
}
