/*
 * Robolectric tests of paying for answers, cards and tips, of the wallet's balance, withdrawal and
 * records, and of the card screens, each run against the server that AppTest sets up. Most tests
 * log in with one of the three phone constants, drive a screen through AppTest's start, click,
 * type and idle helpers, and then check toasts, result codes and the next started intent. Screens
 * are chained by hand: follow reads the intent that one activity started and builds the next
 * activity from it, so one screen leads to the next. Balances are read at the end of a test
 * through the wallet screen of each user, and the expected figures assume each account holds
 * ¥100.00 before its first payment.
 */
package com.quanonor.fangping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanonor.fangping.activity.AskUserActivity;
import com.quanonor.fangping.activity.PayActivity;
import com.quanonor.fangping.activity.WebViewMainActivity;
import com.quanonor.fangping.activity.detail.FPCommentdetailsActivity;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.activity.my.CardDetailActivity;
import com.quanonor.fangping.activity.my.MyCardActivity;
import com.quanonor.fangping.activity.my.MyWalletActivity;
import com.quanonor.fangping.activity.my.ResetPswActivity;
import com.quanonor.fangping.activity.my.TransactionPswActivity;
import com.quanonor.fangping.activity.my.TransactionRecordActivity;
import com.quanonor.fangping.adapter.CardDetailRecyclerViewAdapter;
import com.quanonor.fangping.bean.FindRoomBean;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adds payment and wallet checks to the shared AppTest base, which supplies the login, input,
 * toast and server helpers used here.
 */
public class MoneyTest extends AppTest {
    /**
     * The three accounts the tests log in as; their shown balances are compared against ¥100.00
     * plus or minus whatever each test moved.
     */
    private static final String PLAIN = "13800000001", JUDGE = "13800000002", AGENT = "13800000003";

