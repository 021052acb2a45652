/*
 * Shows the logged-in user's wallet balance and starts wallet actions. onCreate binds views, wires
 * the clickable rows and button, then calls getData. getData posts the locally stored token to the
 * balance endpoint and writes the returned balance into myWalletMoney. The withdraw button opens a
 * three-field dialog whose entries go to withdrawMoney, and a successful withdrawal calls getData
 * again so the balance refreshes. The other rows open the wallet description page, the transaction
 * record screen and the transaction password screen.
 */
package com.quanonor.fangping.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.WebViewMainActivity;
import com.quanonor.fangping.bean.MyWalletBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.CustomDialogBuilder;
import com.squareup.okhttp.Request;

public class MyWalletActivity extends BaseActivity {
    @Bind(R.id.activity_my_wallet_money)
    TextView myWalletMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Must follow setContentView so the bound id exists, and must fill myWalletMoney before
        // getData's callback can write to it.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets myWalletMoney to null, which the balance callback checks so a reply
        // arriving after close does not touch the view.
        ButterKnife.unbind(this);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("我的钱包");
        findViewById(R.id.activity_my_wallet_desLayout).setOnClickListener(this);
        findViewById(R.id.activity_my_wallet_recordLayout).setOnClickListener(this);
        findViewById(R.id.activity_my_wallet_pswLayout).setOnClickListener(this);
        findViewById(R.id.activity_my_wallet_btn).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_my_wallet_desLayout:
                // The description page address is OkHttpClientManager.BASE_URL plus the
                // walletDeclare path, opened in WebViewMainActivity under the title 钱包说明.
                startActivity(WebViewMainActivity.newIntent(this, OkHttpClientManager.BASE_URL + "/index.php?g=User&m=Wallet&a=walletDeclare", "钱包说明"));
                break;
            case R.id.activity_my_wallet_recordLayout:
                startActivity(new Intent(this, TransactionRecordActivity.class));
                break;
            case R.id.activity_my_wallet_pswLayout:
                startActivity(new Intent(this, TransactionPswActivity.class));
                break;
            case R.id.activity_my_wallet_btn:
                // The three entered strings reach onSure(String, String, String) and go, in the
                // same order, to withdrawMoney; the one-value onSure overload does nothing.
                showCustomDialog(this,"请输入提现金额", "请输入支付宝姓名", "请输入支付宝手机号", "请输入整数金额", "", new CustomDialogBuilder.CustomerOnSureListener() {
                    @Override
                    public void onSure(String et1, String et2, String et3) {
                        showToast(et1 + ", " + et2 + ", " + et3);
                        withdrawMoney(et1, et2, et3);
                    }

                    @Override
                    public void onSure(String et1) {

                    }
                }, null);

                break;
            case R.id.title_view_back:
                finish();
                break;
        }
    }

    private void getData() {
        startAnimation();
        // The only posted parameter is the token of the user that SpUtil saved locally.
        UserBean bean = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", bean.getToken()),

        };

        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=balanceEnquire", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int errorcode, String message, String response) {
                if (myWalletMoney == null) return; // the screen is closed and its views are unbound
                stopAnimation();
                // Error code 1 is treated as success; any other code shows the server's message as
                // a toast.
                if (errorcode == 1) {
                    MyWalletBean myWalletBean = GsonUtil.jsonToClass(response, MyWalletBean.class);
                    // When jsonToClass returns null the previous text stays; otherwise a balance
                    // of 12.5 is shown as ¥  12.5.
                    if (myWalletBean != null)
                        myWalletMoney.setText("¥  " + myWalletBean.getBalance());
                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    /**
     * Posts token, name, alipay and money to the withdrawal endpoint; on error code 1 it reloads
     * the balance and confirms with a toast, otherwise it shows the server message.
     */
    private void withdrawMoney(String name, String alipay, String money) {
        startAnimation();
        UserBean bean = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", bean.getToken()),
                new OkHttpClientManager.Param("name", name),
                new OkHttpClientManager.Param("alipay", alipay),
                new OkHttpClientManager.Param("money", money),
        };

        OkHttpClientManager.postAsyn("/index.php?g=User&m=Wallet&a=withdrawMoney", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int errorcode, String message, String response) {
                stopAnimation();
                if (errorcode == 1) {
                    // Reloading runs getData's own animation and request, so the shown balance is
                    // fetched again after the withdrawal.
                    getData();
                    showToast("申请提现成功");
                } else {
                    showToast(message);
                }
            }
        }, params);
    }
}
