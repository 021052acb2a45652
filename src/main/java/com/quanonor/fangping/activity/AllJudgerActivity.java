/*
 * Shows experts from the search endpoint in a pull-to-refresh list, filtered by the text typed in
 * a search box, and opens an expert's main page when a row is tapped. Typing, pulling down and
 * loading more all call getData, which posts the current key and page. On reply it either replaces
 * or extends beanList and then tells the adapter. The key and page fields are shared between those
 * triggers and the callback. The callback compares them with the values it sent and discards
 * replies that no longer match.
 */
package com.quanonor.fangping.activity;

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
import com.quanonor.fangping.adapter.ExpertAdapter;
import com.quanonor.fangping.bean.ExpertBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class AllJudgerActivity extends BaseActivity {

    @Bind(R.id.activity_all_judger_lv)
    ListView listView;
    @Bind(R.id.activity_all_judger_swipe)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.activity_all_judger_et)
    EditText searchEt;

    /**
     * This is the same list object the adapter was given, so a change here shows on screen only
     * after notifyDataSetChanged.
     */
    private List<ExpertBean> beanList = new ArrayList<>();
    private ExpertAdapter adapter;

    private String key = "";
    /**
     * Counts the pages already loaded, starting at zero; the request sends page + 1, so page 0
     * asks for page 1.
     */
    private int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_judger);
        ButterKnife.bind(this);
        initArgs();
        initView();
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        adapter = new ExpertAdapter(this, beanList, R.layout.item_expert);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("咨询房评师");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes beanList, the list the adapter shows, so the tapped row's
                // expert id is passed on.
                startActivity(FPUserMainActivity.newIntent(AllJudgerActivity.this, beanList.get(position).getId(), false));
            }
        });
        initRefreshLayout(refreshLayout);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts at the first page with the trimmed text, so an old page
                // count is not carried into a new search.
                key = s.toString().trim();
                page = 0;
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {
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

    private void getData() {
        UserBean user = SpUtil.getInstance(this).getUserInfoFromLoal();
        SpUtil.getInstance(this).getCityInfoFromLoal();

        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("text", key),
                new OkHttpClientManager.Param("page", "" + (page + 1)),
                new OkHttpClientManager.Param("type", "3"),
                new OkHttpClientManager.Param("token", user.getToken())
        };

        // Captured so the callback can tell whether key or page changed while this request was in
        // flight.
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
            public void onResponse(int stateCode, String message, String info) {
                if (!sentKey.equals(key) || sentPage != page) return; // a newer search or page was asked since
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (stateCode == 1) {
                    // After the guard, page equals the page sent, so 0 means this reply is the
                    // first page and replaces the list rather than extending it.
                    if (page == 0)
                        beanList.clear();
                    List<ExpertBean> list = GsonUtil.jsonToClassList(info, new TypeToken<List<ExpertBean>>() {
                    });
                    if (list != null) {
                        // Only a non-empty reply moves the counter on. For example, page 0 with 10
                        // results becomes 1, and the next load asks for page 2. An empty reply
                        // leaves page as it is, so the next load asks for the same page again.
                        if (list.size() > 0)
                            page += 1;
                        beanList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                } else
                    showToast(message);
            }
        }, params);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-down reloads from the first page, while onLoad below keeps page as it is to fetch
        // the next one.
        page = 0;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        getData();
    }

}
