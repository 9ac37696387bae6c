/*
 * Shows search results in a single-layout list, putting each SearchPartyBean.DataBean's simplename
 * into the row's name field. The count falls to 0 when the data list is null or empty.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

import java.util.List;

public class MeetSearchAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * The same list reference given to the superclass, read here so that getItemCount can treat
     * null as empty.
     */
    private List<Object> list;

    public MeetSearchAdapter(List<Object> data) {
        super(R.layout.meetsearch_party_item, data);
        this.list = data;
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(list) ? 0 : list.size();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        // Items of any other class are bound with no text set. A null or empty simplename is shown
        // as an empty string.
        if (item instanceof SearchPartyBean.DataBean) {
            SearchPartyBean.DataBean data = (SearchPartyBean.DataBean) item;
            viewHolder.setText(R.id.meetsearch_party_item_name,
                    TextUtils.isEmpty(data.getSimplename()) ? "" : data.getSimplename());
        }
    }
}
