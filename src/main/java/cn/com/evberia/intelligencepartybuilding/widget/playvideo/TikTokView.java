package cn.com.evberia.intelligencepartybuilding.widget.playvideo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.CompoundButtonCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import io.dcloud.H5B1841EE.R;

/**
 * Overlay of one short-video page: cover image, title bar, branch, title and author, the like /
 * collect / share buttons and a publish button. As a control component it follows the player: the
 * cover shows until the video plays, a play sign shows while paused, and a tap pauses or resumes.
 * <p>
 * The children are taken from the layout when it puts them inside this view (ids play_iv_thumb,
 * play_titleView, play_rl_branch, play_iv_branchicon, play_tv_branch, play_tv_title, play_tv_czz,
 * play_tv_lo, play_tv_cl, play_tv_zf, play_tv_qdfb); otherwise they are built here.
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    private Context mContext;
    private ImageView mThumb;
    private TextView mPlayBtn;
    private VideoView mVideoView;
    private boolean mBuilt;

    public TikTokView(@NonNull Context context) {
        this(context, null);
    }

    public TikTokView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Taps on the overlay background toggle playback. Children that take clicks themselves
        // (the check boxes and the publish button) do not.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        // Only inflated views get onFinishInflate, so a view made in code builds itself here.
        if (attrs == null) {
            initView();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The guard keeps the play sign from being added twice.
        if (mBuilt) {
            return;
        }
        mBuilt = true;
        // Only play_tv_title is checked. If the layout supplies it, nothing else is built in code.
        if (findViewById(R.id.play_tv_title) == null) {
            buildChildren();
        }
        // Can be null when the layout gives a title but no thumb; setThumbVisibility allows for
        // that.
        mThumb = findViewById(R.id.play_iv_thumb);

        // The play sign is always made in code and added last, so it draws above every other
        // child.
        mPlayBtn = new TextView(mContext);
        mPlayBtn.setText("\u25B6");
        mPlayBtn.setTextColor(0xCCFFFFFF);
        mPlayBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        mPlayBtn.setVisibility(GONE);
        LayoutParams playParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playParams.gravity = Gravity.CENTER;
        addView(mPlayBtn, playParams);
    }

    /**
     * The overlay in code, for layouts that only place this view.
     */
    private void buildChildren() {
        int margin = dp2px(12);

        ImageView thumb = new ImageView(mContext);
        thumb.setId(R.id.play_iv_thumb);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        CustomTitleView titleView = new CustomTitleView(mContext);
        titleView.setId(R.id.play_titleView);
        titleView.setRightDrawable(R.drawable.search_black);
        // The title bar is 48 dp high and sits 24 dp below the top edge.
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48));
        titleParams.gravity = Gravity.TOP;
        titleParams.topMargin = dp2px(24);
        addView(titleView, titleParams);

        // 右侧：点赞、收藏、分享
        LinearLayout actions = new LinearLayout(mContext);
        actions.setOrientation(LinearLayout.VERTICAL);
        actions.setGravity(Gravity.CENTER_HORIZONTAL);
        // Each action has only a content description as its label. The text colour and size apply
        // to text set on it elsewhere.
        actions.addView(createAction(R.id.play_tv_lo, "赞"));
        actions.addView(createAction(R.id.play_tv_cl, "收藏"));
        actions.addView(createAction(R.id.play_tv_zf, "分享"));
        LayoutParams actionParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionParams.gravity = Gravity.END | Gravity.BOTTOM;
        // The 120 dp bottom margin keeps the action column above the lower part of the screen.
        actionParams.setMargins(margin, margin, margin, dp2px(120));
        addView(actions, actionParams);

        // 左下：支部、标题、创作者
        LinearLayout info = new LinearLayout(mContext);
        info.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout branch = new RelativeLayout(mContext);
        branch.setId(R.id.play_rl_branch);
        ImageView branchIcon = new ImageView(mContext);
        branchIcon.setId(R.id.play_iv_branchicon);
        branchIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dp2px(36), dp2px(36));
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        branch.addView(branchIcon, iconParams);
        TextView branchName = whiteText(15);
        branchName.setId(R.id.play_tv_branch);
        RelativeLayout.LayoutParams branchParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        branchParams.addRule(RelativeLayout.RIGHT_OF, R.id.play_iv_branchicon);
        branchParams.addRule(RelativeLayout.CENTER_VERTICAL);
        branchParams.leftMargin = dp2px(8);
        branch.addView(branchName, branchParams);
        info.addView(branch);
        TextView title = whiteText(16);
        title.setId(R.id.play_tv_title);
        title.setMaxLines(2);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp2px(8);
        info.addView(title, textParams);
        TextView author = whiteText(13);
        author.setId(R.id.play_tv_czz);
        // The author gets a copy of the title's params, so it has the same 8 dp top margin without
        // sharing one params object.
        info.addView(author, new LinearLayout.LayoutParams(textParams));
        LayoutParams infoParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.gravity = Gravity.START | Gravity.BOTTOM;
        // The 80 dp right margin leaves room for the action column on the right.
        infoParams.setMargins(margin, margin, dp2px(80), dp2px(60));
        addView(info, infoParams);

        Button publish = new Button(mContext);
        publish.setId(R.id.play_tv_qdfb);
        publish.setText("确定发布");
        // Starts hidden.
        publish.setVisibility(GONE);
        LayoutParams publishParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        publishParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        publishParams.bottomMargin = margin;
        addView(publish, publishParams);
    }

    private CheckBox createAction(int id, String description) {
        CheckBox checkBox = new CheckBox(mContext);
        checkBox.setId(id);
        checkBox.setContentDescription(description);
        checkBox.setTextColor(Color.WHITE);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(Color.WHITE));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp2px(16);
        checkBox.setLayoutParams(params);
        return checkBox;
    }

    private TextView whiteText(int sp) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // The dark half-transparent shadow keeps white text readable over bright frames.
        textView.setShadowLayer(2, 1, 1, 0x80000000);
        return textView;
    }

    private void togglePlay() {
        // Null until attach is called, so taps before that do nothing.
        if (mVideoView == null) {
            return;
        }
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
    }

    @Override
    public void attach(VideoView videoView) {
        mVideoView = videoView;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            // Only these states change the overlay; preparing and others leave it as it is.
            case VideoView.STATE_IDLE:
                // 未播放：显示封面
                setThumbVisibility(VISIBLE);
                mPlayBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                setThumbVisibility(GONE);
                mPlayBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                setThumbVisibility(GONE);
                mPlayBtn.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // The thumb is not touched here. It stays hidden if it was hidden during playback.
                mPlayBtn.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_ERROR:
                mPlayBtn.setVisibility(GONE);
                // Each error report shows a new toast.
                Toast.makeText(mContext, "视频播放失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void setThumbVisibility(int visibility) {
        if (mThumb != null) {
            mThumb.setVisibility(visibility);
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
