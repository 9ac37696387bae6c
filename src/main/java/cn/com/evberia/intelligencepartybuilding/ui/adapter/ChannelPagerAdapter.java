/*
 * Pages a list of fragments through a FragmentStatePagerAdapter, taking tab titles from a parallel
 * list of channel beans. Null lists passed to the constructors become empty lists. The number of
 * pages follows the fragment list only, and titles are looked up by position with clamping.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.TabListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel ViewPager Adapter
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragments;
    private List<TabListBean.DataBean> mChannels;

    public ChannelPagerAdapter(List<BaseFragment> fragments, List<TabListBean.DataBean> channels,
                               FragmentManager fragmentManager) {
        super(fragmentManager);
        mFragments = fragments == null ? new ArrayList<BaseFragment>() : fragments;
        mChannels = channels == null ? new ArrayList<TabListBean.DataBean>() : channels;
    }
    /**
     * This constructor leaves mChannels unset; only the fragments are supplied.
     */
    public ChannelPagerAdapter(List<BaseFragment> fragments,FragmentManager fragmentManager) {
        super(fragmentManager);
        mFragments = fragments == null ? new ArrayList<BaseFragment>() : fragments;
    }
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the channel list reuses the last channel's name: with 3 channels,
        // position 5 reads index 2.
        int pos =position >= mChannels.size() ? mChannels.size() - 1 : position;
        return mChannels.get(pos).getArticleTypeName();
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
        // so replacing the fragment list takes effect.
        return PagerAdapter.POSITION_NONE;
    }
}
