/*
 * Plays the bundled oath audio from R.raw.auto as soon as the data is set up, with play and pause
 * buttons that swap visibility and a SeekBar the user can drag to seek. Progress is driven by a
 * Handler loop: a message with what 1 posts run, which refreshes the bar and the time text and
 * queues the next message one second later. isStop tells a user pause apart from the natural end
 * of playback, which run detects in order to show the full length and bring back the play button.
 * Closing goes to AdminActivity or HomeActivity depending on MyApp.UserType.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MoveEvent;
import cn.com.evberia.intelligencepartybuilding.ui.activity.AdminActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;

import io.dcloud.H5B1841EE.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 入党誓词
 */

public class JoinPartyFragment extends BaseFragment implements View.OnClickListener {

    ImageView close, play, stop;
    SeekBar seekBar;
    TextView currenttime, maxtime;
    /**
     * Track length in milliseconds from getDuration, set in initData; it is the SeekBar maximum
     * and is compared with progress to detect a finished track.
     */
    int duration = 0;//控制音频时间位置
    MediaPlayer mMediaPlayer;// 用于播放本地音乐文件。不播放网络文件
    /**
     * Set to true in pauseMusic and back to false in playMusic.
     */
    boolean isStop = false;//是否停止了播放,因为播放停止后，视图会更新显示总时长
    /**
     * Each message with what 1 posts run on the thread that created the fragment; other codes are
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {//更新视图实时刷新
        @Override
        public void handleMessage(Message message) {
            try {
                switch (message.what) {
                    case 1:
                        handler.post(run);
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    Runnable run = new Runnable() {
        @Override
        public void run() {
            try {
                seekBar.setProgress(mMediaPlayer.getCurrentPosition());
                currenttime.setText(TimeUtils.secToTime(mMediaPlayer.getCurrentPosition()));
                //未手动暂停但已停止播放，说明播放结束，显示总时长
                if (!isStop && !mMediaPlayer.isPlaying() && mMediaPlayer.getCurrentPosition() > 0) {
                    // Pinning the bar to duration here also lets the next playMusic see progress
                    // equal to duration and rewind the bar to 0.
                    currenttime.setText(TimeUtils.secToTime(duration));
                    seekBar.setProgress(duration);
                    play.setVisibility(View.VISIBLE);
                    stop.setVisibility(View.GONE);
                    handler.removeCallbacks(run);
                }
                // Each run queues the next tick one second later, which keeps the refresh loop
                // going.
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessageDelayed(message, 1000);
            }catch (Exception e){

            }
        }
    };

    @Override
    public void initView(View view) {
        close = (ImageView) view.findViewById(R.id.fragment_joinparty_close);
        seekBar = (SeekBar) view.findViewById(R.id.fragment_seekbar);
        play = (ImageView) view.findViewById(R.id.fragment_player);
        stop = (ImageView) view.findViewById(R.id.fragment_stop);
        currenttime = (TextView) view.findViewById(R.id.fragment_currenttime);
        maxtime = (TextView) view.findViewById(R.id.fragment_maxtime);
    }

    @Override
    public void initData() {
        try {
            // playMusic runs first so the player exists before getDuration is read. At that point
            // duration is still 0, so the progress check inside playMusic only resets a bar that
            // is already at 0.
            playMusic();
            //设置进度条
            duration = mMediaPlayer.getDuration();
            //设置文字
            maxtime.setText(TimeUtils.secToTime(duration));
            seekBar.setMax(duration);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化媒体文件
     */
    private void initMediaPlayer() {
        // Created once and reused by play and pause; onDestroy releases it and sets it back to
        // null.
        if (mMediaPlayer == null) {
            //新建一个播放器
            mMediaPlayer = MediaPlayer.create(mActivity, R.raw.auto);
            //通过播放控制改为是否重复播放
            mMediaPlayer.setLooping(false);
        }
    }


    //播放的时候判断如果进度条进度等于总时长就重新播放
    public void playMusic() {
        try{
            // A bar at the full duration means the track has ended, so the bar is reset to 0;
            // calling start() on a completed MediaPlayer plays again from the beginning.
            initMediaPlayer();
            //需要从头开始播放
            if (seekBar.getProgress() == duration) {
                //重新开始播放
                seekBar.setProgress(0);
            }
            //准备好播放
            isStop = false;
            //开始播放
            mMediaPlayer.start();
            //选择播放按钮
            play.setVisibility(View.GONE);
            stop.setVisibility(View.VISIBLE);
            //seekBar跟进播放状态改变
            updateSeekBar();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放控制
     */
    public void pauseMusic() {
        initMediaPlayer();
        isStop = true;
        if (mMediaPlayer.isPlaying()) {
            //暂停播放
            mMediaPlayer.pause();
        }
        // Removing pending posts of run stops the scheduled refresh, so the bar stays at the
        // paused position.
        handler.removeCallbacks(run);
        //选择播放按钮
        play.setVisibility(View.VISIBLE);
        stop.setVisibility(View.GONE);
    }

    /**
     * 更新seekbar
     */
    private void updateSeekBar() {
        try {
            seekBar.setProgress(mMediaPlayer.getCurrentPosition());
            Message message = Message.obtain();//获取一个现成的消息
            // 消息类型为1，触发刷新
            message.what = 1;
            // A zero delay makes the first refresh happen on the next handler turn, which starts
            // the one-second loop.
            handler.sendMessageDelayed(message, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        close.setOnClickListener(this);
        play.setOnClickListener(this);
        stop.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only when the thumb is released, not while dragging, so the audio
            // jumps once.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //将该播放器播放的位置更改为seekBar的新进度
                seekToPos(seekBar.getProgress());
            }
        });
    }

    /**
     * Moves playback to pos in milliseconds and then refreshes the bar and restarts the tick loop.
     */
    public void seekToPos(int pos) {
        //将该播放器播放的位置更改为seekBar的新进度
        mMediaPlayer.seekTo(pos);
        //然后通知UI跟进新的播放状态
        updateSeekBar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_joinparty_close:
                // UserType 2 goes to AdminActivity. Anyone else goes to HomeActivity, and a
                // MoveEvent("home", 0) is posted on the default EventBus. In both cases this
                // activity finishes.
                if (MyApp.UserType == 2) {
                    startActivity(new Intent(mActivity, AdminActivity.class));
                } else {
                    startActivity(new Intent(mActivity, HomeActivity.class));
                    EventBus.getDefault().post(new MoveEvent("home", 0));

                }
                mActivity.finish();

                break;
            case R.id.fragment_player:
                this.playMusic();
                break;
            case R.id.fragment_stop:
                this.pauseMusic();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Audio pauses whenever the fragment leaves the foreground; updateSeekBar then syncs the
        // bar to the paused position and queues a refresh message.
        this.pauseMusic();
        updateSeekBar();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Only when a player was created: it is stopped if playing, released and set to null, and
        // pending what-1 messages are dropped.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
            handler.removeMessages(1);
        }
        super.onDestroy();
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        // No presenter is used; this screen makes no requests, so loadData is empty.
        return null;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_joinparty;
    }
}
