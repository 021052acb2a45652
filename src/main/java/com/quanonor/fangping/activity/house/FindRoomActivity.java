/*
 * Drives a room-search screen whose pager holds a map page and a list page, with four filter
 * panels for area, price, room type and extra options that drop down from a header bar. The first
 * tap on a header posts a houseFilter request and caches the parsed FindRoomPopBean, and later
 * taps reuse that cache. Each panel refills its adapter-backed lists from the cache and from the
 * remembered selection ids. Picking a leaf entry, or confirming extras, stores an id in mArea,
 * mPrice, mType or mExtra and makes both fragments reload with all four. Opening a panel first
 * hides the others through closePopAll.
 */
package com.quanonor.fangping.activity.house;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.search.SearchTypeListActivity;
import com.quanonor.fangping.adapter.findroompop.FindRoomPopAreaOneAdapter;
import com.quanonor.fangping.adapter.findroompop.FindRoomPopAreaThreeAdapter;
import com.quanonor.fangping.adapter.findroompop.FindRoomPopAreaTwoAdapter;
import com.quanonor.fangping.adapter.findroompop.FindRoomPopExtraAdapter;
import com.quanonor.fangping.adapter.findroompop.FindRoomPopPriceLeftAdapter;
import com.quanonor.fangping.adapter.findroompop.FindRoomPopPriceRightAdapter;
import com.quanonor.fangping.adapter.findroompop.FindRoomPopTypeAdapter;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.FindRoomPopBean;
import com.quanonor.fangping.bean.FindRoomPopBean.Area;
import com.quanonor.fangping.bean.FindRoomPopBean.Extra;
import com.quanonor.fangping.bean.FindRoomPopBean.Price;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.findroom.FindListFragment;
import com.quanonor.fangping.fragment.findroom.MapFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.FPCustomViewPager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Clicks on the header bar, the panel backgrounds and the buttons all reach this activity's own
 * onClick, which initView registers.
 */
public class FindRoomActivity extends BaseActivity {
    @Bind(R.id.activity_find_room_quyuLayout)
    LinearLayout quyuLayout;
    @Bind(R.id.activity_find_room_zongjiaLayout)
    LinearLayout zongjiaLayout;
    @Bind(R.id.activity_find_room_fangxingLayout)
    LinearLayout fangxingLayout;
    @Bind(R.id.activity_find_room_gengduoLayout)
    LinearLayout gengduoLayout;
    @Bind(R.id.activity_find_room_quyuTv)
    TextView quyuTv;
    @Bind(R.id.activity_find_room_zongjiaTv)
    TextView zongjiaTv;
    @Bind(R.id.activity_find_room_fangxingTv)
    TextView fangxingTv;
    @Bind(R.id.activity_find_room_gengduoTv)
    TextView gengduoTv;
    /*
    *区域弹出界面
    * */
    @Bind(R.id.pop_find_room_area_layout)
    LinearLayout popAreaLayout;
    /**
     * Each panel has a matching empty view; onClick sends a tap on any of the four to closePopAll.
     */
    @Bind(R.id.pop_find_room_area_emptyLayout)
    View popAreaEmptyLayout;
    /*
    * 价格弹出界面
    * */
    @Bind(R.id.pop_find_room_price_layout)
    LinearLayout popPriceLayout;
    @Bind(R.id.pop_find_room_price_emptyLayout)
    View popPriceEmptyLayout;
    /*
    * 房型弹出界面
    * */
    @Bind(R.id.pop_find_room_type_layout)
    LinearLayout popTypeLayout;
    @Bind(R.id.pop_find_room_type_emptyLayout)
    View popTypeEmptyLayout;
    //更多弹出界面
    @Bind(R.id.pop_find_room_extra_layout)
    LinearLayout popExtraLayout;
    @Bind(R.id.pop_find_room_extra_emptyLayout)
    View popExtraEmptyLayout;
    @Bind(R.id.pop_find_room_extra_okBtn)
    TextView okBtn;
    @Bind(R.id.pop_find_room_extra_resetBtn)
    TextView resetBtn;
    //查找按钮
    @Bind(R.id.activity_find_room_findBtn)
    LinearLayout findBtn;

    /**
     * These three are looked up by id in initView rather than bound, so they stay null until
     * initView runs.
     */
    private LinearLayout tabContainer;
    private FPCustomViewPager mViewPager;
    private PagerAdapter mPagerAdapter;

