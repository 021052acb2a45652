/*
 * Shows two lists, cards and coupons, that are both filled from one server response. The "type"
 * argument picks the endpoint: "all" or "my". onActivityCreated builds an adapter around each
 * backing list and wires clicks, then starts the first load through onRefreshContentData. getData
 * posts the stored token and, on success, refills both lists in place before notifying their
 * adapters. Tapping a row opens CardDetailActivity with that row's id and a "card" or "coupon"
 * marker.
 */
package com.quanonor.fangping.fragment.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.my.CardDetailActivity;
import com.quanonor.fangping.adapter.AllcardAdapter;
import com.quanonor.fangping.adapter.AllcardCouponAdapter;
import com.quanonor.fangping.bean.AllCardBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class AllCardFragment extends BaseFragment {

    private ListView listView;
    private AllcardAdapter adapter;
    private String mType;
    /**
     * Backing rows for the card list, handed to its adapter at construction. It is never
     * reassigned; the response handler clears and refills it, then calls notifyDataSetChanged.
     */
    private List<AllCardBean.AllCardCardBean> allCardCardBeanList = new ArrayList<>();

    private ListView couponListView;
    private AllcardCouponAdapter allcardCouponAdapter;
    private List<AllCardBean.AllCardCouponBean> allCardCouponBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_card, container, false);

        listView = (ListView) rootView.findViewById(R.id.fragment_all_card_cardlv);
        couponListView = (ListView) rootView.findViewById(R.id.fragment_all_card_quanlv);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // String.valueOf turns a missing "type" into the text "null", which matches neither branch
        // in onRefreshContentData, so no request is sent.
        mType = String.valueOf(getArguments().get("type"));
        adapter = new AllcardAdapter(getActivity(), allCardCardBeanList, R.layout.item_all_card,mType);
        allcardCouponAdapter = new AllcardCouponAdapter(getActivity(), allCardCouponBeanList, R.layout.item_exist_coupon);
        listView.setAdapter(adapter);
        couponListView.setAdapter(allcardCouponAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CardDetailActivity.class);
                // The position indexes the same list the adapter was built on, so the row tapped
                // and the id sent stay in step.
                intent.putExtra("id", allCardCardBeanList.get(position).getId());
                intent.putExtra("type","card");
                startActivity(intent);
            }
        });

        couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CardDetailActivity.class);
                intent.putExtra("id", allCardCouponBeanList.get(position).getId());
                intent.putExtra("type","coupon");
                startActivity(intent);
            }
        });
        // Runs last because the response handler calls notifyDataSetChanged on both adapters,
        // which must already exist.
        onRefreshContentData();
    }

    /**
     * Public so the load can be repeated from outside. Any mType other than "all" or "my" does
     * nothing.
     */
    public void onRefreshContentData() {
        if ("all".equals(mType)) {
            getData("/index.php?g=House&m=Card&a=allCard");
        } else if ("my".equals(mType)) {
            getData("/index.php?g=User&m=Profile&a=myCard");
        }
    }

    private void getData(String url) {
        startAnimation();

        // The token comes from the user info saved on the device and is the only parameter sent.
        UserBean userBean = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", userBean.getToken())
        };

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int code, String result, String data) {
                stopAnimation();
                // A code of 1 means success. With any other code, result holds the message shown
                // to the user.
                if (code == 1) {
                    AllCardBean allCardBean = GsonUtil.jsonToClass(data, AllCardBean.class);
                    // If the data cannot be parsed into a bean, both lists keep their previous
                    // rows.
                    if (allCardBean != null) {
                        // Clearing before addAll replaces the old rows rather than appending. An
                        // empty card array leaves the list empty after notify.
                        allCardCardBeanList.clear();
                        if (allCardBean.getCard().size() > 0) {
                            allCardCardBeanList.addAll(allCardBean.getCard());
                        }
                        adapter.notifyDataSetChanged();

                        // Coupons are refreshed the same way and independently of cards, so one
                        // may be empty while the other has rows.
                        allCardCouponBeanList.clear();
                        if (allCardBean.getCoupon().size() > 0) {
                            allCardCouponBeanList.addAll(allCardBean.getCoupon());
                        }
                        allcardCouponAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(result);
                }
            }
        }, params);
    }
}
