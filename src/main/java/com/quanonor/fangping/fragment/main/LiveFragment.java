/*
 * Shows a two-tab list screen whose rows come from a POST to the indexList endpoint, reloaded by
 * pull-to-refresh or by tapping a tab. The selected tab is kept in mIndexSelect and mapped to a
 * request type: tab 0 to "4" and tab 1 to "1". getBottomData captures that index, and its reply is
 * dropped if the tab changed or the views were unbound in the meantime. Replies clear and refill
 * the single bottomBeanList the adapter was built on, rather than replacing it.
 */
package com.quanonor.fangping.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.adapter.LiveRecyclerViewAdapter;
import com.quanonor.fangping.bean.LiveBottomBean;
import com.quanonor.fangping.bean.LiveTopBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.doublesSrollview.DoubleScrollView;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment {

    @Bind(R.id.tl_tab)
    TabLayout mTabTl;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.tips_textview)
    TextView mTipsLabel;


    private LiveRecyclerViewAdapter bottomAdapter;
    private List<LiveBottomBean> bottomBeanList = new ArrayList<>();

    /**
     * Index of the selected tab, 0 or 1. The tab click listener sets it before each request, and
     * the refresh listener and the replies read it.
     */
    private Integer mIndexSelect = 0;
    private DoubleScrollView scrollView;
    private MaterialRefreshLayout materialRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mRootView = inflater.inflate(R.layout.fragment_live_home, container, false);

        ButterKnife.bind(this, mRootView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        materialRefreshLayout = (MaterialRefreshLayout) mRootView.findViewById(R.id.refresh);

        materialRefreshLayout.setIsOverLay(false);
        materialRefreshLayout.setWaveShow(false);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // Pull-to-refresh reloads whichever tab is selected: index 0 asks for type "4",
                // any other index for type "1".
                if (0 == mIndexSelect) {
                    getBottomData("4");
                } else {
                    getBottomData("1");
                }
            }

            // A pull for more rows sends no request, so the list only ever holds what the last
            // refresh or tab tap returned.
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });



        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // initContent adds the two tabs and wires their click listeners. The adapter is then built
        // on bottomBeanList itself, so later replies must change that same list's contents.
        initContent();

        // The no-data tip starts hidden, and only a reply for tab 1 with no rows shows it.
        mTipsLabel.setVisibility(View.INVISIBLE);

        bottomAdapter = new LiveRecyclerViewAdapter(getActivity(), bottomBeanList);
        mRecyclerView.setAdapter(bottomAdapter);

        //自动刷新
        materialRefreshLayout.autoRefresh();
    }

    /**
     * Posts the stored token to the indexHead endpoint. Both outcomes end the refresh indicator,
     * and a non-1 status shows the server's tips text.
     */
    private void getTopData() {

        UserBean bean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();

        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[1];
        params[0] = new OkHttpClientManager.Param("token", bean.getToken());

        OkHttpClientManager.postAsyn("/index.php?g=Live&m=index&a=indexHead", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

                materialRefreshLayout.finishRefresh();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String tips, String jsonData) {

                materialRefreshLayout.finishRefresh();

                if (status == 1) {
                    LiveTopBean topLiveInfo = GsonUtil.jsonToClass(jsonData, LiveTopBean.class);

                } else {
                    showToast(tips);
                }
            }
        }, params);
    }

    private void getBottomData(String type) {

        // The tab index at send time, compared with mIndexSelect when the reply arrives; equals
        // compares the boxed values. Example: tap tab 0, then tab 1 before the first reply
        // returns. The tab 0 reply then compares 0 with 1 and is discarded, so only tab 1's rows
        // are shown.
        final Integer indexSent = mIndexSelect;
        UserBean bean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();

        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[2];
        params[0] = new OkHttpClientManager.Param("type", type);
        params[1] = new OkHttpClientManager.Param("token", bean.getToken());

        OkHttpClientManager.postAsyn("/index.php?g=Live&m=index&a=indexList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

                materialRefreshLayout.finishRefresh();

                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String tips, String jsonData) {
                if (mTipsLabel == null) return; // the screen is closed and its views are unbound
                if (!indexSent.equals(mIndexSelect)) return; // another tab was tapped meanwhile

                // Status 1 means rows were returned. The tip depends on the tab: zero rows on tab
                // 1 makes it VISIBLE, while zero rows on tab 0 leaves it INVISIBLE.
                if (status == 1) {
                    List<LiveBottomBean> bottomData = GsonUtil.jsonToClassList(jsonData, new TypeToken<List<LiveBottomBean>>() {
                    });

                    //刷新数据
                    bottomBeanList.clear();
                    // A null parse result counts as no rows, so the list ends empty instead of
                    // failing.
                    if (null != bottomData)
                        bottomBeanList.addAll(bottomData);
                    // The adapter shares this very list, so it is told that the contents changed
                    // rather than being given a new list.
                    bottomAdapter.notifyDataSetChanged();

                    //是否显示无数据
                    mTipsLabel.setVisibility(bottomBeanList.size() == 0 && 1 == mIndexSelect ? View.VISIBLE : View.INVISIBLE);

                } else {
                    showToast(tips);
                }

                // The refresh indicator is ended here only for a reply that passed both checks at
                // the top, whatever its status.
                materialRefreshLayout.finishRefresh();
            }
        }, params);
    }

    private void initContent() {

        // Fixed mode with a zero-height, transparent indicator leaves the text colours as the only
        // sign of the selected tab: black_90 for normal and red for selected.
        mTabTl.setTabMode(TabLayout.MODE_FIXED);
        mTabTl.setSelectedTabIndicatorHeight(0);

        mTabTl.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.black_90), ContextCompat.getColor(getActivity(), R.color.red));

        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.transparent));

        //添加TAB选项

        mTabTl.addTab(mTabTl.newTab().setCustomView(R.layout.item_tab_layout_two));

        mTabTl.addTab(mTabTl.newTab().setCustomView(R.layout.item_tab_layout_custom));

        // Each tab's clickable view is the parent of its custom view. It is tagged with its index,
        // 0 or 1, so mTabOnClickListener can map a tap to a request type. A tab whose custom view
        // is missing gets no listener.
        for (int i = 0; i < mTabTl.getTabCount(); i++) {

            TabLayout.Tab tab = mTabTl.getTabAt(i);

            if (tab != null && tab.getCustomView() != null) {

                View tabView = (View) tab.getCustomView().getParent();

                tabView.setTag(i);

                tabView.setOnClickListener(mTabOnClickListener);
            }
        }
    }

    /**
     * A tab tap sets mIndexSelect before calling getBottomData, so the request captures the new
     * index and any pending reply for the old tab is discarded. Tag 0 requests type "4" and tag 1
     * type "1"; any other tag does nothing.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (((Integer) v.getTag())) {
                case 0:
                    mIndexSelect = 0;
                    getBottomData("4");
                    break;
                case 1:
                    mIndexSelect = 1;
                    getBottomData("1");
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the bound views, and the mTipsLabel null check in getBottomData's reply
        // relies on that.
        ButterKnife.unbind(this);
    }

}
