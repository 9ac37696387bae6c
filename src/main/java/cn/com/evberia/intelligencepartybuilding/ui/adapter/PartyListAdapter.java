/*
 * Shows headings and several kinds of party-building records in one RecyclerView, choosing a row
 * layout from the runtime class of each item. The BRVAH multi-item base calls getViewType for
 * every item and gives the row to the registered provider whose view type matches the returned
 * code. finishInitialize runs registerItemProvider to set up those providers, and setDataList
 * swaps the whole backing list and redraws it.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.content.Context;

import cn.com.evberia.intelligencepartybuilding.bean.BranchBulidNotifyBean;
import cn.com.evberia.intelligencepartybuilding.bean.CollNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.FollowBean;
import cn.com.evberia.intelligencepartybuilding.bean.JinzhongBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean1;
import cn.com.evberia.intelligencepartybuilding.bean.PartyBuildWorkBean;
import cn.com.evberia.intelligencepartybuilding.bean.QueryDeptBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.LeftImageItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.TextProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.TitleItemProvider;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.partybuild.WorkItemProvider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class PartyListAdapter extends MultipleItemRvAdapter<Object, BaseViewHolder> {
    /**
     * These are the codes returned by getViewType; the library routes each row to the provider
     * whose view type equals the code.
     */
    public static final int TITLE = 100;
    public static final int LeftImage = 200;
    public static final int Text = 300;
    public static final int WorkList = 400;
    public PartyListAdapter(Context mContext, List<Object> data) {
        super(data);
        // mContext is assigned before finishInitialize because that call runs
        // registerItemProvider, which passes mContext into each provider's constructor.
        this.mContext=mContext;
        finishInitialize();
    }
    @Override
    protected int getViewType(Object t) {
        // The checks run in order on the item's class. Any class not listed falls through to
        // TITLE, so an unexpected item is drawn as a heading instead of failing. An ArrayList maps
        // to LeftImage whatever it holds.
        if (t instanceof String) {
            return TITLE;
        } else if(t instanceof JinzhongBean.DataBean) {
            return LeftImage;
        }else if(t instanceof BranchBulidNotifyBean.DataBean) {
            return Text;
        }else if(t instanceof PartyBuildWorkBean.DataBean) {
            return LeftImage;
        }else if(t instanceof FollowBean.DataBean) {
            return LeftImage;
        }else if(t instanceof SearchPartyBean.DataBean) {
            return LeftImage;
        }else if(t instanceof RecordNoticeBean.DataBean) {
            return LeftImage;
        }else if(t instanceof QueryDeptBean.DataBean) {
            return LeftImage;
        }else if(t instanceof CollNoticeBean.DataBean) {
            return Text;
        }else if(t instanceof NewsBean.DataBean) {
            return WorkList;
        }else if(t instanceof NewsBean1.DataBean) {
            return WorkList;
        }else if(t instanceof ArrayList) {
            return LeftImage;
        }else {
            return TITLE;
        }

    }


    public void setDataList(List<Object> data) {
        // The list reference is kept, not copied, so later edits to the caller's list appear on
        // the next redraw; the full refresh rebinds every visible row.
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void registerItemProvider() {
        // Each provider receives the context assigned in the constructor, so registration must not
        // run before that assignment.
        mProviderDelegate.registerProvider(new WorkItemProvider(mContext));
        mProviderDelegate.registerProvider(new LeftImageItemProvider(mContext));
        mProviderDelegate.registerProvider(new TitleItemProvider(mContext));
        mProviderDelegate.registerProvider(new TextProvider(mContext));

    }
}
