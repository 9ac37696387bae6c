package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.NewMineFragment;

import com.lanvilio.common.NativeInit;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * There is no engineUp and no tearDown here. The test needs the state the app's start leaves, with
 * the SDK refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetRefusalTest {

    /** The splash starts the SDK, its appKey check refuses, and the meeting entry says so instead of opening. */
    @Test
    public void meetingEntryAfterTheAppsStartShowsTheRefusal() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        assertFalse("the appKey check refused the SDK", NativeInit.isInited());

        ((ViewPager) home.findViewById(R.id.activity_home_viewpager)).setCurrentItem(3);
        AppRunner.settle();
        // the Mine grid's "视频会议" item calls this (MineAdapter)
        NewMineFragment mine = null;
        // Keeps the last Mine fragment found. If none is shown, mine stays null and the call below
        // throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMineFragment) {
                mine = (NewMineFragment) f;
            }
        }
        mine.requestPermission();
        AppRunner.settle();

        assertEquals("视频会议功能初始化中...", ShadowToast.getTextOfLatestToast());
        // A null intent means no screen was started.
        assertNull(AppRunner.nextStarted(home));
    }
}
