/*
 * Routes taps on the fragment's second item list in the same way as the first-list listener, but
 * reads list1 and adapter1. A row tap checks the item's visibility flag, then chooses the target
 * screen from the type and action flag, adds the URL, title and type id extras and starts it. A
 * tap on the "more" child switches adapter1 between its collapsed and expanded item counts.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.bean.NewConditionBean.DataBean.ListBean;
import cn.com.evberia.intelligencepartybuilding.ui.activity.BranchListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.IndividuationActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioMeetingActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WorkListActivity;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lanvilio.common.NativeInit;

import io.dcloud.H5B1841EE.R;

class PartyBranchFragment$2 extends OnItemChildClickListener {
    /**
     * Enclosing fragment, which holds list1, adapter1, deptId, sTitle and mActivity.
     */
    final /* synthetic */ PartyBranchFragment this$0;

    PartyBranchFragment$2(PartyBranchFragment this$0) {
        this.this$0 = this$0;
    }

    // Debounced through SingleClickAspect
    @SingleClick(1000)
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // The position must index into list1, or get throws; entries that are not ListBean do
        // nothing.
        if (this.this$0.list1.get(position) instanceof ListBean) {
            Intent intent = null;
            String url = ((ListBean) this.this$0.list1.get(position)).getUrl();
            String title = ((ListBean) this.this$0.list1.get(position)).getTitle();
            int type = ((ListBean) this.this$0.list1.get(position)).getType();
            int typeid = ((ListBean) this.this$0.list1.get(position)).getId();
            int ifAction = ((ListBean) this.this$0.list1.get(position)).getIfAction();
            // An item the user may not see skips every branch and ends with the no-access toast.
            if (((ListBean) this.this$0.list1.get(position)).isIfSee()) {
                // For type 1, an ifAction of 1 opens the native article view with ARTICLE_ID; any
                // other value opens the H5 web view.
                if (type == 1) {
                    if (ifAction == 1) {
                        intent = new Intent(this.this$0.mActivity, NewsInfoWebActivity.class);
                        intent.putExtra("ARTICLE_ID", ((ListBean) this.this$0.list1.get(position)).getArticleId());
                    } else {
                        intent = new Intent(this.this$0.mActivity, WebViewH5Activity.class);
                    }
                    intent.putExtra("deptid", this.this$0.deptId);
                } else if (type == 2) {
                    // Only this exact title opens the work list; every other type-2 item opens the
                    // branch list.
                    if (TextUtils.equals(title, "工作动态")) {
                        intent = new Intent(this.this$0.mActivity, WorkListActivity.class);
                    } else {
                        intent = new Intent(this.this$0.mActivity, BranchListActivity.class);
                    }
                    intent.putExtra("deptid", this.this$0.deptId);
                } else if (type == 7) {
                    // If NativeInit is not ready yet, a toast says the meeting feature is
                    // initializing and the method returns before any extras are added.
                    if (NativeInit.isInited()) {
                        intent = new Intent(this.this$0.mActivity, VedioMeetingActivity.class);
                    } else {
                        MyToastUtils.showToast(this.this$0.mActivity, "视频会议功能初始化中...");
                        return;
                    }
                } else if (type == 8) {
                    intent = new Intent(this.this$0.mActivity, IndividuationActivity.class);
                    intent.putExtra("deptid", this.this$0.deptId);
                }
                // Types outside 1, 2, 7 and 8 leave intent null, and the tap is dropped.
                if (intent == null) {
                    return;
                }
                // The URL must be non-null. A bare URL gets both typeId and typeid appended, e.g.
                // id 12 on "/work" gives "/work?typeId=12&typeid=12"; a URL that already has a
                // query or contains typeId is passed as is.
                if (url.contains("?") || url.contains("typeId")) {
                    intent.putExtra("URL", url);
                } else {
                    intent.putExtra("URL", url + "?typeId=" + typeid + "&typeid=" + typeid);
                }
                // TITLE is set on every path; DATA with the fragment's sTitle is added only for
                // the native article screen.
                if (type != 1 || ifAction != 1) {
                    intent.putExtra("TITLE", title);
                } else {
                    intent.putExtra("TITLE", title);
                    intent.putExtra("DATA", this.this$0.sTitle);
                }
                intent.putExtra("TYPEID", typeid);
                this.this$0.startActivity(intent);
                return;
            }
            MyToastUtils.showToast(this.this$0.mActivity, "对不起，您无权访问");
        }
    }

    // Toggles between the collapsed and the expanded item list
    public void onSimpleItemChildClick(BaseQuickAdapter ada, View view, int position) {
        // Only the footer with the "more" id toggles; other child views are ignored.
        if (view.getId() == R.id.new_fragment_item_more) {
            ImageView more_image = view.findViewById(R.id.new_fragment_item_more_image);
            // If adapter1 is showing every item, it is collapsed and the label reverts to "more".
            if (this.this$0.adapter1.isAll) {
                this.this$0.adapter1.setItemCount(false);
                TextView more_text = view.findViewById(R.id.new_fragment_item_more_text);
                more_text.setText("更多");
                // Halving the width and height by shifting right centres the pivot, e.g. a 40 by
                // 40 image pivots at (20, 20), so the arrow rotates in place.
                more_image.setPivotX((float) (more_image.getWidth() >> 1));
                more_image.setPivotY((float) (more_image.getHeight() >> 1));
                more_image.setRotation(0.0f);
                return;
            }
            // From the collapsed state, expand adapter1, relabel the footer as collapse and flip
            // the arrow 180 degrees.
            this.this$0.adapter1.setItemCount(true);
            TextView more_text = view.findViewById(R.id.new_fragment_item_more_text);
            more_text.setText("收起");
            more_image.setPivotX((float) (more_image.getWidth() >> 1));
            more_image.setPivotY((float) (more_image.getHeight() >> 1));
            more_image.setRotation(180.0f);
        }
    }
}
