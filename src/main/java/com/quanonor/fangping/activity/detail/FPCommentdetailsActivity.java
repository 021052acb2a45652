/*
 * Shows one comment, identified by the "pinglunId" extra, together with a second comment block,
 * its image strip, and like, zan and follow controls. onCreate binds the views, reads the extras,
 * builds the adapter and wires the listeners, then calls getData. getData posts the token, city id
 * and comment id, parses the reply into commentdetailBean and passes it to refreshView. Like, zan
 * and follow clicks send a toggled action_type and, on success, call getData again, so the screen
 * always shows the server's state. commentdetailBean is the shared state, and onClick ignores all
 * but the back actions while it is null.
 */
package com.quanonor.fangping.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.quanonor.fangping.adapter.ImageRecyclerViewAdapter;
import com.quanonor.fangping.bean.CityBean;
import com.quanonor.fangping.bean.CommentdetailBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class FPCommentdetailsActivity extends BaseActivity {

    @Bind(R.id.activity_comment_detail_professor_avatarIv)
    SimpleDraweeView professorAvatarIv;
    @Bind(R.id.activity_comment_detail_professor_nameTv)
    TextView professorNameTv;
    @Bind(R.id.activity_comment_detail_professor_titleTv)
    TextView professorTitleTv;

    @Bind(R.id.activity_comment_detail_contentTv)
    TextView contentTv;
    @Bind(R.id.activity_comment_detail_house_nameTv)
    TextView houseNameTv;
    @Bind(R.id.activity_comment_detail_shangTv)
    TextView shangTv;
    @Bind(R.id.activity_comment_detail_dateTv)
    TextView dateTv;

    @Bind(R.id.activity_comment_detail_professor_avatarIv2)
    SimpleDraweeView avatarIv2;
    @Bind(R.id.activity_comment_detail_professor_nameTv2)
    TextView professorNameTv2;
    @Bind(R.id.activity_comment_detail_professor_titleTv2)
    TextView professorTitleTv2;

    @Bind(R.id.activity_comment_detail_else_iv)
    SimpleDraweeView elseIv;
    @Bind(R.id.activity_comment_detail_else_name)
    TextView elseName;
    @Bind(R.id.activity_comment_detail_else_nameLayout)
    LinearLayout elseNameLayout;
    @Bind(R.id.activity_comment_detail_else_titleTv)
    TextView elseTitleTv;
    @Bind(R.id.item_activity_comment_mark_Iv)
    ImageView elseMarkIv;
    @Bind(R.id.activity_comment_detail_else_Layout)
    RelativeLayout elseLayout;

    @Bind(R.id.activity_comment_detail_else_bottom)
    LinearLayout elseLayoutBottom;
    @Bind(R.id.activity_comment_detail_else_contentTv)
    TextView elseContentTv;
    @Bind(R.id.activity_comment_detail_else_shangIv)
    ImageView elseShangIv;
    @Bind(R.id.activity_comment_detail_else_shangTv)
    TextView elseShangTv;
    @Bind(R.id.activity_comment_detail_else_likeIv)
    ImageView elseLikeIv;
    @Bind(R.id.activity_comment_detail_else_likeTv)
    TextView elseLikeTv;
    @Bind(R.id.activity_comment_detail_else_zanIv)

    ImageView elseZanIv;
    @Bind(R.id.activity_comment_detail_else_zanTv)
    TextView elseZanTv;

    @Bind(R.id.activity_comment_detail_bottom_backIv)
    ImageView bottomBackIv;
    @Bind(R.id.activity_comment_detail_bottom_likeIv)
    ImageView bottomLikeIv;
    @Bind(R.id.activity_comment_detail_bottom_likeTv)
    TextView bottomLikeTv;
    @Bind(R.id.activity_comment_detail_bottom_zanIv)
    ImageView bottomZanIv;
    @Bind(R.id.activity_comment_detail_bottom_zanTv)
    TextView bottomZanTv;
    @Bind(R.id.activity_comment_detail_bottom_shareIv)
    ImageView shareImageView;

    @Bind(R.id.activity_comment_detail_recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.activity_comment_detail_followTv)
    TextView followTv;
    @Bind(R.id.activity_comment_detail_dashangBtn)
    Button dashangBtn;
    @Bind(R.id.activity_comment_else_more)
    RelativeLayout elseMore;
    /**
     * The adapter holds imgList itself. refreshView therefore changes the list in place and
     * notifies the adapter, and it must never assign a new list.
     */
    private ImageRecyclerViewAdapter adapter;
    /**
     * Read from the intent in initArgs and sent as pinglun_id on every getData call. It is null if
     * the screen was started without the extra.
     */
    private String pinglunId;
    private List<String> imgList = new ArrayList<>();
    /**
     * Replaced by every response of getData, whatever its status. gotoUsrViewAction and onClick
     * read it to find ids and current toggle states.
     */
    private CommentdetailBean commentdetailBean;

    private Context mContext;

    /**
     * The click is wired through the generated binder's debounced listener, not through onClick.
     * It works even before any data has loaded.
     */
    @OnClick(R.id.activity_comment_detail_bottom_shareIv)
    public void shareViewAction(View v) {
        AppContext.showShare(this, 0);
    }

    /**
     * Opens the author's user page, using the professor_id of the loaded detail. The guard stops
     * clicks made before the first response from dereferencing a null bean.
     */
    @OnClick(R.id.activity_comment_detail_professor_avatarIv2)
    public void gotoUsrViewAction(View v) {
        if (commentdetailBean == null) return;
        startActivity(FPUserMainActivity.newIntent(this, commentdetailBean.getDetail().getProfessor_id(), false));
    }

    /**
     * The order matters. Views must be bound before initView registers listeners on them. initArgs
     * must create the adapter before initView sets it on the RecyclerView. getData comes last
     * because its callback fills views that must already be bound and configured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        ButterKnife.bind(this);
        mContext = this;
        processExtraData();
        initArgs();
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields. A request still in flight may answer afterwards, so getData's
        // callback checks contentTv before touching any view.
        ButterKnife.unbind(this);
    }

    /**
     * The only way shown to build this screen's intent. The extra key must stay "pinglunId" to
     * match initArgs.
     */
    public static Intent newIntent(Context context, String pinglun_id) {
        Intent intent = new Intent(context, FPCommentdetailsActivity.class);
        intent.putExtra("pinglunId", pinglun_id);
        return intent;
    }

    @Override
    public void initArgs() {
        super.initArgs();
        pinglunId = getIntent().getStringExtra("pinglunId");
        // The adapter and this activity share the same imgList object from the start.
        adapter = new ImageRecyclerViewAdapter(this, imgList);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("点评详情");

        // Hides the title bar's back button, so the bottom back icon is the visible way out.
        // onClick still finishes on title_view_back.
        findViewById(R.id.title_view_back).setVisibility(View.INVISIBLE);
        // Each of these views reports clicks to this activity's onClick(View), which sorts them by
        // id.
        bottomBackIv.setOnClickListener(this);
        bottomLikeIv.setOnClickListener(this);
        bottomZanIv.setOnClickListener(this);
        elseLikeIv.setOnClickListener(this);
        elseZanIv.setOnClickListener(this);
        elseShangIv.setOnClickListener(this);
        followTv.setOnClickListener(this);
        dashangBtn.setOnClickListener(this);
        elseMore.setOnClickListener(this);
        elseLayoutBottom.setOnClickListener(this);
        elseContentTv.setOnClickListener(this);
        elseLayout.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // This horizontal manager replaces the vertical one set just above, so the images scroll
        // sideways in a single row.
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetches the detail for pinglunId using the stored user token and city id. Both callbacks
     * stop the loading animation, except when the screen was already destroyed.
     */
    private void getData() {
        // Started here and stopped in onError or onResponse, so every call to getData, including
        // the reloads after like, zan or follow, shows the animation.
        startAnimation();

        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        CityBean bean = SpUtil.getInstance(this).getCityInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[3];
        params[0] = new OkHttpClientManager.Param("token", userBean.getToken());
        params[1] = new OkHttpClientManager.Param("city_id", bean.getCity_id());
        params[2] = new OkHttpClientManager.Param("pinglun_id", pinglunId);
        OkHttpClientManager.postAsyn("/index.php?g=Pinglun&m=Api&a=pinglunDetail", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String response) {
                if (contentTv == null) return; // the screen is closed and its views are unbound
                stopAnimation();
                // The body is parsed before the status is checked. A failed status can still
                // replace commentdetailBean with whatever the parser returns for that body.
                commentdetailBean = GsonUtil.jsonToClass(response, CommentdetailBean.class);
                if (status == 1) {
                    if (commentdetailBean != null) {
                        // Views are filled only when the status is 1 and parsing produced a bean.
                        // Otherwise the previous contents stay on screen.
                        refreshView(commentdetailBean);
                    }

                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    /**
     * Copies the detail into the main block, then into the repeated author block, then into the
     * second comment block, and finally into the image strip. The bean is expected to have both a
     * detail and an elsex part.
     */
    private void refreshView(CommentdetailBean bean) {
        CommentdetailBean.Detail detail = bean.getDetail();
        professorAvatarIv.setImageURI(detail.getProfessor_avatar());
        professorNameTv.setText(detail.getProfessor_name());
        professorTitleTv.setText(detail.getProfessor_title());
        contentTv.setText(detail.getContent());

        houseNameTv.setText(detail.getHouse_name());
        // The count is prefixed to a fixed suffix, so a shang value of "5" becomes "5" followed by
        // that suffix.
        shangTv.setText(detail.getShang() + "人打赏了红包");
        dateTv.setText(detail.getData());

        // The author's avatar, name and title are shown twice: once in the header and once in the
        // block whose avatar opens the user page.
        avatarIv2.setImageURI(detail.getProfessor_avatar());
        professorNameTv2.setText(detail.getProfessor_name());
        professorTitleTv2.setText(detail.getProfessor_title());

        // Unlike the like and zan checks, this calls equals on the value, so is_follow must be
        // present in the detail. The value "1" selects the first label.
        followTv.setText(detail.getIs_follow().equals("1") ? "取消关注" : "关注");
        // The "on" drawable is shown only when is_like is exactly "1". Null or any other value
        // shows the plain icon. The same rule applies to is_zan on the next line.
        bottomLikeIv.setImageDrawable(ContextCompat.getDrawable(mContext, "1".equals(detail.getIs_like()) ? R.drawable.icon_97_on : R.drawable.icon_97));
        bottomZanIv.setImageDrawable(ContextCompat.getDrawable(mContext, "1".equals(detail.getIs_zan()) ? R.drawable.icon_95_on : R.drawable.icon_95));

        CommentdetailBean.ElseBean elseBean = bean.getElsex();
        elseIv.setImageURI(elseBean.getProfessor_avatar());
        elseName.setText(elseBean.getProfessor_name());
        elseTitleTv.setText(elseBean.getProfessor_title());
        elseContentTv.setText(elseBean.getContent());

        elseShangTv.setText(elseBean.getShang());
        elseLikeTv.setText(elseBean.getLike());
        elseZanTv.setText(elseBean.getZan());

        // The mark is visible only for roles "3" and "4". Any other role, or a missing role, hides
        // it with INVISIBLE, which keeps its space in the layout.
        if (elseBean.getProfessor_role() != null) {
            if (elseBean.getProfessor_role().equals("3") || elseBean.getProfessor_role().equals("4")) {
                elseMarkIv.setVisibility(View.VISIBLE);
            } else {
                elseMarkIv.setVisibility(View.INVISIBLE);
            }
        } else {
            elseMarkIv.setVisibility(View.INVISIBLE);
        }

        bottomZanTv.setText(detail.getZan());
        bottomLikeTv.setText(detail.getLike());
        // The data is reloaded after each like/follow, so replace the old images
        imgList.clear();
        // After clear and addAll, the list holds exactly this response's images. For example, a
        // reload that returns 2 images where there were 3 leaves 2.
        imgList.addAll(detail.getImg());
        // The adapter uses the same list object, so this notification is enough for it to redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Until the first response has set commentdetailBean, only the two back ids pass this
        // check. This keeps the cases below from dereferencing a null bean.
        if (commentdetailBean == null && v.getId() != R.id.activity_comment_detail_bottom_backIv && v.getId() != R.id.title_view_back) return;
        switch (v.getId()) {
            case R.id.activity_comment_detail_bottom_backIv:
            case R.id.title_view_back:
                finish();
                break;
            case R.id.activity_comment_detail_bottom_likeIv:
                // The action flips the current state. When is_like is "1" the request sends "2",
                // and any other value sends "1". info_type is always "2" from this screen.
                commitLikeZan("2", "1".equals(commentdetailBean.getDetail().getIs_like()) ? "2" : "1", commentdetailBean.getDetail().getId(), "like");
                break;
            case R.id.activity_comment_detail_bottom_zanIv:
                commitLikeZan("2", "1".equals(commentdetailBean.getDetail().getIs_zan()) ? "2" : "1", commentdetailBean.getDetail().getId(), "zan");
                break;
            case R.id.activity_comment_detail_followTv:
                commitFollow();
                break;
            case R.id.activity_comment_detail_dashangBtn:
                startActivity(PayActivity.newIntent(this, "zs", "2", commentdetailBean.getDetail().getId(), ""));
                break;
            case R.id.activity_comment_detail_else_contentTv:
            case R.id.activity_comment_detail_else_Layout:
            case R.id.activity_comment_else_more:
                // Opens a new instance of this same screen for the second comment's id. That
                // instance loads its own data.
                startActivity(newIntent(this, commentdetailBean.getElsex().getId()));
                break;
        }
    }

    //喜欢赞
    private void commitLikeZan(String infoType, String actionType, String id, String urlType) {
        String url = "";
        if ("like".equals(urlType)) {
            url = "/index.php?g=User&m=Api&a=doLike";
        } else if ("zan".equals(urlType)) {
            url = "/index.php?g=User&m=Api&a=doZan";
        }
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[4];
        params[0] = new OkHttpClientManager.Param("token", userBean.getToken());
        params[1] = new OkHttpClientManager.Param("info_type", infoType);
        params[2] = new OkHttpClientManager.Param("action_type", actionType);
        params[3] = new OkHttpClientManager.Param("id", id);
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String response) {
                if (status == 1) {
                    showToast("提交成功");
                    // Success reloads the whole detail instead of flipping the icon locally. The
                    // next refreshView then shows the server's is_like and is_zan.
                    getData();
                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    /**
     * Toggles the follow state of the comment's author. It uses the same rule as like: when
     * is_follow is "1" it sends action_type "2", otherwise "1". It then reloads on success.
     */
    private void commitFollow() {
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[3];
        params[0] = new OkHttpClientManager.Param("token", userBean.getToken());
        params[1] = new OkHttpClientManager.Param("action_type", "1".equals(commentdetailBean.getDetail().getIs_follow()) ? "2" : "1");
        params[2] = new OkHttpClientManager.Param("uid", commentdetailBean.getDetail().getProfessor_id());
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=dofollow", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String response) {
                if (status == 1) {
                    showToast("提交成功");
                    // The label of followTv changes only after this reload, when refreshView reads
                    // the new is_follow.
                    getData();
                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    /**
     * Shows the payment toast only when the intent carries both flags set to true. Either flag
     * missing or false shows nothing.
     */
    private void processExtraData() {
        Intent intent = this.getIntent();
        if (intent != null && intent.getBooleanExtra("isFromPayActivity", false)
                && intent.getBooleanExtra("isPaySuccessed", false)) {//如果支付界面跳转过来的
            showToast("赞赏支付成功~");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the original intent, and
        // processExtraData would miss the new payment flags. Data is not reloaded here.
        this.setIntent(intent);
        processExtraData();
    }
}
