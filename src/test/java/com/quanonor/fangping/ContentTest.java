/*
 * Runs the app's question, comment, building, user-page, paying, asking and commenting screens end
 * to end against the BackendServer that AppTest starts for each test, usually after logging in
 * through the login screen. Each test opens screens with Robolectric controllers and idles the
 * main looper so HTTP callbacks land, then checks view texts, toasts and the intents the screen
 * started. Hand-offs between screens are replayed by hand: the next started intent is read off the
 * shadow, the target screen is built from it, and its result or the intent it starts back is fed
 * to the first screen through receiveResult or ActivityController.newIntent. The in-flight helpers
 * from AppTest add interceptors to the shared OkHttp client, and those stay in place until the
 * next test's startServer clears them.
 */
package com.quanonor.fangping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.quanonor.fangping.activity.AskUserActivity;
import com.quanonor.fangping.activity.FindUserActivity;
import com.quanonor.fangping.activity.PayActivity;
import com.quanonor.fangping.activity.WritecommentActivity;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.detail.FPCommentdetailsActivity;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.activity.my.CollectBuildingActivity;
import com.quanonor.fangping.activity.my.MyEditActivity;
import com.quanonor.fangping.activity.my.MyMessageActivity;
import com.quanonor.fangping.activity.search.SearchTypeListActivity;
import com.quanonor.fangping.adapter.user.UserDetailAnswerRecyclerViewAdapter;
import com.quanonor.fangping.bean.AllListBean;
import com.quanonor.fangping.bean.MyMessageBean;
import com.quanonor.fangping.listener.IRecyclerViewItemClickListener;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentTest extends AppTest {

    /**
     * The application context is what the screens' static newIntent factories are given to build
     * their intents.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup() runs create, start and resume, and idle() then lets the screen's first calls answer
     * before the test reads any view. The controller is returned so a test can later deliver
     * newIntent or destroy the screen.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idle();
        return c;
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call consumes one
     * started screen. If nothing was started, i is null and the test fails with a
     * NullPointerException rather than an assertion. The check compares class names only, not
     * extras.
     */
    private static Intent next(Activity a, Class<?> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Pays the PayActivity of payIntent from the balance, typing amount where it asks for one. */
    private static PayActivity payFromBalance(Intent payIntent, String amount) {
        // A null amount leaves the input empty; callers pass null where the price already travels
        // in the intent, as when buying an answer or paying a fee.
        PayActivity pay = open(PayActivity.class, payIntent).get();
        if (amount != null) type(pay, R.id.activity_pay_inputMoney, amount);
        // The option with this id must be chosen before confirm; each click idles, so the pay call
        // has answered by the time this returns.
        click(pay, R.id.activity_pay_zhanghuDot);
        click(pay, R.id.activity_pay_confirm);
        return pay;
    }

    /** A tap on a field that opens a screen on ACTION_UP. */
    private static void tap(Activity a, int id) {
        // obtain takes downTime 0, eventTime 0, ACTION_UP and x, y and metaState all 0. Only the
        // UP event is sent, with no DOWN before it, which is enough for a touch listener that acts
        // on UP; performClick would not reach such a listener.
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Picks the building named key in SearchTypeListActivity's picker and hands it back. */
    private static void pickBuilding(Activity from, int field, String key) {
        // The field starts the picker instead of taking text, and the picker is built from that
        // very intent so it sees the same extras.
        tap(from, field);
        Intent pick = next(from, SearchTypeListActivity.class);
        SearchTypeListActivity s = open(SearchTypeListActivity.class, pick).get();
        // Typing the key starts a search, and the explicit idle() lets its answer fill the list
        // before a row is picked.
        type(s, R.id.activity_search_type_et, key);
        idle();
        ((ListView) s.findViewById(R.id.activity_search_type_lv)).performItemClick(null, 0, 0);
        // Row 0 is the first match. Its result code and intent are handed to the calling screen's
        // onActivityResult, as the system would do once the picker finishes.
        shadowOf(from).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /**
     * Presses the positive button of the most recent AlertDialog, then idles so the call that the
     * button sends has answered.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /** The texts of the rows the list shows, joined. */
    private static String rows(RecyclerView rv) {
        // Without a window a RecyclerView creates no row views until it is measured and laid out,
        // so a 480 by 4000 pixel box is forced here; only rows that fit within that height are
        // counted.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // Each row starts with a newline and each TextView's text ends with '|', so two rows
        // holding A and B, then C, give "\nA|B|\nC|".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) texts(rv.getChildAt(i), sb.append('\n'));
        return sb.toString();
    }

    /**
     * Walks the view tree depth first; any TextView subclass, such as a Button or EditText, adds
     * its text as well.
     */
    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static void tab(Activity a, int container, int index) {
        // Tabs are the container's children in order; click() idles, so the list of the new tab
        // has loaded when this returns.
        click(((ViewGroup) a.findViewById(container)).getChildAt(index));
    }

    private static void tapAll(Activity a, int... ids) {
        // Each tap idles before the next, so every tap's calls have answered before the following
        // tap.
        for (int id : ids) click(a, id);
    }

    /** Like, zan and follow flip and show; tip round trip; share; the else card. */
    @Test
    public void questionDetail() {
        // The follow, like and zan taps need a logged-in user, so the login goes first.
        loginAs("13800000001");
        ActivityController<FPQuestionsActivity> c = open(FPQuestionsActivity.class, FPQuestionsActivity.newIntent(app(), "23"));
        FPQuestionsActivity q = c.get();
        assertEquals("首套房贷款利率现在是多少？", text(q, R.id.activity_question_detail_contentTv));
        assertEquals("关注", text(q, R.id.activity_question_detail_followTv));
        // Each tap sends its call and idles, so the texts checked below already show the server's
        // answer.
        click(q, R.id.activity_question_detail_followTv);
        click(q, R.id.activity_question_detail_bottom_likeIv);
        click(q, R.id.activity_question_detail_bottom_zanIv);
        assertEquals("取消关注", text(q, R.id.activity_question_detail_followTv));
        assertEquals("1", text(q, R.id.activity_question_detail_bottom_likeTv));
        assertEquals("1", text(q, R.id.activity_question_detail_bottom_zanTv));
        // A second tap on like takes it back, and the count returns from 1 to 0.
        click(q, R.id.activity_question_detail_bottom_likeIv);
        assertEquals("0", text(q, R.id.activity_question_detail_bottom_likeTv));

        click(q, R.id.activity_question_detail_dashangBtn);
        Intent payIntent = next(q, PayActivity.class);
        // The tip button hands its kind to PayActivity through the "type" extra.
        assertEquals("zs", payIntent.getStringExtra("type"));
        PayActivity pay = payFromBalance(payIntent, "2");
        // The pay screen's result code goes back to the question screen, as onActivityResult would
        // receive it.
        shadowOf(q).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        // After paying, PayActivity starts the question screen again; delivering that intent to
        // the same instance through newIntent is what makes it show the success toast once idled.
        c.newIntent(next(pay, FPQuestionsActivity.class));
        idle();
        assertEquals("赞赏支付成功~", toast());

        click(q, R.id.activity_question_detail_bottom_shareIv);
        // Share opens a dialog rather than starting a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(q, R.id.activity_question_else_more);
        // The card at the bottom opens a different question, here the one with id "21".
        assertEquals("21", next(q, FPQuestionsActivity.class).getStringExtra("wendaId"));
    }

    /** A paid answer must be bought first: cancelling closes the screen, paying shows it. */
    @Test
    public void paidAnswerMustBeBoughtFirst() {
        // This user has not bought answer 21, so opening it starts PayActivity at once with the
        // "buywenda" type.
        loginAs("13800000003");
        FPQuestionsActivity q = open(FPQuestionsActivity.class, FPQuestionsActivity.newIntent(app(), "21")).get();
        Intent payIntent = next(q, PayActivity.class);
        assertEquals("buywenda", payIntent.getStringExtra("type"));
        PayActivity pay = open(PayActivity.class, payIntent).get();
        // Cancel gives a result code that, once handed back, makes the question screen finish.
        click(pay, R.id.activity_pay_cancel);
        shadowOf(q).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        assertTrue(q.isFinishing());

        // A second, fresh screen is needed because the first one is finishing.
        q = open(FPQuestionsActivity.class, FPQuestionsActivity.newIntent(app(), "21")).get();
        payIntent = next(q, PayActivity.class);
        pay = payFromBalance(payIntent, null);
        // The result from a successful payment makes the screen load the answer, and idle() lets
        // it arrive before the reply text is read.
        shadowOf(q).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        idle();
        assertFalse(q.isFinishing());
        assertTrue(text(q, R.id.activity_question_detail_reply_contentTv).startsWith("对口望京实验小学"));
    }

    /** The comment with its image strip; like, zan, follow, tip, share, the else card. */
    @Test
    public void commentDetail() {
        loginAs("13800000001");
        ActivityController<FPCommentdetailsActivity> c = open(FPCommentdetailsActivity.class, FPCommentdetailsActivity.newIntent(app(), "31"));
        FPCommentdetailsActivity d = c.get();
        assertEquals("望京花园", text(d, R.id.activity_comment_detail_house_nameTv));
        // The image strip holds one picture for comment 31.
        assertEquals(1, list(d, R.id.activity_comment_detail_recyclerView).getAdapter().getItemCount());
        click(d, R.id.activity_comment_detail_followTv);
        click(d, R.id.activity_comment_detail_bottom_likeIv);
        click(d, R.id.activity_comment_detail_bottom_zanIv);
        assertEquals("取消关注", text(d, R.id.activity_comment_detail_followTv));
        assertEquals("1", text(d, R.id.activity_comment_detail_bottom_likeTv));
        assertEquals("1", text(d, R.id.activity_comment_detail_bottom_zanTv));

        click(d, R.id.activity_comment_detail_dashangBtn);
        // Pays 3 from the balance as a tip on the comment.
        PayActivity pay = payFromBalance(next(d, PayActivity.class), "3");
        // As with questions, the screen that PayActivity starts again is delivered to the same
        // instance to show the toast.
        c.newIntent(next(pay, FPCommentdetailsActivity.class));
        idle();
        assertEquals("赞赏支付成功~", toast());
        // zan was set above, so this tap takes it back to 0, while the line of tip givers now
        // counts the one payment.
        click(d, R.id.activity_comment_detail_bottom_zanIv);
        assertEquals("0", text(d, R.id.activity_comment_detail_bottom_zanTv));
        assertEquals("1人打赏了红包", text(d, R.id.activity_comment_detail_shangTv));

        click(d, R.id.activity_comment_detail_bottom_shareIv);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(d, R.id.activity_comment_else_more);
        // The card at the bottom opens the other comment, with id "32".
        assertEquals("32", next(d, FPCommentdetailsActivity.class).getStringExtra("pinglunId"));
    }

    /** The building's header, brokers, three tabs, like, write comment, find users, call. */
    @Test
    public void buildingDetail() {
        loginAs("13800000001");
        FPBuildingDetailActivity b = open(FPBuildingDetailActivity.class, FPBuildingDetailActivity.newIntent(app(), "1")).get();
        assertEquals("望京花园", text(b, R.id.activity_building_detail_name));
        assertEquals("朝阳区 - 望京西路18号", text(b, R.id.activity_building_detail_district));
        assertEquals("2024-05-01", text(b, R.id.activity_building_detail_kaipan));
        ConvenientBanner<?> banner = (ConvenientBanner<?>) b.findViewById(R.id.convenientBanner);
        // The banner's first child is its ViewPager, whose adapter holds one page per picture: two
        // for this building.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // rows() lays out the broker list so its names can be read as text.
        assertTrue(rows(list(b, R.id.activity_building_detail_recyclerView)).contains("赵经纪"));
        int bottom = R.id.activity_building_detail_bottomRecyclerView;
        // The bottom list shows the first tab's content until another tab is clicked; tabs 1 and 2
        // then replace it in turn.
        assertTrue(rows(list(b, bottom)).contains("对口望京实验小学"));
        tab(b, R.id.activity_building_detail_tabContainer, 1);
        assertTrue(rows(list(b, bottom)).contains("户型方正"));
        tab(b, R.id.activity_building_detail_tabContainer, 2);
        assertTrue(rows(list(b, bottom)).contains("去看过样板间"));

        click(b, R.id.activity_building_detail_likeLayout);
        // The like call answers with a toast, not a text change on the screen.
        assertEquals("提交成功", toast());
        click(b, R.id.activity_building_detail_write_comment);
        // WritecommentActivity is built from the intent the button started, so its header carries
        // the name of this building.
        WritecommentActivity w = open(WritecommentActivity.class, next(b, WritecommentActivity.class)).get();
        assertEquals("点评楼盘：望京花园", text(w, R.id.activity_write_comment_name_tv));
        click(b, R.id.activity_building_detail_go_ask);
        next(b, FindUserActivity.class);
        click(b, R.id.activity_building_detail_telephone);
        // The telephone field starts a dial intent whose data is a tel: URI holding the building's
        // number.
        Intent dial = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-64000001", dial.getDataString());
    }

    /** A comment with a photo on a building picked through search shows on its comment tab. */
    @Test
    public void writeComment() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginAs("13800000001");
        WritecommentActivity w = open(WritecommentActivity.class, WritecommentActivity.newIntent(app(), "", "")).get();
        // The building is picked through search, not typed, and the field then shows the picked
        // name.
        pickBuilding(w, R.id.activity_write_comment_search_et, "清河湾");
        assertEquals("点评楼盘：清河湾", text(w, R.id.activity_write_comment_search_et));
        type(w, R.id.activity_write_comment_et, "洋房低密度，小区很安静");
        // A real 40 by 30 JPEG file lets the screen read an actual image from the path that the
        // cursor below returns.
        final File photo = new File(app().getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Uri picked = Uri.parse("content://gallery/photo/7");
        // The cursor answers column index 0 for any column name and moveToFirst true, and returns
        // the file's path for any column, so resolving the picked Uri leads to the file written
        // above.
        shadowOf(w.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) { return 0; }

            @Override
            public boolean moveToFirst() { return true; }

            @Override
            public String getString(int column) { return photo.getPath(); }
        });
        click(w, R.id.acitivity_write_comment_icon);
        // The icon opens a choice dialog, and item 1 is the entry that starts an ACTION_PICK
        // intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Handing back the picked Uri with RESULT_OK is how the screen receives the photo.
        shadowOf(w).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        click(w, R.id.activity_write_comment_button);
        assertEquals("提交成功", toast());
        assertTrue(w.isFinishing());

        // The third argument, 2, opens the building on the tab whose list must now hold the new
        // comment.
        FPBuildingDetailActivity b = open(FPBuildingDetailActivity.class, FPBuildingDetailActivity.newIntent(app(), "4", 2)).get();
        assertTrue(rows(list(b, R.id.activity_building_detail_bottomRecyclerView)).contains("洋房低密度，小区很安静"));
    }

    /** A free question to an agent, about a building picked through search, reaches the agent. */
    @Test
    public void askUserFree() {
        loginAs("13800000001");
        // The asking screen is reached from the user's page, which passes the asked user along in
        // its intent.
        FPUserMainActivity u = open(FPUserMainActivity.class, FPUserMainActivity.newIntent(app(), "3", true)).get();
        click(u, R.id.activity_user_detail_askLayout);
        AskUserActivity a = open(AskUserActivity.class, next(u, AskUserActivity.class)).get();
        // A price of 0 means no PayActivity is needed, so submitting sends the question directly.
        assertEquals("￥0", text(a, R.id.activity_ask_user_money));
        // The kind chooser is hidden until its title is tapped; choosing the building kind then
        // shows the building field.
        click(a, R.id.activity_ask_user_popTitleLayout);
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_ask_user_popContentLayout).getVisibility());
        click(a, R.id.activity_ask_user_loupanTv);
        assertEquals("问题种类：楼盘", text(a, R.id.activity_ask_user_popTitleTv));
        pickBuilding(a, R.id.activity_ask_user_search_et, "国贸");
        type(a, R.id.activity_ask_user_et, "国贸公馆车位怎么卖？");
        click(a, R.id.activity_ask_user_button);
        assertEquals("提交成功", toast());
        assertTrue(a.isFinishing());

        // Logging in as the asked user shows that the question reached them: it is the first item
        // of their message list.
        loginAs("13800000003");
        MyMessageActivity m = start(MyMessageActivity.class);
        MyMessageBean first = (MyMessageBean) ((ListView) m.findViewById(R.id.activity_my_message_lv)).getAdapter().getItem(0);
        assertTrue(first.getContent().contains("国贸公馆车位怎么卖？"));
    }

    /** A question with a fee goes through PayActivity, which hands the asking screen back. */
    @Test
    public void askUserWithFee() {
        loginAs("13800000001");
        // Opened directly with a name and user id "2", whose fee of 5 is shown before anything is
        // typed.
        ActivityController<AskUserActivity> c = open(AskUserActivity.class, AskUserActivity.newIntent(app(), "李房评", "2"));
        AskUserActivity a = c.get();
        assertEquals("￥5", text(a, R.id.activity_ask_user_money));
        // A kind must be chosen before the question is accepted.
        click(a, R.id.activity_ask_user_zhishiTv);
        type(a, R.id.activity_ask_user_et, "公积金能贷多少？");
        click(a, R.id.activity_ask_user_button);
        Intent payIntent = next(a, PayActivity.class);
        // The fee reaches PayActivity as the "money" extra, so no amount is typed there.
        assertEquals("5", payIntent.getStringExtra("money"));
        PayActivity pay = payFromBalance(payIntent, null);
        assertEquals("支付成功", toast());
        // PayActivity starts the asking screen again, and that new intent makes the same instance
        // finish.
        c.newIntent(next(pay, AskUserActivity.class));
        assertTrue(a.isFinishing());
    }

    /** Own page: tabs, pin to top, recommend buildings, edit. */
    @Test
    public void ownUserPage() {
        loginAs("13800000002");
        // User 2 viewing their own page, so the title and the edit button differ from another
        // user's page.
        FPUserMainActivity u = open(FPUserMainActivity.class, FPUserMainActivity.newIntent(app(), "2", true, false)).get();
        assertEquals("我的主页", text(u, R.id.title_view_text));
        assertEquals("编辑资料", text(u, R.id.activity_user_detail_editTv));
        RecyclerView rv = list(u, R.id.activity_user_detail_recycler_view);
        // Before pinning, the question row comes ahead of the other row in the laid-out text.
        assertTrue(rows(rv).indexOf("首套房贷款") < rows(rv).indexOf("望京花园的学区"));
        // A long press on the second row asks whether to pin it; confirming sends the call and
        // idles, and the reloaded list then has the two rows swapped.
        rv.getChildAt(1).performLongClick();
        confirm();
        assertTrue(rows(rv).indexOf("首套房贷款") > rows(rv).indexOf("望京花园的学区"));

        tab(u, R.id.activity_user_detail_tabContainer, 2);
        // The recommended buildings tab starts empty for this user.
        assertEquals(0, rv.getAdapter().getItemCount());
        click(u, R.id.activity_user_detail_tuijian_button);
        Intent pick = next(u, SearchTypeListActivity.class);
        // The picker is opened in a mode flagged by the "recommend" extra, where a long press
        // recommends the building.
        assertTrue(pick.getBooleanExtra("recommend", false));
        SearchTypeListActivity s = open(SearchTypeListActivity.class, pick).get();
        ListView lv = (ListView) s.findViewById(R.id.activity_search_type_lv);
        // The long-click listener is called directly with position 0 and a null view, then the
        // recommendation is confirmed in the dialog.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        confirm();
        assertEquals("推荐成功", toast());
        // The picker hands back RESULT_CANCELED, and after idling the page's list holds the
        // recommended building anyway.
        shadowOf(u).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(rows(rv).contains("望京花园"));

        click(u, R.id.activity_user_detail_editTv);
        // The edit button passes the page owner's id as "uid".
        assertEquals("2", next(u, MyEditActivity.class).getStringExtra("uid"));
    }

    /** Another's page: follow and unfollow flip, call the agent, ask, free chat. */
    @Test
    public void agentPage() {
        loginAs("13800000001");
        FPUserMainActivity u = open(FPUserMainActivity.class, FPUserMainActivity.newIntent(app(), "3", true)).get();
        assertEquals("关注", text(u, R.id.activity_user_detail_editTv));
        // Each tap on the button flips the follow state, and the follower count moves between 0
        // and 1 with it.
        click(u, R.id.activity_user_detail_editTv);
        assertEquals("已关注", text(u, R.id.activity_user_detail_editTv));
        assertEquals("1人关注", text(u, R.id.activity_user_detail_followTv));
        click(u, R.id.activity_user_detail_editTv);
        assertEquals("关注", text(u, R.id.activity_user_detail_editTv));
        assertEquals("0人关注", text(u, R.id.activity_user_detail_followTv));

        click(u, R.id.activity_user_detail_callLayout);
        // The call field starts an intent whose data is a tel: URI of the agent's phone.
        assertEquals("tel:13800000003", shadowOf(u).getNextStartedActivity().getDataString());
        click(u, R.id.activity_user_detail_askLayout);
        assertEquals("3", next(u, AskUserActivity.class).getStringExtra("askId"));
        click(u, R.id.activity_user_detail_imLayout);
        // The chat field opens ChatActivity directly, with the user id as "identify", and no
        // PayActivity is started first.
        assertEquals("3", next(u, ChatActivity.class).getStringExtra("identify"));
    }

    /** A paid chat opens only after PayActivity, then stays open without paying again. */
    @Test
    public void paidChatMustBePaidFirst() {
        loginAs("13800000001");
        // User 2's page opened with false as the flag, and its chat has a price of 3.
        ActivityController<FPUserMainActivity> c = open(FPUserMainActivity.class, FPUserMainActivity.newIntent(app(), "2", false));
        FPUserMainActivity u = c.get();
        click(u, R.id.activity_user_detail_imLayout);
        Intent payIntent = next(u, PayActivity.class);
        assertEquals("3", payIntent.getStringExtra("money"));
        PayActivity pay = payFromBalance(payIntent, null);
        // PayActivity starts the page again; delivering that intent and idling makes the page open
        // the chat itself.
        c.newIntent(next(pay, FPUserMainActivity.class));
        idle();
        next(u, ChatActivity.class);
        // A second tap goes straight to ChatActivity, so the payment is remembered.
        click(u, R.id.activity_user_detail_imLayout);
        next(u, ChatActivity.class);
    }

    /** Closing a screen while its calls are in flight must not crash when they answer. */
    @Test
    public void screensClosedBeforeAnswersDoNotCrash() {
        // Each closeBeforeAnswers adds an interceptor that holds all calls until the screen is
        // destroyed. Those interceptors stay in place, but their latches are already counted down,
        // so later calls pass through them without waiting.
        loginAs("13800000001");
        closeBeforeAnswers(FPBuildingDetailActivity.class, FPBuildingDetailActivity.newIntent(app(), "1"));
        closeBeforeAnswers(FPCommentdetailsActivity.class, FPCommentdetailsActivity.newIntent(app(), "31"));
        closeBeforeAnswers(FPQuestionsActivity.class, FPQuestionsActivity.newIntent(app(), "23"));
        closeBeforeAnswers(FPUserMainActivity.class, FPUserMainActivity.newIntent(app(), "3", true));
        // The page is loaded normally first, and the hold is set only afterwards, so the only held
        // call is the one that the tab click sends.
        ActivityController<FPUserMainActivity> c = open(FPUserMainActivity.class, FPUserMainActivity.newIntent(app(), "2", false));
        CountDownLatch held = holdAnswers();
        ((ViewGroup) c.get().findViewById(R.id.activity_user_detail_tabContainer)).getChildAt(1).performClick();
        c.get().finish();
        c.pause().stop().destroy();
        held.countDown();
        idle();
    }

    /** A detail that did not load: the taps that need it do nothing, back still closes. */
    @Test
    public void tapsBeforeTheDetailLoadsDoNothing() {
        loginAs("13800000001");
        // Id 999 matches no comment, so nothing is loaded, and every tap below needs the loaded
        // data.
        FPCommentdetailsActivity d = open(FPCommentdetailsActivity.class, FPCommentdetailsActivity.newIntent(app(), "999")).get();
        tapAll(d, R.id.activity_comment_detail_bottom_likeIv, R.id.activity_comment_detail_bottom_zanIv,
                R.id.activity_comment_detail_followTv, R.id.activity_comment_detail_dashangBtn,
                R.id.activity_comment_else_more, R.id.activity_comment_detail_professor_avatarIv2);
        // None of the taps started a screen; the tip button in particular did not start
        // PayActivity.
        assertNull(shadowOf(d).getNextStartedActivity());
        click(d, R.id.activity_comment_detail_bottom_backIv);
        assertTrue(d.isFinishing());

        // The same holds for a question that did not load, including the like on the bottom card.
        FPQuestionsActivity q = open(FPQuestionsActivity.class, FPQuestionsActivity.newIntent(app(), "999")).get();
        tapAll(q, R.id.activity_question_detail_bottom_likeIv, R.id.activity_question_detail_bottom_zanIv,
                R.id.activity_question_detail_followTv, R.id.activity_question_detail_dashangBtn,
                R.id.activity_question_else_more, R.id.activity_question_detail_else_likeIv,
                R.id.activity_question_detail_professor_avatarIv2);
        assertNull(shadowOf(q).getNextStartedActivity());
        click(q, R.id.activity_question_detail_bottom_backIv);
        assertTrue(q.isFinishing());

        FPUserMainActivity u = open(FPUserMainActivity.class, FPUserMainActivity.newIntent(app(), "999", true)).get();
        // On a user page that did not load, call, ask, chat and follow do nothing either.
        tapAll(u, R.id.activity_user_detail_callLayout, R.id.activity_user_detail_askLayout,
                R.id.activity_user_detail_imLayout, R.id.activity_user_detail_editTv);
        assertNull(shadowOf(u).getNextStartedActivity());
    }

    /** Liking a building and tapping like again takes the like back. */
    @Test
    public void buildingLikeTapsToggle() {
        loginAs("13800000001");
        // The number of liked buildings is read before the taps and compared after them.
        int liked = ((ListView) start(CollectBuildingActivity.class).findViewById(R.id.activity_my_collect_building_lv)).getAdapter().getCount();
        FPBuildingDetailActivity b = open(FPBuildingDetailActivity.class, FPBuildingDetailActivity.newIntent(app(), "2")).get();
        // The second tap takes back the like of the first, so the list ends with the same count.
        click(b, R.id.activity_building_detail_likeLayout);
        click(b, R.id.activity_building_detail_likeLayout);
        assertEquals("提交成功", toast());
        assertEquals(liked, ((ListView) start(CollectBuildingActivity.class).findViewById(R.id.activity_my_collect_building_lv)).getAdapter().getCount());
    }

    /** The answer for a tab left before it arrived does not replace the selected tab's list. */
    @Test
    public void lateTabAnswersDoNotReplaceTheSelectedTab() throws Exception {
        loginAs("13800000001");
        FPBuildingDetailActivity b = open(FPBuildingDetailActivity.class, FPBuildingDetailActivity.newIntent(app(), "1")).get();
        ViewGroup tabs = (ViewGroup) b.findViewById(R.id.activity_building_detail_tabContainer);
        // The interceptor matches the url joined to the form body by "&", so a form of
        // "a=1&type=2" matches, and so does a form that starts with "type=2". The done latch
        // passed here is not awaited.
        CountDownLatch held = holdAnswersTo("&type=2", new CountDownLatch(1));
        // performClick does not idle, so both tab calls are in flight together.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(2).performClick();
        // Idles until at most the one held call is left, so the other tab's answer has already
        // been applied.
        idleBut(1);
        // The count-down must come before idle(), because idle() waits for no call to be running
        // and would otherwise spin until its 10 second limit.
        held.countDown();
        idle();
        String shown = rows(list(b, R.id.activity_building_detail_bottomRecyclerView));
        assertTrue(shown.contains("去看过样板间"));
        // The late answer must not have replaced the rows of the tab that is selected.
        assertFalse(shown.contains("户型方正"));

        FPUserMainActivity u = open(FPUserMainActivity.class, FPUserMainActivity.newIntent(app(), "2", false)).get();
        tabs = (ViewGroup) u.findViewById(R.id.activity_user_detail_tabContainer);
        held = holdAnswersTo("&type=2", new CountDownLatch(1));
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        idleBut(1);
        held.countDown();
        idle();
        // On the user page, the selected tab is tab 0, and its list must keep the answer adapter.
        assertTrue(list(u, R.id.activity_user_detail_recycler_view).getAdapter() instanceof UserDetailAnswerRecyclerViewAdapter);
    }

    /** A comment needs a building: without one picked, nothing is sent and the user is asked. */
    @Test
    public void commentWithoutBuildingAsksForOne() throws Exception {
        loginAs("13800000001");
        WritecommentActivity w = open(WritecommentActivity.class, WritecommentActivity.newIntent(app(), "", "")).get();
        // Recording starts after the screen has loaded, so only calls sent by the submit are
        // caught.
        List<String> calls = recordCalls();
        type(w, R.id.activity_write_comment_et, "小区绿化很好");
        click(w, R.id.activity_write_comment_button);
        assertEquals("请选择楼盘", toast());
        // No building was picked, so the submit sends nothing and the screen stays open.
        assertTrue(calls.isEmpty());
        assertFalse(w.isFinishing());
    }

    /** A listener put on the answer list's rows hears a tap on a row. */
    @Test
    public void answerRowTapReachesItsListener() {
        // A plain Activity is enough to host the adapter, since the adapter is tested on its own.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<AllListBean> beans = new ArrayList<>();
        beans.add(new AllListBean());
        // A single empty bean gives one row; the third argument is null.
        UserDetailAnswerRecyclerViewAdapter adapter = new UserDetailAnswerRecyclerViewAdapter(a, beans, null);
        final int[] tapped = {-1};
        // The listener is set through the public field, not a setter.
        adapter.mOnItemClickListener = new IRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped[0] = position;
            }
        };
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(adapter);
        // rows() is called for its measure and layout, which make the RecyclerView create and bind
        // row 0; its text is not used.
        rows(rv);
        rv.getChildAt(0).performClick();
        assertEquals(0, tapped[0]);
    }
}
