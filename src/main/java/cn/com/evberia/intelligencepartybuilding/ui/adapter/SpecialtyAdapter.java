/*
 * Binds specialty brand entries into cards showing the title, collect and click counts, the
 * introduction, and a cover image that Glide loads from the first URL.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.bean.SpecialtyBrandsBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

import java.util.List;

public class SpecialtyAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public SpecialtyAdapter(Context mContext, List<Object> data) {
        super(R.layout.fragment_specialty_item,data);
        this.mContext=mContext;
    }


    public void setDataList(List<Object> data) {
        // The caller's list reference is kept, not copied, and every row is redrawn.
        this.mData = data;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        try {
            if (item instanceof SpecialtyBrandsBean.DataBean) {
                SpecialtyBrandsBean.DataBean bean = (SpecialtyBrandsBean.DataBean) item;
                // The title falls back to an empty string, while the introduction is set exactly
                // as returned.
                helper.setText(R.id.specialty_item_title, TextUtils.isEmpty(bean.getTitle())?"":bean.getTitle())
                        .setText(R.id.specialty_item_coll, String.valueOf(bean.getCollectCount()))
                        .setText(R.id.specialty_item_read, String.valueOf(bean.getClickCount()))
                        .setText(R.id.specialty_item_address,bean.getIntroduction());
                // Disk caching is off, so each bind fetches the cover again unless Glide's memory
                // cache holds it; a failed load shows info_bg.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .error(R.drawable.info_bg);
                // Only the first URL is used. An empty list makes get(0) throw, and the catch
                // leaves the texts set but starts no image load for this row.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(bean.getUrls().get(0)) ? "" : bean.getUrls().get(0))
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.specialty_item_image));
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }

}
