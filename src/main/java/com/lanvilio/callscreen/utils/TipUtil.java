/*
 * Holds one shared tip banner for the call screen and decides which message it shows. init
 * inflates the banner into a parent and keeps its container, text and button. The flag setters
 * only record state; nothing on screen changes until update is called. update checks the flags in
 * a fixed priority and shows the first one set, otherwise it shows the caller's text or hides the
 * banner. release drops the singleton, so the next getInstance starts with default flags and no
 * views.
 */
package com.lanvilio.callscreen.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;

public class TipUtil {
    /**
     * Created lazily by getInstance and cleared by release.
     */
    private static TipUtil mInstance;
    /**
     * These stay null until init runs; update returns early while mToastView is still null.
     */
    private ViewGroup mToastViewContainer;
    private TextView mToastView;
    private TextView mToastBtn;
    /**
     * Only this flag defaults to true. It gates the unstable-network tip, which shows only when
     * mUnstableNet is also set.
     */
    private boolean mEnableUnstableNetNotify = true;
    private boolean mUnstableNet = false;
    private boolean mTalkWillFinish = false;
    private boolean mIceRestarting = false;
    private boolean mTypeChanging = false;
    private boolean mTypeChangeByRemote = false;
    private boolean mTypeChaneFailedResult = false;
    private boolean mTypeChaneSuccessResult = false;
    private boolean mMemberPrepareJoin = false;
    private boolean mNetworkUnable = false;

    private TipUtil() {

    }

    public synchronized static TipUtil getInstance() {
        if (mInstance == null) {
            YLog.i("TalkingFragment", "create TipUtil");
            mInstance = new TipUtil();
        }
        return mInstance;
    }

    public void init(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent as the root attaches the inflated banner to it, so its views are then
        // found through parent. The container starts hidden until update shows it.
        inflater.inflate(R.layout.tk_toast, parent);
        mToastViewContainer = (ViewGroup) parent.findViewById(R.id.toast_window);
        mToastViewContainer.setVisibility(View.GONE);
        mToastView = (TextView) parent.findViewById(R.id.textView);
        mToastBtn = (TextView) parent.findViewById(R.id.toast_btn);
    }

    public void removeAllView(ViewGroup parent) {
        // Detaches only the container; the fields keep their views, so update still changes them
        // while they are off screen.
        parent.removeView(mToastViewContainer);
    }

    public void release() {
        YLog.i("TalkingFragment", "release TipUtil");
        // Leaves this instance's fields and views as they are; only a later getInstance call gets
        // a fresh object with default flags.
        mInstance = null;
    }

    public boolean isEnableUnstableNetNotify() {
        return mEnableUnstableNetNotify;
    }

    /**
     * Every setter returns this so several flags can be set in one chain. A call to update must
     * follow for the banner to change.
     */
    public TipUtil setEnableUnstableNetNotify(boolean enableUnstableNetNotify) {
        mEnableUnstableNetNotify = enableUnstableNetNotify;
        return this;
    }

    public boolean isTalkWillFinish() {
        return mTalkWillFinish;
    }

    public TipUtil setTalkWillFinish(boolean talkWillFinish) {
        mTalkWillFinish = talkWillFinish;
        return this;
    }

    public boolean isIceRestarting() {
        return mIceRestarting;
    }

    public TipUtil setIceRestarting(boolean iceRestarting) {
        mIceRestarting = iceRestarting;
        return this;
    }

    public boolean isTypeChanging() {
        return mTypeChanging;
    }

    public TipUtil setTypeChanging(boolean typeChanging) {
        mTypeChanging = typeChanging;
        return this;
    }

    public boolean isTypeChangeFailedResult() {
        return mTypeChaneFailedResult;
    }

    public TipUtil setTypeChaneFailedResult(boolean typeChaneFailedResult) {
        this.mTypeChaneFailedResult = typeChaneFailedResult;
        return this;
    }

    public boolean isTypeChaneSuccessResult() {
        return mTypeChaneSuccessResult;
    }

    public TipUtil setTypeChaneSuccessResult(boolean typeChaneSuccessResult) {
        this.mTypeChaneSuccessResult = typeChaneSuccessResult;
        return this;
    }

    public boolean isTypeChangeByRemote() {
        return mTypeChangeByRemote;
    }

    public TipUtil setTypeChangeByRemote(boolean typeChangeByRemote) {
        mTypeChangeByRemote = typeChangeByRemote;
        return this;
    }

