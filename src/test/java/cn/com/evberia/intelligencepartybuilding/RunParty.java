package cn.com.evberia.intelligencepartybuilding;

import android.app.Activity;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import io.dcloud.H5B1841EE.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Exploration (not a *Test): logs in as -Dparty.user and prints the first tab. */
@RunWith(RobolectricTestRunner.class)
public class RunParty {
    @Test
    public void run() {
        Activity home = PartyFlow.login(System.getProperty("party.user", "member01"));
        System.out.println("== HOME " + home.getClass().getName() + " tab " + PartyFlow.firstTab(home).getClass().getName());
        System.out.println(PartyFlow.text(home));
        RecyclerView grid = home.findViewById(R.id.fragment_new_party_provice);
        System.out.println("== grid " + grid.getAdapter().getItemCount() + " children " + grid.getChildCount() + " vis " + grid.getVisibility() + " h " + grid.getHeight());
        View rl = home.findViewById(R.id.view_flipper_rl);
        System.out.println("== rl " + rl + " clickable " + rl.hasOnClickListeners() + " " + ((View) rl.getParent()));
        rl.performClick();
        AppRunner.settle();
        System.out.println("== next " + AppRunner.nextStarted(home));
    }
}
