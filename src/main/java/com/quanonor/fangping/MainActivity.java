package com.quanonor.fangping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.FindActivity;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.bean.AllListBean;
import com.quanonor.fangping.bean.MyMessageBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.fragment.main.AllFragment;
import com.quanonor.fangping.fragment.main.IndexFragment;
import com.quanonor.fangping.fragment.main.LiveFragment;
import com.quanonor.fangping.fragment.main.MyFragment;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.listener.IFPMessageBroadListener;
import com.quanonor.fangping.listener.IWenDaListener;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * The launcher: hosts the four tabs (0 首页, 1 直播, 2 全部, 3 我的) behind a bottom bar whose
 * middle button opens the publish menu FindActivity. It also keeps the unread message count that
 * MyFragment shows as a red dot.
 */
public class MainActivity extends BaseActivity implements IWenDaListener {

    private Fragment[] fragments;
    private TextView[] tabTvs;
    private int curIndex = -1;

    /**
     * Unread messages of the token user, as last counted by getCheckMessageData.
     */
    private int newMessageCount = 0;
    private IFPMessageBroadListener newMessageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        goFragment(0);
    }

    @Override
    public void initView() {
        super.initView();
        tabTvs = new TextView[]{
                (TextView) findViewById(R.id.activity_main_indexTv),
                (TextView) findViewById(R.id.activity_main_liveTv),
                (TextView) findViewById(R.id.activity_main_allTv),
                (TextView) findViewById(R.id.activity_main_myTv)
        };
        for (TextView tv : tabTvs) {
            tv.setOnClickListener(this);
        }
        findViewById(R.id.activity_main_findTv).setOnClickListener(this);

        // All four tabs are added at once (or found again after a restore), so each one's view
        // exists before goFragment or jumpToAllShowIndex reaches it.
        FragmentManager fm = getSupportFragmentManager();
        fragments = new Fragment[4];
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = newTab(i);
                ft.add(R.id.activity_main_container, fragments[i], "tab" + i);
            }
            ft.hide(fragments[i]);
        }
        ft.commitNow();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new IndexFragment();
            case 1:
                return new LiveFragment();
            case 2:
                return new AllFragment();
            default:
                return new MyFragment();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_main_indexTv:
                goFragment(0);
                break;
            case R.id.activity_main_liveTv:
                goFragment(1);
                break;
            case R.id.activity_main_allTv:
                goFragment(2);
                break;
            case R.id.activity_main_myTv:
                goFragment(3);
                break;
            case R.id.activity_main_findTv:
                startActivity(new Intent(this, FindActivity.class));
                break;
        }
    }

    /**
     * Shows tab index (0 首页, 1 直播, 2 全部, 3 我的; the banners' url_type 3 asks for 2) and hides
     * the one shown before.
     */
    public void goFragment(int index) {
        if (index == curIndex) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (curIndex >= 0) {
            ft.hide(fragments[curIndex]);
        }
        ft.show(fragments[index]);
        ft.commitNowAllowingStateLoss();
        for (int i = 0; i < tabTvs.length; i++) {
            tabTvs[i].setTextColor(getResources().getColor(i == index ? R.color.black : R.color.text_gray2));
        }
        curIndex = index;
    }

    /**
     * Shows the 全部 tab on its page index.
     */
    public void jumpToAllShowIndex(int index) {
        goFragment(2);
        ((AllFragment) fragments[2]).showTabIndex(index);
    }

    public Integer getNewMessage() {
        return newMessageCount;
    }

    public void setNewMessageListener(IFPMessageBroadListener listener) {
        this.newMessageListener = listener;
    }

    /**
     * Counts the unread messages (check other than "1") on the first page of messageList and
     * hands the count to the listener. Logged out, the count is 0.
     */
    public void getCheckMessageData() {
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        if (userBean == null || TextUtils.isEmpty(userBean.getToken())) {
            updateNewMessage(0);
            return;
        }
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("page", "1")
        };
        OkHttpClientManager.postAsyn("/index.php?g=Message&m=Api&a=messageList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(int status, String message, String result) {
                if (status == 1) {
                    List<MyMessageBean> list = GsonUtil.jsonToClassList(result, new TypeToken<List<MyMessageBean>>() {
                    });
                    int count = 0;
                    if (list != null) {
                        for (MyMessageBean bean : list) {
                            if (!"1".equals(bean.getCheck())) {
                                count++;
                            }
                        }
                    }
                    updateNewMessage(count);
                }
            }
        }, params);
    }

    private void updateNewMessage(int count) {
        newMessageCount = count;
        if (newMessageListener != null) {
            newMessageListener.onNewMessageChanged(count);
        }
    }

    /**
     * A paid reply tapped in a list (1680 最新问答, 1681 问房头条). The question screen asks the
     * server, which answers 2004 until the reply is bought; the screen then opens PayActivity
     * "buywenda" and shows the reply once paid.
     */
    @Override
    public void onPayViewAction(AllListBean bean, Integer type) {
        startActivity(FPQuestionsActivity.newIntent(this, bean.getId()));
    }
}
