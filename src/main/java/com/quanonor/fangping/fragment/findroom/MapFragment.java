/*
 * Shows a Baidu map that centres on the device's location and draws clustered building markers
 * fetched for the area on screen. Location starts from onActivityCreated. The first fix from
 * MyLocationListenner centres the map and calls searchCurLocData, which builds the ClusterManager
 * and sends the first getMapData request. getMapData posts the screen's corner coordinates and the
 * current filters, refills beanList on success, and addMarkers turns beanList into MyItem markers.
 * Later whole-number zoom changes seen in onMapDrawFrame repeat the request with the last filters,
 * while the second button only refilters the same list without a request.
 */
package com.quanonor.fangping.fragment.findroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.bean.CityBean;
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

import javax.microedition.khronos.opengles.GL10;

public class MapFragment extends BaseFragment implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapDrawFrameCallback{

    MapView mMapView;
    BaiduMap mBaiduMap;
    /**
     * Registered once on the location client in startLocation; it updates the location layer on
     * every fix but recentres and searches only while isFirstLoc is true.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    LocationClient mLocClient;
    /**
     * Set by searchCurLocData to centre on the fix; onMapLoaded animates again only while it is
     * non-null.
     */
    MapStatus ms;

    boolean isFirstLoc = true; // 是否首次定位
    /**
     * When true, addMarkers keeps only beans whose is_sale is exactly "1"; flipped by the second
     * button.
     */
    boolean isConstLoupan = false;
    /**
     * Whole-number zoom recorded after each addMarkers pass; 0 means no markers have been drawn
     * yet, which keeps onMapDrawFrame from requesting.
     */
    int mMapZoom = 0;
    /**
     * Set by onMapLoaded; until then zoom changes start no request.
     */
    private Boolean mIsLoaded = false;

    /**
     * Holds the last successful server result; addMarkers rebuilds every marker from it, so the
     * filter toggle needs no request.
     */
    private List<FindRoomBean> beanList = new ArrayList<>();
    /**
     * Null until the first fix reaches searchCurLocData, which also replaces it on each
     * relocation.
     */
    private ClusterManager<MyItem> mClusterManager;

