/*
 * Supplies the five home-screen tabs to a ViewPager, with fragments created once in the
 * constructor in title order. The first four pages are the ask, comment, expert and agent
 * fragments. The fifth slot holds a bare Fragment. Callers can also refresh a page or fetch its
 * slidable view by index.
 */
package com.quanonor.fangping.adapter.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.quanonor.fangping.MainActivity;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.fragment.index.AskRoomFragment;
import com.quanonor.fangping.fragment.index.CommentRoomFragment;
import com.quanonor.fangping.fragment.index.ExpertFragment;
import com.quanonor.fangping.fragment.index.ManagerFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeDoubleAdapter extends FragmentStatePagerAdapter {
    /**
     * Index order matches titles; the slot at index 4 is a plain Fragment.
     */
    private List<Fragment> list = new ArrayList<>();
    private static final String[] titles = {"问房", "评房", "专家", "经纪", "榜单"};


    /**
     * Casts the page to BaseFragment, so it throws ClassCastException for any position whose
     * fragment is not one, such as the bare Fragment at index 4.
     */
    public void refreshDisplayFragment(int position) {
        ((BaseFragment) list.get(position)).onRefresh();
    }

    public HomeDoubleAdapter(FragmentManager fm, Context context) {
        super(fm);

        AskRoomFragment askRoomFragment = new AskRoomFragment();
        // Needs a MainActivity context, or the cast throws ClassCastException.
        askRoomFragment.mIWenDaListener = (MainActivity) context;
        list.add(askRoomFragment);
        list.add(new CommentRoomFragment());
        list.add(new ExpertFragment());
        list.add(new ManagerFragment());

        // Placeholder so the list has one entry for each of the five titles.
        list.add(new Fragment());
    }

    /**
     * Each case casts to the concrete type created at that index, so the order here must match the
     * constructor. Index 4 or any other value returns null.
     */
    public View getSlidableView(int index) {
        switch (index) {
            case 0:
                return ((AskRoomFragment) list.get(index)).getSlidableView();
            case 1:
                return ((CommentRoomFragment) list.get(index)).getSlidableView();
            case 2:
                return ((ExpertFragment) list.get(index)).getSlidableView();
            case 3:
                return ((ManagerFragment) list.get(index)).getSlidableView();
            default:
                break;

        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // Page count comes from titles, which matches the five list entries.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