    public boolean isMemberPrepareJoin() {
        return mMemberPrepareJoin;
    }

    public TipUtil setMemberPrepareJoin(boolean memberPrepareJoin) {
        mMemberPrepareJoin = memberPrepareJoin;
        return this;
    }

    public boolean isUnstableNet() {
        return mUnstableNet;
    }

    public TipUtil setUnstableNet(boolean unstableNet) {
        mUnstableNet = unstableNet;
        return this;
    }

    public boolean isNetworkUnable() {
        return mNetworkUnable;
    }

    public TipUtil setNetworkUnable(boolean networkUnable) {
        mNetworkUnable = networkUnable;
        return this;
    }

    public TextView getButton() {
        return mToastBtn;
    }

    public ViewGroup getContent() {
        return mToastViewContainer;
    }

    /**
     * Flags are checked in a fixed order and the first one set wins, so a higher tip hides every
     * lower one as well as the caller's content.
     */
    public void update(String content, String btnString) {
        if (mToastView == null) {
            return;
        }
        if (mTalkWillFinish) {
            mToastView.setText(R.string.tk_no_stream_ntf);
            mToastBtn.setVisibility(View.GONE);
            mToastViewContainer.setVisibility(View.VISIBLE);
            return;
        }
        // Example: with mTypeChanging and mUnstableNet both true, the type-changing text shows
        // with the button hidden. The unstable-network tip appears only after
        // setTypeChanging(false) and another update.
        if (mTypeChanging) {
            mToastView.setText(R.string.tk_type_changing_ntf);
            mToastBtn.setVisibility(View.GONE);
            mToastViewContainer.setVisibility(View.VISIBLE);
            return;
        }
        if (mTypeChangeByRemote) {
            mToastView.setText(R.string.tk_type_change_by_remote);
            mToastBtn.setVisibility(View.GONE);
            mToastViewContainer.setVisibility(View.VISIBLE);
            return;
        }
        if (mTypeChaneFailedResult) {
            mToastView.setText(R.string.tk_type_change_result_failed);
            mToastBtn.setVisibility(View.GONE);
            mToastViewContainer.setVisibility(View.VISIBLE);
            return;
        }
        if (mTypeChaneSuccessResult) {
            mToastView.setText(R.string.tk_type_change_result_success);
            mToastBtn.setVisibility(View.GONE);
            mToastViewContainer.setVisibility(View.VISIBLE);
            return;
        }
        if (mNetworkUnable) {
            mToastView.setText(R.string.tk_network_reconnect_ntf);
            mToastBtn.setVisibility(View.GONE);
            mToastViewContainer.setVisibility(View.VISIBLE);
            return;
        }
        if (mIceRestarting) {
            mToastView.setText(R.string.tk_ice_restart_ntf);
            mToastBtn.setVisibility(View.GONE);
            mToastViewContainer.setVisibility(View.VISIBLE);
            return;
        }
        // Among the flag tips, only this lobby tip and the unstable-network tip show the button;
        // every other flag hides it.
        if (mMemberPrepareJoin) {
            mToastView.setText(R.string.tk_lobby_user_prepare_text);
            mToastBtn.setVisibility(View.VISIBLE);
            mToastBtn.setText(R.string.tk_lobby_user_prepare_btn);
            mToastViewContainer.setVisibility(View.VISIBLE);
            return;
        }
        if (mUnstableNet && mEnableUnstableNetNotify) {
            mToastView.setText(R.string.tk_network_unstable);
            mToastBtn.setVisibility(View.VISIBLE);
            mToastBtn.setText(R.string.tk_toast_invite);
            mToastViewContainer.setVisibility(View.VISIBLE);
            return;
        }
        // With no flag set, non-empty text and button label show both, text alone hides the
        // button, and empty text hides the banner and clears both labels whatever btnString holds.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(btnString)) {
            mToastView.setText(content);
            mToastBtn.setVisibility(View.VISIBLE);
            mToastBtn.setText(btnString);
            mToastViewContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(content)) {
            mToastView.setText(content);
            mToastBtn.setVisibility(View.GONE);
            mToastViewContainer.setVisibility(View.VISIBLE);
        } else {
            mToastViewContainer.setVisibility(View.GONE);
            mToastView.setText("");
            mToastBtn.setText("");
        }
    }

    /**
     * The shorter overloads pass empty strings down, so update() with no flag set hides and clears
     * the banner.
     */
    public void update(String content) {
        update(content, "");
    }

    public void update() {
        update("");
    }
}
