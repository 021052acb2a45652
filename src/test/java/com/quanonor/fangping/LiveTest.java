/*
 * Robolectric tests for the live-streaming features: the live tab's list, starting a room with a
 * cover, viewer and host actions inside a room, chat and banning, and cleanup when screens close
 * while requests are pending. Each test drives the app through its views and uses api() to post
 * straight to the backend for what another user does meanwhile, such as starting or ending a room
 * or reading the list back. IM state sits in the TIMManager and TIMGroupManager singletons, which
 * every test shares, so it is read and cleared by reflection and resetIm runs before each test.
 * Rooms are opened through open() or enter(), which grant permissions and log in to both the app
 * and IM before building LiveActivity.
 */
package com.quanonor.fangping;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanonor.fangping.activity.FindActivity;
import com.quanonor.fangping.activity.PayActivity;
import com.quanonor.fangping.activity.live.LiveActivity;
import com.quanonor.fangping.activity.live.StartLiveActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveTest extends AppTest {
    /**
     * Phone numbers of the two accounts. Once logged in, VIEWER is IM user "1", as the first test
     * asserts, and the room HOST starts gets id "2".
     */
    private static final String HOST = "13800000002";
    private static final String VIEWER = "13800000001";

    /** The IM stand-in is process-wide: each test starts with nobody logged in, no messages or groups. */
    @Before
    public void resetIm() throws Exception {
        // Because reset is static and package-private, other tests in the package can call it too.
        reset();
    }

    static void reset() throws Exception {
        // An empty loginUser means nobody is logged in. The listeners, store and members
        // collections are cleared in place, so the objects the singletons hold stay the same.
        field(TIMManager.getInstance(), "loginUser").set(TIMManager.getInstance(), "");
        ((Collection<?>) get(TIMManager.getInstance(), "listeners")).clear();
        ((Collection<?>) get(TIMManager.getInstance(), "store")).clear();
        ((Map<?, ?>) get(TIMGroupManager.getInstance(), "members")).clear();
    }

    /** The live tab lists the rooms users started; a row logs in to IM and opens it as viewer. */
    @Test
    public void liveTabListsRoomsAndOpensOneAsViewer() throws Exception {
        // The room is started over HTTP as HOST rather than through the UI, so the backend already
        // has one live room when the tab loads. The "2" asserted below is that room's id.
        api("/index.php?g=Live&m=index&a=startLive", "token", token(HOST), "title", "望京看房", "img", "");
        loginAs(VIEWER);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_liveTv);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // VIEWER is logged in here, so the row opens LiveActivity. In the next test nobody logs
        // in, and the same tap opens LoginActivity.
        click(list.getChildAt(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("liveId"));
        // The default is true, so a missing extra fails the assertion instead of passing by
        // default.
        assertFalse(next.getBooleanExtra("isHost", true));
        // IM logs in with the user's numeric id, not the phone number.
        assertEquals("1", TIMManager.getInstance().getLoginUser());
    }

    /** An ended room stays on the first tab only, the empty second tab says so; logged out a row asks to log in. */
    @Test
    public void endedRoomLeavesSecondTabEmptyAndGuestsLogIn() throws Exception {
        // The token is fetched once and reused, so both calls act under the same host session.
        String host = token(HOST);
        api("/index.php?g=Live&m=index&a=startLive", "token", host, "title", "望京看房", "img", "");
        // Destroying group 2 ends the room. Tab 0 still lists it, and tab 1 lists nothing.
        api("/index.php?g=Im&m=Api&a=destroyGroup", "token", host, "id", "2");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_liveTv);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        View tips = main.findViewById(R.id.tips_textview);
        assertEquals(1, list.getAdapter().getItemCount());
        // While the list has rows, the tip is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, tips.getVisibility());
        click(tab(main, 1));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tips.getVisibility());
        click(tab(main, 0));
        click(list.getChildAt(0));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** From the publish menu, a title and a cover from the album start a room and open it as host. */
    @Test
    public void startLiveWithCoverOpensRoomAsHost() throws Exception {
        // Storage is reported as mounted before the form's picture chooser is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginAs(HOST);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_findTv);
        FindActivity find = follow(main, FindActivity.class);
        click(find, R.id.showlive);
        StartLiveActivity form = follow(find, StartLiveActivity.class);
        type(form, R.id.acitivity_start_live_titleEt, "望京看房");
        click(form, R.id.acitivity_start_live_camera);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        // A real 64x64 JPEG is written to the cache directory so the path the cursor returns
        // points to a readable file for the upload.
        final File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream f = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        Uri picked = Uri.parse("content://gallery/images/7");
        // The cursor answers every column lookup with index 0 and returns the photo's path for any
        // column, so whichever column the app reads for the picked Uri yields the file.
        shadowOf(form.getContentResolver()).setCursor(picked, new BaseCursor() { // the gallery's row for it
            @Override public int getColumnIndexOrThrow(String column) { return 0; }
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return photo.getPath(); }
        });
        // Delivering RESULT_OK with the picked Uri to the album request stands for the user
        // returning from the gallery.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        click(form, R.id.activity_start_liveBtn);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("liveId"));
        assertTrue(next.getBooleanExtra("isHost", false));
        assertTrue(form.isFinishing());
        // The list is read back over HTTP to check that the stored cover is an uploaded image: its
        // img contains "/img/up". The failure message is the actual value.
        JsonObject row = api("/index.php?g=Live&m=index&a=indexList", "type", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertTrue(row.get("img").getAsString(), row.get("img").getAsString().contains("/img/up"));
    }

    /** Viewer: the timer fills the room from watchLive; follow, hearts, red packet, share; close quits the group. */
    @Test
    public void viewerWatchesFollowsLikesAndSendsRedPacket() throws Exception {
        api("/index.php?g=Live&m=index&a=startLive", "token", token(HOST), "title", "望京看房", "img", "");
        LiveActivity room = enter(VIEWER, false);
        // Entering the room as viewer joins IM group "2" as member "1".
        assertTrue(members().contains("1"));
        tick(room);
        assertEquals("李房评", text(room, R.id.activity_live_titleTv));
        assertEquals("房间号2", text(room, R.id.activity_live_room_numTv));
        assertEquals("1人", text(room, R.id.activity_live_onlineTv));
        assertEquals(1, ((RecyclerView) room.findViewById(R.id.activity_live_recyclerView)).getAdapter().getItemCount());
        assertEquals("关注", text(room, R.id.hostFollow));

        click(room, R.id.hostFollow);
        assertEquals("取消关注", text(room, R.id.hostFollow));
        // The heart count starts at 1 after following. Tapping the heart raises it to 2 and adds
        // one child to the bubbling view.
        assertEquals("1", text(room, R.id.likezanNum));
        room.findViewById(R.id.likezanNumIv).performClick();
        assertEquals("2", text(room, R.id.likezanNum));
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.bubbling_view)).getChildCount());

        click(room, R.id.activity_live_room_hongbaoIv);
        PayActivity pay = follow(room, PayActivity.class);
        assertEquals("hongbao", pay.getIntent().getStringExtra("type"));
        type(pay, R.id.activity_pay_inputMoney, "5");
        click(pay, R.id.activity_pay_zhanghuDot);
        click(pay, R.id.activity_pay_confirm);
        assertEquals("支付成功", toast());
        // The room shows the red-packet banner only when this IM group notice arrives; the payment
        // alone does not show it.
        TIMManager.getInstance().sendGroupSystemNotice("2", 255); // the IM server's notice after shareMoney
        idle();
        View banner = room.findViewById(R.id.showHongBao_Layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Five seconds of main-looper time let the banner's delayed hide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, banner.getVisibility());

        click(room, R.id.activity_live_room_lookshareIv);
        assertEquals("房龙APP，购房新IP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(room, R.id.acitivity_live_cancel);
        assertTrue(room.isFinishing());
        assertFalse(members().contains("1"));
    }

    /** Host: camera, mute, earphone and flash drive the recorder; closing ends the room. */
    @Test
    public void hostButtonsDriveRecorderAndCloseEndsRoom() throws Exception {
        api("/index.php?g=Live&m=index&a=startLive", "token", token(HOST), "title", "望京看房", "img", "");
        LiveActivity room = enter(HOST, true);
        // The recorder is read by reflection. Its flags field is an int bitmask, and before any
        // button is tapped its value is 1.
        Object recorder = get(room, "mMediaRecorder");
        assertEquals(1, flags(recorder));
        click(room, R.id.acitivity_live_refreshIv);
        // The camera button switches cameraFacing from its starting value to 1.
        assertEquals(1, get(recorder, "cameraFacing"));
        click(room, R.id.activity_live_room_ermaiIv);
        // The earphone button clears the one set bit, so flags becomes 0.
        assertEquals(0, flags(recorder));
        click(room, R.id.activity_live_room_jinyingIv); // mute and flash act on the second tap
        click(room, R.id.activity_live_room_lightIv);
        assertEquals(0, flags(recorder));
        click(room, R.id.activity_live_room_jinyingIv);
        click(room, R.id.activity_live_room_lightIv);
        // The second taps of mute and flash set bits 16 and 8, giving 24. The earphone bit stays
        // clear.
        assertEquals(16 | 8, flags(recorder));
        click(room, R.id.acitivity_live_cancel);
        assertTrue(room.isFinishing());
        // The host's close ends the room on the backend, so list type "1" comes back empty.
        assertEquals(0, api("/index.php?g=Live&m=index&a=indexList", "type", "1").getAsJsonArray("data").size());
    }

    /** Text typed by the viewer or the host reaches both lists; the host bans the viewer from a row. */
    @Test
    public void roomChatReachesTheOtherMemberAndHostBansViewer() throws Exception {
        api("/index.php?g=Live&m=index&a=startLive", "token", token(HOST), "title", "望京看房", "img", "");
        LiveActivity host = enter(HOST, true);
        // Both rooms run in one process against the same IM singleton. The last IM login is
        // VIEWER's, so the viewer sends first.
        LiveActivity viewer = enter(VIEWER, false);
        send(viewer, R.id.inputEditText_Look, "几点开盘？");
        assertEquals("几点开盘？", lastRow(viewer));
        assertEquals("几点开盘？", lastRow(host));

        // The IM manager holds a single loginUser, so the host's login is restored before the host
        // sends.
        logInIm(HOST);
        send(host, R.id.inputEditText_Host, "十点");
        assertEquals("十点", lastRow(host));
        assertEquals("十点", lastRow(viewer));

        ListView rows = (ListView) host.findViewById(R.id.list);
        // Row 0 is the viewer's message. Tapping it opens the ban popup, which names user "1".
        click(rows.getAdapter().getView(0, null, rows));
        assertEquals(View.VISIBLE, host.findViewById(R.id.pop_jingyan).getVisibility());
        assertEquals("1", text(host, R.id.pop_name_Tv));
        click(host, R.id.pop_jingyan_Bv);
        assertEquals(View.INVISIBLE, host.findViewById(R.id.pop_jingyan).getVisibility());
        // The ban is checked from the viewer's side: watchLive for room 2 now reports is_forbid
        // "1".
        assertEquals("1", api("/index.php?g=Live&m=index&a=watchLive", "token", token(VIEWER), "id", "2")
                .getAsJsonObject("data").get("is_forbid").getAsString());
        // Both rooms are closed so that their timers and IM listeners stop before the test ends.
        click(viewer, R.id.acitivity_live_cancel);
        click(host, R.id.acitivity_live_cancel);
    }

    /** The app closed while the live tab's list is loading does not crash when the list answers. */
    @Test
    public void liveTabClosedBeforeItsListAnswersDoesNotCrash() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Backend answers are held from here until the latch is released, so tab 1's list request
        // is still pending when the activity is destroyed. The test passes if delivering the
        // answer afterwards throws nothing.
        CountDownLatch held = holdAnswers();
        tab(home.get(), 1).performClick();
        home.get().finish();
        home.pause().stop().destroy();
        held.countDown();
        idle();
    }

    /** One tab tapped, then the other: the list and its tip follow the tab tapped last, whichever answers last. */
    @Test
    public void liveTabShowsTheTabTappedLastWhenAnswersCross() throws Exception {
        String host = token(HOST);
        api("/index.php?g=Live&m=index&a=startLive", "token", host, "title", "望京看房", "img", "");
        api("/index.php?g=Im&m=Api&a=destroyGroup", "token", host, "id", "2");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_liveTv);
        // Only the request carrying type=4 is held, so that tab's answer arrives after the other
        // tab's.
        CountDownLatch held = holdAnswersTo("type=4", new CountDownLatch(1));
        tab(main, 0).performClick();
        tab(main, 1).performClick();
        idleBut(1);
        held.countDown();
        idle();
        // Tab 1 was tapped last, and with the room ended its list is empty and the tip is shown,
        // even though the held answer came later.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tips_textview).getVisibility());
    }

    /** A title without a cover asks for the cover and starts no room. */
    @Test
    public void startLiveWithoutCoverAsksForIt() throws Exception {
        loginAs(HOST);
        StartLiveActivity form = start(StartLiveActivity.class);
        type(form, R.id.acitivity_start_live_titleEt, "望京看房");
        click(form, R.id.activity_start_liveBtn);
        assertEquals("请选择直播封面", toast());
        // Without a cover, no activity is started and, as the next line checks, no room exists on
        // the backend.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertEquals(0, api("/index.php?g=Live&m=index&a=indexList", "type", "1").getAsJsonArray("data").size());
    }

    /** A room closed other than by its close button stops polling and hearing the group; so does the host's. */
    @Test
    public void closedRoomsStopTimerAndListener() throws Exception {
        api("/index.php?g=Live&m=index&a=startLive", "token", token(HOST), "title", "望京看房", "img", "");
        // open() rather than enter(): the looper is not idled, so the room's first calls are still
        // unanswered when it is destroyed.
        ActivityController<LiveActivity> viewer = open(VIEWER, false);
        viewer.get().finish(); // as the end-of-playback or the network dialog's exit does
        viewer.pause().stop().destroy();
        // Backend calls made from here on are recorded. An empty list after the timer's first tick
        // and a group notice shows the destroyed room neither polled nor reacted.
        List<String> calls = recordCalls();
        Thread.sleep(1500); // past the timer's first tick
        idle();
        TIMManager.getInstance().sendGroupSystemNotice("2", 255);
        idle();
        assertEquals(Collections.<String>emptyList(), calls);

        ActivityController<LiveActivity> host = open(HOST, true);
        idle();
        click(host.get(), R.id.acitivity_live_cancel);
        host.pause().stop().destroy();
        // After the host's close and destroy, no IM listener is left registered.
        assertTrue(((Collection<?>) get(TIMManager.getInstance(), "listeners")).isEmpty());
    }

    /** Viewer: on a device without a mobile radio a connectivity change leaves the room playing. */
    @Test
    public void viewerWithoutMobileRadioSurvivesNetworkChange() throws Exception {
        api("/index.php?g=Live&m=index&a=startLive", "token", token(HOST), "title", "望京看房", "img", "");
        LiveActivity room = enter(VIEWER, false);
        // A null network info for TYPE_MOBILE models a device without a mobile radio. The
        // broadcast then runs the room's connectivity handling, and the room must not finish.
        shadowOf((ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(room.isFinishing());
        click(room, R.id.acitivity_live_cancel);
    }

    // ---- helpers ----

    /** Logs in through the app, then to IM as the app does before opening a room. */
    static void logInIm(String phone) {
        loginAs(phone);
        // The login result is ignored. The idle call lets the IM login complete before a room
        // opens.
        AppContext.getInstance().getUserSigLoginIm(ok -> { });
        idle();
    }

    private static LiveActivity enter(String phone, boolean host) {
        LiveActivity room = open(phone, host).get();
        idle();
        return room;
    }

    /** Opens room 2 as the user, without letting its first calls answer. */
    private static ActivityController<LiveActivity> open(String phone, boolean host) {
        // Camera and microphone permissions are granted first, so the host's recorder can start
        // during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        logInIm(phone);
        // Every room here is opened as room "2", with a local RTMP address.
        Intent intent = LiveActivity.newIntent(RuntimeEnvironment.getApplication(), "2", "rtmp://localhost/live/2", host);
        return Robolectric.buildActivity(LiveActivity.class, intent).setup();
    }

    /** The live tab's tab view i, which carries the tap listener. */
    private static View tab(Activity main, int i) {
        return (View) ((TabLayout) main.findViewById(R.id.tl_tab)).getTabAt(i).getCustomView().getParent();
    }

    /** Waits for the room's first timer tick (one second after opening) to have filled the header. */
    private static void tick(LiveActivity room) throws InterruptedException {
        // Polls for up to ten seconds, sleeping 50 ms and idling the looper each round, because
        // the room's timer runs on real time. On timeout it returns quietly and leaves the asserts
        // that follow to fail.
        long end = System.currentTimeMillis() + 10000;
        while (text(room, R.id.activity_live_titleTv).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
    }

    private static void send(Activity room, int input, String text) {
        EditText et = (EditText) room.findViewById(input);
        et.setText(text);
        // The message is sent as if by the keyboard's send action.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    private static String lastRow(Activity room) {
        ListView rows = (ListView) room.findViewById(R.id.list);
        // The last adapter row is rendered with no recycled view. On an empty list the index is -1
        // and the call fails.
        View row = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        return ((TextView) row.findViewById(R.id.item_video_groupmessage_content)).getText().toString();
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The target activity is built from the very intent that was started, and setup() takes it
        // through create, start and resume.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    private static int flags(Object recorder) throws Exception {
        // The cast unboxes the field's value, so a null value throws.
        return (Integer) get(recorder, "flags");
    }

    @SuppressWarnings("unchecked")
    private static Set<String> members() throws Exception {
        // Members are kept per group id. A group that is absent gives an empty set, so contains()
        // returns false instead of throwing.
        Set<String> group = ((Map<String, Set<String>>) get(TIMGroupManager.getInstance(), "members")).get("2");
        return group == null ? java.util.Collections.<String>emptySet() : group;
    }

    /** The backend stand-in called directly, for what other users do meanwhile. */
    static JsonObject api(String path, String... kv) throws Exception {
        FormEncodingBuilder form = new FormEncodingBuilder();
        // The arguments come as name/value pairs. An odd count runs past the end of the array at
        // kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // The request is synchronous, on a new client, to the app's BASE_URL plus the given path.
        String body = new OkHttpClient().newCall(new Request.Builder().url(OkHttpClientManager.BASE_URL + path).post(form.build()).build())
                .execute().body().string();
        JsonObject o = new JsonParser().parse(body).getAsJsonObject();
        // Any status other than 1 fails the test, and the whole response is the failure message.
        assertEquals(o.toString(), 1, o.get("status").getAsInt());
        return o;
    }

    static String token(String phone) throws Exception {
        // Each test account logs in with the same password, and only the token is returned.
        return api("/index.php?g=User&m=Public&a=doLogin", "phone", phone, "pwd", "123456")
                .getAsJsonObject("data").get("token").getAsString();
    }

    private static Field field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so fields declared in a superclass are
        // not found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object get(Object o, String name) throws Exception {
        return field(o, name).get(o);
    }
}
