/*
 * Hosts PartyBranchFragment in the activity_first container and passes it the deptid extra, or 0
 * when the extra is absent, in a Bundle. The screen has no presenter. commitAllowingStateLoss lets
 * the replace go through even after state has been saved, at the cost that the change may not be
 * restored.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.PartyBranchFragment;

import io.dcloud.H5B1841EE.R;

public class PartyBuildActivity extends BaseActivity {


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_first;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        int deptid = getIntent().getIntExtra("deptid",0);
        PartyBranchFragment partyBranchFragment = new PartyBranchFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt("deptid", deptid);
        partyBranchFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.first_show_fragment, partyBranchFragment).commitAllowingStateLoss();
    }

    @Override
    public void initListener() {

    }
}
