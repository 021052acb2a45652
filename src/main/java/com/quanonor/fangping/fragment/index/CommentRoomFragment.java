/*
 * Shows one tab of an index pager as a list whose rows come from a single server response split
 * into four sections. Fetches run when the tab becomes visible while marked stale, and on
 * pull-to-refresh and load-more through onRefresh and onLoad, which set page before calling
 * getData. getData posts the stored token and city id and hands the parsed AskRoomBean to
 * refreshView, which clears or extends beanList and notifies the adapter. A receiver registered in
 * onCreate and removed in onDestroy marks the data stale when the stored user or city changes, and
 * a status 1 reply clears that mark.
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

import com.quanonor.fangping.MainActivity;
import com.quanonor.fangping.R;
import com.quanonor.fangping.adapter.AskRoomAdapter;
import com.quanonor.fangping.bean.AskRoomBean;
import com.quanonor.fangping.bean.AskRoomViewBean;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.listener.ILikeZanListener;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class CommentRoomFragment extends BaseFragment {
    private ListView listView;
    private AskRoomAdapter adapter;
    /**
     * Row models handed to the adapter in onActivityCreated; refreshView clears or appends to this
     * same list and then notifies the adapter.
     */
    private List<AskRoomViewBean> beanList = new ArrayList<>();
    private int page = 1;   // 页码
    private BroadcastReceiver receiver;    // 广播接收者
    /**
     * True until a reply with status 1 arrives; the receiver and onDestroy set it again.
     * setUserVisibleHint reads it to decide whether showing the tab fetches.
     */
    private Boolean isNeedReloadData = true;

    /**
     * Returns the list view, which is null until onCreateView has run.
     */
    public View getSlidableView() {
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_room, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_comment_room_lv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Of the listener callbacks only onJumpViewAction acts; like, zan, shang and pay events
        // from the rows are ignored here.
        adapter = new AskRoomAdapter(getActivity(), beanList, R.layout.item_ask_room, "comment", new ILikeZanListener() {
            @Override
            public void onLike(String infoType, String actionType, String id) {

            }

            @Override
            public void onZan(String infoType, String actionType, String id) {

            }

            @Override
            public void onShang(String infoType, String id) {

            }

            // Requires the host activity to be MainActivity and index to hold a decimal integer;
            // otherwise the cast or Integer.valueOf throws.
            @Override
            public void onJumpViewAction(String index) {
                ((MainActivity)getActivity()).jumpToAllShowIndex(Integer.valueOf(index));
            }

            @Override
            public void onPayViewAction(Object object) {

            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Posts the locally stored token and city id with type 2 and the current page to the index
     * path that the sibling tabs also use with type 3 and 4. A status 1 reply marks the tab fresh
     * even if the body does not parse; a network error or other status leaves the flag unchanged
     * and only shows a toast.
     */
    private void getData() {
        UserBean userBean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        CityBean cityBean = SpUtil.getInstance(getActivity()).getCityInfoFromLoal();

        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("city_id", cityBean.getCity_id()),
                new OkHttpClientManager.Param("type", "2"),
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
                    isNeedReloadData = false;
                    AskRoomBean askRoomBean = GsonUtil.jsonToClass(json, AskRoomBean.class);
                    if(askRoomBean != null)
                        refreshView(askRoomBean);
                } else {
                    showToast(msg);
                }
            }
        }, params);
    }

    /**
     * 显示界面
     */
    private void refreshView(AskRoomBean askRoomBean) {
        // Page 1 replaces the list; a later page appends a further full set of all four sections
        // after the existing rows.
        if (page == 1) {
            beanList.clear();
        }
        // Sections are added in fixed order: dianping, daka, jingjiren, caini. Each is one header
        // row tagged with the name plus _img carrying the image data, then one row per word entry
        // tagged with the bare name. Example: 2 dianping, 0 daka, 1 jingjiren and 3 caini entries
        // give 4 header rows plus 6 entry rows, 10 in all.
        AskRoomViewBean dianpingImgBean = new AskRoomViewBean();
        dianpingImgBean.setTabType("dianping_img");
        dianpingImgBean.setImg_data(askRoomBean.getDianping().getImg_data());
        beanList.add(dianpingImgBean);

        // The isEmpty guard only skips the loop; a section with no entries still keeps its header
        // row.
        if (!askRoomBean.getDianping().getWord_data().isEmpty()) {
            for (AskRoomBean.WordDataBean bean : askRoomBean.getDianping().getWord_data()) {
                AskRoomViewBean askRoomViewBean = new AskRoomViewBean();
                askRoomViewBean.setTabType("dianping");
                askRoomViewBean.setWord_data(bean);
                beanList.add(askRoomViewBean);
            }
        }

        AskRoomViewBean dakaImgBean = new AskRoomViewBean();
        dakaImgBean.setTabType("daka_img");
        dakaImgBean.setImg_data(askRoomBean.getDaka().getImg_data());
        beanList.add(dakaImgBean);

        if (!askRoomBean.getDaka().getWord_data().isEmpty()) {
            for (AskRoomBean.WordDataBean bean : askRoomBean.getDaka().getWord_data()) {
                AskRoomViewBean askRoomViewBean = new AskRoomViewBean();
                askRoomViewBean.setTabType("daka");
                askRoomViewBean.setWord_data(bean);
                beanList.add(askRoomViewBean);
            }
        }

        AskRoomViewBean jingjirenImgBean = new AskRoomViewBean();
        jingjirenImgBean.setTabType("jingjiren_img");
        jingjirenImgBean.setImg_data(askRoomBean.getJingjiren().getImg_data());
        beanList.add(jingjirenImgBean);

        if (!askRoomBean.getJingjiren().getWord_data().isEmpty()) {
            for (AskRoomBean.WordDataBean bean : askRoomBean.getJingjiren().getWord_data()) {
                AskRoomViewBean askRoomViewBean = new AskRoomViewBean();
                askRoomViewBean.setTabType("jingjiren");
                askRoomViewBean.setWord_data(bean);
                beanList.add(askRoomViewBean);
            }
        }

        AskRoomViewBean cainiImgBean = new AskRoomViewBean();
        cainiImgBean.setTabType("caini_img");
        cainiImgBean.setImg_data(askRoomBean.getCaini().getImg_data());
        beanList.add(cainiImgBean);

        if (!askRoomBean.getCaini().getWord_data().isEmpty()) {
            for (AskRoomBean.WordDataBean bean : askRoomBean.getCaini().getWord_data()) {
                AskRoomViewBean askRoomViewBean = new AskRoomViewBean();
                askRoomViewBean.setTabType("caini");
                askRoomViewBean.setWord_data(bean);
                beanList.add(askRoomViewBean);
            }
        }

        // One notify after all rows are added, so the list redraws once per response.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Restarting at page 1 makes refreshView clear the old rows before adding the new ones.
        page = 1;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Advanced before the request so refreshView appends instead of clearing.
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
        // Either broadcast only flags the data stale; nothing is fetched until setUserVisibleHint
        // is next called with true or the user refreshes.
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
        // Fetches only when the tab is shown and marked stale, starting again from page 1.
        if (isVisibleToUser && isNeedReloadData) {
            page = 1;
            getData();
        }
    }
}
