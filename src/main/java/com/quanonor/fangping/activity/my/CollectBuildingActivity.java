/*
 * Lists the buildings the user has favourited, one page at a time, and lets a row be opened or
 * deleted. getData posts likeList with the next page number and either replaces or extends
 * beanList depending on page. onRefresh resets page to zero, and onLoad asks for the following
 * page. Tapping a row opens FPBuildingDetailActivity with that building's id. A long press asks
 * for confirmation, posts deleteMine, and removes the row only when the server reports success.
 */
package com.quanonor.fangping.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.adapter.FindRoomAdapter;
import com.quanonor.fangping.bean.FindRoomBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.FPConfirmDialog;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的--收藏--楼盘
 */
public class CollectBuildingActivity extends BaseActivity{

    private ListView listView;
    private SwipeRefreshLayout refreshLayout;

    private List<FindRoomBean> beanList = new ArrayList<>();
    private FindRoomAdapter adapter;
    /**
     * Counts the loaded pages that returned at least one item. Requests ask for page + 1, and a
     * value of 0 means the next reply replaces the list.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_building);
        initArgs();
        initView();
        // The first page loads once on creation; later loads come from onRefresh and onLoad.
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // The adapter reads beanList directly, so every change to the list below is followed by
        // notifyDataSetChanged.
        adapter = new FindRoomAdapter(this, beanList, R.layout.item_my_recommend);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("我收藏的楼盘");

        listView = (ListView) findViewById(R.id.activity_my_collect_building_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CollectBuildingActivity.this, FPBuildingDetailActivity.class);
                // Passes the building's id as the id extra; position indexes beanList, the same
                // list the adapter shows.
                intent.putExtra("id", beanList.get(position).getId());
                startActivity(intent);
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_my_collect_building_swipe);
        initRefreshLayout(refreshLayout);

        listView.setLongClickable(true);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The index is captured at long press; the row it names at confirm is the one the
                // delete response removes.
                final FPConfirmDialog confirmDialog = new FPConfirmDialog(CollectBuildingActivity.this, "确定要删除?", "确定", "取消");
                confirmDialog.show();
                confirmDialog.setClicklistener(new FPConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();

                        //请求删除接口，当前item请求成功后再删除，请求失败就不删除
                        startAnimation();

                        final FindRoomBean beanRoom = beanList.get(position);
                        UserBean userBean = SpUtil.getInstance(CollectBuildingActivity.this).getUserInfoFromLoal();
                        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[4];
                        params[0] = new OkHttpClientManager.Param("token", userBean.getToken());
                        // These values are sent as they stand; getData's list request uses type
                        // "1" instead.
                        params[1] = new OkHttpClientManager.Param("type", "2");
                        params[2] = new OkHttpClientManager.Param("like_type", "house");
                        params[3] = new OkHttpClientManager.Param("id",beanRoom.getId());
                        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=deleteMine", new OkHttpClientManager.ResultCallback<String>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                stopAnimation();
                                showToast("网络请求失败");
                            }

                            @Override
                            public void onResponse(int status, String error_msg, String data) {
                                stopAnimation();

                                if(status == 1){
                                    // Removal is by the captured bean, not by position, so the
                                    // list changes only after the server confirms and only that
                                    // entry goes.
                                    beanList.remove(beanRoom);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    showToast(error_msg);
                                }
                            }
                        },params);
                    }

                    @Override
                    public void doCancel() {
                        confirmDialog.dismiss();
                    }
                });

                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_view_back:
                finish();
                break;
            default:break;
        }
    }

    /**
     * 获取列表数据
     */
    private void getData() {
        startAnimation();

        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[3];
        params[0] = new OkHttpClientManager.Param("token", userBean.getToken());
        params[1] = new OkHttpClientManager.Param("type","1");
        params[2] = new OkHttpClientManager.Param("page",String.valueOf(page + 1));
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Profile&a=likeList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                // Both the refresh and the load indicators are stopped on every outcome, so
                // neither spinner stays visible after a failure.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String error_msg, String data) {
                stopAnimation();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                if(status == 1){
                    // A reply to a refresh, or to the first load, replaces the list; replies for
                    // later pages append to it.
                    if(page == 0)
                        beanList.clear();
                    List<FindRoomBean> findRoomBeanList = GsonUtil.jsonToClassList(data, new TypeToken<List<FindRoomBean>>() {
                    });
                    if(findRoomBeanList != null){
                        if(findRoomBeanList.size() > 0){
                            // page advances only on a non-empty reply, so after an empty reply the
                            // next onLoad asks for the same page again. With page 1 loaded, onLoad
                            // sends page 2; an empty reply keeps page at 1, and the next onLoad
                            // sends 2 again.
                            page++;
                        }
                        beanList.addAll(findRoomBeanList);
                    }
                    adapter.notifyDataSetChanged();

                    // The empty notice also shows when a refresh returns nothing, or when parsing
                    // fails on the first page.
                    if(beanList.isEmpty()){
                        showToast("暂无收藏内容");
                    }
                }else{
                    showToast(error_msg);
                }
            }
        },params);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting page before the request makes the reply clear beanList, and makes the request
        // ask for page 1.
        page = 0;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Leaves page unchanged, so the request asks for the page after the last non-empty one.
        getData();
    }
}
