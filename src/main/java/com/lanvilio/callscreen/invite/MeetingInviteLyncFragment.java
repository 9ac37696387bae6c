/*
 * Shows an overlay panel where the user types an address and invites that person into the current
 * call, with only one panel pending at a time. show() adds the fragment in a back-stack
 * transaction. initView then wires the title bar, attaches the view over the activity's content
 * root and registers for key events with CallActivity. The right title button runs invite(), which
 * adds a "sip:" prefix and hands the address to the OnInviteListener as a one-element member
 * array. Cancel, the back key and every invite attempt that passes the empty-text check end in
 * dismiss().
 */
package com.lanvilio.callscreen.invite;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lanvilio.base.TitleBarFragment;
import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.YLog;
import com.lanvilio.base.view.TextChange;
import com.lanvilio.callscreen.CallActivity;
import com.lanvilio.callscreen.R;
import com.lanvilio.callscreen.TalkManager;
import com.lanvilio.callscreen.function.OnInviteListener;
import com.lanvilio.common.CallManager;

public class MeetingInviteLyncFragment extends TitleBarFragment
        implements View.OnClickListener, View.OnTouchListener, View.OnKeyListener {
    private static final String TAG = "MeetingInviteLyncFragment";
    private OnInviteListener mLsnr;
    /**
     * Static, so it is shared by all instances. show() sets it and initView clears it again, so a
     * second show() is ignored only between the commit and the moment this fragment's view is
     * built.
     */
    private static boolean mCreate = false;// 是否已经创建了窗口，同一时间只能显示一个!
    private View mView;
    private EditText mNameEd;
    private View mBottomLayer;
    private ViewGroup mRootView;

    public MeetingInviteLyncFragment() {
    }

    /**
     * A null manager or a pending panel makes this a no-op. addToBackStack gives dismiss() an
     * entry to pop, and commitAllowingStateLoss lets the add go through even after the activity
     * state was saved.
     */
    public static synchronized void show(FragmentManager ft, OnInviteListener lsnr) {
        if (mCreate || ft == null) {
            YLog.i(TAG, "show error - is already Created or manager is null!");
            return;
        }
        mCreate = true;
        FragmentTransaction transaction = ft.beginTransaction();
        MeetingInviteLyncFragment fragment = new MeetingInviteLyncFragment();
        fragment.setLsnr(lsnr);
        transaction.add(fragment, TAG);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void println(String msg) {
        TalkManager.getInstance().print(Log.DEBUG, TAG, msg);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_activity_meeting_lync_invite;
    }

    @Override
    public void onDestroyView() {
        // initView added the view by hand to the content root, so it must be removed here too, or
        // it would stay on screen after the fragment is gone.
        if (mRootView != null && mView != null)
            mRootView.removeView(mView);

        super.onDestroyView();
    }

    @Override
    protected void initView(View view) {
        // Reopens show() for the next panel now that this one has its view.
        mCreate = false;
        // Handling clicks and touches on the root keeps them from reaching the call screen
        // underneath, since onTouch returns true for every event.
        view.setOnClickListener(this);
        view.setOnTouchListener(this);
        mView = view;

        mBottomLayer = mView.findViewById(R.id.bottom_layer);
        updateBoottomLayer();
        initToolBar();

        mNameEd = (EditText) mView.findViewById(R.id.ed_name);
        // Keeps the invite button (title bar slot 2) enabled only while the field holds text. For
        // example, deleting the last character disables it again.
        mNameEd.addTextChangedListener(new TextChange() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    setTitleBarEnabled(2, false);
                } else {
                    setTitleBarEnabled(2, true);
                }
            }
        });

        // The fragment is added without a container, so its view is placed directly over the
        // activity's content area.
        mRootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id
                .content);
        mRootView.addView(mView);

        // Starts disabled because the field is empty and no text change has fired yet.
        setTitleBarEnabled(2, false);

        ((CallActivity) getActivity()).registerKeyListener(this);
    }

    /**
     * Slot 1 is cancel and slot 2 is invite. Cancel tells the listener first, then dismisses.
     */
    private void initToolBar() {
        setTitle(getString(R.string.tk_invite_ip));
        setTitleBarDrawable(1, 0, 0);
        setTitleBarText(1, R.string.tk_cancel);
        setTitleBarTextColorStateList(2, R.drawable.tk_nav_right_btn_text_color);
        setTitleBarText(2, R.string.tk_meeting_invite);
        setTitleBarOnClickListener(2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
        setTitleBarOnClickListener(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLsnr != null) {
                    mLsnr.onInviteCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Gives the bottom spacer the navigation bar height only on a portrait phone where
     * DisplayUtils says the bar must be shown. In every other case its height is 0. It runs again
     * on each orientation change.
     */
    private void updateBoottomLayer() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomLayer
                .getLayoutParams();
        boolean isPortraitPhone = isPortraitPhone();
        if (isPortraitPhone) {
            layoutParams.height = DisplayUtils.isNeedShowBottom(getActivity()) ? DisplayUtils
                    .getNavigationBarHeight
                            (getActivity(), isPortraitPhone) : 0;
        } else {
            layoutParams.height = 0;
        }
        mBottomLayer.setLayoutParams(layoutParams);
    }

    @Override
    protected void onScreenOrientationChanged(int newConfig) {
        updateBoottomLayer();
    }

    /**
     * An empty field does nothing and leaves the panel open. Otherwise "user@host" becomes
     * "sip:user@host", and text that already starts with "sip:" is kept as is.
     */
    private void invite() {
        String nameStr = mNameEd.getText().toString();
        if (TextUtils.isEmpty(nameStr))
            return;
        if (!nameStr.startsWith("sip:")) {
            nameStr = "sip:" + nameStr;
        }
        // With no session the panel is closed and no invite is sent.
        if (CallManager.getInstance().updateSession() == null) {
            dismiss();
            return;
        }
        String[] members = new String[1];
        members[0] = nameStr;
        // Without a listener the invite counts as failed. The outcome is reported back to the
        // listener, and the panel closes either way.
        boolean success = mLsnr != null ? mLsnr.inviteMembers(members) : false;
        if (success) {
            if (mLsnr != null)
                mLsnr.onInviteSuccess();
            dismiss();
        } else {
            if (mLsnr != null)
                mLsnr.onInviteError();
            dismiss();
        }
    }

    /**
     * Does nothing once the fragment has lost its activity or manager. Otherwise it first stops
     * taking keys, then pops the entry added by show() and also removes the fragment in a separate
     * transaction.
     */
    private void dismiss() {
        if (getActivity() == null) {
            YLog.i(TAG, "dismiss when activity is null !");
            return;
        }
        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }
        ((CallActivity) getActivity()).unregisterKeyListener(this);
        getFragmentManager().popBackStack();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public void setLsnr(OnInviteListener lsnr) {
        mLsnr = lsnr;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the back key closes the panel. Every key, including that back press,
        // is reported as handled, so the call activity does not act on it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
        }
        return true;// 直接吃掉按键
    }
}
