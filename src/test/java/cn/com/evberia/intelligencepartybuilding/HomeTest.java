package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MoveEvent;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.MicroClassFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.NewMineFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.NewPartyBuildFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.StudyFragment;

import com.google.gson.JsonObject;

import io.dcloud.H5B1841EE.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static Fragment page(HomeActivity home, int i) {
        ViewPager pager = home.findViewById(R.id.activity_home_viewpager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }

    @Test
    public void fourTabsFilledFromTheServerAndMovedByBottomBarAndEvents() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        ViewPager pager = home.findViewById(R.id.activity_home_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(page(home, 0) instanceof NewPartyBuildFragment);
        assertTrue(page(home, 1) instanceof StudyFragment);
        assertTrue(page(home, 2) instanceof MicroClassFragment);
        assertTrue(page(home, 3) instanceof NewMineFragment);
        assertEquals(30, MyApp.article);

        ViewGroup bottomBar = home.findViewById(R.id.activity_home_rg);
        bottomBar.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        EventBus.getDefault().post(new MoveEvent("home", 3));
        AppRunner.settle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(AppRunner.text(page(home, 3).getView()).contains("张党员"));
        EventBus.getDefault().post(new MoveEvent("study", 0));
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void updateCheckSaysWhenTheServerHasANewerVersion() {
        JsonObject version = ServerRule.server().data().array("apkVersions").get(0).getAsJsonObject();
        version.addProperty("newVersion", "2.0");
        try {
            Activity login = AppRunner.throughSplash();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != null && dialog.isShowing());
            assertTrue(AppRunner.text(dialog.getWindow().getDecorView()).contains("2.0"));
        } finally {
            version.addProperty("newVersion", "1.0");
        }
    }
}
