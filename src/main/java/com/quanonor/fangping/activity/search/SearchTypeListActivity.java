/*
 * Shows one of five search result lists, chosen by the numeric type extra, and fills it from a
 * paged POST search request. onCreate reads the extras and builds all five adapters. It then
 * attaches only the adapter and click handlers for the chosen type and sends the first request.
 * Keyword edits, pull to refresh and load more all go through getData, which asks for the page
 * after the shared page counter; the response either replaces or extends the list for the current
 * type. In recommend mode, a long press on a building toggles its recommendation on the server.
 */
package com.quanonor.fangping.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.detail.FPCommentdetailsActivity;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.adapter.AllManagerAdapter;
import com.quanonor.fangping.adapter.ExpertAdapter;
import com.quanonor.fangping.adapter.FindRoomAdapter;
import com.quanonor.fangping.adapter.NewaskAdapter;
import com.quanonor.fangping.adapter.search.FPSearchCommentAdapter;
import com.quanonor.fangping.bean.AllListBean;
import com.quanonor.fangping.bean.AllManagerBean;
import com.quanonor.fangping.bean.ExpertBean;
import com.quanonor.fangping.bean.FPSearchCommentBean;
import com.quanonor.fangping.bean.FindRoomBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.listener.ILikeZanListener;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.FPConfirmDialog;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 简    述：
 * <p>
 * 搜索各个类型聊表页面
 */
public class SearchTypeListActivity extends BaseActivity {

    @Bind(R.id.activity_search_type_et)
    EditText typeEt;

