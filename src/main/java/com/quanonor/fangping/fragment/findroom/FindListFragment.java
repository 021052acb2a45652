/*
 * Shows a paged list of houses in a tab, with pull-to-refresh and load-more. A refresh resets the
 * page counter and clears the filters. Load-more repeats the last filters held in fields. The
 * public getData applies new filters starting from the first page. requestNetActionHouselist
 * stores the filters and asks for page mCurPage+1, but only while the tab is visible. The response
 * clears the rows when mCurPage is 0 and advances mCurPage when rows arrive. A refresh is
 * triggered when the tab becomes visible, or by onActivityCreated if visibility came before the
 * view existed. Tapping a row requires a stored user id.
 */
package com.quanonor.fangping.fragment.findroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.adapter.FindRoomAdapter;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.FindRoomBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class FindListFragment extends BaseFragment {

    private ListView listView;
    private FindRoomAdapter adapter;

    private List<FindRoomBean> beanList = new ArrayList<>();
    /**
     * Last value passed to setUserVisibleHint. It decides both auto-refresh and whether any
     * request is sent.
     */
    private boolean isVisible;

    /**
     * These four filters are kept from the last request so that load-more sends the same ones.
     */
    private String mArea;
    private String mPrice;
    private String mType;
    private String mExtra;
    /**
     * Count of pages loaded so far. For example, a refresh sets it to 0 and requests page 1. If
     * rows come back it becomes 1, and load-more then asks for page 2.
     */
    private int mCurPage = 0;

    private MaterialRefreshLayout materialRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_find_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.fragment_find_list_lv);
        materialRefreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.refresh);
        materialRefreshLayout.setIsOverLay(false);
        materialRefreshLayout.setWaveShow(false);
        // Enables the load-more gesture, which reaches loadMoreData through onRefreshLoadMore
        // below.
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadRefreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                loadMoreData();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new FindRoomAdapter(getActivity(), beanList, R.layout.item_my_recommend);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String userId = SpUtil.getInstance(getActivity()).getUserIdFromLoal();
                // Without a stored user id, the login screen opens instead of the building detail.
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), FPBuildingDetailActivity.class);
                    intent.putExtra("id", beanList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        // Covers the case where the tab was made visible before materialRefreshLayout was
        // assigned.
        if (isVisible) materialRefreshLayout.autoRefresh();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser && materialRefreshLayout != null) {
            // Showing the tab triggers a pull-to-refresh, which resets to page 1 with no filters.
            // Before the view exists, onActivityCreated starts it instead.
            materialRefreshLayout.autoRefresh();
        }
    }

    private void loadRefreshData() {
        // Page 0 makes the response handler clear beanList before adding the new rows.
        mCurPage = 0;
        requestNetActionHouselist("", "", "", "");
    }

    private void loadMoreData() {
        requestNetActionHouselist(mArea, mPrice, mType, mExtra);
    }

    private void requestNetActionHouselist(String area, String price, String type, String extra) {
        // The filters are stored before the visibility check, so they are kept for later load-more
        // calls even when nothing is sent now.
        mArea = area;
        mPrice = price;
        mType = type;
        mExtra = extra;
        if (isVisible) {
            startAnimation();

            UserBean userBean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
            CityBean cityBean = SpUtil.getInstance(getActivity()).getCityInfoFromLoal();
            // Also sends the city id from the stored city info and the page number, one past the
            // pages already loaded.
            OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                    new OkHttpClientManager.Param("token", userBean.getToken()),
                    new OkHttpClientManager.Param("city_id", cityBean.getCity_id()),
                    new OkHttpClientManager.Param("area", area),
                    new OkHttpClientManager.Param("price", price),
                    new OkHttpClientManager.Param("type", type),
                    new OkHttpClientManager.Param("extra", extra),
                    new OkHttpClientManager.Param("page", "" + (mCurPage + 1)),
            };

            OkHttpClientManager.postAsyn("/index.php?g=House&m=Api&a=getHouseList", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // Both finish calls are made because the request may have come from either
                    // gesture.
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                    stopAnimation();
                    showToast("网络请求失败~");
                }

                @Override
                public void onResponse(int code, String result, String data) {
                    materialRefreshLayout.finishRefresh();
                    materialRefreshLayout.finishRefreshLoadMore();
                    stopAnimation();
                    if (code == 1) {
                        // The list is cleared only for a first-page request, and before parsing,
                        // so an empty or unparseable first page leaves the list empty.
                        if (mCurPage == 0) beanList.clear();
                        List<FindRoomBean> findRoomBeanList = GsonUtil.jsonToClassList(data, new TypeToken<List<FindRoomBean>>() {
                        });
                        if (findRoomBeanList != null && findRoomBeanList.size() != 0) {
                            // The counter moves only when rows arrive, so an empty page makes the
                            // next load-more ask for the same page again.
                            if (findRoomBeanList.size() > 0) mCurPage++;
                            beanList.addAll(findRoomBeanList);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(result);
                    }
                }
            }, params);
        }
    }

    /**
     * Entry point for applying new filters. The page is reset so the results replace the current
     * rows instead of appending.
     */
    public void getData(String area, String price, String type, String extra) {
        mCurPage = 0;
        requestNetActionHouselist(area, price, type, extra);
    }
}
