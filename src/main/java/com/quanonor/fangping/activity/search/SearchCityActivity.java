/*
 * Lets the user choose a city from three places: rows of recently chosen cities, a list loaded
 * from the server for the currently stored city id, and a text-filter screen opened from the input
 * field. Every choice is saved as both a recent city and the current city, the city change action
 * is broadcast, RESULT_OK is set and the screen closes. If the filter screen returns RESULT_OK,
 * this screen passes that result on and closes as well. beanList is shared by the adapter, the
 * item clicks and the intent to the filter screen, so the filter screen only sees the items loaded
 * when it was opened.
 */
package com.quanonor.fangping.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.adapter.search.SearchCityAdapter;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择搜索  城市
 */
public class SearchCityActivity extends BaseActivity {

    @Bind(R.id.activity_search_city_backLayout)
    LinearLayout backLayout;
    @Bind(R.id.activity_search_city_et)
    EditText cityEt;
    @Bind(R.id.activity_search_city_recentTv)
    TextView recentTv;
    @Bind(R.id.activity_search_city_recentContainer)
    LinearLayout recentContainer;
    @Bind(R.id.activity_search_city_lv)
    ListView listView;

    private SearchCityAdapter adapter;

    /**
     * Backs the adapter, so it is cleared and refilled in place rather than replaced, and list
     * positions index it directly.
     */
    private ArrayList<CityBean> beanList = new ArrayList<>();

    /**
     * Request code used to recognise the filter screen's result in onActivityResult.
     */
    private final int ACTION_GO_INPUT_VIEW = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_city);
        ButterKnife.bind(this);

        initArgs();
        initView();
        getRecentData();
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

        adapter = new SearchCityAdapter(this, beanList, R.layout.item_activity_search_city);
    }

    @Override
    public void initView() {
        super.initView();

        backLayout.setOnClickListener(this);

        // The field is not typed into here. Lifting a finger on it opens the filter screen with
        // the current list. Returning false lets the field handle the touch as usual.
        cityEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startActivityForResult(SearchCityInputActivity.newIntent(SearchCityActivity.this, beanList), ACTION_GO_INPUT_VIEW);
                }
                return false;
            }
        });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes beanList directly because the adapter was built on the same
                // list.
                SpUtil.getInstance(SearchCityActivity.this).saveCityRecentTolocal(beanList.get(position));
                SpUtil.getInstance(SearchCityActivity.this).saveCityInfoTolocal(beanList.get(position));
                sendBroadcast(new Intent("com.quanonor.fangping.ACTION_CITY_INFO_CHANGE"));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.activity_search_city_backLayout:
                finish();
                break;
        }
    }

    /**
     * 获取最近数据
     */
    private void getRecentData() {
        // Old rows are removed first so calling this again does not duplicate them.
        recentContainer.removeAllViews();

        final int CHILD_COUNT_PRE_LINE = 4;

        List<CityBean> list = SpUtil.getInstance(this).getCityRecentFromLocal();
        int lineCount;
        // Rounds up the number of rows of four. For example, 9 recent cities give 9 / 4 = 2 with
        // remainder 1, so 3 rows; 8 give 2 rows; 0 give no rows.
        if (list.size() % CHILD_COUNT_PRE_LINE == 0) {
            lineCount = list.size() / CHILD_COUNT_PRE_LINE;
        } else {
            lineCount = list.size() / CHILD_COUNT_PRE_LINE + 1;
        }

        for (int i = 0; i < lineCount; i++) {

            LinearLayout horizLL = new LinearLayout(this);
            horizLL.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            horizLL.setLayoutParams(params);
            horizLL.removeAllViews();

            for (int j = 0; j < CHILD_COUNT_PRE_LINE; j++) {
                // Index into the recent list. Row i = 2, column j = 1 gives 9. The break stops the
                // last row at the leftover count, so 9 cities leave one block in the third row.
                int position = i * CHILD_COUNT_PRE_LINE + j;
                if (position >= list.size()) {
                    break;
                }

                final CityBean bean = list.get(position);
                View blockView = View.inflate(this, R.layout.item_find_room_pop_extra_child, null);
                TextView tv = (TextView) blockView.findViewById(R.id.item_find_room_pop_extra_childTv);
                tv.setText(bean.getName());

                blockView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpUtil.getInstance(SearchCityActivity.this).saveCityRecentTolocal(bean);
                        SpUtil.getInstance(SearchCityActivity.this).saveCityInfoTolocal(bean);
                        sendBroadcast(new Intent("com.quanonor.fangping.ACTION_CITY_INFO_CHANGE"));
                        setResult(RESULT_OK);
                        finish();
                    }
                });

                horizLL.addView(blockView);
            }

            recentContainer.addView(horizLL);
        }

        // The "recent" label is hidden when no city has been chosen before.
        recentTv.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取　城市地区数据
     */
    private void getData() {

        UserBean bean = SpUtil.getInstance(this).getUserInfoFromLoal();
        // The currently stored city supplies the city_id for the district request.
        CityBean city = SpUtil.getInstance(this).getCityInfoFromLoal();
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("token", bean.getToken()),
                new OkHttpClientManager.Param("city_id", city.getCity_id())
        };
        OkHttpClientManager.postAsyn("/index.php?g=Api&m=City&a=districtList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String jsonString) {
                if (status == 1) {

                    List<CityBean> cityBeanList = GsonUtil.jsonToClassList(jsonString, new TypeToken<List<CityBean>>() {
                    });
                    // The list is cleared even when parsing yields null, so such a response leaves
                    // the list empty instead of showing old items.
                    beanList.clear();
                    if (cityBeanList != null) {
                        beanList.addAll(cityBeanList);
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the filter screen closes this one, meaning a city was chosen
        // there. Backing out of the filter screen leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == ACTION_GO_INPUT_VIEW) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
