/*
 * Shows AllManagerBean rows for the stored city as a paged, pull-to-refresh list, posting to the
 * allList endpoint with type 5. isNeedReloadData gates loading: while it is true, becoming visible
 * triggers a fetch from page 1, success clears it, and the user- or city-change broadcast raises
 * it again. getData is shared by refresh, load-more and the visibility path; it writes into
 * beanList, which the adapter holds, so each response only edits that list and notifies the
 * adapter. Tapping a row needs a stored user id and otherwise opens the login screen.
 */
package com.quanonor.fangping.fragment.all;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.adapter.AllManagerAdapter;
import com.quanonor.fangping.bean.AllManagerBean;
import com.quanonor.fangping.bean.CityBean;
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

public class AllManagerFragment extends BaseFragment {

    private AllManagerAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private List<AllManagerBean> beanList = new ArrayList<>();
    /**
     * Pages already fetched; the request sends page + 1, so after two successful pages the next
     * load asks for page 3.
     */
    private int page = 0;
    private BroadcastReceiver receiver;
    private Boolean isNeedReloadData = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_manager, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_all_manager_swipe);
        initRefreshLayout(refreshLayout);
        listView = (ListView) view.findViewById(R.id.fragment_all_manager_lv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter keeps a reference to beanList, so later clear and addAll calls on that list
        // are what it redraws after notifyDataSetChanged.
        adapter = new AllManagerAdapter(getActivity(), beanList, R.layout.item_all_manager);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no stored user id the tap goes to login; otherwise the row's id opens
                // FPUserMainActivity with the flag true, started from the fragment itself.
                if (TextUtils.isEmpty(SpUtil.getInstance(getActivity()).getUserIdFromLoal())) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(FPUserMainActivity.newIntent(getActivity(), beanList.get(position).getId(), true));
                }
            }
        });
    }

    private void getData() {
        UserBean userBean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        CityBean cityBean = SpUtil.getInstance(getActivity()).getCityInfoFromLoal();
        // The first request of a fresh load sends page 1; last_time goes out empty and type is 5
        // for this list.
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("city_id", cityBean.getCity_id()),
                new OkHttpClientManager.Param("type", "5"),
                new OkHttpClientManager.Param("last_time", ""),
                new OkHttpClientManager.Param("page", String.valueOf(page + 1))};
        final int sentPage = page;
        OkHttpClientManager.postAsyn("/index.php?g=Api&m=Api&a=allList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Only the indicators are reset here; page and beanList keep their values, so
                // pulling again retries the same page.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int errCode, String errMsg, String jsonStr) {
                if (sentPage != page) return; // a refresh or another page answered since this was sent
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // errCode 1 means success; otherwise errMsg is shown and the rows on screen stay
                // as they were.
                if (errCode == 1) {
                    isNeedReloadData = false;
                    List<AllManagerBean> managerBeanList = GsonUtil.jsonToClassList(jsonStr,
                            new TypeToken<List<AllManagerBean>>() {
                            });
                    // Example: with page at 1 and 10 rows shown, a load adds 10 more and page
                    // becomes 2. When page is 0 the list is emptied first, so a refresh replaces
                    // rows rather than duplicating them; an empty page leaves page unchanged.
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
        // Without this reset a pull-down would append another page instead of reloading from page
        // 1.
        page = 0;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Requests the page after the last loaded one; page only advances when that page comes
        // back non-empty.
        getData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Sets the flag only; the reload waits for setUserVisibleHint.
                isNeedReloadData = true;
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quanonor.fangping.ACTION_USER_INFO_CHANGE");
        filter.addAction("com.quanonor.fangping.ACTION_CITY_INFO_CHANGE");
        // Registered against the host activity here and unregistered in onDestroy, so it lives
        // exactly as long as this fragment instance.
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
        // Both conditions are needed: hidden pages and pages already loaded since the last change
        // send no request.
        if (isVisibleToUser && isNeedReloadData) {
            page = 0;
            getData();
        }
    }
}
