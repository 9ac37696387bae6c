/*
 * Binds a score-distribution row from a ScoreSpreadBean.DataBean: the trace name, the score
 * followed by " 分", and a background drawable on a marker view chosen by adapter position.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.bean.ScoreSpreadBean;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class ScoreChartItemProvider extends BasePartyBuildItemProvider {
    public ScoreChartItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder holder, Object item) {
        try {
            if (item instanceof ScoreSpreadBean.DataBean) {
                ScoreSpreadBean.DataBean dataBean = (ScoreSpreadBean.DataBean) item;

                holder
                        .setText(R.id.fragment_first_score_item_name, dataBean.getTraceName())
                        .setText(R.id.fragment_first_score_item_content, dataBean.getScore() + " 分");

                // Positions 0 to 3 get the red, yellow, blue and gray drawables in that order; any
                // later position sets nothing and keeps its previous background.
                if (holder.getAdapterPosition() == 0) {
                    holder.getView(R.id.fragment_first_score_item_view).setBackgroundResource(R.drawable.first_red_solid);
                } else if (holder.getAdapterPosition() == 1) {
                    holder.getView(R.id.fragment_first_score_item_view).setBackgroundResource(R.drawable.first_yellow_shape);
                } else if (holder.getAdapterPosition() == 2) {
                    holder.getView(R.id.fragment_first_score_item_view).setBackgroundResource(R.drawable.first_blue_shape);
                } else if (holder.getAdapterPosition() == 3) {
                    holder.getView(R.id.fragment_first_score_item_view).setBackgroundResource(R.drawable.first_gray_shape);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int viewType() {
        // Same view type, 300, as ChartItemProvider.
        return 300;
    }

    @Override
    public int layout() {
        return R.layout.fragment_first_score_item;
    }
}
