/*
 * Shared base for the app's fragments, offering a reused toast, one non-cancellable loading
 * spinner, keyboard hiding, screen-size lookups and setup of the custom SwipeRefreshLayout.
 * initRefreshLayout makes the fragment itself the refresh and load listener, so subclasses react
 * to pulls by overriding onRefresh and onLoad, which do nothing here. Stored user and city data
 * are read through SpUtil on every call, not kept in fields.
 */
package com.quanonor.fangping.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;
import com.kaopiz.kprogresshud.KProgressHUD;

public class BaseFragment extends Fragment implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshLayout.OnLoadListener {
    private KProgressHUD progressDialog;
    private Toast toast;
    private InputMethodManager imm;
    private View inputView;


    @Override
    public void onClick(View v) {

    }

    /**
     * Null or empty text shows nothing; the first call builds a short toast and later calls swap
     * its text, so a new message replaces the shown one rather than queuing behind it.
     */
    public void showToast(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (toast == null) {
                toast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
            } else {
                toast.setText(str);
            }
            toast.show();
        }
    }

    public void startAnimation() {
        startAnimation("Loading...");
    }

    // 显示ProgressDialog
    public void startAnimation(final String msg) {
        // While a spinner is showing, a second call does nothing, so its label keeps the first
        // text; the user cannot cancel it, so each start needs a matching stopAnimation.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(msg).setCancellable(false);
            progressDialog.show();
        }
    }

    // 关闭ProgressDialog
    public void stopAnimation() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * No check happens here: it returns the user record SpUtil holds and the caller decides from
     * it.
     */
    public UserBean checkLogin() {
        return SpUtil.getInstance(getActivity()).getUserInfoFromLoal();
    }

    public CityBean getCityBean() {
        return SpUtil.getInstance(getActivity()).getCityInfoFromLoal();
    }

    /**
     * 关闭输入法键盘
     */
    public void closeKB() {
        // peekDecorView gives null before the window's decor view exists, and then nothing is
        // hidden; the InputMethodManager is looked up once and cached.
        inputView = getActivity().getWindow().peekDecorView();
        if (null != inputView) {
            if (imm == null) {
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    /**
     * Both listeners point at this fragment, so a subclass's onRefresh and onLoad overrides
     * receive the pull-down and pull-up events.
     */
    public void initRefreshLayout(SwipeRefreshLayout refreshLayout) {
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

    private DisplayMetrics dm;

    /**
     * 获得当前屏幕宽度
     *
     * @return 宽度
     */
    public int getWinWidth() {
        // dm is created once and shared with getWinHeight, but refilled on each call, so the size
        // follows the current display, for example after a rotation.
        if (dm == null) {
            dm = new DisplayMetrics();
        }
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获得当前屏幕高度
     *
     * @return 高度
     */
    public int getWinHeight() {
        if (dm == null) {
            dm = new DisplayMetrics();
        }
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
