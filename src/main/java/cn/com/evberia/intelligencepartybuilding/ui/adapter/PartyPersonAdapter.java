/*
 * Binds branch contact entries into person rows that show the name, the department and a rounded
 * avatar. When no head image is set, the first character of the name stands in for the picture.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.utils.gilde.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

import java.util.List;

public class PartyPersonAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public PartyPersonAdapter(@Nullable List<Object> data) {
        super(R.layout.party_person_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items of any other class leave the reused row untouched. Any exception during binding is
        // caught and printed, so a bad item leaves the row partly bound instead of crashing the
        // list.
        try {
            if (item instanceof BranchContactBean.DataBean) {
                BranchContactBean.DataBean bean = (BranchContactBean.DataBean) item;
                // The initial badge uses substring(0, 1) of the name, so "Abc" shows "A"; an empty
                // name shows an empty badge.
                helper.setText(R.id.party_person_item_username, bean.getName())
                        .setText(R.id.party_person_item_dept, TextUtils.isEmpty(bean.getFullName()) ? "" : bean.getFullName())
                        .setText(R.id.party_person_item_iconname, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName().substring(0, 1));
                // A head image hides the initial badge. Without one, the badge is shown and
                // loadRound is still called with an empty path and name_bg, so every bind issues a
                // request for the head icon view.
                if(!TextUtils.isEmpty(bean.getHeadImage())) {
                    helper.getView(R.id.party_person_item_iconname).setVisibility(View.GONE);
                    GlideUtils.loadRound(mContext, bean.getHeadImage(),R.drawable.name_bg, (ImageView) helper.getView(R.id.party_person_item_headicon));
                }else {
                    helper.getView(R.id.party_person_item_iconname).setVisibility(View.VISIBLE);
                    GlideUtils.loadRound(mContext, "",R.drawable.name_bg, (ImageView) helper.getView(R.id.party_person_item_headicon));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
