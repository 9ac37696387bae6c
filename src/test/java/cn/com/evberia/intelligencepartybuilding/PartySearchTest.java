package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartySearchActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.SearchActivity;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;

import io.dcloud.H5B1841EE.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search party bodies and members from the party tab; the histories they leave. */
@RunWith(RobolectricTestRunner.class)
public class PartySearchTest {

    @Test
    public void searchFindsBodiesAndPeopleAndKeepsHistories() {
        Activity home = AppRunner.login("member01", "Party@123");
        home.findViewById(R.id.fragment_partybuild_search).performClick();
        Intent open = AppRunner.nextStarted(home);
        assertEquals(PartySearchActivity.class.getName(), open.getComponent().getClassName());
        Activity search = AppRunner.start(open);
        EditText box = search.findViewById(R.id.activity_partysearch_edit);

        // bodies: every one below the province whose name holds the words
        RecyclerView bodies = page(search, 0).findViewById(R.id.fragment_recyclerView);
        type(box, "支部");
        assertEquals(0, PartyFlow.rowWith(bodies, "第一党支部"));
        assertEquals(2, PartyFlow.rowWith(bodies, "机关一支部"));
        PartyFlow.clickRow(bodies, PartyFlow.rowWith(bodies, "第二党支部"));
        Intent branch = AppRunner.nextStarted(search);
        assertEquals(PartyBuildActivity.class.getName(), branch.getComponent().getClassName());
        assertEquals(112, branch.getIntExtra("deptid", 0));
        assertTrue(SharedPreferencesUtils.init(search).getString("depthistory", "").contains("第二党支部"));

        // a search that matches nothing leaves no rows
        type(box, "不存在的组织");
        assertEquals("", AppRunner.text(bodies).trim());

        // people: the member's branch page opens, the name is kept
        ((RadioButton) search.findViewById(R.id.activity_partysearch_name)).setChecked(true);
        AppRunner.settle();
        RecyclerView people = page(search, 1).findViewById(R.id.fragment_recyclerView);
        type(box, "钱");
        PartyFlow.clickRow(people, PartyFlow.rowWith(people, "钱支部"));
        Intent person = AppRunner.nextStarted(search);
        assertEquals(PartyBuildActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(111, person.getIntExtra("deptid", 0));
        assertTrue(SharedPreferencesUtils.init(search).getString("namehistory", "").contains("钱支部"));

        // coming back, the body history is shown
        Activity again = AppRunner.start(open);
        View history = page(again, 0).findViewById(R.id.history_recycler);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(AppRunner.text(history).contains("第二党支部"));
    }

    @Test
    public void theSearchScreenFindsPartyBodiesAndOpensTheOneChosen() {
        Activity home = AppRunner.login("member01", "Party@123");
        Intent intent = new Intent(home, SearchActivity.class);
        intent.putExtra("TYPE", 3);
        Activity search = AppRunner.start(intent);
        type((EditText) search.findViewById(R.id.activity_search_edit), "支部");
        RecyclerView bodies = search.findViewById(R.id.activity_search_recycler);
        PartyFlow.clickRow(bodies, PartyFlow.rowWith(bodies, "第二党支部"));
        Intent branch = AppRunner.nextStarted(search);
        assertEquals(PartyBuildActivity.class.getName(), branch.getComponent().getClassName());
        assertEquals(112, branch.getIntExtra("deptid", 0));
    }

    private static void type(EditText box, String words) {
        box.setText(words);
        AppRunner.waitFor(Duration.ofMillis(900));
    }

    private static View page(Activity activity, int index) {
        Fragment f = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments().get(index);
        return f.getView();
    }
}
