/*
 * Hosts three fragments (collection, notice, audio) in a NoScrollViewPager, with a RadioGroup
 * choosing the page. The checked tab also sets type, which the title bar's right button sends to
 * CollectionSearchActivity as the "SEARCH" extra.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.widget.RadioGroup;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MainTabAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.AudioFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.CollectionFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.NoticeFragment;
import cn.com.evberia.intelligencepartybuilding.utils.view.NoScrollViewPager;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

public class MineLCLActivity extends BaseActivity {

    CustomTitleView customTitleView;
    NoScrollViewPager noScrollViewPager;
    List<BaseFragment> mFragments;
    RadioGroup radioGroup;
    /**
     * Starts at 0, so a search made before any tab change sends 0.
     */
    int type = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_minelcl;
    }

    @Override
    public void initView() {
        noScrollViewPager = findViewById(R.id.mine_lcl_viewpager);
        radioGroup = findViewById(R.id.activity_lcl);
        customTitleView = findViewById(R.id.activity_lcl_customTitleView);
    }

    @Override
    public void initData() {
        mFragments = new ArrayList<>();
        // The list order fixes the page indexes that setCurrentItem uses in initListener: 0
        // collection, 1 notice, 2 audio.
        mFragments.add(new CollectionFragment());
        mFragments.add(new NoticeFragment());
        mFragments.add(new AudioFragment());
    }

    @Override
    public void initListener() {
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                //搜索
                Intent intent = new Intent(mContext, CollectionSearchActivity.class);
                intent.putExtra("SEARCH",type);
                startActivity(intent);
            }
        });
        // The adapter is set here rather than in initView because mFragments only exists after
        // initData.
        noScrollViewPager.setAdapter(new MainTabAdapter(mFragments, getSupportFragmentManager()));
        // Setting the offscreen limit to the fragment count (3) keeps every page alive, so
        // switching tabs does not rebuild fragments.
        noScrollViewPager.setOffscreenPageLimit(mFragments.size());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tabs set type to 0, 1, 2, 3 or 6. The duanshipin tab sets type 6 but shows page
                // 2, the same page as tesepinpai. Passing false to setCurrentItem jumps to the
                // page without animation.
                switch (checkedId){
                    case R.id.tuwen:
                        //图文
                        type = 0;
                        noScrollViewPager.setCurrentItem(0,false);
                        break;
                    case R.id.tongzhi:
                        //通知
                        type = 1;
                        noScrollViewPager.setCurrentItem(1,false);
                        break;
                    case R.id.tesepinpai:
                        //特色品牌党建
                        type = 2;
                        noScrollViewPager.setCurrentItem(2,false);
                        break;
                    case R.id.xianjindianxing:
                        //先进典型
                        type = 3;
                        noScrollViewPager.setCurrentItem(3,false);
                        break;
                    case R.id.duanshipin:
                        //短视频
                        type = 6;
                        noScrollViewPager.setCurrentItem(2,false);
                        break;
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
