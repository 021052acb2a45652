/*
 * Lists the signed-in user's messages with paging, pull-to-refresh and long-press delete. The list
 * is backed by beanList, which the adapter shares. getData fetches the next page, clears the list
 * on a refresh and appends on later loads. page counts the pages that have returned rows. Tapping
 * a row marks it read, then either opens a detail screen or logs into IM and opens a one-to-one
 * chat, depending on the message type. Deleting asks for confirmation, posts the delete, and
 * removes the row only when the server reports success.
 */
package com.quanonor.fangping.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanonor.fangping.AppContext;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.adapter.MyMessageAdapter;
import com.quanonor.fangping.bean.MyMessageBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.http.OkHttpClientManager.Param;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.FPConfirmDialog;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.tencent.TIMConversationType;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: MyMessageActivity
 * @Package com.quanonor.fangping.activity.my
 * @Description: TODO(我的消息)
 */
public class MyMessageActivity extends BaseActivity {

    /**
     * The adapter shares this list. Every change to it is followed by notifyDataSetChanged so the
     * rows match.
     */
    private List<MyMessageBean> beanList = new ArrayList<>();
    private MyMessageAdapter adapter;
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * This counts the pages already loaded with rows. A request always asks for page + 1.
     */
    private int page = 0;

    //==================
    //    生命周期
    //==================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        initArgs();
        initView();
        getData();
    }

    //==================
    //    初始化类
    //==================
    @Override
    public void initArgs() {
        super.initArgs();
        // The adapter is built here so that initView can attach it to the list. onCreate therefore
        // calls initArgs first.
        adapter = new MyMessageAdapter(this, beanList, R.layout.item_my_message);
    }

    /**
     * Sends the message id and token to the message-detail endpoint. It is called when a type "3"
     * message is tapped.
     */
    private void getMessageIMData(String dataID) {
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        Param[] paramsInfo = {
                new Param("token", userBean.getToken()),
                new Param("id",dataID )
        };
        OkHttpClientManager.postAsyn("/index.php?g=Message&m=Api&a=messageDetail", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(int status, String s, String result) {

            }
        }, paramsInfo);
    }


    @Override
    public void initView() {
        super.initView();
        initTitle("我的消息");

        listView = (ListView) findViewById(R.id.activity_my_message_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                final MyMessageBean bean = beanList.get(position);
                // 设置为已读
                bean.setCheck("1");
                // The message is marked read on the bean, and the red dot is hidden on the tapped
                // row directly, without refreshing the adapter.
                view.findViewById(R.id.item_my_message_reddotIv).setVisibility(View.INVISIBLE);

                // Types "1" and "2" open the detail screen with this bean. Type "3" goes through
                // IM login to a chat. Any other type is only marked read.
                if ("1".equals(bean.getType()) || "2".equals(bean.getType())) {
                    startActivity(MessageDetailActivity.newIntent(MyMessageActivity.this, bean));
                } else if ("3".equals(bean.getType())) {
                    startAnimation();
                    // The loading animation stops in both branches. On a successful login, a
                    // one-to-one chat opens with the sender's uid and username.
                    AppContext.getInstance().getUserSigLoginIm(new AppContext.FPImLoginActionCallBack() {
                        @Override
                        public void onLoginSuccessed(boolean isLogin) {
                            if (isLogin) {
                                ChatActivity.navToChat(MyMessageActivity.this, bean.getUid(), bean.getUsername(), TIMConversationType.C2C);//条状到聊天界面

                                stopAnimation();
                            } else {
                                stopAnimation();
                                showToast("网络失败~");
                                Log.i("Think", "新增提示...");
                            }
                        }
                    });
                    // This request is sent at once, without waiting for the IM login to finish.
                    getMessageIMData(bean.getId());
                }
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_my_message_swipe);
        // When a request ends, getData resets both the refreshing and the loading indicators of
        // this layout.
        initRefreshLayout(refreshLayout);

        // 长按删除
        listView.setLongClickable(true);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                final FPConfirmDialog confirmDialog = new FPConfirmDialog(MyMessageActivity.this, "确定要删除?", "确定", "取消");
                confirmDialog.show();
                confirmDialog.setClicklistener(new FPConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();
                        startAnimation();
                        // The bean is read by position when the user confirms. The response then
                        // removes that same object instead of looking it up by index again.
                        final MyMessageBean beanMsg = beanList.get(position);
                        UserBean userBean = SpUtil.getInstance(MyMessageActivity.this).getUserInfoFromLoal();
                        Param[] paramsInfo = {
                                new Param("token", userBean.getToken()),
                                new Param("type", "1"),
                                new Param("id", beanMsg.getId())
                        };
                        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=deleteMine", new OkHttpClientManager.ResultCallback<String>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                stopAnimation();
                                showToast("网络请求失败");
                            }

                            @Override
                            public void onResponse(int status, String message, String result) {
                                stopAnimation();
                                if (status == 1) {
                                    // The row is removed from the list only after the server
                                    // reports status 1. On any other status it stays, and the
                                    // message is shown.
                                    beanList.remove(beanMsg);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showToast(message);
                                }
                            }
                        }, paramsInfo);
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

    //==========================
    //    监听和 handler 回调
    //==========================
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back: // 返回
                finish();
                break;
        }
    }

    //==================
    //    自定义方法
    //==================
    // 获取数据
    private void getData() {
        startAnimation();
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        Param[] paramsInfo = {
                new Param("token", userBean.getToken()),
                new Param("page", String.valueOf(page + 1))
        };
        OkHttpClientManager.postAsyn("/index.php?g=Message&m=Api&a=messageList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String result) {
                stopAnimation();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (status == 1) {
                    List<MyMessageBean> list = GsonUtil.jsonToClassList(result, new TypeToken<List<MyMessageBean>>() {});
                    // On a refresh the old rows are cleared only when the response arrives, so
                    // they stay visible while the request is in flight.
                    if (page == 0) {
                        beanList.clear();
                    }
                    // page advances only when rows came back. An empty or null list leaves it
                    // unchanged, so the next load asks for the same page again.
                    if (list != null && list.size() > 0) {
                        page++;
                    }
                    if (list != null) {
                        beanList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(message);
                }
            }
        }, paramsInfo);
    }

    //==================
    // 实现下拉刷新接口
    //==================
    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 0 makes the next request ask for page "1" and makes its response replace
        // the list.
        page = 0;
        getData();
    }

    //==================
    // 实现上拉加载接口
    //==================
    @Override
    public void onLoad() {
        super.onLoad();
        // page is not reset here, so the response is appended after the rows already shown.
        getData();
    }
}
