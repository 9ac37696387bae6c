/*
 * Handles taps on rows of NewsListActivity by reading and writing that activity's package-visible
 * list, flag and intent fields. String rows are ignored. Article rows are recorded in MyApp.idList
 * and have their hit count raised locally. They then open either the video detail screen or the
 * web detail screen with request code 1, which NewsListActivity.onActivityResult uses to redraw
 * the tapped row.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class NewsItemClickListener extends OnItemClickListener {

    final NewsListActivity activity;

    NewsItemClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SingleClick(1000)
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (activity.list.get(position) instanceof String) {
            return;
        }
        // The position is stored before launching so that onActivityResult and the like/collect
        // event handler in NewsListActivity update this row.
        activity.flag = position;
        if (activity.list.get(position) instanceof NewsBean.DataBean) {
            NewsBean.DataBean bean = (NewsBean.DataBean) activity.list.get(position);
            // 编号记录
            if (!MyApp.idList.contains(String.valueOf(bean.getId()))) {
                // The id is stored as a string and added only once, however often the row is
                // tapped.
                MyApp.idList.add(String.valueOf(bean.getId()));
            }
            // Types 4 and 5 open the video detail screen, and every other type opens the web
            // article.
            if (bean.getType() == 4 || bean.getType() == 5) {
                activity.intent = new Intent(activity.mContext, VedioInfoActivity.class);
                activity.intent.putExtra("article_id", bean.getId());
                activity.intent.putExtra("series_type", bean.getSeriesType());
                activity.intent.putExtra("TYPEID", bean.getTypeid());
                activity.intent.putExtra("ARTTYPE", 1);
                bean.setHits(bean.getHits() + 1);
                activity.startActivityForResult(activity.intent, 1);
            } else {
                activity.intent = new Intent(activity.mContext, NewsInfoWebActivity.class);
                activity.intent.putExtra("URL", bean.getUrl());
                activity.intent.putExtra("TITLE", bean.getTitle());
                activity.intent.putExtra("ARTICLE_ID", bean.getId());
                activity.intent.putExtra("ARTTYPE", 1);
                // The count sent is the value before this view, and the local bean is raised
                // afterwards so the redrawn row shows the new total.
                activity.intent.putExtra("HITS", bean.getHits());
                bean.setHits(bean.getHits() + 1);
                activity.startActivityForResult(activity.intent, 1);
            }
        }
    }
}
