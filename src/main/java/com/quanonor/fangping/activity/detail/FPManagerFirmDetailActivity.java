/*
 * Shows one agency, chosen by the "id" extra. onCreate reads the id and wires the two "more"
 * entries. getData then posts the token and id to companyInfo, and refreshView fills the header
 * and the two tile rows from the reply. Building taps, from a tile or from the house picker's
 * result, both go through openHouse, which sends a user with no stored id to login first. Agent
 * tiles open the agent's user page directly, and the agents' "more" entry opens the agency's agent
 * list.
 */
package com.quanonor.fangping.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.ManagerFirmActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.activity.search.SearchTypeListActivity;
import com.quanonor.fangping.bean.ManagerFirmDetailBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

/**
 * An agency's page: its info, its buildings (to building detail) and its agents (to their user
 * pages). The two "more" entries list all of the agency's houses or agents by its id.
 */
public class FPManagerFirmDetailActivity extends BaseActivity {

    /**
     * Request code of the house picker opened by the buildings' "more" entry.
     */
    private static final int GO_MORE_HOUSE = 100;

    /**
     * The agency id from the "id" extra. It is sent with companyInfo and passed to both "more"
     * screens.
     */
    private String companyId;

    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, FPManagerFirmDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_firm_detail);
        // The extras are read first because getData sends companyId with its request.
        initArgs();
        initView();
        getData();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        companyId = getIntent().getStringExtra("id");
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("经纪公司");
        findViewById(R.id.activity_manager_firm_detail_houseMore).setOnClickListener(this);
        findViewById(R.id.activity_manager_firm_detail_userMore).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.activity_manager_firm_detail_houseMore:
                // Started for a result so that the chosen house comes back to onActivityResult and
                // opens through the same login check as the tiles.
                startActivityForResult(SearchTypeListActivity.newIntentWithCompanyid(this, companyId), GO_MORE_HOUSE);
                break;
            case R.id.activity_manager_firm_detail_userMore:
                startActivity(ManagerFirmActivity.newIntent(this, companyId));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker hands back the chosen house's id.
        if (requestCode == GO_MORE_HOUSE && resultCode == Activity.RESULT_OK && data != null) {
            openHouse(data.getStringExtra("id"));
        }
    }

    /**
     * Opens the building's detail only when a user id is stored locally. With an empty or missing
     * id it opens LoginActivity instead, and this screen does not reopen the building after the
     * login.
     */
    private void openHouse(String houseId) {
        if (TextUtils.isEmpty(SpUtil.getInstance(this).getUserIdFromLoal())) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(FPBuildingDetailActivity.newIntent(this, houseId));
        }
    }

    /**
     * Posts the stored token and the agency id, with the loading animation running until either
     * callback fires. On status 1 the reply is parsed into ManagerFirmDetailBean; a reply that
     * parses to null leaves the page as it was. Any other status shows the server's message, and a
     * network failure shows a fixed toast.
     */
    private void getData() {
        UserBean user = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", user.getToken()),
                new OkHttpClientManager.Param("id", companyId)
        };
        startAnimation();
        OkHttpClientManager.postAsyn("/index.php?g=House&m=Api&a=companyInfo", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String data) {
                stopAnimation();
                if (status == 1) {
                    ManagerFirmDetailBean bean = GsonUtil.jsonToClass(data, ManagerFirmDetailBean.class);
                    if (bean != null) {
                        refreshView(bean);
                    }
                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    /**
     * Fills the page from one reply. A missing companyInfo leaves the header untouched, but the
     * two tile rows are still rebuilt. The agency name goes into both the title bar and the name
     * line. The count line joins onsell and staff: for example, 12 and 5 give "在售楼盘 12  经纪人 5".
     */
    private void refreshView(ManagerFirmDetailBean bean) {
        ManagerFirmDetailBean.CompanyInfo info = bean.getCompanyInfo();
        if (info != null) {
            ((TextView) findViewById(R.id.title_view_text)).setText(info.getName());
            ((SimpleDraweeView) findViewById(R.id.activity_manager_firm_detail_img)).setImageURI(info.getImg());
            ((TextView) findViewById(R.id.activity_manager_firm_detail_name)).setText(info.getName());
            ((TextView) findViewById(R.id.activity_manager_firm_detail_intro)).setText(info.getIntro());
            ((TextView) findViewById(R.id.activity_manager_firm_detail_count)).setText("在售楼盘 " + info.getOnsell() + "  经纪人 " + info.getStaff());
            ((TextView) findViewById(R.id.activity_manager_firm_detail_info)).setText(info.getInfo());
        }

        LinearLayout houseContainer = (LinearLayout) findViewById(R.id.activity_manager_firm_detail_houseContainer);
        // The row is cleared before tiles are added, so a second load replaces the old tiles
        // rather than doubling them. A null house list leaves the row empty.
        houseContainer.removeAllViews();
        if (bean.getCompanyHouse() != null) {
            for (final ManagerFirmDetailBean.CompanyHouse house : bean.getCompanyHouse()) {
                houseContainer.addView(itemView(house.getImg(), house.getName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openHouse(house.getId());
                    }
                }));
            }
        }

        LinearLayout userContainer = (LinearLayout) findViewById(R.id.activity_manager_firm_detail_userContainer);
        userContainer.removeAllViews();
        if (bean.getCompanyUser() != null) {
            for (final ManagerFirmDetailBean.CompanyUser user : bean.getCompanyUser()) {
                userContainer.addView(itemView(user.getAvatar(), user.getUsername(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agent tiles skip the login check that building tiles go through.
                        startActivity(FPUserMainActivity.newIntent(FPManagerFirmDetailActivity.this, user.getId(), true));
                    }
                }));
            }
        }
    }

    /**
     * One picture-and-name tile (a building or an agent).
     */
    private View itemView(String img, String name, View.OnClickListener listener) {
        // Both buildings and agents inflate this one house-item layout, and the listener is set on
        // the whole tile.
        View view = View.inflate(this, R.layout.item_activity_manager_firm_detail_house, null);
        ((SimpleDraweeView) view.findViewById(R.id.fp_image_rectangle_holder)).setImageURI(img);
        ((TextView) view.findViewById(R.id.item_activity_manager_firm_detail_house_tv)).setText(name);
        view.setOnClickListener(listener);
        return view;
    }
}
