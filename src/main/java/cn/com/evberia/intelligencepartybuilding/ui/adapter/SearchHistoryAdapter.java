/*
 * Lists search history entries and shows or hides each row's delete marker according to one
 * adapter-wide delete-mode flag.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.view.View;

import cn.com.evberia.intelligencepartybuilding.bean.HistoryBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5B1841EE.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    boolean isdelete=false;
    public SearchHistoryAdapter( List<Object> data) {
        super(R.layout.delete_item,data);
    }

    public void isDelete(boolean isdelete){
        // The flag is not stored per item; convert reads it on each bind, so every row is
        // refreshed to apply it.
        this.isdelete=isdelete;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        try {
            // Non-HistoryBean items are skipped, and binding errors are printed rather than
            // thrown.
            if (item instanceof HistoryBean) {
                helper.setText(R.id.delete_text, ((HistoryBean) item).getName());
                if(isdelete){
                    helper.getView(R.id.isdelete).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.isdelete).setVisibility(View.GONE);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
