package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.ui.activity.AudioSearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.BranchAudioActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PlayVideoActivity;

import com.google.gson.JsonObject;

import io.dcloud.H5B1841EE.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.PartyData;

/** Watching short videos, like / collect / share, the branch channel and its follow, the search. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    /** Logs in as branch01 and opens its collected short video from the Mine tab's collections. */
    static Activity player() {
        Activity lcl = CollectionsTest.collections("branch01");
        lcl.findViewById(R.id.duanshipin).performClick();
        AppRunner.settle();
        MineFlow.clickRow(CollectionsTest.page(lcl, 2), 0);
        Activity play = AppRunner.start(AppRunner.nextStarted(lcl));
        MineFlow.layout(play);
        return play;
    }

    /** The pager page that shows the video at the pager's current position. */
    static View current(Activity play) {
        ViewPager pager = play.findViewById(R.id.playvideo_vp2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((cn.com.evberia.intelligencepartybuilding.ui.adapter.TiktokAdapter.ViewHolder) page.getTag()).mPosition
                    == pager.getCurrentItem()) {
                return page;
            }
        }
        throw new AssertionError("no page at " + pager.getCurrentItem());
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static JsonObject video(int id) {
        return PartyData.findBy(ServerRule.server().data().array("shortVideos"), "id", id);
    }

    static boolean has(JsonObject item, String key, int userId) {
        return item.getAsJsonArray(key).toString().matches(".*\\b" + userId + "\\b.*");
    }

    @Test
    public void watchLikeCollectShareThenTheBranchChannelAndItsFollow() {
        Activity play = player();
        View page = current(play);
        assertEquals("支部主题党日掠影", text(page, R.id.play_tv_title));
        assertEquals("第一党支部", text(page, R.id.play_tv_branch));
        assertEquals("创作者：钱支部", text(page, R.id.play_tv_czz));
        CheckBox love = page.findViewById(R.id.play_tv_lo);
        CheckBox coll = page.findViewById(R.id.play_tv_cl);
        assertTrue(love.isChecked() && coll.isChecked());
        assertEquals("2", love.getText().toString());

        // like and collect go to the server and come back as the screen shows them
        love.performClick();
        AppRunner.settle();
        assertFalse(love.isChecked());
        assertEquals("1", love.getText().toString());
        assertFalse(has(video(4001), "loverIds", 1005));
        love.performClick();
        AppRunner.settle();
        assertEquals("2", love.getText().toString());
        assertTrue(has(video(4001), "loverIds", 1005));
        coll.performClick();
        AppRunner.settle();
        assertEquals("1", coll.getText().toString());
        assertFalse(has(video(4001), "collectorIds", 1005));
        coll.performClick();
        AppRunner.settle();
        assertEquals("2", coll.getText().toString());
        assertTrue(has(video(4001), "collectorIds", 1005));
        int shares = PartyData.integer(video(4001), "shareCount", 0);
        page.findViewById(R.id.play_tv_zf).performClick();
        AppRunner.settle();
        assertEquals(shares + 1, PartyData.integer(video(4001), "shareCount", 0));

        // the branch opens its channel: its published videos, likes, followers and the follow button
        page.findViewById(R.id.play_rl_branch).performClick();
        Intent open = AppRunner.nextStarted(play);
        assertEquals(BranchAudioActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(111, open.getIntExtra("deptid", 0));
        Activity channel = AppRunner.start(open);
        MineFlow.layout(channel);
        RecyclerView videos = channel.findViewById(R.id.branchaudio_recyclerview3);
        assertEquals("[支部主题党日掠影, 支部书记讲党课]", CollectionsTest.titles(videos).toString());
        assertEquals("支部书记讲党课", text(StudyFlow.row(videos, 1), R.id.branchaudio_item_title));
        String head = AppRunner.text(channel);
        assertTrue(head, head.contains("第一党支部\n关注\n获赞：3\n关注：0"));
        TextView follow = channel.findViewById(R.id.branchaudio_guanzhu);
        follow.performClick();
        AppRunner.settle();
        assertEquals("已关注", follow.getText().toString());
        assertEquals(1, PartyData.filter(ServerRule.server().data().array("follows"),
                f -> PartyData.integer(f, "userId", 0) == 1005 && PartyData.integer(f, "deptId", 0) == 111).size());
        follow.performClick();
        AppRunner.settle();
        assertEquals("关注", follow.getText().toString());
        assertEquals(0, PartyData.filter(ServerRule.server().data().array("follows"),
                f -> PartyData.integer(f, "userId", 0) == 1005 && PartyData.integer(f, "deptId", 0) == 111).size());

        // the second video of the channel plays at its place in the pager
        MineFlow.clickRow(videos, 1);
        Activity second = AppRunner.start(AppRunner.nextStarted(channel));
        MineFlow.layout(second);
        assertEquals(1, ((ViewPager) second.findViewById(R.id.playvideo_vp2)).getCurrentItem());
        assertEquals("支部书记讲党课", text(current(second), R.id.play_tv_title));
    }

    @Test
    public void aBranchsChannelOpensTheBranchsPageForAUserOfACommittee() {
        AppRunner.login("committee01", "Party@123");
        Intent intent = new Intent(AppRunner.app(), BranchAudioActivity.class);
        intent.putExtra("deptid", 111);
        Activity channel = AppRunner.start(intent);
        channel.findViewById(R.id.branchaudio_branchname).performClick();
        Intent open = AppRunner.nextStarted(channel);
        assertEquals(PartyBuildActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(111, open.getIntExtra("deptid", 0));
    }

    @Test
    public void searchFindsVideosByCreatorOrTitleAndAnEmptySearchKeepsTheResults() {
        Activity play = player();
        ((ViewGroup) current(play).findViewById(R.id.play_titleView)).getChildAt(1).performClick();
        Intent open = AppRunner.nextStarted(play);
        assertEquals(AudioSearchActivity.class.getName(), open.getComponent().getClassName());
        Activity search = AppRunner.start(open);
        ViewPager pager = search.findViewById(R.id.ba_search_viewpager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();

        RecyclerView byCreator = pages.getItem(0).getView().findViewById(R.id.branchaudio_recyclerview);
        RecyclerView byTitle = pages.getItem(1).getView().findViewById(R.id.branchaudio_recyclerview);
        ((EditText) search.findViewById(R.id.ba_search_edit)).setText("党");
        AppRunner.waitFor(Duration.ofSeconds(1));
        assertEquals("[]", CollectionsTest.titles(byCreator).toString());
        assertEquals("[支部主题党日掠影, 重温入党誓词, 支部书记讲党课, 党员志愿服务进社区]", CollectionsTest.titles(byTitle).toString());

        ((EditText) search.findViewById(R.id.ba_search_edit)).setText("钱");
        AppRunner.waitFor(Duration.ofSeconds(1));
        assertEquals("[支部主题党日掠影, 支部书记讲党课]", CollectionsTest.titles(byCreator).toString());
        assertEquals("[]", CollectionsTest.titles(byTitle).toString());

        // clearing the box searches nothing: the results stay
        ((EditText) search.findViewById(R.id.ba_search_edit)).setText("");
        AppRunner.waitFor(Duration.ofSeconds(1));
        assertEquals(2, CollectionsTest.titles(byCreator).size());

        MineFlow.clickRow(byCreator, 1);
        Intent watch = AppRunner.nextStarted(search);
        assertEquals(PlayVideoActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(1, watch.getIntExtra("POSITION", 0));
        assertTrue(watch.getStringExtra("LIST").contains("支部书记讲党课"));
    }
}
