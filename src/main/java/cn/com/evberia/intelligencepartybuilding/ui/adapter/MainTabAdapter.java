package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页 (及各分页页面) 的 ViewPager 适配器: 每页一个 Fragment, 页面离开后 Fragment 保留在内存中
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> mFragments;

    public MainTabAdapter(List<? extends Fragment> fragments, FragmentManager fm) {
        super(fm);
        // A null list gives an adapter with no pages. A non-null list is kept as given, not
        // copied.
        mFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
