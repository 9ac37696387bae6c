/*
 * Binds a vertical rank bar for one member of a branch list. The row shows a rank number, the
 * name, and a VerticalChart scaled against the entry at index 1 of the adapter data. A scale
 * animation plays on the name when the entry's user id matches MyApp.user_id. It extends the
 * partybuild base provider.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.BranchScoreBean;
import cn.com.evberia.intelligencepartybuilding.widget.VerticalChart;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class ScroeRankProvider extends cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.BasePartyBuildItemProvider {
    /**
     * Set in the constructor and used only to load the name animation.
     */
    Context mContext;

    public ScroeRankProvider(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void setData(BaseViewHolder holder, Object item) {
        try {
            if (item instanceof BranchScoreBean.DataBean.ListBean) {
                BranchScoreBean.DataBean.ListBean dataBean = (BranchScoreBean.DataBean.ListBean) item;

                // The rank is the layout position itself, e.g. position 1 shows "1".
                holder.setText(R.id.score_rank_item_rank, "" + holder.getLayoutPosition());

                TextView itemname = (TextView) holder.getView(R.id.score_rank_item_name);
                String name = TextUtils.isEmpty(dataBean.getName()) ? "" : dataBean.getName();
                // A two-character name gets a white "+" inserted between its characters, e.g. "AB"
                // becomes "A+B" with index 1 drawn white, so it takes the room of three
                // characters.
                if (name.length() == 2) {
                    String temp = dataBean.getName().substring(0, 1) + "+" + dataBean.getName().substring(1, 2);
                    SpannableString spannableString = new SpannableString(temp);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    itemname.setText(spannableString);
                } else {
                    itemname.setText(name);
                }
                VerticalChart itemChart = (VerticalChart) holder.getView(R.id.score_rank_item_chart);

                // The fraction is this score over the score of the list item at index 1, e.g. 80
                // over 100 gives 0.8; 0 over 0 is NaN and becomes 0 below.
                float percent = Float.parseFloat(dataBean.getScore()) / Float.parseFloat(((BranchScoreBean.DataBean.ListBean) mData.get(1)).getScore());
                if (Float.isNaN(percent)) {
                    percent = 0;
                }

                // An empty color falls back to "#D50018".
                itemChart.setWeight(percent, String.valueOf(dataBean.getScore()), TextUtils.isEmpty(dataBean.getColor()) ? "#D50018" : dataBean.getColor());
                if (MyApp.user_id == dataBean.getUserId()) {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scalebig);
                    holder.getView(R.id.score_rank_item_name).startAnimation(animation);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int viewType() {
        return 500;
    }

    @Override
    public int layout() {
        return R.layout.score_rank_item;
    }
}
