/*
 * Exercises the messaging, collection, follow and chat screens under Robolectric against a live
 * API. Each test seeds server state through api calls made with an account's token, logs in as
 * that account, drives activities with taps, list clicks and confirm dialogs, and checks views
 * and, where it matters, the server's own lists. One account asks, collects and follows; the other
 * is asked, answers and receives. The private helpers at the end lay out list rows so they exist,
 * run the long-press-and-confirm delete, and hold a delete's answer back until after a pull
 * refresh.
 */
package com.quanonor.fangping;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.activity.my.CollectBuildingActivity;
import com.quanonor.fangping.activity.my.CollectContentActivity;
import com.quanonor.fangping.activity.my.MessageDetailActivity;
import com.quanonor.fangping.activity.my.MyCollectActivity;
import com.quanonor.fangping.activity.my.MyConcernActivity;
import com.quanonor.fangping.activity.my.MyMessageActivity;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.quanonor.fangping.LiveTest.api;
import static com.quanonor.fangping.LiveTest.follow;
import static com.quanonor.fangping.LiveTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTest {
    /**
     * The asking account: it posts questions, collects items and follows. Its id on the server is
     * 1, which is why the other account follows uid "1" below.
     */
    private static final String USER = "13800000001";
    /**
     * The asked account, id 3 on the server: ask() posts to id "3", and the chat test opens the
     * page of user "3" to reach it.
     */
    private static final String AGENT = "13800000003";

    @Before
    public void resetIm() throws Exception {
        // Runs before every test; the assertions below expect that setup, for example that
        // deleting the single message row leaves the agent's server message list at 0 entries.
        LiveTest.reset();
    }

    /** The My tab's dot and the list show a question received; a tap reads it, a long press deletes it. */
    @Test
    public void messageListReadsAndDeletes() throws Exception {
        // The question is posted before the agent logs in, so the agent's first home screen
        // already has an unread message and shows the dot.
        ask("国贸公馆几层采光好？");
        loginAs(AGENT);
        // The controller is kept so the home screen can later be cycled through stop and restart,
        // making it reload and redraw the dot.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = home.get();
        // The dot is looked up only after opening the My tab, since it sits on that tab's screen.
        click(main, R.id.activity_main_myTv);
        View dot = main.findViewById(R.id.fragment_my_message_reddotIv);
        assertEquals(View.VISIBLE, dot.getVisibility());
        click(main, R.id.fragment_my_messageLayout);
        MyMessageActivity messages = follow(main, MyMessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.activity_my_message_lv);
        // The same row view is kept and checked before and after the tap, so the change shows on
        // the row already on screen.
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_my_message_reddotIv).getVisibility());
        list.performItemClick(row, 0, 0);
        idle();
        assertEquals(View.INVISIBLE, row.findViewById(R.id.item_my_message_reddotIv).getVisibility());
        MessageDetailActivity detail = follow(messages, MessageDetailActivity.class);
        assertEquals("国贸公馆几层采光好？", text(detail, R.id.act_my_message_detail_Tv1));
        // Cycling the still-open home screen makes it fetch again; the dot view found earlier must
        // now be hidden because the message was read.
        home.pause().stop().restart().start().resume();
        idle();
        assertEquals(View.INVISIBLE, dot.getVisibility());

        // The long-click listener is called directly; its confirm dialog's positive button then
        // performs the delete, which is checked both in the adapter and in the agent's server
        // message list.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, api("/index.php?g=Message&m=Api&a=messageList", "token", token(AGENT)).getAsJsonArray("data").size());
    }

    /** The asked user answers from the message; the answer shows there and on the question page. */
    @Test
    public void answerFromMessageShowsOnQuestionPage() throws Exception {
        // The returned id is the question's id, used later to open the question page on its own.
        String id = ask("国贸公馆几层采光好？");
        loginAs(AGENT);
        MyMessageActivity messages = start(MyMessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.activity_my_message_lv);
        list.performItemClick(row(list, 0), 0, 0);
        MessageDetailActivity detail = follow(messages, MessageDetailActivity.class);
        // For the asked user the button reads "回答"; after a successful answer it stays visible but
        // disabled, while for the asker it is GONE.
        assertEquals("回答", text(detail, R.id.act_my_message_detail_btn));
        click(detail, R.id.act_my_message_detail_btn);
        // The latest dialog is the answer box the button just opened; custom_dialog_et4 is its
        // text field and custom_dialog_okTv submits it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.custom_dialog_et4)).setText("十层以上");
        click(dialog.findViewById(R.id.custom_dialog_okTv));
        assertEquals("提交成功", toast());
        assertEquals("十层以上", text(detail, R.id.act_my_message_detail_Tv2));
        assertFalse(detail.findViewById(R.id.act_my_message_detail_btn).isEnabled());
        // The question page is built fresh from the question id, so the reply it shows comes from
        // the server, not from the message screen.
        FPQuestionsActivity question = Robolectric.buildActivity(FPQuestionsActivity.class,
                FPQuestionsActivity.newIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        idle();
        assertEquals("十层以上", text(question, R.id.activity_question_detail_reply_contentTv));

        loginAs(USER); // the asker gets the reply as a notice, shown without an answer button
        messages = start(MyMessageActivity.class);
        list = (ListView) messages.findViewById(R.id.activity_my_message_lv);
        list.performItemClick(row(list, 0), 0, 0);
        detail = follow(messages, MessageDetailActivity.class);
        assertEquals("赵经纪回答了你的问题：国贸公馆几层采光好？", text(detail, R.id.act_my_message_detail_Tv1));
        assertEquals(View.GONE, detail.findViewById(R.id.act_my_message_detail_btn).getVisibility());
    }

    /** The collection counts, both lists with open and delete, and the counts after a delete. */
    @Test
    public void collectionsListOpenDeleteAndCount() throws Exception {
        // Three likes: info_type 3 with id 1 is the one building (counted "1个", opened with id
        // "1"); info types 1 and 2 with ids 21 and 31 are the two content items (counted "2条").
        String t = token(USER);
        api("/index.php?g=User&m=Api&a=doLike", "token", t, "info_type", "3", "id", "1", "action_type", "1");
        api("/index.php?g=User&m=Api&a=doLike", "token", t, "info_type", "1", "id", "21", "action_type", "1");
        api("/index.php?g=User&m=Api&a=doLike", "token", t, "info_type", "2", "id", "31", "action_type", "1");
        loginAs(USER);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_myTv);
        click(main, R.id.fragment_my_collectLayout);
        // Built from the intent the main screen started and kept as a controller so it can be
        // restarted at the end to recount.
        ActivityController<MyCollectActivity> counts = Robolectric.buildActivity(MyCollectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        idle();
        MyCollectActivity collect = counts.get();
        assertEquals("1个", text(collect, R.id.acitivity_my_collect_house));
        assertEquals("2条", text(collect, R.id.acitivity_my_collect_content));

        click(collect, R.id.activity_my_collect_buildingLayout);
        CollectBuildingActivity houses = follow(collect, CollectBuildingActivity.class);
        ListView list = (ListView) houses.findViewById(R.id.activity_my_collect_building_lv);
        list.performItemClick(row(list, 0), 0, 0);
        Intent open = shadowOf(houses).getNextStartedActivity();
        assertEquals(FPBuildingDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));
        delete(list, 0);
        assertEquals(0, list.getAdapter().getCount());

        click(collect, R.id.activity_my_collect_contentLayout);
        CollectContentActivity content = follow(collect, CollectContentActivity.class);
        list = (ListView) content.findViewById(R.id.activity_my_collect_content_lv);
        assertEquals(2, list.getAdapter().getCount());
        // The test does not fix the content order, so it finds the row whose item id is "21", the
        // question: if item 0 has id "31", wenda is 1.
        int wenda = "21".equals(((com.quanonor.fangping.bean.AllListBean) list.getAdapter().getItem(0)).getId()) ? 0 : 1;
        click(row(list, wenda).findViewById(R.id.item_fragment_all_newask_reply_content));
        assertEquals("21", shadowOf(content).getNextStartedActivity().getStringExtra("wendaId"));
        // After the question row goes, the one left is always at index 0: with wenda 0 the second
        // delete removes the former row 1, with wenda 1 it removes row 0.
        delete(list, wenda);
        delete(list, 0);
        assertEquals(0, list.getAdapter().getCount());

        // Restarting makes the counts screen fetch again; both counts must now read zero.
        counts.pause().stop().restart().start().resume();
        idle();
        assertEquals("0个", text(collect, R.id.acitivity_my_collect_house));
        assertEquals("0条", text(collect, R.id.acitivity_my_collect_content));
    }

    /** Unfollow on "my follows"; follow back on "my followers". */
    @Test
    public void followListsUnfollowAndFollowBack() throws Exception {
        // The asker follows user 2 and the agent follows the asker, so "my follows" holds user 2
        // and "my followers" holds the agent.
        api("/index.php?g=User&m=Api&a=dofollow", "token", token(USER), "uid", "2", "action_type", "1");
        api("/index.php?g=User&m=Api&a=dofollow", "token", token(AGENT), "uid", "1", "action_type", "1");
        loginAs(USER);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_myTv);

        click(main, R.id.fragment_my_concernLayout);
        MyConcernActivity mine = follow(main, MyConcernActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.activity_my_concern_lv);
        assertEquals("李房评", ((TextView) row(list, 0).findViewById(R.id.item_my_concern_name)).getText().toString());
        // On "my follows" the row's action unfollows, which empties the list since it had one row.
        click(row(list, 0).findViewById(R.id.right_action_layout));
        assertEquals(0, list.getAdapter().getCount());

        click(main, R.id.fragment_my_tomeLayout);
        MyConcernActivity followers = follow(main, MyConcernActivity.class);
        list = (ListView) followers.findViewById(R.id.activity_my_concern_lv);
        assertEquals("赵经纪", ((TextView) row(list, 0).findViewById(R.id.item_my_concern_name)).getText().toString());
        // On "my followers" the same action follows back; since the earlier unfollow emptied the
        // asker's follows, entry 0 of the server list must be the agent, id "3".
        click(row(list, 0).findViewById(R.id.right_action_layout));
        assertEquals("3", api("/index.php?g=User&m=Profile&a=myFollow", "token", token(USER))
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
    }

    /** A chat opened from a user page reaches the other user, who opens it from the chat message. */
    @Test
    public void chatFromUserPageReachesTheOtherUser() throws Exception {
        loginAs(USER);
        // Opens the agent's page, user "3"; its chat entry leads to a ChatActivity.
        FPUserMainActivity page = Robolectric.buildActivity(FPUserMainActivity.class,
                FPUserMainActivity.newIntent(RuntimeEnvironment.getApplication(), "3", true)).setup().get();
        idle();
        click(page, R.id.activity_user_detail_imLayout);
        ChatActivity chat = follow(page, ChatActivity.class);
        // The chat window is searched for its first EditText and first Button; the test relies on
        // these being the input and the send button.
        find(chat, EditText.class).setText("你好，想看国贸公馆");
        click(find(chat, Button.class));
        // The newest row ends with a newline, the sender label, a full-width colon and the text.
        assertTrue(lastRow(chat).endsWith("\n我：你好，想看国贸公馆"));

        loginAs(AGENT);
        MyMessageActivity messages = start(MyMessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.activity_my_message_lv);
        // For the agent the newest message is the chat; tapping it opens ChatActivity, whose last
        // row carries the sender's name instead of the "我" label.
        list.performItemClick(row(list, 0), 0, 0);
        idle();
        ChatActivity other = follow(messages, ChatActivity.class);
        assertTrue(lastRow(other).endsWith("\n王小明：你好，想看国贸公馆"));
    }

    /** The message detail and the collection counts closed before their answers do not crash. */
    @Test
    public void screensClosedBeforeAnswersDoNotCrash() throws Exception {
        ask("国贸公馆几层采光好？");
        loginAs(AGENT);
        MyMessageActivity messages = start(MyMessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.activity_my_message_lv);
        list.performItemClick(row(list, 0), 0, 0);
        // The detail screen gets the intent the tap produced, so it is built for that message; the
        // collection screen is given null.
        closeBeforeAnswers(MessageDetailActivity.class, shadowOf(messages).getNextStartedActivity());
        closeBeforeAnswers(MyCollectActivity.class, null);
    }

    /** A delete that answers after a pull has reloaded the list takes out the deleted row, not the one now in its place. */
    @Test
    public void deleteAnsweredAfterRefreshRemovesTheDeletedRow() throws Exception {
        String t = token(USER);
        // Two buildings and two content items, so each list starts with two rows and a correct
        // late delete leaves exactly one.
        api("/index.php?g=User&m=Api&a=doLike", "token", t, "info_type", "3", "id", "1", "action_type", "1");
        api("/index.php?g=User&m=Api&a=doLike", "token", t, "info_type", "3", "id", "2", "action_type", "1");
        api("/index.php?g=User&m=Api&a=doLike", "token", t, "info_type", "1", "id", "21", "action_type", "1");
        api("/index.php?g=User&m=Api&a=doLike", "token", t, "info_type", "2", "id", "31", "action_type", "1");
        loginAs(USER);
        assertEquals(1, deleteDuringRefresh(start(CollectBuildingActivity.class), R.id.activity_my_collect_building_lv));
        assertEquals(1, deleteDuringRefresh(start(CollectContentActivity.class), R.id.activity_my_collect_content_lv));
        // Two questions give the agent's message list two rows for the same check.
        ask("国贸公馆几层采光好？");
        ask("国贸公馆有几个车位？");
        loginAs(AGENT);
        assertEquals(1, deleteDuringRefresh(start(MyMessageActivity.class), R.id.activity_my_message_lv));
    }

    /** On "my followers" the button turns to mutual after following back, and a second tap unfollows. */
    @Test
    public void followerRowFollowsBackThenUnfollows() throws Exception {
        api("/index.php?g=User&m=Api&a=dofollow", "token", token(AGENT), "uid", "1", "action_type", "1");
        loginAs(USER);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_myTv);
        click(main, R.id.fragment_my_tomeLayout);
        MyConcernActivity followers = follow(main, MyConcernActivity.class);
        ListView list = (ListView) followers.findViewById(R.id.activity_my_concern_lv);
        assertEquals("关注", followLabel(list));
        click(row(list, 0).findViewById(R.id.right_action_layout));
        assertEquals("互相关注", followLabel(list));
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.right_action_layout));
        assertEquals("关注", followLabel(list));
        assertEquals(0, api("/index.php?g=User&m=Profile&a=myFollow", "token", token(USER)).getAsJsonArray("data").size());
    }

    // ---- helpers ----

    /** User 1 asks the agent (free answers) a question; returns its id. */
    private static String ask(String content) throws Exception {
        // Type "2" with pay_type "0" sends a free question to user 3; the id comes from the
        // "direct" field of entry 0 of the agent's message list, read right after posting.
        api("/index.php?g=Wenda&m=Api&a=wendaPost", "token", token(USER), "id", "3", "type", "2", "content", content, "pay_type", "0");
        return api("/index.php?g=Message&m=Api&a=messageList", "token", token(AGENT))
                .getAsJsonArray("data").get(0).getAsJsonObject().get("direct").getAsString();
    }

    /** The list's row i as laid out on screen. */
    private static View row(ListView list, int i) {
        // A ListView creates row views only during layout, so when child i is missing the list is
        // measured and laid out at 480 by 1600 exactly; a row below that height is still absent
        // and getChildAt then returns null. Child index equals adapter position only while the
        // list is scrolled to the top.
        if (list.getChildCount() <= i) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
        }
        return list.getChildAt(i);
    }

    /** Deletes row 0 and pulls to refresh before the delete answers; returns the rows left. */
    private static int deleteDuringRefresh(BaseActivity screen, int listId) throws Exception {
        ListView list = (ListView) screen.findViewById(listId);
        // done is counted down once the server has handled the delete; held keeps its answer from
        // reaching the screen until it is counted down.
        CountDownLatch done = new CountDownLatch(1);
        CountDownLatch held = holdAnswersTo("a=deleteMine", done);
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleBut(1); // the dialog's click runs from the main looper
        done.await(10, TimeUnit.SECONDS); // the server has deleted it
        // The pull refresh runs while the delete's answer is still held. With rows A and B and A
        // deleted, the refresh already shows only B; when the held answer lands, 1 row must
        // remain, while removing by the old position 0 would leave 0.
        screen.onRefresh();
        idleBut(1);
        // Releasing the held answer only after the refresh has run gives the late-answer order
        // this test is about.
        held.countDown();
        idle();
        return list.getAdapter().getCount();
    }

    /** The follow button's label on row 0, as the adapter draws it now. */
    private static String followLabel(ListView list) {
        // A null convertView makes the adapter build a fresh row from its current data, so the
        // label reflects the latest state even if the on-screen child was not redrawn.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.item_my_concern_followTv)).getText().toString();
    }

    private static void delete(ListView list, int i) {
        // The row index is passed as both the position and the id; the confirm dialog's positive
        // button then deletes and idle lets the answer apply.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, i), i, i);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String lastRow(ChatActivity chat) {
        ListView list = find(chat, ListView.class);
        // Reads the adapter's last item, the newest chat row, and casts its view to TextView since
        // each chat row here is a single text view.
        return ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString();
    }

    private static <T extends View> T find(Activity activity, Class<T> type) {
        // Starting from the decor view covers the whole window, not only the content layout.
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first and pre-order: a matching view is returned before its children, children are
        // tried in order, and null comes back when nothing matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
