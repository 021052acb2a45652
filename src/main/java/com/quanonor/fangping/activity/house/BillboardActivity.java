/*
 * Shows the current city's ranking in two parts. onCreate builds both adapters over this
 * activity's own lists and finds the two containers. getData then posts the stored token and city
 * id to billboard. On status 1 the lists are refilled from the reply, and fill turns each
 * adapter's rows into child views of its container. Any other status shows the server's message.
 */
package com.quanonor.fangping.activity.house;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.adapter.BillboardAdapter;
import com.quanonor.fangping.adapter.BillboardFloorAdapter;
import com.quanonor.fangping.bean.BillboardBean;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The city's ranking: the top list (BillboardAdapter) over the numbered floors of houses
 * (BillboardFloorAdapter). Both lists sit in one scroll view, so their rows are laid out in plain
 * containers.
 */
public class BillboardActivity extends BaseActivity {

    /**
     * The adapters are built over these lists, so getData clears and refills them in place rather
     * than assigning new ones.
     */
    private List<BillboardBean.BillboardTopBean> topList = new ArrayList<>();
    private List<BillboardBean.BillboardFloorBean> floorList = new ArrayList<>();
    private BillboardAdapter topAdapter;
    private BillboardFloorAdapter floorAdapter;
    private LinearLayout topContainer;
    private LinearLayout floorContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billboard);
        // initArgs must build the adapters before getData's reply fills rows through them.
        initArgs();
        initView();
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        topAdapter = new BillboardAdapter(this, topList, R.layout.item_billboard_top);
        floorAdapter = new BillboardFloorAdapter(this, floorList, R.layout.item_billboard_floor);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("排行榜");
        topContainer = (LinearLayout) findViewById(R.id.activity_billboard_topContainer);
        floorContainer = (LinearLayout) findViewById(R.id.activity_billboard_floorContainer);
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
        CityBean city = SpUtil.getInstance(this).getCityInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", user.getToken()),
                new OkHttpClientManager.Param("city_id", city.getCity_id())
        };
        startAnimation();
        OkHttpClientManager.postAsyn("/index.php?g=House&m=Api&a=billboard", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String data) {
                stopAnimation();
                if (status == 1) {
                    BillboardBean bean = GsonUtil.jsonToClass(data, BillboardBean.class);
                    // Both lists are cleared before refilling. A reply with no top or floor part
                    // shows that part empty rather than keeping old rows, and a null bean empties
                    // both.
                    topList.clear();
                    floorList.clear();
                    if (bean != null && bean.getTop() != null) {
                        topList.addAll(bean.getTop());
                    }
                    if (bean != null && bean.getFloor() != null) {
                        floorList.addAll(bean.getFloor());
                    }
                    fill(topContainer, topAdapter);
                    fill(floorContainer, floorAdapter);
                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    /**
     * Adds every adapter row as a plain child view; for example, an adapter reporting 3 rows gives
     * 3 children. No recycled view is passed in, so the adapter has to build each row. The
     * container is emptied first, so repeated loads do not pile rows up.
     */
    private void fill(LinearLayout container, BaseAdapter adapter) {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            container.addView(adapter.getView(i, null, container));
        }
    }
}
