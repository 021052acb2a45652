package com.quanonor.fangping;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.SpUtil;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import fangping.server.BackendServer;
import okio.Buffer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend stand-in per test on a free port, the app pointed at
 * it, and a main looper idled until the HTTP callbacks have run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // SpUtil keeps the first context for the whole process: each test gets a new one.
        Field sp = SpUtil.class.getDeclaredField("instance");
        sp.setAccessible(true);
        sp.set(null, null);
        // Photos go to external storage, which Robolectric keeps in a temp folder once mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = BackendServer.start(0);
        OkHttpClientManager.BASE_URL = server.baseUrl();
        client().networkInterceptors().clear();
    }

    @After
    public void stopServer() {
        idle();
        server.stop();
    }

    /** Runs the main looper until no HTTP call is in flight and nothing is queued. */
    protected static void idle() {
        Dispatcher dispatcher = client().getDispatcher();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            looper.idle();
            if (dispatcher.getRunningCallCount() == 0 && dispatcher.getQueuedCallCount() == 0) {
                looper.idle();
                if (dispatcher.getRunningCallCount() == 0 && looper.isIdle()) {
                    return;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Holds every HTTP call made from now on until the latch is counted down, so that a test can
     * close a screen while its calls are still in flight; count down before idle().
     */
    protected static CountDownLatch holdAnswers() {
        final CountDownLatch latch = new CountDownLatch(1);
        client().networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                try {
                    latch.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return chain.proceed(chain.request());
            }
        });
        return latch;
    }

    /** Opens a screen and closes it (back) while its first calls are in flight, then lets them answer. */
    protected static void closeBeforeAnswers(Class<? extends Activity> type, Intent intent) {
        CountDownLatch held = holdAnswers();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        c.get().finish();
        c.pause().stop().destroy();
        held.countDown();
        idle();
    }

    /**
     * Lets the server do every call from now on, but holds the answers of those whose url or form
     * contains part until the returned latch is counted down (then idleBut, countDown, idle);
     * done is counted down when the server has answered one of them.
     */
    protected static CountDownLatch holdAnswersTo(final String part, final CountDownLatch done) {
        final CountDownLatch latch = new CountDownLatch(1);
        client().networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Buffer form = new Buffer();
                chain.request().body().writeTo(form);
                Response answer = chain.proceed(chain.request());
                if ((chain.request().urlString() + "&" + form.readUtf8()).contains(part)) {
                    done.countDown();
                    try {
                        latch.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
                return answer;
            }
        });
        return latch;
    }

    /** Runs the main looper until no more than the held calls are in flight and their callers are done. */
    protected static void idleBut(int held) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        do {
            looper.idle();
            Thread.sleep(5);
        } while (client().getDispatcher().getRunningCallCount() + client().getDispatcher().getQueuedCallCount() > held
                && System.currentTimeMillis() < end);
        looper.idle();
    }

    /** The urls of the calls made from now on. */
    protected static List<String> recordCalls() {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        client().networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                calls.add(chain.request().urlString());
                return chain.proceed(chain.request());
            }
        });
        return calls;
    }

    protected static OkHttpClient client() {
        try {
            Field f = OkHttpClientManager.class.getDeclaredField("client");
            f.setAccessible(true);
            return (OkHttpClient) f.get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts an activity as the system would, then lets its first calls return. */
    protected static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /** Logs in through the login screen, as a user would; the seed users' password is 123456. */
    protected static void loginAs(String phone) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.activity_login_phone, phone);
        type(login, R.id.activity_login_password, "123456");
        click(login, R.id.activity_login_loginBtn);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
