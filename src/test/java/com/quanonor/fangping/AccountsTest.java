/*
 * Runs the account screens end to end under Robolectric. Each test drives real activities by
 * clicking and typing against the test backend from AppTest. It then checks toasts, view texts,
 * the login state kept by SpUtil, sent broadcasts and the next started screen. The tests play the
 * system's part by hand: next builds the screen another one started, and giveResult and backToMain
 * carry a finished screen's result back. The photo steps answer the chooser and the camera or
 * album request themselves. openMyTab fills app and main, and the album steps set the static
 * Media.albumPhoto before each pick.
 */
package com.quanonor.fangping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.WebViewMainActivity;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.activity.live.StartLiveActivity;
import com.quanonor.fangping.activity.my.AuthenticationActivity;
import com.quanonor.fangping.activity.my.BindPhoneActivity;
import com.quanonor.fangping.activity.my.FeedbackActivity;
import com.quanonor.fangping.activity.my.FindPswActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.activity.my.MyCardActivity;
import com.quanonor.fangping.activity.my.MyCollectActivity;
import com.quanonor.fangping.activity.my.MyConcernActivity;
import com.quanonor.fangping.activity.my.MyEditActivity;
import com.quanonor.fangping.activity.my.MyMessageActivity;
import com.quanonor.fangping.activity.my.MyWalletActivity;
import com.quanonor.fangping.activity.my.RegisterActivity;
import com.quanonor.fangping.activity.my.SetActivity;
import com.quanonor.fangping.camera.FileUtils;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.wxapi.WXEntryActivity;
import com.soundcloud.android.crop.Crop;
import com.squareup.okhttp.Request;
import com.tencent.TIMManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, registration, password reset, settings, profile, certification, My tab, feedback. */
public class AccountsTest extends AppTest {
    /**
     * Set only by openMyTab. Tests that use backToMain or look at main's views must call openMyTab
     * first.
     */
    private ActivityController<MainActivity> app;
    private MainActivity main;

    /** The app from its start, on the My tab. */
    private void openMyTab() {
        // setup() takes MainActivity through create, start and resume, as a launch would.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        main = app.get();
        // Lets the startup requests finish before the tab is clicked.
        idle();
        click(main, R.id.activity_main_myTv);
    }

    /** Builds the screen that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The shadow hands out each started intent once. A second call gives the one started after
        // it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is checked here, which also makes the unchecked cast below sound.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent that was started, so its extras arrive as the
        // real launch would deliver them. giveResult later relies on this same intent.
        T to = (T) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return to;
    }

    /** The login screen the My tab's login entry opens. */
    private LoginActivity loginFromMyTab() {
        click(main, R.id.fragment_my_loginBtn);
        return next(main, LoginActivity.class);
    }

