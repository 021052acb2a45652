package com.quanonor.fangping.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.adapter.MyConcernAdapter;
import com.quanonor.fangping.bean.MyConcernBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.listener.IFPConcerListener;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注/关注我的页面
 *
 */
public class MyConcernActivity extends BaseActivity{

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private MyConcernAdapter adapter;
    /**
     * Passed to the adapter when it is built; getData and commitFollow change this list in place
     * and then call notifyDataSetChanged.
     */
    private List<MyConcernBean> beanList = new ArrayList<>();
    /**
     * Requests always ask for page + 1, so 0 means nothing has been loaded yet.
     */
    private int page = 0;

    private String type;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_concern);

        initArgs();

        initView();

        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        type = getIntent().getStringExtra("type");

        // Only the exact value "myConcern" selects the follow list; any other value, including a
        // missing extra, selects the followers endpoint.
        if("myConcern".equals(type)){
            url = "/index.php?g=User&m=Profile&a=myFollow";
        }else {
            url = "/index.php?g=User&m=Profile&a=followMe";
        }

        adapter = new MyConcernAdapter(this, beanList, R.layout.item_my_concern, type, new IFPConcerListener() {
            @Override
            public void onChangeConcerAction(Integer index) {
                commitFollow(index);
            }
        });
    }

    /**
     * 提交关注状态
     *
     * @param index
     */
    private void commitFollow(Integer index){
        // Held in a final local so the callback removes this same bean even if rows shift while
        // the request runs.
        final MyConcernBean concernBean = beanList.get(index);
        String actionType;
        // "2" cancels a follow and "1" adds one. The follow list always sends "2"; the followers
        // list sends "2" when is_follow is "1", and "1" for any other value, including null.
        if("myConcern".equals(type)){
            //我的关注只能是取消关注
            actionType = "2";
        }else {
            if("1".equals(concernBean.getIs_follow())){
                //如果是关注我的-我关注了，那么是取消关注
                actionType = "2";
            }else {
                actionType = "1";
            }
        }

        startAnimation();

        final UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param params[] = {
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("action_type", actionType),
                new OkHttpClientManager.Param("uid", concernBean.getId())
        };

        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=dofollow", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String response) {
                stopAnimation();
                if(status == 1){
                    // On the follow list the unfollowed row is removed locally. On the followers
                    // list onRefresh starts an asynchronous reload, so the notify below still
                    // shows the old rows until the reload's own callback notifies again.
                    if("myConcern".equals(type)){
                        // 我的关注是只能是取消关注，所以在刷新列表后直接清除不可见的Item即可
                        beanList.remove(concernBean);
                    }else {
                        // 关注我的：重新加载，按钮随服务器返回的关注状态更新
                        onRefresh();
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    showToast(message);
                }
            }
        }, params);
    }

    @Override
    public void initView() {
        super.initView();

        if("myConcern".equals(type)){
            initTitle("我的关注");
        }else {
            initTitle("关注我的");
        }

        listView = (ListView) findViewById(R.id.activity_my_concern_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_my_concern_swipe);
        initRefreshLayout(refreshLayout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    private void getData(){
        startAnimation();

        final UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param params[] = {
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("page", String.valueOf(page + 1))
        };

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                // Both the refresh and the load-more indicators are cleared, because either one
                // may have started this request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String response) {
                stopAnimation();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if(status == 1){
                    // page 0 marks a fresh load; old rows are cleared only once a reply arrives,
                    // so they stay visible during the request.
                    if(page == 0){
                        beanList.clear();
                    }
                    List<MyConcernBean> temp = GsonUtil.jsonToClassList(response,new TypeToken<List<MyConcernBean>>(){});
                    if(temp != null){
                        // page only advances on a non-empty reply. Example: the first load asks
                        // for page 1, gets 10 rows and sets page to 1; a load-more asks for page
                        // 2, gets none and leaves page at 1, so the next load-more asks for page 2
                        // again.
                        if(temp.size() > 0){
                            page += 1;
                        }
                        // A null parse result leaves the list unchanged, but the adapter is still
                        // notified.
                        beanList.addAll(temp);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    showToast(message);
                }
            }
        }, params);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 0 makes the next reply replace the list, starting again from page 1.
        page = 0;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // No reset here, so the reply is appended after the rows already shown.
        getData();
    }
}
