/*
 * Robolectric tests of searching: the global search with counts per type, the per-type result
 * lists and where their rows lead, the building picker that returns a result, the judge and agent
 * finders, login before publishing, paging, and dropping answers that arrive too late. Each screen
 * is reached by reading the intent the previous one started (next) and, when it must be driven
 * further, building it from that intent (follow). List checks go through the adapter, not the
 * drawn list: count reads its size, and row asks it for a new row view so texts can be read and
 * taps made without layout. Tests that need to see an in-between state hold the answers with
 * holdAnswers, act, and then release them with the latch before idling.
 */
package com.quanonor.fangping;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanonor.fangping.activity.AllJudgerActivity;
import com.quanonor.fangping.activity.AskUserActivity;
import com.quanonor.fangping.activity.FindActivity;
import com.quanonor.fangping.activity.FindUserActivity;
import com.quanonor.fangping.activity.ManagerFirmActivity;
import com.quanonor.fangping.activity.WritecommentActivity;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.detail.FPCommentdetailsActivity;
import com.quanonor.fangping.activity.detail.FPManagerFirmDetailActivity;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.activity.live.StartLiveActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.activity.search.SearchTypeActivity;
import com.quanonor.fangping.activity.search.SearchTypeListActivity;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.SpUtil;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends AppTest for its server, login, input and toast helpers; the helpers below are specific
 * to list screens.
 */
public class SearchTest extends AppTest {

    /** The next screen from, checked to be type, built and set up with the intent it got. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Builds the screen from the intent checked by next, then idles so its first search has
        // answered.
        T a = Robolectric.buildActivity(type, next(from, type)).setup().get();
        idle();
        return a;
    }

    private static Intent next(Activity from, Class<?> type) {
        // Takes the intent off the shadow's queue, so a second call sees the next start or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void touch(View v) {
        // Some fields react to touch events, not clicks, so a DOWN and an UP at (1,1) with the
        // same timestamp are dispatched to make a tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    private static int count(Activity a, int id) {
        return list(a, id).getAdapter().getCount();
    }

    private static View row(ListView lv, int i) {
        // Passing no convertView makes the adapter inflate and bind a new row each call.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tapRow(Activity a, int id, int i) {
        ListView lv = list(a, id);
        // The row's position is also used as its id, and the row view is passed so listeners that
        // read the clicked view receive a bound one.
        lv.performItemClick(row(lv, i), i, i);
        idle();
    }

    private static SearchTypeListActivity results(String type, String key) {
        // The type code and key go into the intent; idle lets the first page answer before the
        // list is read.
        SearchTypeListActivity a = Robolectric.buildActivity(SearchTypeListActivity.class,
                SearchTypeListActivity.newIntent(RuntimeEnvironment.getApplication(), type, key)).setup().get();
        idle();
        return a;
    }

    /**
     * The search screen and the results screen share these list and field ids.
     */
    private static final int LV = R.id.activity_search_type_lv;
    private static final int ET = R.id.activity_search_type_et;

    /** From the home search field a key lists the per-type counts; a row opens that type's results. */
    @Test
    public void globalSearchListsCountsAndOpensResults() {
        MainActivity main = start(MainActivity.class);
        // The home search field opens the search screen on touch, so a touch is used, not a click.
        touch(main.findViewById(R.id.fragment_index_topEt));
        SearchTypeActivity search = follow(main, SearchTypeActivity.class);
        type(search, ET, "望京");
        idle();
        ListView lv = list(search, LV);
        // The key "望京" yields three type rows; the first is 楼盘 with a count of 2, and tapping it
        // opens a list of those two buildings.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("楼盘", text(row(lv, 0), R.id.item_activity_search_type_contentTv));
        assertEquals("2", text(row(lv, 0), R.id.item_activity_search_type_amountTv));
        tapRow(search, LV, 0);
        SearchTypeListActivity houses = follow(search, SearchTypeListActivity.class);
        assertEquals(2, count(houses, LV));
        // Typing in the results field narrows that list from 2 to 1.
        type(houses, ET, "森林");
        idle();
        assertEquals(1, count(houses, LV));
        assertEquals("望京森林墅", text(row(list(houses, LV), 0), R.id.item_activity_my_recommend_name));
        tapRow(houses, LV, 0);
        // With no login, tapping a building starts the login screen, not the building.
        next(houses, LoginActivity.class);

        // The original search screen is still usable; a key with no matches empties its list and
        // shows the not-found toast.
        type(search, ET, "没有这个");
        idle();
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals("未找到相关信息", toast());
    }