    /** Hands the result of the finished screen done to the screen that started it. */
    private static void giveResult(Activity to, Activity done) {
        // The result is read only from a screen that has already called finish. Any result it set
        // before finishing is kept by the shadow.
        assertTrue(done.isFinishing());
        // receiveResult finds the pending request by the intent that started done. This works only
        // for a screen built by next from this same caller.
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Main gets the result of the finished screen done, then resumes. */
    private void backToMain(Activity done) {
        // Pausing first and resuming after delivers the result between the two calls, as the
        // system does. Code that runs in onResume then sees the new state.
        app.pause();
        giveResult(main, done);
        app.resume();
        idle();
    }

    private static boolean loggedIn() {
        return SpUtil.getInstance(AppContext.getInstance()).getUserIsLogined();
    }

    private static String uid() {
        return SpUtil.getInstance(AppContext.getInstance()).getUserIdFromLoal();
    }

    /**
     * Searches every broadcast sent on the app context during the test, so any earlier match
     * counts.
     */
    private static boolean userInfoChangeSent() {
        for (Intent i : shadowOf(AppContext.getInstance()).getBroadcastIntents()) {
            if (BaseActivity.ACTION_USER_INFO_CHANGE.equals(i.getAction())) return true;
        }
        return false;
    }

    /** Lets the clock run, a second at a time. */
    private static void sleepFor(int seconds) {
        // The clock moves in one-second steps, so each countdown tick posted a second ahead runs
        // in turn. For example, sleepFor(1) moves the code button from 60 to 59.
        for (int i = 0; i < seconds; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static File file(String name) throws IOException {
        File f = new File(AppContext.getInstance().getFilesDir(), name);
        // Writes an 8x8 black JPEG that decodes as a real bitmap. It overwrites any earlier file
        // with the same name.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** A backend call the test makes itself, to set the stage; returns the data of its answer. */
    private static String call(String path, String... params) {
        // A one-element array lets the anonymous callback hand the answer back to this method.
        final String[] data = new String[1];
        // params are name/value pairs. For example, "token", t, "uid", "2" give two Params. An odd
        // last name is dropped by the integer division.
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[params.length / 2];
        for (int i = 0; i < ps.length; i++) ps[i] = new OkHttpClientManager.Param(params[2 * i], params[2 * i + 1]);
        OkHttpClientManager.postAsyn(path, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(int status, String msg, String d) {
                // Any status other than 1 fails the test, with the server's message as the
                // assertion text.
                assertEquals(msg, 1, status);
                data[0] = d;
            }
        }, ps);
        // The post is asynchronous, so the answer is read only after idling. If onError ran
        // instead, the method returns null.
        idle();
        return data[0];
    }

    private static String token() {
        return SpUtil.getInstance(AppContext.getInstance()).getUserInfoFromLoal().getToken();
    }

    /** Password login from the My tab; the tab then shows the user's profile. */
    @Test
    public void loginFromMyTabShowsProfile() {
        openMyTab();
        LoginActivity login = loginFromMyTab();
        type(login, R.id.activity_login_phone, "13800000002");
        type(login, R.id.activity_login_password, "123456");
        click(login, R.id.activity_login_loginBtn);

        // The IM login uses the same uid as the app account.
        assertEquals("2", uid());
        assertEquals("2", TIMManager.getInstance().getLoginUser());
        assertTrue(userInfoChangeSent());
        // The My tab is read only after main has taken login's result and resumed.
        backToMain(login);
        assertEquals("李房评", text(main, R.id.fragment_my_nameTv));
        assertEquals("房评师", text(main, R.id.fragment_my_roleTv));
        // The balance has two decimals, and the card count carries its unit suffix.
        assertEquals("100.00", text(main, R.id.fragment_my_money));
        assertEquals("0张", text(main, R.id.fragment_my_cardNum));
    }

    /** Login errors: the screen's own empty-field checks, and the server's answer to a wrong password. */
    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.activity_login_loginBtn);
        // The empty phone is reported first, and the password is checked only after a phone is
        // typed.
        assertEquals("请输入手机号", toast());
        type(login, R.id.activity_login_phone, "13800000001");
        click(login, R.id.activity_login_loginBtn);
        assertEquals("请输入密码", toast());
        type(login, R.id.activity_login_password, "654321");
        click(login, R.id.activity_login_loginBtn);
        // This message comes from the server, so the request was sent. The screen stays open and
        // nothing is stored.
        assertEquals("密码错误", toast());
        assertFalse(loggedIn());
        assertFalse(login.isFinishing());
    }

    /**
     * Weibo sign-in of a new account asks to bind a phone (a wrong SMS code is refused); once
     * bound the user is logged in, and the next Weibo sign-in logs straight in. QQ takes the same
     * way in.
     */
    @Test
    public void weiboAndQqSignInBindAPhone() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.activity_login_sinaLayout);
        // The login screen closes itself when it hands a new social account over to the bind
        // screen.
        assertTrue(login.isFinishing());
        BindPhoneActivity bind = next(login, BindPhoneActivity.class);
        type(bind, R.id.activity_my_bind_phone, "13900000001");
        click(bind, R.id.activity_my_bind_codeBtn);
        // The resend countdown starts at 60 as soon as a code is requested.
        assertEquals("重新发送(60)", text(bind, R.id.activity_my_bind_codeBtn));
        type(bind, R.id.activity_my_bind_code, "12345x");
        click(bind, R.id.avtivity_my_bindphone);
        assertEquals("验证码错误", toast());
        assertFalse(loggedIn());
        // server.lastCode returns the code the test backend issued to that number.
        type(bind, R.id.activity_my_bind_code, server.lastCode("13900000001"));
        click(bind, R.id.avtivity_my_bindphone);
        assertTrue(loggedIn());
        assertTrue(userInfoChangeSent());
        assertTrue(bind.isFinishing());
        String weiboUser = uid();

