/*
 * Shows the transaction password menu titled 交易密码: both its change row and its reset row start
 * ResetPswActivity, and title_view_back finishes the screen.
 */
package com.quanonor.fangping.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;

public class TransactionPswActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_psw);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("交易密码");
        // Registering this activity as listener sends both rows' clicks to onClick, where their
        // ids are matched.
        findViewById(R.id.activity_my_wallet_psw_changeLayout).setOnClickListener(this);
        findViewById(R.id.activity_my_wallet_psw_resetLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_my_wallet_psw_changeLayout:
                // Change and reset both open the same ResetPswActivity screen, and this Intent
                // carries no extras to tell them apart.
                startActivity(new Intent(this, ResetPswActivity.class));
                break;
            case R.id.activity_my_wallet_psw_resetLayout:
                startActivity(new Intent(this, ResetPswActivity.class));
                break;
            case R.id.title_view_back:
                finish();
                break;
        }
    }
}
