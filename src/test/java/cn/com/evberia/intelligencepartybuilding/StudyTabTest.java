package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.ui.activity.BaseSearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioInfoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.NewsListFragment;
import cn.com.evberia.intelligencepartybuilding.utils.ShareUtils;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.dcloud.H5B1841EE.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PartyData;

/** Study tab (tab 2): channels and articles, like / collect / share, video series, study points, search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StudyTabTest {

    @Test
    public void studyTabListsChannelArticlesAndOpensTheTappedArticle() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        StudyFlow.tab(home, 1);
        ViewPager pager = home.findViewById(R.id.study_content_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("推荐", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        RecyclerView list = StudyFlow.channelList(pager, pager.getCurrentItem());
        String rows = AppRunner.text(list);
        assertTrue(rows, rows.contains("学习贯彻习近平新时代中国特色社会主义思想"));
        assertTrue(rows, rows.contains("党史学习教育微视频"));

        // the channel has a banner header: the first article is the second row
        StudyFlow.row(list, 1).performClick();
        Intent open = AppRunner.nextStarted(home);
        assertEquals(NewsInfoWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2004, open.getIntExtra("ARTICLE_ID", 0));
        assertEquals("学习贯彻习近平新时代中国特色社会主义思想", open.getStringExtra("TITLE"));

        NewsInfoWebActivity article = AppRunner.start(open);
        X5WebView web = article.findViewById(R.id.base_jsweb_x5webview);
        String loaded = shadowOf((WebView) web.getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(open.getStringExtra("URL")));

        // the video article of the list opens the video page
        StudyFlow.row(list, 2).performClick();
        Intent video = AppRunner.nextStarted(home);
        assertEquals(VedioInfoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2005, video.getIntExtra("article_id", 0));
        assertEquals(1, video.getIntExtra("series_type", 0));
    }

    @Test
    public void channelListPagesOnLoadMoreAndPullDownFindsNothingNewer() {
        ViewPager pager = theoryChannel();
        NewsListFragment channel = (NewsListFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2);
        RecyclerView list = StudyFlow.channelList(pager, 2);
        assertEquals(10, list.getAdapter().getItemCount());

        channel.onBGARefreshLayoutBeginLoadingMore(null);
        AppRunner.settle();
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(AppRunner.text(StudyFlow.layOut(list)).contains("党的组织原则"));

        channel.onBGARefreshLayoutBeginLoadingMore(null);
        AppRunner.settle();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("内容已经最新", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        channel.onBGARefreshLayoutBeginRefreshing(null);
        AppRunner.settle();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("内容已经最新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullDownPutsOnlyTheNewArticleAboveTheLoadedRows() {
        ViewPager pager = theoryChannel();
        NewsListFragment channel = (NewsListFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2);
        RecyclerView list = StudyFlow.channelList(pager, 2);
        channel.onBGARefreshLayoutBeginLoadingMore(null);
        AppRunner.settle();
        assertEquals(11, list.getAdapter().getItemCount());

        // one article is published in the channel after the list loaded (the server lists newest first)
        JsonObject root = ServerRule.server().data().root();
        JsonArray articles = root.getAsJsonArray("articles");
        JsonObject added = PartyData.findBy(articles, "id", 2006).deepCopy();
        added.addProperty("id", 2021);
        added.addProperty("title", "新发布的理论学习文章");
        JsonArray published = new JsonArray();
        published.add(added);
        published.addAll(articles);
        root.add("articles", published);
        channel.onBGARefreshLayoutBeginRefreshing(null);
        AppRunner.settle();
        root.add("articles", articles); // the server is shared by the tests that follow
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(AppRunner.text(StudyFlow.row(list, 0)).contains("新发布的理论学习文章"));
    }

    /** member01's Study tab on its 理论学习 channel (pager item 2). */
    private static ViewPager theoryChannel() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        StudyFlow.tab(home, 1);
        ViewPager pager = home.findViewById(R.id.study_content_viewpager);
        pager.setCurrentItem(2);
        AppRunner.settle();
        return pager;
    }

    @Test
    public void articleTheServerDoesNotKnowAsksItsStatusOnceMoreThenStops() {
        AppRunner.login("member01", "Party@123");
        NewsInfoWebActivity article = AppRunner.start(articleIntent(2006).putExtra("ARTICLE_ID", 2999));
        AppRunner.settle();
        AppRunner.settle();

        // the server learns the article only after the asking and its one retry failed: a further ask would tick the boxes
        JsonArray articles = ServerRule.server().data().array("articles");
        JsonObject known = PartyData.findBy(articles, "id", 2006).deepCopy();
        known.addProperty("id", 2999);
        JsonArray member = new JsonArray();
        member.add(1001);
        known.add("loverIds", member);
        known.add("collectorIds", member.deepCopy());
        articles.add(known);
        AppRunner.settle();
        articles.remove(known); // the server is shared by the tests that follow
        assertFalse("the status was asked again after its one retry", ((CheckBox) article.findViewById(R.id.bottom_zan)).isChecked());
        assertFalse(((CheckBox) article.findViewById(R.id.bottom_coll)).isChecked());
    }

    @Test
    public void likeAndCollectReachTheServerWhenLeavingAndShowNextTime() {
        AppRunner.login("member01", "Party@123");
        NewsInfoWebActivity article = AppRunner.start(articleIntent(2006));
        CheckBox zan = article.findViewById(R.id.bottom_zan);
        CheckBox coll = article.findViewById(R.id.bottom_coll);
        assertFalse(zan.isChecked());
        zan.performClick();
        coll.performClick();
        article.findViewById(R.id.bottom_share).performClick();
        assertNotNull("share board opened", ShareUtils.mShareAction);
        article.onBackPressed();
        AppRunner.settle();
        JsonObject stored = PartyData.findBy(ServerRule.server().data().array("articles"), "id", 2006);
        assertEquals("[1001]", stored.get("loverIds").toString());
        assertEquals("[1001]", stored.get("collectorIds").toString());

        NewsInfoWebActivity again = AppRunner.start(articleIntent(2006));
        coll = again.findViewById(R.id.bottom_coll);
        assertTrue(((CheckBox) again.findViewById(R.id.bottom_zan)).isChecked());
        assertTrue(coll.isChecked());
        // unchanged boxes send nothing; a cleared one takes the collection back
        coll.performClick();
        again.onBackPressed();
        AppRunner.settle();
        assertEquals("[1001]", stored.get("loverIds").toString());
        assertEquals("[]", stored.get("collectorIds").toString());
    }

    /** Logs in as member01 and opens the video series 2005 of channel 72. */
    static VedioInfoActivity videoSeries() {
        AppRunner.login("member01", "Party@123");
        Intent intent = new Intent(AppRunner.app(), VedioInfoActivity.class);
        intent.putExtra("article_id", 2005);
        intent.putExtra("series_type", 1);
        intent.putExtra("TYPEID", "72");
        return AppRunner.start(intent);
    }

    @Test
    public void videoSeriesListsItsPartsAndAChosenPartTakesThePage() {
        VedioInfoActivity video = videoSeries();
        RecyclerView parts = video.findViewById(R.id.vedio_info_recycler);
        assertEquals(3, parts.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, video.findViewById(R.id.vedio_info_rl).getVisibility());

        StudyFlow.row(parts, 1).performClick();
        AppRunner.settle();
        assertEquals("党史学习教育微视频 第二集 星火燎原", ((TextView) video.findViewById(R.id.vedio_info_title)).getText().toString());
        assertEquals("井冈山的斗争", ((TextView) video.findViewById(R.id.vedio_info_content)).getText().toString());

        // the like now goes to the chosen part
        ((CheckBox) video.findViewById(R.id.bottom_zan)).performClick();
        video.onBackPressed();
        AppRunner.settle();
        JsonObject part = PartyData.findBy(ServerRule.server().data().array("seriesVideos"), "id", 2202);
        assertEquals("[1001]", part.get("loverIds").toString());
    }

    @Test
    public void aLikeGivenBeforeAnotherPartIsChosenStaysWithTheVideoLiked() {
        VedioInfoActivity video = videoSeries();
        ((CheckBox) video.findViewById(R.id.bottom_zan)).performClick();
        StudyFlow.row((RecyclerView) video.findViewById(R.id.vedio_info_recycler), 2).performClick();
        AppRunner.settle();
        assertFalse(((CheckBox) video.findViewById(R.id.bottom_zan)).isChecked());
        video.onBackPressed();
        AppRunner.settle();
        assertEquals("[1001]", PartyData.findBy(ServerRule.server().data().array("articles"), "id", 2005).get("loverIds").toString());
        JsonObject part = PartyData.findBy(ServerRule.server().data().array("seriesVideos"), "id", 2203);
        assertFalse(String.valueOf(part.get("loverIds")).contains("1001"));
    }

    @Test
    public void readingPastTheThresholdEarnsStudyPointsOncePerArticle() {
        AppRunner.login("member01", "Party@123");
        JsonObject user = ServerRule.server().data().user(1001);
        int before = PartyData.integer(user, "totalScore", 0);

        NewsInfoWebActivity article = AppRunner.start(articleIntent(2002));
        AppRunner.waitFor(Duration.ofSeconds(20));
        assertEquals("not yet past the 30 s of getTrackAlarmTimes", before, PartyData.integer(user, "totalScore", 0));
        AppRunner.waitFor(Duration.ofSeconds(20));
        assertEquals(before + 1, PartyData.integer(user, "totalScore", 0));
        article.onBackPressed();
        AppRunner.settle();

        NewsInfoWebActivity again = AppRunner.start(articleIntent(2002));
        AppRunner.waitFor(Duration.ofSeconds(40));
        again.onBackPressed();
        AppRunner.settle();
        assertEquals("the same article gives its points once", before + 1, PartyData.integer(user, "totalScore", 0));
        user.addProperty("totalScore", before); // the server is shared by the tests that follow
    }

    @Test
    public void searchFromTheStudyTabFindsArticlesByTitle() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        StudyFlow.tab(home, 1);
        home.findViewById(R.id.search).performClick();
        Intent intent = AppRunner.nextStarted(home);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("TYPE", 0));
        SearchActivity search = AppRunner.start(intent);
        EditText edit = search.findViewById(R.id.activity_search_edit);
        RecyclerView results = search.findViewById(R.id.activity_search_recycler);

        edit.setText("党");
        AppRunner.waitFor(Duration.ofSeconds(1));
        String rows = AppRunner.text(results);
        assertTrue(rows, rows.contains("中国共产党章程"));
        assertTrue(rows, rows.contains("党的组织原则"));
        assertFalse("videos are not articles: " + rows, rows.contains("党史学习教育微视频"));

        // clearing the field sends nothing and keeps the results
        int shown = ((com.chad.library.adapter.base.BaseQuickAdapter) results.getAdapter()).getData().size();
        edit.setText("");
        AppRunner.waitFor(Duration.ofSeconds(1));
        assertEquals(shown, ((com.chad.library.adapter.base.BaseQuickAdapter) results.getAdapter()).getData().size());

        edit.setText("没有这样的标题");
        AppRunner.waitFor(Duration.ofSeconds(1));
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter) results.getAdapter()).getData().size());
    }

    @Test
    public void videoSearchFromTheMicroClassTabAndListSearchFromAHotCourseList() {
        HomeActivity home = AppRunner.login("member01", "Party@123");
        StudyFlow.tab(home, 2);
        ((android.view.ViewGroup) home.findViewById(R.id.micro_viewpager).getParent()).findViewById(R.id.search).performClick();
        Intent intent = AppRunner.nextStarted(home);
        assertEquals(2, intent.getIntExtra("TYPE", 0));
        SearchActivity search = AppRunner.start(intent);
        ((EditText) search.findViewById(R.id.activity_search_edit)).setText("党");
        AppRunner.waitFor(Duration.ofSeconds(1));
        String rows = AppRunner.text(StudyFlow.layOut((RecyclerView) search.findViewById(R.id.activity_search_recycler)));
        assertTrue(rows, rows.contains("党史学习教育微视频"));
        assertFalse(rows, rows.contains("中国共产党章程"));

        // the hot-course list searches its own address (BaseSearchActivity, as NewsListActivity opens it)
        Intent base = new Intent(AppRunner.app(), BaseSearchActivity.class);
        base.putExtra("SEARCH", 1);
        base.putExtra("URL", "http://203.0.113.10:8184/app/learn/course?");
        BaseSearchActivity courses = AppRunner.start(base);
        ((EditText) courses.findViewById(R.id.base_search_edit)).setText("条例");
        AppRunner.waitFor(Duration.ofSeconds(1));
        rows = AppRunner.text(StudyFlow.layOut((RecyclerView) courses.findViewById(R.id.base_search_recycler)));
        assertTrue(rows, rows.contains("党支部工作条例解读"));
        assertFalse(rows, rows.contains("新时代党的建设总要求"));
    }

    private static Intent articleIntent(int id) {
        JsonObject a = PartyData.findBy(ServerRule.server().data().array("articles"), "id", id);
        Intent intent = new Intent(AppRunner.app(), NewsInfoWebActivity.class);
        intent.putExtra("URL", PartyData.str(a, "url"));
        intent.putExtra("TITLE", PartyData.str(a, "title"));
        intent.putExtra("ARTICLE_ID", id);
        intent.putExtra("HITS", PartyData.integer(a, "hits", 0));
        intent.putExtra("ARTTYPE", 1);
        return intent;
    }
}