        LoginActivity again = start(LoginActivity.class);
        click(again, R.id.activity_login_sinaLayout);
        // A known Weibo account gets RESULT_OK at once. The same uid comes back and no bind screen
        // is started.
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(weiboUser, uid());
        assertNull(shadowOf(again).getNextStartedActivity());

        LoginActivity qq = start(LoginActivity.class);
        click(qq, R.id.activity_login_qqLayout);
        // A QQ sign-in of an account that is not bound also leads to the bind screen.
        next(qq, BindPhoneActivity.class);
    }

    /** WeChat sign-in: the request goes to the WeChat SDK; its answer reaches the login screen through WXEntryActivity. */
    @Test
    public void weChatAnswerReachesLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.activity_login_wxLayout);
        // The entry screen is built the way WeChat would start it. Its answer is then passed to
        // onResp by hand.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        // errCode 0 is the SDK's ERR_OK, the only case in which WXEntryActivity forwards the code.
        resp.errCode = 0;
        entry.onResp(resp);
        // Idling lets the local broadcast reach the login screen, which is still open.
        idle();
        assertTrue(login.isFinishing());
        BindPhoneActivity bind = next(login, BindPhoneActivity.class);
        // The bind screen receives a non-empty uid extra for the new WeChat account.
        assertFalse(bind.getIntent().getStringExtra("uid").isEmpty());
    }

    /** Register from the My tab's login screen (60 s code countdown), then the tab shows the new user. */
    @Test
    public void registerFromLoginScreen() {
        openMyTab();
        LoginActivity login = loginFromMyTab();
        click(login, R.id.activity_login_registerLayout);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.activity_my_register_phone, "13900000002");
        click(register, R.id.avtivity_my_codeBtn);
        assertEquals("重新发送(60)", text(register, R.id.avtivity_my_codeBtn));
        sleepFor(1);
        assertEquals("重新发送(59)", text(register, R.id.avtivity_my_codeBtn));
        sleepFor(59);
        // After 60 seconds in total, the button shows its starting text again and can be clicked.
        assertEquals("发送验证码", text(register, R.id.avtivity_my_codeBtn));

        type(register, R.id.activity_my_register_password, "abcdef");
        click(register, R.id.avtivity_my_registerBtn);
        // With the phone and password filled in, the missing code is the one field reported.
        assertEquals("请输入验证码", toast());
        type(register, R.id.activity_my_register_code, server.lastCode("13900000002"));
        click(register, R.id.avtivity_my_registerBtn);
        assertTrue(loggedIn());
        assertTrue(register.isFinishing());
        // The result goes back along the chain: register to login, then login to main.
        giveResult(login, register);
        backToMain(login);
        // A new user shows a name with the default prefix. The role label offers certification.
        assertTrue(text(main, R.id.fragment_my_nameTv).startsWith("用户"));
        assertEquals("资料认证", text(main, R.id.fragment_my_roleTv));
    }

    /** Reset the password with an SMS code; the new one logs in, the old one no longer does. */
    @Test
    public void resetPassword() {
        openMyTab();
        click(main, R.id.fragment_my_forgetpswTv);
        FindPswActivity find = next(main, FindPswActivity.class);
        type(find, R.id.activity_my_find_phone, "13800000001");
        click(find, R.id.activity_my_find_codeBtn);
        type(find, R.id.activity_my_find_code, server.lastCode("13800000001"));
        type(find, R.id.activity_my_find_password, "654321");
        click(find, R.id.avtivity_my_findpswBtn);
        assertEquals("修改成功", toast());
        assertTrue(find.isFinishing());

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.activity_login_phone, "13800000001");
        type(login, R.id.activity_login_password, "123456");
        click(login, R.id.activity_login_loginBtn);
        // The old password is refused once the reset has succeeded.
        assertEquals("密码错误", toast());
        type(login, R.id.activity_login_password, "654321");
        click(login, R.id.activity_login_loginBtn);
        assertEquals("1", uid());
    }

    /** Settings: version, about page, clear cache, log out (the My tab is logged out, home shows). */
    @Test
    public void settingsAndLogout() throws IOException {
        loginAs("13800000001");
        openMyTab();
        assertEquals("王小明", text(main, R.id.fragment_my_nameTv));
        click(main, R.id.fragment_my_setIv);
        SetActivity set = next(main, SetActivity.class);
        assertEquals("当前版本：v1.0", text(set, R.id.activity_my_set_versionTv));
        click(set, R.id.activity_my_set_about);
        // The about entry opens the web view screen.
        assertEquals(WebViewMainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // A file in the cache dir shows that clearing the cache empties that directory.
        File cached = new File(set.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        click(set, R.id.activity_my_set_clear);
        assertFalse(cached.exists());
        assertEquals("清除成功", toast());

        click(set, R.id.activity_my_set_logout);
        assertFalse(loggedIn());
        backToMain(set);
        assertEquals("退出成功", toast());
        // "tab0" and "tab3" are the home and My tab fragments. After logging out, home is shown
        // and the My tab is hidden.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("tab3");
        assertFalse(home.isHidden());
        assertTrue(my.isHidden());
        click(main, R.id.activity_main_myTv);
        // Once logged out, the My tab shows an empty name and balance and offers certification.
        assertEquals("", text(main, R.id.fragment_my_nameTv));
        assertEquals("", text(main, R.id.fragment_my_money));
        assertEquals("资料认证", text(main, R.id.fragment_my_roleTv));
    }

    /** Edit the profile from the My tab with a cropped avatar; the user page shows the new values. */
    @Test
    public void editProfileWithCroppedAvatar() throws IOException {
        loginAs("13800000002");
        openMyTab();
        click(main, R.id.fragment_my_iconIv);
        MyEditActivity edit = next(main, MyEditActivity.class);
        assertEquals("李房评", text(edit, R.id.activity_my_edit_nameEt));
        assertEquals("5", text(edit, R.id.activity_my_edit_askPriceEt));
        type(edit, R.id.activity_my_edit_askPriceEt, "1000");
        click(edit, R.id.activity_my_edit_saveBtn);
        // An ask price of 1000 is over the limit, so the save is refused and the screen stays
        // open.
        assertEquals("最大金额为999", toast());

        type(edit, R.id.activity_my_edit_nameEt, "李新");
        assertEquals("21", text(edit, R.id.activity_my_edit_nameNumTv));
        type(edit, R.id.activity_my_edit_titleEt, "首席房评师");
        type(edit, R.id.activity_my_edit_infoEt, "专注学区房");
        type(edit, R.id.activity_my_edit_askPriceEt, "8");
        type(edit, R.id.activity_my_edit_imPriceEt, "4");
        click(edit, R.id.activity_my_edit_iconIv);
        // The avatar goes through two requests in a row, pick and then crop. The test answers each
        // one with RESULT_OK.
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("picked.jpg"))));
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        // The crop result is the file at the output URI that the screen chose. The test places a
        // JPEG there by renaming.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(file("cropped.jpg").renameTo(new File(out.getPath())));
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        click(edit, R.id.activity_my_edit_saveBtn);
        assertEquals("修改成功", toast());
        assertTrue(edit.isFinishing());

        click(main, R.id.fragment_my_indexLayout);
        FPUserMainActivity page = next(main, FPUserMainActivity.class);
        assertEquals("李新", text(page, R.id.activity_user_detail_nameTv));
        assertEquals("首席房评师", text(page, R.id.activity_user_detail_titleTv));
        assertEquals("专注学区房", text(page, R.id.activity_user_detail_infoTv));
        assertEquals("￥8", text(page, R.id.activity_user_detail_answer_priceTv));
        assertEquals("￥4", text(page, R.id.activity_user_detail_im_priceTv));
        // The avatar URL is read straight from the backend to show that the new image was
        // uploaded.
        String avatar = JsonParser.parseString(call("/index.php?g=User&m=Api&a=userDetail", "token", token(), "uid", "2"))
                .getAsJsonObject().get("avatar").getAsString();
        assertTrue(avatar, avatar.contains("/img/up"));
    }

    /** The media store behind the camera and the album: a file's uri is its own, the album holds one photo. */
    public static class Media extends ContentProvider {
        /**
         * This is static, so it is shared across tests. Each album step sets it before the pick.
         * null makes the looked-up path null, as for a photo whose file cannot be found.
         */
        static String albumPhoto;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Every call, whatever its method, answers with a file URI of arg under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each query returns one row with the single value albumPhoto, whatever URI is asked
            // for. The row fits only a projection of one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{albumPhoto});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A camera app on the device, for the photo chooser's first item. */
    private static void cameraApp() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        // Registering a resolver for ACTION_IMAGE_CAPTURE lets the screens find a camera app.
        // Without it, the camera item shows a message instead, as noCameraAppSaysSo checks.
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(AppContext.getInstance().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Answers the photo chooser that is showing with a photo, from the camera (0) or the album (1). */
    private static void photo(Activity host, int source) throws IOException {
        // Media stands in for the media store authority, so the screens' lookups reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Storage is reported as mounted, so the photo steps can use external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser lists camera first and album second, which matches source 0 and 1.
        assertEquals(Arrays.asList("拍照", "相册"), Arrays.asList(shadowOf(chooser).getItems()));
        // The camera app must be registered before the item is clicked, because the screen looks
        // for one on that click.
        if (source == 0) cameraApp();
        shadowOf(chooser).clickOnItem(source);
        IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        Intent data = null;
        if (source == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
            Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // A camera result brings no data intent. The photo is the file at the output URI, so
            // the test puts one there.
            assertTrue(file("shot.jpg").renameTo(new File(out.getPath())));
        } else {
            assertEquals(Intent.ACTION_PICK, request.intent.getAction());
            Media.albumPhoto = file("album.jpg").getPath();
            // The album answers with a content URI, which the screen resolves through Media's
            // query to albumPhoto. Any id works, because the query ignores the URI.
            data = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        }
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, data);
        // Idling lets the screen finish handling the photo before the caller checks the views.
        idle();
    }

    /** Certify as a judge with camera photos, from the My tab; the tab then shows the role. */
    @Test
    public void certifyAsJudge() throws IOException {
        loginAs("13800000001");
        openMyTab();
        click(main, R.id.fragment_my_roleTv);
        AuthenticationActivity auth = next(main, AuthenticationActivity.class);
        click(auth, R.id.fragment_bejugder_commitBtn);
        // The ID number is checked first, then the handheld photo.
        assertEquals("请输入身份证号码", toast());
        type(auth, R.id.fragment_bejugder_idEt, "11010519491231002X");
        click(auth, R.id.fragment_bejugder_commitBtn);
        assertEquals("请选择手持身份证照片", toast());
        click(auth, R.id.fragment_bejugder_idLayout);
        photo(auth, 0);
        ViewGroup extras = (ViewGroup) auth.findViewById(R.id.fragment_bejugder_imgContainer);
        // Clicking the first extra tile adds a photo, and a new empty tile then follows, so there
        // are two tiles.
        click(extras.getChildAt(0).findViewById(R.id.item_fragment_bejudger_layout));
        photo(auth, 0);
        assertEquals(2, extras.getChildCount());
        assertEquals(View.VISIBLE, extras.getChildAt(0).findViewById(R.id.item_fragment_bejudger_iv).getVisibility());

        click(auth, R.id.fragment_bejugder_commitBtn);
        assertEquals("提交成功", toast());
        assertTrue(auth.isFinishing());
        // Pausing and resuming main makes the My tab reload the role.
        app.pause().resume();
        idle();
        assertEquals("房评师", text(main, R.id.fragment_my_roleTv));
    }

    /** Certify as an agent (company required) with an album photo. */
    @Test
    public void certifyAsAgent() throws IOException {
        loginAs("13800000001");
        AuthenticationActivity auth = start(AuthenticationActivity.class);
        // The second tab in the tab container opens the agent form.
        click(((ViewGroup) auth.findViewById(R.id.activity_my_authentication_tabContainer)).getChildAt(1));
        type(auth, R.id.fragment_bemanager_idEt, "11010519491231002X");
        type(auth, R.id.fragment_bemanager_cityEt, "北京");
        click(auth, R.id.fragment_bemanager_commitBtn);
        // City and ID are filled in, so the missing company is the field reported.
        assertEquals("请输入所属公司", toast());
        type(auth, R.id.fragment_bemanager_companyEt, "链家");
        type(auth, R.id.fragment_bemanager_telEt, "01088886666");
        click(auth, R.id.fragment_bemanager_idLayout);
        photo(auth, 1);
        click(auth, R.id.fragment_bemanager_commitBtn);
        assertEquals("提交成功", toast());
        assertTrue(auth.isFinishing());
        // The role is read from the profile API, not from a screen.
        String role = JsonParser.parseString(call("/index.php?g=User&m=Profile&a=index", "token", token()))
                .getAsJsonObject().get("role_name").getAsString();
        assertEquals("经纪人", role);
    }

    /** The My tab: balance, card count, unread dot, and every entry opens its screen. */
    @Test
    public void myTabEntries() {
        loginAs("13800000001");
        // One account posts a question and a third account buys a card. The My tab of the third
        // account then shows one card and the unread dot.
        call("/index.php?g=Wenda&m=Api&a=wendaPost", "token", token(), "id", "3", "content", "朝阳哪个盘好？", "pay_type", "0");
        loginAs("13800000003");
        call("/index.php?g=House&m=Card&a=buyCard", "token", token(), "card_id", "11", "pay_type", "0");
        openMyTab();
        assertEquals("赵经纪", text(main, R.id.fragment_my_nameTv));
        assertEquals("经纪人", text(main, R.id.fragment_my_roleTv));
        assertEquals("1张", text(main, R.id.fragment_my_cardNum));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_my_message_reddotIv).getVisibility());

        // Each row holds the entry's view id and the expected screen class. Some rows add an
        // extra's name and its expected value.
        Object[][] entries = {  // entry, screen, and the extra it gets
                {R.id.fragment_my_iconIv, MyEditActivity.class, "uid", "3"}, {R.id.fragment_my_setIv, SetActivity.class},
                {R.id.fragment_my_walletLayout, MyWalletActivity.class}, {R.id.fragment_my_cardLayout, MyCardActivity.class},
                {R.id.fragment_my_indexLayout, FPUserMainActivity.class}, {R.id.fragment_my_messageLayout, MyMessageActivity.class},
                {R.id.fragment_my_concernLayout, MyConcernActivity.class, "type", "myConcern"},
                {R.id.fragment_my_tomeLayout, MyConcernActivity.class, "type", "concernMy"},
                {R.id.fragment_my_collectLayout, MyCollectActivity.class}, {R.id.fragment_my_feedbackLayout, FeedbackActivity.class},
                {R.id.fragment_my_forgetpswTv, FindPswActivity.class}, {R.id.fragment_my_registerLayout, RegisterActivity.class},
                {R.id.fragment_my_loginBtn, LoginActivity.class}};
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            // Every click must start exactly one screen. Since each intent is taken from the
            // queue, each row sees its own intent.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // Only four-element rows check an extra.
            if (entry.length > 2) assertEquals(entry[3], next.getStringExtra((String) entry[2]));
        }
        // The role label is an entry only while the user is not certified.
        assertFalse(main.findViewById(R.id.fragment_my_roleTv).isClickable());
    }

    /** Feedback from the My tab; an empty text is refused by the server. */
    @Test
    public void sendFeedback() {
        loginAs("13800000001");
        openMyTab();
        click(main, R.id.fragment_my_feedbackLayout);
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        click(feedback, R.id.activity_feedback_commitBtn);
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.activity_feedback_contentEt, "希望增加通州的楼盘");
        click(feedback, R.id.activity_feedback_commitBtn);
        assertEquals("感谢您的反馈", toast());
        assertTrue(feedback.isFinishing());
    }

    /** Screens closed before their first answers arrive: the late answers do not crash them. */
    @Test
    public void screensClosedBeforeAnswersDoNotCrash() {
        loginAs("13800000002");
        closeBeforeAnswers(MyEditActivity.class, new Intent().putExtra("uid", "2"));
    }

    /** Cleared price fields are saved as unchanged. */
    @Test
    public void editProfileWithClearedPrices() {
        loginAs("13800000002");
        MyEditActivity edit = Robolectric.buildActivity(MyEditActivity.class, new Intent().putExtra("uid", "2")).setup().get();
        idle();
        type(edit, R.id.activity_my_edit_askPriceEt, "");
        type(edit, R.id.activity_my_edit_imPriceEt, "");
        click(edit, R.id.activity_my_edit_saveBtn);
        assertEquals("修改成功", toast());
        // The ask price stays at the value the account already had.
        assertEquals("5", JsonParser.parseString(call("/index.php?g=User&m=Api&a=userDetail", "token", token(), "uid", "2"))
                .getAsJsonObject().get("answer_price").getAsString());
    }

    /** The My tab's view is dropped and rebuilt twice while it stays attached, then the app closes. */
    @Test
    public void myTabViewRebuiltTwice() {
        openMyTab();
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("tab3");
        for (int i = 0; i < 2; i++) {
            // commitNow runs the transaction at once. Detach destroys the fragment's view and
            // attach builds a new one while the fragment stays added.
            main.getSupportFragmentManager().beginTransaction().detach(my).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(my).commitNow();
        }
        idle();
        // The app is taken all the way to destroy after the rebuilds.
        app.pause().stop().destroy();
    }

    /** Without a camera app the chooser's camera item says so, on a form and on a screen. */
    @Test
    public void noCameraAppSaysSo() {
        loginAs("13800000001");
        AuthenticationActivity auth = start(AuthenticationActivity.class);
        click(auth, R.id.fragment_bejugder_idLayout);
        // No camera app is registered here, so the camera item starts nothing.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("相机暂时无法启用", toast());
        assertNull(shadowOf(auth).getNextStartedActivity());
        StartLiveActivity live = start(StartLiveActivity.class);
        click(live, R.id.acitivity_start_live_camera);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertNull(shadowOf(live).getNextStartedActivity());
    }

    /** Takes a photo with the camera while the system recreates the screen behind the camera app. */
    private static <T extends Activity> T shotAcrossRecreate(ActivityController<T> c) throws IOException {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        cameraApp();
        // This clicks the camera item of the chooser that is already showing.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult request = shadowOf(c.get()).getNextStartedActivityForResult();
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(file("shot.jpg").renameTo(new File(out.getPath())));
        // The screen is recreated between starting the camera and getting its answer. The new
        // instance gets the result, so the output path must survive recreation.
        c.recreate();
        shadowOf(c.get()).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        return c.get();
    }

    /** Certification and the live form: a camera photo is kept when the screen was recreated meanwhile. */
    @Test
    public void cameraPhotoSurvivesRecreatedScreen() throws IOException {
        // With invalid image data refused, a missing file decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device, no file gives no bitmap
        loginAs("13800000001");
        ActivityController<StartLiveActivity> live = Robolectric.buildActivity(StartLiveActivity.class).setup();
        click(live.get(), R.id.acitivity_start_live_camera);
        StartLiveActivity form = shotAcrossRecreate(live);
        assertNotNull(((ImageView) form.findViewById(R.id.activity_start_live_icon)).getDrawable());

        ActivityController<AuthenticationActivity> c = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        idle();
        click(c.get(), R.id.fragment_bejugder_idLayout);
        AuthenticationActivity auth = shotAcrossRecreate(c);
        type(auth, R.id.fragment_bejugder_idEt, "11010519491231002X");
        click(auth, R.id.fragment_bejugder_commitBtn);
        assertEquals("提交成功", toast());
    }

    /** An album photo whose file cannot be found adds nothing; a found one shows in its tile. */
    @Test
    public void unfoundAlbumPhotoAddsNothing() throws IOException {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device, no file gives no bitmap
        loginAs("13800000001");
        AuthenticationActivity auth = start(AuthenticationActivity.class);
        ViewGroup extras = (ViewGroup) auth.findViewById(R.id.fragment_bejugder_imgContainer);
        click(extras.getChildAt(0).findViewById(R.id.item_fragment_bejudger_layout));
        photo(auth, 1);
        assertNotNull(((ImageView) extras.getChildAt(0).findViewById(R.id.item_fragment_bejudger_iv)).getDrawable());
        click(extras.getChildAt(1).findViewById(R.id.item_fragment_bejudger_layout));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult request = shadowOf(auth).getNextStartedActivityForResult();
        // With a null path, the lookup for the next pick finds no file.
        Media.albumPhoto = null;
        Intent unfound = new Intent().setData(Uri.parse("content://media/external/images/media/8"));
        shadowOf(auth).receiveResult(request.intent, Activity.RESULT_OK, unfound);
        idle();
        // Still two tiles: the failed pick added none.
        assertEquals(2, extras.getChildCount());

        StartLiveActivity live = start(StartLiveActivity.class);
        click(live, R.id.acitivity_start_live_camera);
        photo(live, 1);
        Media.albumPhoto = null;
        // getImagePath returns an empty string for an album URI whose file cannot be found.
        assertEquals("", live.getImagePath(live, live.GET_PIC_FROM_LOCAL, unfound));
    }

    /** Removing the only name, however often it is listed, leaves no list. */
    @Test
    public void removingEveryListedNameLeavesNone() {
        // Every copy of the name is removed. When nothing is left, the result is null rather than
        // an empty string.
        assertNull(FileUtils.removeIteFromStr("a,a", "a"));
        assertEquals("b", FileUtils.removeIteFromStr("a,b,a", "a"));
    }
}
