/*
 * Picks a row layout for each item of a mixed news feed. String items become title rows, and
 * ShortVideoPageBean items become video rows. For NewsBean.DataBean items, the layout comes from
 * the values of getType and, for types 4 and 5, getSeriesType. Anything not placed by these rules
 * is drawn as a right-picture row. Six providers are registered to draw the resulting view types,
 * and the item count is the base adapter's.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation.CenterPicItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation.MorePicItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation.RightPicItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation.ShortVideoItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation.TextItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation.TitleItemProvider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class InfomationAdapter extends MultipleItemRvAdapter<Object, BaseViewHolder> {

    public InfomationAdapter(Context context, List<Object> data) {
        super(data);
        // The context is stored before finishInitialize, because the providers created in
        // registerItemProvider take mContext.
        this.mContext = context;
        finishInitialize();
    }

    @Override
    protected int getViewType(Object item) {
        if (item instanceof String) {
            return HelperAdapter.TextTiIle;
        } else if (item instanceof NewsBean.DataBean) {
            NewsBean.DataBean newsbean = (NewsBean.DataBean) item;
            // Type 1 is text only, type 2 has a right-hand picture, and type 3 has several
            // pictures. Types 4 and 5 share one rule: seriesType 0 gives a right-hand picture and
            // seriesType 1 gives a large centre picture.
            if (newsbean.getType() == 1) {
                return HelperAdapter.TextItem;
            } else if (newsbean.getType() == 2) {
                return HelperAdapter.RigthPicItem;
            } else if (newsbean.getType() == 3) {
                return HelperAdapter.MorePicItem;
            } else if (newsbean.getType() == 4) {
                // Any other seriesType leaves this branch without returning. For example, type 4
                // with seriesType 2 ends at the final RigthPicItem return.
                if (newsbean.getSeriesType() == 0) {
                    return HelperAdapter.RigthPicItem;
                } else if (newsbean.getSeriesType() == 1) {
                    return HelperAdapter.CenterPicItem;
                }
            } else if (newsbean.getType() == 5) {
                if (newsbean.getSeriesType() == 0) {
                    return HelperAdapter.RigthPicItem;
                } else if (newsbean.getSeriesType() == 1) {
                    return HelperAdapter.CenterPicItem;
                }
            }
        }else if(item instanceof ShortVideoPageBean){  // 视频
            return HelperAdapter.VideoItem;
        }
        // This fallback covers unknown news types, unmatched series types, null and any other item
        // class.
        return HelperAdapter.RigthPicItem;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TitleItemProvider(mContext));
        mProviderDelegate.registerProvider(new RightPicItemProvider(mContext));  // 右边图片
        mProviderDelegate.registerProvider(new TextItemProvider(mContext));      // 只有文字
        mProviderDelegate.registerProvider(new MorePicItemProvider(mContext));   // 多个图片
        mProviderDelegate.registerProvider(new CenterPicItemProvider(mContext));  //中间大图片
        mProviderDelegate.registerProvider(new ShortVideoItemProvider(mContext));  //视频
    }

}
