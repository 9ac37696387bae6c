package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import cn.com.evberia.intelligencepartybuilding.ui.activity.GpsActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.ImageViewPagerActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.utils.AMapUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import cn.com.evberia.intelligencepartybuilding.ui.activity.H5VideoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.LoginActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyDirectlyActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioInfoActivity;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Page navigation and helper messages, navigation and the live class. */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {

    @Test
    public void pageOpensPagesAndScreensItNames() {
        Activity page = H5Flow.openNoticePage();
        assertTrue(H5Flow.loadedUrl(page).contains("noticePublic?typeId=22&typeid=22&userId=1001"));

        H5Flow.send(page, "{\"type\":\"url\",\"url\":\"http://x/h5/#/a\",\"title\":\"活动\"}");
        Intent next = H5Flow.started(page);
        assertEquals(WebViewH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://x/h5/#/a", next.getStringExtra("URL"));
        assertEquals("活动", next.getStringExtra("TITLE"));
        assertTrue(next.getBooleanExtra("VISIBLE", false));

        H5Flow.send(page, "{\"type\":\"url\",\"url\":\"http://x/h5/#/b\"}");
        assertFalse(H5Flow.started(page).getBooleanExtra("VISIBLE", true));

        H5Flow.send(page, "{\"type\":\"url_w\",\"url\":\"http://x/w\",\"typeId\":5,\"title\":\"外链\"}");
        assertEquals(WebViewActivity.class.getName(), H5Flow.started(page).getComponent().getClassName());

        H5Flow.send(page, "{\"type\":\"dept\",\"deptid\":\"112\"}");
        next = H5Flow.started(page);
        assertEquals(PartyBuildActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(112, next.getIntExtra("deptid", 0));

        H5Flow.send(page, "{\"type\":\"picture\",\"src\":\"b.png\",\"items\":[\"a.png\",\"b.png\"]}");
        next = H5Flow.started(page);
        assertEquals(ImageViewPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", 0));

        H5Flow.send(page, "{\"type\":\"phone\",\"phone\":\"0351-1000111\"}");
        next = H5Flow.started(page);
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals(Uri.parse("tel:0351-1000111"), next.getData());

        H5Flow.send(page, "{\"type\":\"otherBrowser\",\"url\":\"http://x/o\"}");
        assertEquals(Uri.parse("http://x/o"), H5Flow.started(page).getData());
    }

    @Test
    public void jumpAndBackAnswerTheScreenThatOpenedThePage() {
        Activity page = H5Flow.openNoticePage();
        H5Flow.send(page, "{\"type\":\"jump\",\"url\":\"shiting\"}");
        assertTrue(page.isFinishing());
        assertEquals(1001, shadowOf(page).getResultCode());
        assertEquals(3, shadowOf(page).getResultIntent().getIntExtra("position", 0));

        page = H5Flow.openNoticePage();
        H5Flow.send(page, "{\"type\":\"jump\",\"url\":\"http://x/h5/#/sub\",\"title\":\"\"}");
        assertFalse(page.isFinishing());
        assertEquals("http://x/h5/#/sub", H5Flow.started(page).getStringExtra("URL"));
        H5Flow.send(page, "{\"type\":\"needRefresh\"}");
        assertEquals(2001, shadowOf(page).getResultCode());
        assertFalse(page.isFinishing());
        H5Flow.send(page, "{\"type\":\"backAddParams\",\"url\":\"http://x/next\"}");
        assertTrue(page.isFinishing());
        assertEquals(2003, shadowOf(page).getResultCode());
        assertEquals("http://x/next", shadowOf(page).getResultIntent().getStringExtra("URL"));
    }

    @Test
    public void navigationStartsTheMapRoute() {
        Activity page = H5Flow.openNoticePage();
        String gps = "{\"type\":\"sjxf_gps\",\"lat\":\"37.87\",\"lng\":\"112.55\",\"address\":\"长风街10号\"}";
        H5Flow.send(page, gps);
        Intent next = H5Flow.started(page);
        assertEquals(GpsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("37.87", next.getStringExtra("Latitude"));
        assertEquals("112.55", next.getStringExtra("Longitude"));

        PackageInfo amap = new PackageInfo();
        amap.packageName = AMapUtil.AMAP_PACKAGE;
        shadowOf(page.getPackageManager()).installPackage(amap);
        H5Flow.send(page, gps);
        next = H5Flow.started(page);
        assertEquals(AMapUtil.AMAP_PACKAGE, next.getPackage());
        assertEquals("37.87", next.getData().getQueryParameter("dlat"));
        assertEquals("112.55", next.getData().getQueryParameter("dlon"));
        assertEquals("长风街10号", next.getData().getQueryParameter("dname"));

        H5Flow.send(page, "{\"type\":\"sjxf_gps\",\"address\":\"无坐标\"}");
        assertNull(H5Flow.started(page));
        assertEquals("暂无位置信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveClassOpensWithPhoneAndToken() throws Exception {
        Activity page = H5Flow.openNoticePage();
        H5Flow.send(page, "{\"type\":\"url_live\",\"url\":\"http://x/live?id=9\",\"title\":\"直播\"}");
        Intent next = H5Flow.started(page);
        assertEquals("url_live", next.getStringExtra("TYPE"));
        Uri url = Uri.parse(next.getStringExtra("URL"));
        String phone = url.getQueryParameter("phone");
        String token = url.getQueryParameter("token");
        String time = token.substring(0, token.length() - 32);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((time + phone + "YOUR_LIVE_TOKEN_SALT").getBytes(StandardCharsets.UTF_8))));
        assertEquals(time + md5, token);
        assertEquals("1001", url.getQueryParameter("userid"));
        assertEquals("张党员", url.getQueryParameter("person"));
    }

    @Test
    public void articleVideoScoreAndSessionMessagesDoWhatTheirCodeSays() {
        Activity page = H5Flow.openNoticePage();
        H5Flow.send(page, "{\"type\":\"url_art\",\"articleType\":\"1\",\"article_id\":\"2001\",\"url\":\"http://x/a\",\"title\":\"党章\"}");
        Intent next = H5Flow.started(page);
        assertEquals(NewsInfoWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("ARTICLE_ID"));
        H5Flow.send(page, "{\"type\":\"url_art\",\"articleType\":\"4\",\"article_id\":\"2005\"}");
        next = H5Flow.started(page);
        assertEquals(VedioInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2005, next.getIntExtra("article_id", 0));
        H5Flow.send(page, "{\"type\":\"url_video\",\"article_id\":\"2005\",\"seriesType\":1}");
        assertEquals(1, H5Flow.started(page).getIntExtra("series_type", 0));
        String video = "{\"type\":\"url_ycjy_video\",\"url\":\"http://x/v.mp4\"}";
        H5Flow.send(page, video);
        next = H5Flow.started(page);
        assertEquals(H5VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video, next.getStringExtra("DATA"));
        H5Flow.send(page, "{\"type\":\"toDeptIndexFromScore\",\"isbaseparty\":\"3\",\"deptid\":\"12\",\"title\":\"直属\"}");
        next = H5Flow.started(page);
        assertEquals(PartyDirectlyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("deptid", 0));
        H5Flow.send(page, "{\"type\":\"toDeptIndexFromScore\",\"isbaseparty\":\"\"}");
        assertNull(H5Flow.started(page));
        H5Flow.send(page, "{\"type\":\"sdxf\",\"title\":\"三晋先锋\"}");
        assertEquals(NewsListActivity.class.getName(), H5Flow.started(page).getComponent().getClassName());

        // not on wifi (a mobile network here): asked first, then the page opens
        H5Flow.send(page, "{\"type\":\"isWifi\",\"url\":\"http://x/live\",\"title\":\"直播\"}");
        AppRunner.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("http://x/live", H5Flow.started(page).getStringExtra("URL"));

        // the page says the session ended: the user is cleared and the login screen opens
        H5Flow.send(page, "{\"type\":\"relogin\"}");
        AppRunner.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        next = H5Flow.started(page);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("exit", 0));
        assertNull(UserUtils.getInstance());
        assertTrue(page.isFinishing());

        Activity other = H5Flow.openNoticePage();
        H5Flow.send(other, "{\"type\":\"back2Reflase\"}");
        assertEquals(2002, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }
}
