/*
 * Customizes the call screen's incoming and outgoing overlay. It inflates an overlay layout with a
 * hang-up button and a title label, shows a fixed title in place of the caller name, and switches
 * the video surface and the background. It listens for camera state from the call manager from
 * construction until onDestory. When the camera becomes unavailable, it resets the camera once per
 * instance and then re-applies the fragment's orientation on the view's UI thread.
 */
package cn.com.evberia.intelligencepartybuilding.meet;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilio.callscreen.ringbell.AbsRingBellDelegate;
import com.lanvilio.callscreen.ringbell.IncomeOutgoFragment;
import com.lanvilio.common.CallManager;

import io.dcloud.H5B1841EE.R;

public class RingbellDelegate extends AbsRingBellDelegate implements View.OnClickListener, CallManager.CameraStateListener {

    private TextView mNameTv;
    private ViewGroup mParentView;
    private boolean mCameraResetOnce;

    ImageView hangup;

    String title = "";

    /**
     * Registers for camera callbacks at once, so onCameraStateChanged can fire before
     * onCreateView. That early case is dropped while mParentView is still null.
     */
    public RingbellDelegate(IncomeOutgoFragment fragment, boolean hasVideo,String title) {
        super(fragment, hasVideo);
        this.title = title;
        mCallManager.registerCameraStateListener(this);
    }

    @Override
    public void onCreateView(ViewGroup parentView) {
        mParentView = parentView;
        mInflater.inflate(R.layout.talk_incomingoutgo_overlayer, mParentView);
        hangup = (ImageView) parentView.findViewById(R.id.hanp);
        mNameTv = (TextView) parentView.findViewById(com.lanvilio.sdk.R.id.title);
        hangup.setOnClickListener(this);
    }

    @Override
    public void onDestory() {
        mCallManager.unregisterCameraStateListener(this);
    }

    public void showVideoOverlayer() {
        mParentView.setBackgroundResource(com.lanvilio.sdk.R.color.tk_default_camera_bg);
    }

    public void hideVideoOverlayer() {
        mParentView.setBackgroundResource(com.lanvilio.sdk.R.drawable.tk_default_bg);
    }

    @Override
    public void setNumberText(String number) {
    }

    @Override
    public void setNameText(String name) {
        // The configured title is shown instead of the passed name
        if (mNameTv != null) {
            // A null or empty title gives an empty label, so the passed name is never shown.
            String n = TextUtils.isEmpty(title) ? "" : title;
            mNameTv.setText(n);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hanp) {
            hangup();
        }
    }

    private void switchCamera() {
        mCallManager.switchCamera();
    }

    @Override
    public void showOrHideVideo() {
        // The surface is shown only when the layer is needed and the camera is not muted. When the
        // layer is needed but the camera is muted, the surface is left as it is.
        if (isNeedShowVideoLayer()) {
            if (!mCallManager.getCameraMuteState()) {
                mFragment.showVideoSurface();
            }
        } else {
            mFragment.hideVideoSurface();
        }
    }

    @Override
    public void onScreenOrientationChanged(int rotateDegree) {
    }

    @Override
    public void onCompleteLocalVideoEnable(boolean bEnable) {
    }

    @Override
    public void onCameraStateChanged(final boolean available) {
        if (mParentView != null) {
            mParentView.post(new Runnable() {
                @Override
                public void run() {
                    // mCameraResetOnce limits the reset to the first unavailable report, so later
                    // reports only re-apply the orientation.
                    if (!available && !mCameraResetOnce) {
                        CallManager.getInstance().resetCamera();
                        mCameraResetOnce = true;
                    }
                    RingbellDelegate.this.mFragment.resetOrientation();
                }
            });
        }
    }
}
