package cn.com.evberia.intelligencepartybuilding.xylink;

import android.text.TextUtils;

import com.ainemo.sdk.otf.LayoutBuilder;
import com.ainemo.sdk.otf.NemoSDK;
import com.ainemo.sdk.otf.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Speaker layout: the remote sources whose video is received come first (the first one is shown
 * large), sources without video after them; the local preview is left out because the call screen
 * shows it itself. At most {@link #MAX_CELLS} sources are kept.
 */
public class SpeakerLayoutBuilder implements LayoutBuilder {
    /** Video state of a source whose video arrives. */
    public static final String STATE_RECEIVED = "kLayoutStateReceived";
    public static final int MAX_CELLS = 5;

    @Override
    public List<VideoInfo> compute(List<VideoInfo> sources) {
        List<VideoInfo> withVideo = new ArrayList<>();
        List<VideoInfo> withoutVideo = new ArrayList<>();
        if (sources != null) {
            // The local preview is recognised by its data source id; null entries are skipped as
            // well.
            String localId = NemoSDK.getLocalVideoStreamID();
            for (VideoInfo info : sources) {
                if (info == null || TextUtils.equals(info.getDataSourceID(), localId)) {
                    continue;
                }
                if (hasVideo(info)) {
                    withVideo.add(info);
                } else {
                    withoutVideo.add(info);
                }
            }
        }
        // Each group keeps its input order; received video comes first, so the first cell has
        // video whenever any source does.
        List<VideoInfo> result = new ArrayList<>(withVideo);
        result.addAll(withoutVideo);
        if (result.size() > MAX_CELLS) {
            // The sublist is copied so the result does not share the backing list; from 7 sources
            // the first 5 are kept.
            return new ArrayList<>(result.subList(0, MAX_CELLS));
        }
        return result;
    }

    /**
     * A source shows video when its state says received and nothing mutes it.
     */
    static boolean hasVideo(VideoInfo info) {
        // A null state counts as no video. A null or empty mute reason counts as not muted.
        return TextUtils.equals(info.getLayoutVideoState(), STATE_RECEIVED)
                && TextUtils.isEmpty(info.getVideoMuteReason());
    }
}
