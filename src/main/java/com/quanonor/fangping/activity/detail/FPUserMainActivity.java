/*
 * Shows a user's profile: a header with avatar, name, follower count, two prices and up to three
 * tags, and below it three tabs whose lists are loaded from the server. onCreate binds the views,
 * reads the extras in initArgs and then loads the header with getTopData; a successful header
 * response builds the tabs, and each selected tab, tracked in indexSelectedDefault, fetches its
 * list into one of three adapters that share one RecyclerView. On another user's page the screen
 * offers follow, ask and IM, with IM going through payment unless its price is "0"; on the user's
 * own page it offers editing and long-press pinning. Payment results come back through onNewIntent
 * and the other screens' results through onActivityResult, and both paths re-fetch data.
 */
package com.quanonor.fangping.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanonor.fangping.AppContext;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.AskUserActivity;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.PayActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.activity.my.MyEditActivity;
import com.quanonor.fangping.activity.search.SearchTypeListActivity;
import com.quanonor.fangping.adapter.user.UserDetailAnswerRecyclerViewAdapter;
import com.quanonor.fangping.adapter.user.UserDetailCommentRecyclerViewAdapter;
import com.quanonor.fangping.adapter.user.UserDetailRecommendRecyclerViewAdapter;
import com.quanonor.fangping.bean.AllListBean;
import com.quanonor.fangping.bean.FindRoomBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.bean.UserCommentBean;
import com.quanonor.fangping.bean.UserDetailBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.listener.ILikeZanListener;
import com.quanonor.fangping.listener.IRecyclerViewItemClickListener;
import com.quanonor.fangping.listener.IRecyclerViewItemLongClickListener;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.FPConfirmDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.tencent.TIMConversationType;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * startAnimation, stopAnimation, showToast and initTitle are inherited; editTv, askLayout and
 * imLayout are passed this as their click listener, so their clicks reach the onClick override
 * below.
 */
public class FPUserMainActivity extends BaseActivity {

    /**
     * Holds this, so that anonymous listeners, where this means the listener, can still start
     * activities.
     */
    private Context mContext;

    @Bind(R.id.activity_user_detail_iconIv)
    SimpleDraweeView iconIv;
    @Bind(R.id.activity_user_detail_nameTv)
    TextView nameTv;
    @Bind(R.id.activity_user_detail_followTv)
    TextView followTv;
    @Bind(R.id.activity_user_detail_editTv)
    TextView editTv;
    /**
     * Stays INVISIBLE except while the third tab is selected on the user's own page.
     */
    @Bind(R.id.activity_user_detail_tuijian_button)
    Button tuijianButtton;
    @OnClick(R.id.activity_user_detail_tuijian_button)
    public void tuijianViewAction(View view){
        startActivityForResult(SearchTypeListActivity.newIntentForTuiJian(this, "1"), 1900);
    }
    @Bind(R.id.activity_user_detail_titleTv)
    TextView titleTv;
    @Bind(R.id.activity_user_detail_infoTv)
    TextView infoTv;
    @Bind(R.id.activity_user_detail_bkTv1)
    TextView bkTv1;
    @Bind(R.id.activity_user_detail_bkTv2)
    TextView bkTv2;
    @Bind(R.id.activity_user_detail_bkTv3)
    TextView bkTv3;
    @Bind(R.id.activity_user_detail_answer_priceTv)
    TextView answerPriceTv;
    @Bind(R.id.activity_user_detail_im_priceTv)
    TextView imPriceTv;
    /**
     * Shown only when the isManager extra is true; its listener dials the telephone number from
     * the loaded header.
     */
    @Bind(R.id.activity_user_detail_callLayout)
    LinearLayout callLayout;
    @Bind(R.id.activity_user_detail_tabContainer)
    LinearLayout tabContainer;
    @Bind(R.id.activity_user_detail_recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.activity_user_detail_askLayout)
    LinearLayout askLayout;
    @Bind(R.id.activity_user_detail_imLayout)
    LinearLayout imLayout;
    @Bind(R.id.activity_user_detail_bkLayout)
    LinearLayout bkLayout;

