/*
 * Screen that hosts a single department fragment. After the base class sets the activity_dept
 * layout, initData builds a DeptFragment with an "isRoot" argument of true and puts it into the
 * dept_content container. No presenter or listeners are set up.
 */
package cn.com.evberia.intelligencepartybuilding.meet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;

import io.dcloud.H5B1841EE.R;

public class DeptActivity extends BaseActivity {
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_dept;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        initDeptFragment(true);
    }

    private void initDeptFragment(boolean isRoot){
        Fragment deptFragment = new DeptFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRoot",isRoot);
        deptFragment.setArguments(bundle);
        // replace rather than add, so calling this again leaves only one fragment in the
        // container.
        fragmentManager.beginTransaction()
                .replace(R.id.dept_content, deptFragment)
                .commit();
    }
}
