/*
 * Robolectric tests that check which activity the launcher resolves to, what the home screen
 * lists, how the tab bar shows and hides its fragments, and how chains of taps reach the web page
 * screen. Each test taps views, reads the intent the activity's shadow recorded as started next,
 * and builds that activity from that very intent so its extras carry over; follow wraps this step
 * for chained screens. The splash test moves the paused main looper's clock forward to fire a
 * delayed start. Web screens are checked through the last URL their shadow WebView was asked to
 * load, read by loaded.
 */
package com.quanonor.fangping;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrelia.common.browser.ExternalBrowserActivity;
import com.quanonor.fangping.activity.FindActivity;
import com.quanonor.fangping.activity.WebViewMainActivity;
import com.quanonor.fangping.activity.my.MyWalletActivity;
import com.quanonor.fangping.activity.my.SetActivity;
import com.quanonor.fangping.fragment.main.AllFragment;
import com.quanonor.fangping.fragment.main.IndexFragment;
import com.quanonor.fangping.fragment.main.LiveFragment;
import com.quanonor.fangping.fragment.main.MyFragment;
import com.taldemex.yicheng.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start on MainActivity, the splash of the other version, the web page screen. */
public class StartTest extends AppTest {

    /** The launcher is MainActivity; home shows banner and rows; each bar button its tab. */
    @Test
    public void appStartsOnHomeAndBarShowsTabs() {
        // Resolving an implicit launcher intent limited to the app's package checks the manifest's
        // launcher entry itself, not just that MainActivity can be started.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        MainActivity main = start(MainActivity.class);
        // The banner's first child is taken as its ViewPager, and 5 is the number of pages its
        // adapter holds once the home screen has loaded its data.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(5, banner.getAdapter().getCount());
        ListView rows = (ListView) main.findViewById(R.id.fragment_ask_room_lv);
        // ListView.getCount counts every adapter item, header and footer views included, not only
        // the rows that are laid out.
        assertEquals(13, rows.getCount());
        // getChildAt indexes the child views that are laid out, not adapter positions, so child 1
        // is the second row on screen.
        assertEquals("首套房贷款利率现在是多少？", ((TextView) rows.getChildAt(1).findViewById(R.id.item_fragment_ask_room_contentTv)).getText().toString());

        int[] bar = {R.id.activity_main_indexTv, R.id.activity_main_liveTv, R.id.activity_main_allTv, R.id.activity_main_myTv};
        Class<?>[] shown = {IndexFragment.class, LiveFragment.class, AllFragment.class, MyFragment.class};
        // The bar is tapped from the last button back to the first, and after each tap all four
        // fragments are looked up by their tags tab0 to tab3; each must have its expected class,
        // and only the tapped one may be visible, e.g. for i = 2 tab2 is shown while tab0, tab1
        // and tab3 are hidden.
        for (int i = bar.length - 1; i >= 0; i--) {
            click(main, bar[i]);
            for (int t = 0; t < bar.length; t++) {
                android.support.v4.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab" + t);
                assertEquals(shown[t], tab.getClass());
                assertEquals(i == t, !tab.isHidden());
            }
        }
        click(main, R.id.activity_main_findTv);
        // Find opens a separate activity rather than a tab; the shadow only records the intent and
        // does not launch it.
        assertEquals(FindActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The splash opens the browser page on its url after three seconds and closes. */
    @Test
    public void splashOpensBrowser() {
        // setup drives the splash through create, start and resume, so whatever it schedules is
        // already posted.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing has started right after setup, which shows the next screen is opened only after
        // a delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The paused main looper holds delayed posts until its clock moves; idleFor runs every
        // task due within the three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ExternalBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Built from the recorded intent, so the browser page receives the extras the splash put
        // into it.
        ExternalBrowserActivity page = Robolectric.buildActivity(ExternalBrowserActivity.class, next).setup().get();
        assertEquals("http://portal.example/", loaded(page));
    }

    /** The wallet explanation and the about page open in the web page screen. */
    @Test
    public void webPagesFromWalletAndSettings() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_myTv);
        click(main, R.id.fragment_my_walletLayout);
        Activity wallet = follow(main, MyWalletActivity.class);
        click(wallet, R.id.activity_my_wallet_desLayout);
        Activity page = follow(wallet, WebViewMainActivity.class);
        assertEquals("钱包说明", text(page, R.id.title_view_text));
        // The expected address is the test server's base URL plus a fixed path, so the page must
        // build its URL from the configured host.
        assertEquals(server.baseUrl() + "/index.php?g=User&m=Wallet&a=walletDeclare", loaded(page));

        // The same MainActivity instance is reused, so the My tab tapped earlier is still the one
        // shown and its settings icon can be tapped.
        click(main, R.id.fragment_my_setIv);
        Activity settings = follow(main, SetActivity.class);
        click(settings, R.id.activity_my_set_about);
        page = follow(settings, WebViewMainActivity.class);
        assertEquals("关于房龙", text(page, R.id.title_view_text));
        assertEquals("http://www.about-page.example", loaded(page));
    }

    /** Builds the activity that from started last, after checking its class. */
    private static Activity follow(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each recorded start
        // can be followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return a;
    }

    private static String loaded(Activity page) {
        // getLastLoadedUrl gives the URL of the most recent loadUrl call recorded by the shadow
        // WebView; no request goes out.
        return shadowOf((WebView) page.findViewById(R.id.activity_web_view_webView)).getLastLoadedUrl();
    }
}
