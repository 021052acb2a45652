/*
 * Shows the answers list for the uid passed in the fragment arguments. onCreateView inflates the
 * layout and finds the ListView. onActivityCreated then binds an adapter over beanList, makes row
 * taps open the question screen and calls getData. getData posts one request and refills beanList
 * in place from the response. beanList is the one list shared by the adapter, the click handler
 * and the response callback.
 */
package com.quanonor.fangping.fragment.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.adapter.UserAnswerAdapter;
import com.quanonor.fangping.bean.AllListBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的回答
 */
public class MyAnswerFragment extends BaseFragment {

    private ListView listView;
    /**
     * The adapter is given this same instance, so it is only changed through clear and addAll and
     * never reassigned; a new list object would not reach the adapter.
     */
    private List<AllListBean> beanList = new ArrayList<>();
    private UserAnswerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the container only supplies layout params; the fragment
        // system attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_my_answer, container,false);
        listView = (ListView) view.findViewById(R.id.fragment_my_answer_lv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new UserAnswerAdapter(getActivity(),beanList,R.layout.item_my_answer);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes beanList directly, and that row's id is passed to the
                // question detail screen.
                getActivity().startActivity(FPQuestionsActivity.newIntent(getActivity(),
                        beanList.get(i).getId()));
            }
        });

        // Runs after the adapter is set, so the response callback has an adapter to notify.
        getData();
    }

    private void getData() {
        UserBean bean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        // Only page 1 is requested. type 1 marks this list, and the sibling screens send 2 and 3
        // to the same endpoint. A missing uid argument is sent as the text "null".
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token",bean.getToken()),
                new OkHttpClientManager.Param("uid", String.valueOf(getArguments().get("uid"))),
                new OkHttpClientManager.Param("page","1"),
                new OkHttpClientManager.Param("type","1")
        };

        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=usersContribute", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(final Request request, final Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(final int code, final String info, final String response) {
                if (1 == code) {
                    beanList.clear();
                    List<AllListBean> allListBeanList = GsonUtil.jsonToClassList(response,
                            new TypeToken<List<AllListBean>>(){});
                    // Gson returns null for a null or empty body, so the list stays cleared and no
                    // rows are shown.
                    if (null != allListBeanList) {
                        beanList.addAll(allListBeanList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(info);
                }
            }
        },params);
    }
}
