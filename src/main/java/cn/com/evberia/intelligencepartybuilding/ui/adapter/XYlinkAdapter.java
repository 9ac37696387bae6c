/*
 * Binds a list of VideoInfo entries to rows built from one item layout. Each entry is passed to
 * the VideoCell in its row, which lays itself out from that entry.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.xylink.VideoCell;

import com.ainemo.sdk.otf.VideoInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

import java.util.List;

public class XYlinkAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder>{
    private Context context;

    public XYlinkAdapter(Context context, List<VideoInfo> data) {
        super(R.layout.xylink_item, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        try {
            // If the lookup, the cast or setLayoutInfo throws, the trace is printed and the row is
            // left as it was.
            VideoCell videoCell = (VideoCell) helper.getView(R.id.video_content);
            videoCell.setLayoutInfo(item);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
