/*
 * Pages through a fragment list held by reference. FragmentStatePagerAdapter gets each page from
 * getItem and asks getItemPosition where each live fragment now sits, so after reload a fragment
 * missing from the new list is destroyed.
 */
package com.dy.zmt.mpv.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a list of fragments. reload swaps the list; pages no longer in it are dropped.
 */
public class CommonPageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public CommonPageAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
    }

    /**
     * behavior is passed to FragmentStatePagerAdapter unchanged, for example
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
     */
    public CommonPageAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
    }

    /**
     * notifyDataSetChanged makes the pager call getItemPosition for each page it holds.
     */
    public void reload(List<Fragment> list) {
        this.fragments = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Without this override every page would report POSITION_UNCHANGED and old fragments would
     * stay after reload. For example, fragment B at index 1 now at index 0 reports 0, and a
     * fragment not in the list reports POSITION_NONE and is removed.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
