/*
 * Decides how each row of a ranking chart list is drawn from the row object's runtime class, then
 * caps how many rows the list shows. getViewType turns String, ScoreBean.DataBean, Integer, Double
 * and BranchScoreBean.DataBean.ListBean items into HelperAdapter view-type constants, and the five
 * registered providers draw those rows. The shared isAll flag is read by getItemCount, which shows
 * at most 11 rows unless setItemCount(true) switches to the full list and redraws.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.bean.BranchScoreBean;
import cn.com.evberia.intelligencepartybuilding.bean.ScoreBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild.ChartItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild.FooterItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild.HitemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild.MoreItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild.ScroeRankProvider;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class ChartAdapter extends MultipleItemRvAdapter<Object, BaseViewHolder> {

    public boolean isAll = false;  //是否显示全部（否则最多显示11条）

    public ChartAdapter(Context context, List<Object> data) {
        super(data);
        // mContext must be set before finishInitialize, because registerItemProvider hands
        // mContext to every provider it builds.
        this.mContext = context;
        finishInitialize();
    }

    @Override
    protected int getViewType(Object item) {
        // Each item is checked in order against one class, so Integer and Double rows get separate
        // footer types. Items that match no branch, null included, fall back to HTITLE.
        if (item instanceof String) {
            return HelperAdapter.HTITLE;
        } else if (item instanceof ScoreBean.DataBean) {
            return HelperAdapter.ChartImage;
        } else if (item instanceof Integer) {
            return HelperAdapter.FootChartImage;
        } else if (item instanceof Double) {
            return HelperAdapter.FootChartMore;
        } else if (item instanceof BranchScoreBean.DataBean.ListBean) {
            return HelperAdapter.ScoreRank;
        }
        return HelperAdapter.HTITLE;
    }

    @Override
    public int getItemCount() {
        if (isAll) {
            return ListUtils.isEmpty(mData) ? 0 : mData.size();
        } else {
            // A null or empty list gives 0. Otherwise the count is the smaller of size and 11:
            // with 20 items this returns 11, and the other 9 stay in mData without being shown.
            return ListUtils.isEmpty(mData) ? 0 : mData.size() > 11 ? 11 : mData.size();
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ChartItemProvider(mContext));
        mProviderDelegate.registerProvider(new HitemProvider(mContext));
        mProviderDelegate.registerProvider(new ScroeRankProvider(mContext));
        mProviderDelegate.registerProvider(new FooterItemProvider(mContext));
        mProviderDelegate.registerProvider(new MoreItemProvider(mContext));
    }

    /**
     * 根据isAll值重新绘制列表
     */
    public void setItemCount(boolean isAll) {
        this.isAll = isAll;
        // A full refresh is needed because changing isAll changes getItemCount, not the data.
        notifyDataSetChanged();
    }

}
