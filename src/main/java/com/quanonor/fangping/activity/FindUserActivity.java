/*
 * Search screen with two tabs whose titles come from tabList and whose pages are a
 * FindJudgerFragment and a FindManagerFragment in a ViewPager. initTabView inflates one tab view
 * per title, in the same order as the fragment array. A tap on a tab and a swipe both end in
 * setCurrentTab, which recolours the titles and shows the underline of the selected tab. Every
 * edit of the search box hands the trimmed text to both fragments, so both lists filter together.
 * ButterKnife binds the views in onCreate and unbinds them in onDestroy.
 */
package com.quanonor.fangping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.fragment.finduser.FindJudgerFragment;
import com.quanonor.fangping.fragment.finduser.FindManagerFragment;
import com.quanonor.fangping.view.FPCustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索经纪人房评师
 */
public class FindUserActivity extends BaseActivity {

    @Bind(R.id.act_find_user_et)//搜索编辑框
    EditText searchEt;

    @Bind(R.id.act_find_user_back)//返回
    LinearLayout backIv;

    @Bind(R.id.act_find_user_tabContainer)//tab容器
    LinearLayout tabContainer;

    @Bind(R.id.act_find_user_viewPager)//ViewPager
    FPCustomViewPager mViewPager;

    private List<TextView> tabTextViewList = new ArrayList<>();//储存tab的TextView
    private List<View> tabLineViewList = new ArrayList<>();//储存tab的Line
    private String[] tabList = new String[]{"咨询房评师", "咨询经纪人"}; //tab列表
    private Fragment[] tabFragmentList;//fragment列表

    private FindJudgerFragment findJudgerFragment;
    private FindManagerFragment findManagerFragment;

    private PagerAdapter mPagerAdapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, FindUserActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_user);
        // Binding must follow setContentView and come before initView, which reads the bound
        // fields.
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void initArgs() {
        super.initArgs();
    }

    @Override
    public void initView() {
        super.initView();

        backIv.setOnClickListener(this);

        initTabView();
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fragments get the same trimmed key on each edit; for example typing " ab "
                // sends "ab" to each. This needs initTabView to have created the fragments first.
                findJudgerFragment.getData(editable.toString().trim());
                findManagerFragment.getData(editable.toString().trim());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            //返回
            case R.id.act_find_user_back:
                finish();
                break;

        }
    }

    private void initTabView() {
        findJudgerFragment = new FindJudgerFragment();
        findManagerFragment = new FindManagerFragment();
        // Order matters: index 0 is the judger fragment and index 1 the manager fragment, matching
        // the titles in tabList and the tab views added below.
        tabFragmentList = new Fragment[]{findJudgerFragment, findManagerFragment};
        // Removes anything the layout put in the container, so only the tabs built here remain.
        tabContainer.removeAllViews();
        for ( int i = 0 ; i  < tabList.length ; i ++ ) {
            // Copied into a final local so each click listener keeps its own page index rather
            // than the loop variable.
            final int position = i;
            View view = View.inflate(this,R.layout.item_my_tab,null);
            LinearLayout tabLayout = (LinearLayout) view.findViewById(R.id.item_my_tabLayout);
            tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.item_my_tabTv);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The margins (in pixels) and the text size of 18 (scaled pixels for
            // setTextSize(float)) override what the item layout gives the TextView.
            params.setMargins(10, 0, 10, 0);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);
            textView.setText(tabList[i]);
            tabContainer.addView(view);
            tabTextViewList.add(textView);
            // The line view is stored at the same index as its TextView, which setCurrentTab
            // relies on.
            tabLineViewList.add(view.findViewById(R.id.item_my_tabLine));
        }
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        // Highlights the first tab at start, matching the pager's first page, 0.
        setCurrentTab(0);
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initTabView rather than new ones, so the text
            // watcher's fields point at the fragments on screen.
            return tabFragmentList[position];
        }

        @Override
        public int getCount() {
            return tabFragmentList.length;
        }

        /**
         * After a restore the pager shows the fragments the system brought back rather than calling
         * getItem, so the fields the text watcher uses are pointed at those.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            super.restoreState(state, loader);
            findJudgerFragment = (FindJudgerFragment) instantiateItem(mViewPager, 0);
            findManagerFragment = (FindManagerFragment) instantiateItem(mViewPager, 1);
        }

    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight in step with swipes as well as tab taps, since
            // setCurrentItem also triggers this callback.
            setCurrentTab(position);
        }
    };

    private void setCurrentTab(int position) {
        // Example with position 1: tab 0 gets text_light and an invisible line, and tab 1 gets
        // black and a visible line. INVISIBLE keeps the line's space, so tab sizes do not shift.
        for ( int i = 0 ; i < tabTextViewList.size() ; i ++ ) {
            TextView tv = tabTextViewList.get(i);
            View lineView = tabLineViewList.get(i);
            if (i == position) {
                tv.setTextColor(this.getResources().getColor(R.color.black));
                lineView.setVisibility(View.VISIBLE);
            }else {
                tv.setTextColor(this.getResources().getColor(R.color.text_light));
                lineView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
