package cn.com.evberia.intelligencepartybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyBuildActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyCommitteeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyOrganizationActivity;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.StructureFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.StructureTypeFragment;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The organisation structure and its categories, from the party tab. */
@RunWith(RobolectricTestRunner.class)
public class PartyStructureTest {

    @Test
    public void structureAndCategoriesGoDownTheTree() {
        Activity home = AppRunner.login("member01", "Party@123");
        home.findViewById(R.id.party_provice_zzdh).performClick();
        Intent open = AppRunner.nextStarted(home);
        assertEquals(PartyOrganizationActivity.class.getName(), open.getComponent().getClassName());
        // 0 would mean the deptid extra is missing.
        assertEquals(1, open.getIntExtra("deptid", 0));
        Activity organisation = AppRunner.start(open);

        // structure: the province's direct bodies with their number
        android.view.View structure = fragment(organisation, StructureFragment.class);
        // Exact text, with a full-width colon and 个.
        assertEquals("单位数：2个", ((TextView) structure.findViewById(R.id.fragment_structure_count)).getText().toString());
        RecyclerView bodies = structure.findViewById(R.id.fragment_structure_list);
        // A committee row opens PartyCommitteeActivity with its own deptid, the same result the
        // map bridge gives for 11.
        PartyFlow.clickRow(bodies, PartyFlow.rowWith(bodies, "太原市委"));
        Intent committee = AppRunner.nextStarted(organisation);
        assertEquals(PartyCommitteeActivity.class.getName(), committee.getComponent().getClassName());
        assertEquals(11, committee.getIntExtra("deptid", 0));

        // categories: the grid of index/branch_nav, then one category's bodies and counts
        ((RadioButton) organisation.findViewById(R.id.activity_partyo_b)).setChecked(true);
        // fragment() throws if StructureTypeFragment has not been added yet, so the switch is
        // settled first.
        AppRunner.settle();
        android.view.View types = fragment(organisation, StructureTypeFragment.class);
        // Both fragments use the same list id, so each list must be looked up within its own
        // fragment's view.
        RecyclerView grid = types.findViewById(R.id.fragment_structure_list);
        PartyFlow.clickRow(grid, PartyFlow.rowWith(grid, "基层党支部"));
        Intent category = AppRunner.nextStarted(organisation);
        assertEquals(PartyListActivity.class.getName(), category.getComponent().getClassName());
        // A category passes depttype, not deptid; 0 would mean the extra is missing.
        assertEquals(3, category.getIntExtra("depttype", 0));
        Activity branches = AppRunner.start(category);
        // Exact text, with an ASCII colon and a space, unlike the full-width colon on the
        // structure page.
        assertEquals("支部数量: 3", ((TextView) branches.findViewById(R.id.fragment_partylist_count)).getText().toString());
        assertEquals("党员数量: 7", ((TextView) branches.findViewById(R.id.fragment_partylist1_count)).getText().toString());
        RecyclerView list = branches.findViewById(R.id.activity_party_list_recycler);
        // The same order as in the body search: 第一党支部 at 0 and 机关一支部 at 2.
        assertEquals(0, PartyFlow.rowWith(list, "第一党支部"));
        assertEquals(2, PartyFlow.rowWith(list, "机关一支部"));
        PartyFlow.clickRow(list, PartyFlow.rowWith(list, "第二党支部"));
        Intent branch = AppRunner.nextStarted(branches);
        assertEquals(PartyBuildActivity.class.getName(), branch.getComponent().getClassName());
        assertEquals(112, branch.getIntExtra("deptid", 0));
    }

    /**
     * Returns the view of the first top-level fragment of the given class. That view is null until
     * the fragment has created it.
     */
    private static android.view.View fragment(Activity activity, Class<? extends Fragment> type) {
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }
}
