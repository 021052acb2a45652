/*
 * Shows result types that match a typed keyword in a list, and queries the server again on every
 * text change. Each edit stores the trimmed key in searchKey and calls getData. getData empties
 * the list when the key is empty, and otherwise posts the key with the stored user token.
 * Responses for an outdated key are dropped. Tapping a row opens SearchTypeListActivity with that
 * row's type and the current key. The adapter and the callbacks share the one beanList instance,
 * so it is changed in place and the adapter is then notified.
 */
package com.quanonor.fangping.activity.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.adapter.search.SearchTypeAdapter;
import com.quanonor.fangping.bean.SearchTypeBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SearchTypeActivity extends BaseActivity {

    @Bind(R.id.activity_search_type_et)
    EditText typeEt;
    @Bind(R.id.activity_search_type_lv)
    ListView listView;
    @Bind(R.id.activity_search_type_swipe)
    SwipeRefreshLayout refreshLayout;


    //字段
    private List<SearchTypeBean> beanList = new ArrayList<SearchTypeBean>();
    /**
     * Wraps beanList itself, so clearing or filling beanList is what changes the rows shown.
     */
    private SearchTypeAdapter adapter;

    /**
     * Holds the latest trimmed keyword; read by getData, the response check and the row click.
     */
    private String searchKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);
        // Must run before initArgs and initView, which use typeEt, listView and refreshLayout.
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // Created here because initView, which runs next, passes it to listView.setAdapter.
        adapter = new SearchTypeAdapter(this, beanList, R.layout.item_activity_search_type);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("搜索");

        initRefreshLayout(refreshLayout);
        // Pull gestures are turned off, so this layout does not start any refresh of its own.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);

        typeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke; a key of only spaces trims to empty and clears the
                // list.
                searchKey = s.toString().trim();
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes beanList directly.
                startActivity(SearchTypeListActivity.newIntent(SearchTypeActivity.this, beanList.get(position).getType(), searchKey));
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
        // True for null as well as "", so the list is cleared without a request.
        if (TextUtils.isEmpty(searchKey)) {
            beanList.clear();
            adapter.notifyDataSetChanged();
        } else {
            UserBean bean = SpUtil.getInstance(this).getUserInfoFromLoal();
            // Captures the key as it was sent, for comparison when the response arrives.
            final String sentKey = searchKey;
            OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                    new OkHttpClientManager.Param("token", bean.getToken()),
                    new OkHttpClientManager.Param("text", searchKey),
                    new OkHttpClientManager.Param("type", "0")
            };
            OkHttpClientManager.postAsyn("/index.php?g=Api&m=Api&a=search", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A failed request only shows a toast, and the list keeps its previous rows.
                    showToast("网络请求失败");
                }

                @Override
                public void onResponse(int status, String message, String response) {
                    // Typing "a" then "ab" sends two requests; if the "a" reply comes back after
                    // the key became "ab", it is ignored.
                    if (!sentKey.equals(searchKey)) return; // a later edit has changed the key
                    if (status == 1) {
                        List<SearchTypeBean> res = GsonUtil.jsonToClassList(response, new TypeToken<List<SearchTypeBean>>() {
                        });
                        beanList.clear();
                        // A null parse result is treated as no matches, so it leads to the
                        // empty-result toast.
                        if (res != null) {
                            beanList.addAll(res);
                        }
                        adapter.notifyDataSetChanged();
                        if (beanList.isEmpty()) {
                            showToast("未找到相关信息");
                        }
                    } else {
                        // Any status other than 1 shows the server's message and leaves the list
                        // unchanged.
                        showToast(message);
                    }
                }
            }, params);
        }
    }
}
