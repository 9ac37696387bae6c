/*
 * Shows an invite form during a call: the user picks an address type (SIP, H.323, RTMP or external
 * user) from a drop-down and types an address. show() adds the fragment without a container, and
 * initView places its view directly on the activity's content layer, where it swallows touches and
 * key events. The type list and its default depend on the account kind and on service properties
 * loaded for the cached call session. On invite, the chosen type sends the text either to
 * ScheduleManager when in a meeting or to a talk-to-conference upgrade, and the listener hears of
 * success or error before the form closes.
 */
package com.lanvilio.callscreen.invite;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvilio.base.SimpleAdapter;
import com.lanvilio.base.TitleBarFragment;
import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.YLog;
import com.lanvilio.base.view.ClearEditText;
import com.lanvilio.base.view.DropEditText;
import com.lanvilio.base.view.ViewHolder;
import com.lanvilio.callscreen.CallActivity;
import com.lanvilio.callscreen.R;
import com.lanvilio.callscreen.TalkManager;
import com.lanvilio.callscreen.function.OnInviteListener;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.CloudManager;
import com.lanvilio.common.ScheduleManager;
import com.lanvilio.common.data.CallSession;
import com.lanvilio.common.data.ServicePropertiesInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MeetingInviteIpFragment extends TitleBarFragment implements View.OnClickListener, View.OnTouchListener, View.OnKeyListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "MeetingInviteIpFragment";

    /**
     * Tags stored on drop-down items to identify the address type; TAG_CLOUD_USER follows the same
     * path as TAG_SIP in invite().
     */
    public static final int TAG_SIP = 0;
    public static final int TAG_H323 = 1;
    public static final int TAG_RMTP = 2;
    public static final int TAG_CLOUD_USER = 3;

    private View mView;
    private ViewGroup mRootView;
    private ClearEditText mEdIp;

    private ViewGroup mRTMPContainer;
    private SwitchCompat mDualStreamSwitch;
    private ClearEditText mEdDualStream;
    private DropEditText mEdIpType;
    private OnInviteListener mLsnr;
    private View mBottomLayer;

    /**
     * Static guard against showing a second form: set in show() and cleared only once initView
     * runs.
     */
    private static boolean mCreate;

    private List<DropEditItem> mIpTypeList;
    private ServicePropertiesInfo mServicePropertiesInfo;
    private SimpleAdapter<DropEditItem> mAdapter;

    private DropEditText.DropEditListener mDropEditListener = new DropEditText.DropEditListener() {
        @Override
        public void onWindowShow() {
        }

        @Override
        public void onTextChange(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Selecting a type updates the field text and hint, shows the RTMP options only for
            // RTMP, and always unchecks the dual-stream switch, which also hides the second stream
            // field through onCheckedChanged.
            DropEditItem item = (DropEditItem) adapterView.getAdapter().getItem(position);
            if (mEdIpType != null) {
                mEdIpType.setText(item.getValue());
            }
            if (item.getTag() == TAG_H323) {
                mEdIp.setHint(getResources().getString(R.string.tk_meeting_invite_h323_hint));
                mDualStreamSwitch.setChecked(false);
                mRTMPContainer.setVisibility(View.GONE);
            } else if (item.getTag() == TAG_SIP) {
                mEdIp.setHint(getResources().getString(R.string.tk_meeting_invite_sip_hint));
                mDualStreamSwitch.setChecked(false);
                mRTMPContainer.setVisibility(View.GONE);
            } else if (item.getTag() == TAG_RMTP) {
                // 选择了rtmp
                mEdIp.setHint(getResources().getString(R.string.tk_invite_rtmp_hint));
                mRTMPContainer.setVisibility(View.VISIBLE);
                mDualStreamSwitch.setChecked(false);
            } else if (item.getTag() == TAG_CLOUD_USER) {
                mEdIp.setHint(getResources().getString(R.string.tk_invite_extranet_user));
                mDualStreamSwitch.setChecked(false);
                mRTMPContainer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Synchronized with the static flag so repeated calls before the view is built add only one
     * fragment; addToBackStack lets dismiss() pop it, and commitAllowingStateLoss lets the call
     * succeed after the activity state is saved.
     */
    public static synchronized void show(FragmentManager fragmentManager, OnInviteListener lsnr) {
        if (mCreate) {
            return;
        }
        mCreate = true;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MeetingInviteIpFragment meetingInviteIpFragment = new MeetingInviteIpFragment();
        meetingInviteIpFragment.setLsnr(lsnr);
        fragmentTransaction.add(meetingInviteIpFragment, TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void println(String s) {
        TalkManager.getInstance().print(Log.DEBUG, TAG, s);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_activity_meeting_ip_invite;
    }

    @Override
    public void onDestroyView() {
        // The view was added by hand to the activity content in initView, so it must be detached
        // here or it would stay on screen.
        if (mRootView != null && mView != null) {
            mRootView.removeView(mView);
        }
        super.onDestroyView();
    }

    @Override
    protected void initView(View view) {
        // The fragment now exists, so a later show() may create a new one once this one is gone.
        mCreate = false;
        // The click and touch listeners consume all touches on the form, so taps do not reach the
        // call screen underneath.
        view.setOnClickListener(this);
        view.setOnTouchListener(this);
        mView = view;
        mBottomLayer = mView.findViewById(R.id.bottom_layer);
        updateBoottomLayer();
        initToolBar();
        // The address field must be looked up before initIpType, which sets its hint.
        mEdIp = (ClearEditText) findViewById(R.id.ed_ip);
        mEdIpType = (DropEditText) findViewById(R.id.ed_type);
        mRTMPContainer = (ViewGroup) findViewById(R.id.rtmp_container);
        mDualStreamSwitch = (SwitchCompat) findViewById(R.id.dual_steam_switch);
        mEdDualStream = (ClearEditText) findViewById(R.id.ed_dual_steam);

        // The listener is attached before unchecking so visibility follows the switch; the
        // explicit GONE calls cover the case where setChecked(false) fires nothing because the
        // switch is already off.
        mDualStreamSwitch.setOnCheckedChangeListener(this);
        mDualStreamSwitch.setChecked(false);
        mEdDualStream.setVisibility(View.GONE);
        mRTMPContainer.setVisibility(View.GONE);

        initIpType();
        mRootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // No container view was given in show(), so the view is placed on the activity's content
        // frame; registering as key listener routes the back key to onKey.
        mRootView.addView(this.mView);
        ((CallActivity) getActivity()).registerKeyListener(this);
    }

    private void initToolBar() {
        setTitle(getString(R.string.tk_invite_ip));
        setTitleBarDrawable(1,
                0, 0);

        setTitleBarText(2, R.string.tk_meeting_invite);
        setTitleBarText(1, R.string.tk_cancel);
        // Title bar slot 2 starts the invite and slot 1 cancels; cancel notifies the listener
        // before closing.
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

    private void updateBoottomLayer() {
        // On a portrait phone with a visible navigation bar, the bottom spacer takes the bar's
        // height so the form clears it; otherwise the height is 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomLayer.getLayoutParams();
        int height = 0;
        boolean isPortraitPhone = isPortraitPhone();
        if (isPortraitPhone) {
            if (DisplayUtils.isNeedShowBottom(getActivity())) {
                height = DisplayUtils.getNavigationBarHeight(getActivity(), isPortraitPhone);
            }
        } else {
            height = 0;
        }
        layoutParams.height = height;
        mBottomLayer.setLayoutParams(layoutParams);
    }

    @Override
    protected void onScreenOrientationChanged(int orientation) {
        updateBoottomLayer();
    }


    private void invite() {
        // Empty input leaves the form open without telling the listener.
        if (TextUtils.isEmpty(mEdIp.getText())) {
            return;
        }

        CallSession session = CallManager.getInstance().updateSession();
        // With no current session the form closes without any listener callback.
        if (session == null) {
            dismiss();
            return;
        }

        DropEditItem selectItem = (DropEditItem) mEdIpType.getSelectItem();
        if (selectItem == null) {
            return;
        }
        boolean inviteResult = false;
        // An unknown tag leaves inviteResult false and is reported as an error; either way the
        // form closes after the listener is told.
        switch (selectItem.getTag()) {
            case TAG_SIP:
            case TAG_CLOUD_USER:
                inviteResult = invitSip(session);
                break;
            case TAG_H323:
                inviteResult = inviteH323(session);
                break;
            case TAG_RMTP:
                inviteResult = inviteRtmp(session);
                break;
        }
        if (inviteResult) {
            if (mLsnr != null) {
                mLsnr.onInviteSuccess();
            }
            dismiss();
        } else {
            if (mLsnr != null) {
                mLsnr.onInviteError();
            }
            dismiss();
        }
    }

    /**
     * h323 添加
     */
    private boolean inviteH323(CallSession session) {
        // In a meeting the raw text and the "h323:" prefix go to ScheduleManager separately;
        // otherwise one prefixed address starts the conference upgrade.
        String uri = "h323:" + mEdIp.getText().toString();
        YLog.i(TAG, "invite H323 : h323:" + uri);
        if (CallManager.getInstance().isMeeting()) {
            return ScheduleManager.getInstance().inviteIp(session.getId(), mEdIp.getText().toString(),
                    "h323:", false);
        } else {
            ArrayList<String> invites = new ArrayList<>();
            invites.add("h323:" + mEdIp.getText().toString());
            return CallManager.getInstance().upgradeTalkToConference(invites, true);
        }
    }

    /**
     * sip or 外网用户添加
     */
    private boolean invitSip(CallSession session) {
        String sipInviteStr = "";
        if (Pattern.compile("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))")
                .matcher(mEdIp.getText().toString()).matches()) {
            sipInviteStr = "sip:";
        }
        String uri = sipInviteStr + mEdIp.getText().toString();
        YLog.i(TAG, "invite Sip : " + sipInviteStr + uri);
        // In a meeting the prefix is passed separately and may be empty for non-IP input.
        if (CallManager.getInstance().isMeeting()) {
            return ScheduleManager.getInstance().inviteIp(session.getId(), mEdIp.getText().toString(),
                    sipInviteStr, false);
        } else {
            ArrayList<String> invites = new ArrayList<String>();
            invites.add(sipInviteStr + mEdIp.getText().toString());
            return CallManager.getInstance().upgradeTalkToConference(invites, true);
        }
    }

    /**
     * 邀请rtmp
     */
    private boolean inviteRtmp(CallSession session) {
        // The second stream address is used only when the dual-stream switch is on. A plain call
        // adds it as a second entry to the conference upgrade only when it is non-empty.
        String firstStreamUri = mEdIp.getText().toString();
        String secondStreamUri = mDualStreamSwitch.isChecked() ? mEdDualStream.getText().toString() : "";
        YLog.i(TAG, "invite rtmp firstStreamUri : " + firstStreamUri);
        // In a meeting the second stream address is passed even when it is empty.
        if (CallManager.getInstance().isMeeting()) {
            return ScheduleManager.getInstance().inviteRtmp(session.getId(), firstStreamUri,
                    secondStreamUri, false);
        } else {
            ArrayList<String> invites = new ArrayList<>();
            invites.add(firstStreamUri);
            if (!TextUtils.isEmpty(secondStreamUri)) {
                invites.add(secondStreamUri);
            }
            return CallManager.getInstance().upgradeTalkToConference(invites, true);
        }
    }


    private void initIpType() {
        // Item order matters, because item 0 becomes the default type shown in the field.
        mIpTypeList = new ArrayList<>();
        //前两个选项按服务器配置显示
        if (CloudManager.getInstance().isUsingYmsAccount()) {
            // 使用yms账号：h323/sip/rtmp
            if (enableH323Invite()) {
                mIpTypeList.add(DropEditItem.create().setValue(getString(R.string.tk_meet_invite_type_h323)).setTag(TAG_H323));
            }
            mIpTypeList.add(DropEditItem.create().setValue(getString(R.string.tk_meet_invite_type_sip)).setTag(TAG_SIP));
            if (enableRtmpInvite()) {
                mIpTypeList.add(DropEditItem.create().setValue(getString(R.string.tk_meet_invite_type_rmtp)).setTag(TAG_RMTP));
            }
            mEdIp.setHint(getResources().getString(R.string.tk_meeting_invite_h323_hint));
        } else {
            // Without that account kind, the external user type comes first, and the hint is set
            // to match it.
            mIpTypeList.add(DropEditItem.create().setValue(getString(R.string.tk_meet_invite_type_extra_user)).setTag(TAG_CLOUD_USER));
            if (enableH323Invite()) {
                mIpTypeList.add(DropEditItem.create().setValue(getString(R.string.tk_meet_invite_type_h323)).setTag(TAG_H323));
            }
            mIpTypeList.add(DropEditItem.create().setValue(getString(R.string.tk_meet_invite_type_sip)).setTag(TAG_SIP));
            if (enableRtmpInvite()) {
                mIpTypeList.add(DropEditItem.create().setValue(getString(R.string.tk_meet_invite_type_rmtp)).setTag(TAG_RMTP));
            }
            mEdIp.setHint(getResources().getString(R.string.tk_invite_extranet_user));
        }

        // Reuses the account list row layout and hides its delete icon, since types cannot be
        // removed.
        mAdapter = new SimpleAdapter<DropEditItem>(getActivity(), R.layout.tk_setting_account_item) {
            @Override
            public void convert(ViewHolder holder, DropEditItem data) {
                holder.setText(R.id.account_text, data.getValue());
                ImageView delImg = (ImageView) holder.getView(R.id.account_del_img);
                delImg.setVisibility(View.GONE);
            }
        };

        mAdapter.setData(mIpTypeList);
        mEdIpType.setAdapter(mAdapter);
        mEdIpType.setText(mIpTypeList.get(0).getValue());
        // The type field cannot be edited, so the type can only be chosen from the list.
        mEdIpType.setEditable(false);
        mEdIpType.setDropEditListener(mDropEditListener);
    }


    private void loadServiceProperties() {
        // Loaded lazily once and cached; if there is no cached session the field stays null and
        // the next call tries again.
        if (mServicePropertiesInfo == null) {
            CallSession session = CallManager.getInstance().getCacheSession();
            if (session == null) {
                return;
            }
            mServicePropertiesInfo = ScheduleManager.getInstance().getServicePropertiesInfo(session.getId());
        }
    }

    private boolean enableRtmpInvite() {
        loadServiceProperties();
        // Without service properties RTMP is not offered.
        if (mServicePropertiesInfo != null) {
            return mServicePropertiesInfo.isEnableAddRtmpUser();
        }
        return false;
    }

    /**
     * H323 是否被允许邀请
     */
    private boolean enableH323Invite() {
        // Loads the properties for their cache, but the result is true regardless of them.
        loadServiceProperties();
        return true;
    }


    private void dismiss() {
        // Returns early if the fragment is already detached, so a repeated dismiss does nothing.
        if (getActivity() == null) {
            YLog.i(TAG, "dismiss when activity is null !");
            return;
        }
        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }
        ((CallActivity) getActivity()).unregisterKeyListener(this);
        // After the key listener is unregistered, the back stack entry from show() is popped and
        // the fragment is also removed explicitly, allowing state loss.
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
        // Consumes every touch on the form's root view.
        return true;
    }

    public void setLsnr(OnInviteListener mLsnr) {
        this.mLsnr = mLsnr;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Closes only on key release, so the press does not close the form twice; unlike the
        // cancel button it does not notify the listener, and every key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Shows the second stream address field only while dual-stream is on.
        if (buttonView == mDualStreamSwitch) {
            if (isChecked) {
                mEdDualStream.setVisibility(View.VISIBLE);
            } else {
                mEdDualStream.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fluent holder for a drop-down entry: the shown text and one of the TAG_ constants.
     */
    static class DropEditItem {
        private String value;
        private int tag;

        public static DropEditItem create() {
            return new DropEditItem();
        }

        public int getTag() {
            return tag;
        }

        public DropEditItem setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public DropEditItem setValue(String value) {
            this.value = value;
            return this;
        }

        public String getValue() {
            return value;
        }

    }
}
