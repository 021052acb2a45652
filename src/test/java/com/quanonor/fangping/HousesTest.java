package com.quanonor.fangping;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.house.FindRoomActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.activity.search.SearchTypeListActivity;
import com.quanonor.fangping.bean.FindRoomPopBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class HousesTest extends AppTest {

    private final double lat = LocationClient.mockLatitude, lng = LocationClient.mockLongitude;

    @After
    public void restoreLocation() {
        LocationClient.mockLatitude = lat;
        LocationClient.mockLongitude = lng;
    }

    private static Intent next(android.app.Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen from the home tab's map button, as the app does. */
    private static FindRoomActivity openFromMain() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.fragment_index_dituIv);
        FindRoomActivity room = Robolectric.buildActivity(FindRoomActivity.class, next(main, FindRoomActivity.class)).setup().get();
        idle();
        return room;
    }

    private static void showList(FindRoomActivity room) {
        ViewGroup tabs = (ViewGroup) room.findViewById(R.id.fragment_my_tabContainer);
        click(tabs.getChildAt(1).findViewById(R.id.item_my_tabLayout));
    }

    private static List<String> names(FindRoomActivity room) {
        ListView lv = (ListView) room.findViewById(R.id.fragment_find_list_lv);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            l.add(((TextView) v.findViewById(R.id.item_activity_my_recommend_name)).getText().toString());
        }
        return l;
    }

    private static void pick(FindRoomActivity room, int listId, int i) {
        ListView lv = (ListView) room.findViewById(listId);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        idle();
    }

    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, toY, 0));
        idle();
    }

    /** List tab: the city's houses, load more, the search button; a row opens the building (logged out: login). */
    @Test
    public void listTabListsHousesAndOpensBuilding() {
        FindRoomActivity room = openFromMain();
        showList(room);
        assertEquals(8, names(room).size());
        // The first drag scrolls to the last row, the second loads page 2: empty, nothing added.
        drag(room.findViewById(R.id.refresh), 300, 10);
        drag(room.findViewById(R.id.refresh), 300, 10);
        assertEquals(8, names(room).size());

        pick(room, R.id.fragment_find_list_lv, 0);
        next(room, LoginActivity.class);
        loginAs("13800000001");
        pick(room, R.id.fragment_find_list_lv, 2);
        assertEquals("3", next(room, FPBuildingDetailActivity.class).getStringExtra("id"));

        click(room, R.id.activity_find_room_findBtn);
        assertEquals("1", next(room, SearchTypeListActivity.class).getStringExtra("type"));
    }

    /** The panels' filters each narrow the list as the backend answers them; reset lifts them all. */
    @Test
    public void panelsNarrowTheList() {
        FindRoomActivity room = openFromMain();
        showList(room);
        List<String> all = names(room);
        click(room, R.id.activity_find_room_quyuLayout);
        pick(room, R.id.pop_find_room_quyu_twoLv, 0);
        pick(room, R.id.pop_find_room_quyu_threeLv, 0);
        assertEquals(Arrays.asList("望京花园", "望京森林墅"), names(room));
        // Looking at the area panel again keeps the area for the next filter.
        click(room, R.id.activity_find_room_quyuLayout);
        click(room, R.id.pop_find_room_area_emptyLayout);
        click(room, R.id.activity_find_room_zongjiaLayout);
        pick(room, R.id.pop_find_room_price_rightLv, 2);
        assertEquals(Arrays.asList("望京花园"), names(room));

        click(room, R.id.activity_find_room_gengduoLayout);
        click(room, R.id.pop_find_room_extra_resetBtn);
        assertEquals(all, names(room));
        click(room, R.id.activity_find_room_fangxingLayout);
        pick(room, R.id.pop_find_room_type_lv, 1);
        assertEquals(Arrays.asList("国贸公馆", "东直门国际"), names(room));

        click(room, R.id.activity_find_room_gengduoLayout);
        click(room, R.id.pop_find_room_extra_resetBtn);
        ListView extras = (ListView) room.findViewById(R.id.pop_find_room_extra_lv);
        for (int chip = 0; chip < 2; chip++) {
            ViewGroup row = (ViewGroup) ((ViewGroup) extras.getAdapter().getView(0, null, extras)
                    .findViewById(R.id.item_find_room_pop_extra_container)).getChildAt(0);
            click(row.getChildAt(chip));
        }
        click(room, R.id.pop_find_room_extra_okBtn);
        assertEquals(Arrays.asList("望京花园", "中关村壹号", "丽泽金悦府"), names(room));
        // Pulling the list down refreshes it without the filters, as the code chose.
        drag(room.findViewById(R.id.refresh), 10, 300);
        assertEquals(all, names(room));
    }

    @SuppressWarnings("unchecked")
    private static int markers(MapView map) throws Exception {
        Field f = BaiduMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        return ((List<Object>) f.get(map.getMap())).size();
    }

    private static void tap(MapView map, Point p) {
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle();
    }

    /** Map tab: centred on the located position, the houses in view as markers that open their building. */
    @Test
    public void mapTabShowsHousesInViewAndOpensThem() throws Exception {
        LocationClient.mockLatitude = 39.984;
        LocationClient.mockLongitude = 116.316;
        loginAs("13800000001");
        FindRoomActivity room = openFromMain();
        MapView map = (MapView) room.findViewById(R.id.bmapView);
        LatLng centre = map.getMap().getMapStatus().target;
        assertEquals(39.984, centre.latitude, 1e-9);
        assertEquals(116.316, centre.longitude, 1e-9);
        // 中关村壹号 and 清河湾 are in view, the other houses of the city are not.
        assertEquals(2, markers(map));
        Point house3 = map.getMap().getProjection().toScreenLocation(new LatLng(39.9840, 116.3160));
        tap(map, new Point(house3.x, house3.y - 4));
        assertEquals("3", next(room, FPBuildingDetailActivity.class).getStringExtra("id"));

        click(room, R.id.btn_map_cost);
        assertEquals(1, markers(map));
        click(room, R.id.btn_map_cost);
        assertEquals(2, markers(map));

        // Two double taps zoom in two levels: the refetch leaves 清河湾 outside the view.
        Point corner = new Point(2, 2);
        for (int i = 0; i < 4; i++) {
            tap(map, corner);
        }
        assertEquals(14f, map.getMap().getMapStatus().zoom, 0f);
        assertEquals(1, markers(map));

        drag(map, 100, 200);
        assertNotEquals(39.984, map.getMap().getMapStatus().target.latitude, 1e-6);
        click(room, R.id.btn_map_curloc);
        assertEquals(39.984, map.getMap().getMapStatus().target.latitude, 1e-9);
        // Relocating draws the houses in view anew, without the old manager's markers left over.
        assertEquals(1, markers(map));
    }

    /** The area picked without tapping level one stays applied when the panel is looked at again. */
    @Test
    public void areaStaysAfterReopeningWithIdOnLevelOne() throws Exception {
        FindRoomActivity room = openFromMain();
        showList(room);
        click(room, R.id.activity_find_room_quyuLayout);
        // A backend whose level-one group carries an id, as the panel's code allows for.
        Field bean = FindRoomActivity.class.getDeclaredField("findRoomPopBean");
        bean.setAccessible(true);
        Field id = FindRoomPopBean.Area.class.getDeclaredField("id");
        id.setAccessible(true);
        id.set(((FindRoomPopBean) bean.get(room)).getArea().get(0), "1");
        pick(room, R.id.pop_find_room_quyu_twoLv, 0);
        pick(room, R.id.pop_find_room_quyu_threeLv, 0);
        click(room, R.id.activity_find_room_quyuLayout);
        click(room, R.id.pop_find_room_area_emptyLayout);
        click(room, R.id.activity_find_room_zongjiaLayout);
        pick(room, R.id.pop_find_room_price_rightLv, 2);
        assertEquals(Arrays.asList("望京花园"), names(room));
    }

    /** After the screen is recreated (rotation), a filter still reaches the shown list. */
    @Test
    public void filtersReachTheListAfterRecreate() {
        ActivityController<FindRoomActivity> c = Robolectric.buildActivity(FindRoomActivity.class).setup();
        idle();
        showList(c.get());
        c.recreate();
        idle();
        FindRoomActivity room = c.get();
        click(room, R.id.activity_find_room_fangxingLayout);
        pick(room, R.id.pop_find_room_type_lv, 1);
        assertEquals(Arrays.asList("国贸公馆", "东直门国际"), names(room));
    }

    /** The screen closed while the map's first search or a panel's filter request is in flight. */
    @Test
    public void screenClosedBeforeAnswersDoesNotCrash() {
        closeBeforeAnswers(FindRoomActivity.class, null);
        ActivityController<FindRoomActivity> c = Robolectric.buildActivity(FindRoomActivity.class).setup();
        idle();
        CountDownLatch held = holdAnswers();
        c.get().findViewById(R.id.activity_find_room_quyuLayout).performClick();
        c.get().finish();
        c.pause().stop().destroy();
        held.countDown();
        idle();
    }
}
