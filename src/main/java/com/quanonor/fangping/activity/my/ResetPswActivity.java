/*
 * Shows a screen titled 设置交易密码 (set transaction password) from the activity_my_wallet_reset_psw
 * layout; it wires no inputs of its own, and its click handler reacts only to the title_view_back
 * id, which finishes the screen.
 */
package com.quanonor.fangping.activity.my;

import android.os.Bundle;
import android.view.View;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;

public class ResetPswActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_reset_psw);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("设置交易密码");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
        }
    }
}
