/*
 * Lets the user write a question to a named user and pick its category; for the property category,
 * a property must also be chosen. The question is then either paid for or posted free. onCreate
 * first handles a return from the payment screen, then reads the extras, wires up the views and
 * asks the server for the fee. commit uses that fee to choose between fetching it again, opening
 * PayActivity, or posting the question directly. money, askType and houseName carry the state
 * between the fee reply, the category popup, the search result and commit.
 */
package com.quanonor.fangping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.search.SearchTypeListActivity;
import com.quanonor.fangping.bean.PayFeeBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.squareup.okhttp.Request;

public class AskUserActivity extends BaseActivity {

    @Bind(R.id.activity_ask_user)
    LinearLayout mainLayout;
    @Bind(R.id.activity_ask_user_et)
    EditText editText;
    @Bind(R.id.activity_ask_user_shuziTv)
    TextView shuziTv;
    @Bind(R.id.activity_ask_user_money)
    TextView moneyTv;
    @Bind(R.id.activity_ask_user_button)
    Button commitBtn;
    @Bind(R.id.activity_ask_user_popTitleTv)
    TextView popTitleTv;
    @Bind(R.id.activity_ask_user_popTitleLayout)
    LinearLayout popTitleLayout;
    @Bind(R.id.activity_ask_user_popContentLayout)
    LinearLayout popContentLayout;
    @Bind(R.id.activity_ask_user_loupanTv)
    TextView loupanTv;
    @Bind(R.id.activity_ask_user_zhishiTv)
    TextView zhishiTv;
    @Bind(R.id.activity_ask_user_otherTv)
    TextView otherTv;
    @Bind(R.id.activity_ask_user_search_et)
    EditText searchEt;

    private String money = "";
    private String name;
    private String askId;
    /**
     * Request code for the property search; onActivityResult reacts only to a successful result
     * with this code.
     */
    private final int ACTION_GO_SEARCH = 100;
    private String houseName = "";
    private String houseId;
    /**
     * Category code sent as type: "1" is property, "2" knowledge and "3" other, matching the popup
     * labels set in onClick. It starts at "1".
     */
    private String askType = "1";

