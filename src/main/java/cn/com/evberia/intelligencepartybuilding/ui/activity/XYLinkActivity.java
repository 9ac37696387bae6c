/*
 * Runs the in-call screen of a NemoSDK video meeting. It binds five control frames, sets up a
 * VideoPagerAdapter with a VideoInfo for the local user, and registers an SDK listener that sends
 * each video-source update to the first VideoFragment for rendering. Button clicks toggle the
 * camera, microphone, local video and speaker through the SDK and the adapter. The fields
 * isVideoMute and defaultCameraFront keep the user's choices across lifecycle callbacks. Device
 * rotation passes through a debounced Handler message before the screen orientation and the SDK
 * video orientation change, and a DISCONNECTED call state releases layout and camera and closes
 * the screen.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.XYlinkAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.view.NoScrollViewPager;
import cn.com.evberia.intelligencepartybuilding.xylink.SpeakerLayoutBuilder;
import cn.com.evberia.intelligencepartybuilding.xylink.VideoCell;
import cn.com.evberia.intelligencepartybuilding.xylink.VideoFragment;
import cn.com.evberia.intelligencepartybuilding.xylink.VideoPagerAdapter;

import com.ainemo.module.call.data.RemoteUri;
import com.ainemo.sdk.otf.NemoSDK;
import com.ainemo.sdk.otf.NemoSDKListener;
import com.ainemo.sdk.otf.RosterWrapper;
import com.ainemo.sdk.otf.SimpleNemoSDkListener;
import com.ainemo.sdk.otf.VideoInfo;
import com.jaeger.library.StatusBarUtil;

import io.dcloud.H5B1841EE.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements VideoFragment.VideoCallback so that cell taps and full-screen changes from the
 * fragments reach this screen, and OnClickListener for the five control frames.
 */
public class XYLinkActivity extends BaseActivity implements VideoFragment.VideoCallback, View.OnClickListener {

    private NoScrollViewPager viewPager;
    private XYlinkAdapter adapter;
    private List<VideoInfo> videolist = new ArrayList<>();
    private ImageView mike;
    private ImageView voice;
    private ImageView video;
    private FrameLayout xyView;
    private FrameLayout camerafl;
    private FrameLayout viocefl;
    private FrameLayout hangupfl;
    private FrameLayout mikefl;
    private FrameLayout videofl;
    private OrientationEventListener orientationEventListener;
    private VideoInfo fullVideoInfo;
    private View bottomview;
    /**
     * True when camera id 1 is active. onStart sets it from the SDK default camera id, and every
     * camera-switch click flips it.
     */
    private boolean defaultCameraFront = false;