    /**
     * The last filters given to getMapData, reused when a zoom change repeats the request.
     */
    private String mArea = "";
    private String mPrice = "";
    private String mType = "";
    private String mExtra = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // startLocation reads mMapView, which onCreateView has already set by this point.
        startLocation();
    }

    /**
     * The first call sets up the location layer and creates the client with GPS, bd09ll
     * coordinates and a 1000 ms interval; later calls, such as from the relocate button, only
     * restart the existing client, so the listener is registered once.
     */
    private void startLocation(){
        if (mLocClient != null) {
            // 开启定位
            mLocClient.start();
        } else {
            // 地图初始化
            mBaiduMap = mMapView.getMap();

            // 开启定位图层
            mBaiduMap.setMyLocationEnabled(true);
            // NORMAL mode with the direction shown and a null custom marker.
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
            // 定位初始化
            if (mLocClient == null)
                mLocClient = new LocationClient(getActivity());
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            // bd09ll gives latitude and longitude in the Baidu map's own coordinate system, so
            // fixes can be placed on the map as they are.
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setScanSpan(1000); // 设置发定位请求的间隔时间为1000ms
            mLocClient.setLocOption(option);
            // 开启定位
            mLocClient.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        // 地图初始化
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        mMapView.showZoomControls(false); // 隐藏缩放按钮
        mMapView.showScaleControl(false);// 隐藏标尺
        // 定位当前位置
        Button curLocationBtn = (Button) view.findViewById(R.id.btn_map_curloc);
        // Resetting isFirstLoc makes the next fix recentre the map and rerun searchCurLocData,
        // which replaces the cluster manager and requests again with empty filters.
        curLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重开定位图层
                isFirstLoc = true;
                startLocation();
            }
        });
        // 常驻楼盘
        Button constLoupanBtn = (Button) view.findViewById(R.id.btn_map_cost);
        constLoupanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored beanList is refiltered; no new request is sent.
                isConstLoupan = !isConstLoupan;
                addMarkers();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // The MapView is given the fragment's pause and resume calls so it follows the fragment's
        // lifecycle.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // mMapView is nulled afterwards; the location listener and the request callback both test
        // it to drop late results.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * 更新地图中楼盘信息
     */
    public void updateUiForMap(){
        addMarkers();
    }

    /**
     * Rebuilds all markers from beanList, skipping beans with a null or empty X or Y. Y is read as
     * latitude and X as longitude, the same order as the y1 and x1 values getMapData sends: a bean
     * with Y "31.2" and X "121.5" becomes LatLng(31.2, 121.5).
     */
    public void addMarkers() {
        // Before the first location fix there is no manager; the markers come with that fix.
        if (mClusterManager == null) return;
        startAnimation();

        // Clearing first leaves the manager holding only this pass's items, so an empty beanList
        // leaves the map without markers.
        mClusterManager.clearItems();

        List<MyItem> items = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            FindRoomBean bean = beanList.get(i);
            if (bean.getY() == null
                    || bean.getY().length() == 0
                    || bean.getX() == null
                    || bean.getX().length() == 0){
                continue;
            }

            // 判定是否为常驻楼盘
            if (isConstLoupan){
                if (bean.getIs_sale() == null
                        || !bean.getIs_sale().equals("1")){
                    continue;
                }
            }

            LatLng llA = new LatLng(Double.valueOf(bean.getY()), Double.valueOf(bean.getX()));
            items.add(new MyItem(llA, bean));
        }
        mClusterManager.addItems(items);
        // Both listeners are set again on every pass; returning false here leaves cluster clicks
        // unhandled by this code.
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                return false;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
                // A stored user id decides the target: with none, the login screen opens;
                // otherwise the detail screen gets the bean's id under "id".
                if (TextUtils.isEmpty(SpUtil.getInstance(getActivity()).getUserIdFromLoal())){// 登录前
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), FPBuildingDetailActivity.class);
                    intent.putExtra("id", item.getCusBean().getId());
                    startActivity(intent);
                }
                // Returning true marks the marker click as handled.
                return true;
            }
        });
        mClusterManager.cluster();

        // This sets the baseline onMapDrawFrame compares against; a zoom of 12.7 is stored as 12.
        mMapZoom = (int) mMapView.getMap().getMapStatus().zoom;

        stopAnimation();
    }

    /**
     * 搜索当前定位点经纬度的楼盘信息
     */
    private void searchCurLocData(){
        // The listener stored this location data just before calling here, so it holds the first
        // fix.
        MyLocationData myLoc = mBaiduMap.getLocationData();

        // 地图设置当前定位为中心
        ms = new MapStatus.Builder().target(new LatLng(myLoc.latitude, myLoc.longitude)).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

        // Registered only after a fix, so mIsLoaded, and with it the zoom-driven refetch, depends
        // on the first location reaching this method.
        mBaiduMap.setOnMapLoadedCallback(this);

        // addMarkers uses this manager, so markers can only be drawn after the first location fix
        // has reached here. A relocation replaces it, so the old one's markers are taken off first.
        if (mClusterManager != null) { mClusterManager.clearItems(); mClusterManager.cluster(); }
        mClusterManager = new ClusterManager<MyItem>(getActivity(), mBaiduMap);
        // The manager takes status changes and marker clicks, which is how clicks reach the item
        // listener set in addMarkers.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);

        // Frame callbacks drive the zoom-change refetch in onMapDrawFrame.
        mBaiduMap.setOnMapDrawFrameCallback(MapFragment.this);

        // The first request uses empty filters; its result fills beanList and draws the markers.
        getMapData("", "", "","");
    }

    @Override
    public void onMapLoaded() {
        mIsLoaded = true;
        if (ms != null) {
            ms = new MapStatus.Builder().build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        }
    }

    @Override
    public void onMapDrawFrame(GL10 gl10, MapStatus mapStatus) {

    }

    @Override
    public void onMapDrawFrame(MapStatus mapStatus) {
        if (mMapZoom != 0
                && mMapZoom != (int) mapStatus.zoom){

            if (mIsLoaded){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getMapData(mArea, mPrice, mType, mExtra);
                    }
                });
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getMapData returns at once while this is false, and it starts false.
        isVisible = isVisibleToUser;
    }

    private boolean isVisible;

    /**
     * Saves the filters, reads the map coordinates at the screen's top-left and bottom-right, and
     * posts them with the stored user's token and city id; x values are longitudes and y values
     * latitudes. If the projection is null, the four corner values are sent as null.
     */
    public void getMapData(String Area, String Price , String Type, String extra){
        if (!isVisible){
            return;
        }
        mArea = Area;
        mPrice = Price;
        mType = Type;
        mExtra = extra;
        startAnimation();

        String x1 = null;
        String x2 = null;
        String y1 = null;
        String y2 = null;
        // 首先获取屏幕顶 底经纬度
        if (mBaiduMap.getProjection() != null
                && mBaiduMap.getProjection() != null) {
            LatLng ll1 = mBaiduMap.getProjection().fromScreenLocation(new Point(0, 0));

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // The bottom-right point uses the whole display's pixel size as a point on the map
            // view.
            LatLng ll2 = mBaiduMap.getProjection().fromScreenLocation(new Point(width, height));

            x1 = String.valueOf(ll1.longitude);
            y1 = String.valueOf(ll1.latitude);
            x2 = String.valueOf(ll2.longitude);
            y2 = String.valueOf(ll2.latitude);
        }
        // 搜索接口
        UserBean user = SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
        CityBean city = SpUtil.getInstance(getActivity()).getCityInfoFromLoal();
        // 初始化Param
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("token", user.getToken()),
                new OkHttpClientManager.Param("city_id", city.getCity_id()),
                new OkHttpClientManager.Param("area", Area),
                new OkHttpClientManager.Param("price", Price),
                new OkHttpClientManager.Param("type", Type),
                new OkHttpClientManager.Param("extra", extra),
                new OkHttpClientManager.Param("x1", x1),
                new OkHttpClientManager.Param("x2", x2),
                new OkHttpClientManager.Param("y1", y1),
                new OkHttpClientManager.Param("y2", y2)};
        OkHttpClientManager.postAsyn("/index.php?g=House&m=Api&a=getHouseList",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception ex) {
                        stopAnimation();
                        showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
                    }

                    @Override
                    public void onResponse(int code, String message, String result) {
                        if (mMapView == null) return; // the screen is closed and its views are unbound
                        stopAnimation();
                        // Code 1 means success; any other code shows the server's message instead.
                        if (code == 1) {
                            beanList.clear();
                            // Drawing the emptied list first takes the old markers off, so if
                            // parsing yields null the map is left without markers rather than with
                            // stale ones.
                            updateUiForMap();
                            List<FindRoomBean> findRoomBeanList = GsonUtil.jsonToClassList(result, new TypeToken<List<FindRoomBean>>(){});
                            if (findRoomBeanList != null){
                                beanList.addAll(findRoomBeanList);
                            }
                            updateUiForMap();
                        } else {
                            showToast(message);
                        }
                    }
                }, params);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Every fix updates the location layer, with the radius as accuracy and a fixed direction
         * of 100. Only the first fix after isFirstLoc is set recentres and searches; the flag is
         * cleared before searching, so the fixes that keep arriving each second do not repeat it.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));

                // 根据当前定位 搜索当前区域
                searchCurLocData();
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * Pairs a map position with the bean it came from: the cluster manager asks it for the
     * position and icon, and the click listener reads the bean's id.
     */
    public class MyItem implements ClusterItem {
        private final LatLng mPosition;
        public FindRoomBean mBean;

        public MyItem(LatLng latLng, FindRoomBean bean) {
            mPosition = latLng;
            mBean = bean;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public FindRoomBean getCusBean(){
            return mBean;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // A marker layout is inflated on each call; the circle part is hidden, the part with
            // the name and price is shown, and the whole view is rendered into the marker bitmap.
            View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.map_custom_house, null);

            View viewCircle = view.findViewById(R.id.circle_map);
            View viewDetail = view.findViewById(R.id.detail_map);

            TextView nameTextV = (TextView) viewDetail.findViewById(R.id.housename);
            TextView priceTextV = (TextView) viewDetail.findViewById(R.id.houseprice);

            nameTextV.setText(mBean.getName());
            priceTextV.setText(mBean.getPrice());

            viewCircle.setVisibility(View.GONE);
            viewDetail.setVisibility(View.VISIBLE);

            return BitmapDescriptorFactory.fromView(view);
        }
    }
}
