/*
 * Shows a PartyBirthdayFragment in the first_show_fragment container of activity_first, with no
 * listeners and no presenter.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.support.v4.app.FragmentManager;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.PartyBirthdayFragment;

import io.dcloud.H5B1841EE.R;

public class FirstActivity extends BaseActivity {

    @Override
    public void initData() {
        PartyBirthdayFragment partyBirthdayFragment=new PartyBirthdayFragment();
        FragmentManager manager=getSupportFragmentManager();
        // commitAllowingStateLoss lets the transaction commit even after the activity state is
        // saved, at the cost that the change may be lost if that state is restored.
        manager.beginTransaction().replace(R.id.first_show_fragment,partyBirthdayFragment).commitAllowingStateLoss();
    }

    @Override
    public void initListener() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_first;
    }

}
