/*
 * Shows the newest-questions feed in a pull-to-refresh list, loaded page by page from the allList
 * endpoint with type 1. getData posts the cached token and city id with the next page number. Its
 * callback either replaces the rows (page 0) or appends to beanList, which the adapter shares, and
 * moves page forward only when rows came back. onRefresh resets page to 0 before fetching, onLoad
 * fetches the next page, and setUserVisibleHint fetches when the tab becomes visible while
 * isNeedReloadData is set. A receiver registered in onCreate sets that flag on user or city change
 * broadcasts, and each successful response clears it.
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

import com.quanonor.fangping.MainActivity;
import com.quanonor.fangping.R;
import com.quanonor.fangping.adapter.NewaskAdapter;
import com.quanonor.fangping.bean.AllListBean;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.listener.ILikeZanListener;
import com.quanonor.fangping.listener.IWenDaListener;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部模块-最新提问
 */

public class NewaskFragment extends BaseFragment {
    /**
     * Backing list shared by reference with the adapter; the callback changes it in place and then
     * notifies the adapter, so it must not be reassigned.
     */
    private List<AllListBean> beanList = new ArrayList<>();
    private NewaskAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Count of pages already loaded; the request sends page + 1, so 0 asks for page 1 and also
     * makes the next success replace rows rather than append.
     */
    private int page = 0;
    /**
     * Starts true so the first visible moment loads data; set again by the broadcast receiver and
     * cleared only on a status 1 response.
     */
    private Boolean isNeedReloadData = true;

    /**
     * Receives paid-view taps from rows; while it is null those taps do nothing.
     */
    public IWenDaListener mIWenDaListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_newask, container, false);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_all_newask_swipe);
        initRefreshLayout(refreshLayout);

        listView = (ListView) view.findViewById(R.id.fragment_all_newask_lv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here rather than in onCreateView because the adapter takes the activity as
        // context; the like, zan and shang callbacks are empty, so those row actions have no
        // effect in this tab.
        adapter = new NewaskAdapter(getActivity(), beanList, R.layout.item_all_newask, new ILikeZanListener() {
            @Override
            public void onLike(String infoType, String actionType, String id) {

            }

            @Override
            public void onZan(String infoType, String actionType, String id) {

            }

            @Override
            public void onShang(String infoType, String id) {

            }

            @Override
            public void onJumpViewAction(String pos) {
                // The cast throws ClassCastException unless the host is MainActivity, and
                // Integer.valueOf throws NumberFormatException if pos is not a decimal integer.
                MainActivity activity = (MainActivity) getActivity();
                activity.jumpToAllShowIndex(Integer.valueOf(pos));

            }

            @Override
            public void onPayViewAction(Object obj) {
                if (mIWenDaListener != null) {
                    AllListBean data = (AllListBean) obj;
                    // Passes the tapped row's bean on together with the fixed value 1680.
                    mIWenDaListener.onPayViewAction(data, 1680);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    private void getData() {
        // A null user or city here would throw on the getToken or getCity_id call below.
        UserBean user = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        CityBean city = SpUtil.getInstance(getActivity()).getCityInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[5];
        params[0] = new OkHttpClientManager.Param("token", user.getToken());
        params[1] = new OkHttpClientManager.Param("city_id", city.getCity_id());
        params[2] = new OkHttpClientManager.Param("type", "1");//1最新提问，2最新点评
        params[3] = new OkHttpClientManager.Param("last_time", "");
        // Requests the page after the last loaded one: after two non-empty loads page is 2, so "3"
        // is sent.
        params[4] = new OkHttpClientManager.Param("page", (page + 1) + "");
        OkHttpClientManager.postAsyn("/index.php?g=Api&m=Api&a=allList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both indicators are stopped, whichever gesture started the request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String response) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (status == 1) {
                    isNeedReloadData = false;
                    List<AllListBean> allListBeanList = GsonUtil.jsonToClassList(response, new TypeToken<List<AllListBean>>() {
                    });
                    // Page 0 means a first load or a refresh, so the old rows are dropped before
                    // the new ones are added.
                    if (page == 0) {
                        beanList.clear();
                    }
                    if (allListBeanList != null) {
                        // An empty page leaves page unchanged, so the next load-more asks for the
                        // same page again.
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
        // Resetting first makes the request ask for page 1 and makes the callback clear the list.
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
                // Only marks the data stale; the fetch happens the next time the tab is made
                // visible.
                isNeedReloadData = true;
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quanonor.fangping.ACTION_USER_INFO_CHANGE");
        filter.addAction("com.quanonor.fangping.ACTION_CITY_INFO_CHANGE");
        // Registered on the host activity for the two change actions and unregistered in
        // onDestroy.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Page is not reset here, so a stale reload requests whatever page follows the current
        // count.
        if (isVisibleToUser && isNeedReloadData) {
            getData();
        }
    }
}
