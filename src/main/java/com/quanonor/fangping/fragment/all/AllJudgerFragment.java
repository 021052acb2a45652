/*
 * Shows ExpertBean rows for the stored city as a paged, pull-to-refresh list fetched from the
 * allList endpoint with type 3. Loading is lazy: setUserVisibleHint fetches from the start only
 * while isNeedReloadData is true, a successful response clears it, and a user- or city-change
 * broadcast sets it again. onRefresh and the visibility path reset page to 0 before calling
 * getData, while onLoad keeps page so the next page is requested; getData then replaces or extends
 * beanList, the list the adapter draws from.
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
import com.quanonor.fangping.adapter.ExpertAdapter;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.ExpertBean;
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

public class AllJudgerFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ExpertAdapter adapter;
    private List<ExpertBean> beanList = new ArrayList<>();
    /**
     * Number of pages loaded so far; requests ask for page + 1, so 0 means the next fetch is page
     * 1 and replaces the rows.
     */
    private int page = 0;
    private BroadcastReceiver receiver;
    private Boolean isNeedReloadData = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_judger, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_all_judger_swipe);
        initRefreshLayout(refreshLayout);
        listView = (ListView) view.findViewById(R.id.fragment_all_judger_lv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ExpertAdapter(getActivity(), beanList, R.layout.item_expert);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a stored user id a tap opens login; otherwise the tapped row's id opens
                // FPUserMainActivity with the flag false.
                if (TextUtils.isEmpty(SpUtil.getInstance(getActivity()).getUserIdFromLoal())) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    getActivity().startActivity(FPUserMainActivity.newIntent(getActivity(), beanList.get(position).getId(), false));
                }
            }
        });
    }

    private void getData() {
        UserBean userBean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        CityBean cityBean = SpUtil.getInstance(getActivity()).getCityInfoFromLoal();
        // last_time is sent empty; type is 3 here, where the sibling list fragments send 5 and 4.
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("city_id", cityBean.getCity_id()),
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("type", "3"),
                new OkHttpClientManager.Param("last_time", ""),
                new OkHttpClientManager.Param("page", String.valueOf(page + 1))};
        final int sentPage = page;
        OkHttpClientManager.postAsyn("/index.php?g=Api&m=Api&a=allList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both indicators stop whichever gesture started the request; page and rows are
                // left as they were, so a retry asks for the same page.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int errCode, String errMsg, String jsonStr) {
                if (sentPage != page) return; // a refresh or another page answered since this was sent
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Only errCode 1 counts as success; any other code shows the server's errMsg and
                // keeps the current rows.
                if (errCode == 1) {
                    isNeedReloadData = false;
                    List<ExpertBean> expertBeanList = GsonUtil.jsonToClassList(jsonStr,
                            new TypeToken<List<ExpertBean>>() {
                            });
                    // Example: after a refresh page is 0, so old rows are cleared, 10 new ones
                    // added and page becomes 1; the next load asks for page 2. An empty or null
                    // result leaves page unchanged, so the next load repeats the same page.
                    if (page == 0) {
                        beanList.clear();
                    }
                    if (expertBeanList != null) {
                        if (expertBeanList.size() > 0) {
                            page++;
                        }
                        beanList.addAll(expertBeanList);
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
        page = 0;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // page is left alone, so this asks for page + 1, the first page not yet shown.
        getData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only marks the rows stale; nothing is fetched until the page next becomes
                // visible.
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

    /**
     * 懒加载：对用户可见且需要刷新时才请求数据
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isNeedReloadData) {
            // page is reset so a reload after a change starts over instead of appending to old
            // rows.
            page = 0;
            getData();
        }
    }
}
