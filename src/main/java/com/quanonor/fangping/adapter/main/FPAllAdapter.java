/*
 * Supplies five fixed tabs to a ViewPager: latest Q&A, latest comments, reviewers, agencies and
 * agents. All fragments are created once in the constructor and returned by position, and the tab
 * title at each position comes from the matching entry of titles.
 */
package com.quanonor.fangping.adapter.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quanonor.fangping.MainActivity;
import com.quanonor.fangping.fragment.all.AllJudgerFragment;
import com.quanonor.fangping.fragment.all.AllManagerFragment;
import com.quanonor.fangping.fragment.all.ManagerFirmFragment;
import com.quanonor.fangping.fragment.all.NewaskFragment;
import com.quanonor.fangping.fragment.all.NewcommentFragment;

import java.util.ArrayList;
import java.util.List;

public class FPAllAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds the fragments in the same order as titles; getItem indexes it directly.
     */
    public List<Fragment> fragmentList;
    /**
     * Page count is taken from this array, so it must stay the same length as fragmentList.
     */
    private static final String[] titles = {"最新问答", "最新点评", "房评师", "经纪公司", "经纪人"};

    public FPAllAdapter(FragmentManager fm, Context context){
        super(fm);

        NewaskFragment newaskFragment = new NewaskFragment();

        fragmentList = new ArrayList<>();
        fragmentList.add(newaskFragment);
        fragmentList.add(new NewcommentFragment());
        fragmentList.add(new AllJudgerFragment());
        fragmentList.add(new ManagerFirmFragment());
        fragmentList.add(new AllManagerFragment());

        // The given context must be a MainActivity, or this cast throws ClassCastException.
        newaskFragment.mIWenDaListener = (MainActivity) context;

    }


    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
