/*
 * Shows one building's detail page. It reads the building id and a starting tab index from its
 * Intent, binds the views, then starts two concurrent requests: one for the building detail and
 * one for the list of the selected tab. The detail response fills the header texts, the broker
 * row, up to three tags and an image banner. The tab response fills one of three lists that share
 * a single bottom RecyclerView, each tab keeping its own adapter and backing list. mSelectIndex is
 * shared by tab clicks and callbacks, so only the selected tab's response is displayed, and a like
 * tap posts a toggle and then reloads both requests.
 */
package com.quanonor.fangping.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.FindUserActivity;
import com.quanonor.fangping.activity.WritecommentActivity;
import com.quanonor.fangping.adapter.BuildingDetailAnswerRecyclerViewAdapter;
import com.quanonor.fangping.adapter.BuildingDetailRecyclerViewAdapter;
import com.quanonor.fangping.adapter.user.UserDetailCommentRecyclerViewAdapter;
import com.quanonor.fangping.bean.AllListBean;
import com.quanonor.fangping.bean.HouseDetailBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.bean.UserCommentBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.listener.ILikeZanListener;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.utils.TagViewUtil;
import com.quanonor.fangping.view.AdsImageHolderView;
import com.quanonor.fangping.view.TagView;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘详情
 */

public class FPBuildingDetailActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and nulled by unbind in onDestroy;
     * late callbacks check nameTv or bottomRecyclerView for null before touching them.
     */
    @Bind(R.id.activity_building_detail_slideshowLayout)
    LinearLayout slideshowLayout;
    @Bind(R.id.activity_building_detail_name)
    TextView nameTv;
    @Bind(R.id.activity_building_detail_price)
    TextView priceTv;
    @Bind(R.id.activity_building_detail_grade)
    TextView gradeTv;
    @Bind(R.id.activity_building_detail_tagView)
    TagView tagView;
    @Bind(R.id.activity_building_detail_district)
    TextView districtTv;
    @Bind(R.id.activity_building_detail_kaipan_intro)
    TextView kaipanIntroTv;
    @Bind(R.id.activity_building_detail_kaipan)
    TextView kaipanTv;
    @Bind(R.id.activity_building_detail_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.activity_building_detail_write_comment)
    TextView writeCommentTv;
    @Bind(R.id.activity_building_detail_go_ask)
    TextView goAskTv;
    @Bind(R.id.activity_building_detail_tabContainer)
    LinearLayout tabContainer;
    @Bind(R.id.activity_building_detail_bottomRecyclerView)
    RecyclerView bottomRecyclerView;
    @Bind(R.id.activity_building_detail_likeLayout)
    LinearLayout likeLayout;
    @Bind(R.id.activity_building_detail_telephone)
    LinearLayout telephone;

    /**
     * Building id taken from the Intent extra "id"; sent with the detail and list requests.
     */
    private String id;
    /**
     * Drives the broker row from brokerList; adapter1 shows tab 0 from AllListBean items, while
     * adapter2 and adapter3 share one class but show tabs 1 and 2 from separate lists.
     */
    private BuildingDetailRecyclerViewAdapter adapter;
    private BuildingDetailAnswerRecyclerViewAdapter adapter1;
    private UserDetailCommentRecyclerViewAdapter adapter2;
    private UserDetailCommentRecyclerViewAdapter adapter3;
    /**
     * Last parsed detail, null until a response arrives; the like, phone and write-comment taps do
     * nothing while it is null.
     */
    private HouseDetailBean houseDetailBean;
    /**
     * Refreshed in place with clear and addAll, so the adapter keeps holding the same list object.
     */
    private List<HouseDetailBean.Broker> brokerList = new ArrayList<>();
    /**
     * Parallel to tabLineViewList: index i holds the label and underline of tab i, and
     * setCurrentTab reads both lists by the same index.
     */
    private List<TextView> tabTextViewList = new ArrayList<TextView>();
    private List<View> tabLineViewList = new ArrayList<View>();
    /**
     * Each tab's list is cleared only when that tab's request succeeds, so a failed reload still
     * shows the earlier items.
     */
    private List<AllListBean> bottomBeanList1 = new ArrayList<>();
    private List<UserCommentBean> bottomBeanList2 = new ArrayList<>();
    private List<UserCommentBean> bottomBeanList3 = new ArrayList<>();
    /**
     * Selected tab, 0 to 2, defaulting to 0 when the Intent has no indexSelect; callbacks compare
     * their captured position against it.
     */
    private Integer mSelectIndex = 0;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before initView touches them, initArgs must create
        // the adapters before initView attaches one, and initTabView reads the mSelectIndex set by
        // initArgs. The requests from getHouseDetail and initTabView may answer in either order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_detail);
        ButterKnife.bind(this);
        initArgs();
        initView();
        getHouseDetail();
        initTabView();
    }

    /**
     * Without indexSelect the screen opens on tab 0, because initArgs falls back to 0.
     */
    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, FPBuildingDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Only 0, 1 and 2 select a tab; any other value leaves every tab unhighlighted, and the
     * switches in the list callback have no case for it.
     */
    public static Intent newIntent(Context context, String id, Integer indexSelect) {
        Intent intent = new Intent(context, FPBuildingDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("indexSelect", indexSelect);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound fields are null, which the pending request callbacks detect and use
        // to stop.
        ButterKnife.unbind(this);
    }

    @Override
    public void initArgs() {
        super.initArgs();
        id = getIntent().getStringExtra("id");
        mSelectIndex = getIntent().getIntExtra("indexSelect", 0);
        // Each adapter is created once over a list field; later refreshes mutate those lists
        // instead of replacing them.
        adapter = new BuildingDetailRecyclerViewAdapter(this, brokerList);
        adapter1 = new BuildingDetailAnswerRecyclerViewAdapter(this, bottomBeanList1, iLikeZanListener);
        adapter2 = new UserDetailCommentRecyclerViewAdapter(this, bottomBeanList2, iLikeZanListener);
        adapter3 = new UserDetailCommentRecyclerViewAdapter(this, bottomBeanList3, iLikeZanListener);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("楼盘详情");
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The broker row scrolls horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The activity itself handles these four clicks in onClick; the tab cells get their own
        // listeners in initTabView.
        writeCommentTv.setOnClickListener(this);
        goAskTv.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        telephone.setOnClickListener(this);
        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The bottom list is vertical; its adapter is not set here but by each tab's response,
        // which swaps among adapter1, adapter2 and adapter3.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        bottomRecyclerView.setLayoutManager(layoutManager1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_building_detail_likeLayout:
                if (houseDetailBean != null) {
                    // Sends the opposite of the current state: is_like "1" sends action "2", and
                    // any other value, including null, sends "1".
                    commitLikeZan("3", "1".equals(houseDetailBean.getIs_like()) ? "2" : "1", houseDetailBean.getId(), "like");
                }
                break;
            case R.id.activity_building_detail_telephone:
                if (houseDetailBean != null) {
                    // action为Intent.ACTION_DIAL，呼出拨打电话界面
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is involved.
                    intent.setData(Uri.parse("tel:" + houseDetailBean.getTelephone()));
                    startActivity(intent);
                }
                break;
            case R.id.activity_building_detail_write_comment:
                if (houseDetailBean != null) {
                    // Passes the building's id and name on to the comment screen.
                    startActivity(WritecommentActivity.newIntent(this, houseDetailBean.getId(), houseDetailBean.getName()));
                }
                break;
            case R.id.activity_building_detail_go_ask:
                // Works even before the detail has loaded, since it needs no building data.
                startActivity(FindUserActivity.newIntent(this));
                break;
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    private void getHouseDetail() {
        // Posts the building id with the stored user's token; the loading animation stops in both
        // the error and response callbacks.
        startAnimation();
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("id", id),
                new OkHttpClientManager.Param("token", userBean.getToken())
        };
        OkHttpClientManager.postAsyn("/index.php?g=House&m=Api&a=houseDetail", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int code, String msg, String data) {
                if (nameTv == null) return; // the screen is closed and its views are unbound
                stopAnimation();
                // The parse happens before the code check, so houseDetailBean takes whatever the
                // data parses to even when the code is not 1.
                houseDetailBean = GsonUtil.jsonToClass(data, HouseDetailBean.class);
                // Code 1 means success; any other code shows the server's message and leaves the
                // views as they were.
                if (code == 1) {
                    if (houseDetailBean != null) {
                        refreshHouseDetail(houseDetailBean);
                    }
                } else {
                    showToast(msg);
                }
            }
        }, params);
    }

    private void refreshHouseDetail(HouseDetailBean housesBean) {
        // Fills the header texts straight from the bean.
        nameTv.setText(housesBean.getName());
        priceTv.setText(housesBean.getPrice());
        gradeTv.setText(housesBean.getGrade());
        // Joins the two parts with a spaced dash, e.g. district "A" and street "B" become "A - B".
        districtTv.setText(housesBean.getDistrict() + " - " + housesBean.getStreet());
        kaipanIntroTv.setText(housesBean.getKaipan_intro());
        kaipanTv.setText(housesBean.getKaipan());
        brokerList.clear();
        // Replaces the broker row's contents and redraws it.
        brokerList.addAll(housesBean.getBroker());
        adapter.notifyDataSetChanged();
        // 最多显示前三个标签
        List<String> mList = new ArrayList<>();
        // The pipe is escaped because split takes a regex, in which a bare | would match the empty
        // string. For "a | b | c | d" this gives "a", "b" and "c" after trimming, and the loop
        // stops before "d".
        String[] tagArr = housesBean.getTag().split("\\|");
        int i = 0;
        for (String s : tagArr) {
            mList.add(s.trim());
            i++;
            if (i >= 3) {
                break;
            }
        }
        TagView.Tag[] tags = TagViewUtil.getTags(mList);
        // When TagViewUtil returns null, the tag view keeps whatever tags it showed before.
        if (tags != null) {
            tagView.setTags(tags, " ");
        }
        //设置图片
        List<String> urls = new ArrayList<>();
        // Copies the album URLs, so the banner gets a new list on each refresh.
        if (housesBean.getAlbum().size() > 0) {
            urls.addAll(housesBean.getAlbum());
        }
        // The banner is found inside slideshowLayout on every refresh; each page gets a new
        // AdsImageHolderView, and the indicator sits at the right.
        ConvenientBanner convenientBanner = (ConvenientBanner) slideshowLayout.findViewById(R.id.convenientBanner);
        convenientBanner.setPages(new CBViewHolderCreator<AdsImageHolderView>() {
                    @Override
                    public AdsImageHolderView createHolder() {
                        return new AdsImageHolderView();
                    }
                }, urls)
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        //允许手动切换
        convenientBanner.setManualPageable(true);
    }

    private ILikeZanListener iLikeZanListener = new ILikeZanListener() {
        @Override
        public void onJumpViewAction(String id) {

        }

        @Override
        public void onPayViewAction(Object object) {

        }

        @Override
        public void onLike(String infoType, String actionType, String id) {

        }

        @Override
        public void onShang(String infoType, String id) {

        }

        @Override
        public void onZan(String infoType, String actionType, String id) {

        }
    };

    private void initTabView() {
        // Builds one cell per title from item_my_tab, so the tab order here fixes the positions 0,
        // 1 and 2 used everywhere else.
        String[] tabList = new String[]{"房评回答", "专业点评", "网友点评"};
        tabContainer.removeAllViews();
        for (int i = 0; i < tabList.length; i++) {
            // A final copy of i, so each click listener keeps its own tab index.
            final int position = i;
            View view = View.inflate(this, R.layout.item_my_tab, null);
            LinearLayout tabLayout = (LinearLayout) view.findViewById(R.id.item_my_tabLayout);
            tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mSelectIndex is updated before the new request starts, so its callback
                    // passes the position check, and pending callbacks from the tab just left are
                    // dropped.
                    mSelectIndex = position;
                    setCurrentTab(position);
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.item_my_tabTv);
            textView.setText(tabList[i]);
            tabContainer.addView(view);
            // Labels and underlines are appended in tab order, keeping both lists aligned with
            // their positions.
            tabTextViewList.add(textView);
            tabLineViewList.add(view.findViewById(R.id.item_my_tabLine));
        }

        //均分tab大小
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // Each cell was inflated with no parent, so addView gave it the container's default
            // LayoutParams. Those are LinearLayout.LayoutParams, which makes the cast hold; width
            // 0 with weight 1 splits the row into three equal parts.
            LinearLayout linearLayout = (LinearLayout) tabContainer.getChildAt(i);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            linearParams.width = 0;
            linearParams.weight = 1.0f;
            linearLayout.setLayoutParams(linearParams);
        }
        // Highlights the starting tab and sends its first list request.
        setCurrentTab(mSelectIndex);
    }

    private void setCurrentTab(int position) {
        // Colors the chosen label black and shows only its underline; every other tab is dimmed
        // and its underline made invisible without being removed from the layout.
        for (int i = 0; i < tabTextViewList.size(); i++) {
            TextView tv = tabTextViewList.get(i);
            View lineView = tabLineViewList.get(i);
            if (i == position) {
                tv.setTextColor(getResources().getColor(R.color.black));
                lineView.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(getResources().getColor(R.color.text_light));
                lineView.setVisibility(View.INVISIBLE);
            }
        }
        // Every call sends a fresh request, even when the tab was already selected.
        getBottomData(position);
    }

    private void getBottomData(final int position) {
        // pos holds the tab of the latest request, reused after a like. position is captured per
        // request, so each callback fills the list of the tab that asked, if it is still selected.
        pos = position;
        // Maps tabs to the request type: tab 0 sends 1, tab 1 sends 2 and tab 2 sends 4. Any other
        // position sends 0, and only page 1 is ever requested.
        int type = 0;
        if (position == 0) {
            type = 1;
        } else if (position == 1) {
            type = 2;
        } else if (position == 2) {
            type = 4;
        }
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("id", id),
                new OkHttpClientManager.Param("page", "1"),
                new OkHttpClientManager.Param("type", type + "")};
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=usersContribute", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both guards drop the response: the first when the screen has been unbound, the
                // second when another tab was selected meanwhile.
                if (bottomRecyclerView == null) return;
                if (position != mSelectIndex) return;
                showToast("网络请求失败");
                // On failure the tab's adapter is still attached, so the list shows that tab's
                // earlier items rather than another tab's.
                switch (position) {
                    case 0:
                        bottomRecyclerView.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                        break;
                    case 1:
                        bottomRecyclerView.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();
                        break;
                    case 2:
                        bottomRecyclerView.setAdapter(adapter3);
                        adapter3.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onResponse(int code, String msg, String data) {
                if (bottomRecyclerView == null) return;
                if (position != mSelectIndex) return;
                if (code == 1) {
                    switch (position) {
                        case 0:
                            // Clears the list first, so a response that fails to parse leaves the
                            // tab empty rather than showing old items.
                            bottomBeanList1.clear();
                            bottomRecyclerView.setAdapter(adapter1);
                            // The anonymous TypeToken subclass keeps the generic element type for
                            // Gson to read.
                            List<AllListBean> list1 = GsonUtil.jsonToClassList(data, new TypeToken<List<AllListBean>>() {
                            });
                            if (list1 != null) {
                                bottomBeanList1.addAll(list1);
                            }
                            adapter1.notifyDataSetChanged();
                            break;
                        case 1:
                            bottomBeanList2.clear();
                            bottomRecyclerView.setAdapter(adapter2);
                            List<UserCommentBean> list2 = GsonUtil.jsonToClassList(data, new TypeToken<List<UserCommentBean>>() {
                            });
                            if (list2 != null) {
                                bottomBeanList2.addAll(list2);
                            }
                            adapter2.notifyDataSetChanged();
                            break;
                        case 2:
                            bottomBeanList3.clear();
                            bottomRecyclerView.setAdapter(adapter3);
                            List<UserCommentBean> list3 = GsonUtil.jsonToClassList(data, new TypeToken<List<UserCommentBean>>() {
                            });
                            if (list3 != null) {
                                bottomBeanList3.addAll(list3);
                            }
                            adapter3.notifyDataSetChanged();
                            break;
                    }
                } else {
                    // A failure code keeps the tab's previous items and shows the server's
                    // message.
                    switch (position) {
                        case 0:
                            bottomRecyclerView.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();
                            break;
                        case 1:
                            bottomRecyclerView.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();
                            break;
                        case 2:
                            bottomRecyclerView.setAdapter(adapter3);
                            adapter3.notifyDataSetChanged();
                            break;
                    }
                    showToast(msg);
                }
            }
        }, params);
    }

    private void commitLikeZan(String info_type, String action_type, String id, String urlType) {
        // Only "like" and "zan" choose an endpoint; any other urlType leaves url empty. This
        // screen only calls it with "like".
        String url = "";
        if ("like".equals(urlType)) {
            url = "/index.php?g=User&m=Api&a=doLike";
        } else if ("zan".equals(urlType)) {
            url = "/index.php?g=User&m=Api&a=doZan";
        }
        // The animation stops in both the error and response callbacks.
        startAnimation("正在提交");
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        // Sends the stored user's token with the caller's info type, action and id; the id
        // parameter shadows the building id field.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("info_type", info_type),
                new OkHttpClientManager.Param("action_type", action_type),
                new OkHttpClientManager.Param("id", id)};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int code, String msg, String data) {
                stopAnimation();
                if (code == 1) {
                    // The success toast appears before the reloads start, and getHouseDetail runs
                    // its own loading animation.
                    showToast("提交成功");
                    // On success, reloads the list of the tab last requested, and the detail so
                    // that is_like, which the next tap toggles, follows the server.
                    getBottomData(pos);
                    getHouseDetail();
                } else {
                    // A failure code leaves is_like unchanged, so the next tap sends the same
                    // action again.
                    showToast(msg);
                }
            }
        }, params);
    }
}
