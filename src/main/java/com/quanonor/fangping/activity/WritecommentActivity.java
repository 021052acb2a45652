/*
 * Lets the user write a comment on a house, attach an optional photo and post it to the server.
 * onCreate reads houseId and houseName from the launching intent, then sets up the views. If no
 * house id was passed, a read-only search field opens a search screen, and its result sets the
 * house. Photo picking from the base class also comes back through onActivityResult and stores the
 * chosen path. On submit the text and house are checked, any image is base64-encoded, and an async
 * post closes the screen when the server reports status 1.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.search.SearchTypeListActivity;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.camera.PhotoBaseActivity;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.utils.StringUtil;
import com.squareup.okhttp.Request;

public class WritecommentActivity extends PhotoBaseActivity {
    /**
     * search area
     **/
    @Bind(R.id.activity_write_comment_search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.activity_write_comment_search_et)
    EditText searchEt;

    /**
     * 当前搜索点评房盘的信息
     **/
    @Bind(R.id.activity_write_comment_name_tv)
    TextView nameTv;

    @Bind(R.id.activity_write_comment_et)
    EditText editText;
    /**
     * An empty or null houseId means no house is chosen yet; commit refuses to send until the
     * intent or a search result sets it.
     */
    private String houseId, houseName;
    /**
     * 点评的图片
     **/
    @Bind(R.id.acitivity_write_comment_icon)
    ImageView icon;

    /**
     * 选择出来的图片
     **/
    private String imagePath;

    @Bind(R.id.activity_write_comment_shuziTv)
    TextView shuziTv;

    @Bind(R.id.activity_write_comment_button)
    Button commitBtn;

    /**
     * Request code for the house search. It must stay distinct from GET_PIC_FROM_CAMERA and
     * GET_PIC_FROM_LOCAL, which onActivityResult treats as photo results.
     */
    private final int ACTION_GO_SEARCH = 100;

    /**
     * The extra keys must match the ones initArgs reads back.
     */
    public static Intent newIntent(Context context, String id, String name) {
        Intent intent = new Intent(context, WritecommentActivity.class);
        intent.putExtra("houseId", id);
        intent.putExtra("houseName", name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment);
        // Must follow setContentView so the views exist; initArgs must run before initView,
        // because initView picks the layout from houseId.
        ButterKnife.bind(this);
        initArgs();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void initArgs() {
        super.initArgs();
        houseId = getIntent().getStringExtra("houseId");
        houseName = getIntent().getStringExtra("houseName");
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("点评楼盘");
        commitBtn.setOnClickListener(this);
        icon.setOnClickListener(this);
        // Each finger lift opens the search screen; returning false leaves normal touch handling
        // to the EditText.
        searchEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startActivityForResult(SearchTypeListActivity.newIntentForWrite(WritecommentActivity.this), ACTION_GO_SEARCH);
                }
                return false;
            }
        });
        // With no input type the keyboard does not open, so the field acts as a button and only a
        // search result fills it.
        searchEt.setInputType(InputType.TYPE_NULL);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length of the whole text, not the size of the change; typing "abc"
                // shows 3.
                shuziTv.setText(s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Without a house id the search field is shown; with one, the name label is shown and
        // search is hidden.
        if (TextUtils.isEmpty(houseId)) {
            searchLayout.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.GONE);
            nameTv.setVisibility(View.VISIBLE);
            nameTv.setText("点评楼盘：" + houseName);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.acitivity_write_comment_icon:
                // Hides the keyboard so it does not cover the photo chooser or the progress shown
                // while posting.
                closeKB();
                chosePic(this);
                break;
            case R.id.activity_write_comment_button:
                closeKB();
                commit();
                break;
        }
    }

    private void commit() {
        // Trimming makes whitespace-only input count as empty.
        final String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        if (TextUtils.isEmpty(houseId)) {
            showToast("请选择楼盘");
            return;
        }
        // Every path through the callbacks calls stopAnimation, so the progress indicator is
        // always cleared.
        startAnimation();
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        String loadBg = null;
        // With no photo, img is sent as null; otherwise the file is sent as a JPEG data URI
        // string.
        if (imagePath != null) {
            loadBg = "data:image/jpeg;base64," + StringUtil.encodeBase64File(imagePath);
        }
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[4];
        params[0] = new OkHttpClientManager.Param("token", userBean.getToken());
        params[1] = new OkHttpClientManager.Param("house_id", houseId);
        params[2] = new OkHttpClientManager.Param("content", content);
        params[3] = new OkHttpClientManager.Param("img", loadBg);
        OkHttpClientManager.postAsyn("/index.php?g=Pinglun&m=Api&a=postPinglun", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String msg, String response) {
                stopAnimation();
                // Status 1 means success and closes the screen; any other status shows the
                // server's message and keeps the text for another try.
                if (status == 1) {
                    showToast("提交成功");
                    finish();
                } else {
                    showToast(msg);
                }
            }
        }, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so data is only read when the called screen returned
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_GO_SEARCH:
                    houseId = data.getStringExtra("id");
                    houseName = data.getStringExtra("name");
                    // The chosen house is shown inside the search field, so the user can tap it
                    // again to pick another house.
                    searchLayout.setVisibility(View.VISIBLE);
                    searchEt.setText("点评楼盘：" + houseName);
                    nameTv.setVisibility(View.GONE);
                    break;
                // picture taken with the camera or picked from the album
                case GET_PIC_FROM_CAMERA:
                case GET_PIC_FROM_LOCAL:
                    // displayImage shows the picture and returns the path that commit later
                    // encodes.
                    imagePath = displayImage(icon, getImagePath(this, requestCode, data));
                    break;
            }
        }
    }
}
