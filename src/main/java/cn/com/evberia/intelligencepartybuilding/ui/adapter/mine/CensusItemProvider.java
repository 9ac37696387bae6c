/*
 * Binds an AdminWorkBean child to the admin statistics row. The title and count text come from the
 * bean, and then the count view is marked selected. Items of other types are skipped, and
 * exceptions are printed without being rethrown.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter.mine;

import android.content.Context;
import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.bean.AdminWorkBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.BasePartyBuildItemProvider;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

/**
 * 管理员统计recyclerview的item
 */
public class CensusItemProvider extends BasePartyBuildItemProvider {
    public CensusItemProvider(Context context) {
        super(context);
    }

    @Override
    protected void setData(BaseViewHolder helper, Object o) {
        try {
            if (o instanceof AdminWorkBean.DataBean.ChildrenBean) {
                AdminWorkBean.DataBean.ChildrenBean bean = (AdminWorkBean.DataBean.ChildrenBean) o;
                // A null or empty title or count becomes an empty string; the count is shown as
                // the bean's string without formatting.
                helper.setText(R.id.fragment_mine_admin_recyclerview_item_title, TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle())
                        .setText(R.id.fragment_mine_admin_recyclerview_item_count, TextUtils.isEmpty(bean.getCount()) ? "" : bean.getCount());
                // Selected state is set on every bind, so any selected-state styling from the
                // layout applies to the count.
                helper.getView(R.id.fragment_mine_admin_recyclerview_item_count).setSelected(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int viewType() {
        return 210;
    }

    @Override
    public int layout() {
        return R.layout.fragment_mine_admin_recylerview_item;
    }
}
