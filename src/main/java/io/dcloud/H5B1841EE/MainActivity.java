/*
 * Supplies the activity_main layout to BaseActivity and returns no presenter; the listener and
 * data setup hooks are left empty.
 */
package io.dcloud.H5B1841EE;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;

public class MainActivity extends BaseActivity {


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
