package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rules the party pages rest on: how often the popup notice comes, who may open a branch's score page. */
@RunWith(RobolectricTestRunner.class)
public class PartyRulesTest {

    @Test
    public void popupNoticeComesAtMostItsShowCount() {
        Activity home = AppRunner.login("member01", "Party@123");
        // This is the popup shown at login. Starting the home screen again must create a different
        // one.
        PopupWindow first = shadowOf(home.getApplication()).getLatestPopupWindow();
        Activity second = AppRunner.start(new Intent(home, HomeActivity.class).putExtra("ischeck", true));
        PopupWindow again = shadowOf(home.getApplication()).getLatestPopupWindow();
        assertNotSame(first, again);
        // The count grows by one per showing: 1 after login, 2 now.
        assertEquals(2, SharedPreferencesUtils.init(second).getInt("showcount", 0));
        AppRunner.start(new Intent(home, HomeActivity.class).putExtra("ischeck", true));
        // At a count of 2 no new popup is made, so the latest popup is still the second one and
        // the count stays at 2.
        assertSame("the notice's showCount is 2", again, shadowOf(home.getApplication()).getLatestPopupWindow());
        assertEquals(2, SharedPreferencesUtils.init(second).getInt("showcount", 0));
    }

    @Test
    public void memberOfAnotherBranchMayNotOpenItsScorePage() {
        Activity home = AppRunner.login("member01", "Party@123");
        Activity other = AppRunner.start(new Intent(home, PartyBuildActivity.class).putExtra("deptid", 112));
        other.findViewById(R.id.new_branch_head).performClick();
        // For another branch, the click starts nothing and only shows the toast.
        assertNull(AppRunner.nextStarted(other));
        assertEquals("对不起，您无权访问", ShadowToast.getTextOfLatestToast());

        // 111 is taken as member01's own branch, so the same click opens the score page there.
        Activity own = AppRunner.start(new Intent(home, PartyBuildActivity.class).putExtra("deptid", 111));
        own.findViewById(R.id.new_branch_head).performClick();
        assertEquals("积分详情", AppRunner.nextStarted(own).getStringExtra("TITLE"));
    }
}
