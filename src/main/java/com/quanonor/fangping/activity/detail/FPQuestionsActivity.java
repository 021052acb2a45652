/*
 * Shows one question-and-answer item, looked up by the id passed in the launch intent, together
 * with a professor's reply and a second related item with its own like, zan and tip counts. Each
 * onResume posts a detail request. A successful reply is parsed into questiondetailBean and pushed
 * into the bound views by refreshView. A 2004 reply marks the item as unpaid, sets isFristBuyWenDa
 * and opens the pay screen, whose result reloads the item or closes this screen. Like, zan and
 * follow clicks post a toggle based on the flags last loaded, then fetch the whole detail again.
 * Until the first successful load, every click except the back views is ignored.
 */
package com.quanonor.fangping.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanonor.fangping.AppContext;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.PayActivity;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.QuestionDetailPayBean;
import com.quanonor.fangping.bean.QuestiondetailBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

public class FPQuestionsActivity extends BaseActivity {
    @Bind(R.id.activity_question_detail_professor_avatarIv)
    SimpleDraweeView professorAvatarIv;

    @Bind(R.id.activity_question_detail_professor_nameTv)
    TextView professorNameTv;

    @Bind(R.id.activity_question_detail_professor_titleTv)
    TextView professorTitleTv;

    @Bind(R.id.activity_question_detail_priceTv)
    TextView priceTv;

    @Bind(R.id.activity_question_detail_contentTv)
    TextView contentTv;

    @Bind(R.id.activity_question_detail_quizzer_avatarIv)
    SimpleDraweeView quizzerAvatarIv;

    @Bind(R.id.activity_question_detail_reply_contentTv)
    TextView replyContentTv;

    @Bind(R.id.activity_question_detail_house_nameTv)
    TextView houseNameTv;

    @Bind(R.id.activity_question_detail_reply_dateTv)
    TextView replyDateTv;


    @Bind(R.id.activity_question_detail_professor_avatarIv2)
    SimpleDraweeView professorAvatarIv2;

    @Bind(R.id.activity_question_detail_professor_nameTv2)
    TextView professorNameTv2;

    @Bind(R.id.activity_question_detail_professor_titleTv2)
    TextView professorTitleTv2;

    @Bind(R.id.activity_question_detail_dashangBtn)
    Button dashangBtn;

    @Bind(R.id.activity_question_else_more)
    RelativeLayout elseMore;

    @Bind(R.id.activity_question_detail_else_contentTv)
    TextView elseContentTv;

    @Bind(R.id.activity_question_detail_else_name)
    TextView elseName;

    @Bind(R.id.activity_question_detail_else_icon)
    SimpleDraweeView elseIcon;

    @Bind(R.id.activity_question_detail_else_mark_Iv)
    ImageView elseMarkIv;

    @Bind(R.id.activity_question_detail_else_professor_title)
    TextView elseTitle;

    @Bind(R.id.activity_question_detail_else_bottom)
    LinearLayout elseLayoutBottom;

    @Bind(R.id.activity_question_detail_else_reply_content_Iv)
    TextView elseRelayContentTv;

    @Bind(R.id.activity_question_detail_else_replay_pay)
    TextView elsePayTv;

    @Bind(R.id.activity_question_detail_else_house_name)
    TextView elseHouseNameTv;

    @Bind(R.id.activity_question_detail_else_likeIv)
    ImageView elseLikeIv;

    @Bind(R.id.activity_question_detail_bottom_likeIv)
    ImageView bottomLikeIv;

    @Bind(R.id.activity_question_detail_else_likeTv)
    TextView elseLikeTv;

    @Bind(R.id.activity_question_detail_else_zanIv)
    ImageView elseZanIv;

    @Bind(R.id.activity_question_detail_bottom_zanIv)
    ImageView bottomZanIv;

    @Bind(R.id.activity_question_detail_else_shangTv)
    TextView elseShangTv;

    @Bind(R.id.activity_question_detail_else_zanTv)
    TextView elseZanTv;

    @Bind(R.id.activity_question_detail_bottom_backIv)
    ImageView bottomBackIv;

    @Bind(R.id.activity_question_detail_bottom_zanTv)
    TextView bottomZanTv;

    @Bind(R.id.activity_question_detail_bottom_likeTv)
    TextView bottomLikeTv;

    @Bind(R.id.activity_question_detail_followTv)
    TextView followTv;

