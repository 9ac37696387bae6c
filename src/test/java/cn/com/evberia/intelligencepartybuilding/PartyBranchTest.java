package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.ui.activity.GpsActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyCommitteeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.PartyBranchFragment;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

/** The branch page of a branch user (page 0 of the home screen): details, follow, like, dial, navigate, H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class PartyBranchTest {

    @Test
    public void branchUserFollowsLikesDialsAndNavigates() {
        Activity home = AppRunner.login("branch01", "Party@123");
        // For a branch user, the first home tab is the branch page.
        assertTrue(PartyFlow.firstTab(home) instanceof PartyBranchFragment);
        assertEquals("太原市第一党支部", text(home, R.id.fragment_newbranch_title));
        assertEquals("党员数: 3", text(home, R.id.fragment_newbranch_number));
        assertTrue(AppRunner.text(home.findViewById(R.id.new_branch_view_flipper)).contains("第一党支部七月学习安排"));
        RecyclerView news = home.findViewById(R.id.fragment_newbranch_artlist);
        // rowWith gives the index of the row holding the text. The article is row 1.
        assertEquals(1, PartyFlow.rowWith(news, "第一党支部开展主题党日活动"));

        // follow: the count goes up and the next visit shows it followed
        CheckBox follow = home.findViewById(R.id.fragment_newbranch_isfollow);
        assertFalse(follow.isChecked());
        home.findViewById(R.id.fragment_newbranch_followll).performClick();
        AppRunner.settle();
        assertTrue(follow.isChecked());
        assertEquals("1", text(home, R.id.fragment_newbranch_follownum).trim());
        // Opening branch 111 anew shows the follow kept from the tap above. Unfollowing there
        // brings the count back to 0.
        Activity again = AppRunner.start(new Intent(home, PartyBuildActivity.class).putExtra("deptid", 111));
        assertTrue(((CheckBox) again.findViewById(R.id.fragment_newbranch_isfollow)).isChecked());
        again.findViewById(R.id.fragment_newbranch_followll).performClick();
        AppRunner.settle();
        assertFalse(((CheckBox) again.findViewById(R.id.fragment_newbranch_isfollow)).isChecked());
        assertEquals("0", text(again, R.id.fragment_newbranch_follownum).trim());

        // like: the user already likes the branch, a tap takes it back
        CheckBox like = home.findViewById(R.id.fragment_newbranch_isgood);
        // The user already likes the branch, so a tap removes the like.
        assertTrue(like.isChecked());
        home.findViewById(R.id.fragment_newbranch_goodll).performClick();
        AppRunner.settle();
        assertFalse(like.isChecked());
        assertEquals("0", text(home, R.id.fragment_newbranch_goodnum).trim());

        // dial the branch phone
        home.findViewById(R.id.fragment_newbranch_phone).performClick();
        Intent dial = AppRunner.nextStarted(home);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0351-1000111", dial.getDataString());

        // navigate: the place popup, then the route (no AMap app: the web navigation)
        home.findViewById(R.id.fragment_newbranch_local).performClick();
        // The popup is read from the application's latest popup window.
        PopupWindow place = shadowOf(home.getApplication()).getLatestPopupWindow();
        assertTrue(AppRunner.text(place.getContentView()).contains("太原市小店区长风街10号"));
        place.getContentView().findViewById(R.id.popo_button).performClick();
        Intent route = AppRunner.nextStarted(home);
        assertEquals(GpsActivity.class.getName(), route.getComponent().getClassName());
        // The latitude is passed on as a string.
        assertEquals("37.7921", route.getStringExtra("Latitude"));

        // the score page (the user may see it), a branch H5 page from the grid, the committee above
        home.findViewById(R.id.new_branch_head).performClick();
        // The score page opens with type=1.
        assertEquals(RetrofitFactory.WEB_BASE_URL + "score?type=1", AppRunner.nextStarted(home).getStringExtra("URL"));
        RecyclerView grid = home.findViewById(R.id.fragment_newbranch_indivi);
        PartyFlow.clickRow(grid, PartyFlow.rowWith(grid, "活动集锦"));
        Intent clip = AppRunner.nextStarted(home);
        assertEquals(WebViewH5Activity.class.getName(), clip.getComponent().getClassName());
        assertEquals(RetrofitFactory.WEB_BASE_URL + "activityClip", clip.getStringExtra("URL"));
        // a branch (isbaseparty 1) may not open the branch videos
        RecyclerView work = home.findViewById(R.id.fragment_newbranch_provice);
        PartyFlow.clickRow(work, PartyFlow.rowWith(work, "支部视频"));
        // A null intent: no screen is started for a branch user.
        assertEquals(null, AppRunner.nextStarted(home));
        PartyFlow.clickRow(work, PartyFlow.rowWith(work, "三会一课"));
        assertTrue(AppRunner.nextStarted(home).getStringExtra("URL").endsWith("h5/#/meetings"));
        home.findViewById(R.id.new_branch_door).performClick();
        Intent up = AppRunner.nextStarted(home);
        // The door opens the committee above, with deptid 11. The default of 0 would show a
        // missing extra.
        assertEquals(11, up.getIntExtra("deptid", 0));
    }

    /**
     * Reads a TextView's text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
