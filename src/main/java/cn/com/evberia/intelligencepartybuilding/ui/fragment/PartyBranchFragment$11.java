/*
 * Runs after a phone-call permission request that the fragment started. On grant it opens the
 * system dialer with the fragment's phonenum already filled in; on denial it shows a toast asking
 * for the call permission.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import cn.com.evberia.intelligencepartybuilding.listener.PermissionListener;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;

import java.util.List;

class PartyBranchFragment$11 implements PermissionListener {
    final /* synthetic */ PartyBranchFragment this$0;

    PartyBranchFragment$11(PartyBranchFragment this$0) {
        this.this$0 = this$0;
    }

    public void onGranted() {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + this.this$0.phonenum));
            // Any exception thrown while building or starting the intent is caught and printed, so
            // the tap cannot crash the fragment.
            this.this$0.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDenied(List<String> deniedPermission) {
        MyToastUtils.showToast(this.this$0.mActivity, "请开启拨打电话权限!");
    }
}
