/*
 * Builds a screen with a row of tabs above a page container, keeping the tab highlight and the
 * visible page in step. onCreateView inflates the layout, sets the title, hides the back button
 * and keeps the tab container and pager. Only after that does onActivityCreated call initTabView,
 * which creates one tab per title, wires the adapter and the page listener, and highlights the
 * default tab. A tab click changes the pager's page, and the pager reports the new page through
 * onPageSelected to setCurrentTab. Outside callers can use showTabIndex to jump straight to a tab.
 */
package com.quanonor.fangping.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.adapter.main.FPAllAdapter;
import com.quanonor.fangping.view.NotSlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:全部类型Fragment
 */

public class AllFragment extends Fragment {
    private NotSlideViewPager mViewPager;
    private FPAllAdapter mPagerAdapter;

    /**
     * tabTextViewList and tabLineViewList run parallel to the container's children, so index i in
     * each list belongs to the same tab.
     */
    private LinearLayout tabContainer;
    private List<TextView> tabTextViewList = new ArrayList<>();
    private List<View> tabLineViewList = new ArrayList<>();

    /**
     * The length of this array sets how many tabs are built, and a title's index is the pager page
     * its tab selects.
     */
    private String[] tabList = new String[]{"最新问答", "最新点评", "房评师"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, container, false);

        TextView topMid = (TextView) view.findViewById(R.id.title_view_text);
        topMid.setText("房子好不好  问问懂行人");
        view.findViewById(R.id.title_view_back).setVisibility(View.GONE);

        tabContainer = (LinearLayout) view.findViewById(R.id.fragment_all_tabContainer);
        mViewPager = (NotSlideViewPager) view.findViewById(R.id.fragment_all_viewPager);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so tabContainer and mViewPager are already set when
        // initTabView uses them.
        initTabView();
    }



    private void initTabView(){
        // The container and the two tab lists are emptied, so a rebuilt view starts at index 0.
        tabContainer.removeAllViews();
        tabTextViewList.clear();
        tabLineViewList.clear();

        for (int i = 0; i < tabList.length; i++) {
            // The anonymous listener needs a final copy because the loop variable i changes on
            // every pass.
            final int position = i;

            View view = View.inflate(getActivity(), R.layout.item_all_tab, null);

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

        // Each tab was inflated with no parent and got LinearLayout.LayoutParams only when it was
        // added, so this pass must come after all the addView calls. Width 0 with weight 1 splits
        // the row equally, so three tabs get one third each.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) tabContainer.getChildAt(i);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layout.getLayoutParams(); //取控件当前的布局参数
            linearParams.width = 0;// 控件的宽强制设成0
            linearParams.weight = 1;// 控件所占的份数
            layout.setLayoutParams(linearParams);//使layout中的布局参数生效
        }

        // Child fragment manager, because the pages are fragments nested inside this fragment.
        mPagerAdapter = new FPAllAdapter(getChildFragmentManager(),getActivity());
        mViewPager.setAdapter(mPagerAdapter);
        // Every page change, including one caused by a tab click, comes back through this listener
        // to update the highlight.
        mViewPager.setOnPageChangeListener(mPageChangeListener);

        // A newly set adapter starts the pager at item 0, so this highlight matches the page that
        // is shown.
        setCurrentTab(indexSelectedDefault);
    }

    /**
     * setCurrentTab is called directly because ViewPager fires no onPageSelected when asked for
     * the item it already shows. The jump is made without animation.
     */
    public void showTabIndex(){
        setCurrentTab(indexSelectedDefault);
        mViewPager.setCurrentItem(indexSelectedDefault,false);
    }

    /**
     * The index is not range-checked. For example, 5 leaves every tab unhighlighted while
     * ViewPager clamps to its last page.
     */
    public void showTabIndex(int selectIndex){
        setCurrentTab(selectIndex);
        mViewPager.setCurrentItem(selectIndex,false);
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The matching tab gets black text and a visible underline, and every other tab is grey.
     * INVISIBLE keeps the line's space, so the row height stays the same.
     */
    private void setCurrentTab(int position) {
        for (int i = 0; i < tabTextViewList.size(); i++) {
            TextView tv = tabTextViewList.get(i);
            View lineView = tabLineViewList.get(i);
            if (i == position) {
                tv.setTextColor(getResources().getColor(R.color.black));
                lineView.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(getResources().getColor(R.color.text_gray2));
                lineView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The tab used at startup and by the no-argument showTabIndex.
     */
    private int indexSelectedDefault = 0;
}
