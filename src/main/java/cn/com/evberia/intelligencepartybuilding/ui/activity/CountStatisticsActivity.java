/*
 * Shows a titled screen that hosts CountStatisticsFragment and passes it the URL and title from
 * the launching intent. initData sets the title and then adds the fragment to the container. The
 * screen has no presenter, and the left title button acts as back.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.CountStatisticsFragment;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import io.dcloud.H5B1841EE.R;

/**
 * 描述：计数统计
 */
public class CountStatisticsActivity extends BaseActivity {
    CustomTitleView customTitleView;

    @Override
    public void initView() {
        customTitleView = findViewById(R.id.acitivity_countstatistics_customTitleView);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("URL");
        String title = getIntent().getStringExtra("TITLE");
        // A missing title is shown as an empty string rather than null.
        customTitleView.setTitle(TextUtils.isEmpty(title) ? "" : title);
        initDeptFragment(url);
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

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_countstatistics;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initDeptFragment(String url) {
        Fragment fragment = new CountStatisticsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // Null or empty extras become empty strings, so the fragment always receives both keys
        // with non-null values.
        bundle.putString("URL", TextUtils.isEmpty(url) ? "" : url);
        bundle.putString("TITLE", TextUtils.isEmpty(getIntent().getStringExtra("TITLE")) ? "" : getIntent().getStringExtra("TITLE"));
        fragment.setArguments(bundle);
        // commitAllowingStateLoss commits even after the activity state has been saved, where
        // commit would throw.
        fragmentManager.beginTransaction()
                .add(R.id.acitivity_countstatistics_fl, fragment)
                .commitAllowingStateLoss();
    }
}
