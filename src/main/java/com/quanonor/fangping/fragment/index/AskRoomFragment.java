/*
 * Builds the question-and-answer home list from one Frontpage index request. The reply holds four
 * sections, toutiao, daka, jingjiren and caini, and each becomes an image row followed by one row
 * per word entry, in that order. A user or city change broadcast, or the fragment being destroyed,
 * marks the data stale. Becoming visible reloads page 1 only while it is stale, and a successful
 * reply clears the mark. The adapter's tab-jump action goes to MainActivity, and its pay action
 * goes to mIWenDaListener when one is set.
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
import com.quanonor.fangping.bean.AllListBean;
import com.quanonor.fangping.bean.AskRoomBean;
import com.quanonor.fangping.bean.AskRoomViewBean;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.listener.ILikeZanListener;
import com.quanonor.fangping.listener.IWenDaListener;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答页面的问答
 */
public class AskRoomFragment extends BaseFragment {

    /**
     * Handed out by getSlidableView; it is null until onCreateView has run.
     */
    private ListView listView;
    private AskRoomAdapter adapter;
    private List<AskRoomViewBean> beanList = new ArrayList<>();
    private BroadcastReceiver receiver;
    /**
     * Page number sent to the server as is, starting at 1. onLoad advances it before the request
     * goes out.
     */
    private int page = 1;
    /**
     * True until a page loads. The receiver and onDestroy set it back to true, so the next time
     * the tab is shown it fetches page 1 again.
     */
    private Boolean isNeedReloadData = true;

    public View getSlidableView(){

        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate =  inflater.inflate(R.layout.fragment_ask_room, container, false);
        listView = (ListView) inflate.findViewById(R.id.fragment_ask_room_lv);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The zan, like and shang callbacks are empty, so those actions do nothing from this tab.
        adapter = new AskRoomAdapter(getActivity(), beanList, R.layout.item_ask_room, "ask", new ILikeZanListener() {
            @Override
            public void onZan(String infoType, String actionType, String id) {

            }

            @Override
            public void onLike(String infoType, String actionType, String id) {

            }

            @Override
            public void onShang(String infoType, String id) {

            }

            // Integer.valueOf throws NumberFormatException unless tabIndex is a numeric string,
            // and the cast needs the host activity to be MainActivity.
            @Override
            public void onJumpViewAction(String tabIndex) {
                ((MainActivity)getActivity()).jumpToAllShowIndex(Integer.valueOf(tabIndex));
            }

            @Override
            public void onPayViewAction(Object object) {
                // Pay actions are ignored until a listener is set from outside. The object must be
                // an AllListBean, or the cast throws.
                if (mIWenDaListener!=null) {
                    AllListBean allListBean = (AllListBean) object;
                    mIWenDaListener.onPayViewAction(allListBean,1681);
                }
            }
        });
        listView.setAdapter(adapter);

    }


    /**
     * Set by the host from outside; it is read only when the adapter reports a pay action.
     */
    public  IWenDaListener mIWenDaListener;


