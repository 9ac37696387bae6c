package cn.com.evberia.intelligencepartybuilding.xylink;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ainemo.sdk.otf.VideoInfo;

/**
 * One participant's tile in a call: the video area (a plain dark surface here, no video is decoded
 * in this build), the participant's name and badges for a muted microphone or stopped video. With
 * the video stopped the tile shows the name's first character as an avatar.
 */
public class VideoCell extends FrameLayout {
    /**
     * Surface colour of a tile whose video is on; NO_VIDEO_BG marks a tile whose video is off.
     */
    private static final int VIDEO_BG = 0xFF1E1E1E;
    private static final int NO_VIDEO_BG = 0xFF2C2C2C;

    private Context mContext;
    private View mVideoView;
    private TextView mAvatarView;
    private TextView mNameView;
    private TextView mStateView;
    /**
     * May be null; updateView treats a null source as having no name and, for a remote tile, no
     * video.
     */
    private VideoInfo mLayoutInfo;
    private boolean mIsLocal;
    private boolean mMicMute;
    private boolean mVideoMute;
    private boolean mFullScreen;

    public VideoCell(Context context) {
        this(context, null);
    }

    public VideoCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.BLACK);
        mVideoView = new View(mContext);
        mVideoView.setBackgroundColor(VIDEO_BG);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mAvatarView = new TextView(mContext);
        mAvatarView.setTextColor(Color.WHITE);
        mAvatarView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mAvatarView.setGravity(Gravity.CENTER);
        mAvatarView.setVisibility(GONE);
        LayoutParams avatarParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarParams.gravity = Gravity.CENTER;
        addView(mAvatarView, avatarParams);

        LinearLayout bottom = new LinearLayout(mContext);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        int padding = dp2px(4);
        bottom.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams bottomParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = Gravity.BOTTOM | Gravity.START;
        bottomParams.setMargins(padding, padding, padding, padding);
        addView(bottom, bottomParams);

        mStateView = new TextView(mContext);
        mStateView.setTextColor(0xFFFF5252);
        mStateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mStateView.setVisibility(GONE);
        bottom.addView(mStateView);

        mNameView = new TextView(mContext);
        mNameView.setTextColor(Color.WHITE);
        mNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mNameView.setSingleLine(true);
        mNameView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.leftMargin = padding;
        bottom.addView(mNameView, nameParams);
    }

    /**
     * Shows this source: its name and whether its video arrives.
     */
    public void setLayoutInfo(VideoInfo layoutInfo) {
        // Each of these setters redraws at once, so the tile always matches its fields.
        mLayoutInfo = layoutInfo;
        updateView();
    }

    public VideoInfo getLayoutInfo() {
        return mLayoutInfo;
    }

    public void setLocal(boolean local) {
        mIsLocal = local;
        updateView();
    }

    public boolean isLocal() {
        return mIsLocal;
    }

    public void setMicMute(boolean mute) {
        mMicMute = mute;
        updateView();
    }

    public void setVideoMute(boolean mute) {
        mVideoMute = mute;
        updateView();
    }

    public void setFullScreen(boolean fullScreen) {
        // Only a flag read by VideoFragment; nothing is redrawn.
        mFullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    private void updateView() {
        String name = mLayoutInfo != null ? mLayoutInfo.getRemoteName() : null;
        if (TextUtils.isEmpty(name)) {
            // A local tile without a name gets a fixed label. A remote tile without one gets an
            // empty name, which also hides the avatar.
            name = mIsLocal ? "我" : "";
        }
        mNameView.setText(name);
        // A local tile follows the mute flag it is given. A remote tile takes its video state from
        // the source through the same rule the layout builder uses.
        boolean videoOff = mIsLocal ? mVideoMute
                : (mLayoutInfo == null || !SpeakerLayoutBuilder.hasVideo(mLayoutInfo));
        mVideoView.setBackgroundColor(videoOff ? NO_VIDEO_BG : VIDEO_BG);
        mAvatarView.setVisibility(videoOff && !TextUtils.isEmpty(name) ? VISIBLE : GONE);
        mAvatarView.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        StringBuilder state = new StringBuilder();
        if (mMicMute) {
            state.append("静音");
        }
        if (videoOff) {
            // A space separates the badges only when both are shown.
            if (state.length() > 0) state.append(" ");
            state.append("视频已关闭");
        }
        mStateView.setText(state);
        mStateView.setVisibility(state.length() > 0 ? VISIBLE : GONE);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