    /**
     * Parallel lists: index i in both holds the i-th tab's title and underline. initTabView
     * rebuilds them together and setCurrentTab reads them together, so their sizes must stay
     * equal.
     */
    private List<TextView> tabTextViewList = new ArrayList<>();
    private List<View> tabLineViewList = new ArrayList<>();

    /**
     * Request code for the edit screen; a RESULT_OK answer reloads the header.
     */
    private final int GO_EDIT_VIEW = 100;

    private String uid;
    /**
     * The value read from the extras is replaced in initArgs by comparing uid with the locally
     * stored user id, so opening one's own uid always gives the own-page view.
     */
    private boolean isMe;
    private boolean isManager;

    /**
     * Null until a header response is parsed; onClick and the call listener check it before use.
     */
    private UserDetailBean userDetailBean;
    /**
     * Each adapter holds one of these lists, and the lists are cleared and refilled in place, so
     * the adapters never need to be recreated.
     */
    private UserDetailAnswerRecyclerViewAdapter userAnswerAdapter;
    private List<AllListBean> userAnswerList = new ArrayList<>();  //我的回答
    private UserDetailCommentRecyclerViewAdapter userCommentAdapter;
    private List<UserCommentBean> userCommentList = new ArrayList<>(); //我的点评
    private UserDetailRecommendRecyclerViewAdapter findRoomAdapter;
    private List<FindRoomBean> findRoomList = new ArrayList<FindRoomBean>();  //我的推荐

    /**
     * When it is non-null and has an id, a successful payment or a RESULT_OK for request 1780
     * opens FPQuestionsActivity for it and then clears it.
     */
    private AllListBean mCurQAModel; ////当前咨询人的问题

