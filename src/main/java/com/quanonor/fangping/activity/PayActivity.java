/*
 * Shows a payment sheet for one of six kinds of charge, named by the type constants below, and
 * lets the user pay from the account balance, through Alipay or through WeChat Pay. The launching
 * intent supplies the charge type, target id and amount; initArgs copies them into fields, and
 * initView uses the type to choose the title and whether the amount is typed in. On confirm,
 * confirmPay posts a type-specific request that carries the chosen method as pay_type. A balance
 * payment completes on the server reply, Alipay runs on a worker thread and reports through
 * mHandler, and WeChat's outcome comes back through onNewIntent. Each success path sets RESULT_OK,
 * finishes the screen and calls sendResultBack.
 */
package com.quanonor.fangping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPCommentdetailsActivity;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.bean.WxPayBean;
import com.quanonor.fangping.bean.ZfbPayBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.http.OkHttpClientManager.Param;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.zfb.PayResult;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 所有支付方式的界面
 *
 */
public class PayActivity extends BaseActivity {

    /**
     * 支付类型：赏
     */
    private static final String ZS_TYPE = "zs";

    /**
     * 支付类型：红包
     */
    private static final String HONGBAO_TYPE = "hongbao";

    /**
     * 支付类型：会员卡
     */
    private static final String CARD_TYPE = "card";

    /**
     * 支付类型：App内咨询
     */
    private static final String EXPLAIN_TYPE = "explain";

    /**
     * 支付类型：付费问答
     */
    private static final String WENDA_TYPE = "wenda";

    /**
     * 支付类型：购买问答
     */
    private static final String BUY_WENDA_TYPE = "buywenda";

    /**
     * 正在支付的类型
     */
    private String type;

    /**
     * 赏——导航类型
     */
    private String infoType;

    /**
     * 支付对象的id
     */
    private String id;

    /**
     * 支付金额
     */
    private String money;

    /**
     * 标题组件
     */
    private TextView titleTv;

    /**
     * 费用名称
     */
    private TextView nameTv;

    /**
     * 支付金额
     */
    private TextView moneyTv;

    /**
     * 费用说明
     */
    private TextView explainTv;

    /**
     * 金额——可编辑
     */
    private EditText inputMoneyEt;

    /**
     * 取消支付按钮
     */
    private Button cancelBtn;

    /**
     * 确定支付按钮
     */
    private Button confirmBtn;

    /**
     * 不同的支付方式的选择按钮
     */
    private ImageView[] payMethondIvs;

    /**
     * 微信按钮
     */
    private ImageView wxDot;

    /**
     * 支付宝按钮
     */
    private ImageView zfbDot;

    /**
     * 余额按钮
     */
    private ImageView zhanghuDot;

    /**
     * 内容详情
     */
    private LinearLayout buyLayout;

    /**
     * 当前选中的支付方式
     */
    private int currentPayMethod = 0;

    /**
     * 余额支付
     */
    private static final int ZHYE = 1;

    /**
     * 支付宝支付
     */
    private static final int ZFB = 2;

    /**
     * 微信支付
     */
    private static final int WX = 3;

    /**
     * what value that tags the Alipay result message posted from the worker thread, so
     * handleMessage can tell it apart from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Passed to registerApp when the WeChat API object is created in initWeixinPay.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    /**
     * Question text, only supplied by newIntentForAsk and sent as the content parameter of the
     * paid question request; null for other launches.
     */
    private String content;

    private String house_name;

    /**
     * Question category from newIntentForAsk, sent to the server under the parameter name type,
     * not to be confused with the charge type field.
     */
    private String askType;

