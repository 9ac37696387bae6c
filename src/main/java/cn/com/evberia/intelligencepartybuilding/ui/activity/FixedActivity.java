/*
 * Hosts an AboutFragment inside activity_fixed under a CustomTitleView whose left button goes
 * back; the right button does nothing. initView finds the title view that initListener attaches
 * to, so it must run first, and initData places the fragment.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.AboutFragment;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import io.dcloud.H5B1841EE.R;

/**
 * 固定页面
 */
public class FixedActivity extends BaseActivity {
    CustomTitleView customTitleView;
    @Override
    public void initView() {
        // initListener calls setOnViewClick on this view, so this lookup must run before
        // initListener.
        customTitleView = findViewById(R.id.activity_about_customTitleView);
    }

    @Override
    public void initData() {
       initDeptFragment();
    }

    @Override
    public void initListener() {
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    /**加载AboutFragment
     */
    private void initDeptFragment(){
        Fragment fragment = new AboutFragment();
        FragmentManager fManager = getSupportFragmentManager();
        // The fragment gets an arguments Bundle with no keys in it.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in the container; commitAllowingStateLoss commits
        // even after the state is saved, and the change may be lost on restore.
        fManager.beginTransaction().replace(R.id.activity_fixedfl,fragment).commitAllowingStateLoss();

    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_fixed;
    }

}
