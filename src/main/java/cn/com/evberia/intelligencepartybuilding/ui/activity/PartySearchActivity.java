/*
 * Search screen with two fragment pages, one for branch lookup and one for person lookup, held in
 * a non-swipeable pager and switched by a radio group. Both pages are PartySearchFragment
 * instances for the same department, told apart by their first argument, 1 or 2. The search box
 * belongs to this activity and is cleared on every tab change. No presenter is created.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MainTabAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.PartySearchFragment;
import cn.com.evberia.intelligencepartybuilding.utils.view.NoScrollViewPager;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */

public class PartySearchActivity extends BaseActivity {

    List<BaseFragment> mFragments;
    RadioGroup radioGroup;
    NoScrollViewPager noScrollViewPager;
    ImageView back;
    EditText editText;
    /**
     * Set to 1 or 2 on a tab change, matching the argument given to that page's fragment; it stays
     * 0 until a tab is checked.
     */
    int type = 0;

    @Override
    public void initView() {
        editText = (EditText) findViewById(R.id.activity_partysearch_edit);
        back = (ImageView) findViewById(R.id.activity_partysearch_back);
        radioGroup = (RadioGroup) findViewById(R.id.activity_partysearch_rg);
        noScrollViewPager = (NoScrollViewPager) findViewById(R.id.activity_partysearch_viewpager);
    }

    @Override
    public void initData() {
        // Defaults to 0 when no deptid extra is passed, and both fragments receive the same value.
        int deptId=getIntent().getIntExtra("deptid",0);
        mFragments = new ArrayList<>();
        mFragments.add(PartySearchFragment.newInstance(1,deptId));
        mFragments.add(PartySearchFragment.newInstance(2,deptId));
        noScrollViewPager.setAdapter(new MainTabAdapter(mFragments, getSupportFragmentManager()));
        // Keeping both pages offscreen preserves each fragment's state across tab switches.
        noScrollViewPager.setOffscreenPageLimit(mFragments.size());
    }

    @Override
    public void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PartySearchActivity.this.finish();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.activity_partysearch_dept://支部查询
                        type = 1;
                        // Clears the shared input so text typed for one kind of search is not left
                        // in the box for the other.
                        editText.getText().clear();//清空输入
                        noScrollViewPager.setCurrentItem(0,false);
                        break;
                    case R.id.activity_partysearch_name://人员查询
                        type = 2;
                        editText.getText().clear();
                        noScrollViewPager.setCurrentItem(1,false);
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
        return R.layout.activity_partysearch;
    }

}
