/*
 * Opens the detail screen for a tapped row of StructureListActivity. The row is taken from the
 * activity's list by adapter position and cast to SearchPartyBean.DataBean, so that list must hold
 * only such beans in adapter order. Its id is first added to MyApp.idList, then its isbaseparty
 * value picks the target activity, which receives the row's simple name as "TITLE" and its id as
 * "deptid".
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class StructureListItemClickListener extends OnItemClickListener {

    final StructureListActivity activity;

    StructureListItemClickListener(StructureListActivity activity) {
        this.activity = activity;
    }

    @SingleClick(1000)
    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The id is stored as a string and added only when absent, so tapping the same row twice
        // leaves a single entry.
        if (!MyApp.idList.contains(String.valueOf(((SearchPartyBean.DataBean) activity.list.get(position)).getId())))
            MyApp.idList.add(String.valueOf(((SearchPartyBean.DataBean) activity.list.get(position)).getId()));
        Intent intent = null;
        // Values 0 and 2 share one screen; 1 opens PartyBuildActivity and 3 opens
        // PartyDirectlyActivity.
        if (((SearchPartyBean.DataBean) activity.list.get(position)).getIsbaseparty() == 0 || ((SearchPartyBean.DataBean) activity.list.get(position)).getIsbaseparty() == 2) {
            intent = new Intent(activity.mContext, PartyCommitteeActivity.class);
        } else if (((SearchPartyBean.DataBean) activity.list.get(position)).getIsbaseparty() == 1) {
            intent = new Intent(activity.mContext, PartyBuildActivity.class);
        } else if (((SearchPartyBean.DataBean) activity.list.get(position)).getIsbaseparty() == 3) {
            intent = new Intent(activity.mContext, PartyDirectlyActivity.class);
        }
        // Any other isbaseparty value, such as 4, opens nothing, yet its id has already been
        // recorded above.
        if (intent == null) return;
        intent.putExtra("TITLE", ((SearchPartyBean.DataBean) activity.list.get(position)).getSimplename());
        // Sent under the same "deptid" key that StructureListActivity reads in initData.
        intent.putExtra("deptid", ((SearchPartyBean.DataBean) activity.list.get(position)).getId());
        activity.startActivity(intent);
    }
}