    /** Both rows of the transaction password menu open the reset screen. */
    @Test
    public void transactionPasswordRowsOpenReset() {
        // The rows are clicked one after another on the same screen; each getNextStartedActivity
        // call takes one started intent off Robolectric's queue, so each pass of the loop checks
        // only the start caused by its own click.
        TransactionPswActivity menu = start(TransactionPswActivity.class);
        for (int row : new int[]{R.id.activity_my_wallet_psw_changeLayout, R.id.activity_my_wallet_psw_resetLayout}) {
            click(menu, row);
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(ResetPswActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** A locked paid answer sends the reader to pay; the balance pays the answerer and the answer shows. */
    @Test
    public void peekAtPaidAnswerByBalance() {
        loginAs(AGENT);
        // The question screen is opened directly by its id, and idle lets its first calls answer
        // so the locked answer can start the pay screen.
        FPQuestionsActivity question = Robolectric.buildActivity(FPQuestionsActivity.class,
                FPQuestionsActivity.newIntent(app(), "21")).setup().get();
        idle();
        // follow fails at once if the question screen started anything other than PayActivity.
        PayActivity pay = follow(question, PayActivity.class);
        assertEquals("金额：¥1.00", text(pay, R.id.activity_pay_money));
        confirm(pay, R.id.activity_pay_zhanghuDot);
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        // Passing pay's own intent works because follow built pay from the exact intent the
        // question started, so the shadow can match it to the request code the question used.
        shadowOf(question).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), null);
        idle();
        assertTrue(text(question, R.id.activity_question_detail_reply_contentTv).contains("对口望京实验小学"));
        // The ¥1.00 moves from the reader to the answerer: AGENT goes from 100 to 99 and JUDGE
        // from 100 to 101.
        assertEquals("¥  99.00", balance(AGENT));
        assertEquals("¥  101.00", balance(JUDGE));
    }

    /** The other five kinds pay by balance and tell the screen that asked. */
    @Test
    public void eachKindPaysByBalanceAndReportsBack() {
        loginAs(PLAIN);
        // Each row holds the pay intent, the amount to type (null where the intent already fixes
        // the amount), and the screen expected to be started afterward (null where none should
        // start).
        Object[][] kinds = {
                {PayActivity.newIntent(app(), "zs", "1", "21", ""), "2", FPQuestionsActivity.class},
                {PayActivity.newIntent(app(), "zs", "2", "31", ""), "2", FPCommentdetailsActivity.class},
                {PayActivity.newIntent(app(), "card", "", "12", "10"), null, null},
                {PayActivity.newIntentForIM(app(), "1", "2", "3"), null, FPUserMainActivity.class},
                {PayActivity.newIntent(app(), "hongbao", "", "", ""), "5", null},
                {PayActivity.newIntentForAsk(app(), "", "2", "2", "怎么选楼层？", "5"), null, AskUserActivity.class},
        };
        for (Object[] kind : kinds) {
            PayActivity pay = Robolectric.buildActivity(PayActivity.class, (Intent) kind[0]).setup().get();
            if (kind[1] != null) type(pay, R.id.activity_pay_inputMoney, (String) kind[1]);
            confirm(pay, R.id.activity_pay_zhanghuDot);
            assertEquals("支付成功", toast());
            // A successful balance payment must set RESULT_OK whether or not it also starts a
            // screen.
            assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
            Intent back = shadowOf(pay).getNextStartedActivity();
            if (kind[2] == null) {
                assertNull(back);
            } else {
                assertEquals(((Class<?>) kind[2]).getName(), back.getComponent().getClassName());
                // The started screen has to carry both flags set to true; a missing extra reads as
                // false and fails the check.
                assertTrue(back.getBooleanExtra("isFromPayActivity", false) && back.getBooleanExtra("isPaySuccessed", false));
            }
        }
        // The six payments together take ¥27.00 from PLAIN's ¥100.00, leaving ¥73.00.
        assertEquals("¥  73.00", balance(PLAIN));
    }

    /** Payment rules: no method, a short balance, and Alipay or WeChat left unpaid move no money. */
    @Test
    public void refusedOrUnpaidPaymentsMoveNothing() {
        loginAs(PLAIN);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, PayActivity.newIntent(app(), "zs", "1", "21", "")).setup().get();
        // 500 is more than the ¥100 balance, so the balance payment below has to be refused; the
        // amount is typed before any method is chosen so the first confirm can check the
        // missing-method case.
        type(pay, R.id.activity_pay_inputMoney, "500");
        click(pay, R.id.activity_pay_confirm);
        assertEquals("请选择支付方式", toast());
        confirm(pay, R.id.activity_pay_zhanghuDot);
        assertEquals("余额不足", toast());
        type(pay, R.id.activity_pay_inputMoney, "5");
        confirm(pay, R.id.activity_pay_zfbDot);
        // Alipay answers from another thread, so the test polls up to 200 times, each time idling
        // and sleeping 50 ms, which is roughly ten seconds, until the failure toast appears; the
        // assertion after the loop reports a timeout.
        for (int i = 0; i < 200 && !"支付失败!".equals(toast()); i++) {
            sleep();
        }
        assertEquals("支付失败!", toast());
        // Picking WeChat only hands off to WeChat, so the pay screen must stay open and no balance
        // may change.
        confirm(pay, R.id.activity_pay_wxDot);
        assertFalse(pay.isFinishing());
        assertEquals("¥  100.00", balance(PLAIN));
        assertEquals("¥  100.00", balance(JUDGE));
    }

