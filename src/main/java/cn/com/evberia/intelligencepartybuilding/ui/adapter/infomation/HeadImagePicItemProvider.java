/*
 * Loads one image from an ImageBean into the header row's image view through Glide.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.infomation;

import android.content.Context;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.bean.ImageBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

public class HeadImagePicItemProvider extends BaseInfomationtemProvider {
    public HeadImagePicItemProvider(Context context) {
        super(context);
    }

    @Override
    public int viewType() {
        return 200;
    }

    @Override
    public int layout() {
        return R.layout.info_item_headimage;
    }

    @Override
    protected void setData(BaseViewHolder holder, Object object) {
       try {
           // Any other data type is ignored.
           if (object instanceof ImageBean) {
               ImageBean imageBean = (ImageBean) object;
               // The same drawable is shown while loading and on failure, centre-cropped.
               RequestOptions option = new RequestOptions()
                       .error(R.drawable.smartbitmap)
                       .placeholder(R.drawable.smartbitmap)
                       .centerCrop()
                       .diskCacheStrategy(DiskCacheStrategy.NONE);
               ImageView imageView = (ImageView) holder.getView(R.id.info_headiamge);
               // Whatever getUrl returns is passed to Glide unchanged.
               Glide.with(mContext).load(imageBean.getUrl()).apply(option).into(imageView);
           }
       }catch (Exception e){
           // Exceptions from the lookup or the load are only printed.
           e.printStackTrace();
       }
    }

}