    /**
     * The caller chooses the charge type, so this factory serves any type whose request needs only
     * infoType, id and money.
     */
    public static Intent newIntent(Context context, String type, String infoType, String id, String money) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("infoType", infoType);
        intent.putExtra("id", id);
        intent.putExtra("money", money);
        return intent;
    }

    /**
     * Fixes the charge type to wenda and carries the extra question fields that only the wendaPost
     * request uses.
     */
    public static Intent newIntentForAsk(Context context, String house_name, String askType,String id, String content, String money) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("type", WENDA_TYPE);
        intent.putExtra("house_name", house_name);
        intent.putExtra("askType", askType);
        intent.putExtra("id", id);
        intent.putExtra("content", content);
        intent.putExtra("money", money);
        return intent;
    }

    /**
     * Fixes the charge type to explain; the id here is sent as uid to the startIM request.
     */
    public static Intent newIntentForIM(Context context, String infoType, String id, String money) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("type", EXPLAIN_TYPE);
        intent.putExtra("infoType", infoType);
        intent.putExtra("id", id);
        intent.putExtra("money", money);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // initArgs must run before initView, because initView reads type and money to set up the
        // layout.
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();

        // 注册微信app的第一步
        initWeixinPay();

        // Any extra the launching factory did not put is left null, for example house_name for
        // every launch except newIntentForAsk.
        type = getIntent().getStringExtra("type");
        infoType = getIntent().getStringExtra("infoType");
        id = getIntent().getStringExtra("id");
        money = getIntent().getStringExtra("money");

        house_name = getIntent().getStringExtra("house_name");
        content = getIntent().getStringExtra("content");
        askType = getIntent().getStringExtra("askType");
    }

    @Override
    public void initView() {
        super.initView();

        buyLayout = (LinearLayout) findViewById(R.id.activity_pay_buyLayout);

        titleTv = (TextView) findViewById(R.id.activity_pay_title);
        nameTv = (TextView) findViewById(R.id.activity_pay_name);
        moneyTv = (TextView) findViewById(R.id.activity_pay_money);
        explainTv = (TextView) findViewById(R.id.activity_pay_explain);
        inputMoneyEt = (EditText) findViewById(R.id.activity_pay_inputMoney);

        cancelBtn = (Button) findViewById(R.id.activity_pay_cancel);
        confirmBtn = (Button) findViewById(R.id.activity_pay_confirm);
        wxDot = (ImageView) findViewById(R.id.activity_pay_wxDot);
        zfbDot = (ImageView) findViewById(R.id.activity_pay_zfbDot);
        zhanghuDot = (ImageView) findViewById(R.id.activity_pay_zhanghuDot);

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        wxDot.setOnClickListener(this);
        zfbDot.setOnClickListener(this);
        zhanghuDot.setOnClickListener(this);

        // Array order is the index that choosePayMethod takes: 0 balance, 1 Alipay, 2 WeChat,
        // matching the click handler below.
        payMethondIvs = new ImageView[]{
                zhanghuDot, zfbDot, wxDot
        };

        // Tip and red packet charges have no fixed price, so the amount field is shown and the
        // fixed-price block is hidden; every other type shows its preset money and hides the
        // input. An unknown type leaves the layout as inflated.
        if (ZS_TYPE.equals(type)) {
            titleTv.setText("打赏");
            inputMoneyEt.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
        } else if (CARD_TYPE.equals(type)) {
            titleTv.setText("购买会员卡");
            nameTv.setText("费用名称：购买会员卡");
            moneyTv.setText("金额：¥" + money);
            inputMoneyEt.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
            explainTv.setVisibility(View.GONE);
        } else if (EXPLAIN_TYPE.equals(type)) {
            titleTv.setText("支付咨询/提问费用");
            nameTv.setText("费用名称：App内咨询");
            moneyTv.setText("金额：¥" + money);
            inputMoneyEt.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
            explainTv.setVisibility(View.GONE);
        } else if (HONGBAO_TYPE.equals(type)) {
            titleTv.setText("发送红包");
            inputMoneyEt.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
        } else if (WENDA_TYPE.equals(type)) {
            titleTv.setText("支付问答费用");
            nameTv.setText("费用名称：App内咨询");
            moneyTv.setText("金额：¥" + money);
            inputMoneyEt.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
            explainTv.setVisibility(View.GONE);
        } else if (BUY_WENDA_TYPE.equals(type)) {
            titleTv.setText("支付问答费用");
            nameTv.setText("费用名称：一元偷偷看");
            moneyTv.setText("金额：¥" + money);
            inputMoneyEt.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
            explainTv.setVisibility(View.GONE);
        }

        inputMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Overwrites the amount passed in the intent on each edit; trimming turns an
                // all-space entry into an empty string, which confirmPay rejects for tip and red
                // packet charges.
                money = editable.toString().trim();
            }
        });
    }

    /**
     * 更改支付方式
     *
     * @param index 支付方式
     */
    public void choosePayMethod(int index) {
        // Maps the on-screen index to the pay_type code, e.g. tapping the Alipay dot calls
        // choosePayMethod(1), which sets currentPayMethod to ZFB (2), so the request later sends
        // pay_type "2". An index outside 0 to 2 leaves the method unchanged.
        switch (index) {
            case 0:
                currentPayMethod = ZHYE;
                break;
            case 1:
                currentPayMethod = ZFB;
                break;
            case 2:
                currentPayMethod = WX;
                break;
        }

        // Marks only the tapped dot as chosen and resets the other two, so exactly one method
        // appears selected.
        for (int i = 0; i < payMethondIvs.length; i++) {
            if (index == i) {
                payMethondIvs[i].setImageResource(R.drawable.pay_choose_yes);
            } else {
                payMethondIvs[i].setImageResource(R.drawable.pay_choose_no);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_pay_wxDot:
                choosePayMethod(2);
                break;
            case R.id.activity_pay_zfbDot:
                choosePayMethod(1);
                break;
            case R.id.activity_pay_zhanghuDot:
                choosePayMethod(0);
                break;
            case R.id.activity_pay_cancel:
                // Cancelling reports RESULT_CANCELED to the caller without sending any request.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.activity_pay_confirm:
                confirmPay();
                break;
        }
    }

    private void confirmPay() {
        // currentPayMethod starts at 0 and only changes through choosePayMethod, so 0 means the
        // user has not picked a method yet.
        if (currentPayMethod == 0) {
            showToast("请选择支付方式");
        } else if ((ZS_TYPE.equals(type) || HONGBAO_TYPE.equals(type)) && TextUtils.isEmpty(money)) {
            showToast("请输入金额");
        } else {
            String url = "";

            // The saved login supplies the token that every request below sends first.
            UserBean bean = SpUtil.getInstance(this).getUserInfoFromLoal();
            // Starts as an empty array, so a type that matches no branch posts an empty url with
            // no parameters.
            Param[] params = new Param[0];
            if (ZS_TYPE.equals(type)) {
                url = "/index.php?g=User&m=Api&a=doShang";
                params = new Param[]{
                        new Param("token", bean.getToken()),
                        new Param("money", money),
                        new Param("info_type", infoType),
                        new Param("id", id),
                        new Param("pay_type", "" + currentPayMethod)
                };
            } else if (CARD_TYPE.equals(type)) {
                url = "/index.php?g=House&m=Card&a=buyCard";
                params = new Param[]{
                        new Param("token", bean.getToken()),
                        new Param("card_id", id),
                        new Param("pay_type", "" + currentPayMethod)
                };
            } else if (EXPLAIN_TYPE.equals(type)) {
                url = "/index.php?g=Im&m=Api&a=startIM";
                params = new Param[]{
                        new Param("token", bean.getToken()),
                        new Param("uid", id),
                        new Param("pay_type", "" + currentPayMethod)
                };
            } else if (HONGBAO_TYPE.equals(type)) {
                url = "/index.php?g=Im&m=Api&a=shareMoney";
                params = new Param[]{
                        new Param("token", bean.getToken()),
                        new Param("money", money),
                        new Param("pay_type", "" + currentPayMethod)
                };
            } else if (WENDA_TYPE.equals(type)) {
                url = "/index.php?g=Wenda&m=Api&a=wendaPost";
                params = new Param[]{
                        new Param("token", bean.getToken()),
                        new Param("id", id),
                        new Param("pay_type", "" + currentPayMethod),
                        new Param("house_name", house_name),
                        new Param("type", askType),
                        new Param("content", content)
                };
            } else if (BUY_WENDA_TYPE.equals(type)) {
                url = "/index.php?g=Wenda&m=Api&a=toutou";
                params = new Param[]{
                        new Param("token", bean.getToken()),
                        new Param("wenda_id", id),
                        new Param("pay_type", "" + currentPayMethod)
                };
            }

            // The loading animation is stopped in both callbacks, so it ends whether the request
            // fails or answers.
            startAnimation();
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    stopAnimation();

                    showToast("网络请求失败");
                }

                @Override
                public void onResponse(int status, String message, String jsonString) {
                    stopAnimation();

                    // Status 1 only means the server accepted the order. For WeChat and Alipay the
                    // body holds the data needed to start the third-party payment, and the real
                    // outcome arrives later. For a balance payment the charge is already done.
                    if (status == 1) {
                        if (currentPayMethod == WX) {
                            WxPayBean wxPayBean = GsonUtil.jsonToClass(jsonString, WxPayBean.class);

                            wxPay(wxPayBean);
                        } else if (currentPayMethod == ZFB) {
                            ZfbPayBean zfbPayBean = GsonUtil.jsonToClass(jsonString, ZfbPayBean.class);

                            aliPay(zfbPayBean);
                        } else {
                            // finish only schedules the close, so sendResultBack below still runs
                            // and can start the follow-up screen.
                            showToast("支付成功");
                            setResult(Activity.RESULT_OK);
                            finish();

                            sendResultBack();
                        }
                    } else {
                        showToast(message);
                    }
                }
            }, params);
        }
    }

    /**
     * 支付宝支付接口
     */
    private void aliPay(ZfbPayBean zfbBean) {
        // Appends the server's signature to its order string in quoted key="value" form, e.g. str
        // + &sign="..." + &sign_type="RSA", building the single string that PayTask.pay expects.
        final String aliPayParams = zfbBean.getStr() + "&sign=\"" + zfbBean.getSign() + "\"&sign_type=\"RSA\"";

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // PayTask.pay blocks until the Alipay flow returns, which is why it runs off the
                // main thread; true asks the SDK to show its own loading indicator.
                String result = alipay.pay(aliPayParams, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the raw result string to the main thread, since the toast, setResult and
                // finish below must run there.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付，结果经 mHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw SDK string so the status code can be compared on
                    // its own.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    Log.i("PayResult", "支付宝支付回调 resultInfo --> " + resultInfo + "\nresultStatus --> " + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                        // Same completion order as the balance path: report RESULT_OK, close, then
                        // open the follow-up screen.
                        sendResultBack();
                    } else {
                        showToast("支付失败!");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    // ---------------------------------------------------------------------------
    // ----------------------- 微信 sdk 相关支付接口 -------------------------------
    // ---------------------------------------------------------------------------

    private void initWeixinPay() {
        // 将该app注册到微信
        api = WXAPIFactory.createWXAPI(this, null);
        // Without this registration WeChat does not accept the later sendReq from this app.
        api.registerApp(WX_APP_ID);
    }

    /**
     * 微信支付接口
     */
    public void wxPay(WxPayBean wxPayBean) {
        // A null bean, for example when the reply body does not parse, is ignored, so no WeChat
        // payment starts and no error is shown.
        if (wxPayBean != null) {
            // 根据服务端返回的数据组装支付请求
            PayReq request = new PayReq();
            request.appId = wxPayBean.getAppid();
            // 商家ID
            request.partnerId = wxPayBean.getPartnerid();
            // 预支付订单
            request.prepayId = wxPayBean.getPrepayid();
            // Copied from the getter named getPackageX because package is a reserved word in Java
            // and cannot be used as a field name.
            request.packageValue = wxPayBean.getPackageX();
            // 随机串
            request.nonceStr = wxPayBean.getNoncestr();
            // 时间戳
            request.timeStamp = wxPayBean.getTimestamp();
            // 签名
            request.sign = wxPayBean.getSign();
            // 将请求发送到微信
            api.sendReq(request);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reached when an intent is delivered to this already running instance. Only intents with
        // isFromWXPay set to true are treated as WeChat results, and wxResult, defaulting to
        // false, decides between success and failure.
        if (intent != null) {
            Log.e("Think ------ Pay", "onNewIntent:" + intent.getBooleanExtra("isFromWXPay", false) + " - " + intent.getBooleanExtra("wxResult", false));
            if (intent.getBooleanExtra("isFromWXPay", false)) {
                if (intent.getBooleanExtra("wxResult", false)) {
                    showToast("支付成功~");
                    setResult(Activity.RESULT_OK);
                    this.finish();
                    sendResultBack();
                } else {
                    showToast("支付失败~");
                }
            }
        }
    }


    /**
     * Opens a follow-up screen flagged with isFromPayActivity and isPaySuccessed. A tip goes to
     * FPQuestionsActivity when infoType is "1" and to FPCommentdetailsActivity when it is "2"; a
     * consultation goes to FPUserMainActivity and a paid question to AskUserActivity. Card, red
     * packet, buywenda and unmatched types leave intentSender null, so no screen starts.
     */
    private void sendResultBack() {
        Intent intentSender = null;
        if (ZS_TYPE.equals(type)) {
            if (infoType.equals("1")){
                intentSender = new Intent(PayActivity.this, FPQuestionsActivity.class);
            }else if (infoType.equals("2")){
                intentSender = new Intent(PayActivity.this, FPCommentdetailsActivity.class);

            }

        } else if (CARD_TYPE.equals(type)) {
        } else if (EXPLAIN_TYPE.equals(type)) {
            intentSender = new Intent(PayActivity.this, FPUserMainActivity.class);
        } else if (HONGBAO_TYPE.equals(type)) {

        } else if (WENDA_TYPE.equals(type)) {
            intentSender = new Intent(PayActivity.this, AskUserActivity.class);
        }

        // The null check skips the start for every type that chose no destination above.
        if (intentSender != null) {
            intentSender.putExtra("isFromPayActivity", true);
            intentSender.putExtra("isPaySuccessed", true);
            startActivity(intentSender);
        }
    }
}
