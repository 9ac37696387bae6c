package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartySearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.DirectlyFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.PartyCommitteeFragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The committee page of a committee user and the directly-subordinate page of a directly user (page 0). */
@RunWith(RobolectricTestRunner.class)
public class PartyCommitteeTest {

    /**
     * committee01 gets PartyCommitteeFragment as its first tab; the tab's type is fixed by the
     * account the test logs in with.
     */
    @Test
    public void committeeUserSeesItsMapMenuRankingAndCharm() {
        Activity home = AppRunner.login("committee01", "Party@123");
        PartyCommitteeFragment tab = PartyFlow.firstTab(home);
        View page = tab.getView();
        BridgeWebView map = page.findViewById(R.id.fragment_partybuild_webview);
        // The whole URL is compared, so the token from this login, the parameter order and every
        // value must match exactly.
        assertEquals(RetrofitFactory.WEB_BASE_URL + "templeteMap?mapid=11&token=" + MyApp.access_token + "&sUserId=1004",
                shadowOf(map).getLastLoadedUrl());
        RecyclerView grid = page.findViewById(R.id.fragment_new_party_provice);
        assertEquals(0, PartyFlow.rowWith(grid, "党建服务"));
        // trim() lets whitespace around the flipper's text pass; this account is expected to have
        // no notices at all.
        assertEquals("暂无通知公告", AppRunner.text(page.findViewById(R.id.view_flipper)).trim());

        // the bodies below, ranked (the year's page of the ranking pager)
        assertEquals(View.VISIBLE, page.findViewById(R.id.viewpager_ll).getVisibility());
        // Child fragment 0 is read as the year's ranking page; if the pager's pages are reordered,
        // this reads another list.
        Fragment year = tab.getChildFragmentManager().getFragments().get(0);
        RecyclerView ranks = year.getView().findViewById(R.id.fragment_recyclerView);
        // Only relative order is checked. Other rows may sit between the two, and rowWith throws
        // if either is absent.
        assertTrue(PartyFlow.rowWith(ranks, "第一党支部") < PartyFlow.rowWith(ranks, "第二党支部"));

        // the charm banner opens its page
        page.findViewById(R.id.fragment_newparty_imageview_advert).performClick();
        Intent charm = AppRunner.nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), charm.getComponent().getClassName());
        assertEquals("太原先锋榜", charm.getStringExtra("TITLE"));
    }

    @Test
    public void directlyUserSeesItsScoreAndPioneers() {
        Activity home = AppRunner.login("directly01", "Party@123");
        // firstTab is generic, so this assignment picks the type. A tab of another class fails
        // here with ClassCastException.
        DirectlyFragment tab = PartyFlow.firstTab(home);
        View page = tab.getView();
        assertEquals("中共山西省直属机关工作委员会", ((TextView) page.findViewById(R.id.fragment_directlysubordinate_title)).getText().toString());
        assertEquals("4100", ((TextView) page.findViewById(R.id.directlysubordinate_fragment_score)).getText().toString());
        // Exact text, with a space before the number and none before 名.
        assertEquals("在上级党委中排行 2名", ((TextView) page.findViewById(R.id.fragment_directlysubordinate_sjdw)).getText().toString());
        RecyclerView grid = page.findViewById(R.id.fragment_directlysubordinate_provice);
        assertEquals(0, PartyFlow.rowWith(grid, "党建服务"));

        page.findViewById(R.id.directly_head1_view).performClick();
        Intent pioneers = AppRunner.nextStarted(home);
        assertEquals(RetrofitFactory.WEB_BASE_URL + "scoreDetail?type=1", pioneers.getStringExtra("URL"));
        assertEquals("组织先锋榜", pioneers.getStringExtra("TITLE"));
        page.findViewById(R.id.fragment_directlysubordinate_search).performClick();
        Intent search = AppRunner.nextStarted(home);
        assertEquals(PartySearchActivity.class.getName(), search.getComponent().getClassName());
        // The default 0 makes a missing deptid extra fail the check instead of throwing.
        assertEquals(12, search.getIntExtra("deptid", 0));
    }
}
