/*
 * Runs after a permission request that the fragment started. On grant it opens the fragment's
 * popup window, but only while the activity is still alive. On denial it shows a toast asking the
 * user to turn on location permission.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import cn.com.evberia.intelligencepartybuilding.listener.PermissionListener;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;

import java.util.List;

class PartyBranchFragment$10 implements PermissionListener {
    final /* synthetic */ PartyBranchFragment this$0;

    PartyBranchFragment$10(PartyBranchFragment this$0) {
        this.this$0 = this$0;
    }

    public void onGranted() {
        // The result may arrive after the activity has finished, so nothing is shown in that case.
        if (X5WebUtils.isActivityAlive(this.this$0.mActivity)) {
            // A popup left from an earlier request is dropped first, so ShowPopupWindow always
            // runs with a null popupWindow.
            if (this.this$0.popupWindow != null) {
                this.this$0.popupWindow = null;
                this.this$0.ShowPopupWindow();
                return;
            }
            this.this$0.ShowPopupWindow();
        }
    }

    /**
     * The list of denied permissions is not read; a single fixed toast covers every denial.
     */
    public void onDenied(List<String> deniedPermission) {
        MyToastUtils.showToast(this.this$0.mActivity, "请开启定位权限!");
    }
}
