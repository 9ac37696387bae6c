/*
 * Binds a ranking row from a ScoreBean.DataBean. The row shows a number taken from the adapter
 * position, the name padded or cut to a fixed length, and the total score with a " 分" suffix. A
 * ChartUtils bar is filled by score over max score and colored by rank. Other item types are
 * ignored, and any exception is printed and leaves the rest of the row unbound.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.bean.ScoreBean;
import cn.com.evberia.intelligencepartybuilding.widget.ChartUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class ChartItemProvider extends BasePartyBuildItemProvider {
    public ChartItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder holder, Object item) {
        try {
            if (item instanceof ScoreBean.DataBean) {

                ScoreBean.DataBean dataBean = (ScoreBean.DataBean) item;
                int position = holder.getAdapterPosition();
                // The shown number is the adapter position minus one, e.g. position 3 shows "2".
                holder
                        .setText(R.id.newparty_recycler_chartitem_id, String.valueOf(position - 1))
                        .setText(R.id.newparty_recycler_chartitem_score, TextUtils.isEmpty(dataBean.getTotalScore()) ? "" : dataBean.getTotalScore() + " 分");


                TextView itemname = (TextView) holder.getView(R.id.newparty_recycler_chartitem_name);
                // Both branches yield 11 characters. A shorter name gets the tail of the
                // 11-character placeholder appended in opaque white, e.g. a 3-character name gets
                // placeholder characters 3 to 10. A name of 9 or more characters is cut to 8 plus
                // "...".
                if (dataBean.getName().length() < 9) {
                    SpannableString spannableString = new SpannableString((TextUtils.isEmpty(dataBean.getName()) ? "" : dataBean.getName()) +
                            "三晋先锋三晋先锋...".substring(dataBean.getName()
                                    .length(), "三晋先锋三晋先锋...".length()));
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), dataBean.getName()
                            .length(), "三晋先锋三晋先锋...".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    itemname.setText(spannableString);
                } else {
                    itemname.setText(dataBean.getName().substring(0, 8) + "...");
                }

                ChartUtils chart = (ChartUtils) holder.getView(R.id.newparty_recycler_chartitem_chart);
                // Color type is 0 for rank 1, 1 for ranks 2 and 3, and 2 otherwise; a zero score
                // written as "0", "0.0" or "0.00" then overrides any rank with 3.
                int colorType = 2;
                if (dataBean.getRank() == 1) {
                    colorType = 0;
                } else if (dataBean.getRank() == 2 || dataBean.getRank() == 3) {
                    colorType = 1;
                }
                if (TextUtils.equals(dataBean.getTotalScore(), "0") || TextUtils.equals(dataBean.getTotalScore(), "0.0") || TextUtils.equals(dataBean.getTotalScore(), "0.00"))
                    colorType = 3;
                // Bar fraction is score over max, e.g. 45 / 90 = 0.5; 0 / 0 is NaN and becomes 0,
                // an empty score becomes 0, and any other non-numeric score throws into the catch.
                float percent = TextUtils.isEmpty(dataBean.getTotalScore()) ? 0 : (float) (Double.parseDouble(dataBean.getTotalScore()) / Double.parseDouble(dataBean.getMaxScore()));
                if (Float.isNaN(percent)) {
                    percent = 0;
                }
                chart.scale(percent, colorType);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the same view type, 300, as ScoreChartItemProvider.
     */
    @Override
    public int viewType() {
        return 300;
    }

    @Override
    public int layout() {
        return R.layout.newparty_recycler_chart_item;
    }
}