    /** Logged in, a result row of each type opens its building, user, question or comment. */
    @Test
    public void resultRowsOpenTheirItems() {
        loginAs("13800000001");
        // Type codes 1 to 5 open building, agent, judge, question and comment results; each case
        // checks the target screen and the extra that identifies the item.
        SearchTypeListActivity a = results("1", "中关村");
        tapRow(a, LV, 0);
        assertEquals("3", next(a, FPBuildingDetailActivity.class).getStringExtra("id"));

        a = results("2", "");
        tapRow(a, LV, 0);
        Intent user = next(a, FPUserMainActivity.class);
        assertEquals("3", user.getStringExtra("uid"));
        // Type 2 results mark the user as a manager, while type 3 sends isManager false; its
        // default of true is there so a missing extra fails the check.
        assertTrue(user.getBooleanExtra("isManager", false));

        a = results("3", "");
        tapRow(a, LV, 0);
        user = next(a, FPUserMainActivity.class);
        assertEquals("2", user.getStringExtra("uid"));
        assertFalse(user.getBooleanExtra("isManager", true));

        a = results("4", "贷款");
        // Question rows open through their reply text view, so that view is clicked directly
        // instead of the whole row.
        row(list(a, LV), 0).findViewById(R.id.item_fragment_all_newask_reply_content).performClick();
        assertEquals("23", next(a, FPQuestionsActivity.class).getStringExtra("wendaId"));

        a = results("5", "中关村核心");
        tapRow(a, LV, 0);
        assertEquals("33", next(a, FPCommentdetailsActivity.class).getStringExtra("pinglunId"));
    }

    /** The picker hands the tapped building back as id and name to the comment and ask screens. */
    @Test
    public void pickerReturnsBuildingToWriteAndAsk() {
        loginAs("13800000001");
        FindActivity find = start(FindActivity.class);
        click(find, R.id.dianping);
        WritecommentActivity write = follow(find, WritecommentActivity.class);
        // The ask screen is built apart from the comment screen so both can be driven through the
        // same loop below.
        AskUserActivity ask = Robolectric.buildActivity(AskUserActivity.class,
                AskUserActivity.newIntent(write, "李房评", "2")).setup().get();
        idle();
        // The arrays are parallel: index 0 is the comment screen and its field, index 1 is the ask
        // screen and its field, each with the text expected after a building is picked.
        int[] fields = {R.id.activity_write_comment_search_et, R.id.activity_ask_user_search_et};
        Activity[] screens = {write, ask};
        String[] shown = {"点评楼盘：中关村壹号", "楼盘：中关村壹号"};
        for (int i = 0; i < 2; i++) {
            touch(screens[i].findViewById(fields[i]));
            // Touching the field starts the picker for a result; the recorded intent and request
            // code are reused when the result is returned.
            ShadowActivity.IntentForResult asked = shadowOf(screens[i]).getNextStartedActivityForResult();
            SearchTypeListActivity picker = Robolectric.buildActivity(SearchTypeListActivity.class, asked.intent).setup().get();
            idle();
            type(picker, ET, "中关村");
            idle();
            tapRow(picker, LV, 0);
            // Choosing a row must end the picker with RESULT_OK and an intent whose id is "3".
            assertTrue(picker.isFinishing());
            Intent back = shadowOf(picker).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals("3", back.getStringExtra("id"));
            // The picker's result is handed back under the same intent it was started with, so the
            // shadow finds the matching request code.
            shadowOf(screens[i]).receiveResult(asked.intent, Activity.RESULT_OK, back);
            assertEquals(shown[i], text(screens[i], fields[i]));
        }
    }

