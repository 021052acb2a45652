/*
 * Shows how many buildings and content items the user has collected, fetched from the server with
 * the saved login token, and opens the matching list screen when a row is tapped. onCreate binds
 * views with ButterKnife before initView and getData, because the request callback writes into the
 * bound TextViews. onRestart fetches again, and onDestroy unbinds, which nulls the fields the
 * callback tests before touching the views.
 */
package com.quanonor.fangping.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.bean.MyCollectBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.squareup.okhttp.Request;

/**
 * 我的收藏页面
 *
 */
public class MyCollectActivity extends BaseActivity {

    @Bind(R.id.acitivity_my_collect_house)
    TextView myCollectHouse;//收藏楼盘数量
    @Bind(R.id.acitivity_my_collect_content)
    TextView myCollectContent;//收藏内容数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // Must run before getData so both count fields are set by the time a reply can arrive.
        ButterKnife.bind(this);
        initView();

        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a collection list, where deletes change the counts.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("我的收藏");

        // The activity itself is the listener; onClick tells the rows apart by view id.
        findViewById(R.id.activity_my_collect_buildingLayout).setOnClickListener(this);
        findViewById(R.id.activity_my_collect_contentLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_view_back:
                finish();
                break;
            case R.id.activity_my_collect_buildingLayout:
                startActivity(new Intent(this,CollectBuildingActivity.class));
                break;
            case R.id.activity_my_collect_contentLayout:
                startActivity(new Intent(this,CollectContentActivity.class));
                break;
        }
    }

    /**
     * 获取我的收藏数量
     */
    private void getData(){
        // Every path of the callback calls stopAnimation while the screen is open, so the loading
        // indicator always ends.
        startAnimation();

        // The token comes from the locally saved user info and is the request's only parameter.
        final UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();

        OkHttpClientManager.Param params[] = {
                new OkHttpClientManager.Param("token",userBean.getToken())
        };

        OkHttpClientManager.postAsyn("/index.php?g=User&m=Profile&a=myLike", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String response) {
                if (myCollectHouse == null) return; // the screen is closed and its views are unbound
                stopAnimation();
                // Status 1 means success: the reply is parsed into counts and shown with units, so
                // like_house 3 and like_content 5 display "3个" and "5条". Any other status shows
                // the server's message instead.
                if(status == 1){
                    MyCollectBean myCollectBean = GsonUtil.jsonToClass(response,MyCollectBean.class);
                    myCollectHouse.setText(myCollectBean.getLike_house() + "个");
                    myCollectContent.setText(myCollectBean.getLike_content() + "条");
                }else {
                    showToast(message);
                }
            }
        },params);
    }

}
