/*
 * Shows a paged list of ExpertBean rows fetched from the same index path as the sibling tabs with
 * type 3, and opens a user page when a row is tapped. Fetches run when the tab becomes visible
 * while marked stale, and on refresh and load-more, with page set before getData posts. The
 * response callback parses the body as a list, clears beanList on page 1, appends the rows and
 * notifies the adapter. A receiver registered in onCreate marks the tab stale when the stored user
 * or city changes.
 */
package com.quanonor.fangping.fragment.index;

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
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ExpertFragment extends BaseFragment {
    private ListView listView;
    private ExpertAdapter adapter;
    /**
     * Handed to the adapter in onActivityCreated; the click handler indexes this list with the
     * tapped position.
     */
    private List<ExpertBean> beanList = new ArrayList<>();
    private int page = 1;   // 页码
    private BroadcastReceiver receiver;
    /**
     * Cleared by a status 1 reply, set again by the receiver and in onDestroy; gates fetching in
     * setUserVisibleHint.
     */
    private Boolean isNeedReloadData = true;

    public View getSlidableView() {
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_expert_lv);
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
                // An empty stored user id sends the user to login instead; otherwise the tapped
                // row's uid opens FPUserMainActivity with false as its flag.
                if (TextUtils.isEmpty(SpUtil.getInstance(getActivity()).getUserIdFromLoal())) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    getActivity().startActivity(FPUserMainActivity.newIntent(getActivity(), beanList.get(position).getUid(), false));
                }
            }
        });
    }

    /**
     * Reads the stored token and city id on every call; unlike the comment and manager tabs, no
     * last_time value is sent.
     */
    private void getData() {
        UserBean userBean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        CityBean cityBean = SpUtil.getInstance(getActivity()).getCityInfoFromLoal();

        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("city_id", cityBean.getCity_id()),
                new OkHttpClientManager.Param("type", "3"),
                new OkHttpClientManager.Param("page", String.valueOf(page))
        };
        OkHttpClientManager.postAsyn("/index.php?g=Api&m=Frontpage&a=index", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String msg, String json) {
                if (status == 1) {
                    // Set as soon as status is 1, so the tab counts as fresh even when the list
                    // fails to parse.
                    isNeedReloadData = false;
                    List<ExpertBean> expertBeanList = GsonUtil.jsonToClassList(json, new TypeToken<List<ExpertBean>>() {
                    });
                    // Clearing happens in the callback rather than before the request, so old rows
                    // stay visible until the reply arrives; a null parse on page 1 leaves the list
                    // empty.
                    if (page == 1) {
                        beanList.clear();
                    }
                    if (expertBeanList != null) {
                        beanList.addAll(expertBeanList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msg);
                }
            }
        }, params);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Restarting at page 1 makes the callback clear the old rows.
        page = 1;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Advanced before the request, so the next page is appended below the existing rows.
        page++;
        getData();
    }

    @Override
    public void onDestroy() {
        // No broadcast arrives until the pager adds this page again, so its rows count as stale.
        isNeedReloadData = true;
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either broadcast only marks the tab stale; the fetch waits for the next visible call or
        // a refresh.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isNeedReloadData = true;
            }
        };
        //注册广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quanonor.fangping.ACTION_USER_INFO_CHANGE");
        filter.addAction("com.quanonor.fangping.ACTION_CITY_INFO_CHANGE");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches from page 1 only when the tab is shown and stale, so revisiting a fresh tab
        // keeps its rows and page.
        if (isVisibleToUser && isNeedReloadData) {
            page = 1;
            getData();
        }
    }
}
