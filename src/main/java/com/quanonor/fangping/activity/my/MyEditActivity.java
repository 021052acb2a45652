/*
 * Shows and edits the signed-in user's profile: avatar, name, title, intro and two prices. On
 * start it reads a uid from the intent and fetches that user's details with the stored token. It
 * fills the form with the result and keeps those values as a baseline in map. Saving compares each
 * trimmed field with that baseline and sends unchanged fields as empty strings. The avatar is sent
 * only after a new image has been picked and cropped through onActivityResult. A successful save
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.quanonor.fangping.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.bean.UserDetailBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.http.OkHttpClientManager.Param;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soundcloud.android.crop.Crop;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * @Title: MyEditActivity
 * @Package com.quanonor.fangping.activity.my
 * @Description: TODO(我的页面 编辑)
 */
public class MyEditActivity extends BaseActivity {

    @Bind(R.id.activity_my_edit_iconIv)
    SimpleDraweeView iconIv;
    @Bind(R.id.activity_my_edit_nameEt)
    EditText nameEt;
    @Bind(R.id.activity_my_edit_nameNumTv)
    TextView nameNumTv;
    @Bind(R.id.activity_my_edit_titleEt)
    EditText titleEt;
    @Bind(R.id.activity_my_edit_titleNumTv)
    TextView titleNumTv;
    @Bind(R.id.activity_my_edit_infoEt)
    EditText infoEt;
    @Bind(R.id.activity_my_edit_infoNumTv)
    TextView infoNumTv;
    @Bind(R.id.activity_my_edit_askPriceEt)
    EditText askPriceEt;
    @Bind(R.id.activity_my_edit_imPriceEt)
    EditText imPriceEt;
    @Bind(R.id.activity_my_edit_saveBtn)
    Button saveBtn;

    // 默认值
    private Map<String, String> map = new HashMap<>();

    // 是否被更改
    private boolean isChangePhoto = false;
    /**
     * This holds the file path of the last successful crop, written by handleCrop. commit reads it
     * only when isChangePhoto is true.
     */
    private String imagePath;
    /**
     * This comes from the "uid" intent extra and is used only as the uid parameter of the detail
     * request. It is null if the extra was not passed.
     */
    private String uid;

