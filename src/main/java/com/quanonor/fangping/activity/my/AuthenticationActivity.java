/*
 * Shows two authentication pages in a ViewPager under a row of tab headers built at runtime.
 * initTabView inflates one header per entry in tabList, and a click on a header selects the
 * matching page. Every header gets equal width, then the adapter is installed and tab 0 is
 * highlighted. Page changes, from swiping or from header clicks, reach setCurrentTab, which
 * recolors the headers and toggles their underlines. tabList and tabFragmentList are matched by
 * index, so both must keep the same length and order.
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
import com.quanonor.fangping.fragment.authentication.BeJudgerFragment;
import com.quanonor.fangping.fragment.authentication.BemanagerFragment;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationActivity extends BaseActivity {


    private LinearLayout tabContainer;

    private ViewPager mViewPager;// ViewPager
    private PagerAdapter mPagerAdapter;// 标签父Adapter
    /**
     * Both lists are filled in the same loop, so index i in each refers to the same header, which
     * setCurrentTab relies on.
     */
    private List<TextView> tabTextViewList = new ArrayList<TextView>(); // 标签页头部集合
    private List<View> tabLineViewList = new ArrayList<View>(); // 标签页头部下划线集合
    private String[] tabList = new String[]{"认证成为房评师", "认证成为经纪人"};//标签数据
    /**
     * Created in initTabView before the adapter, because getItem and getCount read it directly.
     */
    private Fragment[] tabFragmentList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_authentication);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // Both views must be found before initTabView, which fills tabContainer and configures
        // mViewPager.
        initTitle("资料认证");

        tabContainer = (LinearLayout) findViewById(R.id.activity_my_authentication_tabContainer);
        mViewPager = (ViewPager) findViewById(R.id.activity_my_authentication_viewPager);

        initTabView();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:

                finish();

                break;

            default:
                break;
        }
    }


    private void initTabView() {

        // The fragments are built once here, and getItem returns them by index rather than
        // creating new ones.
        tabFragmentList = new Fragment[]{new BeJudgerFragment(), new BemanagerFragment()};
        //标签
        tabContainer.removeAllViews();
        for (int i = 0; i < tabList.length; i++) {
             // Copied into a final local so each anonymous listener keeps its own index instead of
             // the changing loop variable.
             final int position = i;
            View view = View.inflate(this, R.layout.item_all_tab, null);
            LinearLayout tabLayout = (LinearLayout) view.findViewById(R.id.item_all_tabLayout);
            tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.item_all_tabTv);
            textView.setText(tabList[i]);
            tabContainer.addView(view);
            tabTextViewList.add(textView);
            tabLineViewList.add(view.findViewById(R.id.item_all_tabLine));
        }

        // Width 0 with weight 1 splits the container width evenly, so two tabs take half each.
        // Each child is cast to LinearLayout, so item_all_tab's root must be one.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            LinearLayout tabLayout = (LinearLayout) tabContainer.getChildAt(i);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tabLayout
                    .getLayoutParams();
            linearParams.width = 0;
            linearParams.weight = 1;
            tabLayout.setLayoutParams(linearParams);
        }

        //viewPager
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        // The listener is attached after the adapter, so the initial page is highlighted here
        // directly.
        setCurrentTab(0);
    }

    /**
     * Positions map straight onto tabFragmentList, so page i matches header i.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragmentList[position];
        }

        @Override
        public int getCount() {
            return tabFragmentList.length;
        }
    }

    /**
     * Only selection matters here; scroll offsets and scroll state changes are ignored.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * 高亮选中的标签，其余标签置灰
     *
     * @param currentTab
     */
    private void setCurrentTab(int currentTab) {

        // With currentTab 1, tab 0 gets text_light and an invisible underline while tab 1 gets
        // black and a visible one. INVISIBLE keeps the line's space, so the headers do not shift
        // when the selection changes.
        for (int i = 0; i < tabTextViewList.size(); i++) {
            TextView tv = tabTextViewList.get(i);
            View lineView = tabLineViewList.get(i);
            if (i == currentTab) {
                tv.setTextColor(getResources().getColor(R.color.black));
                lineView.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(getResources().getColor(R.color.text_light));
                lineView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