    /**
     * Index 0 holds the map fragment and index 1 the list fragment, the same order as tabList.
     * MyPagerAdapter serves these same instances.
     */
    private Fragment[] tabFragmentList;
    private FindListFragment findListFragment;
    /**
     * Both fragments are called from each selection handler and from reset, so initTabView must
     * set them before any panel is used.
     */
    MapFragment mapFragment;
    /**
     * tabTextViewList and tabLineViewList are parallel: entry i of each comes from the same
     * inflated tab view, and setCurrentTab walks them by that shared index.
     */
    private List<TextView> tabTextViewList = new ArrayList<>();
    private List<View> tabLineViewList = new ArrayList<>();
    private String[] tabList = {"地图找房", "列表找房"};

    private FindRoomPopAreaOneAdapter areaOneAdapter;
    private FindRoomPopAreaTwoAdapter areaTwoAdapter;
    private FindRoomPopAreaThreeAdapter areaThreeAdapter;
    private FindRoomPopPriceLeftAdapter priceLeftAdapter;
    private FindRoomPopPriceRightAdapter priceRightAdapter;
    private FindRoomPopTypeAdapter typeAdapter;
    private FindRoomPopExtraAdapter extraAdapter;

    /**
     * These backing lists go to the adapters in initArgs. The show methods clear and refill them
     * in place, so each adapter keeps the same list object, and then call notifyDataSetChanged.
     */
    private List<Area> areaOneList = new ArrayList<>();
    private List<Area.Child> areaTwoList = new ArrayList<>();
    private List<Area.Child.Child2> areaThreeList = new ArrayList<>();
    private List<Price> priceList = new ArrayList<>();
    private List<Price.Child> priceChildList = new ArrayList<>();
    private List<FindRoomPopBean.Type> typeList = new ArrayList<>();
    private List<Extra> extraList = new ArrayList<>();

    /**
     * Stays null until the first parsed houseFilter response. getPopData uses it as the cache and
     * keeps fetching while it is null.
     */
    private FindRoomPopBean findRoomPopBean;

