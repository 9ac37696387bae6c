/*
 * Owns the floating call window. It picks a video view, or one of two audio view styles by the
 * configured UI mode, and wraps the view in a clickable container. FloatViewWrapper then shows
 * that container as an overlay window. Call events that may change the media type re-check whether
 * the call is video, and the window is rebuilt only when that changed. The panel is the view's
 * size listener and forwards each reported size to the wrapper. Tapping the window removes it and
 * hands control to TalkManager.
 */
package com.lanvilio.callscreen.view;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvilio.base.util.PerformanceTrack;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.TalkManager;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.data.CallSession;

public class FloatTalkingPanel implements BaseFloatView.OnFloatViewLsnr {

    private static final String TAG = "FloatTalkingPanel";

    /**
     * Host object supplied by the caller. It provides the context and the application used to
     * build the views and the overlay window.
     */
    private IContext mContext;

    private BaseFloatView mFloatView;

    /**
     * Media type the current float view was built for; updateMediaType compares it with the call
     * manager's current value.
     */
    private boolean mIsVideo;

    private Handler mHandler = new Handler();

    private CallManager mCallManager = CallManager.getInstance();

    private FloatViewWrapper mFloatViewWrapper;

    private ViewGroup mFloatViewContainer;

    public interface IContext {
        void stop();

        Application getApplication();

        Context getContext();

        LayoutInflater getLayoutInflater();

        Resources getResources();
    }

    public FloatTalkingPanel(IContext context) {
        mContext = context;
        // Must be set before updateFloatView, which chooses the view type from it.
        mIsVideo = mCallManager.isVideo();

        updateFloatView();

        // The listener is registered after the first window is shown, and destory unregisters it.
        mCallManager.registerCallListener(mCallAdapter, mHandler);
    }

    /**
     * Rebuilds only on a switch between audio and video; for example, an audio call upgraded to
     * video swaps the audio view for a FloatVideoView. It shares the panel's lock with
     * updateFloatView, so the read, compare and rebuild are not interleaved with another rebuild.
     */
    private synchronized void updateMediaType() {

        boolean floatIsVideo = mIsVideo;
        mIsVideo = mCallManager.isVideo();

        if (mIsVideo != floatIsVideo) {
            updateFloatView();
        }
    }

    public synchronized void updateFloatView() {

        if (mFloatViewWrapper != null) {
            // Clears this panel as the old view's listener before removing its window, so only the
            // new view is wired to this panel.
            mFloatView.setOnFloatViewLsnr(null);
            mFloatViewWrapper.destory();
        }

        if (mIsVideo) {
            mFloatView = new FloatVideoView(this.mContext.getContext(), null);
        }else{
            // UI mode 1 selects the green audio view, and any other value selects the blue one.
            if(TalkManager.getCfg().UI_MODE == 1){
                mFloatView = new GreenFloatAudioView(this.mContext.getContext(), null);
            }else{
                mFloatView = new BlueFloatAudioView(this.mContext.getContext(), null);
            }

        }

        mFloatView.setOnFloatViewLsnr(this);

        mFloatViewContainer = new FrameLayout(this.mContext.getContext(), null);
        mFloatViewContainer.addView(mFloatView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFloatViewContainer.setOnClickListener(mOnFloatViewClickLsnr);

        mFloatViewWrapper = new FloatViewWrapper(mContext.getApplication(),
                mFloatViewContainer);

        // Sizing runs only after the new wrapper exists, so onViewRestSize forwards the size to it
        // rather than to the removed one. The size is stored in the wrapper's params before show
        // adds the window.
        mFloatView.resize();
        mFloatViewWrapper.show();
    }

    /**
     * Acts only if a window was ever built. The wrapper itself ignores a repeated removal.
     */
    public void destory() {
        if (mFloatViewWrapper != null) {
            mCallManager.unregisterCallListener(mCallAdapter);
            mFloatViewWrapper.destory();
        }
    }

    private View.OnClickListener mOnFloatViewClickLsnr = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            YLog.i(TAG, "OnFloatViewClick");

            PerformanceTrack.startTrack("revert TalkingFragment");

            // The window is removed before TalkManager is asked to handle the tap.
            destory();

            TalkManager.getInstance().onClickFloatWin(FloatTalkingPanel.this.mContext.getContext());
        }
    };

    @Override
    public void onViewRestSize(int w, int h) {

        if (mFloatViewWrapper != null) {
            YLog.i(TAG, "FloatViewRestSize : " + w + " x " + h);
            mFloatViewWrapper.resetSize(w, h);
        }
    }

    /**
     * Every handled event simply re-checks the media type, so a rebuild happens only on an actual
     * audio/video switch.
     */
    CallManager.CallAdapter mCallAdapter = new CallManager.CallAdapter() {

        @Override
        public void onMediaTypeChangeSuccess(boolean reqLocal, boolean reqRemote) {

            updateMediaType();
        }

        @Override
        public void onCallEstablished(CallSession call) {

            updateMediaType();
        }

        @Override
        public void onConferenceCallIDReplaced(
                int conferenceAdmin, int preAdminCallID) {

            updateMediaType();
        }
    };
}
