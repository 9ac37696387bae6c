/*
 * Singleton that switches a native audio dump into FramingDump.DSP_DUMP_FILE_DIR on when echo
 * cancellation fails, and off again after a timeout or when framing ends. All of its work runs on
 * one Handler, bound to the looper of the thread that first calls getInstance. start and stop
 * share one stop runnable: start schedules it 60 seconds ahead, while stop cancels any pending
 * copies and schedules it one second ahead.
 */
package com.lanvilio.callscreen;

import android.os.Handler;

import com.lanvilio.base.util.FileUtils;
import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.base.util.YLog;
import com.lanvilio.common.AppWrapper;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.SettingsManager;
import com.lanvilio.common.data.CallSession;
import com.lanvilio.vcm.logic.util.LogicManager;

import nortaDex.AudioFraming;
import nortaDex.AudioFramingListner;
import nortaDex.FramingDump;

public class AudioDump {

    private String TAG = AudioDump.class.getSimpleName();

    private static AudioDump mInstance;
    private Handler mHandler;
    /**
     * Sixty seconds in milliseconds: the longest a dump runs before the scheduled stop.
     */
    private static final int AUDIO_DUMP_TIME_OUT = 60 * 1000;

    private AudioDump() {
        // A no-argument Handler binds to the current thread's looper, so the first getInstance
        // call must come from a thread that has one.
        mHandler = new Handler();
        AudioFraming.getInstance().setLsnr(new AudioFramingListner() {
            @Override
            public void onBeforeFramingDev() {

            }

            @Override
            public void onEndFramingDev() {
                stop();
            }

            @Override
            public void onStartCaptureFaild() {
                // The failure toast is posted to the handler's thread rather than shown from the
                // callback's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast(AppWrapper.getApp(), com.lanvilio.callscreen.R.string.tk_audio_capture_faild);
                    }
                });
            }
        });
        CallManager.getInstance().registerCallListener(mCallAdapter);
    }


    public static synchronized AudioDump getInstance() {
        if (mInstance == null) {
            mInstance = new AudioDump();
        }
        return mInstance;
    }

    public void start() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (SettingsManager.getInstance().getDevelopEnable()) {
                    YLog.i(TAG, "mediaDumpAudio start");
                    FileUtils.mkdir(FramingDump.DSP_DUMP_FILE_DIR);
                    LogicManager.mediaDumpAudio(true, FramingDump.DSP_DUMP_FILE_DIR);
                }
            }
        });
        // The stop timer is posted even when developer mode is off and no dump was started.
        mHandler.postDelayed(mStopFramingDumpRunable, AUDIO_DUMP_TIME_OUT);
    }

    public void stop() {
        // removeCallbacks drops every pending copy, including start's 60-second timeout, so only
        // the one-second stop remains.
        mHandler.removeCallbacks(mStopFramingDumpRunable);
        mHandler.postDelayed(mStopFramingDumpRunable, 1000);
    }

    private Runnable mStopFramingDumpRunable = new Runnable() {
        @Override
        public void run() {
            YLog.i(TAG, "mediaDumpAudio stop");
            LogicManager.mediaDumpAudio(false, "");
        }
    };

    private CallManager.CallAdapter mCallAdapter = new CallManager.CallAdapter() {
        @Override
        public void OnAudioEchocancFailed(int errorCode) {
            super.OnAudioEchocancFailed(errorCode);
            // Each echo-cancel failure starts a dump and adds another 60-second stop timer.
            start();
        }

        @Override
        public void onCallFinished(CallSession call, int code, int reason) {
            super.onCallFinished(call, code, reason);
        }

        @Override
        public void onCallFailed(CallSession call, int code, int reason) {
            super.onCallFailed(call, code, reason);
        }
    };
}
