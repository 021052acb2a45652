/*
 * Shows a paged, searchable list of experts. getData is called with a search text, and
 * pull-to-refresh and load-more call it again with the current text. Each request posts the text,
 * the stored user token, the 1-based page and type 3 to the search endpoint, and the async
 * callback appends the parsed rows to beanList, which the adapter reads. Requests go out only
 * while the tab is visible, and answers that arrive after unbinding or after a newer key or page
 * was asked are dropped. Tapping a row opens that user's main screen.
 */
package com.quanonor.fangping.fragment.finduser;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.adapter.ExpertAdapter;
import com.quanonor.fangping.bean.ExpertBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class FindJudgerFragment extends BaseFragment{

    @Bind(R.id.fragment_find_judger_lv)
    ListView listView;
    @Bind(R.id.fragment_find_judger_swipe)
    SwipeRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list object, so it is cleared and filled in place and then
     * notifyDataSetChanged is called.
     */
    private List<ExpertBean> beanList = new ArrayList<>();
    private ExpertAdapter adapter;
    /**
     * Mirrors the last setUserVisibleHint value; getData returns at once while it is false.
     */
    private boolean isVisible;
    private String key = "";
    /**
     * Counts the pages already loaded, starting at 0. The request sends page + 1, so page 0 asks
     * for page 1. It rises only when a response brings at least one row, so loading past the end
     * asks for the same page again.
     */
    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_find_judger, container, false);
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRefreshLayout(refreshLayout);
        adapter = new ExpertAdapter(getActivity(),beanList,R.layout.item_expert);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes beanList directly; false is passed here where the manager list
                // passes true.
                startActivity(FPUserMainActivity.newIntent(getActivity(),beanList.get(position).getId(),false));
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if(isVisibleToUser){
            getData(key);
        }
    }

    public void getData(final String key){
        if(!isVisible){
            return;
        }
        // a new search key starts the list over
        if(!this.key.equals(key)){
            this.key = key;
            page = 0;
            beanList.clear();
        }
        UserBean bean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("text",key),
                new OkHttpClientManager.Param("token",bean.getToken()),
                new OkHttpClientManager.Param("page",(page + 1) + ""),
                new OkHttpClientManager.Param("type","3")
        };
        // Captured so the callback can tell whether a refresh or another load moved page on before
        // this answer came back.
        final int sentPage = page;
        OkHttpClientManager.postAsyn("/index.php?g=Api&m=Api&a=search",new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (refreshLayout == null) return; // the screen is closed and its views are unbound
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int code, String msg, String json) {
                if (refreshLayout == null) return;
                if (!key.equals(FindJudgerFragment.this.key) || sentPage != page) return; // a newer search or page was asked since
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if(code == 1){
                    // Page is still 0 only for the first page of this key. A refresh therefore
                    // swaps out the old rows here, when the answer arrives, and they stay on
                    // screen while it waits.
                    if(page == 0){
                        beanList.clear();
                    }
                    List<ExpertBean> list = GsonUtil.jsonToClassList(json, new TypeToken<List<ExpertBean>>() {});
                    if(list != null){
                        if(list.size() > 0){
                            // An empty page leaves the counter as it is, e.g. page 1 sends "2",
                            // gets no rows and stays 1, so the next load sends "2" again.
                            page++;
                        }
                        beanList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    showToast(msg);
                }
            }
        },params);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The key does not change, so getData does not clear; resetting to 0 makes the response
        // replace the rows instead.
        page = 0;
        getData(key);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Page is not advanced here because it already points past the last page that returned
        // rows.
        getData(key);
    }
}