    @Bind(R.id.activity_search_type_swipe)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.activity_search_type_lv)
    ListView listView;

    /**
     * Decimal string from 1 to 5 that chooses the list. Every switch on it parses it with
     * Integer.valueOf, which throws NumberFormatException for a non-numeric value.
     */
    private String type;

    /**
     * Current search text, sent as the text parameter. Edits replace it with the trimmed input,
     * and responses for an older value are dropped.
     */
    private String key;

    /**
     * Sent with every search. initArgs replaces this empty default with whatever getStringExtra
     * returns, which is null when the launching intent carried no companyid extra.
     */
    private String companyid = "";

    /**
     * One backing list per type. Each adapter is built over its list, so the response handler
     * changes these lists in place and then calls notifyDataSetChanged.
     */
    private List<FindRoomBean> findRoomBeanList  = new ArrayList<>();

    private List<AllManagerBean> allManagerBeanList = new ArrayList<>();

    private List<ExpertBean> expertBeanList = new ArrayList<>();

    private List<AllListBean> newaskListBeen = new ArrayList<>();

    private List<FPSearchCommentBean> newCommentBeanList = new ArrayList<>();

    private FindRoomAdapter findRoomAdapter;

    private AllManagerAdapter allManagerAdapter;

    private ExpertAdapter expertAdapter;

    private NewaskAdapter newaskAdapter;

    private FPSearchCommentAdapter newcommentAdapter;

    /**
     * Number of pages already loaded for the current key. Requests ask for page + 1, so 0 means
     * the next response replaces the list. It only advances when a page returns at least one item.
     */
    private int page = 0;

    /**
     * Set when the screen is launched to pick a building: a tap hands the building's id and name
     * back to the caller instead of opening the detail screen.
     */
    private boolean isWrite;

    /**
     * Recommend mode for the building list. It adds recommend=1 to searches, turns off item taps
     * and turns on the long-press toggle.
     */
    private boolean isRecommend;

    /**
     * Plain search of the given type, starting from key. key must not be null, because initView
     * takes its length.
     */
    public static Intent newIntent(Context context, String type, String key) {
        Intent intent = new Intent(context, SearchTypeListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key", key);
        return intent;
    }

    /**
     * Recommend-mode list that starts with an empty key.
     */
    public static Intent newIntentForTuiJian(Context context, String type) {
        Intent intent = new Intent(context, SearchTypeListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key", "");
        intent.putExtra("recommend", true);
        return intent;
    }

    /**
     * Building picker: type 1 with isWrite set. The chosen building comes back through setResult,
     * so this intent should be started for a result.
     */
    public static Intent newIntentForWrite(Context context) {
        Intent intent = new Intent(context, SearchTypeListActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("key", "");
        intent.putExtra("isWrite", true);
        return intent;
    }

    /**
     * Same building picker, but it also sends the given companyid with each search.
     */
    public static Intent newIntentWithCompanyid(Context context, String companyid) {
        Intent intent = new Intent(context, SearchTypeListActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("key", "");
        intent.putExtra("companyid", companyid);
        intent.putExtra("isWrite", true);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_type);
        ButterKnife.bind(this);
        // initArgs must run before initView, which reads key and type and attaches the adapters
        // built there. getData comes last to send the first request, because the text listener is
        // added only after the initial setText and does not fire for it.
        initArgs();
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null. Network callbacks still pending in getData test
        // refreshLayout for null and skip their work after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void initArgs() {
        super.initArgs();
        type = getIntent().getStringExtra("type");
        key = getIntent().getStringExtra("key");
        companyid = getIntent().getStringExtra("companyid");
        isWrite = getIntent().getBooleanExtra("isWrite", false);
        isRecommend = getIntent().getBooleanExtra("recommend", false);

        // All five adapters are built whatever the type, though initView attaches only the one for
        // the chosen type.
        findRoomAdapter = new FindRoomAdapter(this, findRoomBeanList, R.layout.item_my_recommend);
        allManagerAdapter = new AllManagerAdapter(this, allManagerBeanList, R.layout.item_all_manager);
        expertAdapter = new ExpertAdapter(this, expertBeanList, R.layout.item_expert);
        // The question list adapter gets a listener whose callbacks all do nothing, so any action
        // it reports is ignored on this screen.
        newaskAdapter = new NewaskAdapter(this, newaskListBeen, R.layout.item_all_newask, new ILikeZanListener() {
            @Override
            public void onShang(String infoType, String id) {}
            @Override
            public void onLike(String infoType, String actionType, String id) {}
            @Override
            public void onZan(String infoType, String actionType, String id) {}
            @Override
            public void onJumpViewAction(String index) {}
            @Override
            public void onPayViewAction(Object object) {}
        });
        newcommentAdapter = new FPSearchCommentAdapter(this, newCommentBeanList, R.layout.item_search_review);

    }

    @Override
    public void initView() {
        super.initView();
        initRefreshLayout(refreshLayout);
        // The listener is added after this setText, so the prefilled key does not set off an extra
        // request.
        typeEt.setText(key);
        // Puts the cursor at the end of the prefilled text.
        typeEt.setSelection(key.length());
        typeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, even one letter, restarts at the first page and sends a new
                // request. When replies overlap, the sentKey check in getData keeps only the one
                // for the latest key.
                key = s.toString().trim();
                page = 0;
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the chosen type gets an adapter and listeners. Type 4 gets no item click handler,
        // and an unknown type gets only the generic title and no adapter.
        switch (Integer.valueOf(type)) {
            case 1:
                if (isRecommend) {
                    initTitle("推荐楼盘");
                } else {
                    initTitle("搜索楼盘");
                }
                listView.setAdapter(findRoomAdapter);
                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // Outside recommend mode, returning false leaves the press unconsumed, so
                        // normal item click handling applies.
                        if (!isRecommend) {
                            return false;
                        }
                        final FindRoomBean beanLoupan = findRoomBeanList.get(position);
                        // A has_recommend of "1" means the building is currently recommended; null
                        // or any other value counts as not recommended. This choice picks both the
                        // prompt and the request type.
                        final boolean isHasRecom = beanLoupan.getHas_recommend() != null && beanLoupan.getHas_recommend().equals("1");
                        String s = isHasRecom ? "确定取消置顶?" : "确定推荐此楼盘?";
                        final FPConfirmDialog confirmDialog = new FPConfirmDialog(SearchTypeListActivity.this, s, "确定", "取消");
                        confirmDialog.show();
                        confirmDialog.setClicklistener(new FPConfirmDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                confirmDialog.dismiss();
                                startAnimation();
                                UserBean bean = SpUtil.getInstance(SearchTypeListActivity.this).getUserInfoFromLoal();
                                // The request type is 2 to remove a current recommendation and 1
                                // to add one. It is read again from the bean when the user
                                // confirms.
                                OkHttpClientManager.Param params[] = new OkHttpClientManager.Param[]{
                                        new OkHttpClientManager.Param("token", bean.getToken()),
                                        new OkHttpClientManager.Param("type", (beanLoupan.getHas_recommend() != null && beanLoupan.getHas_recommend().equals("1")) ? "2" : "1"),
                                        new OkHttpClientManager.Param("id", beanLoupan.getId()),
                                };
                                OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=doRecommend", new OkHttpClientManager.ResultCallback<String>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        stopAnimation();
                                        showToast("网络请求失败");
                                    }

                                    @Override
                                    public void onResponse(int status, String message, String jsonString) {
                                        stopAnimation();
                                        if (status == 1) {
                                            showToast(message);
                                            // The local flag changes only on success, using the
                                            // state captured at the long press: true becomes "2"
                                            // and false becomes "1". The next long press on the
                                            // same building therefore asks the opposite question.
                                            beanLoupan.setHas_recommend(isHasRecom?"2":"1");
                                            findRoomAdapter.notifyDataSetChanged();
                                        } else {
                                            showToast(message);
                                        }
                                    }
                                }, params);
                            }

                            @Override
                            public void doCancel() {
                                confirmDialog.dismiss();
                            }
                        });
                        // Consumed, so the press does not also fire an item click.
                        return true;
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // In recommend mode a tap does nothing; the long press carries the action.
                        if (isRecommend) {
                            return;
                        }
                        // With no stored user id, the tap opens the login screen and the list
                        // stays open.
                        if (TextUtils.isEmpty(SpUtil.getInstance(SearchTypeListActivity.this).getUserIdFromLoal())) {
                            startActivity(new Intent(SearchTypeListActivity.this, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(SearchTypeListActivity.this, FPBuildingDetailActivity.class);
                            intent.putExtra("id", findRoomBeanList.get(position).getId());
                            intent.putExtra("name", findRoomBeanList.get(position).getName());
                            // In picker mode the detail intent is never started. Its id and name
                            // extras become the result data, and the screen closes.
                            if (isWrite) {
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                startActivity(intent);
                            }
                        }
                    }
                });
                break;
            case 2:
                initTitle("搜索经纪人");
                listView.setAdapter(allManagerAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Same login gate as the building list.
                        if (TextUtils.isEmpty(SpUtil.getInstance(SearchTypeListActivity.this).getUserIdFromLoal())) {
                            startActivity(new Intent(SearchTypeListActivity.this, LoginActivity.class));
                        } else {
                            // The third argument is true here and false for the type 3 list. Both
                            // open the same user screen for the tapped item's id.
                            startActivity(FPUserMainActivity.newIntent(SearchTypeListActivity.this, allManagerBeanList.get(position).getId(), true));
                        }
                    }
                });
                break;
            case 3:
                initTitle("搜索房评师");
                listView.setAdapter(expertAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (TextUtils.isEmpty(SpUtil.getInstance(SearchTypeListActivity.this).getUserIdFromLoal())) {
                            startActivity(new Intent(SearchTypeListActivity.this, LoginActivity.class));
                        } else {
                            startActivity(FPUserMainActivity.newIntent(SearchTypeListActivity.this, expertBeanList.get(position).getId(), false));
                        }
                    }
                });
                break;
            case 4:
                initTitle("搜索问答");
                listView.setAdapter(newaskAdapter);
                // Questions get no item click handler on this screen.
                break;
            case 5:
                initTitle("搜索点评");
                listView.setAdapter(newcommentAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (TextUtils.isEmpty(SpUtil.getInstance(SearchTypeListActivity.this).getUserIdFromLoal())) {
                            startActivity(new Intent(SearchTypeListActivity.this, LoginActivity.class));
                        } else {
                            startActivity(FPCommentdetailsActivity.newIntent(SearchTypeListActivity.this, newCommentBeanList.get(position).getId()));
                        }
                    }
                });
                break;
            default:
                initTitle("搜索");
                break;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every view; this switch only adds closing the screen on the
        // title back button.
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
        }
    }


    private void getData() {
        // The token is read from the stored user info on every call, so that stored user must
        // exist whenever a search runs.
        UserBean bean = SpUtil.getInstance(SearchTypeListActivity.this).getUserInfoFromLoal();
        List<OkHttpClientManager.Param> listTmp = new ArrayList<>();
        listTmp.add(new OkHttpClientManager.Param("text", key));
        listTmp.add(new OkHttpClientManager.Param("token", bean.getToken()));
        // Server pages are 1-based. With page 0 this sends "1", and after one non-empty page it
        // sends "2".
        listTmp.add(new OkHttpClientManager.Param("page", "" + (page + 1)));
        listTmp.add(new OkHttpClientManager.Param("companyid", companyid));
        listTmp.add(new OkHttpClientManager.Param("type", type));
        // recommend is sent only in recommend mode; otherwise the parameter is left out rather
        // than sent as another value.
        if (isRecommend) {
            listTmp.add(new OkHttpClientManager.Param("recommend", "1"));
        }
        OkHttpClientManager.Param params[] = listTmp.toArray(new OkHttpClientManager.Param[listTmp.size()]);
        // Snapshot of the key this request was built for. onResponse compares it with the current
        // key. Example: typing "ab" sends requests for "a" and "ab"; if the "a" reply arrives
        // last, key is "ab" and that reply is ignored.
        final String sentKey = key;

        OkHttpClientManager.postAsyn("/index.php?g=Api&m=Api&a=search", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // onError does not compare keys, so a failed request stops the indicators and
                // shows the toast even when a newer request is still pending.
                if (refreshLayout == null) return; // the screen is closed and its views are unbound
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String jsonString) {
                if (refreshLayout == null) return;
                if (!sentKey.equals(key)) return; // a later edit has changed the key
                // The indicators are stopped only by the reply for the current key, so a pending
                // newer request keeps them running.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (status == 1) {
                    // Each case parses the JSON into its own bean type and follows the same paging
                    // rule.
                    switch (Integer.valueOf(type)) {
                        case 1:
                            List<FindRoomBean> list1 = GsonUtil.jsonToClassList(jsonString, new TypeToken<List<FindRoomBean>>() {
                            });
                            // page 0 means a new keyword or a refresh, so the old results are
                            // cleared first. Above 0, the new items are appended.
                            if (page == 0) {
                                findRoomBeanList.clear();
                            }
                            // A null parse leaves the list as it was, or cleared on page 0. An
                            // empty page adds nothing and leaves page unchanged, so the next load
                            // asks for the same page again. Example: with page 1, a reply of 10
                            // items makes page 2, and the next load sends "3".
                            if (list1 != null) {
                                if (list1.size() > 0) {
                                    page++;
                                }
                                findRoomBeanList.addAll(list1);
                            }
                            findRoomAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            List<AllManagerBean> list2 = GsonUtil.jsonToClassList(jsonString, new TypeToken<List<AllManagerBean>>() {
                            });
                            if (page == 0) {
                                allManagerBeanList.clear();
                            }
                            if (list2 != null) {
                                if (list2.size() > 0) {
                                    page++;
                                }
                                allManagerBeanList.addAll(list2);
                            }
                            allManagerAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            List<ExpertBean> list3 = GsonUtil.jsonToClassList(jsonString, new TypeToken<List<ExpertBean>>() {
                            });
                            if (page == 0) {
                                expertBeanList.clear();
                            }
                            if (list3 != null) {
                                if (list3.size() > 0) {
                                    page++;
                                }
                                expertBeanList.addAll(list3);
                            }
                            expertAdapter.notifyDataSetChanged();
                            break;
                        case 4:
                            List<AllListBean> list4 = GsonUtil.jsonToClassList(jsonString, new TypeToken<List<AllListBean>>() {
                            });
                            if (page == 0) {
                                newaskListBeen.clear();
                            }
                            if (list4 != null) {
                                if (list4.size() > 0) {
                                    page++;
                                }
                                newaskListBeen.addAll(list4);
                            }
                            newaskAdapter.notifyDataSetChanged();
                            break;
                        case 5:
                            List<FPSearchCommentBean> list5 = GsonUtil.jsonToClassList(jsonString, new TypeToken<List<FPSearchCommentBean>>() {
                            });
                            if (page == 0) {
                                newCommentBeanList.clear();
                            }
                            if (list5 != null) {
                                if (list5.size() > 0) {
                                    page++;
                                }
                                newCommentBeanList.addAll(list5);
                            }
                            newcommentAdapter.notifyDataSetChanged();
                            break;
                    }
                } else {
                    // On any status other than 1 the lists stay unchanged and the server message
                    // is shown.
                    showToast(message);
                }
            }
        }, params);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh restarts at the first page, so the reply replaces the list.
        page = 0;
        getData();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Load more keeps page as it is, so the reply is appended as the next server page.
        getData();
    }
}
