/*
 * Lists branch audio items with a title and a cover image. An edit flag shows or hides a delete
 * button on every row and rebinds the whole list when it changes. Clicks on the delete button
 * reach the adapter's child-click listener only while that flag is on.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

import java.util.List;

public class BranchAudioListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    boolean isDelete = false;

    public BranchAudioListAdapter(List<Object> datas) {
        super(R.layout.branchaudio_list_item,datas);
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so all delete buttons appear or hide
     * together.
     */
    public void isDelete(boolean isDelete){
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        try {
            if (item instanceof ShortVideoPageBean.DataBean) {
                ShortVideoPageBean.DataBean carouselBean = (ShortVideoPageBean.DataBean) item;

                //标题
                helper.setText(R.id.branchaudio_item_title,carouselBean.getTitle());
                //删除

                if(isDelete){
                    // The child click is registered only in delete mode; the hidden button in
                    // normal mode gets no listener from this bind.
                    helper.getView(R.id.branchaudio_item_del).setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.branchaudio_item_del);
                }else {
                    helper.getView(R.id.branchaudio_item_del).setVisibility(View.GONE);
                }

                //封面图
                ImageView merchAvatar = helper.getView(R.id.branchaudio_item_img);
                // Disk caching is turned off, so Glide fetches each cover from its source again
                // instead of using a stored copy.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.branchaudio_list_item_bg)
                        .placeholder(R.drawable.branchaudio_list_item_bg)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                // A missing cover leaves URL as "" instead of passing null to Glide.
                String URL = "";
                if(!TextUtils.isEmpty(carouselBean.getGifCover())){
                    URL = carouselBean.getGifCover();
                }
                Glide.with(mContext).load(URL).apply(options).into(merchAvatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