    //==================
    //    生命周期
    //==================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit);
        // Binding must come before initView, which adds listeners to the bound fields, and before
        // any callback that touches them.
        ButterKnife.bind(this);
        // initArgs must run before getData, because getData sends the uid that initArgs reads.
        initArgs();
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls all bound fields. The detail callback's nameEt check depends on this
        // happening before a late response arrives.
        ButterKnife.unbind(this);
    }

    //==================
    //    初始化类
    //==================
    @Override
    public void initArgs() {
        super.initArgs();
        uid = getIntent().getStringExtra("uid");
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("编辑我的主页");

        // Both views send their clicks to onClick below, which picks the action by view id.
        saveBtn.setOnClickListener(this);
        iconIv.setOnClickListener(this);

        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This shows the characters left out of 23. For example, typing "abc" displays 20.
                nameNumTv.setText(String.valueOf(23 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The title counter uses the same limit of 23 as the name counter.
                titleNumTv.setText(String.valueOf(23 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        infoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The intro counter counts down from 100. For example, 30 characters shows 70.
                infoNumTv.setText(String.valueOf(100 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    //==========================
    //    监听和 handler 回调
    //==========================
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_my_edit_iconIv: //头像
                // The keyboard is hidden before the picker opens. The chosen image comes back to
                // onActivityResult under Crop.REQUEST_PICK.
                closeKB();
                Crop.pickImage(this);
                break;
            case R.id.activity_my_edit_saveBtn: //保存
                commit();
                break;
            // This is the back button of the shared title bar, which also routes through this
            // listener.
            case R.id.title_view_back:
                finish();
                break;
        }
    }
    //==================
    //    自定义方法
    //==================

    // 获取数据
    private void getData() {
        startAnimation();
        // The token comes from the user info stored on the device, not from this screen.
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        Param[] paramsInfo = {
                new Param("uid", uid),
                new Param("token", userBean.getToken())
        };
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Api&a=userDetail", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String result) {
                if (nameEt == null) return; // the screen is closed and its views are unbound
                stopAnimation();
                if (status == 1) {
                    // If parsing yields null, the form keeps its empty state and no baseline is
                    // stored.
                    UserDetailBean userDetailBean = GsonUtil.jsonToClass(result, UserDetailBean.class);
                    if (userDetailBean != null) {
                        refreshView(userDetailBean);
                    }
                } else {
                    showToast(message);
                }
            }
        }, paramsInfo);
    }

    // 刷新
    private void refreshView(UserDetailBean userDetailBean) {

        // These are the baseline values. commit compares each edited field against them to decide
        // what to send.
        map.put("username", userDetailBean.getUsername());
        map.put("title", userDetailBean.getTitle());
        map.put("info", userDetailBean.getInfo());
        map.put("answer_price", userDetailBean.getAnswer_price());
        map.put("im_price", userDetailBean.getIm_price());
        map.put("avatar", userDetailBean.getAvatar());

        iconIv.setImageURI(userDetailBean.getAvatar());
        nameEt.setText(userDetailBean.getUsername());
        nameEt.setSelection(nameEt.getText().length());//选中光标放在最后
        nameNumTv.setText(String.valueOf(23 - userDetailBean.getUsername().length()));
        titleEt.setText(userDetailBean.getTitle());
        titleNumTv.setText(String.valueOf(23 - userDetailBean.getTitle().length()));
        infoEt.setText(userDetailBean.getInfo());
        infoNumTv.setText(String.valueOf(100 - userDetailBean.getInfo().length()));
        askPriceEt.setText(userDetailBean.getAnswer_price());
        imPriceEt.setText(userDetailBean.getIm_price());
    }

    // 提交
    private void commit() {

        String username = nameEt.getText().toString().trim();
        // If the details never loaded, map.get returns null and equals(null) is false, so the
        // typed value is sent. When the trimmed text matches the baseline, an empty string is sent
        // in its place.
        if(username.equals(map.get("username"))) {
            username = "";
        }

        String title = titleEt.getText().toString().trim();
        if(title.equals(map.get("title"))) {
            title = "";
        }

        String info = infoEt.getText().toString().trim();
        if(info.equals(map.get("info"))) {
            info = "";
        }

        String answer_price = askPriceEt.getText().toString().trim();
        // The price cap is checked before the unchanged comparison. For example, "1000" parses to
        // 1000.0, which is over 999, so the save is aborted with a toast. "999" passes, and an
        // empty field skips the check.
        if(!answer_price.isEmpty() && Double.valueOf(answer_price)  > 999) {
            showToast("最大金额为999");
            return;
        }
        if(answer_price.equals(map.get("answer_price"))) {
            answer_price = "";
        }

        String im_price = imPriceEt.getText().toString().trim();
        // The IM price gets the same cap and ordering as the answer price. A failure here aborts
        // the whole save, even if other fields changed.
        if(!im_price.isEmpty() && Double.valueOf(im_price)  > 999) {
            showToast("最大金额为999");
            return;
        }
        if(im_price.equals(map.get("im_price"))) {
            im_price = "";
        }

        // The avatar stays empty unless a crop succeeded. After a crop, the cropped file is
        // Base64-encoded and prefixed as a JPEG data URI.
        String avatar = "";
        if (isChangePhoto) { //头像是否被更改
            avatar = "data:image/jpeg;base64," + StringUtil.encodeBase64File(imagePath);
        }

        startAnimation("正在提交");
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        // All seven parameters are sent on every save. Fields left as they were loaded go out as
        // empty strings.
        Param[] paramsInfo = {
                new Param("token", userBean.getToken()),
                new Param("username", username),
                new Param("title", title),
                new Param("info", info),
                new Param("answer_price", answer_price),
                new Param("im_price", im_price),
                new Param("avatar", avatar)
        };
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Profile&a=editInfo", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String result) {
                stopAnimation();
                if (status == 1) {
                    showToast("修改成功");
                    // RESULT_OK tells the calling screen the profile was saved before this screen
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(message);
                }
            }
        }, paramsInfo);
    }


    //==========================
    //   onActivityResult
    //==========================

    private void beginCrop(Uri source) {
        // The crop always writes to the same cache file, so each new crop replaces the previous
        // one.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "userlogo"));
        // The crop is locked to a square. Its result returns to onActivityResult under
        // Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // The flag is set only on a successful crop. A cancelled crop keeps any earlier choice
            // and its path.
            isChangePhoto = true;
            Uri uri = Crop.getOutput(result);
            imagePath = uri.getPath();
            iconIv.setImageURI(uri);
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A crop error is shown as a toast. A plain cancel matches neither branch and does
            // nothing.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The avatar flow takes two steps: pick, then crop, then handleCrop. A pick that does not
        // return RESULT_OK starts no crop. A crop result goes to handleCrop whatever its result
        // code, so errors can be reported.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }

    }
}
