/*
 * Serves ConfCtrFragment's two pre-built child fragments to its ViewPager, mapping TAG_MEMBER_LIST
 * to the member fragment and TAG_HALL to the lobby fragment.
 */
package com.lanvilio.callscreen.member;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvilio.base.util.YLog;

public class ConfCtrlAdapter extends FragmentPagerAdapter {

    private ConfMemberFragment mMemberListFragment;
    private ConfHallFragment mHallFragment;

    public ConfCtrlAdapter(FragmentManager fm, ConfMemberFragment memberFragment, ConfHallFragment hallFragment) {
        super(fm);
        mMemberListFragment = memberFragment;
        mHallFragment = hallFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same two instances every time instead of creating new ones. Any other
        // position logs an error and returns null.
        if (position == ConfCtrFragment.TAG_MEMBER_LIST) {
            return mMemberListFragment;
        } else if (position == ConfCtrFragment.TAG_HALL) {
            return mHallFragment;
        }
        YLog.e(ConfCtrFragment.TAG, "getItem return null!");
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports each fragment at its fixed position instead of POSITION_NONE, so a data-set
        // change keeps both pages in place.
        if (object instanceof ConfMemberFragment) {
            return 0;
        }else if (object instanceof ConfHallFragment) {
            return 1;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return ConfCtrFragment.TAG_MAX;
    }
}
