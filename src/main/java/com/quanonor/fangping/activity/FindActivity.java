/*
 * Menu screen with four actions that open WritecommentActivity, AllJudgerActivity,
 * ManagerFirmActivity or StartLiveActivity, and each needs a logged-in user according to SpUtil. A
 * tap while logged out opens LoginActivity with a request code tied to that button. When login
 * returns RESULT_OK, onActivityResult clicks the same button again so the action carries on. After
 * starting the chosen screen the activity clicks its own close view, which finishes it.
 */
package com.quanonor.fangping.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.live.StartLiveActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.utils.SpUtil;

public class FindActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.dianping).setOnClickListener(this);
        findViewById(R.id.ln_jingjiren).setOnClickListener(this);
        findViewById(R.id.ln_fangpingshi).setOnClickListener(this);
        findViewById(R.id.showlive).setOnClickListener(this);
    }

    private void goLogin(Integer CODE) {
        Intent intent = new Intent(this, LoginActivity.class);
        // The code comes back in onActivityResult, which matches it against 1000 to 1003 to pick
        // the button to replay.
        startActivityForResult(intent, CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login, or any other result code, leaves the user on this menu without
        // replaying the tap.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                this.findViewById(R.id.dianping).performClick();
            } else if (requestCode == 1001) {
                this.findViewById(R.id.ln_jingjiren).performClick();
            } else if (requestCode == 1002) {
                this.findViewById(R.id.ln_fangpingshi).performClick();
            } else if (requestCode == 1003) {
                this.findViewById(R.id.showlive).performClick();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //点评评分
            case R.id.dianping:
                if (!SpUtil.getInstance(this).getUserIsLogined()) {
                    goLogin(1000);
                } else {
                    // Example: the user is logged in and taps dianping, so the comment screen
                    // opens with two empty arguments and then iv_close finishes this menu.
                    this.startActivity(WritecommentActivity.newIntent(this, "", ""));
                    this.findViewById(R.id.iv_close).performClick();
                }
                break;
            //房评师
            case R.id.ln_fangpingshi:
                if (!SpUtil.getInstance(this).getUserIsLogined()) {
                    goLogin(1002);
                } else {
                    this.startActivity(new Intent(this, AllJudgerActivity.class));
                    this.findViewById(R.id.iv_close).performClick();
                }
                break;
            //经纪人
            case R.id.ln_jingjiren:
                if (!SpUtil.getInstance(this).getUserIsLogined()) {
                    goLogin(1001);
                } else {
                    // An empty companyid is passed, which ManagerFirmActivity sends unchanged in
                    // its search request.
                    this.startActivity(ManagerFirmActivity.newIntent(this, ""));
                    this.findViewById(R.id.iv_close).performClick();
                }

                break;
            case R.id.showlive:
                if (!SpUtil.getInstance(this).getUserIsLogined()) {
                    goLogin(1003);
                } else {
                    this.startActivity(StartLiveActivity.newIntent(this));
                    this.findViewById(R.id.iv_close).performClick();
                }
                break;
            //关闭
            case R.id.iv_close:
                // Reached both from a tap on the close view and from the performClick calls after
                // each action starts.
                finish();
                break;
        }
    }
}
