package com.lanvilio.callscreen.sheet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.base.model.ConferenceInfo;
import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.base.util.YLog;

/**
 * Sheet for sharing the conference: it shows the share text the app builds from the conference
 * info and offers the channels to send it through. Sending is up to the app's listener; copying is
 * done here.
 */
public class ShareThirdActionSheet extends BaseSheet {
    private static final String TAG = "ShareThirdActionSheet";

    public static final String CHANNEL_WECHAT = "wechat";
    public static final String CHANNEL_SMS = "sms";
    public static final String CHANNEL_EMAIL = "email";
    public static final String CHANNEL_COPY = "copy";

    /**
     * CHANNELS and CHANNEL_NAMES are parallel arrays. The button at index i shows CHANNEL_NAMES[i]
     * and reports CHANNELS[i], so keep both the same length and order.
     */
    private static final String[] CHANNELS = {CHANNEL_WECHAT, CHANNEL_SMS, CHANNEL_EMAIL, CHANNEL_COPY};
    private static final String[] CHANNEL_NAMES = {"微信", "短信", "邮件", "复制会议信息"};

    private ConferenceInfo mConferenceInfo;
    private ShareThirdActionSheetListener mShareListener;

    public interface ShareThirdActionSheetListener {
        void onDismiss(ShareThirdActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ShareThirdActionSheet actionSheet, String channel, ConferenceInfo conferenceInfo);

        /**
         * The share text of the conference; null lets the sheet build a plain one.
         */
        String ConferenceInfoToString(ConferenceInfo conferenceInfo);
    }

    public void setConferenceData(ConferenceInfo conferenceInfo) {
        mConferenceInfo = conferenceInfo;
    }

    public ConferenceInfo getConferenceData() {
        return mConferenceInfo;
    }

    public void setActionSheetListener(ShareThirdActionSheetListener listener) {
        mShareListener = listener;
        // Index clicks of the base sheet are ignored because channel buttons are handled in
        // onClick through their tag. Only dismiss is passed on, with this sheet as the source.
        super.setActionSheetListener(new ActionSheetListener() {
            @Override
            public void onOtherButtonClick(BaseSheet actionSheet, int index) {
            }

            @Override
            public void onDismiss(BaseSheet actionSheet, boolean isCancel) {
                if (mShareListener != null) {
                    mShareListener.onDismiss(ShareThirdActionSheet.this, isCancel);
                }
            }
        });
    }

    @Override
    protected void println(String log) {
        YLog.i(TAG, log);
    }

    @Override
    protected View createView(ViewGroup container) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView content = new TextView(mContext);
        int padding = DisplayUtils.dip2px(mContext, 16);
        content.setPadding(padding, padding, padding, padding);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        content.setText(getShareText());
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < CHANNELS.length; i++) {
            TextView button = createButton(CHANNEL_NAMES[i]);
            button.setTag(CHANNELS[i]);
            button.setOnClickListener(this);
            layout.addView(button);
        }
        return layout;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            String channel = (String) tag;
            // The copy is made before the listener hears of it. The listener still receives the
            // "copy" channel, so it must not copy again.
            if (CHANNEL_COPY.equals(channel)) {
                copyToClipboard(getShareText());
            }
            if (mShareListener != null) {
                mShareListener.onOtherButtonClick(this, channel, mConferenceInfo);
            }
            // Every channel button closes the sheet after the listener has run.
            dismissByItem();
            return;
        }
        // Views without a String tag get the base sheet's handling.
        super.onClick(view);
    }

    /**
     * The app's share text, or one made of the subject, id, password and time.
     */
    public String getShareText() {
        String text = null;
        if (mShareListener != null && mConferenceInfo != null) {
            text = mShareListener.ConferenceInfoToString(mConferenceInfo);
        }
        // Non-empty app text wins. Without conference info the listener is never asked and the
        // result is "" rather than null.
        if (!TextUtils.isEmpty(text) || mConferenceInfo == null) {
            return text == null ? "" : text;
        }
        // A whole meeting text in the conference info is used as it is before any lines are built.
        if (!TextUtils.isEmpty(mConferenceInfo.getWholeMeetInfo())) {
            return mConferenceInfo.getWholeMeetInfo();
        }
        StringBuilder sb = new StringBuilder();
        appendLine(sb, "会议主题：", mConferenceInfo.getSubject());
        appendLine(sb, "会议号：", mConferenceInfo.getId());
        appendLine(sb, "会议密码：", mConferenceInfo.getPassWord());
        appendLine(sb, "会议时间：", mConferenceInfo.getTime());
        appendLine(sb, "直播地址：", mConferenceInfo.getRtmpUri());
        // Trim drops the last newline. For example, subject "A" and id "123" give two lines ending
        // in "123". All fields empty give "".
        return sb.toString().trim();
    }

    private static void appendLine(StringBuilder sb, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            sb.append(label).append(value).append('\n');
        }
    }

    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service nothing is copied and no toast shows, but onClick still tells
        // the listener and dismisses.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("conference", text));
            ToastUtil.toast(mContext, "已复制");
        }
    }
}
