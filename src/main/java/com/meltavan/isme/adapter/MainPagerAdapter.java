/*
 * Supplies a FragmentPagerAdapter with fragments from a list given at construction. The page count
 * and each page come directly from that list, so page positions are list indices.
 */
package com.meltavan.isme.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meltavan.isme.base.BaseSupportFragment;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<BaseSupportFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<BaseSupportFragment> fragmentList) {
        super(fm);
        fragments = fragmentList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public BaseSupportFragment getItem(int position) {
        return fragments.get(position);
    }
}