    /**
     * The share icon is both bound and click-handled through ButterKnife, so it does not go
     * through onClick.
     */
    @Bind({R.id.activity_question_detail_bottom_shareIv})
    ImageView shareImageView;
    @OnClick({R.id.activity_question_detail_bottom_shareIv})
    public void shareViewAction(View view) {
        // The share call passes this activity and the int 0 straight to AppContext.showShare. It
        // does not depend on questiondetailBean, so sharing works before the detail has loaded.
        AppContext.showShare(this, 0);
    }

    /**
     * Does nothing until questiondetailBean has been filled by a successful getData.
     */
    @OnClick({R.id.activity_question_detail_professor_avatarIv2})
    public void gotoUsrViewAction(View view) {
        if (questiondetailBean == null) return;
        // The professor id comes from the last loaded detail. The false argument is passed through
        // to FPUserMainActivity unchanged.
        startActivity(FPUserMainActivity.newIntent(this, questiondetailBean.getDetail().getProfessor_id(), false));
    }


    /**
     * Holds the activity itself, because inside the anonymous network callbacks this refers to the
     * callback rather than a Context.
     */
    private Context mContext;

    /**
     * Read from the "wendaId" extra in initArgs. It is sent as the id of the detail request and
     * passed to PayActivity when the item must be bought.
     */
    private String wendaId;

    /**
     * Set to true when the server answers 2004. After that onResume stops reloading, so reloads
     * only come from onActivityResult and the like, zan and follow callbacks. Nothing in this
     * class sets it back to false.
     */
    private boolean isFristBuyWenDa = false;

    /**
     * Stays null until a detail response parses. onClick and gotoUsrViewAction read it to decide
     * whether a click may act.
     */
    private QuestiondetailBean questiondetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout is set before bind, because bind looks up views in it.
        // bind runs before initView, which attaches listeners to bound fields. initArgs sets
        // wendaId here, before the first onResume sends the request.
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
        processExtraData();
        initArgs();
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume. Skipping the load here after a 2004 avoids a
        // second request, and with it a second pay screen, each time the pay screen returns.
        if (!isFristBuyWenDa) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * The extra key must match the one initArgs reads, or wendaId is null and the detail request
     * is sent without an id.
     */
    public static Intent newIntent(Context context, String wendaId) {
        Intent intent = new Intent(context, FPQuestionsActivity.class);
        intent.putExtra("wendaId", wendaId);
        return intent;
    }


    @Override
    public void initArgs() {
        super.initArgs();
        wendaId = getIntent().getStringExtra("wendaId");
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("问答详情");
        findViewById(R.id.title_view_back).setVisibility(View.INVISIBLE);
        // The views below send their clicks to this activity's onClick. The share icon and second
        // avatar are left out because their ButterKnife listeners would be replaced.
        bottomBackIv.setOnClickListener(this);
        elseLikeIv.setOnClickListener(this);
        bottomLikeIv.setOnClickListener(this);
        elseZanIv.setOnClickListener(this);
        bottomZanIv.setOnClickListener(this);
        followTv.setOnClickListener(this);
        dashangBtn.setOnClickListener(this);
        elseMore.setOnClickListener(this);
        elseLayoutBottom.setOnClickListener(this);
    }


