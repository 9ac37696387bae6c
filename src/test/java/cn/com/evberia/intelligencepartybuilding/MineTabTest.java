package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.MineLCLActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab (NewMineFragment + MineAdapter) after logging in from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Page 3 is the Mine tab. It is laid out so that its lists bind their rows before the tests
     * read them.
     */
    private HomeActivity mineTab() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        home.setCurrentItem(3);
        AppRunner.settle();
        MineFlow.layout(home);
        return home;
    }

    @Test
    public void mineTabShowsTheUserPointsGridAndMarksAndOpensItsPages() {
        HomeActivity home = mineTab();
        View root = home.getWindow().getDecorView();
        String text = AppRunner.text(root);
        // View texts are joined by newlines in layout order. The two spaces in the ranking line
        // are part of the expected text.
        assertTrue(text, text.contains("张党员\n太原市第一党支部\n党龄14年\n128分\n在支部排行  2名"));
        assertTrue(text, text.contains("我的学习\n专题学习\n我的收藏\n我的关注\n学习强国\n我的服务\n4\n工作提醒\n党费缴纳"));
        assertTrue(text, text.contains("累计登录"));
        // a group without items is left out; reminders show a header and at most three
        assertFalse(text, text.contains("空分组"));
        RecyclerView work = home.findViewById(R.id.fragment_new_mine_workrl);
        // Four items: one header and three reminders, the most that are shown.
        assertEquals(4, work.getAdapter().getItemCount());
        // rows also checks that no row fills the list, so all four are really shown.
        assertEquals("the header and three reminder rows", 4, MineFlow.rows(work));

        AppRunner.tapText(root, "我的收藏");
        assertEquals(MineLCLActivity.class.getName(), AppRunner.nextStarted(home).getComponent().getClassName());

        AppRunner.tapText(root, "工作提醒");
        Intent remind = AppRunner.nextStarted(home);
        assertEquals(WebViewH5Activity.class.getName(), remind.getComponent().getClassName());
        assertTrue(remind.getStringExtra("URL").endsWith("h5/#/workRemind"));
        assertTrue(remind.getBooleanExtra("VISIBLE", false));

        AppRunner.tapText(root, "学习强国");
        assertEquals("没有安装学习强国", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.fragment_new_mine_score).performClick();
        Intent points = AppRunner.nextStarted(home);
        // The points page is the web base URL with type=2 and the user's phone.
        assertEquals(RetrofitFactory.WEB_BASE_URL + "integral?type=2&phone=13800000001", points.getStringExtra("URL"));
    }

    @Test
    public void workRemindersAnsweringWith1001SwitchTheHomeTab() {
        HomeActivity home = mineTab();
        // Tapping the list view itself opens the reminders page.
        home.findViewById(R.id.fragment_new_mine_workrl).performClick();
        Intent remind = AppRunner.nextStarted(home);
        assertEquals(RetrofitFactory.WEB_BASE_URL + "workRemind", remind.getStringExtra("URL"));

        // Result code 1001 with page 0 switches the home pager to page 0.
        shadowOf(home).receiveResult(remind, 1001, new Intent().putExtra("page", 0));
        AppRunner.settle();
        assertEquals(0, ((ViewPager) home.findViewById(R.id.activity_home_viewpager)).getCurrentItem());

        // any other answer leaves the tab as it is
        home.setCurrentItem(3);
        home.findViewById(R.id.fragment_new_mine_workrl).performClick();
        shadowOf(home).receiveResult(AppRunner.nextStarted(home), 0, new Intent().putExtra("page", 0));
        AppRunner.settle();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.activity_home_viewpager)).getCurrentItem());
    }
}
