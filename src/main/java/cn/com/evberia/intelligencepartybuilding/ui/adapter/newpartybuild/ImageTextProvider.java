/*
 * Binds an icon-and-label item from either a ConditionBean or a NewConditionBean list entry,
 * loading the icon URL with Glide. Only the NewConditionBean form drives the corner badge; the
 * ConditionBean form leaves the badge's visibility untouched. Other item types set nothing, and
 * any exception is printed.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.newpartybuild;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.bean.ConditionBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewConditionBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class ImageTextProvider extends BasePartyBuildItemProvider {
    public ImageTextProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder holder, Object item) {
        try {
            // One set of options serves both branches: newparty_icon shows while the image loads
            // and again if the load fails.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.newparty_icon)
                    .placeholder(R.drawable.newparty_icon);

            ImageView imageView = (ImageView) holder.getView(R.id.newparty_icon);

            if (item instanceof ConditionBean.DataBean.ListBean) {
                ConditionBean.DataBean.ListBean dataBean = (ConditionBean.DataBean.ListBean) item;

                holder
                        .setText(R.id.newparty_name, TextUtils.isEmpty(dataBean.getMenu_title()) ? "" : dataBean.getMenu_title());
                // Loads with the Context kept by the base class; a null or empty icon URL is
                // passed to Glide as an empty string.
                Glide.with(mContext)
                        .load((TextUtils.isEmpty(dataBean.getMenu_icon()) ? "" : dataBean.getMenu_icon()))
                        .apply(options)
                        .into(imageView);
            } else if (item instanceof NewConditionBean.DataBean.ListBean) {
                NewConditionBean.DataBean.ListBean dataBean = (NewConditionBean.DataBean.ListBean) item;

                holder
                        .setText(R.id.newparty_name, TextUtils.isEmpty(dataBean.getTitle()) ? "" : dataBean.getTitle());
                // The badge frame shows only when ifCorner is true and cornerMark is non-zero,
                // e.g. true with 3 shows "3"; true with 0, or false, hides it.
                if (dataBean.isIfCorner()) {
                    if (dataBean.getCornerMark() != 0) {
                        holder.getView(R.id.framelayout).setVisibility(View.VISIBLE);
                        holder.setText(R.id.newparty_icon_number, String.valueOf(dataBean.getCornerMark()));
                    } else {
                        holder.getView(R.id.framelayout).setVisibility(View.GONE);
                    }

                } else {
                    // Visibility is set on every NewConditionBean bind, so a recycled holder does
                    // not keep a badge from an earlier item.
                    holder.getView(R.id.framelayout).setVisibility(View.GONE);
                }
                Glide.with(mContext)
                        .load((TextUtils.isEmpty(dataBean.getIcon()) ? "" : dataBean.getIcon()))
                        .apply(options)
                        .into(imageView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int viewType() {
        return 200;
    }

    @Override
    public int layout() {
        return R.layout.newparty_recycler_item;
    }
}
