package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.com.evberia.intelligencepartybuilding.ui.activity.FollowActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The follow list (as the Mine grid opens it) shows the branches followed on their pages; an item opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PartyFollowTest {

    @Test
    public void followListShowsFollowedBranchesAndOpensThem() {
        Activity home = AppRunner.login("member01", "Party@123");
        // follow the second branch on its page
        Activity branch = AppRunner.start(new Intent(home, PartyBuildActivity.class).putExtra("deptid", 112));
        // The same view toggles: this first click follows deptid 112, and a later click unfollows
        // it.
        branch.findViewById(R.id.fragment_newbranch_followll).performClick();
        AppRunner.settle();

        // the Mine grid's "我的关注" starts the list as MineAdapter builds it
        Intent open = new Intent(home, FollowActivity.class).putExtra("TITLE", "我的关注").putExtra("URL", "");
        Activity follows = AppRunner.start(open);
        RecyclerView list = follows.findViewById(R.id.activity_follow_recycler);
        // 机关一支部 must already be followed by this account; it sits before the newly followed
        // branch.
        assertEquals(0, PartyFlow.rowWith(list, "机关一支部"));
        assertEquals(1, PartyFlow.rowWith(list, "第二党支部"));
        PartyFlow.clickRow(list, 1);
        Intent page = AppRunner.nextStarted(follows);
        assertEquals(PartyBuildActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(112, page.getIntExtra("deptid", 0));

        // unfollowing it there takes it off the list
        Activity again = AppRunner.start(page);
        again.findViewById(R.id.fragment_newbranch_followll).performClick();
        AppRunner.settle();
        // A new list activity is started, so the rows are loaded again rather than read from the
        // earlier list.
        Activity after = AppRunner.start(open);
        String rows = AppRunner.text((View) after.findViewById(R.id.activity_follow_recycler));
        assertTrue(rows, rows.contains("机关一支部") && !rows.contains("第二党支部"));
    }

    @Test
    public void searchedRowOpensTheBranchItShows() {
        Activity home = AppRunner.login("member01", "Party@123");
        Intent second = new Intent(home, PartyBuildActivity.class).putExtra("deptid", 112);
        AppRunner.start(second).findViewById(R.id.fragment_newbranch_followll).performClick();
        AppRunner.settle();
        // The finally block clicks the follow view again, so 112 is unfollowed even if an
        // assertion fails. This leaves the account's follows as the other tests expect.
        try {
            Activity follows = AppRunner.start(new Intent(home, FollowActivity.class).putExtra("TITLE", "我的关注").putExtra("URL", ""));
            follows.findViewById(R.id.activity_follow_search).performClick();
            ((EditText) follows.findViewById(R.id.activity_follow_edit)).setText("第二");
            AppRunner.settle();
            RecyclerView list = follows.findViewById(R.id.activity_follow_recycler);
            // With one match, the branch moves to row 0. The click below checks that it opens 112,
            // not whatever sat at row 0 before filtering.
            assertEquals(0, PartyFlow.rowWith(list, "第二党支部"));
            PartyFlow.clickRow(list, 0);
            assertEquals("the searched row opens its own branch", 112, AppRunner.nextStarted(follows).getIntExtra("deptid", 0));
        } finally {
            AppRunner.start(second).findViewById(R.id.fragment_newbranch_followll).performClick();
            AppRunner.settle();
        }
    }
}
