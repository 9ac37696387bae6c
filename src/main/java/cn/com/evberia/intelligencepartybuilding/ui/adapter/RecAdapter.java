/*
 * Renders at most three section cards, each holding a nested vertical list built from one entry of
 * the outer list, with a fixed heading string at the top. onBindViewHolder builds the
 * InfomationAdapter data for the card and attaches a new click listener for that bind. That
 * listener records the tapped article id in MyApp.idList and opens a detail screen. Before
 * attaching it, onBindViewHolder removes the previous bind's listener, kept in the holder's
 * touchListener field. Every outer entry must itself be a List, and the context must be an
 * Activity for taps to open screens.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioInfoActivity;
import cn.com.evberia.intelligencepartybuilding.utils.DividerDecoration;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class RecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each element is cast to a List of nested-row items during binding, with no check.
     */
    List<Object> list=new ArrayList<>();
    Context mContext;
    int type=0;
    public RecAdapter(Context mContext, List<Object> list,int type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every outer row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_mine_recycler_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            // A fresh list is built on each bind. The heading sits at index 0, so nested positions
            // are shifted by one from the outer entry's items; the entry's third item is at index
            // 3.
            List<Object> listitem = new ArrayList<>();
            ItemHolder itemHolder = (ItemHolder) holder;

            // Row 0 gets the first heading, and rows 1 and 2 get the second.
            if (position == 0) {
                listitem.add("亮支部动态(积分排名前十支部)");
            } else {
                listitem.add("热点排行(浏览量前十名)");
            }
            // The unchecked cast throws ClassCastException here if an outer element is not a List.
            listitem.addAll((List<Object>) list.get(position));
            InfomationAdapter listAdapter = new InfomationAdapter(mContext, listitem);
            // Nested scrolling is turned off so the inner list moves with the outer one instead of
            // scrolling on its own.
            itemHolder.recyclerView.setNestedScrollingEnabled(false);
            itemHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            itemHolder.recyclerView.setAdapter(listAdapter);
            // An item decoration is added on every bind, so a recycled holder accumulates one more
            // per rebind. The touch listener from the previous bind is replaced.
            itemHolder.recyclerView.addItemDecoration(new DividerDecoration(mContext, LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.ededed), UIUtils.dip2Px(mContext, 1), UIUtils.dip2Px(mContext, 10), UIUtils.dip2Px(mContext, 10), 1));
            listAdapter.notifyDataSetChanged();
            if (itemHolder.touchListener != null) {
                itemHolder.recyclerView.removeOnItemTouchListener(itemHolder.touchListener);
            }
            // The listener closes over this bind's listitem. That is why the old one is removed
            // first: if it stayed attached to the same RecyclerView, it would also fire and read
            // the previous row's list.
            itemHolder.touchListener = new OnItemChildClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                    // Positions count the heading, so a tap on index 0, the String heading, does
                    // nothing.
                    if (listitem.get(postion) instanceof String) {
                        return;
                    } else if (listitem.get(postion) instanceof NewsBean.DataBean) {
                        NewsBean.DataBean bean = (NewsBean.DataBean) listitem.get(postion);
                        // The id is added only if absent, so repeated taps on one article leave a
                        // single entry in MyApp.idList.
                        if (!MyApp.idList.contains(String.valueOf(bean.getId()))) {
                            MyApp.idList.add(String.valueOf(bean.getId()));
                        }
                        // Types 4 and 5 open VedioInfoActivity with series and type ids; every
                        // other type opens NewsInfoWebActivity with the URL and title. Both
                        // branches start for result with request code 10000, which needs mContext
                        // to be an Activity.
                        if (bean.getType() == 4 || bean.getType() == 5) {
                            Intent intent = new Intent(mContext, VedioInfoActivity.class);
                            intent.putExtra("article_id", bean.getId());
                            intent.putExtra("series_type", bean.getSeriesType());
                            intent.putExtra("TYPEID", bean.getTypeid());
                            intent.putExtra("ARTTYPE", 1);
                            // HITS carries the count from before this view, and the bean is bumped
                            // afterwards: 41 is sent and the bean then holds 42. The nested row is
                            // not rebound.
                            intent.putExtra("HITS", bean.getHits());
                            bean.setHits(bean.getHits() + 1);
                            ((Activity) mContext).startActivityForResult(intent, 10000);
                        } else {
                            Intent intent = new Intent(mContext, NewsInfoWebActivity.class);
                            intent.putExtra("URL", bean.getUrl());
                            intent.putExtra("TITLE", bean.getTitle());
                            intent.putExtra("ARTICLE_ID", bean.getId());
                            intent.putExtra("ARTTYPE", 1);
                            intent.putExtra("HITS", bean.getHits());
                            bean.setHits(bean.getHits() + 1);
                            ((Activity) mContext).startActivityForResult(intent, 10000);
                        }
                    }
                }

                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {

                    }
                }
            };
            itemHolder.recyclerView.addOnItemTouchListener(itemHolder.touchListener);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the outer list at three rows. An empty list gives 0, five entries give 3, and two
        // entries give 2.
        return ListUtils.isEmpty(list) ? 0 : list.size() > 3 ? 3 : list.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        /**
         * Kept so the next bind of this holder can detach the listener it installed.
         */
        RecyclerView.OnItemTouchListener touchListener;
        public ItemHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.fragment_newmine_recycler_item);
        }

    }
}
