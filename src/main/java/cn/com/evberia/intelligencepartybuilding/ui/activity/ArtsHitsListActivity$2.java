/*
 * Item-click handler for `ArtsHitsListActivity`'s list. It stores the tapped position in the
 * activity's `flag` and records the article id in `MyApp.idList`. It then opens a video or web
 * detail screen with request code 2, and raises the row's local hit count. The activity uses
 * `flag` and that request code later to refresh the tapped row.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class ArtsHitsListActivity$2 extends OnItemClickListener {
    final ArtsHitsListActivity activity;

    ArtsHitsListActivity$2(ArtsHitsListActivity activity) {
        this.activity = activity;
    }

    // SingleClickAspect drops repeated taps within 1000 ms
    @SingleClick(value=1000)
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Set before the type check, so `flag` changes even when the tapped item is not a
        // `NewsBean.DataBean`.
        this.activity.flag = position;
        if ((this.activity.list.get(position) instanceof NewsBean.DataBean)) {
            NewsBean.DataBean dataBean = (NewsBean.DataBean)this.activity.list.get(position);
            // The contains check keeps each id in `idList` at most once, however often the row is
            // tapped.
            if (!MyApp.idList.contains(String.valueOf(dataBean.getId()))) {
                MyApp.idList.add(String.valueOf(dataBean.getId()));
            }
            Intent intent;
            int type = dataBean.getType();
            // Types 4 and 5 go to `VedioInfoActivity` with id, series type and type id. Every
            // other type goes to `NewsInfoWebActivity` with url, title, id and hits.
            if ((type == 4) || (type == 5)) {
                intent = new Intent(this.activity.mContext, VedioInfoActivity.class);
                intent.putExtra("article_id", dataBean.getId());
                intent.putExtra("series_type", dataBean.getSeriesType());
                intent.putExtra("TYPEID", dataBean.getTypeid());
            } else {
                intent = new Intent(this.activity.mContext, NewsInfoWebActivity.class);
                intent.putExtra("URL", dataBean.getUrl());
                intent.putExtra("TITLE", dataBean.getTitle());
                intent.putExtra("ARTICLE_ID", dataBean.getId());
                intent.putExtra("HITS", dataBean.getHits());
            }
            // Runs after the extras are filled, so the web screen receives the count from before
            // this tap. For example, it gets 7 while the row now holds 8.
            dataBean.setHits(1 + dataBean.getHits());
            intent.putExtra("ARTTYPE", 1);
            // Request code 2 is the value `onActivityResult` checks before redrawing the row at
            // `flag`.
            this.activity.startActivityForResult(intent, 2);
        }
    }
}
