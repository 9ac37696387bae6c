/*
 * Binds each notice's creation time and content to the two text views of a single row layout;
 * items that are not NoticeBean.DataBean are left unbound.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.support.annotation.Nullable;

import cn.com.evberia.intelligencepartybuilding.bean.NoticeBean;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

import java.util.List;

public class NotifyAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private List<Object> list;

    public NotifyAdapter(@Nullable List<Object> data) {
        super(R.layout.notify_recycler_item, data);

        // Kept so getItemCount counts the same list that was passed to the base adapter.
        this.list = data;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return ListUtils.isEmpty(list) ? 0 : list.size();
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object dataBean) {
        if (dataBean instanceof NoticeBean.DataBean) {

            NoticeBean.DataBean tmp = (NoticeBean.DataBean) dataBean;

            baseViewHolder
                    .setText(R.id.notify_recycler_time, tmp.getCreateTime())
                    .setText(R.id.notify_recycler_content, tmp.getContent());
        }

    }
}
