package com.lanvilio.callscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanvilio.base.dialog.DialogItem;
import com.lanvilio.base.dialog.YlDrawerDialog;
import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.NativeInit;
import com.lanvilio.common.data.CallParams;
import com.lanvilio.common.data.Calllog;
import com.lanvilio.common.data.Contact;
import com.lanvilio.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts calls and meetings: builds the CallParams and opens the call screen (CallActivity), which
 * places the call. A video call made on a mobile network first asks whether to go on, to switch to
 * audio or to cancel (the app sees each choice through ExternalInterface.onTrafficButtonClick).
 */
public class CallUtils {
    /**
     * Log tag shared by every log line of this class, including the TrafficItem clicks.
     */
    private static final String TAG = "CallUtils";

    private CallUtils() {
    }

    /**
     * Shows the ringing screen of an incoming call.
     */
    public static void incoming(Context context) {
        // Only a call that CallManager already reports as incoming gets a ringing screen.
        // Otherwise nothing is started and the call is only logged.
        if (!CallManager.getInstance().isIncoming()) {
            YLog.e(TAG, "incoming but no incoming call");
            return;
        }
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra(CallActivity.EXTRA_MODE, CallActivity.MODE_INCOMING);
        start(context, intent);
    }

    /**
     * Brings the call screen of the current call to the front.
     */
    public static void showCallScreen(Context context) {
        Intent intent = new Intent(context, CallActivity.class);
        // No call params are passed: the screen shows whatever call is current. start adds
        // SINGLE_TOP, so a CallActivity already on top gets this intent instead of a second copy
        // opening.
        intent.putExtra(CallActivity.EXTRA_MODE, CallActivity.MODE_RESUME);
        start(context, intent);
    }

    /**
     * Video call to a number.
     *
     * @param callType CallParams.CALL_TYPE_AUTO, _CLOUD or _SIP_H323
     */
    public static void startCall(Context context, String number, int callType) {
        startCall(context, number, false, callType);
    }

    /**
     * @param isCallMeeting true: the number is a meeting, which is joined; false: an account
     */
    public static void startCall(Context context, String number, boolean isCallMeeting, int callType) {
        // A null or empty number is logged and nothing starts.
        if (TextUtils.isEmpty(number)) {
            YLog.e(TAG, "startCall number is empty");
            return;
        }
        CallParams params = CallParams.create();
        params.setNumber(number.trim());
        params.setVideoCall(true);
        // Joining a meeting ignores callType and sets no protocol. Only a call to an account uses
        // the given type with PROTOCOL_AUTO.
        if (isCallMeeting) {
            params.setCallType(CallParams.CALL_TYPE_JOIN_MEETING);
        } else {
            params.setCallType(callType);
            params.setProtocol(CallParams.PROTOCOL_AUTO);
        }
        startWithTrafficCheck(context, params, true);
    }

    /**
     * Calls back a call log entry, over the protocol and account it used.
     */
    public static void startReCall(Context context, Calllog calllog, boolean isCallMeeting) {
        if (calllog == null) {
            return;
        }
        CallParams params;
        // A log entry with the TYPE_CONFERENCE bit is rejoined as a meeting even when
        // isCallMeeting is false.
        if (isCallMeeting || (calllog.type & Calllog.TYPE_CONFERENCE) != 0) {
            params = CallParams.create();
            params.setCallType(CallParams.CALL_TYPE_JOIN_MEETING);
            // The conference number is used first. When it is empty, the number the log entry
            // recorded is used.
            params.setNumber(TextUtils.isEmpty(calllog.mConferenceNumber) ? calllog.number : calllog.mConferenceNumber);
            params.setUri(calllog.mUri);
            params.setSubject(calllog.mSubject);
            params.setVideoCall(calllog.isVideoTalk());
        } else {
            // Reuses the logged protocol, account, media and server, so the call back goes out the
            // way the logged call did. The TYPE_OUTGOING bit becomes a boolean here.
            params = CallParams.create(calllog.number, CallParams.CALL_TYPE_AUTO, calllog.protocol, true,
                    calllog.accountId, calllog.isVideoTalk(), (calllog.type & Calllog.TYPE_OUTGOING) != 0,
                    calllog.server);
        }
        startWithTrafficCheck(context, params, true);
    }

    /**
     * Creates an instant meeting and invites the contacts (their first numbers).
     */
    public static void startMeeting(Activity activity, ArrayList<Contact> contacts, boolean isVideo) {
        // Only each contact's first number is taken. Contacts without one are skipped, and
        // duplicates are kept. A null list gives a meeting with no invitees.
        List<String> members = new ArrayList<>();
        if (contacts != null) {
            for (Contact contact : contacts) {
                if (contact != null && contact.getNumbers() != null && !contact.getNumbers().isEmpty()
                        && !TextUtils.isEmpty(contact.getNumbers().get(0).number)) {
                    members.add(contact.getNumbers().get(0).number);
                }
            }
        }
        CallParams params = CallParams.create();
        params.setCallType(CallParams.CALL_TYPE_CREATE_MEETING);
        params.setVideoCall(isVideo);
        params.setMemberList(members);
        startWithTrafficCheck(activity, params, true);
    }

