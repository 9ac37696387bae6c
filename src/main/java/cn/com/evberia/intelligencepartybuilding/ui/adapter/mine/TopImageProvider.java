/*
 * Binds an icon menu cell from either a MineWorkBean config entry or an AdminWorkBean child. The
 * cell shows a label, an optional corner badge number and an icon that Glide loads into
 * mine_top_image. Both branches take the same steps and differ only in which getters supply the
 * name and the icon URL. Any other item type leaves the cell as it was.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.bean.AdminWorkBean;
import cn.com.evberia.intelligencepartybuilding.bean.MineWorkBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

/**
 * 图片样式的菜单item，可带角标
 */
public class TopImageProvider extends BaseMineItemProvider {
    public TopImageProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder helper, Object object) {
        try {
            // The options are built on each bind; newparty_icon is shown while the icon loads and
            // again if loading fails.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.newparty_icon)
                    .placeholder(R.drawable.newparty_icon);
            if (object instanceof MineWorkBean.DataBean.PersonalCenterConfigListBean) {
                MineWorkBean.DataBean.PersonalCenterConfigListBean dataBean = (MineWorkBean.DataBean.PersonalCenterConfigListBean) object;
                helper.setText(R.id.mine_top_text, TextUtils.isEmpty(dataBean.getName()) ? "" : dataBean.getName());
                // The badge frame shows only when the corner flag is set and the mark is non-zero.
                // For example, flag true with mark 3 shows "3", while mark 0 or flag false hides
                // it. Each path sets the visibility, so a recycled cell never keeps an old badge.
                if (dataBean.isIfCorner()) {
                    if (dataBean.getCornerMark() != 0) {
                        helper.getView(R.id.framelayout).setVisibility(View.VISIBLE);
                        helper.setText(R.id.newparty_icon_number, String.valueOf(dataBean.getCornerMark()));
                    } else {
                        helper.getView(R.id.framelayout).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.framelayout).setVisibility(View.GONE);
                }
                // A null or empty URL is handed to Glide as an empty string, and the options above
                // supply the fallback image.
                Glide.with(mContext).load(TextUtils.isEmpty(dataBean.getIconUrl()) ? "" : dataBean.getIconUrl()).apply(options).into((ImageView) helper.getView(R.id.mine_top_image));
            } else if (object instanceof AdminWorkBean.DataBean.ChildrenBean) {
                AdminWorkBean.DataBean.ChildrenBean childrenBean = (AdminWorkBean.DataBean.ChildrenBean) object;
                helper.setText(R.id.mine_top_text, TextUtils.isEmpty(childrenBean.getTitle()) ? "" : childrenBean.getTitle());
                if (childrenBean.isIfCorner()) {
                    if (childrenBean.getCornerMark() != 0) {
                        helper.getView(R.id.framelayout).setVisibility(View.VISIBLE);
                        helper.setText(R.id.newparty_icon_number, String.valueOf(childrenBean.getCornerMark()));
                    } else {
                        helper.getView(R.id.framelayout).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.framelayout).setVisibility(View.GONE);
                }
                Glide.with(mContext).load(TextUtils.isEmpty(childrenBean.getMenuIcon()) ? "" : childrenBean.getMenuIcon()).apply(options).into((ImageView) helper.getView(R.id.mine_top_image));
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failing bind leaves the cell partly
            // updated.
            e.printStackTrace();
        }
    }

    @Override
    public int viewType() {
        return 200;
    }

    @Override
    public int layout() {
        return R.layout.mine_top_image;
    }
}
