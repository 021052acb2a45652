package com.quanonor.fangping;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanonor.fangping.activity.AllJudgerActivity;
import com.quanonor.fangping.activity.FindUserActivity;
import com.quanonor.fangping.activity.ManagerFirmActivity;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.detail.FPCommentdetailsActivity;
import com.quanonor.fangping.activity.detail.FPManagerFirmDetailActivity;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.activity.house.BillboardActivity;
import com.quanonor.fangping.activity.house.FindRoomActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.activity.search.SearchCityActivity;
import com.quanonor.fangping.activity.search.SearchCityInputActivity;
import com.quanonor.fangping.activity.search.SearchTypeActivity;
import com.quanonor.fangping.fragment.BaseFragment;
import com.quanonor.fangping.fragment.main.AllFragment;
import com.quanonor.fangping.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, the city picker, the billboard, the All tab and the agency page. */
public class HomeTest extends AppTest {

    /** Each lunbo banner follows its url_type; logged out, the content ones ask for login. */
    @Test
    public void bannerFollowsUrlType() {
        MainActivity main = start(MainActivity.class);
        // Seed banners of 北京: 1 wallet page, 2 building 1, 4 question 21, 3 All tab, 5 comment 31.
        Intent web = tapBanner(main, 0);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(server.baseUrl() + "/index.php?g=User&m=Wallet&a=walletDeclare", web.getDataString());
        for (int i : new int[]{1, 2, 4}) {
            assertEquals(LoginActivity.class.getName(), tapBanner(main, i).getComponent().getClassName());
        }
        assertNull(tapBanner(main, 3));
        assertEquals(AllFragment.class, shown(main).getClass());

        main = loggedIn("13800000001");
        assertEquals("1", tapBanner(main, 1).getStringExtra("id"));
        assertEquals("21", tapBanner(main, 2).getStringExtra("wendaId"));
        assertEquals("31", tapBanner(main, 4).getStringExtra("pinglunId"));
    }

