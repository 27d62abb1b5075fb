package com.belderix.mx_device_panel_shell.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.LinkedList;
import java.util.List;

/**
 * The user pages of the toilet panel: one fragment a user, titled with the user's name (as
 * paros's TabPagerAdapter). The lists are the caller's: after changing them it calls
 * notifyDataSetChanged, and every page is made again.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private final ViewPager mPager;
    private final LinkedList<String> mTitle;
    private final List<Fragment> mFragments;

    public TabPagerAdapter(ViewPager pager, FragmentManager fm, LinkedList<String> titles, List<Fragment> fragments) {
        // Only the current page reaches RESUMED; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mPager = pager;
        this.mTitle = titles;
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is dropped and made again on notifyDataSetChanged, so added or removed users
        // show.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle != null && position < mTitle.size() ? mTitle.get(position) : null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Keeps every page alive (at least one neighbour), so switching users never rebuilds a
        // page.
        mPager.setOffscreenPageLimit(Math.max(1, getCount()));
    }
}
