/*
 * Shows at most four score entries, each with its trace name and its score followed by a unit.
 * Each row's marker is coloured by position: red, then yellow, blue and gray. Items that are not
 * ScoreSpreadBean.DataBean are left unbound.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import cn.com.evberia.intelligencepartybuilding.bean.ScoreSpreadBean;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

import java.util.List;

public class MyScoreAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public MyScoreAdapter(List<Object> data) {
        super(R.layout.fragment_first_score_item, data);
    }

    @Override
    public int getItemCount() {
        // Caps the count at 4: 7 items show 4, 2 show 2, and null or empty shows 0. The cap is why
        // positions 0 to 3 cover every row.
        return ListUtils.isEmpty(mData) ? 0 : (mData.size() >= 4 ? 4 : mData.size());
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {


        // Exceptions while binding are printed, and the row keeps its previous content.
        try {

            if (item instanceof ScoreSpreadBean.DataBean) {
                ScoreSpreadBean.DataBean tmp = (ScoreSpreadBean.DataBean) item;

                holder.setText(R.id.fragment_first_score_item_name, tmp.getTraceName())
                        .setText(R.id.fragment_first_score_item_content, tmp.getScore() + " 分");

                // The colour comes from the holder's adapter position, not from any field of the
                // item.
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
}
