/*
 * Hosts MeetListFragment in the meetlist_fragment container. The screen has no presenter or
 * listeners of its own, and back navigation keeps the default behaviour.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.MeetListFragment;

import io.dcloud.H5B1841EE.R;

public class MeetListActivity extends BaseActivity{

    @Override
    public void initData() {
        initDeptFragment();
    }

    @Override
    public void initListener() {

    }

    /**
     * 加载会议列表Fragment
     */
    private void initDeptFragment() {
        Fragment fragment = new MeetListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of the change possibly not being restored.
        fragmentManager.beginTransaction().replace(R.id.meetlist_fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_meetlist;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, because this screen makes no requests itself.
        return null;
    }

}
