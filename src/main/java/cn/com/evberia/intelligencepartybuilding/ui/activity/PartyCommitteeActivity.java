/*
 * Hosts PartyCommitteeFragment in the activity_first container and passes it the deptid extra (0
 * when absent) and the TITLE extra (null when absent) in a Bundle. The screen has no presenter,
 * and initView does nothing because the fragment supplies the content. commitAllowingStateLoss
 * lets the replace go through after state has been saved, so the change may be lost on restore.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.PartyCommitteeFragment;

import io.dcloud.H5B1841EE.R;

public class PartyCommitteeActivity extends BaseActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_first;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        int deptid = getIntent().getIntExtra("deptid",0);
        String TITLE = getIntent().getStringExtra("TITLE");
        PartyCommitteeFragment partyCommitteeFragment = new PartyCommitteeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt("deptid", deptid);
        bundle.putString("TITLE", TITLE);
        partyCommitteeFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.first_show_fragment, partyCommitteeFragment).commitAllowingStateLoss();
    }

    @Override
    public void initListener() {

    }
}