    /** The tab strip over the three home pages, their rows and what a row opens. */
    @Test
    public void homeTabsRowsAndButtons() throws Exception {
        MainActivity main = loggedIn("13800000001");
        ListView ask = (ListView) main.findViewById(R.id.fragment_ask_room_lv);
        // toutiao, daka, jingjiren and caini: a header row each, then the answered questions.
        assertEquals(4 + 3 + 2 + 1 + 3, ask.getCount());
        View question = row(ask, 1);
        assertEquals("首套房贷款利率现在是多少？", text(question, R.id.item_fragment_ask_room_contentTv));
        assertEquals("23", opened(main, question.findViewById(R.id.item_fragment_ask_room_contentTv), FPQuestionsActivity.class).getStringExtra("wendaId"));
        View house = row(ask, 2).findViewById(R.id.item_fragment_ask_room_house_nameTv);
        assertEquals("#国贸公馆", ((TextView) house).getText().toString());
        assertEquals("2", opened(main, house, FPBuildingDetailActivity.class).getStringExtra("id"));

        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getChildCount());
        click(tabs.getChildAt(1));
        ListView comments = (ListView) main.findViewById(R.id.fragment_comment_room_lv);
        assertEquals(4 + 3 + 1 + 1 + 3, comments.getCount());
        View comment = row(comments, 1).findViewById(R.id.item_fragment_ask_room_professor_reply_contentTv2);
        assertEquals("中关村核心地段，学区资源好，总价门槛较高。", ((TextView) comment).getText().toString());
        assertEquals("33", opened(main, comment, FPCommentdetailsActivity.class).getStringExtra("pinglunId"));
        click(tabs.getChildAt(2));
        ListView experts = (ListView) main.findViewById(R.id.fragment_expert_lv);
        assertEquals(1, experts.getCount());
        experts.performItemClick(row(experts, 0), 0, 0);
        Intent user = shadowOf(main).getNextStartedActivity();
        assertEquals(FPUserMainActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("2", user.getStringExtra("uid"));

        opened(main, main.findViewById(R.id.fragment_index_dituIv), FindRoomActivity.class);
        main.findViewById(R.id.fragment_index_topEt).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(SearchTypeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A pull reloads the banner and the list shown: a question answered meanwhile appears.
        click(tabs.getChildAt(0));
        askAndAnswer(1);
        pull(main);
        ask = (ListView) main.findViewById(R.id.fragment_ask_room_lv);   // the page's view is new
        assertEquals(4 + 4 + 2 + 2 + 4, ask.getCount());
        assertEquals("问题0", text(row(ask, 1), R.id.item_fragment_ask_room_contentTv));
    }

    /**
     * The picker lists districtList, filters by typed name, saves and broadcasts the pick, and
     * the home list and banner reload for that city. The home city label stays hidden, so the test
     * hands the label to the home tab's click handler as a tap would.
     */
    @Test
    public void cityPickReloadsHome() {
        MainActivity main = start(MainActivity.class);
        BaseFragment index = (BaseFragment) tab(main, 0);
        index.onClick(main.findViewById(R.id.fragment_index_cityLayout));
        Intent pickIntent = shadowOf(main).getNextStartedActivity();
        SearchCityActivity pick = Robolectric.buildActivity(SearchCityActivity.class, pickIntent).setup().get();
        idle();
        assertEquals(3, ((ListView) pick.findViewById(R.id.activity_search_city_lv)).getCount());
        assertEquals(View.GONE, pick.findViewById(R.id.activity_search_city_recentTv).getVisibility());

        pick.findViewById(R.id.activity_search_city_et).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent inputIntent = shadowOf(pick).getNextStartedActivity();
        SearchCityInputActivity input = Robolectric.buildActivity(SearchCityInputActivity.class, inputIntent).setup().get();
        type(input, R.id.activity_search_city_input_et, "上");
        ViewGroup found = (ViewGroup) input.findViewById(R.id.activity_search_city_input_container);
        assertEquals(1, found.getChildCount());
        click(found.getChildAt(0));
        assertTrue(input.isFinishing());
        assertEquals("3", SpUtil.getInstance(main).getCityInfoFromLoal().getCity_id());
        assertEquals("com.quanonor.fangping.ACTION_CITY_INFO_CHANGE",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        shadowOf(pick).receiveResult(inputIntent, Activity.RESULT_OK, null);
        assertTrue(pick.isFinishing());
        shadowOf(main).receiveResult(pickIntent, Activity.RESULT_OK, null);
        assertEquals("上海", text(main, R.id.fragment_index_cityTv));

        pull(main);
        // 上海 has one banner and only the question without a house (23).
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        assertEquals(4 + 1 + 1 + 0 + 1, ((ListView) main.findViewById(R.id.fragment_ask_room_lv)).getCount());

        SearchCityActivity again = start(SearchCityActivity.class);
        ViewGroup recent = (ViewGroup) again.findViewById(R.id.activity_search_city_recentContainer);
        assertEquals(View.VISIBLE, again.findViewById(R.id.activity_search_city_recentTv).getVisibility());
        assertEquals("上海", text(((ViewGroup) recent.getChildAt(0)).getChildAt(0), R.id.item_find_room_pop_extra_childTv));
    }

    /**
     * The ranking and floors of the city; a floor item opens the building. Only a fifth home
     * tab (position 4) opens this screen and the strip has three, so the test starts it directly.
     */
    @Test
    public void billboardShowsRankingAndFloors() {
        loggedIn("13800000001");
        BillboardActivity board = start(BillboardActivity.class);
        ViewGroup top = (ViewGroup) board.findViewById(R.id.activity_billboard_topContainer);
        assertEquals(3, top.getChildCount());
        assertEquals("中关村壹号", text(top.getChildAt(0), R.id.item_billboard_title));
        ViewGroup floors = (ViewGroup) board.findViewById(R.id.activity_billboard_floorContainer);
        assertEquals("朝阳区", text(floors.getChildAt(0), R.id.item_activity_billboard_floor_title));
        ViewGroup items = (ViewGroup) floors.getChildAt(0).findViewById(R.id.item_activity_billboard_floor_container);
        assertEquals("望京花园", text(items.getChildAt(0), R.id.item_activity_billboard_img_tv));
        assertEquals("1", opened(board, items.getChildAt(0), FPBuildingDetailActivity.class).getStringExtra("id"));
    }

    /** The latest Q&A pages on with load more; a paid reply goes through MainActivity. */
    @Test
    public void newaskPagesAndPaidReply() throws Exception {
        askAndAnswer(8);
        MainActivity main = loggedIn("13800000003");
        click(main, R.id.activity_main_allTv);
        ListView list = (ListView) main.findViewById(R.id.fragment_all_newask_lv);
        assertEquals(10, list.getCount());
        ((BaseFragment) pages(main).get(0)).onLoad();   // what scrolling to the last row calls
        idle();
        assertEquals(11, list.getCount());
        View reply = row(list, 10).findViewById(R.id.item_fragment_all_newask_reply_content);
        assertEquals(View.VISIBLE, row(list, 10).findViewById(R.id.item_fragment_ask_room_professor_replay_pay).getVisibility());
        assertEquals("21", opened(main, reply, FPQuestionsActivity.class).getStringExtra("wendaId"));
    }

    /**
     * The comment and judge pages, the agency and agent pages when shown, and the home section
     * header that jumps to an All page.
     */
    @Test
    public void allPagesOpenTheirRows() {
        MainActivity main = loggedIn("13800000001");
        ListView ask = (ListView) main.findViewById(R.id.fragment_ask_room_lv);
        View caini = row(ask, 9);
        assertEquals("猜你喜欢", text(caini, R.id.item_fragment_ask_room_title));
        click(caini.findViewById(R.id.item_fragment_ask_room_titleLayout));
        assertEquals(AllFragment.class, shown(main).getClass());
        ViewPager pager = (ViewPager) main.findViewById(R.id.fragment_all_viewPager);
        assertEquals(1, pager.getCurrentItem());

        ListView comments = (ListView) main.findViewById(R.id.fragment_all_newcomment_lv);
        assertEquals(2, comments.getCount());
        comments.performItemClick(row(comments, 0), 0, 0);
        Intent building = shadowOf(main).getNextStartedActivity();
        assertEquals("3", building.getStringExtra("id"));
        assertEquals(1, building.getIntExtra("indexSelect", -1));

        click(((ViewGroup) main.findViewById(R.id.fragment_all_tabContainer)).getChildAt(2));
        ListView judges = (ListView) main.findViewById(R.id.fragment_all_judger_lv);
        judges.performItemClick(row(judges, 0), 0, 0);
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("uid"));

        main.jumpToAllShowIndex(3);
        idle();
        assertEquals(2, ((ListView) main.findViewById(R.id.fragment_all_managefirm_lv)).getCount());
        main.jumpToAllShowIndex(4);
        idle();
        ListView agents = (ListView) main.findViewById(R.id.fragment_all_manager_lv);
        assertEquals("赵经纪", text(row(agents, 0), R.id.item_fragment_manager_username));
        agents.performItemClick(row(agents, 0), 0, 0);
        Intent agent = shadowOf(main).getNextStartedActivity();
        assertEquals("3", agent.getStringExtra("uid"));
        assertTrue(agent.getBooleanExtra("isManager", false));
    }

    /** An agency row opens its page: houses and agents, each opening its own page. */
    @Test
    public void agencyRowOpensAgencyPage() {
        MainActivity main = loggedIn("13800000001");
        main.jumpToAllShowIndex(3);
        idle();
        ListView firms = (ListView) main.findViewById(R.id.fragment_all_managefirm_lv);
        View firm = row(firms, 0);
        assertEquals("安居房产", text(firm, R.id.item_fragment_manager_name));
        Intent open = opened(main, firm.findViewById(R.id.item_fragment_manager_buildingLayout), FPManagerFirmDetailActivity.class);
        FPManagerFirmDetailActivity detail = Robolectric.buildActivity(FPManagerFirmDetailActivity.class, open).setup().get();
        idle();
        assertEquals("安居房产", text(detail, R.id.title_view_text));
        ViewGroup houses = (ViewGroup) detail.findViewById(R.id.activity_manager_firm_detail_houseContainer);
        assertEquals(4, houses.getChildCount());
        assertEquals("1", opened(detail, houses.getChildAt(0), FPBuildingDetailActivity.class).getStringExtra("id"));
        ViewGroup staff = (ViewGroup) detail.findViewById(R.id.activity_manager_firm_detail_userContainer);
        assertEquals("赵经纪", text(staff.getChildAt(0), R.id.item_activity_manager_firm_detail_house_tv));
        assertEquals("3", opened(detail, staff.getChildAt(0), FPUserMainActivity.class).getStringExtra("uid"));
    }

    /** a quickly typed search shows only the last key's rows, on every search screen. */
    @Test
    public void quickTypingShowsOnlyTheLastSearch() {
        AllJudgerActivity judges = start(AllJudgerActivity.class);
        typeQuickly(judges, R.id.activity_all_judger_et, "楼", "楼盘");
        assertEquals(1, ((ListView) judges.findViewById(R.id.activity_all_judger_lv)).getCount());

        ManagerFirmActivity agents = Robolectric.buildActivity(ManagerFirmActivity.class,
                ManagerFirmActivity.newIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        idle();
        typeQuickly(agents, R.id.activity_all_managefirm_et, "新", "新房");
        assertEquals(1, ((ListView) agents.findViewById(R.id.activity_all_managefirm_lv)).getCount());

        FindUserActivity find = start(FindUserActivity.class);
        typeQuickly(find, R.id.act_find_user_et, "楼", "楼盘");
        assertEquals(1, ((ListView) find.findViewById(R.id.fragment_find_judger_lv)).getCount());
    }

    /** both find-user tabs answer after the screen is closed without crashing. */
    @Test
    public void findUserClosedBeforeAnswersDoesNotCrash() {
        start(MainActivity.class);   // the app starts here
        ActivityController<FindUserActivity> c = Robolectric.buildActivity(FindUserActivity.class).setup();
        idle();
        CountDownLatch held = holdAnswers();
        type(c.get(), R.id.act_find_user_et, "李");   // the judges tab asks
        ((ViewGroup) c.get().findViewById(R.id.act_find_user_tabContainer)).getChildAt(1)
                .findViewById(R.id.item_my_tabLayout).performClick();   // the agents tab asks
        c.get().finish();
        c.pause().stop().destroy();
        held.countDown();
        idle();
    }

    /** after the find-user screen is recreated (rotation), typing still filters the tab shown. */
    @Test
    public void findUserFiltersAfterRecreate() {
        start(MainActivity.class);   // the app starts here
        ActivityController<FindUserActivity> c = Robolectric.buildActivity(FindUserActivity.class).setup();
        idle();
        c.recreate();
        idle();
        ListView judges = (ListView) c.get().findViewById(R.id.fragment_find_judger_lv);
        assertEquals(1, judges.getCount());
        type(c.get(), R.id.act_find_user_et, "没有这个人");
        idle();
        assertEquals(0, judges.getCount());
    }

    /**
     * After a city change the comments page reloads from page 1 of the new city, also
     * when the pager had dropped the page while the city changed.
     */
    @Test
    public void cityChangeReloadsComments() {
        MainActivity main = start(MainActivity.class);
        main.jumpToAllShowIndex(1);
        idle();
        ListView comments = (ListView) main.findViewById(R.id.fragment_all_newcomment_lv);
        assertEquals(2, comments.getCount());
        main.jumpToAllShowIndex(0);
        pickCity("上");
        main.jumpToAllShowIndex(1);
        idle();
        assertEquals(0, comments.getCount());   // 上海 has no comments

        // The pager drops the comments page while 经纪人 is shown; a city change then still counts.
        main.jumpToAllShowIndex(0);
        pickCity("北");
        main.jumpToAllShowIndex(1);
        idle();
        assertEquals(2, comments.getCount());
        main.jumpToAllShowIndex(4);
        idle();
        pickCity("上");
        main.jumpToAllShowIndex(1);
        idle();
        assertEquals(0, ((ListView) main.findViewById(R.id.fragment_all_newcomment_lv)).getCount());
    }

    /** a pull while a load-more is pending leaves the judges list at page 1, in order. */
    @Test
    public void pullDuringLoadMoreKeepsFirstPage() throws Exception {
        makeJudges(10);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_allTv);
        click(((ViewGroup) main.findViewById(R.id.fragment_all_tabContainer)).getChildAt(2));
        ListView judges = (ListView) main.findViewById(R.id.fragment_all_judger_lv);
        assertEquals(10, judges.getCount());
        CountDownLatch held = holdAnswersTo("page=1", new CountDownLatch(1));
        BaseFragment page = (BaseFragment) pages(main).get(2);
        page.onLoad();      // asks for page 2 (1 judge) ...
        page.onRefresh();   // ... and a pull asks for page 1 again, which answers after page 2
        idleBut(1);
        held.countDown();
        idle();
        assertEquals(10, judges.getCount());
        assertEquals("李房评", text(row(judges, 0), R.id.item_index_expert_username));
    }

    // ---- helpers ----

    /** Logs in, then starts the app; the My tab stores the user id as it loads the profile. */
    private static MainActivity loggedIn(String phone) {
        loginAs(phone);
        return start(MainActivity.class);
    }

    private static Fragment tab(MainActivity main, int index) {
        return main.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    /** The tab MainActivity shows. */
    private static Fragment shown(MainActivity main) {
        for (int i = 0; i < 4; i++) {
            if (!tab(main, i).isHidden()) {
                return tab(main, i);
            }
        }
        return null;
    }

    /** The All tab's pages, as its pager adapter holds them. */
    private static java.util.List<Fragment> pages(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.fragment_all_viewPager);
        return ((com.quanonor.fangping.adapter.main.FPAllAdapter) pager.getAdapter()).fragmentList;
    }

    /** Taps banner page i; returns the activity it started, or null. */
    private static Intent tapBanner(MainActivity main, int i) {
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        pager.setCurrentItem(i, false);
        idle();
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                click(pager.getChildAt(c));
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no banner page " + i);
    }

    /** Row pos of a list, scrolled into view. */
    private static View row(ListView list, int pos) {
        list.setSelection(pos);
        idle();
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    private static Intent opened(Activity from, View tap, Class<?> screen) {
        click(tap);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Pulls the home tab down, as MaterialRefreshLayout's pull does. */
    private static void pull(MainActivity main) {
        ((MaterialRefreshLayout) tab(main, 0).getView().findViewById(R.id.refresh)).autoRefresh();
        idle();
        idle();
    }

    /** User 1 asks the agent (uid 3, free) n questions "问题i", which the agent answers at once. */
    private void askAndAnswer(int n) throws Exception {
        String asker = token("13800000001"), agent = token("13800000003");
        for (int i = 0; i < n; i++) {
            post("g=Wenda&m=Api&a=wendaPost", "token", asker, "id", "3", "type", "2", "content", "问题" + i);
            String wenda = post("g=Message&m=Api&a=messageList", "token", agent, "page", "1")
                    .getAsJsonArray("data").get(0).getAsJsonObject().get("direct").getAsString();
            post("g=Wenda&m=Api&a=postHuifu", "token", agent, "wenda_id", wenda, "content", "回答" + i);
        }
    }

    /** Picks the city whose name starts with the typed text, as the city picker does. */
    private static void pickCity(String typed) {
        SearchCityActivity pick = start(SearchCityActivity.class);
        pick.findViewById(R.id.activity_search_city_et).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        SearchCityInputActivity input = Robolectric.buildActivity(SearchCityInputActivity.class,
                shadowOf(pick).getNextStartedActivity()).setup().get();
        type(input, R.id.activity_search_city_input_et, typed);
        click(((ViewGroup) input.findViewById(R.id.activity_search_city_input_container)).getChildAt(0));
    }

    /** Types each text in turn while the searches are held, then lets them all answer. */
    private static void typeQuickly(Activity a, int id, String... texts) {
        CountDownLatch held = holdAnswers();
        for (String t : texts) {
            type(a, id, t);
        }
        held.countDown();
        idle();
    }

    /** Registers n users and certifies each as a 房评师 (role 1). */
    private void makeJudges(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            String phone = "1390000000" + i;
            post("g=User&m=Register&a=getcode", "phone", phone);
            String token = post("g=User&m=Register&a=doregister", "phone", phone, "pwd", "123456",
                    "code", server.lastCode(phone)).getAsJsonObject("data").get("token").getAsString();
            post("g=User&m=Profile&a=identification", "token", token, "type", "1",
                    "idcard", "110101199001011234", "idcard_img", "AAAA");
        }
    }

    private String token(String phone) throws Exception {
        return post("g=User&m=Public&a=doLogin", "phone", phone, "pwd", "123456")
                .getAsJsonObject("data").get("token").getAsString();
    }

    private JsonObject post(String query, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/index.php?" + query).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        JsonObject answer = new JsonParser().parse(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        assertEquals(answer.toString(), 1, answer.get("status").getAsInt());
        return answer;
    }
}
