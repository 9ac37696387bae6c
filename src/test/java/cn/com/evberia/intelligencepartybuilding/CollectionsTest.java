package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.evberia.intelligencepartybuilding.bean.CollNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.ui.activity.CollectionSearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PlayVideoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My collections (articles, notices, short videos) and their search, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    /**
     * Logs the user in, switches Home to tab 3, taps "我的收藏" and starts the collections screen. It
     * returns that screen laid out.
     */
    static Activity collections(String user) {
        HomeActivity home = AppRunner.login(user, "Party@123");
        home.setCurrentItem(3);
        AppRunner.settle();
        MineFlow.layout(home);
        AppRunner.tapText(home.getWindow().getDecorView(), "我的收藏");
        Activity lcl = AppRunner.start(AppRunner.nextStarted(home));
        MineFlow.layout(lcl);
        return lcl;
    }

    /** The list of a page of the collections' pager (0 articles, 1 notices, 2 short videos). */
    static RecyclerView page(Activity lcl, int index) {
        ViewPager pager = lcl.findViewById(R.id.mine_lcl_viewpager);
        ViewGroup page = (ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        RecyclerView list = page.findViewById(R.id.fragment_recyclerView);
        // A page without fragment_recyclerView keeps its list under branchaudio_recyclerview.
        return list != null ? list : (RecyclerView) page.findViewById(R.id.branchaudio_recyclerview);
    }

    /**
     * Titles come in adapter order. Rows of any other bean type are skipped, so the result can be
     * shorter than the adapter's data.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            if (o instanceof NewsBean.DataBean) {
                titles.add(((NewsBean.DataBean) o).getTitle());
            } else if (o instanceof CollNoticeBean.DataBean) {
                titles.add(((CollNoticeBean.DataBean) o).getTitle());
            } else if (o instanceof ShortVideoPageBean.DataBean) {
                titles.add(((ShortVideoPageBean.DataBean) o).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void collectionsListWhatTheUserCollectedAndOpenIt() {
        Activity lcl = collections("member01");
        // The article tab also holds the micro-video article, third in the list.
        assertEquals("[中国共产党章程, 学习贯彻习近平新时代中国特色社会主义思想, 党史学习教育微视频]", titles(page(lcl, 0)).toString());
        // an article opens its page, a notice its page, a short video the player
        MineFlow.clickRow(page(lcl, 0), 0);
        Intent article = AppRunner.nextStarted(lcl);
        assertEquals(NewsInfoWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(2001, article.getIntExtra("ARTICLE_ID", 0));
        // Settling lets the notices page fill its list before its titles are read.
        lcl.findViewById(R.id.tongzhi).performClick();
        AppRunner.settle();
        assertEquals("[关于开展主题党日活动的通知, 关于做好党费收缴工作的通知]", titles(page(lcl, 1)).toString());
        MineFlow.clickRow(page(lcl, 1), 0);
        Intent notice = AppRunner.nextStarted(lcl);
        assertEquals(5, notice.getIntExtra("ARTTYPE", 0));
        assertEquals(5001, notice.getIntExtra("ARTICLE_ID", 0));
        lcl.findViewById(R.id.duanshipin).performClick();
        AppRunner.settle();
        assertEquals("[支部主题党日掠影]", titles(page(lcl, 2)).toString());
        MineFlow.clickRow(page(lcl, 2), 0);
        Intent video = AppRunner.nextStarted(lcl);
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        // The player gets TYPE 3 and the list as a JSON string that holds the video's id.
        assertEquals(3, video.getIntExtra("TYPE", 0));
        assertTrue(video.getStringExtra("LIST").contains("\"id\":4001"));
    }

    @Test
    public void searchNarrowsTheCollectionOfTheChosenTab() {
        Activity lcl = collections("member01");
        // the title bar's search button opens the search for the tab shown
        ((ViewGroup) lcl.findViewById(R.id.activity_lcl_customTitleView)).getChildAt(1).performClick();
        Intent open = AppRunner.nextStarted(lcl);
        assertEquals(CollectionSearchActivity.class.getName(), open.getComponent().getClassName());
        // SEARCH carries the index of the tab shown, here 0 for articles.
        assertEquals(0, open.getIntExtra("SEARCH", -1));

        Activity search = AppRunner.start(open);
        ((EditText) search.findViewById(R.id.coll_search_edit)).setText("党");
        AppRunner.settle();
        MineFlow.layout(search);
        RecyclerView found = search.findViewById(R.id.coll_search_recycler);
        // "党" matches two of the three collected articles, and they keep their collection order.
        assertEquals("[中国共产党章程, 党史学习教育微视频]", titles(found).toString());
        // Row 1 is the micro-video article, which opens VedioInfoActivity rather than the article
        // page.
        MineFlow.clickRow(found, 1);
        Intent video = AppRunner.nextStarted(search);
        assertEquals("the micro-video article opens the video screen",
                "cn.com.evberia.intelligencepartybuilding.ui.activity.VedioInfoActivity", video.getComponent().getClassName());

        // a word nothing collected holds leaves the list empty
        ((EditText) search.findViewById(R.id.coll_search_edit)).setText("无此内容");
        // No button is pressed: the list follows the text as it changes.
        AppRunner.settle();
        // found is the same list view, read again after the text changed.
        assertEquals(0, titles(found).size());

        // in the notices tab the search looks through the collected notices
        lcl.findViewById(R.id.tongzhi).performClick();
        ((ViewGroup) lcl.findViewById(R.id.activity_lcl_customTitleView)).getChildAt(1).performClick();
        Activity notices = AppRunner.start(AppRunner.nextStarted(lcl));
        ((EditText) notices.findViewById(R.id.coll_search_edit)).setText("党费");
        // "党费" matches one of the two collected notices.
        AppRunner.settle();
        assertEquals("[关于做好党费收缴工作的通知]", titles((RecyclerView) notices.findViewById(R.id.coll_search_recycler)).toString());
    }
}
