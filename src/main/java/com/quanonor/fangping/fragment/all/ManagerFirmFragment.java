/*
 * Shows ManagerBean rows for the stored city as a paged, pull-to-refresh list from the allList
 * endpoint with type 4; this fragment sets no item click listener. A fetch runs when the page
 * becomes visible while isNeedReloadData is true, on pull-down after page is reset to 0, and on
 * pull-up for the next page. getData replaces beanList on page 0 and appends otherwise, and the
 * user- or city-change broadcast only marks the data for reload on the next visit.
 */
package com.quanonor.fangping.fragment.all;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.adapter.ManagerFirmAdapter;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.ManagerBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ManagerFirmFragment extends BaseFragment {

    private ManagerFirmAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private List<ManagerBean> beanList = new ArrayList<>();
    /**
     * Counts loaded pages; the server is asked for page + 1, so 0 requests the first page and
     * clears old rows on success.
     */
    private int page = 0;
    private BroadcastReceiver receiver;
    private Boolean isNeedReloadData = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_managefirm, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_all_managefirm_swipe);
        initRefreshLayout(refreshLayout);
        listView = (ListView) view.findViewById(R.id.fragment_all_managefirm_lv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // beanList is handed to the adapter once and then edited in place by getData.
        adapter = new ManagerFirmAdapter(getActivity(), beanList, R.layout.item_index_manager);
        listView.setAdapter(adapter);
    }

    private void getData() {
        UserBean userBean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        CityBean cityBean = SpUtil.getInstance(getActivity()).getCityInfoFromLoal();
        // last_time is sent empty and type is 4 for this list; the page value is one more than the
        // pages loaded.
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("city_id", cityBean.getCity_id()),
                new OkHttpClientManager.Param("type", "4"),
                new OkHttpClientManager.Param("last_time", ""),
                new OkHttpClientManager.Param("page", String.valueOf(page + 1))};
        final int sentPage = page;
        OkHttpClientManager.postAsyn("/index.php?g=Api&m=Api&a=allList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request stops both indicators but leaves page and rows, so the next
                // pull asks for the same page.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int errCode, String errMsg, String jsonStr) {
                if (sentPage != page) return; // a refresh or another page answered since this was sent
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Any errCode other than 1 only shows errMsg; the list keeps its rows.
                if (errCode == 1) {
                    isNeedReloadData = false;
                    List<ManagerBean> managerBeanList = GsonUtil.jsonToClassList(jsonStr,
                            new TypeToken<List<ManagerBean>>() {
                            });
                    // Example: a refresh with page 0 clears the rows, adds 10 and moves page to 1,
                    // so a later load sends page 2; a page with no rows leaves page where it was.
                    if (page == 0) {
                        beanList.clear();
                    }
                    if (managerBeanList != null) {
                        if (managerBeanList.size() > 0) {
                            page++;
                        }
                        beanList.addAll(managerBeanList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(errMsg);
                }
            }
        }, params);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Forces the first page so the response replaces the list instead of extending it.
        page = 0;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Leaves page unchanged, so this fetches the page after the last non-empty one.
        getData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only flags the rows for reload; no request is made here.
                isNeedReloadData = true;
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quanonor.fangping.ACTION_USER_INFO_CHANGE");
        filter.addAction("com.quanonor.fangping.ACTION_CITY_INFO_CHANGE");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // No broadcast arrives until the pager adds this page again, so its rows count as stale.
        isNeedReloadData = true;
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // page returns to 0 so a reload after a change starts from the first page.
        if (isVisibleToUser && isNeedReloadData) {
            page = 0;
            getData();
        }
    }
}
