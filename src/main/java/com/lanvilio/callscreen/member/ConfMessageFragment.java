package com.lanvilio.callscreen.member;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanvilio.base.CommonAdapter;
import com.lanvilio.base.TitleBarFragment;
import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.CallActivity;
import com.lanvilio.callscreen.R;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.ModelUtil;
import com.lanvilio.common.NotifyManager;
import com.lanvilio.common.ScheduleManager;
import com.lanvilio.common.data.CallSession;
import com.lanvilio.common.data.ConferenceMessage;
import com.lanvilio.common.listener.ConferenceListener;
import com.lanvilio.utils.Job;
import com.lanvilio.utils.ThreadPool;
import com.lanvilio.utils.TimeUtils;
import com.lanvilio.vcm.logic.request.SendConfMsgInfoRequest;
import com.lanvilio.vcm.logic.util.LogicManager;
import com.lanvilio.vcm.logic.util.LogicTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen message panel of a conference, opened from the right title button of
 * ConfCtrFragment. It lists the conference messages (getConfMsgList) and sends a text to all
 * members (sendConfMsgInfo). Like ConfCtrFragment, its view is added by hand to the activity
 * content view, so it covers the panels below it.
 */
public class ConfMessageFragment extends TitleBarFragment implements Handler.Callback, View.OnKeyListener,
        View.OnClickListener, View.OnTouchListener {
    public static final String TAG = "ConfMessageFragment";
    /**
     * Same guard as ConfCtrFragment: set in show, cleared in initView.
     */
    private static boolean mCreate = false;

    private static final int MSG_LOAD_DATA = 301;

    private Context mContext;
    private Handler mHandler;
    private View mView;
    private ViewGroup mRootView;
    private ListView mListView;
    private TextView mEmptyView;
    private EditText mInput;
    private Button mSendBtn;
    private View mBottomLayer;
    private MessageAdapter mAdapter;

    private AsyncTask mLoadTask;
    private boolean mSending = false;

    /**
     * Synchronized with the static mCreate flag, so repeated taps add one panel only. The flag
     * stays set until initView or onDestroyView clears it.
     */
    public static synchronized void show(FragmentManager fragmentManager) {
        if (mCreate || fragmentManager == null) {
            return;
        }
        mCreate = true;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(new ConfMessageFragment(), TAG);
        fragmentTransaction.addToBackStack(null);
        // Allowing state loss means this commit does not throw after the activity state was saved,
        // but it may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void dismiss() {
        // A second dismiss, from the back key and the title button together, must not pop or
        // remove twice.
        if (isRemoving()) {
            return;
        }
        if (getActivity() == null || getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when detached !");
            return;
        }
        ((CallActivity) (getActivity())).unregisterKeyListener(this);
        // Pops the entry that show added, then removes the fragment directly as well.
        getFragmentManager().popBackStack();
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        beginTransaction.remove(this);
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void println(String txt) {
        YLog.e(TAG, txt);
    }

    /**
     * Only a plain vertical container is taken from resources (the one the status bar wrapper
     * uses); the list and the input row are built in code in initView.
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.bs_activity_status_bar;
    }

    @Override
    protected void initView(View view) {
        mContext = getContext();
        mHandler = new Handler(this);
        // Cleared once the view exists, so a later show can open a new panel.
        mCreate = false;

        // The root consumes clicks and touches, so nothing falls through to the call screen below.
        view.setOnClickListener(this);
        view.setOnTouchListener(this);
        // The panel is opaque, the call screen must not show through.
        view.setBackgroundColor(0xFFFFFFFF);
        mView = view;

        initToolBar();
        // StatusBarFragment puts the inflated layout last, after the status bar and the title bar.
        ViewGroup root = (ViewGroup) view;
        // The content container is the last child of the view, after the status bar and the title
        // bar.
        initContent((ViewGroup) root.getChildAt(root.getChildCount() - 1));

        // show adds the fragment without a container id, so its view is attached nowhere until it
        // is added to the content view here. It is removed in onDestroyView.
        mRootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mView);
        ((CallActivity) (getActivity())).registerKeyListener(this);

        // Registered only after mHandler exists, because messageListUpdate posts through it.
        NotifyManager.instance().registConferenceLsnr(mConferenceListener);
        loadData();
    }

    private void initToolBar() {
        setTitle("会议消息");
        setTitleBarVisibility(LOC_RIGHT, View.GONE);
        setTitleBarOnClickListener(LOC_LEFT, this);
    }

    /**
     * content: the container from getLayoutResID. Its placeholder child is hidden, then the list,
     * the input row and the navigation bar spacer are added below each other.
     */
    private void initContent(ViewGroup content) {
        // The placeholder child of the reused layout would otherwise take space above the list.
        content.findViewById(R.id.status_bar).setVisibility(View.GONE);
        int padding = DisplayUtils.dip2px(mContext, 10);

        mListView = new ListView(mContext);
        mListView.setDivider(null);
        // Auto-scrolls to new rows only while the list is already scrolled to the end.
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mListView.setPadding(padding, 0, padding, 0);
        mListView.setClipToPadding(false);
        mAdapter = new MessageAdapter(mContext);
        mListView.setAdapter(mAdapter);
        content.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mEmptyView = new TextView(mContext);
        mEmptyView.setText("暂无消息");
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setTextColor(0xFF999999);
        mEmptyView.setVisibility(View.GONE);
        // Inserted just before the list. Both take weight 1, but loadData keeps only one of them
        // visible.
        content.addView(mEmptyView, content.indexOfChild(mListView),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputRow = new LinearLayout(mContext);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(padding, padding / 2, padding, padding / 2);
        inputRow.setBackgroundColor(0xFFF2F2F2);

        mInput = new EditText(mContext);
        mInput.setHint("输入消息");
        mInput.setSingleLine(true);
        // With a single line, the keyboard shows a Send action, which goes the same way as the
        // button.
        mInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });
        inputRow.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mSendBtn = new Button(mContext);
        mSendBtn.setText("发送");
        mSendBtn.setOnClickListener(this);
        inputRow.addView(mSendBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mBottomLayer = new View(mContext);
        // The spacer starts at zero height. updateBottomLayer sets its real height.
        content.addView(mBottomLayer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        updateBottomLayer();
    }

    /**
     * As in ConfCtrFragment: on a portrait phone with a navigation bar the input row is lifted
     * above it.
     */
    private void updateBottomLayer() {
        if (mBottomLayer == null) {
            return;
        }
        ViewGroup.LayoutParams params = mBottomLayer.getLayoutParams();
        if (isPortraitPhone()) {
            // The navigation bar height is added only on a portrait phone whose navigation bar
            // shows. Every other case gets 0.
            params.height = DisplayUtils.isNeedShowBottom(getActivity())
                    ? DisplayUtils.getNavigationBarHeight(getActivity(), isPortraitPhone()) : 0;
        } else {
            params.height = 0;
        }
        mBottomLayer.setLayoutParams(params);
    }

    @Override
    protected void onScreenOrientationChanged(int orientation) {
        updateBottomLayer();
    }

    private ConferenceListener mConferenceListener = new ConferenceListener() {
        @Override
        public void messageListUpdate() {
            // The update may come from any thread. The Handler was created in initView, so
            // loadData runs on that thread.
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
    };

    /**
     * Reloads the whole list (start index 0) on a worker thread; a newer load cancels the older.
     */
    private void loadData() {
        // A load still running is cancelled first. Each load reads from index 0, so the newest
        // result replaces the whole list.
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
        }
        mLoadTask = ThreadPool.post(new Job<List<ConferenceMessage>>("loadConfMessage") {
            @Override
            public List<ConferenceMessage> run() {
                return ScheduleManager.getInstance().getConferenceMsgList(0);
            }

            @Override
            public void finish(List<ConferenceMessage> result) {
                // The result may arrive after the panel was closed.
                if (!isAdded() || mAdapter == null) {
                    return;
                }
                mAdapter.setData(result);
                boolean empty = mAdapter.getCount() == 0;
                mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (!empty) {
                    // Jumps to the last row.
                    mListView.setSelection(mAdapter.getCount() - 1);
                }
            }
        });
    }

    /**
     * Sends the input text to every member of the current conference (empty user list).
     */
    private void sendMessage() {
        final String text = mInput.getText().toString().trim();
        // Empty text is ignored. mSending blocks a second send from the button or keyboard while
        // one is in flight.
        if (TextUtils.isEmpty(text) || mSending) {
            return;
        }
        // The session is read on the calling thread and captured for the worker.
        final CallSession session = CallManager.getInstance().getCacheSession();
        if (session == null) {
            YLog.e(TAG, "sendMessage CallSession is null");
            ToastUtil.toast(mContext, "发送失败");
            return;
        }
        mSending = true;
        // The button stays disabled until finish runs.
        mSendBtn.setEnabled(false);
        ThreadPool.post(new Job<Boolean>("sendConfMessage") {
            @Override
            public Boolean run() {
                SendConfMsgInfoRequest.Param param = new SendConfMsgInfoRequest.Param();
                param.setNCallId(session.getId());
                param.setStrMsgInfo(text);
                param.setBSync(true);
                param.setUsersId(new ArrayList<String>());
                SendConfMsgInfoRequest request = new SendConfMsgInfoRequest();
                request.setParam(param);
                // The request runs on the worker thread, off the UI thread.
                return ModelUtil.isSuccess(LogicTask.query(request, LogicManager.CommonResponse.class));
            }

            @Override
            public void finish(Boolean result) {
                // Cleared even when the panel is gone.
                mSending = false;
                if (!isAdded()) {
                    return;
                }
                mSendBtn.setEnabled(true);
                // A null result counts as a failure.
                if (result != null && result) {
                    mInput.setText("");
                    // Reloads after a successful send so the new message shows even without a
                    // messageListUpdate.
                    loadData();
                } else {
                    ToastUtil.toast(mContext, "发送失败");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The view was added to the content view by hand, so it must be taken out by hand.
        if (mRootView != null && mView != null) {
            mRootView.removeView(mView);
        }
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
        if (getActivity() instanceof CallActivity) {
            ((CallActivity) getActivity()).unregisterKeyListener(this);
        }
        NotifyManager.instance().unRegistConferenceLsnr(mConferenceListener);
        // A panel closed before initView ran must not block the next show.
        mCreate = false;
        super.onDestroyView();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // BACK is consumed on both down and up, but only the up closes the panel, so one press
        // dismisses once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        // Other keys go to this panel's focused view (the input field) and stop here, so the
        // member panel below, which eats every key, never sees them.
        if (mView != null) {
            mView.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        // The panel is dismissed before the base class handles the back press.
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_rl_left) {
            dismiss();
        } else if (v == mSendBtn) {
            sendMessage();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Eats touches so they do not reach the member panel underneath.
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_DATA:
                loadData();
                break;
        }
        // Every message is reported as handled, including unknown ones.
        return true;
    }

    /**
     * Text shown for one message: what happened, by type; an unknown type is shown as it came
     * (a sent text), with the error info when there is one.
     */
    static String getMessageText(ConferenceMessage message) {
        String type = message.getMsgType();
        // A message without a type shows as empty text.
        if (type == null) {
            return "";
        }
        switch (type) {
            case ConferenceMessage.MSG_TYPE_JOIN_CONFERENCE:
                return "加入了会议";
            case ConferenceMessage.MSG_TYPE_LEAVE_CONFERENCE:
                return "离开了会议";
            case ConferenceMessage.MSG_TYPE_JOIN_LOBBY:
                return "进入了等候室";
            case ConferenceMessage.MSG_TYPE_REMOVE_FROM_CONFERENCE:
                return "被移出了会议";
            case ConferenceMessage.MSG_TYPE_SELF_JOIN_LOBBY:
                return "您已进入等候室";
            case ConferenceMessage.MSG_TYPE_CONFERENCE_END_BY_MODERATOR:
                return "主持人结束了会议";
            case ConferenceMessage.MSG_TYPE_MUTED_BY_MODERATOR:
                return "被主持人静音";
            case ConferenceMessage.MSG_TYPE_UNMUTED_BY_MODERATOR:
                return "被主持人取消静音";
            case ConferenceMessage.MSG_TYPE_SENDING_SPEAKING:
                return "申请发言";
            case ConferenceMessage.MSG_TYPE_CANCEL_SPEAKING:
                return "取消了发言申请";
            case ConferenceMessage.MSG_TYPE_SPEAKING_ALLOWED:
                return "发言申请已通过";
            case ConferenceMessage.MSG_TYPE_SPEAKING_REFUSED:
                return "发言申请被拒绝";
            case ConferenceMessage.MSG_TYPE_BLOCKED_BY_MODERATOR:
                return "视频被主持人关闭";
            case ConferenceMessage.MSG_TYPE_UNBLOCKED_BY_MODERATOR:
                return "视频被主持人打开";
            case ConferenceMessage.MSG_TYPE_SET_AS_LECTURER:
                return "被设为主讲人";
            case ConferenceMessage.MSG_TYPE_LECTURER_CANCEL:
                return "主讲人身份被取消";
            case ConferenceMessage.MSG_TYPE_SET_AS_MODERATOR:
                return "被设为主持人";
            case ConferenceMessage.MSG_TYPE_INVITED_TO_CONFERENCE:
                return "被邀请入会";
            case ConferenceMessage.MSG_TYPE_SET_AS_GUEST:
                return "被设为访客";
            case ConferenceMessage.MSG_TYPE_MOVE_CONF_TO_LOBBY:
                return "您被移到了等候室";
            case ConferenceMessage.MSG_TYPE_MOVE_OTHER_CONF_TO_LOBBY:
                return "被移到了等候室";
            case ConferenceMessage.MSG_TYPE_ALLOW_LOBBY_TO_CONF:
                return "您已被允许入会";
            case ConferenceMessage.MSG_TYPE_ALLOW_OTHER_LOBBY_TO_CONF:
                return "被允许入会";
            case ConferenceMessage.MSG_TYPE_INVITED_FAILED:
                // The error info is appended when there is one. For example, error info "busy"
                // gives "邀请失败：busy".
                return TextUtils.isEmpty(message.getErrorInfo()) ? "邀请失败" : "邀请失败：" + message.getErrorInfo();
            default:
                // An unknown type shows the type string itself, with the error info in
                // parentheses. For example, type "hi" with error "x" gives "hi (x)".
                return TextUtils.isEmpty(message.getErrorInfo()) ? type : type + " (" + message.getErrorInfo() + ")";
        }
    }

    /**
     * Rows built in code: an optional time header, the sender line (name, number, departments)
     * and the message text.
     */
    private static class MessageAdapter extends CommonAdapter<ConferenceMessage> {

        private class ChildHolder {
            public TextView time;
            public TextView sender;
            public TextView text;
        }

        public MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ChildHolder holder;
            if (view == null) {
                int padding = DisplayUtils.dip2px(mContext, 6);
                LinearLayout item = new LinearLayout(mContext);
                item.setOrientation(LinearLayout.VERTICAL);
                item.setPadding(0, padding, 0, padding);

                holder = new ChildHolder();
                holder.time = new TextView(mContext);
                holder.time.setGravity(Gravity.CENTER);
                holder.time.setTextColor(0xFF999999);
                holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.time.setPadding(0, 0, 0, padding);
                item.addView(holder.time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                holder.sender = new TextView(mContext);
                holder.sender.setTextColor(AppWrapper.getApp().getResources().getColor(R.color.bs_primary_blue));
                holder.sender.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                item.addView(holder.sender, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                holder.text = new TextView(mContext);
                holder.text.setTextColor(0xFF333333);
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                item.addView(holder.text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                view = item;
                view.setTag(holder);
            } else {
                holder = (ChildHolder) view.getTag();
            }

            ConferenceMessage message = getItem(position);
            // Visibility is set in both branches because rows are reused.
            if (message.isHeaderTime()) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(TimeUtils.getDateAndTime(message.getBornTime()));
            } else {
                holder.time.setVisibility(View.GONE);
            }

            StringBuilder sender = new StringBuilder();
            if (!TextUtils.isEmpty(message.getName())) {
                sender.append(message.getName());
            }
            if (!TextUtils.isEmpty(message.getNumber()) && !message.getNumber().equals(message.getName())) {
                // The number follows the name in parentheses, or stands alone without a name. For
                // example, name "A" and number "100" give "A (100)".
                sender.append(sender.length() > 0 ? " (" + message.getNumber() + ")" : message.getNumber());
            }
            if (message.getDepart() != null && !message.getDepart().isEmpty()) {
                // Departments follow after two spaces, joined by "/". For example, ["Sales",
                // "East"] gives "Sales/East".
                sender.append("  ").append(TextUtils.join("/", message.getDepart()));
            }
            holder.sender.setText(sender.toString());
            // A message with no name, number or department hides the sender line.
            holder.sender.setVisibility(sender.length() > 0 ? View.VISIBLE : View.GONE);
            holder.text.setText(getMessageText(message));
            return view;
        }
    }
}
