package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ViewFlipper;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.ui.activity.IndividuationActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyCommitteeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyDirectlyActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioMeetingActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WorkListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.NewPartyBuildFragment;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The party-building tab of a member, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PartyHomeTest {

    @Test
    public void memberTabShowsMapGridNoticesAndRoutesMapClicks() {
        Activity home = AppRunner.login("member01", "Party@123");
        NewPartyBuildFragment tab = PartyFlow.firstTab(home);
        // The URL carries this login's token and user id and is compared whole.
        BridgeWebView map = home.findViewById(R.id.fragment_partybuild_webview);
        assertEquals(RetrofitFactory.WEB_BASE_URL + "sxMap?token=" + MyApp.access_token + "&sUserId=1001",
                shadowOf(map).getLastLoadedUrl());

        // icon grid from party/menu: the section title and the icons, the admin-only one shown but refused
        RecyclerView grid = home.findViewById(R.id.fragment_new_party_provice);
        // Row 0 is the section title, so the icons start at position 1.
        assertEquals(0, PartyFlow.rowWith(grid, "党建服务"));
        // collapsed: the title and four icons; "更多" shows them all
        assertEquals(5, grid.getAdapter().getItemCount());
        // The more button sits in the title row's holder. That holder exists only because rowWith
        // above laid the grid out.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.new_fragment_item_more).performClick();
        // Expanded, the grid holds the title plus seven icons. The taps below need this, since not
        // all of them are among the collapsed four.
        assertEquals(8, grid.getAdapter().getItemCount());
        PartyFlow.clickRow(grid, PartyFlow.rowWith(grid, "工作动态"));
        Intent work = AppRunner.nextStarted(home);
        assertEquals(WorkListActivity.class.getName(), work.getComponent().getClassName());
        // The expected URL carries both typeId and typeid; the check is exact, so both must stay.
        assertEquals("my/branch/list/article?typeId=21&typeid=21", work.getStringExtra("URL"));
        PartyFlow.clickRow(grid, PartyFlow.rowWith(grid, "党章党规"));
        Intent article = AppRunner.nextStarted(home);
        assertEquals(NewsInfoWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("山西省【党章党规】", article.getStringExtra("TITLE"));
        PartyFlow.clickRow(grid, PartyFlow.rowWith(grid, "视频会议"));
        assertEquals(VedioMeetingActivity.class.getName(), AppRunner.nextStarted(home).getComponent().getClassName());
        PartyFlow.clickRow(grid, PartyFlow.rowWith(grid, "特色栏目"));
        assertEquals(IndividuationActivity.class.getName(), AppRunner.nextStarted(home).getComponent().getClassName());
        PartyFlow.clickRow(grid, PartyFlow.rowWith(grid, "数据统计"));
        // Null means the tap started no activity at all.
        assertEquals(null, AppRunner.nextStarted(home));

        // the popup notice counts its showings
        assertEquals(1, SharedPreferencesUtils.init(home).getInt("showcount", 0));

        // the map page's bridge: the department's kind picks the screen
        assertEquals(PartyBuildActivity.class.getName(), mapClick(home, map, "map", "111").getComponent().getClassName());
        // These deptids match the other tests: 111 and 112 open branch pages, 12 the directly
        // page, 11 the committee page.
        assertEquals(PartyDirectlyActivity.class.getName(), mapClick(home, map, "map", "12").getComponent().getClassName());
        Intent committee = mapClick(home, map, "party", "11");
        assertEquals(PartyCommitteeActivity.class.getName(), committee.getComponent().getClassName());
        // deptid arrives as a JSON string but must reach the intent as an int; 0 would mean it was
        // missing.
        assertEquals(11, committee.getIntExtra("deptid", 0));
    }

    @Test
    public void noticeFlipperOpensTheNoticeBoard() {
        Activity home = AppRunner.login("member01", "Party@123");
        ViewFlipper flipper = home.findViewById(R.id.view_flipper);
        // The flipper holds 3 views while the board title counts 4 notices, so the two numbers are
        // not expected to be equal.
        assertEquals(3, flipper.getChildCount());
        home.findViewById(R.id.view_flipper_rl).performClick();
        Intent board = AppRunner.nextStarted(home);
        assertEquals(WebViewH5Activity.class.getName(), board.getComponent().getClassName());
        assertEquals(RetrofitFactory.WEB_BASE_URL + "noticeParty", board.getStringExtra("URL"));
        assertEquals("通知公告(4条)", board.getStringExtra("TITLE"));
        Activity page = AppRunner.start(board);
        // The title passed in the extra must also appear on the opened page.
        assertTrue(AppRunner.text(page).contains("通知公告(4条)"));
    }

    /**
     * Calls the bridge handler directly with the JSON the map page sends, using "t" plus the
     * deptid as the title. The callback is null, so the handler must work without replying.
     */
    private static Intent mapClick(Activity home, BridgeWebView map, String type, String deptid) {
        // If nothing is registered under uploadMsgToApp, get returns null and this line throws
        // NullPointerException.
        map.getMessageHandlers().get("uploadMsgToApp").handler(
                "{\"type\":\"" + type + "\",\"deptid\":\"" + deptid + "\",\"title\":\"t" + deptid + "\"}", null);
        AppRunner.settle();
        return AppRunner.nextStarted(home);
    }
}
