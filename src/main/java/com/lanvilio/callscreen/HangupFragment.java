/*
 * Shows the end-of-call screen: a headline for how the call ended and a second line with either
 * the call duration or an error reason, then tells a Listener once the view is tapped or one
 * second has passed. Callers configure the fragment through the setters before its view is
 * created, since onCreateView reads those fields once to fill both text views. Error text comes
 * from showError, which maps mErrorCode and, for codes 0 and 1, hands off to showExtraError, which
 * maps mExtraCode per mProtocol. The pending timeout is posted on the root view and removed on tap
 * or when the view is destroyed.
 */
package com.lanvilio.callscreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass that shows how a call ended and
 * notifies its {@link Listener} after a short timeout or on tap.
 */
public class HangupFragment extends BaseCallFragment implements View.OnClickListener {

	public static final String TAG = HangupFragment.class.getSimpleName();

	/**
	 * Hangup type values accepted by setHangupType; TYPE_MAX is an exclusive upper bound, not a
	 * valid type.
	 */
	public static final int TYPE_BY_ME = 0;
	public static final int TYPE_BY_HIM = 1;
	public static final int TYPE_FAILED = 2;
	public static final int TYPE_MAX = 3;

	/**
	 * Delay in milliseconds before the listener is notified, passed to postDelayed in
	 * onCreateView.
	 */
	private static final long TIMEOUT = 1000 * 1L;

	private boolean isVideo;
	private int mHangupType;
	private int mDuration;
	private int mErrorCode;
	private boolean mIsMeeting = false;
	private int mExtraCode;
	private int mProtocol;

	private View mLayout;

	/**
	 * Set by setListener or, if still null when the view is created, taken from a parent fragment
	 * that implements Listener.
	 */
	private Listener mLsnr;

	public interface Listener {
		/**
		 * called by HangupFragment when timeout or when the view is tapped
		 */
		void onHangupFragmentTimeout();
	}

	public void setListener(Listener l) {
		mLsnr = l;
	}

	public void setHangupType(int type) {
		// Valid range is 0 to TYPE_MAX - 1; for example 3 or -1 throws and leaves the previous
		// type in place.
		if ((type >= TYPE_MAX) || (type < 0))
			throw new IllegalArgumentException("type >= TYPE_MAX || type < 0");

		mHangupType = type;
	}

	public void setIsMeeting(boolean isMeeting){
		mIsMeeting = isMeeting;
	}

	public void setErrorCode(int error) {
		mErrorCode = error;
	}

	/**
	 * The protocol selects which table showExtraError uses: 2 and 1 have their own mappings, and
	 * any other value leaves the text unchanged there.
	 */
	public void setExtraCode(int protocol, int extraCode) {
		mProtocol = protocol;
		mExtraCode  = extraCode;
	}

