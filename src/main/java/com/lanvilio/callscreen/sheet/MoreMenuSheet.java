/*
 * Builds the call screen's "more" pop-up menu, choosing its items from a display mode and the
 * current call state read from CallManager and TipUtil. newInstance computes a first item list
 * from the mode and passes it through the fragment arguments, which PopMenuSheet reads when its
 * view is built. While the view exists, call and conference callbacks switch the mode between
 * video and audio meeting and call updateMenu, which rebuilds the list from mMode and then resizes
 * and repositions the sheet. Listeners are registered in onViewCreated and removed in
 * onDestroyView, so updates only arrive while the view exists.
 */
package com.lanvilio.callscreen.sheet;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;
import com.lanvilio.callscreen.utils.TipUtil;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.NotifyManager;
import com.lanvilio.common.listener.ConferenceListener;

import java.util.ArrayList;

public class MoreMenuSheet extends PopMenuSheet {
    /**
     * Tags identify an item to click listeners and to the selection helpers in PopMenuSheet;
     * getMenuItem builds items only with DTMF, MEMBERS, LAYERCTRL and SWITCH_AUDIO.
     */
    public static final int TAG_DTMF = 0;
    public static final int TAG_MINIMIZE = 1;
    public static final int TAG_MEMBERS = 2;
    public static final int TAG_FEEDBACK = 3;
    public static final int TAG_LAYERCTRL = 4;
    public static final int TAG_SWITCH_AUDIO = 5;

    /**
     * Modes pick the item set in getMenuItem; MODE_AUDIO_NORMAL and any other value without a case
     * there yield an empty list, leaving a sheet made of padding only.
     */
    public static final int MODE_VIDEO_NORMAL = 0;
    public static final int MODE_AUDIO_NORMAL = 1;
    public static final int MODE_VIDEO_MEETING = 2;
    public static final int MODE_AUDIO_MEETING = 3;

    /**
     * Set by newInstance and by the call callbacks, but only read when updateMenu rebuilds the
     * list, so changing it alone does not change what is shown.
     */
    private int mMode;

