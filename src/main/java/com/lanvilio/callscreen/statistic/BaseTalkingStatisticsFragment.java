package com.lanvilio.callscreen.statistic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.lanvilio.base.YlCompatFragment;
import com.lanvilio.callscreen.view.TalkingStatisticsListView;
import com.lanvilio.callscreen.view.TalkingStatisticsListView.Head;
import com.lanvilio.callscreen.view.TalkingStatisticsListView.ITalkingStatisticsData;
import com.lanvilio.callscreen.view.TalkingStatisticsListView.Item;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.data.CallStatistic;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the call statistics screens. While resumed it receives the statistics CallManager
 * polls during a call, turns them into heading and value rows and hands them to updateData on the
 * main thread.
 */
public abstract class BaseTalkingStatisticsFragment extends YlCompatFragment implements CallManager.CallStatisticUpdateListener {

    /**
     * Implemented by the call screen activity: key events go to the registered listeners first,
     * the latest one first, so an overlay can take the back key.
     */
    public interface KeyRegister {
        void registerKeyListener(View.OnKeyListener listener);

        void unregisterKeyListener(View.OnKeyListener listener);
    }

    private static final String NONE = "--";
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows the rows; always called on the main thread.
     */
    public abstract void updateData(List<ITalkingStatisticsData> data);

    @Override
    public void onResume() {
        super.onResume();
        // Updates arrive only between onResume and onPause, so a paused page is never updated.
        CallManager.getInstance().registerCallStatisticListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CallManager.getInstance().unregisterCallStatisticListener(this);
    }

    /**
     * Called on CallManager's statistics thread, or directly with the cached statistic; a null
     * statistic shows the rows without values.
     */
    @Override
    public void onCallStatisticUpdated(CallStatistic cs) {
        // Conversion runs on the caller's thread. Only updateData is moved to the main thread.
        final List<ITalkingStatisticsData> data = convert(cs);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The fragment may be detached by the time this runs, from either path, so rows are
            // dropped unless it is added.
            if (isAdded()) {
                updateData(data);
            }
            return;
        }
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    updateData(data);
                }
            }
        });
    }

    /**
     * Rows for a statistic: a heading per stream (call, audio, video, share) with its values for
     * receiving and sending.
     */
    public static List<ITalkingStatisticsData> convert(CallStatistic cs) {
        List<ITalkingStatisticsData> list = new ArrayList<>();
        if (cs == null) {
            // A null statistic still yields the full row layout, so the list keeps its shape from
            // the first update on.
            cs = new CallStatistic();
        }
        list.add(new Head("通话"));
        // Protocol is one value for the whole call, so it fills both columns.
        list.add(new Item("协议", text(cs.protocol), text(cs.protocol)));
        list.add(new Item("总带宽", kbps(cs.totalBandWidthRecv), kbps(cs.totalBandWidthSend)));
        // The terminal type row exists only when a user agent is known, so the list can differ by
        // one row between updates.
        if (!TextUtils.isEmpty(cs.userAgent)) {
            list.add(new Item("终端类型", cs.userAgent, NONE));
        }

        list.add(new Head("音频"));
        list.add(new Item("编码", text(cs.audioCodecRecv), text(cs.audioCodecSend)));
        list.add(new Item("带宽", kbps(cs.audioBandWidthRecv), kbps(cs.audioBandWidthSend)));
        list.add(new Item("采样率", hz(cs.audioSampleRateRecv), hz(cs.audioSampleRateSend)));
        list.add(new Item("抖动", ms(cs.audioJitterRecv), ms(cs.audioJitterSend)));
        list.add(new Item("丢包率", percent(cs.audioLostPercentRecv), percent(cs.audioLostPercentSend)));
        list.add(new Item("丢包总数", String.valueOf(cs.audioTotalLostRecv), String.valueOf(cs.audioTotalLostSend)));

        list.add(new Head("视频"));
        list.add(new Item("编码", text(cs.videoCodecRecv), text(cs.videoCodecSend)));
        list.add(new Item("分辨率", text(cs.videoResolutionRecv), text(cs.videoResolutionSend)));
        list.add(new Item("帧率", fps(cs.videoFrameRateRecv), fps(cs.videoFrameRateSend)));
        list.add(new Item("带宽", kbps(cs.videoBandWidthRecv), kbps(cs.videoBandWidthSend)));
        list.add(new Item("抖动", ms(cs.videoJitterRecv), ms(cs.videoJitterSend)));
        list.add(new Item("丢包率", percent(cs.videoLostPercentRecv), percent(cs.videoLostPercentSend)));
        list.add(new Item("丢包总数", String.valueOf(cs.videoTotalLostRecv), String.valueOf(cs.videoTotalLostSend)));

        // the share stream is only received
        list.add(new Head("辅流"));
        list.add(new Item("编码", text(cs.shareCodecRecv), NONE));
        list.add(new Item("分辨率", text(cs.shareResolutionRecv), NONE));
        list.add(new Item("帧率", fps(cs.shareFrameRateRecv), NONE));
        list.add(new Item("带宽", kbps(cs.shareBandWidthRecv), NONE));
        list.add(new Item("抖动", ms(cs.shareJitterRecv), NONE));
        list.add(new Item("丢包率", percent(cs.shareLostPercentRecv), NONE));
        list.add(new Item("丢包总数", String.valueOf(cs.shareTotalLostRecv), NONE));
        return list;
    }

    private static String text(String value) {
        return TextUtils.isEmpty(value) ? NONE : value;
    }

    /**
     * Values are shown as given, with a unit. For example, 512 becomes "512 kbps". percent expects
     * a whole number: 3 becomes "3%".
     */
    private static String kbps(int value) {
        return value + " kbps";
    }

    private static String hz(int value) {
        return value + " Hz";
    }

    private static String ms(int value) {
        return value + " ms";
    }

    private static String fps(int value) {
        return value + " fps";
    }

    private static String percent(int value) {
        return value + "%";
    }

    /**
     * The rows all in one list with a value column for receiving and one for sending.
     */
    public static TalkingStatisticsListView createAllInOneList(android.content.Context context) {
        TalkingStatisticsListView view = new TalkingStatisticsListView(context);
        // TYPE_ALL is the layout with both value columns side by side.
        view.init(TalkingStatisticsListView.TYPE_ALL);
        return view;
    }
}
