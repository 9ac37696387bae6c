package com.lanvilio.callscreen.member;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.base.view.ActionSheet;
import com.lanvilio.common.data.MeetMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own member list controls. The presenter (or the meeting's creator) gets "mute all"
 * and "lock meeting" in the bottom bar and, on tapping another member, a sheet to mute, allow
 * speaking, change the role or remove that member.
 */
public class DefaultMeetingControlDelegate extends AbsMeetingControlDelegate implements View.OnClickListener {
    /**
     * Null until onCreateBottomView and again after onDestroy; updateBottom does nothing while it
     * is null.
     */
    private ViewGroup mBottomLayout;
    private TextView mMuteAllButton;
    private TextView mLockButton;

    private static final int ACTION_MUTE = 0;
    private static final int ACTION_ALLOW_SPEAK = 1;
    private static final int ACTION_ROLE = 2;
    private static final int ACTION_REMOVE = 3;

    public DefaultMeetingControlDelegate(ConfMemberFragment confMemberFragment) {
        super(confMemberFragment);
    }

    @Override
    public void onCreateBottomView(ViewGroup bottomLayout) {
        mBottomLayout = bottomLayout;
        Context context = bottomLayout.getContext();
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
        mMuteAllButton = createButton(context);
        mLockButton = createButton(context);
        bar.addView(mMuteAllButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mLockButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The bar replaces whatever the layout held, so a second call does not stack two bars.
        bottomLayout.removeAllViews();
        bottomLayout.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Sets the texts and the visibility right away from the current conference state.
        updateBottom();
    }

    private TextView createButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.rgb(0x1e, 0x88, 0xe5));
        int padding = DisplayUtils.dip2px(context, 14);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void updateBottom() {
        if (mBottomLayout == null) {
            return;
        }
        // When the controls are not to be shown, the whole bar is hidden, not just emptied.
        if (!isNeedShowMuteAllAndLock()) {
            mBottomLayout.setVisibility(View.GONE);
            return;
        }
        mBottomLayout.setVisibility(View.VISIBLE);
        mMuteAllButton.setText(mConfManager.getConfAllMute() ? "取消全体静音" : "全体静音");
        mLockButton.setText(mConfManager.getConfLock() ? "解锁会议" : "锁定会议");
    }

    @Override
    public void onClick(View v) {
        if (v == mMuteAllButton) {
            onClickMuteAll();
        } else if (v == mLockButton) {
            onClickLockMeeting();
        }
    }

    @Override
    public void onMemberClick(final MeetMember member) {
        // No sheet for the user's own row, for members who may not run the meeting, once the
        // activity is gone, or for a member without an id, which every action needs.
        if (member == null || member.dataMe || !isNeedShowMuteAllAndLock()
                || mFragment.getActivity() == null || TextUtils.isEmpty(member.id)) {
            return;
        }
        // actions and titles grow together, so the sheet's button index is also the index into
        // actions. The allow speaking entry exists only while the member asks to speak.
        final List<Integer> actions = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        actions.add(ACTION_MUTE);
        // Muted by the member or by the server both count as muted.
        titles.add(member.audioMute || member.audioMuteByServer ? "取消静音" : "静音");
        if (member.requestSpeak) {
            actions.add(ACTION_ALLOW_SPEAK);
            titles.add("允许发言");
        }
        actions.add(ACTION_ROLE);
        titles.add(member.isPresenter() ? "设为访客" : "设为主持人");
        actions.add(ACTION_REMOVE);
        titles.add("移出会议");

        String name = TextUtils.isEmpty(member.name) ? member.number : member.name;
        ActionSheet.createBuilder(mFragment.getActivity())
                .setMsgText(name)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(titles.toArray(new String[titles.size()]))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        doAction(actions.get(index), member);
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }
                })
                .show(mFragment.getFragmentManager());
    }

    private void doAction(int action, MeetMember member) {
        boolean ok;
        switch (action) {
            case ACTION_MUTE:
                // True when the member is not muted yet, so the action matches the title shown: it
                // mutes an unmuted member and unmutes a muted one.
                ok = mConfManager.disableMemberSpeaker(member.id, !(member.audioMute || member.audioMuteByServer));
                break;
            case ACTION_ALLOW_SPEAK:
                ok = mConfManager.allowSpeakerRequest(member.id, true);
                break;
            case ACTION_ROLE:
                // Flips the role: a presenter becomes an attendee, anyone else a presenter.
                ok = mConfManager.modifyConfRole(member.id,
                        member.isPresenter() ? MeetMember.ROLE_ATTENDEE : MeetMember.ROLE_PRESENTER);
                break;
            case ACTION_REMOVE:
                ok = mConfManager.removeConfMember(member.id);
                break;
            default:
                return;
        }
        // Only a failed request is reported; the toast is skipped once the activity is gone.
        if (!ok && mFragment.getActivity() != null) {
            ToastUtil.toast(mFragment.getActivity(), "操作失败");
        }
    }

    @Override
    public void onDestroy() {
        mBottomLayout = null;
        mMuteAllButton = null;
        mLockButton = null;
    }
}
