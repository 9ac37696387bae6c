/*
 * Shows a list of videos with a title and a thumbnail for each one. With type 0 only the first
 * five entries are shown; for example, 8 entries show 5 rows and 3 show 3. Any other type shows
 * every entry. Failures while binding a row are printed and skipped.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.bean.VedioBean;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

import java.util.List;

public class VedioListAdapter extends BaseQuickAdapter<VedioBean.DataBean.ListBean, BaseViewHolder> {

    int type=0;
    private List<VedioBean.DataBean.ListBean> list;

    /**
     * Keeps its own reference to the data list so getItemCount can read its size.
     */
    public VedioListAdapter(int layoutResId, List data, int type) {
        super(layoutResId, data);
        this.list=data;
        this.type=type;
    }

    @Override
    public int getItemCount() {
        // min caps the count at five without going past the list size.
        if(type==0){
            return Math.min(list.size(),5);
        }else {
            return list.size();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VedioBean.DataBean.ListBean item) {
        try {
            helper.setText(R.id.vedio_list_item_text, item.getTitle());
            // Thumbnails are centre-cropped and resized to 140×78 dp converted to pixels, with
            // vedio_bitmap shown while loading and on error.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.vedio_bitmap)
                    .placeholder(R.mipmap.vedio_bitmap)
                    .centerCrop()
                    .override(UIUtils.dip2Px(mContext, 140), UIUtils.dip2Px(mContext, 78));
            // A null or empty thumbnail is passed to Glide as an empty string.
            Glide.with(mContext).load(TextUtils.isEmpty(item.getThumb()) ? "" : item.getThumb()).apply(options).into((ImageView) helper.getView(R.id.vedio_list_item_image));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
