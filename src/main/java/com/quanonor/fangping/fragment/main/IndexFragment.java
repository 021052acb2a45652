/*
 * Builds the home screen: a search bar, an image banner, and a tab row above a pager, both inside
 * a DoubleScrollView that is wrapped in a pull-to-refresh layout. onCreateView builds all of these
 * views and ends with autoRefresh. Each refresh then posts a request for banner data and reselects
 * the stored tab through showTabIndex. The shared state is indexSelectedDefault: setCurrentTab
 * writes it, and the refresh handler and the delayed layout runnable read it. The pager adapter is
 * kept across view recreations, while the tab lists are rebuilt each time.
 */
package com.quanonor.fangping.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.quanonor.fangping.MainActivity;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.detail.FPCommentdetailsActivity;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.activity.house.BillboardActivity;
import com.quanonor.fangping.activity.house.FindRoomActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.activity.search.SearchCityActivity;
import com.quanonor.fangping.activity.search.SearchTypeActivity;
import com.quanonor.fangping.adapter.main.HomeDoubleAdapter;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.IndexSlideShowBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.AdsImageHolderView;
import com.quanonor.fangping.view.NotSlideDoubleScrollViewPager;
import com.quanonor.fangping.view.doublesSrollview.DoubleScrollView;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class IndexFragment extends BaseFragment {

    /**
     * Scrolls the top area away before the content, and hands scrolling to whichever inner view is
     * set as the current page's scrollable view.
     */
    private DoubleScrollView scrollView;
    private MaterialRefreshLayout materialRefreshLayout;

    /**
     * Filled and started by initSlideShowView whenever a banner response succeeds.
     */
    private ConvenientBanner convenientBanner;

    private LinearLayout mTabContainer;
    private NotSlideDoubleScrollViewPager mViewPager;

    private HomeDoubleAdapter adapter;

    private EditText topEt;
    private TextView topCityTv;
    private LinearLayout searchLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);


        searchLayout = (LinearLayout) view.findViewById(R.id.fragment_index_searchLayout);
        // Drawable alpha runs from 0 to 255, so the search bar's background starts fully
        // transparent over the banner.
        searchLayout.getBackground().setAlpha(0);

        topEt = (EditText) view.findViewById(R.id.fragment_index_topEt);
        // Returning false lets the EditText still process the touch. Lifting the finger opens the
        // search screen, and together with TYPE_NULL this makes the field act as a button rather
        // than taking typed input.
        topEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        startActivity(new Intent(getActivity(), SearchTypeActivity.class));
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        topEt.setInputType(InputType.TYPE_NULL);

        topCityTv = (TextView) view.findViewById(R.id.fragment_index_cityTv);
        // The city label comes from getCityBean here, and again in onActivityResult after a city
        // search.
        CityBean cityBean = getCityBean();
        topCityTv.setText(cityBean.getName());

        // The map icon's clicks go to this fragment's onClick. The city selector stays hidden but
        // still takes its space.
        view.findViewById(R.id.fragment_index_dituIv).setOnClickListener(this);
        view.findViewById(R.id.fragment_index_cityLayout).setVisibility(View.INVISIBLE);

        RelativeLayout topLayout = (RelativeLayout) view.findViewById(R.id.layoutTop);
        int width = ((BaseActivity) getActivity()).curScreenWidth;
        ViewGroup.LayoutParams paraTopContent = topLayout.getLayoutParams();
        // Multiplying before dividing keeps integer precision, since 202 / 375 alone is 0. For
        // example, a width of 1080 gives 1080 * 202 / 375 = 581 px.
        paraTopContent.height = width * 202 / 375;
        topLayout.setLayoutParams(paraTopContent);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);

        scrollView = (DoubleScrollView) view.findViewById(R.id.layoutContent);
        // The scroll view needs both the top view and the bottom content view to split scrolling
        // between them.
        scrollView.setupTitleView(view.findViewById(R.id.layoutTop));
        scrollView.setContentView(view.findViewById(R.id.layoutContentBottom));

        mTabContainer = (LinearLayout) view.findViewById(R.id.tabLayout);
        // Fields outlive the view, so a second onCreateView on the same instance would otherwise
        // keep the old tab views and put setCurrentTab's indexes out of step.
        mTabContainer.removeAllViews();
        tabTextViewList.clear();
        tabLineViewList.clear();

        for (int i = 0; i < tabList.length; i++) {
            // The click listener captures this final copy, because the loop variable changes on
            // every pass.
            final int position = i;

            View viewItemTab = View.inflate(getActivity(), R.layout.item_all_tab, null);

            LinearLayout tabLayout = (LinearLayout) viewItemTab.findViewById(R.id.item_all_tabLayout);
            tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 4) {
                        getActivity().startActivity(new Intent(getActivity(), BillboardActivity.class));
                    } else {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });

            TextView textView = (TextView) viewItemTab.findViewById(R.id.item_all_tabTv);
            textView.setText(tabList[i]);

            mTabContainer.addView(viewItemTab);
            tabTextViewList.add(textView);
            tabLineViewList.add(viewItemTab.findViewById(R.id.item_all_tabLine));
        }

        // The tabs are inflated with no parent and get LinearLayout.LayoutParams only once added,
        // so this pass follows the first loop. Width 0 with weight 1 gives each of the three tabs
        // an equal share of the row.
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) mTabContainer.getChildAt(i);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layout.getLayoutParams(); //取控件当前的布局参数
            linearParams.width = 0;// 控件的宽强制设成0
            linearParams.weight = 1;// 控件所占的份数
            layout.setLayoutParams(linearParams);//使layout中的布局参数生效
        }

        mViewPager = (NotSlideDoubleScrollViewPager) view.findViewById(R.id.viewPager);
        // addOnPageChangeListener adds to the pager's listeners rather than replacing them.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position != 4) {
                    // Points the outer scroll view at the newly selected page's scrollable view,
                    // so nested scrolling follows the visible page.
                    scrollView.setContentInnerScrollableView(adapter.getSlidableView(position));
                    //强制重新加载数据
                    adapter.notifyDataSetChanged();
                    //滑块切换
                    setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter outlives the view and is reattached to each new pager. It uses the
        // child fragment manager, as the pages live in this fragment's view.
        if (adapter == null) {
            adapter = new HomeDoubleAdapter(
                    getChildFragmentManager(), getActivity());
        }
        mViewPager.setAdapter(adapter);
        // A 100 ms delay lets the first layout pass run, since measured heights are 0 before it.
        // The visible height handed to the pages is the scroll view's height minus the tab row's,
        // for example 1600 − 120 = 1480 px.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //重新获取一次
                scrollView.setContentInnerScrollableView(adapter.getSlidableView(indexSelectedDefault));
                //设置子Fragment的可见高度
                mViewPager.setTagHeight(scrollView.getMeasuredHeight() - mTabContainer.getMeasuredHeight());
            }
        }, 100);


        materialRefreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        materialRefreshLayout.setIsOverLay(false);
        materialRefreshLayout.setWaveShow(false);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                initSlideShowView();
                // This reselects the tab the user was on, because setCurrentTab stores each
                // selection in indexSelectedDefault, and reloads its list.
                showTabIndex();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
        // autoRefresh fires onRefresh, so every new view loads the banner and reloads the stored
        // tab without a pull from the user.
        materialRefreshLayout.autoRefresh();

        return view;
    }

    /**
     * 显示指定界面
     */
    public void showTabIndex() {
        // Highlights the tab, moves the pager without animation, and then asks the adapter to
        // refresh the page at that index.
        setCurrentTab(indexSelectedDefault);
        mViewPager.setCurrentItem(indexSelectedDefault, false);
        adapter.refreshDisplayFragment(indexSelectedDefault);
    }

    /**
     * Unlike the no-argument form, this asks the adapter for no refresh, though setCurrentTab
     * still stores selectIndex for later refreshes.
     */
    public void showTabIndex(int selectIndex) {
        setCurrentTab(selectIndex);
        mViewPager.setCurrentItem(selectIndex, false);
    }

    private int indexSelectedDefault = 0;

    /**
     * Storing the index here is what lets a refresh return to the last tab selected by a click or
     * a swipe.
     */
    private void setCurrentTab(int position) {
        indexSelectedDefault = position;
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
     * Parallel lists, where index i in each is the text and underline of the i-th child of
     * mTabContainer.
     */
    private List<TextView> tabTextViewList = new ArrayList<>();
    private List<View> tabLineViewList = new ArrayList<>();

    /**
     * Three titles, so three tabs are built, and a title's index is the pager page its tab shows.
     */
    private String[] tabList = new String[]{"问房头条", "评房精选", "推荐专家"};

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Request code that onActivityResult matches to a return from the city search screen.
     */
    private final int ACTION_GO_SEARCH_CITY = 100;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatch by view id, so only views registered with this fragment as their listener reach
        // these cases.
        switch (v.getId()) {
            case R.id.fragment_index_cityLayout:
                startActivityForResult(new Intent(getActivity(), SearchCityActivity.class), ACTION_GO_SEARCH_CITY);
                break;
            case R.id.fragment_index_dituIv:
                startActivity(new Intent(getActivity(), FindRoomActivity.class));
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result leaves the label unchanged. On RESULT_OK the city is read again
        // through getCityBean, not from the returned Intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTION_GO_SEARCH_CITY:
                    CityBean cityBean = getCityBean();
                    topCityTv.setText(cityBean.getName());
                    break;

            }
        }
    }

    /**
     * 轮播图数据
     */
    private void initSlideShowView() {
        // The saved login token and city id are sent as POST parameters, so the banner depends on
        // the chosen city.
        UserBean userBean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        CityBean cityBean = SpUtil.getInstance(getActivity()).getCityInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("city_id", cityBean.getCity_id())
        };
        // Both callbacks call finishRefresh, so the refresh indicator stops on success and on
        // failure alike.
        OkHttpClientManager.postAsyn("/index.php?g=Api&m=Frontpage&a=lunbo", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(int resultCode, String msg, String jsonString) {
                materialRefreshLayout.finishRefresh();
                // A result code of 1 is treated as success; any other code shows the server's
                // message instead.
                if (resultCode == 1) {
                    final List<IndexSlideShowBean> list = GsonUtil.jsonToClassList(jsonString, new TypeToken<List<IndexSlideShowBean>>() {
                    });
                    // A null parse result leaves the current banner as it was.
                    if (list != null) {
                        List<String> urls = new ArrayList<>();
                        int countLen = list.size();
                        // The URLs are added in list order, so a banner position maps straight
                        // back to the bean at the same index.
                        for (int i = 0; i < countLen; i++) {
                            urls.add(list.get(i).getImg());
                        }

                        convenientBanner.setPages(new CBViewHolderCreator<AdsImageHolderView>() {
                            @Override
                            public AdsImageHolderView createHolder() {
                                return new AdsImageHolderView();
                            }
                        }, urls).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

                        //设置是否启用循环功能
                        convenientBanner.setCanLoop(true);
                        //设置是否启用手动滑动功能
                        convenientBanner.setManualPageable(true);
                        //设置是否启动翻页，以及翻页间隔毫秒
                        convenientBanner.startTurning(5000);

                        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                final IndexSlideShowBean bean = list.get(position);
                                // Dispatch by the bean's type string: "1" opens its URL with
                                // ACTION_VIEW, and "3" switches MainActivity to fragment index 2.
                                // Types "2", "4" and "5" open the building, question or review
                                // screen for the bean's URL, but only when a user id is stored;
                                // otherwise they open login. Any other type does nothing.
                                switch (bean.getUrl_type()) {
                                    case "1": {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri url = Uri.parse(bean.getUrl());
                                        intent.setData(url);
                                        startActivity(intent);
                                    }
                                    break;
                                    case "2"://楼盘详情
                                        if (TextUtils.isEmpty(SpUtil.getInstance(getActivity()).getUserIdFromLoal())) {
                                            startActivity(new Intent(getActivity(), LoginActivity.class));
                                        } else {
                                            startActivity(FPBuildingDetailActivity.newIntent(getActivity(), bean.getUrl()));
                                        }
                                        break;
                                    case "3":
                                        ((MainActivity) getActivity()).goFragment(2);
                                        break;
                                    case "4"://问答
                                        if (TextUtils.isEmpty(SpUtil.getInstance(getActivity()).getUserIdFromLoal())) {
                                            startActivity(new Intent(getActivity(), LoginActivity.class));
                                        } else {
                                            startActivity(FPQuestionsActivity.newIntent(getActivity(), bean.getUrl()));
                                        }
                                        break;
                                    case "5"://点评
                                        if (TextUtils.isEmpty(SpUtil.getInstance(getActivity()).getUserIdFromLoal())) {
                                            startActivity(new Intent(getActivity(), LoginActivity.class));
                                        } else {
                                            startActivity(FPCommentdetailsActivity.newIntent(getActivity(), bean.getUrl()));
                                        }
                                        break;
                                }
                            }
                        });
                    }
                } else {
                    showToast(msg);
                }
            }

        }, params);
    }
}
