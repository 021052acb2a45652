/*
 * Settings screen with an about page, cache clearing, version display and logout. After
 * ButterKnife binds the four views, initView sets this activity as their click handler and writes
 * the package version into versionTv. onClick then opens the about page in WebViewMainActivity,
 * empties the cache directory, or logs the user out.
 */
package com.quanonor.fangping.activity.my;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.WebViewMainActivity;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.utils.SpUtil;

import java.io.File;

public class SetActivity extends BaseActivity {

    @Bind(R.id.activity_my_set_about)
    LinearLayout aboutLayout;
    @Bind(R.id.activity_my_set_clear)
    LinearLayout clearLayout;
    @Bind(R.id.activity_my_set_versionTv)
    TextView versionTv;
    @Bind(R.id.activity_my_set_logout)
    TextView logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("设置");

        aboutLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        logout.setOnClickListener(this);

        // With versionName 1.2 the label reads 当前版本：v1.2; when getVersionName falls back to an
        // empty string it reads just 当前版本：v.
        versionTv.setText("当前版本：v" + getVersionName());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_my_set_about:
                startActivity(WebViewMainActivity.newIntent(this, "http://www.about-page.example", "关于房龙"));
                break;
            case R.id.activity_my_set_clear:
                showCleanDialog();
                break;
            case R.id.activity_my_set_logout:
                showLogoutDialog();
                break;
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    private void showCleanDialog() {
        // Clears getCacheDir at once, with no dialog shown.
        deleteFilesByDirectory(SetActivity.this.getCacheDir());
    }

    private void deleteFilesByDirectory(File directory) {
        startAnimation("正在清理，请稍等...");
        // Only the directory's direct children are passed to File.delete, and their results are
        // not checked, so the toast reads 清除成功 whenever this method runs. The animation starts and
        // stops within this same call.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
        stopAnimation();
        showToast("清除成功");
    }

    private void showLogoutDialog() {
        // Logging out overwrites the stored user with an empty UserBean, broadcasts
        // ACTION_USER_INFO_CHANGE so receivers can refresh, and returns RESULT_OK to the caller
        // before closing.
        SpUtil.getInstance(this).saveUserInfoTolocal(new UserBean());
        this.sendBroadcast(new Intent("com.quanonor.fangping.ACTION_USER_INFO_CHANGE"));
        this.setResult(RESULT_OK);
        this.finish();
    }


    /**
     * Returns the package's versionName, or an empty string on any exception.
     */
    private String getVersionName() {
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
