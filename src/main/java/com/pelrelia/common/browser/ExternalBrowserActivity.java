package com.pelrelia.common.browser;

import com.quanonor.fangping.activity.WebViewMainActivity;

/**
 * The page WelcomeActivity opens: it shows the String extra "url" in the same web screen as
 * WebViewMainActivity, under the layout's own title.
 */
public class ExternalBrowserActivity extends WebViewMainActivity {
}