    /** The wallet shows the balance, withdraws, explains itself and lists the records. */
    @Test
    public void walletWithdrawsAndListsRecords() {
        loginAs(PLAIN);
        // fromMyTab starts the main screen, so the wallet is reached the way a user reaches it,
        // not built directly.
        MyWalletActivity wallet = fromMyTab(R.id.fragment_my_walletLayout, MyWalletActivity.class);
        assertEquals("¥  100.00", text(wallet, R.id.activity_my_wallet_money));
        click(wallet, R.id.activity_my_wallet_recordLayout);
        TransactionRecordActivity records = follow(wallet, TransactionRecordActivity.class);
        ExpandableListView lv = (ExpandableListView) records.findViewById(R.id.activity_mywallet_record_lv);
        // The records screen opens before the withdrawal and is empty; it only shows the
        // withdrawal after the explicit refresh further down.
        assertEquals(0, lv.getExpandableListAdapter().getGroupCount());

        click(wallet, R.id.activity_my_wallet_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请输入支付宝姓名", ((EditText) dialog.findViewById(R.id.custom_dialog_et1)).getHint().toString());
        assertEquals("请输入整数金额", ((EditText) dialog.findViewById(R.id.custom_dialog_et3)).getHint().toString());
        ((EditText) dialog.findViewById(R.id.custom_dialog_et1)).setText("张三");
        ((EditText) dialog.findViewById(R.id.custom_dialog_et2)).setText("13800000001");
        ((EditText) dialog.findViewById(R.id.custom_dialog_et3)).setText("30");
        // Withdrawing 30 should drop the shown balance from ¥100.00 to ¥70.00 with no extra idle
        // step.
        click(dialog.findViewById(R.id.custom_dialog_okTv));
        assertEquals("¥  70.00", text(wallet, R.id.activity_my_wallet_money));

        // The refresh is called directly on the records screen opened earlier, so this checks that
        // a reload replaces the empty list with the new record.
        records.onRefresh();
        idle();
        assertEquals(1, lv.getExpandableListAdapter().getGroupCount());
        assertTrue(lv.isGroupExpanded(0));
        // The row is built straight from the adapter, with no view to reuse, so its texts can be
        // read without laying out the list.
        View row = lv.getExpandableListAdapter().getChildView(0, 0, true, null, lv);
        assertEquals("-30.00", ((TextView) row.findViewById(R.id.item_transaction_record_money)).getText().toString());
        assertEquals("提现到支付宝 13800000001（张三）", ((TextView) row.findViewById(R.id.item_transaction_record_title)).getText().toString());

        click(wallet, R.id.activity_my_wallet_desLayout);
        Intent page = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebViewMainActivity.class.getName(), page.getComponent().getClassName());
        // The explanation page URL is built on the server's base URL, which AppTest provides.
        assertEquals(server.baseUrl() + "/index.php?g=User&m=Wallet&a=walletDeclare", page.getStringExtra("url"));
    }

    /** Cards and coupons listed; a coupon opens itself; claim the free card, buy one; "my" shows both. */
    @Test
    public void cardsClaimedAndBoughtShowInMine() {
        loginAs(PLAIN);
        MyCardActivity cards = fromMyTab(R.id.fragment_my_cardLayout, MyCardActivity.class);
        // Both tabs use the same layout ids, so list picks the fragment by its "type" argument to
        // tell the "all" lists from the "my" lists.
        ListView cardLv = list(cards, "all", R.id.fragment_all_card_cardlv);
        assertEquals(3, cardLv.getAdapter().getCount());
        assertEquals(2, list(cards, "all", R.id.fragment_all_card_quanlv).getAdapter().getCount());

        // Tapping the coupon at position 1 must start a screen that carries that coupon's id,
        // "15".
        list(cards, "all", R.id.fragment_all_card_quanlv).performItemClick(null, 1, 1);
        assertEquals("15", shadowOf(cards).getNextStartedActivity().getStringExtra("id"));

        cardLv.performItemClick(null, 0, 0);
        CardDetailActivity free = follow(cards, CardDetailActivity.class);
        // The first card is free, so its button offers "领取" instead of a purchase and switches to
        // "已购买" without any payment screen.
        assertEquals("领取", text(free, R.id.activity_card_detail_buyTv));
        click(free, R.id.activity_card_detail_buyTv);
        assertEquals("已购买", text(free, R.id.activity_card_detail_buyTv));

        cardLv.performItemClick(null, 1, 1);
        CardDetailActivity paid = follow(cards, CardDetailActivity.class);
        click(paid, R.id.activity_card_detail_buyTv);
        // The second card costs money, so its buy button goes through PayActivity; paying by
        // balance takes ¥10.00, which leaves ¥90.00 at the end.
        PayActivity pay = follow(paid, PayActivity.class);
        confirm(pay, R.id.activity_pay_zhanghuDot);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // The second child of the tab container switches to the "my" tab, whose list then holds
        // the two cards, one claimed and one bought.
        click(((ViewGroup) cards.findViewById(R.id.activity_my_card_tabContainer)).getChildAt(1));
        assertEquals(2, list(cards, "my", R.id.fragment_all_card_cardlv).getAdapter().getCount());
        assertEquals("¥  90.00", balance(PLAIN));
    }

    /** The ask form, the wallet and the records (with one record) closed before their calls answer. */
    @Test
    public void screensClosedBeforeAnswersDoNotCrash() {
        loginAs(PLAIN);
        // A ¥5 red-packet payment first gives PLAIN one transaction, so the records screen below
        // has one record to load when it is closed early.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, PayActivity.newIntent(app(), "hongbao", "", "", "")).setup().get();
        type(pay, R.id.activity_pay_inputMoney, "5");
        confirm(pay, R.id.activity_pay_zhanghuDot);
        closeBeforeAnswers(AskUserActivity.class, AskUserActivity.newIntent(app(), "评房师", "2"));
        closeBeforeAnswers(MyWalletActivity.class, new Intent(app(), MyWalletActivity.class));
        closeBeforeAnswers(TransactionRecordActivity.class, new Intent(app(), TransactionRecordActivity.class));
    }

