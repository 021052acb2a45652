/*
 * Shows one card or coupon, chosen by the intent extras id and type, and lets the user claim or
 * buy it. Each onResume posts cardDetail, parses the reply into cardDetailBean and hands it to
 * refreshView. refreshView fills the bound views, labels the button and replaces the adapter's
 * room list. The buy button goes through goPayActivity: a price of "0" is claimed directly through
 * buyCard and then reloaded, any other price opens PayActivity, and onNewIntent finishes the
 * screen once a pay-success flag comes back. Views must be bound before initView runs, and
 * initArgs must create the adapter before initView attaches it.
 */
package com.quanonor.fangping.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.PayActivity;
import com.quanonor.fangping.adapter.CardDetailRecyclerViewAdapter;
import com.quanonor.fangping.bean.CardDetailBean;
import com.quanonor.fangping.bean.FindRoomBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class CardDetailActivity extends BaseActivity{

    @Bind(R.id.item_all_card_icon)
    SimpleDraweeView layout_icon;
    @Bind(R.id.activity_card_detail_nameTv)
    TextView nameTv;
    @Bind(R.id.activity_card_detail_moneyTv)
    TextView moneyTv;
    @Bind(R.id.activity_card_detail_numTv)
    TextView numTv;
    @Bind(R.id.activity_card_detail_descriptionTv)
    TextView descriptionTv;
    @Bind(R.id.activity_card_detail_dateTv)
    TextView dateTv;
    @Bind(R.id.activity_card_detail_buyTv)
    TextView buyCardTv;
    @Bind(R.id.activity_card_detail_recycler_view)
    RecyclerView recyclerView;

    /**
     * Backs the adapter directly; refreshView clears and refills this same list object, so the
     * adapter sees changes without being recreated.
     */
    private List<FindRoomBean> beanList = new ArrayList<>();
    private CardDetailRecyclerViewAdapter adapter;
    private String id;
    private String type;
    /**
     * Null until the first successful cardDetail reply; goPayActivity does nothing while it is
     * null.
     */
    private CardDetailBean cardDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        // Binding comes before initArgs and initView because initView uses recyclerView and
        // buyCardTv.
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the ownership and price shown whenever
        // the screen comes back to the front, for example after PayActivity.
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
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        // The adapter is created here so that initView can attach it to recyclerView.
        adapter  = new CardDetailRecyclerViewAdapter(this, beanList);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("");
        findViewById(R.id.activity_card_detail_buyTv).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // This vertical manager replaces the one set just before, so it is the one recyclerView
        // uses.
        recyclerView.setLayoutManager(layoutManager);
        // 添加适配器
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first; this switch then handles the buy button and the title back
        // view.
        switch (v.getId()){
            case R.id.activity_card_detail_buyTv:
                goPayActivity();
                break;
            case R.id.title_view_back:
                finish();
                break;
            default:break;
        }
    }

    /**
     * 购买卡
     */
    private void requestGouMaiCard() {
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();

        startAnimation();
        // pay_type is sent as "0". This request is only reached from goPayActivity when the price
        // is "0", so no payment step is involved.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[3];
        params[0] = new OkHttpClientManager.Param("token", userBean.getToken());
        params[1] = new OkHttpClientManager.Param("card_id", id);
        params[2] = new OkHttpClientManager.Param("pay_type", "0");
        OkHttpClientManager.postAsyn("/index.php?g=House&m=Card&a=buyCard", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String error_msg, String data) {
                stopAnimation();

                if(status == 1){
                    // On success the detail is fetched again, so isown updates and refreshView
                    // relabels the button.
                    getData();
                }else{
                    showToast(error_msg);
                }
            }
        },params);
    }

    /**
     * 获取数据
     */
    private void getData() {
        startAnimation();
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[2];
        params[0] = new OkHttpClientManager.Param("token",userBean.getToken());
        params[1] = new OkHttpClientManager.Param("id",id);
        OkHttpClientManager.postAsyn("/index.php?g=House&m=Card&a=cardDetail", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String error_msg, String data) {
                stopAnimation();

                if(status == 1){
                    // A null parse result leaves the previous cardDetailBean and the screen
                    // unchanged, with no toast.
                    CardDetailBean bean = GsonUtil.jsonToClass(data,CardDetailBean.class);
                    if(bean != null){
                        cardDetailBean = bean;
                        refreshView(cardDetailBean);
                    }
                }else{
                    showToast(error_msg);
                }
            }
        },params);
    }

    /**
     * Rebuilds the screen from bean according to type. "card" shows name and price separately,
     * while "coupon" puts the name in moneyTv and blanks nameTv; for any other type only the
     * button's default label, the image and the room list change. The button reads 已购买 or 已拥有 when
     * isown is "1", 领取 when the price is exactly "0", and 购买 otherwise; a price of "0.00", for
     * example, is not treated as free.
     */
    private void refreshView(CardDetailBean bean) {
        buyCardTv.setText("购买");
        Boolean isFree = false;//是否免费
        if(bean.getPrice() != null && bean.getPrice().equals("0")){
            isFree = true;
        }
        if("card".equals(type)){
            initTitle("会员卡详情");
            if(bean.getIsown() != null && bean.getIsown().equals("1")){//已拥有
                buyCardTv.setText("已购买");
                buyCardTv.setTextColor(Color.WHITE);
            }else{
                if(isFree){
                    buyCardTv.setText("领取");
                }else{
                    buyCardTv.setText("购买");
                }

                buyCardTv.setTextColor(Color.WHITE);
            }

            nameTv.setText(bean.getName());
            moneyTv.setText(bean.getPrice());
            numTv.setText(bean.getThumb());
            descriptionTv.setText(bean.getDescription());
            dateTv.setText(bean.getEnd_date());
        }else if("coupon".equals(type)){
            initTitle("优惠券详情");
            if(bean.getIsown() != null && bean.getIsown().equals("1")){//已拥有
                buyCardTv.setText("已拥有");
                buyCardTv.setTextColor(Color.WHITE);
            }else{
                if(isFree){
                    buyCardTv.setText("领取");
                }else{
                    buyCardTv.setText("购买");
                }
                buyCardTv.setTextColor(Color.WHITE);
            }

            nameTv.setText("");
            moneyTv.setText(bean.getName());
            numTv.setText(bean.getThumb());
            descriptionTv.setText(bean.getDescription());
            dateTv.setText(bean.getEnd_date());
        }

        layout_icon.setImageURI(Uri.parse(bean.getImg()));

        // The shared list is cleared and refilled in place, so repeated reloads replace the rooms
        // rather than append to them.
        beanList.clear();
        beanList.addAll(bean.getHouse());
        adapter.notifyDataSetChanged();
    }

    /**
     * 跳转到PayActivity页面，进行购买卡的相关操作
     */
    private void goPayActivity() {
        // Ignores clicks before the detail has loaded and when isown is "1", matching the labels
        // refreshView shows.
        if(cardDetailBean == null){
            return;
        }
        if(cardDetailBean.getIsown() != null && cardDetailBean.getIsown().equals("1")){//已购买/已拥有
            return;
        }

        //价格为0，另外走购买卡接口，不在支付页面走
        if(cardDetailBean.getPrice() != null && cardDetailBean.getPrice().equals("0")){
            requestGouMaiCard();
        }else{
            //跳转到PayActivity页面
            startActivityForResult(PayActivity.newIntent(this,"card","",cardDetailBean.getId(),cardDetailBean.getPrice()), 2001);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent that carries isFromPayActivity with isPaySuccessed true closes the
        // screen. Any other result leaves it open, and onResume then reloads it.
        if(intent != null && intent.getBooleanExtra("isFromPayActivity",false)){
            if(intent.getBooleanExtra("isPaySuccessed",false)){//支付成功
                finish();
            }
        }
    }
}
