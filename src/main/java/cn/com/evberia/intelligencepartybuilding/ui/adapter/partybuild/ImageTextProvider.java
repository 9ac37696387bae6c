/*
 * Binds a newparty_recycler_item row from an IndividuationBean.DataBean. The title goes into the
 * name text view, and the icon URL is loaded into the icon view through Glide. Any other data type
 * leaves the row untouched.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.bean.IndividuationBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class ImageTextProvider extends BasePartyBuildItemProvider {
    public ImageTextProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder helper, Object data) {
        try {
            // Built on every bind. One drawable serves as both placeholder and error image, and
            // DiskCacheStrategy.NONE keeps Glide from reading or writing its disk cache for these
            // icons.
            RequestOptions options = new RequestOptions().error(R.drawable.newparty_icon).placeholder(R.drawable.newparty_icon).diskCacheStrategy(DiskCacheStrategy.NONE);
            ImageView icon = helper.getView(R.id.newparty_icon);
            if (data instanceof IndividuationBean.DataBean) {
                IndividuationBean.DataBean individuationBean = (IndividuationBean.DataBean) data;
                helper.setText(R.id.newparty_name, TextUtils.isEmpty(individuationBean.getTitle()) ? "" : individuationBean.getTitle());
                // TextUtils.isEmpty is also true for null, so a missing title or icon becomes an
                // empty string instead of null.
                Glide.with(mContext).load(TextUtils.isEmpty(individuationBean.getIcon()) ? "" : individuationBean.getIcon()).apply(options)
                        .into(icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int layout() {
        return R.layout.newparty_recycler_item;
    }

    @Override
    public int viewType() {
        return 200;
    }
}
