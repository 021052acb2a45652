/*
 * Shows a paged list of ManagerBean rows from the shared index path, posted with type 4, the
 * stored token and city id, and an empty last_time. Becoming visible with the stale flag set,
 * pull-to-refresh and load-more each set page and call getData, whose callback clears the list on
 * page 1, appends parsed rows and notifies the adapter. A receiver registered in onCreate and
 * unregistered in onDestroy flags the rows stale when the stored user or city changes.
 */
package com.quanonor.fangping.fragment.index;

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
import com.quanonor.fangping.adapter.ManagerAdapter;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.ManagerBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ManagerFragment extends BaseFragment {

    private ListView listView;
    private ManagerAdapter adapter;
    /**
     * Handed to the adapter once in onActivityCreated and afterwards only cleared or appended to
     * by the response callback.
     */
    private List<ManagerBean> beanList = new ArrayList<>();
    private int page = 1;   // 页码
    private BroadcastReceiver receiver;    // 广播接收者

    /**
     * Starts true so the first visible call fetches; a status 1 reply clears it and the receiver
     * or onDestroy sets it again.
     */
    private Boolean isNeedReloadData = true;


    public View getSlidableView() {
        return listView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_manager_lv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ManagerAdapter(getActivity(), beanList, R.layout.item_index_manager);
        listView.setAdapter(adapter);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Both values are read fresh on each call, so a fetch after a user or city change already
        // sends the new token and city id.
        UserBean userBean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        CityBean cityBean = SpUtil.getInstance(getActivity()).getCityInfoFromLoal();

        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("city_id", cityBean.getCity_id()),
                new OkHttpClientManager.Param("type", "4"),
                new OkHttpClientManager.Param("last_time", ""),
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
                    // Marked fresh on any status 1 reply, before the body is parsed.
                    isNeedReloadData = false;
                    List<ManagerBean> managerBeanList = GsonUtil.jsonToClassList(json, new TypeToken<List<ManagerBean>>(){});
                    // Page 1 replaces the rows and later pages are appended; the old rows stay on
                    // screen until the reply comes.
                    if(page == 1){
                        beanList.clear();
                    }
                    if(managerBeanList != null)
                        beanList.addAll(managerBeanList);
                    adapter.notifyDataSetChanged();
                } else {
                    // Server message shown as is; the flag and page are left unchanged.
                    showToast(msg);
                }
            }
        }, params);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Incremented before the request so the callback appends rather than clears.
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
        // Both broadcasts only set the flag; nothing is refetched until the tab is shown again or
        // refreshed.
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
        // Registered on the host activity, matching the unregister call in onDestroy.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches only when shown and stale, starting again from page 1.
        if(isVisibleToUser && isNeedReloadData){
            page = 1;
            getData();
        }
    }
}
