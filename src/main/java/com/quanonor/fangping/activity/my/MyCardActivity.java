/*
 * Shows two card lists, each an AllCardFragment told which one it is by a "type" argument ("all"
 * or "my"), in a ViewPager under a row of tab headers built from tabList. Tapping a header moves
 * the pager, and every page change goes through onPageSelected into setCurrentTab. That method
 * stores the index, asks the selected fragment to refresh its content, and highlights its header
 * while dimming the others. tabList, tabFragmentList, tabTextViewList and tabLineViewList are
 * parallel by index, so entry i of each must belong to the same tab.
 */
package com.quanonor.fangping.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.fragment.card.AllCardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券管理页面
 *
 */
public class MyCardActivity extends BaseActivity {
    private LinearLayout tabContainer;// 控件：标签容器
    private ViewPager mViewPager;// 控件：viewPager
    /**
     * Filled in initTabView in tabList order; setCurrentTab walks this list by size and reads
     * tabLineViewList at the same index, so both lists must grow together.
     */
    private List<TextView> tabTextViewList = new ArrayList<>();// tab栏名称组件
    private List<View> tabLineViewList = new ArrayList<>();// tab栏线条组件
    /**
     * Its length sets how many headers are built, and it must equal tabFragmentList's length
     * because header i pages to fragment i.
     */
    private String[] tabList = new String[]{
            "所有卡券",
            "已有卡券"
    };
    private Fragment[] tabFragmentList;// 标签对应的Fragment集合
    private PagerAdapter mPagerAdapter;
    /**
     * Index of the highlighted tab, kept so onResume can reapply it; 0 is the first tab.
     */
    private Integer mCurSelectedIndex = 0;// 默认第一个

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the tab row and the pager.
        setContentView(R.layout.activity_my_card);

        initView();
    }

    @Override
    public void initView() {
        super.initView();

        initTitle("卡券管理");
        tabContainer = (LinearLayout) findViewById(R.id.activity_my_card_tabContainer);
        mViewPager = (ViewPager) findViewById(R.id.activity_my_card_viewPager);

        initTabView();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to the front, so the selected tab's fragment
        // reloads its data each time the screen reappears.
        super.onResume();

        //初始化
        setCurrentTab(mCurSelectedIndex);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the title back button is handled here; tab headers have their own listeners.
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    /**
     * 设置标签
     */
    private void initTabView() {
        // 设置标签对应的fragment
        AllCardFragment allCardFragment = new AllCardFragment();
        Bundle allBundle = new Bundle();
        allBundle.putString("type", "all");// 所有卡券
        allCardFragment.setArguments(allBundle);
        // Same fragment class as the first tab; only the "type" value in its Bundle tells them
        // apart.
        AllCardFragment myCardOnFragment = new AllCardFragment();
        Bundle myBundleOn = new Bundle();
        myBundleOn.putString("type", "my");// 已有卡券
        myCardOnFragment.setArguments(myBundleOn);
        // Order must match tabList: index 0 is all cards, index 1 is owned cards.
        tabFragmentList = new Fragment[]{
                allCardFragment,
                myCardOnFragment
        };

        // Empties the row so it ends up with exactly one header per tabList entry.
        tabContainer.removeAllViews();
        for (int i = 0; i < tabList.length; i++) {
            // Copied to a final local so each anonymous listener keeps its own iteration's index.
            final int position = i;
            View tabView = View.inflate(this, R.layout.item_all_tab, null);

            LinearLayout tabLayout = (LinearLayout) tabView.findViewById(R.id.item_all_tabLayout);
            tabLayout.setOnClickListener(new View.OnClickListener() {// 标签页的点击事件，切换页面
                @Override
                public void onClick(View v) {
                    // Does not touch the highlight itself; onPageSelected calls setCurrentTab once
                    // the page changes.
                    mViewPager.setCurrentItem(position);
                }
            });

            TextView tabTextView = (TextView) tabView.findViewById(R.id.item_all_tabTv);
            tabTextView.setText(tabList[i]);
            tabContainer.addView(tabView);
            tabTextViewList.add(tabTextView);
            tabLineViewList.add(tabView.findViewById(R.id.item_all_tabLine));
        }
        // Gives each header width 0 and weight 1 so the headers split the row evenly, half each
        // with two tabs; the casts rely on the header layout's root being a LinearLayout inside
        // the LinearLayout row.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            LinearLayout linear = (LinearLayout) tabContainer.getChildAt(i);

            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linear.getLayoutParams();
            linearParams.width = 0;
            linearParams.weight = 1.0f;
            linear.setLayoutParams(linearParams);
        }

        // The adapter hands out the fragments already built in tabFragmentList instead of creating
        // new ones.
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        // Highlights the starting tab up front, since no page-change event fires for the initial
        // page.
        setCurrentTab(mCurSelectedIndex);
    }

    /**
     * 适配器
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, so it indexes the array directly.
            return tabFragmentList[position];
        }

        @Override
        public int getCount() {
            return tabFragmentList.length;
        }

    }

    /**
     * Only selection matters; the scroll callbacks are left empty on purpose.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Fires for swipes and for header taps through setCurrentItem, keeping the header
            // highlight in step with the visible page.
            setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 设置选中的标签效果
     *
     * @param index
     */
    private void setCurrentTab(int index) {
        // Saved so onResume restores the same tab.
        mCurSelectedIndex = index;

        for (int i = 0; i < tabTextViewList.size(); i++) {
            TextView tv = tabTextViewList.get(i);
            View lineView = tabLineViewList.get(i);

            // Only the selected fragment refreshes; the cast holds because initTabView fills
            // tabFragmentList with AllCardFragment only. Example: index 1 refreshes the
            // owned-cards fragment, turns its text black and shows its line, while tab 0 gets
            // light text and an INVISIBLE line that still keeps its space in the layout.
            if (i == index) {
                ((AllCardFragment) tabFragmentList[i]).onRefreshContentData();// 刷新数据
                tv.setTextColor(getResources().getColor(R.color.black));// 设置颜色
                lineView.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(getResources().getColor(R.color.text_light));
                lineView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
