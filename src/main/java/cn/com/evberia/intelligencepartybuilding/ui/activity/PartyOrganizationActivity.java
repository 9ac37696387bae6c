/*
 * Hosts two non-swipeable fragment pages for one department, the organization structure view and
 * the organization type view. A radio group switches between them and also swaps the header
 * background image. initData builds both fragments from the deptid extra, and initListener then
 * attaches them to the pager, so initData must run first or mFragments is still null. No presenter
 * is created, since createPresenter returns null.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MainTabAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.StructureFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.StructureTypeFragment;
import cn.com.evberia.intelligencepartybuilding.utils.view.NoScrollViewPager;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 党组织界面
 */

public class PartyOrganizationActivity extends BaseActivity {

    CustomTitleView customTitleView;
    RadioGroup radioGroup;
    NoScrollViewPager noScrollViewPager;
    List<BaseFragment> mFragments;
    ImageView imagebg;

    @Override
    public void initView() {
        noScrollViewPager = (NoScrollViewPager) findViewById(R.id.activity_partyo_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.activity_partyo_rg);
        customTitleView = (CustomTitleView) findViewById(R.id.activity_partyo_customTitleView);
        imagebg = (ImageView) findViewById(R.id.activity_partyo_bg);
    }

    @Override
    public void initData() {
        // Falls back to department 1 when the extra is missing, unlike the list and search
        // screens, which default to 0.
        int deptid = getIntent().getIntExtra("deptid", 1);
        mFragments = new ArrayList<>();
        mFragments.add(StructureFragment.newInstance(deptid));
        mFragments.add(StructureTypeFragment.newInstance(deptid));
    }

    @Override
    public void initListener() {
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                PartyOrganizationActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
        noScrollViewPager.setAdapter(new MainTabAdapter(mFragments, getSupportFragmentManager()));
        // The limit equals the page count, 2, so both fragments stay alive when switching tabs.
        noScrollViewPager.setOffscreenPageLimit(mFragments.size());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked radio id picks both the page index and the background drawable.
                // Pages change without a scroll animation, and any other id changes nothing.
                switch (i) {
                    case R.id.activity_partyo_a://组织结构
                        imagebg.setBackgroundResource(R.drawable.zzcj);
                        noScrollViewPager.setCurrentItem(0, false);
                        break;
                    case R.id.activity_partyo_b://组织类别
                        imagebg.setBackgroundResource(R.drawable.zzlb);
                        noScrollViewPager.setCurrentItem(1, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_partyorganization;
    }

    @Override
    protected void onDestroy() {
        // Empties and releases the fragment list before the base class is destroyed.
        mFragments.clear();
        mFragments = null;
        super.onDestroy();
    }
}
