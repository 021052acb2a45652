/*
 * Shows a splash layout and initializes the push SDK. After 3000 ms it opens
 * ExternalBrowserActivity on a fixed portal URL.
 */
package com.taldemex.yicheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.quanonor.fangping.R;
import com.igexin.sdk.PushManager;
import com.pelrelia.common.browser.ExternalBrowserActivity;

public class WelcomeActivity extends Activity {
	private final int SPLASH_DISPLAY_LENGHT = 3000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		PushManager.getInstance().initialize(this.getApplicationContext());
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(WelcomeActivity.this,
						ExternalBrowserActivity.class);
				intent.putExtra("url", "http://portal.example/");
				startActivity(intent);
				// Finishing the splash removes it from the back stack, so pressing Back in the
				// browser doesn't return here.
				WelcomeActivity.this.finish();
			}

		}, SPLASH_DISPLAY_LENGHT);
	}
}
