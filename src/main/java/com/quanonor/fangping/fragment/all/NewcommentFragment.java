/*
 * Shows the newest-reviews feed with the same paging scheme, posting type 2 to the allList
 * endpoint and filling beanList, which the adapter shares. Tapping a row opens the building detail
 * for that row's id when a user id is stored, and the login screen otherwise. getData also sends
 * last_time: it is empty on the first request and afterwards holds the local time in milliseconds
 * taken when that first request was sent. Each callback keeps the page number it was sent with and
 * drops its result if page has changed since then. A stale tab becoming visible restarts at page
 * 0, and onDestroy marks the data stale.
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
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.adapter.NewcommentAdapter;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.NewCommentBean;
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

/**
 * 全部模块-最新点评
 */

public class NewcommentFragment extends BaseFragment {
    /**
     * Backing list shared by reference with the adapter; it is cleared or appended in place, then
     * the adapter is notified.
     */
    private List<NewCommentBean> beanList = new ArrayList<>();
    private NewcommentAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    //首次请求为空，之后传首次请求时的本地时间
    private String request_Last_Time = "";
    /**
     * Count of pages loaded; the request sends page + 1, and the response check compares against
     * it.
     */
    private int page = 0;
    /**
     * Starts true so the first visible moment loads data; set by the receiver and by onDestroy,
     * and cleared on a status 1 response.
     */
    private Boolean isNeedReloadData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_newcomment, container, false);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_all_newcomment_swipe);
        initRefreshLayout(refreshLayout);

        listView = (ListView) view.findViewById(R.id.fragment_all_newcomment_lv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new NewcommentAdapter(getActivity(), beanList, R.layout.item_all_newcomment);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a stored user id the tap opens login instead of the detail screen.
                if (TextUtils.isEmpty(SpUtil.getInstance(getActivity()).getUserIdFromLoal())) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The click position is used directly as the beanList index.
                    String houseId = beanList.get(position).getId();
                    // Opens the detail screen with the row's id and the fixed value 1.
                    startActivity(FPBuildingDetailActivity.newIntent(getActivity(),
                            houseId, 1));
                }
            }
        });
    }

    private void getData() {
        UserBean user = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        CityBean city = SpUtil.getInstance(getActivity()).getCityInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[5];
        params[0] = new OkHttpClientManager.Param("token", user.getToken());
        params[1] = new OkHttpClientManager.Param("city_id", city.getCity_id());
        params[2] = new OkHttpClientManager.Param("type", "2");
        params[3] = new OkHttpClientManager.Param("last_time", request_Last_Time);
        params[4] = new OkHttpClientManager.Param("page", (page + 1) + "");
        // Page as it was at send time; onResponse compares it with the current page to discard
        // out-of-date answers.
        final int sentPage = page;
        // Set only after the params are built, so the first request still sends an empty last_time
        // and every later one sends this timestamp. Nothing in this class clears it, so refreshes
        // keep sending the first timestamp.
        if (request_Last_Time.length() == 0) {
            request_Last_Time = System.currentTimeMillis() + "";
        }
        OkHttpClientManager.postAsyn("/index.php?g=Api&m=Api&a=allList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Failures stop the indicators without the page check that successful responses go
                // through.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String response) {
                if (sentPage != page) return; // a refresh or another page answered since this was sent
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (status == 1) {
                    isNeedReloadData = false;
                    List<NewCommentBean> allListBeanList = GsonUtil.jsonToClassList(response, new TypeToken<List<NewCommentBean>>() {
                    });
                    // Page still equals sentPage here, so 0 means this answer belongs to a first
                    // load or a refresh.
                    if (page == 0) {
                        beanList.clear();
                    }
                    if (allListBeanList != null) {
                        // Advancing page also voids other requests in flight: if two loads both go
                        // out at page 1, the first answer moves page to 2 and the second is then
                        // dropped.
                        if (allListBeanList.size() > 0) {
                            page += 1;
                        }
                        beanList.addAll(allListBeanList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(message);
                }
            }
        }, params);
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting before sending makes sentPage 0, so an older load still in flight fails the
        // page check unless it was also sent at 0.
        page = 0;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        getData();
    }

    private BroadcastReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only marks the data stale; the reload waits until the tab is next made visible.
                isNeedReloadData = true;
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quanonor.fangping.ACTION_USER_INFO_CHANGE");
        filter.addAction("com.quanonor.fangping.ACTION_CITY_INFO_CHANGE");
        // Registered on the host activity for the user and city change actions and removed in
        // onDestroy.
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
        if (isVisibleToUser && isNeedReloadData) {
            // A stale reload always restarts at page 0, so the callback replaces the old rows
            // instead of appending.
            page = 0;
            getData();
        }
    }
}
