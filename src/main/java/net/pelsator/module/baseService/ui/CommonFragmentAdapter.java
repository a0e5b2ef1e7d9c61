/*
 * Backs a ViewPager with a growing list of framework fragments. addFragment appends one and
 * refreshes the pager, and getItem and getCount read that same list, so a page's position is its
 * index in insertion order.
 */
package net.pelsator.module.baseService.ui;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, one fragment a page, in the order they were added.
 */
public class CommonFragmentAdapter extends FragmentPagerAdapter {

    protected List<Fragment> fragments = new ArrayList<>();

    public CommonFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changing it skips notifyDataSetChanged.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
