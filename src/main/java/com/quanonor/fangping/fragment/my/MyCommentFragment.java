/*
 * Shows the comments list for the uid in the fragment arguments. onCreateView finds the ListView,
 * and onActivityCreated binds UserCommentAdapter to beanList. It then makes row taps open the
 * comment detail by id and calls getData. getData posts type 2 to the shared contribute endpoint
 * and, when the result code is 1, replaces the contents of beanList and notifies the adapter.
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
import com.quanonor.fangping.activity.detail.FPCommentdetailsActivity;
import com.quanonor.fangping.adapter.UserCommentAdapter;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.bean.UserCommentBean;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的点评
 */
public class MyCommentFragment extends BaseFragment {

    private ListView listView;
    /**
     * The adapter holds this instance by reference, so it is refreshed only by clear and addAll
     * followed by notifyDataSetChanged.
     */
    private List<UserCommentBean> beanList = new ArrayList<>();
    private UserCommentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_comment, container,false);
        listView = (ListView) view.findViewById(R.id.fragment_my_comment_lv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new UserCommentAdapter(getActivity(),beanList,R.layout.item_all_newask);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is used as an index into beanList, and that item's id opens the
                // comment detail.
                startActivity(FPCommentdetailsActivity.newIntent(getActivity(),
                        beanList.get(i).getId()));
            }
        });
        // Called after the adapter exists, because the response callback notifies it.
        getData();
    }

    private void getData() {
        UserBean bean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        // page is fixed at 1, so only the first page is fetched. type 2 sets this request apart
        // from the sibling screens' 1 and 3. An absent uid argument is sent as "null".
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token",bean.getToken()),
                new OkHttpClientManager.Param("uid", String.valueOf(getArguments().get("uid"))),
                new OkHttpClientManager.Param("page","1"),
                new OkHttpClientManager.Param("type","2")
        };

        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=usersContribute", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(final Request request, final Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(final int code, final String info, final String response) {
                if (1 == code) {
                    // The body is parsed before the list is cleared, so if Gson throws on
                    // malformed text the previous rows stay. A null result from an empty body
                    // leaves the list empty.
                    List<UserCommentBean> userCommentBeanList = GsonUtil.jsonToClassList(response,
                            new TypeToken<List<UserCommentBean>>(){});
                    beanList.clear();
                    if (userCommentBeanList != null) {
                        beanList.addAll(userCommentBeanList);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    // Any code other than 1 keeps the current rows and shows the server's info
                    // text.
                    showToast(info);
                }
            }
        },params);
    }

}