    /**
     * Joins a conference by its id on a conference server.
     *
     * @param isJoinDialog  ask first on a mobile network
     * @param alreadyMuted  join with the microphone off
     * @param serverType    type of the conference server, e.g. "yms"
     */
    public static void joinMeetingById(Activity activity, String conferenceId, String password, String displayName,
                                       String server, boolean isJoinDialog, boolean alreadyMuted, String serverType) {
        // Only the id is required. Password, name, server and server type go into the params as
        // they are, null included.
        if (TextUtils.isEmpty(conferenceId)) {
            YLog.e(TAG, "joinMeetingById conference id is empty");
            return;
        }
        CallParams params = CallParams.create();
        params.setCallType(CallParams.CALL_TYPE_JOIN_MEETING_BY_ID);
        params.setNumber(conferenceId.trim());
        params.setPassword(password);
        params.setNickName(displayName);
        params.setServer(server);
        params.setServerType(serverType);
        params.setVideoCall(true);
        // The camera is always on when joining by id. Only the microphone follows alreadyMuted.
        params.setOpenCamera(true);
        params.setOpenMic(!alreadyMuted);
        // With isJoinDialog false, no mobile network dialog is shown.
        startWithTrafficCheck(activity, params, isJoinDialog);
    }

    /**
     * Joins a scheduled meeting.
     */
    public static void joinMeeting(Activity activity, String number, String focusUri, String title, String meetingId,
                                   boolean isVideo) {
        CallParams params = CallParams.create();
        params.setCallType(CallParams.CALL_TYPE_JOIN_MEETING);
        params.setNumber(number);
        params.setUri(focusUri);
        params.setSubject(title);
        params.setMeetingId(meetingId);
        params.setVideoCall(isVideo);
        startWithTrafficCheck(activity, params, true);
    }

    /**
     * Opens the call screen for a new outgoing call; nothing is placed while another call goes on.
     */
    public static boolean startCallActivity(Context context, CallParams params) {
        // The init check comes before the busy check. Each failure shows its own toast, and the
        // params are dropped.
        if (!NativeInit.isInited()) {
            YLog.e(TAG, "startCall: native is not inited");
            ToastUtil.toast(context, "通话服务正在初始化，请稍后再试");
            return false;
        }
        if (CallManager.getInstance().isBusy()) {
            YLog.e(TAG, "startCall while busy");
            ToastUtil.toast(context, "当前正在通话中");
            // While busy, the running call's screen is brought forward instead of opening a new
            // one.
            showCallScreen(context);
            return false;
        }
        YLog.i(TAG, "startCallActivity " + params.getLog());
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra(CallActivity.EXTRA_MODE, CallActivity.MODE_OUTGOING);
        intent.putExtra(CallActivity.EXTRA_CALL_PARAMS, params);
        start(context, intent);
        return true;
    }

    /**
     * On a mobile network a video call first asks: continue, switch to audio, or cancel.
     */
    private static void startWithTrafficCheck(final Context context, final CallParams params, boolean askOnMobile) {
        // A call that cannot start gets no traffic question. startCallActivity reports the reason
        // at once.
        if (!NativeInit.isInited() || CallManager.getInstance().isBusy()) {
            startCallActivity(context, params);
            return;
        }
        // The dialog is shown only with an Activity context. Any other context starts the call
        // directly, even on a mobile network.
        if (!askOnMobile || !params.isVideoCall() || !(context instanceof Activity)
                || !NetworkUtils.isUsingMobileNetwork(context)) {
            startCallActivity(context, params);
            return;
        }
        final YlDrawerDialog dialog = new YlDrawerDialog(context);
        dialog.setMessage("当前使用的是移动网络，视频通话会消耗较多流量");
        List<DialogItem> items = new ArrayList<>();
        // The items share the params object. Switching to voice changes it in place, turning video
        // and camera off before the screen opens.
        items.add(new TrafficItem(ID.SWITCH_TO_VOICE_CALL, "切换为语音通话", dialog) {
            @Override
            void onDefault() {
                params.setVideoCall(false);
                params.setOpenCamera(false);
                startCallActivity(context, params);
            }
        });
        items.add(new TrafficItem(ID.CONTINUE, "继续视频通话", dialog) {
            @Override
            void onDefault() {
                startCallActivity(context, params);
            }
        });
        dialog.setButton(items);
        // Cancel starts nothing. The return value tells the dialog whether the app took the
        // cancel.
        dialog.setOnCancelEvent(new YlDrawerDialog.OnCancelEvent() {
            @Override
            public boolean onCancel(View view) {
                YLog.i(TAG, "traffic dialog " + ID.CANCEL);
                if (TalkManager.getInstance().onButtonClick(ID.CANCEL, view, dialog)) {
                    // the app took the click: it may be leaving its screen, so close the dialog
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK. Without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Keeps a single CallActivity on top: a repeated start reaches the existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * A button of the mobile network dialog: the app sees the click first; unless it takes it,
     * the default action runs. The dialog closes either way.
     */
    private abstract static class TrafficItem extends DialogItem {
        private final ID mId;
        private final String mText;
        private final YlDrawerDialog mDialog;

        TrafficItem(ID id, String text, YlDrawerDialog dialog) {
            mId = id;
            mText = text;
            mDialog = dialog;
        }

        abstract void onDefault();

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getTag() {
            // The tag is the enum position, so reordering ID changes the tag the app sees.
            return mId.ordinal();
        }

        @Override
        public void onClick(View v) {
            YLog.i(TAG, "traffic dialog " + mId);
            // The dialog is closed before the app is told, so it is closed whether or not the app
            // takes the click. The isShowing check avoids a second dismiss.
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // The default action runs only when TalkManager returns false.
            if (!TalkManager.getInstance().onButtonClick(mId, v, mDialog)) {
                onDefault();
            }
        }
    }
}
