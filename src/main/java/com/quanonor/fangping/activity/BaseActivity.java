/*
 * Shared base for the app's screens. On creation it hides the window title and records the screen
 * width. It gives subclasses empty hooks to override (initArgs, initView, onClick, onRefresh,
 * onLoad). It also offers helpers for a title bar, one reusable toast, a loading HUD, hiding the
 * keyboard, wiring a SwipeRefreshLayout and opening a CustomDialogBuilder dialog. Subclasses set
 * their content view before calling initTitle or initRefreshLayout, since both attach to views in
 * that layout, and the keyboard is hidden on every pause.
 */
package com.quanonor.fangping.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quanonor.fangping.R;
import com.quanonor.fangping.view.CustomDialogBuilder;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;
import com.kaopiz.kprogresshud.KProgressHUD;

public class BaseActivity extends FragmentActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    /**
     * Screen width in pixels, taken once in onCreate; unlike getWinWidth it is not refreshed
     * later, for example after a rotation.
     */
    public int curScreenWidth;
    /**
     * Shared by getWinWidth and getWinHeight, created on first use and refilled on each call.
     */
    private DisplayMetrics dm;
    private KProgressHUD progressDialog;
    private CustomDialogBuilder dialogBuilder;
    private View inputView;
    private InputMethodManager imm;
    private Toast toast;

    public static final String ACTION_USER_INFO_CHANGE = "com.quanonor.fangping.ACTION_USER_INFO_CHANGE";//用户基本信息改变
    public static final String ACTION_USER_AUTH_CHANGE = "com.quanonor.fangping.ACTION_AUTH_INFO_CHANGE";//用户认证信息改变
    public static final String ACTION_USER_CITY_CHANGE = "com.quanonor.fangping.ACTION_CITY_INFO_CHANGE";//用户城市信息改变

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are accepted only before content is added, so this runs ahead of
        // super.onCreate and any subclass setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        curScreenWidth = dm.widthPixels;
    }

    /**
     * 初始化相关参数配置
     */
    public void initArgs() {

    }

    /**
     * 界面控件初始化
     */
    public void initView() {

    }

    /**
     * 顶部title文件初始化
     */
    public void initTitle(String titleStr) {
        // Needs a layout holding title_view_back and title_view_text. Back clicks reach this
        // activity's onClick, where subclasses handle them, and an empty or null title leaves the
        // layout's own text.
        this.findViewById(R.id.title_view_back).setOnClickListener(this);
        if (!TextUtils.isEmpty(titleStr)) {
            ((TextView) this.findViewById(R.id.title_view_text)).setText(titleStr);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 吐司提示
     *
     * @param mes 提示内容
     */
    public void showToast(String mes) {
        if (!TextUtils.isEmpty(mes)) {
            // One Toast is kept and only its text is changed, so quick successive calls replace
            // the shown message instead of queuing several toasts.
            if (toast == null) {
                toast = Toast.makeText(this, mes, Toast.LENGTH_SHORT);
            } else {
                toast.setText(mes);
            }
            toast.show();
        }
    }

    public void startAnimation() {
        startAnimation("Loading...");
    }

    /**
     * 开启加载动画
     */
    public void startAnimation(String msg) {
        // A new HUD is built only when none is showing; a call while one is up keeps the current
        // HUD and its label, so msg is ignored then.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(msg)
                    .setCancellable(false);
            progressDialog.show();
        }
    }

    /**
     * 停止加载动画
     */
    public void stopAnimation() {
        // Does nothing when no HUD was started or it is already dismissed, so callers may call it
        // on every reply.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void closeKB() {
        // peekDecorView returns null before the window's decor exists; then there is no window
        // token and nothing is hidden.
        inputView = this.getWindow().peekDecorView();
        if (inputView != null) {
            if (imm == null)
                imm = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    public void initRefreshLayout(SwipeRefreshLayout refreshLayout) {
        // This activity receives both the pull-down refresh and the pull-up load callbacks, which
        // subclasses override as onRefresh and onLoad.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        refreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        refreshLayout.setLoadNoFull(false);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoad() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeKB();
    }

    /**
     * 获取宽度
     */
    public int getWinWidth() {
        if (dm == null) dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取高度
     */
    public int getWinHeight() {
        if (dm == null) dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public void showCustomDialog(Context context, CharSequence tittle, CharSequence textEdit1, CharSequence textEdit2, CharSequence textEdit3, CharSequence textEdit4, CustomDialogBuilder.CustomerOnSureListener onSureListener, CustomDialogBuilder.CustomerOnCloseListener customerOnCloseListener) {
        // Each call builds a fresh builder bound to the given context, replacing the one kept from
        // the previous call.
        dialogBuilder = new CustomDialogBuilder(context);
        dialogBuilder.setTitleText(tittle)
                .setTEditTextHint1(textEdit1)
                .setTEditTextHint2(textEdit2)
                .setTEditTextHint3(textEdit3)
                .setTEditTextHint4(textEdit4)
                .setOnSureListener(onSureListener)
                .setOnCloseListener(customerOnCloseListener)
                .showDialog();
    }
}
