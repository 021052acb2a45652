/*
 * Searchable, paged list of agents fetched from the server's search endpoint. Each request is
 * built from the search text, a page counter and the companyid taken from the intent. A new key or
 * a pull-down refresh resets the counter, and a pull-up load asks for the next page. Replies fill
 * beanList, which the adapter shows, and a tap on a row opens that user's main screen. Replies for
 * a key or page that is no longer current are ignored.
 */
package com.quanonor.fangping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.adapter.AllManagerAdapter;
import com.quanonor.fangping.bean.AllManagerBean;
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
 * 搜索经济人界面
 */
public class ManagerFirmActivity extends BaseActivity {

    @Bind(R.id.activity_all_managefirm_et)//搜索编辑框
    EditText searchEt;

    @Bind(R.id.activity_all_managefirm_lv)//经纪人列表
    ListView listView;

    @Bind(R.id.activity_all_managefirm_swipe)
    SwipeRefreshLayout refreshLayout;

    private AllManagerAdapter adapter;
    private List<AllManagerBean> beanList = new ArrayList<>();

    /**
     * Current trimmed search text; it starts empty, so the first request has no filter.
     */
    private String key = "";
    private String companyid = "";
    /**
     * Zero-based count of pages already loaded; the request sends page + 1, so the server sees
     * pages starting at 1.
     */
    private int page = 0;

    public static Intent newIntent(Context context, String companyid) {
        Intent intent = new Intent(context, ManagerFirmActivity.class);
        intent.putExtra("companyid", companyid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_managefirm);
        ButterKnife.bind(this);
        initArgs();
        initView();
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // Comes from newIntent; FindActivity passes an empty string here.
        companyid = getIntent().getStringExtra("companyid");
        // The adapter wraps beanList itself, so changes to that list appear after
        // notifyDataSetChanged.
        adapter = new AllManagerAdapter(this, beanList, R.layout.item_all_manager);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("咨询经纪人");
        initRefreshLayout(refreshLayout);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(FPUserMainActivity.newIntent(ManagerFirmActivity.this, beanList.get(position).getId(), true));
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sends a new request for the first page, and replies to earlier
                // keys are later dropped by the key check in onResponse.
                key = s.toString().trim();
                // 新的关键字从第一页重新搜索
                page = 0;
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getData() {
        UserBean bean = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("text", key),
                new OkHttpClientManager.Param("page", (page + 1) + ""),
                new OkHttpClientManager.Param("token", bean.getToken()),
                new OkHttpClientManager.Param("companyid", companyid),
                new OkHttpClientManager.Param("type", "2")
        };
        // Snapshots of this request's key and page, compared in onResponse with the live fields.
        final String sentKey = key;
        final int sentPage = page;
        OkHttpClientManager.postAsyn("/index.php?g=Api&m=Api&a=search", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String jsonString) {
                // Example: typing "a" then "ab" sends two requests. If the "a" reply arrives last,
                // its sentKey "a" differs from key "ab" and it is discarded, leaving the list from
                // "ab".
                if (!sentKey.equals(key) || sentPage != page) return; // a newer search or page was asked since
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                if (status == 1) {
                    List<AllManagerBean> managerBeanList = GsonUtil.jsonToClassList(jsonString, new TypeToken<List<AllManagerBean>>() {
                    });
                    // A first-page reply replaces the list, while replies for later pages append
                    // to it.
                    if (page == 0) beanList.clear();
                    if (managerBeanList != null) {
                        // The counter moves on only when rows came back, so after an empty page
                        // the next load asks for the same page again. Example: the request sent as
                        // page=1 returns 10 rows, page becomes 1, and the next load sends page=2.
                        if (managerBeanList.size() > 0) page++;
                        beanList.addAll(managerBeanList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(message);
                }
            }
        }, params);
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

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-down starts again from the first page, whose reply clears the list.
        page = 0;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Pull-up leaves page unchanged, so it requests the page after the last one that returned
        // rows.
        getData();
    }
}