    /** The typed key searches the shown tab (judges, then agents); a row opens the user page. */
    @Test
    public void findUserTabsSearchJudgesAndAgents() {
        FPBuildingDetailActivity house = Robolectric.buildActivity(FPBuildingDetailActivity.class,
                FPBuildingDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
        idle();
        click(house, R.id.activity_building_detail_go_ask);
        FindUserActivity find = follow(house, FindUserActivity.class);
        // The judges tab is shown first; "赵" finds no judge and "李" finds one.
        type(find, R.id.act_find_user_et, "赵");
        idle();
        assertEquals(0, count(find, R.id.fragment_find_judger_lv));
        type(find, R.id.act_find_user_et, "李");
        idle();
        assertEquals(1, count(find, R.id.fragment_find_judger_lv));
        tapRow(find, R.id.fragment_find_judger_lv, 0);
        assertEquals("2", next(find, FPUserMainActivity.class).getStringExtra("uid"));

        ViewGroup tabs = (ViewGroup) find.findViewById(R.id.act_find_user_tabContainer);
        // Switching to the second tab means the next key searches agents, so "金牌" fills the agent
        // list and leaves the judge list alone.
        click(tabs.getChildAt(1).findViewById(R.id.item_my_tabLayout));
        type(find, R.id.act_find_user_et, "金牌");
        idle();
        assertEquals(1, count(find, R.id.fragment_find_manager_lv));
        tapRow(find, R.id.fragment_find_manager_lv, 0);
        Intent user = next(find, FPUserMainActivity.class);
        assertEquals("3", user.getStringExtra("uid"));
        assertTrue(user.getBooleanExtra("isManager", false));
    }

    /** Judges and agents lists search by key; the agents list keeps to a given company. */
    @Test
    public void judgeAndAgentListsSearchAndOpenUsers() {
        loginAs("13800000001");
        FindActivity find = start(FindActivity.class);
        click(find, R.id.ln_fangpingshi);
        AllJudgerActivity judges = follow(find, AllJudgerActivity.class);
        // The judge list starts with one entry before any key is typed.
        assertEquals(1, count(judges, R.id.activity_all_judger_lv));
        type(judges, R.id.activity_all_judger_et, "无此人");
        idle();
        assertEquals(0, count(judges, R.id.activity_all_judger_lv));
        type(judges, R.id.activity_all_judger_et, "学区");
        idle();
        // The key "学区" is typed before the tap, and the row still opens uid 2.
        tapRow(judges, R.id.activity_all_judger_lv, 0);
        assertEquals("2", next(judges, FPUserMainActivity.class).getStringExtra("uid"));

        find = start(FindActivity.class);
        click(find, R.id.ln_jingjiren);
        ManagerFirmActivity agents = follow(find, ManagerFirmActivity.class);
        assertEquals(1, count(agents, R.id.activity_all_managefirm_lv));
        tapRow(agents, R.id.activity_all_managefirm_lv, 0);
        assertEquals("3", next(agents, FPUserMainActivity.class).getStringExtra("uid"));

        FPManagerFirmDetailActivity firm = Robolectric.buildActivity(FPManagerFirmDetailActivity.class,
                FPManagerFirmDetailActivity.newIntent(find, "2")).setup().get();
        idle();
        click(firm, R.id.activity_manager_firm_detail_userMore);
        agents = follow(firm, ManagerFirmActivity.class);
        assertEquals(0, count(agents, R.id.activity_all_managefirm_lv));
    }

    /** The bar's publish menu sends a guest to login first and goes on after a successful login. */
    @Test
    public void publishMenuGoesOnAfterLogin() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_findTv);
        FindActivity find = follow(main, FindActivity.class);
        // entries and targets are parallel: each publish entry, once logged in, opens the screen
        // at the same index.
        int[] entries = {R.id.dianping, R.id.ln_jingjiren, R.id.ln_fangpingshi, R.id.showlive};
        Class<?>[] targets = {WritecommentActivity.class, ManagerFirmActivity.class, AllJudgerActivity.class, StartLiveActivity.class};
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[4];
        for (int i = 0; i < 4; i++) {
            click(find, entries[i]);
            // A guest tap starts the login for a result, and each entry keeps its own request code
            // so the later result can tell them apart.
            asked[i] = shadowOf(find).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), asked[i].intent.getComponent().getClassName());
        }
        // One login is enough; its result intent is replayed below to every request code.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked[0].intent).setup().get();
        type(login, R.id.activity_login_phone, "13800000001");
        type(login, R.id.activity_login_password, "123456");
        click(login, R.id.activity_login_loginBtn);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        for (int i = 0; i < 4; i++) {
            // Each replayed result must start that entry's target, which shows the screen kept the
            // pending action per request code.
            shadowOf(find).callOnActivityResult(asked[i].requestCode, Activity.RESULT_OK, shadowOf(login).getResultIntent());
            next(find, targets[i]);
        }
        // After handing off to the targets the find screen closes itself.
        assertTrue(find.isFinishing());
    }

    /** The lists' paging rule: page 1 replaces, later pages append, an empty page stops. */
    @Test
    public void pagesReplaceAppendAndStop() {
        loginAs("13800000001");
        String token = SpUtil.getInstance(RuntimeEnvironment.getApplication()).getUserInfoFromLoal().getToken();
        for (int i = 0; i < 10; i++) {
            // Posts ten comments on building 2 through the same client the app uses, idling after
            // each so it is stored before the next post.
            OkHttpClientManager.postAsyn("/index.php?g=Pinglun&m=Api&a=postPinglun", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(int status, String msg, String data) {
                    // A status other than 1 fails the test from inside the callback.
                    assertEquals(1, status);
                }
            }, new OkHttpClientManager.Param("token", token), new OkHttpClientManager.Param("house_id", "2"),
                    new OkHttpClientManager.Param("content", "第" + i + "条"));
            idle();
        }
        SearchTypeListActivity a = results("5", "");
        // Type 5 lists comments. Page 1 shows 10 rows; the next page adds 3 for 13 in all; an
        // empty page after that leaves 13; a refresh loads page 1 again and shows 10, replacing
        // the rows instead of adding to them.
        assertEquals(10, count(a, LV));
        a.onLoad();
        idle();
        assertEquals(13, count(a, LV));
        a.onLoad();
        idle();
        assertEquals(13, count(a, LV));
        a.onRefresh();
        idle();
        assertEquals(10, count(a, LV));
    }

    /** Fast typing: an answer for an older key neither replaces nor adds to the list of the current one. */
    @Test
    public void staleSearchAnswersAreDropped() {
        SearchTypeActivity search = start(SearchTypeActivity.class);
        // With answers held, both keys are typed before any search answers; after release only the
        // empty key's answer may count, so the list stays empty.
        CountDownLatch held = holdAnswers();
        type(search, ET, "望京");
        type(search, ET, "");
        held.countDown();
        idle();
        assertEquals(0, count(search, LV));

        // The count for a direct search of "中关村" is the expected result of typing "中" and then
        // "中关村" while answers are held.
        int one = count(results("1", "中关村"), LV);
        SearchTypeListActivity houses = results("1", "");
        held = holdAnswers();
        type(houses, ET, "中");
        type(houses, ET, "中关村");
        held.countDown();
        idle();
        assertEquals(one, count(houses, LV));
    }

    private static boolean longPress(Activity a) {
        ListView lv = list(a, LV);
        // Calls the list's long-click listener directly on the first row, returning whether the
        // press was consumed.
        return lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 0), 0, 0);
    }

    /** Long press on a building offers the recommend toggle only in recommend mode, and takes the press there. */
    @Test
    public void longPressTogglesRecommendOnlyInRecommendMode() {
        // Logs in with the account that AGENT names in MoneyTest before both long-press checks.
        loginAs("13800000003");
        // In plain results the press is not consumed and no dialog opens.
        assertFalse(longPress(results("1", "")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        SearchTypeListActivity recommend = Robolectric.buildActivity(SearchTypeListActivity.class,
                SearchTypeListActivity.newIntentForTuiJian(RuntimeEnvironment.getApplication(), "1")).setup().get();
        idle();
        // In recommend mode the press is consumed and the recommend dialog is shown.
        assertTrue(longPress(recommend));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void screenClosedBeforeAnswersDoesNotCrash() {
        // Covers the results screen built for type 1 with an empty key.
        closeBeforeAnswers(SearchTypeListActivity.class, SearchTypeListActivity.newIntent(RuntimeEnvironment.getApplication(), "1", ""));
    }
}
