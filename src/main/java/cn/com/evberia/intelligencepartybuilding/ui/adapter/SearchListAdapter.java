/*
 * Picks one of six news layouts for search results, using a rule fixed by the type given at
 * construction. With type 0, a news item's own type code picks the layout. With any other type,
 * its series type chooses between two video layouts. finishInitialize runs registerItemProvider,
 * which supplies the six matching providers.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.search.CenterSearchProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.search.CenterVedSearchProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.search.RightSearchNewsProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.search.RightVedSearchProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.search.TextNewsSearchProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.search.ThreeSearchNewsProvider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class SearchListAdapter extends MultipleItemRvAdapter<Object, BaseViewHolder> {
    public static final int TEXT_NEWS = 100;
    public static final int CENTER_SINGLE_PIC_NEWS = 200;
    public static final int RIGHT_PIC_NEWS = 300;
    public static final int THREE_PICS_NEWS = 400;
    public static final int RIGHT_VIDEO_NEWS = 500;
    public static final int CENTER_SINGLE_VED_NEWS = 600;
    /**
     * 0 selects the layout by article type; any other value selects it by series type.
     */
    int type=0;
    public SearchListAdapter(Context mContext, List<Object> data,int type) {
        super(data);
        // The context is set before finishInitialize so the providers created during registration
        // receive it.
        this.mContext=mContext;
        this.type=type;
        finishInitialize();
    }
    @Override
    protected int getViewType(Object t) {
        if(type==0) {
            if (t instanceof NewsBean.DataBean) {
                NewsBean.DataBean bean = (NewsBean.DataBean) t;
                if (bean.getType() == 1) {
                    return TEXT_NEWS;
                } else if (bean.getType() == 2) {
                    return RIGHT_PIC_NEWS;
                } else if (bean.getType() == 3) {
                    return THREE_PICS_NEWS;
                } else if (bean.getType() == 4) {
                    return RIGHT_VIDEO_NEWS;
                } else if (bean.getType() == 5) {
                    return CENTER_SINGLE_PIC_NEWS;
                }
            }
        }else{
            // The article type code is ignored in this branch, and CENTER_SINGLE_VED_NEWS is
            // reachable only here.
            if (t instanceof NewsBean.DataBean) {
                NewsBean.DataBean bean = (NewsBean.DataBean) t;
                if (bean.getSeriesType()==0) {
                    return RIGHT_VIDEO_NEWS;
                } else if (bean.getSeriesType()==1) {
                    return CENTER_SINGLE_VED_NEWS;
                }
            }
        }
        // All unmatched cases land here: a non-NewsBean item, a type-0 code outside 1 to 5, or a
        // series type other than 0 or 1. For example, with type 1 and series type 2 the row uses
        // RIGHT_PIC_NEWS.
        return RIGHT_PIC_NEWS;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TextNewsSearchProvider(mContext));
        mProviderDelegate.registerProvider(new CenterSearchProvider(mContext));
        mProviderDelegate.registerProvider(new CenterVedSearchProvider(mContext));
        mProviderDelegate.registerProvider(new RightSearchNewsProvider(mContext));
        mProviderDelegate.registerProvider(new RightVedSearchProvider(mContext));
        mProviderDelegate.registerProvider(new ThreeSearchNewsProvider(mContext));

    }
}