    /**
     * Each callback posts its work through runOnUiThread, so the mode change and the rebuild
     * happen on the UI thread whatever thread delivers the callback.
     */
    private CallManager.CallAdapter mCallAdapter = new CallManager.CallAdapter() {
        @Override
        public void onConferenceRoleChange(int conferenceRole) {
            MoreMenuSheet.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateMenu();
                }
            });
        }

        @Override
        public void onCallUpdateToConference() {
            // Once the call becomes a conference, the meeting mode is picked by whether the call
            // is video; without this the sheet keeps the normal-call item set.
            MoreMenuSheet.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallManager.getInstance().isVideo()) {
                        MoreMenuSheet.this.setMode(MODE_VIDEO_MEETING);
                    } else {
                        MoreMenuSheet.this.setMode(MODE_AUDIO_MEETING);
                    }
                    updateMenu();
                }
            });
        }

        @Override
        public void onVideoStreamEnable(boolean enable) {
            MoreMenuSheet.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Media changes outside a meeting leave the mode untouched; inside a meeting,
                    // turning video on or off moves between the video and audio meeting item sets.
                    if (!CallManager.getInstance().isMeeting()) {
                        return;
                    }
                    if (CallManager.getInstance().isVideo()) {
                        MoreMenuSheet.this.setMode(MODE_VIDEO_MEETING);
                    } else {
                        MoreMenuSheet.this.setMode(MODE_AUDIO_MEETING);
                    }
                    updateMenu();
                }
            });
        }
    };

    private ConferenceListener mConfLsnr = new ConferenceListener() {
        @Override
        public void confLobbyUserChangeNtf(int number, String displayName, boolean isUserEnterLobby) {
            // Only a user entering the lobby with number 1 or 2 triggers a rebuild; leaving the
            // lobby or any other number is ignored.
            if (isUserEnterLobby && (number == 2 || number == 1)) {
                MoreMenuSheet.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateMenu();
                    }
                });
            }
        }
    };

    /**
     * Builds the first list before any view exists and stores it under KEY_ITEM_SOURCE, where
     * PopMenuSheet.initView reads it; setMode keeps the same mode for later rebuilds.
     */
    public static MoreMenuSheet newInstance(int mode, Resources res) {
        Bundle args = new Bundle();
        ArrayList<MenuItem> items = getMenuItem(mode, res);
        args.putParcelableArrayList(KEY_ITEM_SOURCE, items);
        MoreMenuSheet fragment = new MoreMenuSheet();
        fragment.setArguments(args);
        fragment.setMode(mode);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CallManager.getInstance().registerCallListener(mCallAdapter);
        NotifyManager.instance().registConferenceLsnr(mConfLsnr);
        // Rebuilds at once so any call state that changed between newInstance and view creation is
        // reflected.
        updateMenu();
    }

    @Override
    public void onDestroyView() {
        // Removes both listeners registered in onViewCreated before the base class tears down the
        // views.
        CallManager.getInstance().unregisterCallListener(mCallAdapter);
        NotifyManager.instance().unRegistConferenceLsnr(mConfLsnr);
        super.onDestroyView();
    }

    public void setMode(int mode) {
        YLog.i("TalkingFragment", "set PopMenu mode " + mode);
        mMode = mode;
    }

    public void updateMenu() {
        // Rebuilding needs an attached fragment, since getResources throws on a detached one;
        // otherwise the call only logs.
        if (isAdded()) {
            getAdapter().setData(getMenuItem(mMode, getResources()));
            int height = getResources().getDimensionPixelSize(R.dimen.tk_menu_subitem_height);
            int mTopPadding = mContext.getResources().getDimensionPixelSize(R.dimen.tk_sub_menu_top_padding);
            int mBottomPadding = mContext.getResources().getDimensionPixelSize(R.dimen.tk_sub_menu_bottom_padding);
            // Height holds at most five rows plus padding: 3 items of 48 px with 8 px paddings
            // give 3*48+16 = 160 px, while 7 items are capped at 5*48+16 = 256 px.
            if (mAdapter.getCount() < 5) {
                setSize(mWidth, height * mAdapter.getCount() + mBottomPadding + mTopPadding);
            } else {
                setSize(mWidth, height * 5 + mBottomPadding + mTopPadding);
            }
            // Repositions because setLocation puts the sheet's top at the anchor's y minus
            // mHeight, which may just have changed.
            setLocation();
        } else {
            YLog.e("CallManager", "updateMenu is not added!");
        }
    }

    /**
     * Reads CallManager and TipUtil on each call, so the list reflects the state at the moment of
     * each rebuild; DTMF comes first in every handled mode.
     */
    private static ArrayList<MenuItem> getMenuItem(int mode, Resources res) {
        ArrayList<MenuItem> list = new ArrayList<>();
        switch (mode) {
            case MODE_VIDEO_NORMAL:
                list.add(new MenuItem().setTag(TAG_DTMF).setNormalRes(res.getString(R.string.tk_submenu_txt_dtmf), R.drawable.tk_submenu_dtmf));
                if (CallManager.getInstance().getProtocol() == 2) {
                    list.add(new MenuItem().setTag(TAG_SWITCH_AUDIO).setNormalRes(res.getString(R.string.tk_submenu_txt_switch_audio), R.drawable.tk_submenu_media_change));
                }
                break;
            case MODE_VIDEO_MEETING:
                list.add(new MenuItem().setTag(TAG_DTMF).setNormalRes(res.getString(R.string.tk_submenu_txt_dtmf), R.drawable.tk_submenu_dtmf));
                // Members is hidden for cast viewers, while waiting in the lobby, during an ICE
                // restart, or when the talk is about to finish.
                if (!CallManager.getInstance().isCastviewer() && !CallManager.getInstance().isWaitingInLobby() &&
                        !TipUtil.getInstance().isIceRestarting() && !TipUtil.getInstance().isTalkWillFinish()) {
                    list.add(new MenuItem().setTag(TAG_MEMBERS).setNormalRes(res.getString(R.string.tk_submenu_txt_members), R.drawable.tk_submenu_member));
                }
                // Layer control needs the presenter or creator role, is withheld from
                // demonstrators, and is hidden under the same ICE-restart and ending conditions.
                if ((CallManager.getInstance().isPresenter() || CallManager.getInstance().isMeetingCreator()) &&
                        !CallManager.getInstance().isDemonstrator() &&
                        !TipUtil.getInstance().isIceRestarting() && !TipUtil.getInstance().isTalkWillFinish()) {
                    list.add(new MenuItem().setTag(TAG_LAYERCTRL).setNormalRes(res.getString(R.string.tk_submenu_layerctrl), R.drawable.tk_submenu_layerctrl));
                }
                if(CallManager.getInstance().getProtocol() == 2) {
                    list.add(new MenuItem().setTag(TAG_SWITCH_AUDIO).setNormalRes(res.getString(R.string.tk_submenu_txt_switch_audio), R.drawable.tk_submenu_media_change));
                }
                break;
            // Audio meetings offer DTMF and members under the same conditions as video meetings,
            // but no layer control or audio switch.
            case MODE_AUDIO_MEETING:
                list.add(new MenuItem().setTag(TAG_DTMF).setNormalRes(res.getString(R.string.tk_submenu_txt_dtmf), R.drawable.tk_submenu_dtmf));
                if (!CallManager.getInstance().isCastviewer() && !CallManager.getInstance().isWaitingInLobby() &&
                        !TipUtil.getInstance().isIceRestarting() && !TipUtil.getInstance().isTalkWillFinish()) {
                    list.add(new MenuItem().setTag(TAG_MEMBERS).setNormalRes(res.getString(R.string.tk_submenu_txt_members), R.drawable.tk_submenu_member));
                }
                break;
        }
        return list;
    }
}
