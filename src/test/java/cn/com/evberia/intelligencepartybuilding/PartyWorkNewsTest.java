package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.ui.activity.BranchListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.IndividuationActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WorkListActivity;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Work news (pinned first, key-word search), branch news and custom columns from the party tab's grid. */
@RunWith(RobolectricTestRunner.class)
public class PartyWorkNewsTest {

    @Test
    public void gridListsOpenTheirArticles() {
        Activity home = AppRunner.login("member01", "Party@123");
        RecyclerView grid = home.findViewById(R.id.fragment_new_party_provice);
        // The grid is expanded first so every icon opened below has a row.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.new_fragment_item_more).performClick();

        // work news: the pinned article, then the others; a key word narrows them
        Activity work = open(home, grid, "工作动态", WorkListActivity.class);
        RecyclerView news = work.findViewById(R.id.worklist_recycler);
        // The title counts the listed articles: 4 before the key word and 1 after.
        assertEquals("工作动态(4条)", ((TextView) work.findViewById(R.id.worklist_title)).getText().toString());
        // Row 0 must hold the pinned article.
        assertEquals(0, PartyFlow.rowWith(news, "全省组织工作会议召开"));
        ((EditText) work.findViewById(R.id.worklist_search_edit)).setText("党建");
        AppRunner.settle();
        // The key word narrows the list to a single article, and the title count follows it.
        assertEquals("工作动态(1条)", ((TextView) work.findViewById(R.id.worklist_title)).getText().toString());
        PartyFlow.clickRow(news, PartyFlow.rowWith(news, "太原市推进基层党建示范点建设"));
        Intent article = AppRunner.nextStarted(work);
        assertEquals(NewsInfoWebActivity.class.getName(), article.getComponent().getClassName());
        // The article id is an int extra; 0 would mean it is missing.
        assertEquals(5003, article.getIntExtra("ARTICLE_ID", 0));

        // branch news
        Activity branches = open(home, grid, "支部风采", BranchListActivity.class);
        RecyclerView list = branches.findViewById(R.id.activity_list_recycler);
        // At row 1, so row 0 holds a different article, which the click below opens as 5201.
        assertEquals(1, PartyFlow.rowWith(list, "机关一支部：服务群众零距离"));
        PartyFlow.clickRow(list, 0);
        assertEquals(5201, AppRunner.nextStarted(branches).getIntExtra("ARTICLE_ID", 0));

        // custom columns
        Activity columns = open(home, grid, "特色栏目", IndividuationActivity.class);
        RecyclerView icons = columns.findViewById(R.id.activity_list_recycler);
        // Position 2 fixes the order of the column icons.
        assertEquals(2, PartyFlow.rowWith(icons, "共产党员网"));
        PartyFlow.clickRow(icons, PartyFlow.rowWith(icons, "三晋红色故事"));
        Intent column = AppRunner.nextStarted(columns);
        assertEquals(WebViewH5Activity.class.getName(), column.getComponent().getClassName());
        // Only the end of the URL is checked; the assertion message shows the whole URL on
        // failure.
        assertTrue(column.getStringExtra("URL"), column.getStringExtra("URL").endsWith("typeid=81"));
    }

    /**
     * Taps an icon, checks which screen it started, then starts that screen and returns it.
     */
    private static Activity open(Activity home, RecyclerView grid, String icon, Class<?> screen) {
        PartyFlow.clickRow(grid, PartyFlow.rowWith(grid, icon));
        Intent intent = AppRunner.nextStarted(home);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return AppRunner.start(intent);
    }
}
