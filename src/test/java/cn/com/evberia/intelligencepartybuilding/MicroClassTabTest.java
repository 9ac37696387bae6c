package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.ui.activity.H5VideoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PlayVideoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.AudiovisualLearningFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.VedioFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.VedioRecFragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import io.dcloud.H5B1841EE.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PartyData;

/** Micro-class tab (tab 3): channel pages and their bridge, study materials, audio-visual learning. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MicroClassTabTest {

    @Test
    public void channelPageLoadsItsUrlAndItsBridgeOpensTheScreensTheCodeNames() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        StudyFlow.tab(home, 2);
        ViewPager pager = home.findViewById(R.id.micro_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        Fragment first = page(pager, 0);
        assertTrue(first instanceof VedioFragment);
        assertTrue(page(pager, 1) instanceof VedioRecFragment);
        assertTrue(page(pager, 2) instanceof AudiovisualLearningFragment);

        BridgeWebView web = first.getView().findViewById(R.id.micro_webviewl);
        String loaded = shadowOf(web).getLastLoadedUrl();
        String server = ServerRule.server().url();
        assertTrue(loaded, loaded.startsWith(server + "h5/#/microClass?phone=13800000001&token=" + MyApp.access_token + "&"));
        assertTrue(loaded, loaded.endsWith("&sUserId=1001"));

        bridge(web, "{\"type\":\"url\",\"url\":\"" + server + "h5/#/lesson?id=1\",\"title\":\"微党课\"}");
        Intent h5 = AppRunner.nextStarted(home);
        assertEquals(WebViewH5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals(server + "h5/#/lesson?id=1", h5.getStringExtra("URL"));
        assertTrue(h5.getBooleanExtra("VISIBLE", false));

        AppRunner.waitFor(Duration.ofSeconds(2));
        bridge(web, "{\"type\":\"url_w\",\"url\":\"" + server + "h5/#/outer\",\"title\":\"外部\",\"typeId\":\"7\"}");
        Intent w = AppRunner.nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), w.getComponent().getClassName());
        assertEquals("外部", w.getStringExtra("TITLE"));

        AppRunner.waitFor(Duration.ofSeconds(2));
        bridge(web, "{\"type\":\"sdxf\",\"title\":\"三晋先锋\"}");
        Intent list = AppRunner.nextStarted(home);
        assertEquals(NewsListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getStringExtra("URL").endsWith("/app/study/list_article/107"));

        AppRunner.waitFor(Duration.ofSeconds(2));
        String video = "{\"type\":\"url_ycjy_video\",\"url\":\"" + server + "static/v1.mp4\",\"title\":\"远程教育\"}";
        // a second message within a second of the last is dropped
        web.getMessageHandlers().get("uploadMsgToApp").handler(video, null);
        bridge(web, "{\"type\":\"url\",\"url\":\"" + server + "h5/#/again\"}");
        Intent h5Video = AppRunner.nextStarted(home);
        assertEquals(H5VideoActivity.class.getName(), h5Video.getComponent().getClassName());
        assertEquals(video, h5Video.getStringExtra("DATA"));
        assertNull(AppRunner.nextStarted(home));
    }

    @Test
    public void aChannelWithoutANameStillGetsItsPageAndTheOnesAfterIt() {
        com.google.gson.JsonObject microClass = PartyData.findBy(ServerRule.server().data().array("channels"), "articleTypeId", 511);
        com.google.gson.JsonElement name = microClass.remove("articleTypeName");
        try {
            HomeActivity home = AppRunner.login("member01", "Party@123");
            StudyFlow.tab(home, 2);
            ViewPager pager = home.findViewById(R.id.micro_viewpager);
            assertEquals(3, pager.getAdapter().getCount());
            assertTrue(page(pager, 2) instanceof AudiovisualLearningFragment);
        } finally {
            microClass.add("articleTypeName", name);
        }
    }

    @Test
    public void studyMaterialsOpenTheirPagesAndXuexiOnlyWhenInstalled() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        StudyFlow.tab(home, 2);
        ViewPager pager = home.findViewById(R.id.micro_viewpager);
        pager.setCurrentItem(1);
        AppRunner.settle();
        android.view.View rec = page(pager, 1).getView();

        rec.findViewById(R.id.frgment_vedio_rec_zxzc).performClick();
        Intent zxzc = AppRunner.nextStarted(home);
        assertEquals(WebViewH5Activity.class.getName(), zxzc.getComponent().getClassName());
        assertEquals(ServerRule.server().url() + "h5/#/zxzcStudyList?", zxzc.getStringExtra("URL"));

        rec.findViewById(R.id.frgment_vedio_rec_dzdg).performClick();
        Intent dzdg = AppRunner.nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), dzdg.getComponent().getClassName());
        assertEquals("党章党规", dzdg.getStringExtra("TITLE"));

        // the reading room's link comes from the server
        rec.findViewById(R.id.frgment_vedio_rec_zssw).performClick();
        AppRunner.settle();
        Intent zssw = AppRunner.nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), zssw.getComponent().getClassName());
        assertEquals(ServerRule.server().url() + "h5/#/bookHouse?from=app&sjxfIntegral=2&sjxfArticleId=9", zssw.getStringExtra("URL"));

        rec.findViewById(R.id.frgment_vedio_rec_kcph).performClick();
        NewsListActivity courses = AppRunner.start(AppRunner.nextStarted(home));
        String rows = AppRunner.text(StudyFlow.layOut((RecyclerView) courses.findViewById(R.id.activity_arthitlist_rl)));
        assertTrue(rows, rows.contains("新时代党的建设总要求") && rows.contains("党支部工作条例解读"));

        rec.findViewById(R.id.frgment_vedio_rec_xxqg).performClick();
        assertNull(AppRunner.nextStarted(home));
        assertEquals("没有安装学习强国", ShadowToast.getTextOfLatestToast());

        PackageInfo xuexi = new PackageInfo();
        xuexi.packageName = "cn.xuexi.android";
        shadowOf(home.getPackageManager()).installPackage(xuexi);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("cn.xuexi.android");
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(launch, resolve("cn.xuexi.android", "cn.xuexi.android.MainActivity"));
        AppRunner.waitFor(Duration.ofSeconds(2));
        rec.findViewById(R.id.frgment_vedio_rec_xxqg).performClick();
        Intent opened = AppRunner.nextStarted(home);
        assertEquals("cn.xuexi.android", opened.getComponent().getPackageName());
    }

    @Test
    public void audiovisualLearningOpensLiveClassTvAndTheShortVideoStrip() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        StudyFlow.tab(home, 2);
        ViewPager pager = home.findViewById(R.id.micro_viewpager);
        pager.setCurrentItem(2);
        AppRunner.settle();
        android.view.View av = page(pager, 2).getView();

        av.findViewById(R.id.audiovisuallearning_zbkt).performClick();
        Intent live = AppRunner.nextStarted(home);
        assertEquals(WebViewH5Activity.class.getName(), live.getComponent().getClassName());
        assertEquals(ServerRule.server().url() + "h5/#/liveList", live.getStringExtra("URL"));

        av.findViewById(R.id.audiovisuallearning_kds).performClick();
        AppRunner.settle();
        Intent tv = AppRunner.nextStarted(home);
        assertEquals("看电视", tv.getStringExtra("TITLE"));
        assertEquals(ServerRule.server().url() + "h5/#/partyTv?from=app&sjxfIntegral=2&sjxfArticleId=62", tv.getStringExtra("URL"));

        RecyclerView strip = av.findViewById(R.id.audiovisuallearning_recyclerview);
        // the published short videos of the server (publishing tests may add some)
        assertEquals(PartyData.filter(ServerRule.server().data().array("shortVideos"),
                v -> !v.has("status") || PartyData.integer(v, "status", 1) == 1).size(), strip.getAdapter().getItemCount());
        StudyFlow.row(strip, 1).performClick();
        Intent play = AppRunner.nextStarted(home);
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("POSITION", -1));
        assertTrue(play.getStringExtra("LIST"), play.getStringExtra("LIST").contains("重温入党誓词"));
    }

    private static Fragment page(ViewPager pager, int position) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static void bridge(BridgeWebView web, String json) {
        web.getMessageHandlers().get("uploadMsgToApp").handler(json, null);
        AppRunner.settle();
    }

    private static android.content.pm.ResolveInfo resolve(String pkg, String cls) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = cls;
        return info;
    }
}
