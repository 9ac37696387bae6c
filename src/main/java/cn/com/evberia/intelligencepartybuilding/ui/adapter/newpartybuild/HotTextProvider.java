/*
 * Binds a hot-list row from a NewsBean.DataBean: the title text, plus a trophy image picked by
 * layout position.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class HotTextProvider extends BasePartyBuildItemProvider {
    public HotTextProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder holder, Object item) {
        // Other item types leave the row untouched, and unlike most providers here there is no
        // catch around this code.
        if (item instanceof NewsBean.DataBean) {
            NewsBean.DataBean dataBean = (NewsBean.DataBean) item;
            holder.setText(R.id.trophy_text, TextUtils.isEmpty(dataBean.getTitle()) ? "" : dataBean.getTitle());
            ImageView trophy = (ImageView) holder.getView(R.id.trophy);
            // Uses the layout position: positions 1, 2 and 3 get trophy1, trophy2 and trophy3. Any
            // other position sets no image, so the view keeps whatever drawable it already had.
            if (holder.getLayoutPosition() == 1) {
                trophy.setImageResource(R.drawable.trophy1);
            } else if (holder.getLayoutPosition() == 2) {
                trophy.setImageResource(R.drawable.trophy2);
            } else if (holder.getLayoutPosition() == 3) {
                trophy.setImageResource(R.drawable.trophy3);
            }
        }
    }

    @Override
    public int viewType() {
        return 400;
    }

    @Override
    public int layout() {
        return R.layout.newparty_recycler_hotitem;
    }
}
