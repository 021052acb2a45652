/*
 * Shows the recommended list for the uid given in the fragment arguments. onActivityCreated binds
 * FindRoomAdapter to beanList and calls getData. getData posts type 3 to the contribute endpoint
 * and, on result code 1, replaces the contents of beanList and notifies the adapter. Unlike the
 * answer and comment screens, this list sets no row click handler.
 */
package com.quanonor.fangping.fragment.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.adapter.FindRoomAdapter;
import com.quanonor.fangping.bean.FindRoomBean;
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
 * @Description: 我的推荐
 */
public class MyRecommendFragment extends BaseFragment {

    private ListView listView;
    /**
     * The adapter was given this instance, so updates go through clear and addAll rather than
     * reassignment.
     */
    private List<FindRoomBean> beanList = new ArrayList<>();
    private FindRoomAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_recommend, container,false);
        listView = (ListView) view.findViewById(R.id.fragment_my_recommend_lv);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new FindRoomAdapter(getActivity(),beanList,R.layout.item_my_recommend);
        listView.setAdapter(adapter);

        // Called only once the adapter exists, since the callback notifies it.
        getData();
    }

    private void getData() {
        UserBean bean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        // Sends the cached token, the uid argument (the text "null" when absent), page 1 and type
        // 3.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token",bean.getToken()),
                new OkHttpClientManager.Param("uid", String.valueOf(getArguments().get("uid"))),
                new OkHttpClientManager.Param("page","1"),
                new OkHttpClientManager.Param("type","3")
        };

        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=usersContribute", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(final Request request, final Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(final int code, final String info, final String response) {
                if (1 == code) {
                    // The body is parsed before clearing, so a Gson exception keeps the old rows.
                    // An empty body yields null, which leaves the list empty.
                    List<FindRoomBean> findRoomBeanList = GsonUtil.jsonToClassList(response,
                            new TypeToken<List<FindRoomBean>>(){});
                    beanList.clear();
                    if (null != findRoomBeanList) {
                        beanList.addAll(findRoomBeanList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(info);
                }
            }
        },params);
    }

}