    /**
     * Selection state that survives between panel openings, with an empty string meaning nothing
     * is chosen. mAreaOne and mAreaTwo hold the chosen first-level and second-level area ids,
     * which serve only to rebuild the path in showAreaPop. mArea, the third-level id, is the value
     * passed to the fragments.
     */
    private String mAreaOne = "";
    private String mAreaTwo = "";
    private String mArea = "";
    /**
     * mPriceMain is the chosen price group id and only decides which children are shown. mPrice, a
     * child id, is the value sent.
     */
    private String mPriceMain = "";
    private String mPrice = "";
    private String mType = "";
    /**
     * Holds the comma-joined ids of the checked extra options, for example "3,7". It starts as an
     * empty string because showExtraPop calls split on it directly.
     */
    private String mExtra = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_room);
        // The bind must come before initArgs and initView, which register listeners on the bound
        // fields.
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, a houseFilter reply that arrives late returns early at its null check
        // instead of touching views.
        ButterKnife.unbind(this);
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // The adapters are created once over the backing lists. First-level lists use the left
        // item layout, and child lists use the right one.
        areaOneAdapter = new FindRoomPopAreaOneAdapter(this, areaOneList, R.layout.item_find_room_pop_left);
        areaTwoAdapter = new FindRoomPopAreaTwoAdapter(this, areaTwoList, R.layout.item_find_room_pop_right);
        areaThreeAdapter = new FindRoomPopAreaThreeAdapter(this, areaThreeList, R.layout.item_find_room_pop_right);
        priceLeftAdapter = new FindRoomPopPriceLeftAdapter(this, priceList, R.layout.item_find_room_pop_left);
        priceRightAdapter = new FindRoomPopPriceRightAdapter(this, priceChildList, R.layout.item_find_room_pop_right);
        typeAdapter = new FindRoomPopTypeAdapter(this, typeList, R.layout.item_find_room_pop_right);
        extraAdapter = new FindRoomPopExtraAdapter(this, extraList, R.layout.item_find_room_pop_extra, new FindRoomPopExtraAdapter.OnPopExtraItemClickListener() {
            @Override
            public void onClick(String id, String childId) {
                for (Extra extra : extraList) {
                    if (extra.getId().equals(id)) {
                        for (Extra.Child child : extra.getChild()) {
                            if (child.getId().equals(childId)) {
                                child.setCheck(!child.isCheck());
                            }
                        }
                    }
                }
                extraAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        tabContainer = (LinearLayout) findViewById(R.id.fragment_my_tabContainer);
        mViewPager = (FPCustomViewPager) findViewById(R.id.fragment_my_viewPager);

        findViewById(R.id.fragment_my_viewPager).setOnClickListener(this);
        findViewById(R.id.activity_find_room_back).setOnClickListener(this);
        // initTabView uses tabContainer and mViewPager, so it must follow the two lookups above.
        initTabView();

        quyuLayout.setOnClickListener(this);
        zongjiaLayout.setOnClickListener(this);
        fangxingLayout.setOnClickListener(this);
        gengduoLayout.setOnClickListener(this);
        popAreaEmptyLayout.setOnClickListener(this);
        popPriceEmptyLayout.setOnClickListener(this);
        popTypeEmptyLayout.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        popExtraEmptyLayout.setOnClickListener(this);
        findBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own handling runs first, then the view id selects the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_find_room_back:
                finish();
                break;
            case R.id.activity_find_room_findBtn:
                startActivity(SearchTypeListActivity.newIntent(this, "1", ""));
                closePopAll();
                break;
            // The four header bars map to the type codes of getPopData: 1 area, 2 price, 3 room
            // type, 4 extras.
            case R.id.activity_find_room_quyuLayout:
                //区域
                getPopData(1);
                break;
            case R.id.activity_find_room_zongjiaLayout:
                getPopData(2);
                break;
            case R.id.activity_find_room_fangxingLayout:
                getPopData(3);
                break;
            case R.id.activity_find_room_gengduoLayout:
                getPopData(4);
                break;

            case R.id.pop_find_room_area_emptyLayout:
            case R.id.pop_find_room_price_emptyLayout:
            case R.id.pop_find_room_type_emptyLayout:
            case R.id.pop_find_room_extra_emptyLayout:
                // A tap on the area outside a panel only hides it; all stored selections stay as
                // they were.
                closePopAll();
                break;
            case R.id.pop_find_room_extra_resetBtn:
                // Reset clears the four filters that are sent but keeps mAreaOne, mAreaTwo and
                // mPriceMain, so the area and price panels still open on the groups chosen before.
                // The extra panel stays open and is redrawn with nothing checked because mExtra is
                // now empty, and both fragments reload without filters.
                mArea = "";
                mPrice = "";
                mType = "";
                mExtra = "";
                showExtraPop(findRoomPopBean.getExtra());
                findListFragment.getData(mArea, mPrice, mType, mExtra);
                mapFragment.getMapData(mArea, mPrice, mType, mExtra);
                break;
            case R.id.pop_find_room_extra_okBtn:
                closePopAll();
                // Collects the ids of checked options across all groups, in list order. With ids 3
                // and 7 checked the builder holds "3,7," and the substring drops the trailing
                // comma to give "3,7"; with nothing checked, mExtra becomes empty.
                StringBuilder sb = new StringBuilder();
                for (Extra extra : extraList) {
                    for (Extra.Child child : extra.getChild()) {
                        if (child.isCheck()) {
                            sb.append(child.getId() + ",");
                        }
                    }
                }
                mExtra = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
                findListFragment.getData(mArea, mPrice, mType, mExtra);
                mapFragment.getMapData(mArea, mPrice, mType, mExtra);
                break;

            default:
                break;
        }
    }

    /*
    * 获取弹出界面数据
    * type  弹出界面类型   1地区  2参考价格  3房型  4其他
    *
    * */
    private void getPopData(final int type) {
        // With the cache present the panel opens at once. Otherwise the same switch runs inside
        // the response callback after parsing. On both paths a type outside 1 to 4 only closes the
        // panels.
        if (findRoomPopBean != null) {
            closePopAll();
            switch (type) {
                case 1:
                    showAreaPop(findRoomPopBean.getArea());
                    break;
                case 2:
                    showPricePop(findRoomPopBean.getPrice());
                    break;
                case 3:
                    showTypePop(findRoomPopBean.getType());
                    break;
                case 4:
                    showExtraPop(findRoomPopBean.getExtra());
                    break;
            }
        } else {
            // The token and the city id come from locally stored user and city info. Each tap made
            // before the first reply arrives sends another request, since findRoomPopBean is still
            // null.
            final UserBean bean = SpUtil.getInstance(FindRoomActivity.this).getUserInfoFromLoal();
            final CityBean city = SpUtil.getInstance(FindRoomActivity.this).getCityInfoFromLoal();
            OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                    new OkHttpClientManager.Param("token", bean.getToken()),
                    new OkHttpClientManager.Param("city_id", city.getCity_id()),
            };
            // The callback runs later, after getPopData has returned. Status 1 means success; any
            // other status shows the server's message as a toast.
            OkHttpClientManager.postAsyn("/index.php?g=Api&m=Api&a=houseFilter", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    showToast("网络请求失败");
                }

                @Override
                public void onResponse(int status, String message, String jsonString) {
                    if (quyuTv == null) return; // the screen is closed and its views are unbound
                    if (status == 1) {
                        closePopAll();
                        // When parsing yields null, the cache stays null and no panel opens, so
                        // the next header tap fetches again.
                        FindRoomPopBean bean = GsonUtil.jsonToClass(jsonString, FindRoomPopBean.class);
                        if (bean != null) {
                            findRoomPopBean = bean;
                            if (findRoomPopBean != null) {
                                switch (type) {
                                    case 1:
                                        showAreaPop(findRoomPopBean.getArea());
                                        break;
                                    case 2:
                                        showPricePop(findRoomPopBean.getPrice());
                                        break;
                                    case 3:
                                        showTypePop(findRoomPopBean.getType());
                                        break;
                                    case 4:
                                        showExtraPop(findRoomPopBean.getExtra());
                                        break;
                                }
                            }
                        }


                    } else {
                        showToast(message);
                    }
                }
            }, params);
        }


    }

    /*
    * 区域弹出界面显示
    * */
    private void showAreaPop(List<Area> list) {
        popAreaLayout.setVisibility(View.VISIBLE);
        quyuTv.setTextColor(getResources().getColor(R.color.orange));

        // The ListViews are looked up on every opening and their item listeners are replaced each
        // time. The listeners read only fields, so a replaced listener leaves no stale state
        // behind.
        ListView oneListView = (ListView) findViewById(R.id.pop_find_room_quyu_oneLv);
        oneListView.setAdapter(areaOneAdapter);
        ListView twoListView = (ListView) findViewById(R.id.pop_find_room_quyu_twoLv);
        twoListView.setAdapter(areaTwoAdapter);
        ListView threeListView = (ListView) findViewById(R.id.pop_find_room_quyu_threeLv);
        threeListView.setAdapter(areaThreeAdapter);
        int indexOne = 0;
        int indexTwo = 0;
        // Normalises the saved path before it is used. With no second-level id saved, the
        // third-level id is dropped too. With a second-level id but no first-level one, the whole
        // path is cleared if the first row of areaOneList has a non-null id; at this point that
        // list still holds the rows from the previous opening.
        if (mAreaTwo == null || mAreaTwo.length() == 0) {
            mAreaTwo = "";
            mArea = "";
        } else {
            if (mAreaOne == null || mAreaOne.length() == 0) {
                Area bean = areaOneList.get(0);
                if (bean.getId() != null) {
                    mAreaOne = "";
                    mAreaTwo = "";
                    mArea = "";
                }
            }
        }
        if ((mAreaOne == null || mAreaOne.length() == 0) && (mAreaTwo == null || mAreaTwo.length() == 0) && (mArea == null || mArea.length() == 0)) {
            mAreaTwo = "";
            mArea = "";
        }


        // Every first-level row is unchecked and the row whose id equals mAreaOne is found. With
        // no match, indexOne stays 0 and the first row is used. For example, if row 3 has
        // mAreaOne's id, row 3 is checked and its children fill level two.
        areaOneList.clear();
        areaOneList.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            Area bean = areaOneList.get(i);
            areaOneList.get(i).setCheck(false);
            if (mAreaOne != null && mAreaOne.equals(bean.getId())) {
                indexOne = i;
            }
        }
        areaOneList.get(indexOne).setCheck(true);

        areaOneAdapter.notifyDataSetChanged();

        // Level two repeats the same search inside the chosen first-level row and also falls back
        // to index 0.
        areaTwoList.clear();
        areaTwoList.addAll(areaOneList.get(indexOne).getChild());
        for (int i = 0; i < areaTwoList.size(); i++) {
            Area.Child bean = areaTwoList.get(i);
            areaTwoList.get(i).setCheck(false);
            if (mAreaTwo != null && mAreaTwo.equals(bean.getId())) {
                indexTwo = i;
            }

        }
        areaTwoList.get(indexTwo).setCheck(true);
        areaTwoAdapter.notifyDataSetChanged();

        // Level three checks only a row equal to mArea and has no fallback, so when no area is
        // saved nothing is checked there.
        areaThreeList.clear();
        areaThreeList.addAll(areaOneList.get(indexOne).getChild().get(indexTwo).getChild());
        for (int i = 0; i < areaThreeList.size(); i++) {
            Area.Child.Child2 bean = areaThreeList.get(i);
            if (mArea != null && mArea.equals(bean.getId())) {
                areaThreeList.get(i).setCheck(true);
            } else {
                areaThreeList.get(i).setCheck(false);
            }
        }
        areaThreeAdapter.notifyDataSetChanged();

        oneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A first-level tap records mAreaOne and shows that row's children, with the first
                // second-level row and the first third-level row checked. mAreaTwo is not updated
                // here, and mArea changes only on a third-level tap.
                for (int i = 0; i < areaOneList.size(); i++) {
                    areaOneList.get(i).setCheck(i == position);
                    if (i == position) {
                        mAreaOne = areaOneList.get(i).getId();
                    }
                }
                areaTwoList.clear();
                areaTwoList.addAll(areaOneList.get(position).getChild());
                for (int i = 0; i < areaTwoList.size(); i++) {
                    areaTwoList.get(i).setCheck(i == 0);
                }

                areaThreeList.clear();
                areaThreeList.addAll(areaOneList.get(position).getChild().get(0).getChild());

                for (int i = 0; i < areaThreeList.size(); i++) {
                    areaThreeList.get(i).setCheck(i == 0);
                }
                areaOneAdapter.notifyDataSetChanged();
                areaTwoAdapter.notifyDataSetChanged();
                areaThreeAdapter.notifyDataSetChanged();
            }
        });

        twoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second-level tap records mAreaTwo and lists its children with none checked,
                // waiting for a third-level pick.
                for (int i = 0; i < areaTwoList.size(); i++) {
                    areaTwoList.get(i).setCheck(i == position);
                    if (i == position) {
                        mAreaTwo = areaTwoList.get(i).getId();
                    }
                }
                areaThreeList.clear();
                areaThreeList.addAll(areaTwoList.get(position).getChild());
                for (int i = 0; i < areaThreeList.size(); i++) {
                    areaThreeList.get(i).setCheck(false);
                }

                areaTwoAdapter.notifyDataSetChanged();
                areaThreeAdapter.notifyDataSetChanged();
            }
        });

        threeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a third-level tap applies the area filter: it closes the panel, stores
                // mArea and reloads both fragments with the other three filters unchanged.
                for (int i = 0; i < areaThreeList.size(); i++) {
                    areaThreeList.get(i).setCheck(i == position);
                }
                areaThreeAdapter.notifyDataSetChanged();
                closePopAll();
                mArea = areaThreeList.get(position).getId();
                // When level one or two was never tapped, the first row shown there is recorded.
                // This lets reopening the panel rebuild the same path.
                if(mAreaOne==null||mAreaOne.length()==0){
                    mAreaOne = areaOneList.get(0).getId();
                }
                if(mAreaTwo==null||mAreaTwo.length()==0){
                    mAreaTwo = areaTwoList.get(0).getId();
                }
                findListFragment.getData(mArea, mPrice, mType, mExtra);
                mapFragment.getMapData(mArea, mPrice, mType, mExtra);
            }
        });
    }

    /*价格弹窗界面数据*/
    private void showPricePop(List<Price> list) {
        popPriceLayout.setVisibility(View.VISIBLE);
        zongjiaTv.setTextColor(getResources().getColor(R.color.orange));
        ListView leftListView = (ListView) findViewById(R.id.pop_find_room_price_leftLv);
        leftListView.setAdapter(priceLeftAdapter);
        ListView rightListView = (ListView) findViewById(R.id.pop_find_room_price_rightLv);
        rightListView.setAdapter(priceRightAdapter);
        // The left list checks the group whose id equals mPriceMain. If none matches, row 0 is
        // checked, and indexMain also stays 0, so the checked row and the children shown always
        // agree.
        priceList.clear();
        priceList.addAll(list);
        int indexMain = 0;
        boolean isSelected = false;
        for (int i = 0; i < list.size(); i++) {
            Price bean=list.get(i);
            if (mPriceMain != null && mPriceMain.equals(bean.getId())) {
                indexMain = i;
                isSelected = true;
                priceList.get(i).setCheck(true);
            } else {
                priceList.get(i).setCheck(false);
            }
        }
        if (!isSelected) {
            priceList.get(0).setCheck(true);
        }
        priceLeftAdapter.notifyDataSetChanged();

        priceChildList.clear();
        // Children of the shown group are checked only where their id equals mPrice.
        priceChildList.addAll(priceList.get(indexMain).getChild());
        for (int i = 0; i < priceChildList.size(); i++) {
            Price.Child bean = priceChildList.get(i);
            if (mPrice != null && mPrice.equals(bean.getId())) {
                priceChildList.get(i).setCheck(true);
            } else {
                priceChildList.get(i).setCheck(false);
            }
        }
        priceRightAdapter.notifyDataSetChanged();

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < priceList.size(); i++) {
                    priceList.get(i).setCheck(i == position);
                }

                // Moving to a different group clears mPrice, so a child id from another group is
                // never kept. Tapping the group already chosen keeps mPrice, although the children
                // are redrawn unchecked. For example, with mPriceMain "2", tapping group "5" sets
                // mPriceMain to "5" and mPrice to "".
                String tmpPrice=priceList.get(position).getId();
                if(tmpPrice==null||mPriceMain==null||!mPriceMain.equals(tmpPrice)){
                    mPriceMain=tmpPrice;
                    mPrice="";
                }
                priceChildList.clear();
                priceChildList.addAll(priceList.get(position).getChild());
                for (int i = 0; i < priceChildList.size(); i++) {
                    priceChildList.get(i).setCheck(false);
                }
                priceLeftAdapter.notifyDataSetChanged();
                priceRightAdapter.notifyDataSetChanged();
            }
        });

        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A child tap applies the price filter. It stores mPrice and reloads both
                // fragments with the other three filters unchanged.
                for (int i = 0; i < priceChildList.size(); i++) {
                    priceChildList.get(i).setCheck(i == position);
                }
                priceRightAdapter.notifyDataSetChanged();
                closePopAll();
                mPrice = priceChildList.get(position).getId();
                findListFragment.getData(mArea, mPrice, mType, mExtra);
                mapFragment.getMapData(mArea, mPrice, mType, mExtra);
            }
        });
    }

    private void showTypePop(List<FindRoomPopBean.Type> list) {
        popTypeLayout.setVisibility(View.VISIBLE);
        fangxingTv.setTextColor(getResources().getColor(R.color.orange));
        ListView typeListView = (ListView) findViewById(R.id.pop_find_room_type_lv);
        typeListView.setAdapter(typeAdapter);
        // The flags are set on the elements of the passed list before those elements join
        // typeList, so the adapter sees only the row matching mType as checked.
        typeList.clear();
        for (int i = 0; i < list.size(); i++) {
            FindRoomPopBean.Type bean = list.get(i);
            if (mType != null && mType.equals(bean.getId())) {
                list.get(i).setCheck(true);
            } else {
                list.get(i).setCheck(false);
            }
        }
        typeList.addAll(list);
        typeAdapter.notifyDataSetChanged();

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap checks only that row, closes the panel and reloads both fragments with the
                // new mType.
                for (int i = 0; i < typeList.size(); i++) {
                    typeList.get(i).setCheck(i == position);
                }
                typeAdapter.notifyDataSetChanged();
                closePopAll();
                mType = typeList.get(position).getId();
                findListFragment.getData(mArea, mPrice, mType, mExtra);
                mapFragment.getMapData(mArea, mPrice, mType, mExtra);
            }
        });
    }

    private void showExtraPop(List<Extra> list) {
        popExtraLayout.setVisibility(View.VISIBLE);
        gengduoTv.setTextColor(getResources().getColor(R.color.orange));
        ListView extraListView = (ListView) findViewById(R.id.pop_find_room_extra_lv);
        extraListView.setAdapter(extraAdapter);

        // Every option's checked flag is rebuilt from mExtra, on the passed list's own elements,
        // which the toggle handler and the OK handler then read through extraList.
        extraList.clear();
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
        // matched ids are removed from it.
        List<String> listTmpStr = Arrays.asList(mExtra.split(","));
        List<String> listExtStr = new ArrayList<>();
        listExtStr.addAll(listTmpStr);
        for (Extra extra : list) {
            for (Extra.Child child : extra.getChild()) {
                child.setCheck(false);
                // Options with a null id are skipped. Each matched id is removed, so one saved id
                // checks at most one option: with mExtra "3,7" and two options both having id "3",
                // only the first of the two is checked.
                if (child.getId() != null) {
                    for (int i = 0; i < listExtStr.size(); i++) {
                        String idStr = listExtStr.get(i);
                        if (idStr.equals(child.getId())) {
                            child.setCheck(true);
                            listExtStr.remove(i);
                            break;
                        }
                    }
                }
            }
        }
        extraList.addAll(list);
        extraAdapter.notifyDataSetChanged();


    }

    private void closePopAll() {
        // Hides all four panels and gives every header label its normal colour again; each show
        // method reverses this for its own panel and label.
        popAreaLayout.setVisibility(View.GONE);
        popPriceLayout.setVisibility(View.GONE);
        popTypeLayout.setVisibility(View.GONE);
        popExtraLayout.setVisibility(View.GONE);
        quyuTv.setTextColor(getResources().getColor(R.color.black_33));
        zongjiaTv.setTextColor(getResources().getColor(R.color.black_33));
        fangxingTv.setTextColor(getResources().getColor(R.color.black_33));
        gengduoTv.setTextColor(getResources().getColor(R.color.black_33));
    }

    private void initTabView() {
        mapFragment = new MapFragment();
        findListFragment = new FindListFragment();
        // After a restore the pager shows the fragments the FragmentManager brought back, so those
        // are held instead.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MapFragment) {
                mapFragment = (MapFragment) fragment;
            }
            if (fragment instanceof FindListFragment) {
                findListFragment = (FindListFragment) fragment;
            }
        }
        // This order fixes the page indexes: page 0 is the map and page 1 the list, matching the
        // tab labels in tabList.
        tabFragmentList = new Fragment[]{mapFragment, findListFragment};
        tabContainer.removeAllViews();
        for (int i = 0; i < tabList.length; i++) {
            // The index is copied into a final local so that each tab's click listener keeps its
            // own position.
            final int position = i;
            View view = View.inflate(this, R.layout.item_my_tab, null);
            LinearLayout tabLayout = (LinearLayout) view.findViewById(R.id.item_my_tabLayout);
            tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A page change made this way also fires onPageSelected, which moves the tab
                    // highlight.
                    mViewPager.setCurrentItem(position);
                    closePopAll();
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.item_my_tabTv);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(10, 0, 10, 0);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);
            textView.setText(tabList[i]);
            tabContainer.addView(view);
            tabTextViewList.add(textView);
            tabLineViewList.add(view.findViewById(R.id.item_my_tabLine));
        }

        //初始化PagerAdapter
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

        //绑定PagerAdapter和OnPageChangeListener
        mViewPager.setAdapter(mPagerAdapter);
        // The listener keeps the tab highlight in step with swipes; the first tab is highlighted
        // directly just below.
        mViewPager.setOnPageChangeListener(mPageChangeListener);

        //设置第一个Tab为当前选中的tab
        setCurrentTab(0);
    }

    /*
  * ViewPager滑动监听
  * */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        // Only page selection matters here, so the scroll callbacks are left empty.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void setCurrentTab(int position) {
        // The selected tab gets black text and a visible underline. The others get light text and
        // an INVISIBLE line, which still takes up its space in the layout.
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
    }

    /**
     * Serves the two held fragments by index, so the pager shows the same instances that the
     * filter handlers call. The count follows the array length, which is two.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragmentList[position];
        }

        @Override
        public int getCount() {
            return tabFragmentList.length;
        }
    }

}