    private VideoPagerAdapter videoPagerAdapter;
    /**
     * The user's own choice for local video mute, as opposed to the forced mute applied in
     * onPause.
     */
    private boolean isVideoMute = false;
    /**
     * Speaker toggle state passed to the adapter; true shows the unvoice icon.
     */
    private boolean isMuteBtnEnable = false;
    /**
     * Gates the orientation listener and is switched on in initData right after the listener is
     * enabled, so angles reported earlier are ignored.
     */
    private boolean enableScreenOrientation = false;
    /**
     * What-code for the delayed orientation message, whose arg1 carries the sensor angle in
     * degrees.
     */
    private static final int MSG_ORIENTATION_CHANGED = 60001;
    /**
     * Receives the delayed orientation messages. Each new angle removes the pending ones first, so
     * only the latest angle is handled.
     */
    private Handler orientationHanler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ORIENTATION_CHANGED) {
                 handleOrientationChanged(msg.arg1);
            }
        }
    };
    private Handler handler = new Handler();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_xylink;
    }

    @Override
    public void initView() {
        // Requests full screen before the views are looked up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.setTransparentForImageView(this, null);
        viewPager = (NoScrollViewPager) findViewById(R.id.xy_meet_viewpager);
        camerafl = (FrameLayout) findViewById(R.id.meeting_camera_fl);
        viocefl = (FrameLayout) findViewById(R.id.meeting_voice_fl);
        hangupfl = (FrameLayout) findViewById(R.id.meeting_hangup_fl);
        mikefl = (FrameLayout) findViewById(R.id.meeting_mike_fl);
        videofl = (FrameLayout) findViewById(R.id.meeting_video_fl);
        voice = findViewById(R.id.meeting_voice);
        mike = findViewById(R.id.meeting_mike);
        video = findViewById(R.id.meeting_video);
        bottomview = findViewById(R.id.xy_bottom);
    }

    @Override
    public void initData() {
        videoPagerAdapter = new VideoPagerAdapter(getSupportFragmentManager());
        videoPagerAdapter.setVideoCallback(this);
        viewPager.setAdapter(videoPagerAdapter);
        // The local preview info is set once here; remote video infos arrive later through
        // onVideoDataSourceChange.
        videoPagerAdapter.setLocalVideoInfo(buildLocalLayoutInfo());
        //注册监听其实是设备方向
        orientationEventListener = new YourOrientationEventListener(this);
        orientationEventListener.enable();
        enableScreenOrientation = true;
    }

    @Override
    public void initListener() {
        // Of the call states, only CONNECTED and DISCONNECTED do work, and both post that work to
        // the UI thread.
        NemoSDK.getInstance().setNemoSDKListener(new SimpleNemoSDkListener() {
            @Override
            public void onCallStateChange(NemoSDKListener.CallState callState, String s) {
                switch (callState) {
                    case CONNECTING:
                        break;
                    case CONNECTED:
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               // Once the call connects, the speaker layout builder decides how
                               // the SDK arranges the video streams.
                               NemoSDK.getInstance().setLayoutBuilder(new SpeakerLayoutBuilder());
                           }
                       });
                        break;
                    case MEDIA_CONNECTED:
                        break;
                    case DISCONNECTING:
                        break;
                    case DISCONNECTED:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Releases layout and then camera before finishing, in the same
                                // order as the hang-up button.
                                NemoSDK.getInstance().releaseLayout();
                                NemoSDK.getInstance().releaseCamera();
                                finish();
                            }
                        });
                        break;
                }
            }

            @Override
            public void onRosterChange(RosterWrapper rosterWrapper) {
                super.onRosterChange(rosterWrapper);
            }

            @Override
            public void onVideoDataSourceChange(final List<VideoInfo> layoutInfoList, final boolean bLocalVideoMute) {
                // The list is delivered on the main thread; runOnUiThread then runs its Runnable
                // at once because it is already on the UI thread.
                Observable.just(layoutInfoList).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<VideoInfo>>() {
                    @Override
                    public void accept(final List<VideoInfo> videoInfos) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the fragment at page 0 receives remote infos and the local
                                // mute flag, and it starts rendering right after the update.
                                VideoFragment fragment =
                                        videoPagerAdapter.getItem(0);
                                fragment.setRemoteVideoInfo(videoInfos,bLocalVideoMute);
                                fragment.startRender();
                            }
                        });

                    }
                });
            }
        });
        camerafl.setOnClickListener(this);
        viocefl.setOnClickListener(this);
        hangupfl.setOnClickListener(this);
        mikefl.setOnClickListener(this);
        videofl.setOnClickListener(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Camera id 1 counts as front. The camera is released and requested again so it is
        // reopened on every start.
        defaultCameraFront = (NemoSDK.defaultCameraId() == 1);
        NemoSDK.getInstance().releaseCamera();
        NemoSDK.getInstance().requestCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Local video is muted whenever the screen is not in the foreground, and onResume restores
        // the user's choice.
        NemoSDK.getInstance().setVideoMute(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NemoSDK.getInstance().setVideoMute(isVideoMute);
    }

    /**
     * Fills in the local participant from the SDK's own identity: the local stream id, the user
     * name, the user id cast to int as participant id, and a remote URI built from the user id
     * with type "SOFT".
     */
    private VideoInfo buildLocalLayoutInfo() {
        VideoInfo localLayoutInfo = new VideoInfo();
        localLayoutInfo.setLayoutVideoState("kLayoutStateReceived");
        localLayoutInfo.setDataSourceID(NemoSDK.getLocalVideoStreamID());
        localLayoutInfo.setVideoMuteReason("MuteByUser");
        localLayoutInfo.setRemoteName(NemoSDK.getInstance().getUserName());
        localLayoutInfo.setParticipantId((int) NemoSDK.getInstance().getUserId());
        localLayoutInfo.setRemoteID(RemoteUri.generateUri(String.valueOf(NemoSDK.getInstance().getUserId()),
                "SOFT"));
        return localLayoutInfo;
    }

    @Override
    protected void onDestroy() {
        // Calls onDestroy on each fragment held by the adapter, then disables the orientation
        // listener, before the activity itself is destroyed.
        for (VideoFragment fragment : videoPagerAdapter.getFragments()) {
            fragment.onDestroy();
        }
        orientationEventListener.disable();
        super.onDestroy();
    }

    @Override
    public void onVideoCellGroupClicked(View cellGroupView) {
    }

    @Override
    public boolean onVideoCellDoubleTap(VideoCell cell) {
        return false;
    }

    @Override
    public void onVideoCellSingleTapConfirmed(VideoCell cell) {
        // A single tap on any cell toggles the bottom control bar. Any state other than VISIBLE,
        // including INVISIBLE, makes it VISIBLE.
        if (bottomview.getVisibility() == View.VISIBLE) {
            bottomview.setVisibility(View.GONE);
        } else {
            bottomview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLockLayoutChanged(int lockLayout) {

    }

    @Override
    public void onFullScreenChanged(VideoCell cell) {
        // A null cell leaves the previously stored fullVideoInfo in place.
        if (cell != null) {
            fullVideoInfo = cell.getLayoutInfo();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int oriention = getResources().getConfiguration().orientation;
    }

    // Maps the sensor angle to a requested screen orientation and the matching SDK video orientation
    @SuppressLint("SourceLockedOrientationActivity")
    private void handleOrientationChanged(int orientation) {
        // Sensor angles map as follows: 10 or 350 gives portrait and SDK orientation 0, 300 gives
        // landscape and 3, and 90 gives reverse landscape and 2. Angles from 135 to 225, exactly
        // 45 or 315, and -1 (reported when the device lies flat) match no branch and change
        // nothing.
        int appOri = getResources().getConfiguration().orientation;
        if ((orientation >= 0 && orientation < 45) || (orientation > 315)) {
            // Returns early when the current configuration already matches the target, so the same
            // orientation is not requested again.
            if (appOri == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || appOri == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPagerAdapter.setLandscape(false);
            NemoSDK.getInstance().setOrientation(0);
        } else if (orientation > 225 && orientation < 315) {
            if (appOri == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoPagerAdapter.setLandscape(true);
            NemoSDK.getInstance().setOrientation(3);
        } else if (orientation > 45 && orientation < 135) {
            if (appOri == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            videoPagerAdapter.setLandscape(true);
            NemoSDK.getInstance().setOrientation(2);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.meeting_camera_fl:
                // Passes 0 while the front flag is set and 1 otherwise, then flips the flag so the
                // next click goes back.
                NemoSDK.getInstance().switchCamera(defaultCameraFront ? 0 : 1);
                defaultCameraFront = !defaultCameraFront;
                break;
            case R.id.meeting_hangup_fl:
                // Hangs up and frees layout and camera but does not call finish here.
                NemoSDK.getInstance().hangup();
                NemoSDK.getInstance().releaseLayout();
                NemoSDK.getInstance().releaseCamera();
                break;
            case R.id.meeting_mike_fl:
                // The icon is chosen from the state before the toggle: an unmuted mic shows the
                // unmike icon. isMicMuted is read again afterwards, so the adapter gets the value
                // after enableMic.
                if (!NemoSDK.getInstance().isMicMuted()) {
                    mike.setImageResource(R.drawable.meeting_unmike);
                } else {
                    mike.setImageResource(R.drawable.meeting_mike);
                }
                NemoSDK.getInstance().enableMic(!NemoSDK.getInstance().isMicMuted(), true);
                videoPagerAdapter.setLocalMicMute(NemoSDK.getInstance().isMicMuted());

                break;
            case R.id.meeting_video_fl:
                // Flips the choice first, then pushes it to the SDK and the adapter before the
                // icon is updated, so onResume later restores this value.
                isVideoMute = !isVideoMute;
                NemoSDK.getInstance().setVideoMute(isVideoMute);
                videoPagerAdapter.setLocalVideoMute(isVideoMute);
                if (isVideoMute){
                    video.setImageResource(R.drawable.meeting_unvideo);
                }else {
                    video.setImageResource(R.drawable.meeting_video);
                }

                break;
            case R.id.meeting_voice_fl:
                // The speaker toggle only goes through the adapter; no SDK call is made here.
                isMuteBtnEnable = !isMuteBtnEnable;
                videoPagerAdapter.switchSpeakerOnModle(isMuteBtnEnable);
                if (isMuteBtnEnable){
                    voice.setImageResource(R.drawable.meeting_unvoice);
                }else {
                    voice.setImageResource(R.drawable.meeting_voice);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards raw sensor angles to the handler with a delay instead of handling them directly.
     */
    private class YourOrientationEventListener extends OrientationEventListener {
        public YourOrientationEventListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (enableScreenOrientation) {
                // Debounces rotation. With angles reported at 0 ms, 40 ms and 90 ms, only the 90
                // ms message survives and is handled at about 190 ms.
                orientationHanler.removeMessages(MSG_ORIENTATION_CHANGED);
                Message message = handler.obtainMessage(MSG_ORIENTATION_CHANGED, orientation, 0);
                orientationHanler.sendMessageDelayed(message, 100);
            }
        }
    }

}
