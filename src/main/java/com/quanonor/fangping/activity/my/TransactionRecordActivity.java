/*
 * Shows the signed-in user's wallet log page by page in an expandable list whose groups are opened
 * after each successful load and do not collapse when their header is tapped. onCreate binds the
 * views, then initArgs creates the shared group list and its adapter before initView attaches that
 * adapter, so this order is needed. getData posts the stored token and the next page number, and
 * its callback appends or replaces the records. onRefresh resets the page counter so the next
 * response replaces the whole list. The page counter is shared between these methods and only
 * moves forward when a response brings records.
 */
package com.quanonor.fangping.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.adapter.TransactionRecordAdapter;
import com.quanonor.fangping.bean.TransactionRecordBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录
 */
public class TransactionRecordActivity extends BaseActivity {

    @Bind(R.id.activity_mywallet_record_lv)
    ExpandableListView mywalletRecordLv;

    private List<TransactionRecordBean> group;
    private TransactionRecordAdapter adapter;

    /**
     * Number of pages loaded so far; getData sends page + 1, so the first request asks for page
     * "1".
     */
    private int page = 0;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_record);
        ButterKnife.bind(this);

        initArgs();
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void initArgs() {
        super.initArgs();

        group = new ArrayList<>();
        adapter = new TransactionRecordAdapter(this, group);
    }

    @Override
    public void initView() {
        super.initView();

        initTitle("交易记录");
        mywalletRecordLv.setAdapter(adapter);
        // Removes the expand arrow from group headers.
        mywalletRecordLv.setGroupIndicator(null);
        mywalletRecordLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the header tap, so a group cannot be collapsed or
                // expanded by tapping it.
                return true;
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_mywallet_record_swipe);
        initRefreshLayout(refreshLayout);
        // Limits the refresh gesture to pulling from the start of the list, which leads to
        // onRefresh.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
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

    private void getData() {

        startAnimation();
        // The stored user supplies the token sent with every request.
        UserBean bean = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("token", bean.getToken()),
                new OkHttpClientManager.Param("page", page + 1 + "")
        };
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Wallet&a=walletLog", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String jsonString) {
                // Both refresh states are cleared before the status is checked, so the spinner
                // stops whether the server accepted the request or not.
                if (mywalletRecordLv == null) return; // the screen is closed and its views are unbound
                stopAnimation();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                if (status == 1) {

                    // Page 0 means a first load or a refresh, so old records are dropped before
                    // the new page is added; on later pages records are appended.
                    if (page == 0) {
                        group.clear();
                    }

                    List<TransactionRecordBean> transactionRecordBeanList = GsonUtil.jsonToClassList(jsonString, new TypeToken<List<TransactionRecordBean>>() {
                    });
                    if (transactionRecordBeanList != null) {
                        // An empty page leaves the counter unchanged, so the next request asks for
                        // the same page number again.
                        if (transactionRecordBeanList.size() > 0) {
                            page++;
                        }
                        group.addAll(transactionRecordBeanList);
                    }

                    adapter.notifyDataSetChanged();
                    // Every group is expanded again after the data change, because groups added by
                    // this response start out collapsed.
                    int groupCount = group.size();
                    for (int i = 0; i < groupCount; i++) {
                        mywalletRecordLv.expandGroup(i);
                    }

                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // With page reset to 0, getData requests page "1" and the response clears the list before
        // adding records.
        page = 0;
        getData();
    }
}