    /**
     * The "uid", "isMe" and "isManager" extras are read back in initArgs; uid must not be null,
     * because initArgs calls equals on it.
     */
    public static Intent newIntent(Context context, String uid, boolean isMe, boolean isManager) {
        Intent intent = new Intent(context, FPUserMainActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("isMe", isMe);
        intent.putExtra("isManager", isManager);
        return intent;
    }

    /**
     * Same extras with isMe fixed to false; initArgs recomputes isMe anyway.
     */
    public static Intent newIntent(Context context, String uid, boolean isManager) {
        Intent intent = new Intent(context, FPUserMainActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("isMe", false);
        intent.putExtra("isManager", isManager);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initArgs and initView touch them, and getTopData comes last
        // because its response relies on the adapters and listeners that those two set up.
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_my_main);
        ButterKnife.bind(this);
        processExtraData();
        initArgs();
        initView();
        getTopData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields; the getTopData and getBottomData callbacks test them to skip
        // work after the screen has closed.
        ButterKnife.unbind(this);
    }

    @Override
    public void initArgs() {
        // iLikeZanListener is set by a field initializer, which runs before onCreate, so it is
        // already non-null when these adapters are built.
        super.initArgs();
        uid = getIntent().getStringExtra("uid");
        isMe = getIntent().getBooleanExtra("isMe", false);
        isManager = getIntent().getBooleanExtra("isManager", false);

        userAnswerAdapter = new UserDetailAnswerRecyclerViewAdapter(this, userAnswerList, iLikeZanListener);
        userCommentAdapter = new UserDetailCommentRecyclerViewAdapter(this, userCommentList, iLikeZanListener);

        findRoomAdapter = new UserDetailRecommendRecyclerViewAdapter(this, findRoomList);

        // Overrides the extra: the screen counts as the user's own page exactly when uid equals
        // the stored user id.
        isMe = uid.equals(SpUtil.getInstance(this).getUserIdFromLoal());
        tuijianButtton.setVisibility(View.INVISIBLE);
        // Long-press pinning is wired only on the user's own page; answers send type "1", while
        // comments and recommended items both send "2".
        if(isMe) {
            askLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_dash_gray));
            imLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_dash_gray));

            userAnswerAdapter.mOnItemLongClickListener = new IRecyclerViewItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    AllListBean bean = userAnswerList.get(position);
                    requestToTopAction("1", bean.getId());
                }
            };
            userCommentAdapter.mOnItemLongClickListener = new IRecyclerViewItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    UserCommentBean bean = userCommentList.get(position);
                    requestToTopAction("2", bean.getId());
                }
            };
            findRoomAdapter.mOnItemLongClickListener = new IRecyclerViewItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    FindRoomBean bean = findRoomList.get(position);
                    requestToTopAction("2", bean.getId());
                }
            };
        }

        // These item clicks work on any user's page; answer items get no click listener here.
        userCommentAdapter.mOnItemClickListener = new IRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserCommentBean bean = userCommentList.get(position);
                startActivity(FPCommentdetailsActivity.newIntent(mContext, bean.getId()));
            }
        };

        findRoomAdapter.mOnItemClickListener = new IRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FindRoomBean bean = findRoomList.get(position);
                Intent intent = new Intent(mContext, FPBuildingDetailActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }
        };
    }

    /**
     * Shows a confirm dialog first. On confirm it posts the token, the type and the item id, and
     * on code 1 calls setCurrentTab with the selected tab so that list is fetched again; on cancel
     * it only dismisses the dialog.
     */
    private void requestToTopAction(final String actionType, final String positionDataID) {
        final FPConfirmDialog confirmDialog = new FPConfirmDialog(this, "确定要置顶?", "确定", "取消");
        confirmDialog.show();
        confirmDialog.setClicklistener(new FPConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                // The loading animation is stopped in both the error and the response callback.
                startAnimation();
                UserBean userBean = SpUtil.getInstance(FPUserMainActivity.this).getUserInfoFromLoal();
                OkHttpClientManager.Param[] params = {
                        new OkHttpClientManager.Param("token", userBean.getToken()),
                        new OkHttpClientManager.Param("type", actionType),
                        new OkHttpClientManager.Param("id", positionDataID)
                };
                OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=doTop", new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        stopAnimation();
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onResponse(int code, String hint, String data) {
                        stopAnimation();
                        if (code == 1) {
                            setCurrentTab(indexSelectedDefault);
                        } else {
                            showToast(hint);
                        }
                    }
                }, params);
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * editTv, askLayout and imLayout share the activity's onClick; callLayout has its own
     * listener, which needs the loaded header for the number.
     */
    @Override
    public void initView() {
        super.initView();

        editTv.setOnClickListener(this);
        askLayout.setOnClickListener(this);
        imLayout.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Runs after initArgs, so isManager and isMe already hold their final values.
        callLayout.setVisibility(isManager ? View.VISIBLE : View.GONE);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the header, so a tap before it has loaded does nothing.
                if (userDetailBean == null) return;
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + userDetailBean.getTelephone());
                intent.setData(data);
                startActivity(intent);
            }
        });
        // Hidden on the user's own page and shown on other users' pages.
        bkLayout.setVisibility(isMe ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, including title_view_back, which this
        // switch also handles.
        super.onClick(v);
        // On another's page follow, ask and IM need the loaded header.
        if (userDetailBean == null && !isMe && v.getId() != R.id.title_view_back) return;
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.activity_user_detail_editTv:
                // One view does two jobs: on the user's own page it opens the edit screen for a
                // result, otherwise it toggles following; refreshUserDetail sets its text to
                // match.
                if (isMe) {
                    Intent intent = new Intent(this, MyEditActivity.class);
                    intent.putExtra("uid", uid);
                    startActivityForResult(intent, GO_EDIT_VIEW);
                } else {
                    commitFollow();
                }
                break;
            case R.id.activity_user_detail_askLayout:
                // Ask and IM do nothing on the user's own page; there both layouts get a dashed
                // gray background in initArgs instead.
                if (!isMe) {
                    startActivity(AskUserActivity.newIntent(this, userDetailBean.getUsername(), uid));
                }
                break;
            case R.id.activity_user_detail_imLayout:
                if (!isMe) {
                    // Only an IM price of exactly "0" starts chat directly. For example, "0" goes
                    // to requestStartIM, while "9.9" or a null price goes to requestExpireIM,
                    // which may lead to payment.
                    if(userDetailBean.getIm_price()!=null && "0".equals(userDetailBean.getIm_price())){
                        requestStartIM();
                    } else {
                        requestExpireIM();
                    }
                }
                break;
        }
    }

    /**
     * Posts uid and token. On code 1 with a parsed bean, refreshUserDetail fills the header and
     * rebuilds the tabs, which in turn fetches the selected tab's list.
     */
    private void getTopData() {
        startAnimation();
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();

        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("uid", uid),
                new OkHttpClientManager.Param("token", userBean.getToken())
        };
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=userDetail", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int code, String hint, String data) {
                if (nameTv == null) return; // the screen is closed and its views are unbound
                stopAnimation();
                // Assigned before the code is checked, so a failed response still replaces
                // userDetailBean with whatever its data parses to, possibly null.
                userDetailBean = GsonUtil.jsonToClass(data, UserDetailBean.class);
                if (code == 1) {
                    if (userDetailBean != null) {
                        refreshUserDetail(userDetailBean);
                    }
                } else {
                    showToast(hint);
                }
            }
        }, params);
    }

    /**
     * Sends pay_type "0" together with uid and token; code 1 goes on to log in to IM and open the
     * chat.
     */
    private void requestStartIM() {
        startAnimation();
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();

        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("uid", uid),
                new OkHttpClientManager.Param("pay_type", "0"),
                new OkHttpClientManager.Param("token", userBean.getToken())
        };
        OkHttpClientManager.postAsyn("/index.php?g=Im&m=Api&a=startIM", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int code, String hint, String data) {
                stopAnimation();
                if (code == 1) {
                    gotoStartIM();
                } else {
                    showToast(hint);
                }
            }
        }, params);
    }

    /**
     * Code 1 opens the chat without paying; any other code sends the user to PayActivity through
     * beforeGoToIm, with no toast.
     */
    private void requestExpireIM() {
        startAnimation();
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();

        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("uid", uid),
                new OkHttpClientManager.Param("token", userBean.getToken())
        };
        OkHttpClientManager.postAsyn("/index.php?g=Im&m=Api&a=expireIM", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int code, String hint, String data) {
                stopAnimation();
                if (code == 1) {
                    gotoStartIM();
                } else {
                    beforeGoToIm();
                }
            }
        }, params);
    }

    /**
     * Sets isForIM so that, when PayActivity returns through onNewIntent with a successful
     * payment, processExtraData opens the chat instead of reloading the list.
     */
    private void beforeGoToIm() {
        isForIM  = true;
        startActivity(PayActivity.newIntentForIM(this, "1", uid, userDetailBean.getIm_price()));
    }

    /**
     * Logs in to IM through AppContext, then opens a one-to-one chat with uid as the peer and the
     * header's username; it needs userDetailBean to be loaded.
     */
    private void gotoStartIM(){
        startAnimation();
        AppContext.getInstance().getUserSigLoginIm(new AppContext.FPImLoginActionCallBack() {
            @Override
            public void onLoginSuccessed(boolean isSuccessed) {
                if (isSuccessed) {
                    ChatActivity.navToChat(FPUserMainActivity.this, uid, userDetailBean.getUsername(), TIMConversationType.C2C);
                    stopAnimation();
                } else {
                    showToast("网络失败~");
                    Log.i("Think", "新增提示...");
                }
            }
        });
    }

    /**
     * Called on every successful header load, so the tabs are rebuilt and the selected tab's list
     * is re-fetched after an edit or a follow change as well.
     */
    private void refreshUserDetail(UserDetailBean bean) {
        if (isMe) {
            initTitle("我的主页");
            String[] tabList = {"我的回答", "我的点评", "我的推荐"};
            initTabView(tabList);
            editTv.setText("编辑资料");
        } else {
            initTitle("向TA咨询");
            String[] tabList = {"Ta的回答", "Ta的点评", "Ta的推荐"};
            initTabView(tabList);
            // An is_follow of "1" shows the followed label; commitFollow reads the same field and
            // sends action_type "2" in that case and "1" otherwise.
            editTv.setText("1".equals(bean.getIs_follow()) ? "已关注" : "关注");
        }

        iconIv.setImageURI(bean.getAvatar());
        nameTv.setText(bean.getUsername());
        followTv.setText(bean.getFollow() + "人关注");
        titleTv.setText(bean.getTitle());
        infoTv.setText(bean.getInfo());
        answerPriceTv.setText("￥" + bean.getAnswer_price()); //咨询价格
        imPriceTv.setText("￥" + bean.getIm_price());  //IM聊天价格, 0表示免费
        // Tags are split on '|'. For example, "a|b" shows two tags and hides bkTv3, "a|b|c|d"
        // shows only the first three, and "a|" gives one tag because split drops trailing empty
        // parts.
        String[] tagArr = bean.getTag().split("\\|");
        // All three are hidden first, so a reload with fewer tags leaves no earlier tag showing.
        bkTv1.setVisibility(View.GONE);
        bkTv2.setVisibility(View.GONE);
        bkTv3.setVisibility(View.GONE);
        if (tagArr.length == 1) {
            bkTv1.setVisibility(View.VISIBLE);
            bkTv1.setText(tagArr[0]);
        } else if (tagArr.length == 2) {
            bkTv1.setVisibility(View.VISIBLE);
            bkTv1.setText(tagArr[0]);
            bkTv2.setVisibility(View.VISIBLE);
            bkTv2.setText(tagArr[1]);
        } else if (tagArr.length > 2) {
            bkTv1.setVisibility(View.VISIBLE);
            bkTv1.setText(tagArr[0]);
            bkTv2.setVisibility(View.VISIBLE);
            bkTv2.setText(tagArr[1]);
            bkTv3.setVisibility(View.VISIBLE);
            bkTv3.setText(tagArr[2]);
        }
    }

    private void initTabView(String[] tabList) {
        // Clearing the container keeps repeated header loads from stacking a second set of tabs.
        tabContainer.removeAllViews();
        // drop the views of earlier tab builds so indexes match the new tabs
        tabTextViewList.clear();
        tabLineViewList.clear();
        for (int i = 0; i < tabList.length; i++) {
            final int position = i;
            // The root of item_my_tab must be a LinearLayout, because the sizing loop below casts
            // each child of the container to one.
            View tabView = View.inflate(this, R.layout.item_my_tab, null);
            LinearLayout tabLayout = (LinearLayout) tabView.findViewById(R.id.item_my_tabLayout);
            tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before fetching, so getBottomData's callbacks drop any
                    // late response for the tab that was selected before.
                    indexSelectedDefault = position;
                    setCurrentTab(indexSelectedDefault);
                    // The tuijian button appears only on the third tab of the user's own page.
                    if(2 == position) {
                        if(isMe) {
                            tuijianButtton.setVisibility(View.VISIBLE);
                        } else {
                            tuijianButtton.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tuijianButtton.setVisibility(View.INVISIBLE);
                    }

                }
            });
            TextView tabTv = (TextView) tabView.findViewById(R.id.item_my_tabTv);
            tabTv.setText(tabList[i]);
            tabContainer.addView(tabView);
            tabTextViewList.add(tabTv);
            tabLineViewList.add(tabView.findViewById(R.id.item_my_tabLine));
        }
        // Each tab is given width 0 and weight 1, so the three tabs share the row equally; the
        // cast works because addView gave the children LinearLayout params.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) tabContainer.getChildAt(i);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            linearParams.width = 0;
            linearParams.weight = 1.0f;
            layout.setLayoutParams(linearParams);
        }
        // Restores the previously selected tab after a rebuild, so a reload while on tab 1 stays
        // on tab 1 and re-fetches its list.
        setCurrentTab(indexSelectedDefault);
    }

    /**
     * Colours the selected title and shows its underline while hiding the others, then fetches
     * that tab's list; a position outside the tabs highlights nothing but still fetches.
     */
    private void setCurrentTab(int position) {
        for (int i = 0; i < tabTextViewList.size(); i++) {
            TextView tv = tabTextViewList.get(i);
            View lineView = tabLineViewList.get(i);
            if (i == position) {
                tv.setTextColor(getResources().getColor(R.color.black));
                lineView.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(getResources().getColor(R.color.text_light));
                lineView.setVisibility(View.INVISIBLE);
            }
        }
        getBottomData(position);
    }

    /**
     * Always requests page "1", with type equal to position + 1, so tab 0 sends "1", tab 1 sends
     * "2" and tab 2 sends "3".
     */
    private void getBottomData(final int position) {
        startAnimation();
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();

        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("uid", uid),
                new OkHttpClientManager.Param("page", "1"),
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("type", (position + 1) + "")
        };
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=usersContribute", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (recyclerView == null) return;
                stopAnimation();
                // A failure for a tab that is no longer selected shows neither a toast nor an
                // adapter change.
                if (position != indexSelectedDefault) return;
                showToast("网络请求失败");
                // Even on failure the tab's adapter is attached, so the RecyclerView shows that
                // tab's earlier items rather than another tab's.
                switch (position) {
                    case 0:
                        recyclerView.setAdapter(userAnswerAdapter);
                        userAnswerAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        recyclerView.setAdapter(userCommentAdapter);
                        userCommentAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        recyclerView.setAdapter(findRoomAdapter);
                        findRoomAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onResponse(int code, String hint, String data) {
                if (recyclerView == null) return;
                stopAnimation();
                // an answer for a tab that is no longer selected is dropped
                if (position != indexSelectedDefault) return;
                if (code == 1) {
                    switch (position) {
                        case 0:
                            // The list is cleared before parsing, so a null parse result leaves
                            // the tab empty rather than stale.
                            userAnswerList.clear();
                            recyclerView.setAdapter(userAnswerAdapter);
                            List<AllListBean> list1 = GsonUtil.jsonToClassList(data, new TypeToken<List<AllListBean>>() {
                            });
                            if (list1 != null) {
                                userAnswerList.addAll(list1);
                            }
                            userAnswerAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            userCommentList.clear();
                            recyclerView.setAdapter(userCommentAdapter);
                            List<UserCommentBean> list2 = GsonUtil.jsonToClassList(data, new TypeToken<List<UserCommentBean>>() {
                            });
                            if (list2 != null) {
                                userCommentList.addAll(list2);
                            }
                            userCommentAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            findRoomList.clear();
                            recyclerView.setAdapter(findRoomAdapter);
                            List<FindRoomBean> list3 = GsonUtil.jsonToClassList(data, new TypeToken<List<FindRoomBean>>() {
                            });
                            if (list3 != null) {
                                findRoomList.addAll(list3);
                            }
                            findRoomAdapter.notifyDataSetChanged();
                            break;
                    }
                } else {
                    // A non-success code keeps the tab's old items but still switches the
                    // RecyclerView to that tab's adapter before showing the hint.
                    switch (position) {
                        case 0:
                            recyclerView.setAdapter(userAnswerAdapter);
                            userAnswerAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            recyclerView.setAdapter(userCommentAdapter);
                            userCommentAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            recyclerView.setAdapter(findRoomAdapter);
                            findRoomAdapter.notifyDataSetChanged();
                            break;
                    }
                    showToast(hint);
                }
            }
        }, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers reload: the edit screen reloads the header, and request 1780
        // opens the pending question before reloading the current list.
        if (resultCode == RESULT_OK) {
            if (requestCode == GO_EDIT_VIEW) {
                getTopData();
            }
            if(requestCode == 1780){
                if(mCurQAModel != null && mCurQAModel.getId() != null){
                    String infoQAID = mCurQAModel.getId();
                    mContext.startActivity(FPQuestionsActivity.newIntent(mContext, infoQAID));
                    mCurQAModel = null;
                }
                getBottomData(indexSelectedDefault);
            }
        }
        // Checked outside the RESULT_OK test, so the list is re-fetched even when the search
        // screen is cancelled.
        if(requestCode == 1900){
            getBottomData(indexSelectedDefault);
        }
    }

    /**
     * Toggles following from the loaded is_follow value without a loading animation; on success it
     * reloads the header, which updates the label and the follower count and rebuilds the tabs.
     */
    private void commitFollow() {
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();

        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("token", userBean.getToken()),
                new OkHttpClientManager.Param("action_type", "1".equals(userDetailBean.getIs_follow())?"2":"1"),
                new OkHttpClientManager.Param("uid", uid)
        };
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=dofollow", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int code, String hint, String data) {
                if (code == 1) {
                    showToast("提交成功");
                    getTopData();
                } else {
                    showToast(hint);
                }
            }
        }, params);
    }

    private ILikeZanListener iLikeZanListener = new ILikeZanListener() {
        @Override
        public void onPayViewAction(Object object) {
            // With no stored user id the user is sent to LoginActivity; otherwise answers open
            // FPQuestionsActivity and comments open FPCommentdetailsActivity, and any other object
            // is ignored.
            if(TextUtils.isEmpty(SpUtil.getInstance(mContext).getUserIdFromLoal())){
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }else {
                if(object != null && object instanceof AllListBean){
                    AllListBean bean = (AllListBean) object;
                    mContext.startActivity(FPQuestionsActivity.newIntent(mContext, bean.getId()));
                }else if(object != null && object instanceof UserCommentBean) {
                    UserCommentBean bean = (UserCommentBean) object;
                    startActivity(FPCommentdetailsActivity.newIntent(mContext, bean.getId()));
                }
            }
        }

        @Override
        public void onJumpViewAction(String position) {
        }

        @Override
        public void onShang(String type, String detailId){
        }

        @Override
        public void onLike(String type, String actionType, String infoId) {

        }

        @Override
        public void onZan(String type, String actionType, String infoId) {

        }
    };


    /**
     * Set only by beforeGoToIm and read by processExtraData to choose between opening the chat and
     * refreshing the list after payment.
     */
    private boolean isForIM = false;

    /**
     * The selected tab, starting at 0; tab clicks, pinning, result handling and the stale-response
     * checks all read it.
     */
    private int indexSelectedDefault = 0;


    /**
     * Acts only when both isFromPayActivity and isPaySuccessed are true; any other intent leaves
     * the screen unchanged.
     */
    private void processExtraData() {
        Intent dataIntent = getIntent();
        if (dataIntent == null) {
            return;
        }
        boolean isFromPayActivity = dataIntent.getBooleanExtra("isFromPayActivity", false);
        boolean isPaySuccessed = dataIntent.getBooleanExtra("isPaySuccessed", false);

        if (isFromPayActivity && isPaySuccessed) {
            if(isForIM){
                gotoStartIM();
            }else {
                if (mCurQAModel != null && mCurQAModel.getId() != null) {
                    String infoQAID = mCurQAModel.getId();
                    mContext.startActivity(FPQuestionsActivity.newIntent(mContext, infoQAID));
                    mCurQAModel = null;
                }
                getBottomData(indexSelectedDefault);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that processExtraData reads the payment extras of the new
        // intent rather than those of the launch intent.
        setIntent(intent);
        processExtraData();
    }
}
