/*
 * Shows a list of short-video covers loaded with Glide. An optional flag makes only the last row
 * show an extra footer view. Any exception thrown while binding a row is caught and printed, so
 * one bad item does not stop the list.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.utils.StringText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

import java.util.List;

public class AudiovisualLearningAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private boolean isVISIBLE = false;

    public AudiovisualLearningAdapter(List<Object> datas) {
        super(R.layout.audiovisuallearning_recycler_item,datas);
    }

    /**
     * Only stores the flag without refreshing, so rows already bound keep their state until they
     * are rebound.
     */
    public void isVISIBLE(boolean isVISIBLE){
        this.isVISIBLE = isVISIBLE;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        try {
            if (item instanceof ShortVideoPageBean.DataBean) {

                // When the flag is off, the footer's visibility is left as the layout or a
                // recycled row last set it.
                if(isVISIBLE) {
                    // Only the last adapter position shows the footer; with 5 items, position 4
                    // shows it and 0 to 3 hide it.
                    if (helper.getAdapterPosition() == mData.size() - 1) {
                        helper.getView(R.id.audiovisuallearning_ll).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.audiovisuallearning_ll).setVisibility(View.GONE);
                    }
                }

                // The same placeholder doubles as the error image, and fitCenter scales the whole
                // cover into the view without cropping.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.video_dsp_bg)
                        .placeholder(R.drawable.video_dsp_bg)
                        .fitCenter();
                ShortVideoPageBean.DataBean carouselBean = (ShortVideoPageBean.DataBean) item;
                ImageView merchAvatar = helper.getView(R.id.audiovisuallearning_recycler_item_imageview);

                Glide.with(mContext).load(StringText.NullText(carouselBean.getGifCover())).apply(options).into(merchAvatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