	public void setVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}

	public void setDuration(int duration) {
		mDuration = duration;
	}

	private static final String KEY_HANGUP_TYPE = "KEY_HANGUP_TYPE";
	private static final String KEY_DURATION = "KEY_DURATION";
	private static final String KEY_ERROR_CODE = "KEY_ERROR_CODE";
	private static final String KEY_EXTRA_CODE = "KEY_EXTRA_CODE";
	private static final String KEY_PROTOCOL = "KEY_PROTOCOL";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only these five ints go into the bundle; the meeting and video flags and the listener
		// are not part of it.
		outState.putInt(KEY_DURATION, mDuration);
		outState.putInt(KEY_ERROR_CODE, mErrorCode);
		outState.putInt(KEY_EXTRA_CODE, mExtraCode);
		outState.putInt(KEY_HANGUP_TYPE, mHangupType);
		outState.putInt(KEY_PROTOCOL, mProtocol);
	}

	private void restoreInstanceState(Bundle bundle) {
		// A null bundle on first creation keeps the values set through the setters; a non-null one
		// overwrites them without the range check in setHangupType.
		if (bundle != null) {
			mDuration = bundle.getInt(KEY_DURATION);
			mErrorCode = bundle.getInt(KEY_ERROR_CODE);
			mExtraCode = bundle.getInt(KEY_EXTRA_CODE);
			mHangupType = bundle.getInt(KEY_HANGUP_TYPE);
			mProtocol = bundle.getInt(KEY_PROTOCOL);
		}
	}

	@Override
	protected int getLayoutResID() {
		return 0;
	}

	@Override
	protected void println(String s) {
		TalkManager.getInstance().print(Log.VERBOSE,TAG, s);
	}

	@Override
	protected void initView(View v) {
	}

	public HangupFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Posted once per view creation; it only notifies the listener and does not remove the
	 * fragment itself.
	 */
	private Runnable mTimeoutCallback = new Runnable() {
		@Override
		public void run() {
			if (mLsnr != null)
				mLsnr.onHangupFragmentTimeout();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		if (mLsnr == null) {
			// The parent is consulted only when no listener was set explicitly, so setListener
			// takes precedence.
			Fragment fragment = getParentFragment();
			if ((fragment != null) && (fragment instanceof HangupFragment.Listener)) {
				mLsnr = (HangupFragment.Listener) fragment;
			}
		}

		restoreInstanceState(savedInstanceState);

		mLayout = inflater.inflate(R.layout.tk_hangup_fragment, container, false);
		mLayout.setOnClickListener(this);

		TextView hangup = (TextView) mLayout.findViewById(R.id.hangup);
		
		// There is no default branch, so an unexpected restored type leaves whatever text the
		// inflated layout holds.
		switch (mHangupType) {
		case TYPE_BY_ME:
			hangup.setText(R.string.tk_hangup_by_me);
			break;
		case TYPE_BY_HIM:
			hangup.setText(R.string.tk_hangup_by_him);
			break;
		case TYPE_FAILED:
			hangup.setText(R.string.tk_call_failed);
			break;
		}

		// Runs after the type text so that an mExtraCode of 201 replaces it for every type.
		overiteHangupText(hangup);

		TextView duration = (TextView) mLayout.findViewById(R.id.duration);
		// For a failed call the second line shows the error reason instead of the formatted
		// duration.
		if (mHangupType == TYPE_FAILED) {
			showError(duration);
		} else {
			duration.setText(getString(R.string.tk_hangup_duration,
					toDurationString(mDuration)));
		}

		// In a meeting ended by the other side, the headline is replaced by the error text,
		// overriding both the type text and the 201 override.
		if (mHangupType == TYPE_BY_HIM && mIsMeeting) {
				showError(hangup);
		}
		// Must come after the view is built; the callback is cancelled in onClick and
		// onDestroyView.
		mLayout.postDelayed(mTimeoutCallback, TIMEOUT);
		return mLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void showError(TextView tv) {
		// Set first as the fallback, so any mErrorCode without a case, and codes 0 or 1 that
		// showExtraError leaves untouched, keep this text.
		tv.setText(R.string.tk_unknown_error);

		switch (mErrorCode) {
		case 4:
			tv.setText(R.string.tk_reason_timeout);
			break;
		case 6:
			tv.setText(R.string.tk_reason_unknown_protocol);
			break;
		case 7:
			tv.setText(R.string.tk_reason_no_usable_account);
			break;
		case 2:
		case 3:
			tv.setText(R.string.tk_hangup_by_me);
			break;
		case 0:
		case 1:
			// failure details depend on the protocol-specific extra code
			showExtraError(tv);
			break;
		}
	}

	/**
	 * Called only from showError for error codes 0 and 1; every branch calls setText except the
	 * H.323 default and protocols other than 1 and 2, which keep the text showError set.
	 */
	private void showExtraError(TextView tv) {
		if (mProtocol == 2) {
			// SIP
			switch (mExtraCode) {
				case 1:
					tv.setText(R.string.sip_error_code_1);
					break;
				case 400:
					tv.setText(R.string.sip_error_code_400);
					break;
				case 403:
					tv.setText(R.string.sip_error_code_403);
					break;
				case 404:
					tv.setText(R.string.sip_error_code_404);
					break;
				case 405:
					tv.setText(R.string.sip_error_code_405);
					break;
				case 406:
					tv.setText(R.string.sip_error_code_406);
					break;
				case 408:
					tv.setText(R.string.sip_error_code_408);
					break;
				case 415:
					tv.setText(R.string.sip_error_code_415);
					break;
				case 416:
					tv.setText(R.string.sip_error_code_416);
					break;
				case 420:
					tv.setText(R.string.sip_error_code_420);
					break;
				case 433:
					tv.setText(R.string.sip_error_code_433);
					break;
				case 480:
					tv.setText(R.string.sip_error_code_480);
					break;
				case 481:
					tv.setText(R.string.sip_error_code_481);
					break;
				case 482:
					tv.setText(R.string.sip_error_code_482);
					break;
				case 486:
					tv.setText(R.string.sip_error_code_486);
					break;
				case 488:
					tv.setText(R.string.sip_error_code_488);
					break;
				case 489:
					tv.setText(R.string.sip_error_code_489);
					break;
				case 491:
					tv.setText(R.string.sip_error_code_491);
					break;
				case 500:
					tv.setText(R.string.sip_error_code_500);
					break;
				case 502:
					tv.setText(R.string.sip_error_code_502);
					break;
				case 503:
					tv.setText(R.string.sip_error_code_503);
					break;
				// An extra code of 200 blanks the line instead of leaving the unknown-error
				// fallback.
				case 200:
					tv.setText("");
					break;
				case 603:
					tv.setText(R.string.sip_error_code_603);
					break;
				case 40001:
					tv.setText(R.string.tk_error_code_040001);
					break;
				case 40003:
					tv.setText(R.string.tk_error_code_040003);
					break;
				case 40006:
					tv.setText(R.string.tk_error_code_040006);
					break;
				case 40007:
					tv.setText(R.string.tk_error_code_040007);
					break;
				case 400001:
					tv.setText(R.string.tk_error_code_400001);
					break;
				case 400091:
					tv.setText(R.string.tk_error_code_400091);
					break;
				case 401001:
					tv.setText(R.string.tk_error_code_401001);
					break;
				case 401002:
					tv.setText(R.string.tk_error_code_401002);
					break;
				case 401003:
					tv.setText(R.string.tk_error_code_401003);
					break;
				case 401005:
					tv.setText(R.string.tk_error_code_401005);
					break;
				case 401006:
					tv.setText(R.string.tk_error_code_401006);
					break;
				default:
					// Any other SIP code is resolved through ErrorCodeUtil with mActivity, so the
					// SIP branch always replaces the fallback text.
					tv.setText(ErrorCodeUtil.getErrorCode(mActivity, mExtraCode));
					break;
			}
		}else if (mProtocol == 1){
			// H.323
			switch (mExtraCode) {
				case 0:
					tv.setText(R.string.tk_h323_error_code_0);
					break;
				case 1:
					tv.setText(R.string.tk_h323_error_code_1);
					break;
				case 2:
					tv.setText(R.string.tk_h323_error_code_2);
					break;
				case 3:
					tv.setText(R.string.tk_h323_error_code_3);
					break;
				case 4:
					tv.setText(R.string.tk_h323_error_code_4);
					break;
				case 5:
					tv.setText(R.string.tk_h323_error_code_5);
					break;
				case 6:
					tv.setText(R.string.tk_h323_error_code_6);
					break;
				case 7:
					tv.setText(R.string.tk_h323_error_code_7);
					break;
				case 8:
					tv.setText(R.string.tk_h323_error_code_8);
					break;
				case 9:
					tv.setText(R.string.tk_h323_error_code_9);
					break;
				case 10:
					tv.setText(R.string.tk_h323_error_code_10);
					break;
				case 11:
					tv.setText(R.string.tk_h323_error_code_11);
					break;
				case 12:
					tv.setText(R.string.tk_h323_error_code_12);
					break;
				case 13:
					tv.setText(R.string.tk_h323_error_code_13);
					break;
				case 14:
					tv.setText(R.string.tk_h323_error_code_14);
					break;
				case 15:
					tv.setText(R.string.tk_h323_error_code_15);
					break;
				case 16:
					tv.setText(R.string.tk_h323_error_code_16);
					break;
				case 17:
					tv.setText(R.string.tk_h323_error_code_17);
					break;
				case 18:
					tv.setText(R.string.tk_h323_error_code_18);
					break;
				case 19:
					tv.setText(R.string.tk_h323_error_code_19);
					break;
				case 20:
					tv.setText(R.string.tk_h323_error_code_20);
					break;
				case 21:
					tv.setText(R.string.tk_h323_error_code_21);
					break;
				case 22:
					tv.setText(R.string.tk_h323_error_code_22);
					break;
				case 23:
					tv.setText(R.string.tk_h323_error_code_23);
					break;
				case 24:
					tv.setText(R.string.tk_h323_error_code_24);
					break;
				case 25:
					tv.setText(R.string.tk_h323_error_code_25);
					break;
				case 26:
					tv.setText(R.string.tk_h323_error_code_26);
					break;
				case 27:
					tv.setText(R.string.tk_h323_error_code_27);
					break;
				case 28:
					tv.setText(R.string.tk_h323_error_code_28);
					break;
				case 29:
					tv.setText(R.string.tk_h323_error_code_29);
					break;
				case 34:
					tv.setText(R.string.tk_h323_error_code_34);
					break;
				// These codes share their strings with the SIP table above.
				case 40001:
					tv.setText(R.string.tk_error_code_040001);
					break;
				case 40003:
					tv.setText(R.string.tk_error_code_040003);
					break;
				case 40006:
					tv.setText(R.string.tk_error_code_040006);
					break;
				case 40007:
					tv.setText(R.string.tk_error_code_040007);
					break;
				case 400001:
					tv.setText(R.string.tk_error_code_400001);
					break;
				case 400091:
					tv.setText(R.string.tk_error_code_400091);
					break;
				case 401001:
					tv.setText(R.string.tk_error_code_401001);
					break;
				case 401002:
					tv.setText(R.string.tk_error_code_401002);
					break;
				case 401003:
					tv.setText(R.string.tk_error_code_401003);
					break;
				case 401005:
					tv.setText(R.string.tk_error_code_401005);
					break;
				case 401006:
					tv.setText(R.string.tk_error_code_401006);
					break;
				case 200:
					tv.setText("");
					break;
				// Unlisted H.323 codes keep the unknown-error text set by showError.
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Cancelling the pending timeout keeps the listener from being notified a second time when
		// the timer fires after a tap.
		if (mLayout != null)
			mLayout.removeCallbacks(mTimeoutCallback);

		if (mLsnr != null)
			mLsnr.onHangupFragmentTimeout();
	}

	@Override
	public void onDestroyView() {
		// Removes the pending callback so the listener is not notified after the view is gone.
		if (mLayout != null)
			mLayout.removeCallbacks(mTimeoutCallback);

		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public String toDurationString(int duration) {
		// Worked example: 3725 seconds gives minutes 62 and hours 1, then seconds 5 and minutes 2,
		// producing 01:02:05; hours are not wrapped, so 360000 yields 100:00:00.
		int seconds = duration;
		int minutes = seconds / 60;
		int hours = minutes / 60;
		seconds = seconds % 60;
		minutes = minutes % 60;

		return String.format("%02d:%02d:%02d", hours, minutes, seconds);

	}
	
	public void overiteHangupText(TextView tv){
		// Replaces the text only when mExtraCode equals 201; otherwise tv is left as it is.
		if(mExtraCode == 201){
			tv.setText(R.string.tk_reason_network_error);
		}
	}
}