    /**
     * Reads the stored user and city on every call, so a changed token or city takes effect on the
     * next request. last_time is sent empty and type as 1.
     */
    private void getData(){
        UserBean bean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        CityBean cityBean = SpUtil.getInstance(getActivity()).getCityInfoFromLoal();
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("city_id",cityBean.getCity_id()),
                new OkHttpClientManager.Param("token",bean.getToken()),
                new OkHttpClientManager.Param("type","1"),
                new OkHttpClientManager.Param("last_time",""),
                new OkHttpClientManager.Param("page",page+""),
        };
        OkHttpClientManager.postAsyn("/index.php?g=Api&m=Frontpage&a=index",new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int code, String msg, String json) {
                if(code == 1){
                    // Cleared only on success, so after an error or a failed code the next time
                    // the tab is shown it tries again.
                    isNeedReloadData = false;
                    AskRoomBean askRoomBean = GsonUtil.jsonToClass(json, AskRoomBean.class);
                    if(askRoomBean != null){
                         refreshView(askRoomBean);
                    }
                }else{
                    showToast(msg);
                }
            }
        },params);
    }


    /**
     * Only page 1 clears. Any other page appends another full set of four headed sections, e.g.
     * page 2 adds four more image rows and their word rows after the first set.
     */
    private void refreshView(AskRoomBean askRoomBean){
        if(page == 1){
            beanList.clear();
        }

        // tabType marks the row kind for the adapter. Each section opens with a row that carries
        // only the image data.
        AskRoomViewBean toutiaoImg = new AskRoomViewBean();
        toutiaoImg.setTabType("toutiao_img");
        toutiaoImg.setImg_data(askRoomBean.getToutiao().getImg_data());
        beanList.add(toutiaoImg);
        if (!askRoomBean.getToutiao().getWord_data().isEmpty()) {
            for (AskRoomBean.WordDataBean word_data : askRoomBean.getToutiao().getWord_data()) {
                AskRoomViewBean askRoomViewBean = new AskRoomViewBean();
                askRoomViewBean.setTabType("toutiao");
                askRoomViewBean.setWord_data(word_data);
                beanList.add(askRoomViewBean);
            }
        }


        AskRoomViewBean dakaImg = new AskRoomViewBean();
        dakaImg.setTabType("daka_img");
        dakaImg.setImg_data(askRoomBean.getDaka().getImg_data());
        beanList.add(dakaImg);
        if (!askRoomBean.getDaka().getWord_data().isEmpty()) {
            for (AskRoomBean.WordDataBean word_data : askRoomBean.getDaka().getWord_data()) {
                AskRoomViewBean wordData = new AskRoomViewBean();
                wordData.setTabType("daka");
                wordData.setWord_data(word_data);
                beanList.add(wordData);
            }
        }


        AskRoomViewBean jingjirenImg = new AskRoomViewBean();
        jingjirenImg.setTabType("jingjiren_img");
        jingjirenImg.setImg_data(askRoomBean.getJingjiren().getImg_data());
        beanList.add(jingjirenImg);

        if (!askRoomBean.getJingjiren().getWord_data().isEmpty()) {
            for (AskRoomBean.WordDataBean word_data : askRoomBean.getJingjiren().getWord_data()) {
                AskRoomViewBean wordData = new AskRoomViewBean();
                wordData.setTabType("jingjiren");
                wordData.setWord_data(word_data);
                beanList.add(wordData);
            }
        }

        AskRoomViewBean cainiImg = new AskRoomViewBean();
        cainiImg.setTabType("caini_img");
        cainiImg.setImg_data(askRoomBean.getCaini().getImg_data());
        beanList.add(cainiImg);


        if (!askRoomBean.getCaini().getWord_data().isEmpty()) {
            for (AskRoomBean.WordDataBean word_data : askRoomBean.getCaini().getWord_data()) {
                AskRoomViewBean wordData = new AskRoomViewBean();
                wordData.setTabType("caini");
                wordData.setWord_data(word_data);
                beanList.add(wordData);
            }
        }



        adapter.notifyDataSetChanged();
    }



    @Override
    public void onRefresh() {
        super.onRefresh();
        // Back to page 1 so refreshView clears the list before refilling it.
        page = 1;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Advanced before the request is sent and not rolled back if the request fails.
        page++;
        getData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //监听用户信息和城市是否有变化
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isNeedReloadData = true;
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quanonor.fangping.ACTION_USER_INFO_CHANGE");
        filter.addAction("com.quanonor.fangping.ACTION_CITY_INFO_CHANGE");
        // Registered on the activity and paired with unregisterReceiver in onDestroy.
        getActivity().registerReceiver(receiver,filter);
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
        // Hiding the tab does nothing. Showing it while the data is still current keeps the
        // existing rows and page.
        if(isVisibleToUser){
            if(isNeedReloadData){
                page = 1;
                getData();
            }
        }
    }
}
