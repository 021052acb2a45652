/*
 * Shows the signed-in user's collected items in a pull-to-refresh list, loads them page by page
 * from the server and lets a long press delete one. onCreate runs initArgs before initView because
 * initView hands the adapter to the list view, and setAdapter would get null otherwise; getData
 * then starts the first load. beanList and page are shared by the loader and the delete callback:
 * loads replace or extend beanList, a successful delete removes one entry, and each change is
 * followed by notifyDataSetChanged. Both requests send the token from the locally stored user
 * info.
 */
package com.quanonor.fangping.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.adapter.NewaskAdapter;
import com.quanonor.fangping.bean.AllListBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.listener.ILikeZanListener;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.FPConfirmDialog;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class CollectContentActivity extends BaseActivity {

    private ListView listView;
    /**
     * Backing list given to the adapter; it is changed in place with clear, addAll and remove,
     * never reassigned, so the adapter keeps reading the same list.
     */
    private List<AllListBean> beanList = new ArrayList<>();
    private NewaskAdapter adapter;
    /**
     * Number of pages already loaded; 0 means the next successful load replaces the list. Requests
     * ask for page + 1, so after two non-empty loads page is 2 and the next request asks for page
     * 3.
     */
    private int page = 0;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_content);
        initArgs();
        initView();
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // The adapter wraps beanList itself, so rows added or removed later show up once
        // notifyDataSetChanged is called.
        adapter = new NewaskAdapter(this, beanList, R.layout.item_all_newask, new ILikeZanListener() {
            @Override
            public void onLike(String type, String action, String id) {

            }

            @Override
            public void onZan(String type, String action, String id) {

            }

            @Override
            public void onShang(String type, String id) {

            }

            @Override
            public void onJumpViewAction(String type) {

            }

            @Override
            public void onPayViewAction(Object o) {

            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("我收藏的内容");
        listView = (ListView) findViewById(R.id.activity_my_collect_content_lv);
        listView.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_my_collect_content_swipe);
        initRefreshLayout(refreshLayout);

        listView.setLongClickable(true);
        // Returning true from the long-click handler consumes the press, so a normal item click
        // does not also fire.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is fixed when the dialog opens; the row it names at confirm is the
                // one the delete reply removes.
                final int index = position;
                final FPConfirmDialog dialog = new FPConfirmDialog(CollectContentActivity.this, "确定要删除?", "确定", "取消");
                dialog.show();
                dialog.setClicklistener(new FPConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        dialog.dismiss();
                        startAnimation();
                        final AllListBean bean = beanList.get(index);
                        UserBean userBean = SpUtil.getInstance(CollectContentActivity.this).getUserInfoFromLoal();
                        // like_type is "wenda" only when contentType is exactly "2"; a null or any
                        // other value, such as "1", sends "pinglun". type "2" is the same value
                        // getData sends when listing these items.
                        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                                new OkHttpClientManager.Param("token", userBean.getToken()),
                                new OkHttpClientManager.Param("type", "2"),
                                new OkHttpClientManager.Param("like_type", bean.getContentType() != null && bean.getContentType().equals("2") ? "wenda" : "pinglun"),
                                new OkHttpClientManager.Param("id", bean.getId())
                        };
                        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=deleteMine", new OkHttpClientManager.ResultCallback<String>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                stopAnimation();
                                showToast("网络请求失败");
                            }

                            @Override
                            public void onResponse(int state, String msg, String jsonData) {
                                stopAnimation();
                                // Only state 1 counts as success; List.remove(Object) drops the
                                // bean captured at confirm time by equality, not by position. Any
                                // other state shows the server's msg and leaves the list as it
                                // was.
                                if (state == 1) {
                                    beanList.remove(bean);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showToast(msg);
                                }
                            }
                        }, params);
                    }

                    @Override
                    public void doCancel() {
                        dialog.dismiss();
                    }
                });
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    /**
     * Requests page + 1 of the collected items. Both the refresh and the load indicators are
     * cleared on error and on reply, so the swipe layout does not stay spinning whichever gesture
     * started the call.
     */
    private void getData() {
        startAnimation();
        UserBean bean = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", bean.getToken()),
                new OkHttpClientManager.Param("type", "2"),
                new OkHttpClientManager.Param("page", String.valueOf(page + 1)),
        };
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Profile&a=likeList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int state, String msg, String jsonData) {
                stopAnimation();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (state == 1) {
                    // Old rows are cleared only after a successful first-page reply, so a failed
                    // refresh leaves the current list on screen.
                    if (page == 0) {
                        beanList.clear();
                    }
                    List<AllListBean> beans = GsonUtil.jsonToClassList(jsonData, new TypeToken<List<AllListBean>>(){});
                    if (beans != null) {
                        // page advances only when the reply has items. With page 2 and an empty
                        // reply, page stays 2, so the next load asks for page 3 again.
                        if (beans.size() > 0) {
                            page++;
                        }
                        beanList.addAll(beans);
                    }
                    adapter.notifyDataSetChanged();
                    // Checked after the merge, so the toast shows only when nothing at all is
                    // listed, not merely when the latest page was empty.
                    if (beanList.isEmpty()) {
                        showToast("暂无收藏内容");
                    }
                } else {
                    showToast(msg);
                }
            }
        }, params);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 0 makes getData ask for page 1 and clear the list once the reply succeeds.
        page = 0;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // page is left as is, so load-more asks for the page after the last non-empty one.
        getData();
    }
}
