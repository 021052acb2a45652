/*
 * Supplies a view pager with five fixed pages and their tab titles. The fragments are created once
 * in the constructor and kept in a list. Its order must match the titles array, because getItem,
 * getPageTitle and getSlidableView all index by the same position.
 */
package com.quanonor.fangping.view.doublesSrollview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.quanonor.fangping.fragment.index.AskRoomFragment;
import com.quanonor.fangping.fragment.index.CommentRoomFragment;
import com.quanonor.fangping.fragment.index.ExpertFragment;
import com.quanonor.fangping.fragment.index.ManagerFragment;

import java.util.ArrayList;
import java.util.List;

public class SAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount comes from this array's length, so the list must hold at least five fragments.
     */
    private static final String[] titles = new String[]{"问房", "评房", "专家", "经纪", "榜单"};

    private List<Fragment> list;

    public SAdapter(FragmentManager fm) {
        super(fm);
        list = new ArrayList<>();

        list.add(new AskRoomFragment());
        list.add(new CommentRoomFragment());
        list.add(new ExpertFragment());
        list.add(new ManagerFragment());
        // The fifth title, 榜单, gets a plain page, so getItem(4) has a page to return.
        list.add(new Fragment());
    }

    /**
     * Each index is cast to the fragment type added at that place in the constructor. Index 4, or
     * any other index, returns null.
     */
    public View getSlidableView(int i) {
        View view = null;
        switch (i) {
            case 0:
                view = ((AskRoomFragment) list.get(i)).getSlidableView();
                break;
            case 1:
                view = ((CommentRoomFragment) list.get(i)).getSlidableView();
                break;
            case 2:
                view = ((ExpertFragment) list.get(i)).getSlidableView();
                break;
            case 3:
                view = ((ManagerFragment) list.get(i)).getSlidableView();
                break;
        }
        return view;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance from the list on every call rather than creating a new one.
        return list.get(position);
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