    private void getData() {

        // The loading animation started here is stopped in both callbacks.
        startAnimation();
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        CityBean cityBean = SpUtil.getInstance(this).getCityInfoFromLoal();
        // The city and user are read from local storage, and their city id and token go into the
        // request alongside the question id.
        OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("city_id", cityBean.getCity_id());
        OkHttpClientManager.Param param2 = new OkHttpClientManager.Param("id", wendaId);
        OkHttpClientManager.Param param3 = new OkHttpClientManager.Param("token", userBean.getToken());

        OkHttpClientManager.postAsyn("/index.php?g=Wenda&m=Api&a=wendaDetail", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int statuscode, String message, String data) {
                if (contentTv == null) return; // the screen is closed and its views are unbound
                stopAnimation();
                // A status of 1 means the detail came back. Any other status shows the server
                // message as a toast.
                if (statuscode == 1) {
                    questiondetailBean = GsonUtil.jsonToClass(data, QuestiondetailBean.class);
                    // refreshView runs only on a non-null parse. Otherwise questiondetailBean
                    // stays null and clicks stay gated.
                    if (questiondetailBean != null) {
                        refreshView(questiondetailBean);
                    }
                } else {
                    showToast(message);
                    // the question has to be bought before it can be shown
                    if (2004 == statuscode) {
                        // The flag is set before the pay screen opens so that the onResume after
                        // it returns does not request the detail again.
                        isFristBuyWenDa = true;
                        QuestionDetailPayBean payquestiondetailBean = GsonUtil.jsonToClass(data, QuestionDetailPayBean.class);
                        String payNum = payquestiondetailBean.getPrice();
                        // The request code 2004 is the same as the status. onActivityResult
                        // reloads on RESULT_OK and finishes on RESULT_CANCELED for it.
                        startActivityForResult(PayActivity.newIntent(mContext, "buywenda", "", wendaId, payNum), 2004);
                    }
                }


            }
        }, param1, param2, param3);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload on RESULT_OK: 2004 is the question purchase started in getData
        // and 1800 is the tip started in onClick. Only a cancelled purchase closes the screen,
        // since the item cannot be shown without it. A cancelled tip changes nothing.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 2004) {
                getData();
            }

            if (requestCode == 1800) {
                getData();
            }
        } else if (resultCode == (Activity.RESULT_CANCELED)) {
            if (requestCode == 2004) {
                finish();
            }

        }
    }

    private void refreshView(QuestiondetailBean datamodel) {
        // Fills the main question, the reply and the related item. The main like and zan icons and
        // the follow label follow the server's "1" flags.
        QuestiondetailBean.Detail detail = datamodel.getDetail();
        professorAvatarIv.setImageURI(detail.getQuizzer_avatar());
        professorNameTv.setText(detail.getQuizzer_name());
        priceTv.setText("￥" + detail.getPrice());
        contentTv.setText(detail.getContent());
        houseNameTv.setText(detail.getCreate_date());
        replyDateTv.setText(detail.getReply_date());
        replyContentTv.setText(detail.getReply_content());
        quizzerAvatarIv.setImageURI(detail.getProfessor_avatar());
        professorAvatarIv2.setImageURI(detail.getProfessor_avatar());
        professorNameTv2.setText(detail.getProfessor_name());
        professorTitleTv2.setText(detail.getProfessor_title());
        // is_follow must be non-null here because equals is called on it. For example, "1" shows
        // the unfollow label, and "0" or any other value shows the follow label.
        followTv.setText(detail.getIs_follow().equals("1") ? "取消关注" : "关注");
        bottomLikeIv.setImageDrawable(ContextCompat.getDrawable(mContext,
                "1".equals(detail.getIs_like()) ? R.drawable.icon_97_on : R.drawable.icon_97));
        bottomZanIv.setImageDrawable(ContextCompat.getDrawable(mContext,
                "1".equals(detail.getIs_zan()) ?  R.drawable.icon_95_on  :R.drawable.icon_95));

        QuestiondetailBean.ElseBean elseBean = datamodel.getElsex();
        elseHouseNameTv.setText(elseBean.getHouse_name());

        elseRelayContentTv.setText(elseBean.getReply_content());
        // The pay label is hidden first, so that a reload where check_type changes from "2" to
        // something else hides it again. The reply background is likewise set on both branches.
        elsePayTv.setVisibility(View.GONE);
        if (elseBean.getCheck_type() != null && elseBean.getCheck_type().equals("2")) {
            elsePayTv.setVisibility(View.VISIBLE);
            elseRelayContentTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.toutoukan));
        } else {
            elseRelayContentTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.duihuakuang));
        }
        elseName.setText(elseBean.getProfessor_name());
        elseTitle.setText(elseBean.getProfessor_title());
        elseIcon.setImageURI(Uri.parse(elseBean.getProfessor_avatar()));
        // The mark shows for role "3" or "4". Otherwise it is set INVISIBLE, which keeps its space
        // in the layout.
        if (elseBean.getProfessor_role() != null && (elseBean.getProfessor_role().equals("3") || elseBean.getProfessor_role().equals("4"))) {
            elseMarkIv.setVisibility(View.VISIBLE);
        } else {
            elseMarkIv.setVisibility(View.INVISIBLE);
        }

        elseContentTv.setText(elseBean.getContent());
        elseLikeTv.setText(elseBean.getLike());
        elseZanTv.setText(elseBean.getZan());
        elseShangTv.setText(elseBean.getShang());
        // The bottom counts come from the main question, not from the related item shown above
        // them.
        bottomZanTv.setText(detail.getZan());
        bottomLikeTv.setText(detail.getLike());
    }


    @Override
    public void onClick(View v) {
        // The gate lets only the two back views through while questiondetailBean is null. For
        // example, tapping follow before the first load returns here, while bottomBackIv still
        // reaches finish.
        super.onClick(v);
        if (questiondetailBean == null && v.getId() != R.id.activity_question_detail_bottom_backIv && v.getId() != R.id.title_view_back) return;
        switch (v.getId()) {
            case R.id.activity_question_detail_followTv:
                commitFollow();
                break;
            case R.id.activity_question_detail_dashangBtn:
                // Starts a tip payment with "zs", "1" and the question id. Request code 1800 makes
                // onActivityResult reload the detail on success.
                startActivityForResult(PayActivity.newIntent(this, "zs", "1", questiondetailBean.getDetail().getId(), ""), 1800);
                break;
            case R.id.activity_question_else_more:
            case R.id.activity_question_detail_else_bottom:
                // Opens a new instance of this screen for the related item's id. That instance
                // loads its own detail.
                startActivity(FPQuestionsActivity.newIntent(this, questiondetailBean.getElsex().getId()));
                break;
            case R.id.activity_question_detail_else_likeIv:
                // Each toggle sends the opposite of the current flag: is_like "1" sends action
                // "2", and any other value sends "1". info_type is always "1" here.
                commitLikeZan("1", "1".equals(questiondetailBean.getElsex().getIs_like()) ? "2" : "1", questiondetailBean.getElsex().getId(), "like");
                break;
            case R.id.activity_question_detail_else_zanIv:
                commitLikeZan("1", "1".equals(questiondetailBean.getElsex().getIs_zan()) ? "2" : "1", questiondetailBean.getElsex().getId(), "zan");
                break;
            case R.id.activity_question_detail_bottom_backIv:
            case R.id.title_view_back:
                finish();
                break;
            case R.id.activity_question_detail_bottom_zanIv:
                commitLikeZan("1", "1".equals(questiondetailBean.getDetail().getIs_zan()) ? "2" : "1", questiondetailBean.getDetail().getId(), "zan");
                break;
            case R.id.activity_question_detail_bottom_likeIv:
                commitLikeZan("1", "1".equals(questiondetailBean.getDetail().getIs_like()) ? "2" : "1", questiondetailBean.getDetail().getId(), "like");
            default:
                break;
        }
    }


    /**
     * 提交喜欢：点赞
     */
    private void commitLikeZan(String info_type, String action_type, String id, String urlType) {
        // The url is chosen by urlType. Only "like" and "zan" are passed by onClick, so the empty
        // default is never posted from this class.
        String url = "";
        if ("like".equals(urlType)) {
            url = "/index.php?g=User&m=Api&a=doLike";
        } else if ("zan".equals(urlType)) {
            url = "/index.php?g=User&m=Api&a=doZan";
        }
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();

        OkHttpClientManager.Param param0 = new OkHttpClientManager.Param("token", userBean.getToken());
        OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("info_type", info_type);
        OkHttpClientManager.Param param2 = new OkHttpClientManager.Param("action_type", action_type);
        OkHttpClientManager.Param param3 = new OkHttpClientManager.Param("id", id);

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int statuscode, String message, String data) {
                // On success the whole detail is fetched again, so icons and counts come from the
                // server rather than being flipped locally.
                if (statuscode == 1) {
                    showToast("提交成功");
                    getData();
                } else {
                    showToast(message);
                }
            }
        }, param0, param1, param2, param3);
    }


    /**
     * 提交关注
     */
    private void commitFollow() {
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();

        OkHttpClientManager.Param param0 = new OkHttpClientManager.Param("token", userBean.getToken());
        // Uses the same toggle rule as likes: a current is_follow of "1" sends "2" and anything
        // else sends "1". uid is the professor's id.
        OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("action_type", "1".equals(questiondetailBean.getDetail().getIs_follow()) ? "2" : "1");
        OkHttpClientManager.Param param2 = new OkHttpClientManager.Param("uid", questiondetailBean.getDetail().getProfessor_id());
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=dofollow", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int statuscode, String message, String data) {
                if (statuscode == 1) {
                    showToast("提交成功");
                    getData();
                } else {
                    showToast(message);
                }
            }
        }, param0, param1, param2);
    }



    /**
     * Called from onCreate and onNewIntent. It shows the tip-success toast only when the intent
     * marks both that it came from the pay screen and that payment succeeded.
     */
    private void processExtraData() {
        Intent launchIntent = this.getIntent();
        if (launchIntent == null) {
            return;
        }
        boolean isFromPayActivity = launchIntent.getBooleanExtra("isFromPayActivity", false);
        boolean isPaySuccessed = launchIntent.getBooleanExtra("isPaySuccessed", false);

        if (isFromPayActivity && isPaySuccessed) {
            showToast("赞赏支付成功~");
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent in processExtraData sees the new extras. wendaId
        // is not read again here, so the screen keeps showing the same item.
        setIntent(intent);
        processExtraData();
    }

}
