/*
 * Binds a footer row whose Integer item picks one of two footer views: 4 shows the party-score
 * footer and hides the person-score one, and any other Integer does the reverse.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class FooterItemProvider extends BasePartyBuildItemProvider {
    public FooterItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder holder, Object item) {
        try {
            // Items that are not Integers change neither view, so a recycled holder keeps the
            // visibility it last had.
            if (item instanceof Integer) {
                if ((Integer) item == 4) {
                    holder.getView(R.id.party_score_footer).setVisibility(View.VISIBLE);
                    holder.getView(R.id.person_score_footer).setVisibility(View.GONE);

                } else {
                    holder.getView(R.id.party_score_footer).setVisibility(View.GONE);
                    holder.getView(R.id.person_score_footer).setVisibility(View.VISIBLE);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int layout() {
        return R.layout.newparty_chartitem_footer;
    }


    @Override
    public int viewType() {
        return 310;
    }
}
