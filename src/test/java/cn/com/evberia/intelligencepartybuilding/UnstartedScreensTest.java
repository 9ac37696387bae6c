package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;

import cn.com.evberia.intelligencepartybuilding.ui.activity.ArtsHitsListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.CountStatisticsActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.GpsActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.GuideActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.LoginActivity;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.CountStatisticsFragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import io.dcloud.H5B1841EE.MainActivity;
import io.dcloud.H5B1841EE.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens that nothing in the app starts: Android starts them by Intent, and each does what its code says. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    private static <T extends Activity> T open(Class<T> cls, Intent extras) {
        // Copies the given intent and sets the class on it, so callers pass only extras.
        return AppRunner.start(new Intent(extras).setClass(AppRunner.app(), cls));
    }

    @Test
    public void guideShowsItsPicturesAndItsLastPageLeadsToLogin() {
        GuideActivity guide = open(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.activity_guide_viewpager);
        View button = guide.findViewById(R.id.activity_guide_button);
        assertEquals(3, pager.getAdapter().getCount());
        // The button shows only on the last of the three pages.
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(LoginActivity.class.getName(), AppRunner.nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void gpsNavigatesFromTheFixToTheGivenPoint() throws Exception {
        GpsActivity gps = open(GpsActivity.class, new Intent().putExtra("Latitude", "37.87").putExtra("Longitude", "112.55"));
        // The listener is private, so reflection hands it a fix directly instead of going through
        // a location service.
        Field listener = GpsActivity.class.getDeclaredField("locationListener");
        listener.setAccessible(true);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(37.8);
        fix.setLongitude(112.5);
        ((AMapLocationListener) listener.get(gps)).onLocationChanged(fix);
        String url = shadowOf((BridgeWebView) gps.findViewById(R.id.activity_gps_webview)).getLastLoadedUrl();
        // Points are given longitude first: from 112.5,37.8 (the fix) to 112.55,37.87 (the
        // extras).
        assertTrue(url, url.startsWith("http://uri.amap.com/navigation?from=112.5,37.8,当前位置&to=112.55,37.87,终点位置"));
    }

    @Test
    public void countStatisticsLoadsItsPageAndOpensSameHostLinksOnTop() {
        CountStatisticsActivity stats = open(CountStatisticsActivity.class,
                new Intent().putExtra("URL", "http://127.0.0.1/h5/#/count?").putExtra("TITLE", "计数统计"));
        FragmentActivity host = stats;
        CountStatisticsFragment page = (CountStatisticsFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.acitivity_countstatistics_fl);
        BridgeWebView web = page.getView().findViewById(R.id.fragment_cs_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/h5/#/count?"));

        // A link to another host adds no fragment, so one stays.
        web.getMessageHandlers().get("uploadMsgToApp").handler("{\"type\":\"url\",\"url\":\"http://elsewhere.example/x\"}", null);
        AppRunner.settle();
        assertEquals(1, host.getSupportFragmentManager().getFragments().size());
        // A link on the page's own host adds a fragment on top, making 2 in all.
        web.getMessageHandlers().get("uploadMsgToApp").handler("{\"type\":\"url\",\"url\":\"http://127.0.0.1/h5/#/dept?\",\"title\":\"支部\"}", null);
        AppRunner.settle();
        assertEquals(2, host.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void hitsRankingListsTheMostReadArticlesFirst() {
        ArtsHitsListActivity ranking = open(ArtsHitsListActivity.class, new Intent().putExtra("deptid", 1).putExtra("TITLE", "热度排行"));
        RecyclerView list = firstList(ranking.getWindow().getDecorView());
        // Item 0 must be the article with the most hits in the server data.
        assertEquals("学习贯彻习近平新时代中国特色社会主义思想", ((NewsBean.DataBean) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).getTitle());
    }

    /**
     * Depth-first search for the first RecyclerView. Returns null if the tree has none.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mainShellScreenShowsAndStaysOpen() {
        // Only checks that the screen does not finish itself on start.
        assertFalse(open(MainActivity.class, new Intent()).isFinishing());
    }
}