    /** The ask form shows no "null" fee while the fee is on its way. */
    @Test
    public void askFormShowsNoNullFee() {
        loginAs(PLAIN);
        // While the latch is held, answers wait, so the fee field can be checked before its value
        // arrives; countDown releases them and idle delivers them.
        CountDownLatch held = holdAnswers();
        AskUserActivity ask = Robolectric.buildActivity(AskUserActivity.class, AskUserActivity.newIntent(app(), "评房师", "2")).setup().get();
        assertEquals("￥", text(ask, R.id.activity_ask_user_money));
        held.countDown();
        idle();
        assertFalse(text(ask, R.id.activity_ask_user_money).contains("null"));
    }

    /** A WeChat payment that WeChat reports as paid tells the screen that asked. */
    @Test
    public void weChatPaymentReportsBack() {
        loginAs(PLAIN);
        // The controller is kept so the intent that WeChat's entry activity starts can be handed
        // back to this same PayActivity through newIntent.
        ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class, PayActivity.newIntent(app(), "card", "", "12", "10")).setup();
        confirm(c.get(), R.id.activity_pay_wxDot);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // An ERR_OK response stands for WeChat reporting a completed payment; the entry activity
        // then starts the intent that carries the outcome.
        entry.onResp(paid);
        c.newIntent(shadowOf(entry).getNextStartedActivity());
        assertEquals("支付成功~", toast());
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
    }

    /** A room the server sends without tags still shows in the card's room list. */
    @Test
    public void roomWithoutTagsBinds() {
        // The JSON has only id and name, so the room's tag list is absent and binding must work
        // without it.
        List<FindRoomBean> rooms = Collections.singletonList(GsonUtil.jsonToClass("{\"id\":\"1\",\"name\":\"望京花园\"}", FindRoomBean.class));
        CardDetailRecyclerViewAdapter adapter = new CardDetailRecyclerViewAdapter(app(), rooms);
        // A plain FrameLayout is enough as the parent for inflating one row outside any
        // RecyclerView.
        CardDetailRecyclerViewAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("望京花园", ((TextView) row.itemView.findViewById(R.id.item_activity_my_recommend_name)).getText().toString());
    }

    /**
     * The Robolectric application serves as the Context for intents and adapters.
     */
    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Chooses a payment method and confirms. */
    private static void confirm(PayActivity pay, int method) {
        // The method row is clicked before confirm so the screen knows the chosen method when the
        // confirm handler runs.
        click(pay, method);
        click(pay, R.id.activity_pay_confirm);
    }

    /** Builds the activity the last one started, with that intent. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Consumes the last started intent and checks its class before the new activity is built
        // from it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        // Idles so that the first calls the new screen makes have answered before the caller
        // checks it.
        idle();
        return a;
    }

    /** Opens a row of the My tab from the app's start. */
    private static <T extends Activity> T fromMyTab(int row, Class<T> type) {
        MainActivity main = start(MainActivity.class);
        // The My tab is selected first so that the row view is shown before it is clicked.
        click(main, R.id.activity_main_myTv);
        click(main, row);
        return follow(main, type);
    }

    private static ListView list(MyCardActivity cards, String type, int id) {
        for (Fragment f : cards.getSupportFragmentManager().getFragments()) {
            // The AssertionError carries the requested type when no fragment's arguments hold it.
            if (type.equals(f.getArguments().getString("type"))) return (ListView) f.getView().findViewById(id);
        }
        throw new AssertionError(type);
    }

    /** The balance a user's wallet screen shows. */
    private static String balance(String phone) {
        // Logs in as the given user, so the logged-in user changes; tests read balances only after
        // their payments for that reason.
        loginAs(phone);
        return text(start(MyWalletActivity.class), R.id.activity_my_wallet_money);
    }

    /**
     * Idles the main looper and then really sleeps 50 ms so that work on other threads can finish;
     * an interrupt becomes an unchecked IllegalStateException.
     */
    private static void sleep() {
        idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