    /**
     * 向用户提问页面的intent
     *
     * @param context 上下文
     * @param name    被提问用户的名称
     * @param askId   被提问用户的id
     */
    public static Intent newIntent(Context context, String name, String askId) {
        // No money extra is put here, so initArgs leaves money empty and the fee comes from
        // requestWendaStart.
        Intent intent = new Intent(context, AskUserActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("askId", askId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_user);
        ButterKnife.bind(this);
        // Runs first so that a successful payment return closes the screen. finish does not stop
        // the rest of onCreate, which still binds the views and sends the fee request.
        processExtraData();
        initArgs();
        initView();
        requestWendaStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the bound fields back to null here lets the fee callback detect a closed screen
        // through a null moneyTv.
        ButterKnife.unbind(this);
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // Without a money extra, money stays empty rather than null, which commit treats as "fee
        // not yet known".
        money = getIntent().hasExtra("money") ? getIntent().getStringExtra("money") : "";
        name = getIntent().getStringExtra("name");
        askId = getIntent().getStringExtra("askId");
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("向" + name + "提问");
        commitBtn.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw characters, spaces included, although commit trims the text
                // before checking it.
                shuziTv.setText("" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Launching on ACTION_UP gives one search per tap, since a press sends DOWN
                    // before UP.
                    startActivityForResult(SearchTypeListActivity.newIntentForWrite(AskUserActivity.this), ACTION_GO_SEARCH);
                }
                // Returning false leaves the touch to the edit text's normal handling.
                return false;
            }
        });
        // TYPE_NULL keeps the keyboard from opening, so the field only shows the chosen property
        // and opens the search when tapped.
        searchEt.setInputType(InputType.TYPE_NULL);

        moneyTv.setText("￥" + money);
        mainLayout.setOnClickListener(this);
        popTitleLayout.setOnClickListener(this);
        loupanTv.setOnClickListener(this);
        zhishiTv.setOnClickListener(this);
        otherTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            // Taps on the background close the category popup, and taps on its title row open it.
            case R.id.activity_ask_user:
                popContentLayout.setVisibility(View.GONE);
                break;
            case R.id.activity_ask_user_popTitleLayout:
                popContentLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_ask_user_button:
                closeKB();
                commit();
                break;
            // Each category choice updates the shown label, closes the popup and stores that
            // category's type code.
            case R.id.activity_ask_user_loupanTv:
                popTitleTv.setText("问题种类：楼盘");
                popContentLayout.setVisibility(View.GONE);
                askType = "1";
                break;
            case R.id.activity_ask_user_zhishiTv:
                popTitleTv.setText("问题种类：知识");
                popContentLayout.setVisibility(View.GONE);
                askType = "2";
                break;
            case R.id.activity_ask_user_otherTv:
                popTitleTv.setText("问题种类：其他");
                popContentLayout.setVisibility(View.GONE);
                askType = "3";
                break;
        }
    }

    private void commit() {
        // An empty fee means no fee reply has set it yet, so this retries the fee request instead
        // of submitting.
        if (money == null || money.length() == 0)
            requestWendaStart();
        else {
            String content = editText.getText().toString().trim();
            // Checks run in order: empty content first, then a missing property for category "1",
            // then the fee. Only the property category needs a house name, which comes from the
            // search result.
            if (TextUtils.isEmpty(content)) {
                showToast("请输入内容");
                return;
            } else if (askType.equals("1") && (houseName == null || houseName.length() == 0)) {
                showToast("请输入楼盘");
                return;
            } else if (money != null && !money.equals("0")) {
                // Any fee other than "0" opens payment with everything needed to post; for example
                // "5" goes to PayActivity, while "0" falls through to the free post below.
                startActivity(PayActivity.newIntentForAsk(this, houseName, askType, askId, content, money));
            } else {
                UserBean user = SpUtil.getInstance(this).getUserInfoFromLoal();
                startAnimation();
                // pay_type "0" marks this as a free submission; the other values come from the
                // form state and the asked user's id.
                OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("token", user.getToken()),
                        new OkHttpClientManager.Param("id", askId),
                        new OkHttpClientManager.Param("pay_type", "0"),
                        new OkHttpClientManager.Param("house_name", houseName),
                        new OkHttpClientManager.Param("type", askType),
                        new OkHttpClientManager.Param("content", content)
                };
                OkHttpClientManager.postAsyn("/index.php?g=Wenda&m=Api&a=wendaPost", new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        stopAnimation();
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onResponse(int stateCode, String message, String info) {
                        stopAnimation();
                        if (stateCode == 1) {
                            showToast("提交成功");
                            // RESULT_OK tells the caller that the question was posted.
                            setResult(RESULT_OK);
                            finish();
                        } else
                            showToast(message);
                    }
                }, params);
            }
        }
    }

    //获取提问所需的费用
    private void requestWendaStart() {
        startAnimation();
        UserBean user = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("id", askId),
                new OkHttpClientManager.Param("token", user.getToken())
        };
        OkHttpClientManager.postAsyn("/index.php?g=Wenda&m=Api&a=wendaStart", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int stateCode, String message, String info) {
                if (moneyTv == null) return; // the screen is closed and its views are unbound
                stopAnimation();
                if (stateCode == 1) {
                    // The reply's info is parsed as a fee object; a null result leaves the earlier
                    // money value and label unchanged.
                    PayFeeBean bean = GsonUtil.jsonToClass(info, PayFeeBean.class);
                    if (bean != null) {
                        // The fee stored here decides which branch commit takes.
                        money = bean.getFee();
                        moneyTv.setText("￥" + money);
                    }
                } else
                    showToast(message);
            }
        }, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search keeps the previously chosen property.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case ACTION_GO_SEARCH:
                    // houseName is what commit checks and sends; the field shows it with a label
                    // prefix.
                    houseId = data.getStringExtra("id");
                    houseName = data.getStringExtra("name");
                    searchEt.setText("楼盘：" + houseName);
                    break;
            }
    }

    private void processExtraData() {
        Intent intent = getIntent();
        // The screen closes with RESULT_OK only when the intent is flagged as coming from
        // PayActivity and carries the success flag. A failed payment keeps it open for another
        // try.
        if (intent != null && intent.getBooleanExtra("isFromPayActivity", false)) {
            boolean isPaySuccessed = intent.getBooleanExtra("isPaySuccessed", false);
            if (isPaySuccessed) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so processExtraData and later getIntent calls see the
        // payment result rather than the first launch.
        setIntent(intent);

        processExtraData();
    }
}
